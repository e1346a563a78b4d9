/*
 * Fills two info rows of one ObviLin item once, from the constructor: a duration row in short
 * format and a capacity row. The capacity row shows either the unlimited label or the successful
 * enrollments against capacity. Label text comes from DataManager dictionary entries, LabelUtils
 * and ChoiceFormatter.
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

class CapacityViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {
    init {
        bindCapacity()
    }

    fun bindCapacity() {
        itemView.findViewById<View>(R.id.contLearnerCapacity).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.contLearnerCapacity).findViewById<ImageView>(R.id.ic).loadDrawable(R.drawable.ic_v2_total_time)
        // A null duration sets null text; otherwise the value is cut to Int with toInt before
        // formatShortDuration formats it.
        itemView.findViewById<View>(R.id.contLearnerCapacity).findViewById<TextViewCustom>(R.id.tvText).text = mObviLin.let { it_learning -> it_learning.duration?.let { LabelUtils().formatShortDuration(it.toInt(),mDataManager)} }

        itemView.findViewById<View>(R.id.contLearnerLimit).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.contLearnerLimit).findViewById<ImageView>(R.id.ic).loadDrawable(R.drawable.ic_v2_user)
        itemView.findViewById<View>(R.id.contLearnerLimit).findViewById<TextViewCustom>(R.id.tvText).apply {
            // Capacity 0 and null are both shown as unlimited.
            if (mObviLin.capacity == 0 || mObviLin.capacity == null) {
                text =  mDataManager.getDict("unlimited")
            } else {
                // Example: 12 successful transactions with capacity 30 give "12/30" followed by
                // the unit that pickChoice takes from the learner_unit entry using count_view. A
                // null enroll_condition prints the word null before the slash.
                mObviLin.let { it_material ->
                    it_material.capacity?.let{
                        it_capacity ->
                        text = String.format("%s/%s %s", it_material?.enroll_condition?.count_success_transaction, it_capacity.toString(),
                            ChoiceFormatter.pickChoice(mDataManager.getDict("learner_unit"), it_material.count_view)
                        )}
                    }
                }
            }
        }
}
