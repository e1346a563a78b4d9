/*
 * Fills two info rows of one ObviLin item once, from the constructor. One row shows the duration
 * in full format, the other the view count with a countable label. Text comes from LabelUtils,
 * ChoiceFormatter and DataManager dictionary entries.
 */
package app.obvilin.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadDrawable
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.LabelUtils

class ViewsViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {
    init {
        bindViews()
    }

    fun bindViews() {
        itemView.findViewById<View>(R.id.contMeetingDuration).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.contMeetingDuration).findViewById<ImageView>(R.id.ic).loadDrawable(R.drawable.ic_time)
        // This row uses formatDuration rather than the short form, after cutting duration to Int
        // with toInt; a null duration sets null text.
        itemView.findViewById<View>(R.id.contMeetingDuration).findViewById<TextViewCustom>(R.id.tvText).text = mObviLin.let { it_learning -> it_learning.duration?.let { LabelUtils().formatDuration(it.toInt(),mDataManager)} }

        itemView.findViewById<View>(R.id.contMeetingCapacity).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.contMeetingCapacity).findViewById<ImageView>(R.id.ic).loadDrawable(R.drawable.ic_new_eye)
        itemView.findViewById<View>(R.id.contMeetingCapacity).findViewById<TextViewCustom>(R.id.tvText).apply {
            // count_view is printed with toString, so a null count shows as null. The word after
            // it comes from pickChoice on the views entry with the same count; for example, 25
            // gives "25" plus the chosen word.
            text = String.format("%s %s", mObviLin?.count_view.toString(), ChoiceFormatter.pickChoice(mDataManager.getDict("views"), mObviLin?.count_view))
        }
    }
}
