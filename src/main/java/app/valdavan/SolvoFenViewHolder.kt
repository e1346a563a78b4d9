/*
 * Fills one list row from a SolvoFen item and opens its detail screen on tap. bind must run before
 * anything else, because it sets the lateinit item that renderContent, showLabel and the click
 * listener all read. renderContent picks the image or icon layout, fills the title, validity
 * period and provider rows, and calls showLabel for the matching label view. Every visibility is
 * set on each bind, so a recycled row does not keep an earlier item's layout.
 */
package app.valdavan

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.DateUtils2

import kotlinx.android.synthetic.main.item_public_learning.view.*

class SolvoFenViewHolder(
        val context: Context,
        itemView: View,
        val mDataManager: DataManager
): RecyclerView.ViewHolder(itemView) {

    // Reading this before bind throws UninitializedPropertyAccessException.
    private lateinit var mSolvoFen: SolvoFen
    // Throws ClassCastException at construction unless the context is an Activity, which
    // SolvoFenActivity.start receives.
    private var activity = context as Activity

    // The item is stored first, since renderContent and the later tap both read it.
    fun bind(mSolvoFen: SolvoFen) {
        this.mSolvoFen = mSolvoFen
        renderContent()
        setItemClickListener()
    }

    // Text and color come from LabelUtils, and a null label hides the view. If a label is present
    // but createContentLabel returns null, neither branch runs, so the view keeps its earlier
    // visibility and text.
    fun showLabel(tvlabelItem: TextView) {
        val labelContent = mSolvoFen.label?.let {
            LabelUtils().createContentLabel(context, mDataManager, it)
        }
        if(labelContent != null){
            tvlabelItem.visibility = View.VISIBLE
            tvlabelItem.text = labelContent.label
            tvlabelItem.setBackgroundColor(labelContent.color)
        }
        if (mSolvoFen.label == null) {
            tvlabelItem.visibility = View.GONE
        }
    }

    fun setItemClickListener() {
        // The listener reads mSolvoFen when tapped, so a recycled holder opens whichever
        // item it was last bound to.
        itemView.setOnClickListener{ openDetail(it) }
    }

    private fun openDetail(v: View) {
        SolvoFenActivity.start(activity, mSolvoFen.id)
    }

    fun renderContent() {
        val rootView = this.itemView

        // Without an image, the icon layout is tinted with the content color and the label goes in
        // tvlabelItem1. With an image, the label goes in tvlabelItem2. Both layouts are toggled in
        // each branch because a recycled row may show the other one.
        if(mSolvoFen.image.isNullOrEmpty()){
            rootView.lyContentHasImage.visibility = View.GONE
            rootView.layoutSolvoFenIcon.visibility = View.VISIBLE
            rootView.layoutSolvoFenIcon.setBackgroundTint(mDataManager.getContentSolvoFenColor())
            showLabel(rootView.tvlabelItem1)
        } else {
            rootView.imgSolvoFen.loadImage(mSolvoFen.image)
            rootView.lyContentHasImage.visibility = View.VISIBLE
            rootView.layoutSolvoFenIcon.visibility = View.GONE
            showLabel(rootView.tvlabelItem2)
        }

        rootView.tvTitleSolvoFen.text = mSolvoFen.name
        // Color.parseColor throws IllegalArgumentException if the stored primary color string
        // cannot be parsed.
        rootView.ivIconSolvoFen.setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))

        // A fixed learning duration wins over the start/end date range
        val period = mSolvoFen
        // This is set visible on each bind because the date branch below may have hidden it for an
        // earlier item.
        rootView.lyPeriod.visibility = View.VISIBLE
        when {

            // A nonzero duration_expire goes through secondsToDays, is pluralized with the "days"
            // dictionary entry, and is joined to "of_learning_period" with one space.
            period.duration_expire != 0 -> {
                rootView.tvValidityPeriodLearning.text = String.format("%s %s",
                        ChoiceFormatter.formatChoice(mDataManager.getDict("days"), DateUtils2.instance.secondsToDays(period.duration_expire)),
                        mDataManager.getDict("of_learning_period")
                )
            }

            else -> {
                val dateTimeStart = period.datetime_start
                val dateTimeEnd = period.datetime_end

                // Both dates empty hides the row. A start date alone shows "no_expiry". Any other
                // case, including an end date alone, formats a range from both normalized values.
                if(dateTimeStart.isNullOrEmpty() && dateTimeEnd.isNullOrEmpty()) {
                    rootView.lyPeriod.visibility = View.GONE
                } else if(!dateTimeStart.isNullOrEmpty() && dateTimeEnd.isNullOrEmpty()) {
                    rootView.tvValidityPeriodLearning.text = mDataManager.getDict("no_expiry")
                } else {
                    val formatDateTimeStartToISO = DateUtils2.instance.normalizeIsoDateTime(dateTimeStart)
                    val formatDateTimeEndToISO = DateUtils2.instance.normalizeIsoDateTime(dateTimeEnd)
                    rootView.tvValidityPeriodLearning.text = DateUtils2.instance.formatDateRange(formatDateTimeStartToISO, formatDateTimeEndToISO)
                }

            }

        }

        when {
            // A disabled provider setting hides the row even when the item has a provider.
            !mDataManager.getProviderIsEnabled() -> rootView.lyPeriodProvider.visibility = View.GONE

            mSolvoFen.provider != null -> {
                rootView.lyPeriodProvider.visibility = View.VISIBLE
                // With "%s", a null provider name is shown as the text "null".
                rootView.tvLabelProvider.text = String.format("%s", mSolvoFen.provider!!.name)
                rootView.imgContentProvider.loadThumb(mSolvoFen.provider!!.image)
            }

            else -> rootView.lyPeriodProvider.visibility = View.GONE
        }

    }


}
