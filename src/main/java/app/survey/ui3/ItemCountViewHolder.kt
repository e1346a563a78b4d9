/*
 * Puts the number of survey slots into the item-count label, formatted by ChoiceFormatter with the
 * dictionary text for "items". The size is read only when updateCount is called, so call it again
 * after the list changes.
 */
package app.survey.ui3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot

class ItemCountViewHolder(
    itemView: View,
    val mDataManager: DataManager,
    val mSurveySlotList: ArrayList<SurveySlot>
) : RecyclerView.ViewHolder(itemView) {

    fun updateCount() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvItemCount).text =
            ChoiceFormatter.formatChoice(mDataManager.getDict("items"), mSurveySlotList.size)
    }

}
