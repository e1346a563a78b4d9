/*
 * Fills a compact card from a Classes item, whose width is set once at construction from
 * ScaleState.scaleSize(0.7). bind sets the content label on tvType, the start-day label, program
 * name, location text, enrolled count and event title, using DataManager for colours and
 * dictionary words. A click on the card calls ClassesAdapter.OnClassClickListener.onClassClicked
 * with the bound item.
 */
package app.classes.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.classes.ui2.ClassesAdapter
import app.hrd.ui.ScaleState
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.LabelUtils

class CompactClassViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The width is written into the existing layout params of itemView.rootView once per holder,
     * so every bind reuses that width.
     */
    init {
        val rootView = itemView.rootView

        val params = rootView.layoutParams
        params.width = ScaleState.scaleSize(0.7)
    }

    private fun dispatchItemClick(
        clickListener: ClassesAdapter.OnClassClickListener,
        mClasses: Classes,
        view: View
    ) { clickListener.onClassClicked(mClasses) }

    fun bind(
        mClasses: Classes,
        clickListener: ClassesAdapter.OnClassClickListener) {
        val startDt = DateUtils2.normalizeIsoDateTime(mClasses.datetime_start)

        val imgItem: ImageView = itemView.findViewById<View>(ViewIds.imgItem) as ImageView
        loadImage(imgItem,mClasses.image)

        // Content label
        val label = mClasses.label
        // Here the label text and gradient go onto tvType itself, which is then made visible.
        if (label!=null) {
            val mMapStatus = LabelUtils().createContentLabel(
                itemView.context,
                mDataManager,
                label
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = mMapStatus.label
            val gradientDrawable =
                itemView.findViewById<TextViewCustom>(ViewIds.tvType)
            gradientDrawable.setGradientColor(mMapStatus.color)
            gradientDrawable.visibility = View.VISIBLE
        }

        // Only a null label hides tvType; there is no "no_label" check in this holder.
        if (mClasses.label==null){
            itemView.findViewById<View>(ViewIds.tvType).visibility = View.GONE
        }

        val tvDateStart = itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart)

        itemView.findViewById<View>(ViewIds.tvDateStart).visibility = View.VISIBLE
        // The raw start time and its normalized form are both passed so the helper can build the
        // day label.
        DateUtils2.showDayLabel(mClasses.datetime_start,startDt,tvDateStart)

        itemView.findViewById<TextViewCustom>(ViewIds.tvProgramName).text =
            mClasses.event_program?.name ?: mClasses.name ?: ""

        // The icon is tinted with DataManager's primary colour; Color.parseColor throws
        // IllegalArgumentException on a string it can't parse.
        itemView.findViewById<ImageView>(ViewIds.icLocation)
            .setColorFilter(Color.parseColor(mDataManager.primaryColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvLocation).text = String.format("%s, %s",
            mClasses.room,
            mClasses.location)

        if (mClasses.room == null && mClasses.location == null){
            itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility = View.INVISIBLE
        }

        // Whatever the room and location values, the location row ends up GONE after each bind.
        itemView.findViewById<LinearLayout>(ViewIds.layoutLocation).visibility = View.GONE

        itemView.findViewById<LinearLayout>(ViewIds.layoutExtraInfo).visibility = View.GONE

        val capacity = mClasses.capacity
        val count = mClasses.count_transaction

        // The helper chooses between showing the enrolled count and the unlimited layout from
        // capacity and count.
        EnrollmentHelper.showEnrolledCount(
            capacity,
            count,
            mDataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )

        // Same "<dictionary word for event> : <name>" form as the detail row, with an empty name
        // when it is null.
        itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).text = String.format("%s : %s",
            mDataManager.getDict("event"),
            mClasses.name ?: "")

        // Reset on each bind so a recycled card reports the item it shows now.
        itemView.setOnClickListener { view ->
            dispatchItemClick(clickListener, mClasses, view)
        }

    }
}
