package app.checklist.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.learning.LearningItemHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList

/**
 * The overview row of a checklist screen (vh_information_overview): the activity's overview,
 * bound once when the row is created, as the checklist adapter never rebinds it.
 */
class OverviewViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    activity: Activity,
    checkList: CheckList
) : RecyclerView.ViewHolder(itemView) {

    init {
        LearningItemHolder(context, itemView, dataManager).bindActivity(activity)
    }
}
