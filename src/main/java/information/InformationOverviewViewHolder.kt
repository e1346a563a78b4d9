package information

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.learning.LearningItemHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath

/**
 * The overview row of a learning path screen (vh_information_overview): the path's overview,
 * bound once when the row is created, as its adapters never rebind it.
 */
class InformationOverviewViewHolder(
    context: Context,
    itemView: View,
    dataManager: DataManager,
    learningPath: LearningPath
) : RecyclerView.ViewHolder(itemView) {

    init {
        LearningItemHolder(context, itemView, dataManager).bindLearningPath(learningPath)
    }
}
