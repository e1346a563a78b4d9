/*
 * Fills a list row for one Classes item and opens that item's detail screen when the row is
 * tapped. bind must run first, because it stores the item in mClasses, which both bindViews and
 * the click handler read. The row shows the image, an optional label, the name, and a view count
 * built from the "views" dictionary entry. It also tints a seen icon with the primary color.
 */
package app.classes.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.util.LabelUtils

class ClassesViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    private lateinit var mClasses: Classes
    /**
     * Construction throws ClassCastException unless the given context is an Activity, which is
     * needed to launch the detail screen.
     */
    private var activity = context as Activity

    fun bind(mClasses: Classes) {
        this.mClasses = mClasses
        bindViews()
        setItemClickListener()
    }

    fun setItemClickListener() {
        // The listener reads mClasses when clicked, so after a rebind it opens the newly bound
        // item.
        itemView.setOnClickListener { openClassDetail(this, it) }
    }

    private fun openClassDetail(classesViewHolder1: ClassesViewHolder, it: View) {
        ClassesProgramDetailActivity.startWithProgramId(
            classesViewHolder1.activity,
            classesViewHolder1.mClasses.id
        )
    }

    fun bindViews() {
        val view = itemView
        loadImage(view.findViewById<ImageView>(ViewIds.imgItem), mClasses.image)

        // Both branches set visibility, so a recycled row never keeps the previous item's label.
        if (mClasses.label == null) {
            view.findViewById<TextViewCustom>(ViewIds.tvlabelItem).visibility = View.GONE
        } else {
                with(
                    LabelUtils().createContentLabel(
                        view.context,
                        mDataManager,
                        mClasses.label!!
                    )
                ) {
                    view.findViewById<TextViewCustom>(ViewIds.tvlabelItem).visibility = View.VISIBLE
                    // label and color come from the object returned by createContentLabel, used as
                    // the receiver of with.
                    view.findViewById<TextViewCustom>(ViewIds.tvlabelItem).text = label
                    view.findViewById<TextViewCustom>(ViewIds.tvlabelItem).setBackgroundColor(color)
                }
        }

        // A null name becomes empty text, which clears the previous item's name on a recycled row.
        view.findViewById<TextViewCustom>(ViewIds.tv_classes_name).text = mClasses.name ?: ""
        view.findViewById<ImageView>(ViewIds.iv_seen_icon).apply {
            // Color.parseColor throws IllegalArgumentException if the stored primary color string
            // cannot be parsed.
            this.setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
        }
        view.findViewById<TextViewCustom>(ViewIds.tv_classes_count_view).text =
            ChoiceFormatter.formatChoice(mDataManager.getDict("views"), mClasses.count_view)
        // The name group is hidden for every item.
        view.findViewById<LinearLayout>(ViewIds.cv_classes_name_group).visibility = View.GONE

    }
}
