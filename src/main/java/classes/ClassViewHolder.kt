/*
 * Fills one list row with a Classes item and opens its detail screen when tapped. bind stores the
 * item in a lateinit field. populateViews then writes the image, optional label, start day, title,
 * date range and view count into the child views. The click listener reads the stored id only at
 * tap time, so a recycled row opens the item it last showed.
 */
package classes

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.loadImage
import app.hrd.ui.ChoiceFormatter

class ClassViewHolder(private val context: Context, itemView: View, val dataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    private lateinit var classes: Classes
    /**
     * Cast once at construction; a Context that is not an Activity throws ClassCastException here.
     */
    private val activity = context as Activity

    /**
     * The item must be stored first, since both following calls read the lateinit field and would
     * throw if it were unset.
     */
    fun bind(mClasses: Classes) {
        classes = mClasses

        populateViews()

        setupClickListener()
    }

    fun setupClickListener() {
        itemView.setOnClickListener {
            onItemClick(it)
        }
    }

    private fun onItemClick(view: View) {
        ClassesDetailActivity.startWithContentType(activity, classes.id)
    }

    fun populateViews() {
        val dateUtils = DateUtils2
        val startDateTime = dateUtils.normalizeIsoDateTime(classes.datetime_start)
        val endDateTime = dateUtils.normalizeIsoDateTime(classes.datetime_end)

        itemView.run {
            findViewById<ImageView>(R.id.imgItem)
                    .loadImage(classes.image)

            // The label is shown only when classes.label is non-null; otherwise it is hidden.
            if (classes.label == null) {
                findViewById<TextViewCustom>(R.id.tvlabelItem)
                        .visibility = View.GONE
            } else {
                val labelUtils = LabelUtils()
                val label = labelUtils.createContentLabel(context, dataManager, classes.label!!)

                findViewById<TextViewCustom>(R.id.tvlabelItem)
                        .text = label.label
                findViewById<TextViewCustom>(R.id.tvlabelItem)
                        .applyBackgroundColor(label.color)
                // Set explicitly because a recycled row may arrive with the label hidden from a
                // previous item that had none.
                findViewById<TextViewCustom>(R.id.tvlabelItem)
                        .visibility = View.VISIBLE

            }

            val startTime = classes.datetime_start
            // Receives both the raw start value and its normalized form.
            dateUtils.showDayLabel(startTime, startDateTime, findViewById<TextViewCustom>(R.id.tvDateStart))

            // A null name clears the title instead of leaving the previous row's text in place.
            findViewById<TextViewCustom>(R.id.tvTitle)
                    .text = classes.name ?: ""

            // Color.parseColor throws IllegalArgumentException if the stored primary color string
            // cannot be parsed.
            findViewById<ImageView>(R.id.ivIconCalendar)
                    .setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

            findViewById<TextViewCustom>(R.id.tvSubtitle)
                    .text = dateUtils.formatDateRange(startDateTime, endDateTime)

            findViewById<ImageView>(R.id.ivIconEye)
                    .setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))

            findViewById<TextViewCustom>(R.id.tvSeen)
                    .text = ChoiceFormatter.formatChoice(dataManager.getDict("views"), classes.count_view)
        }

    }


}
