/*
 * Fills one RecyclerView row with two durations from a ContentDuration: the time spent and the
 * content's total. When there is no ContentDuration, it collapses the row instead. Binding runs
 * once from the constructor, so the row only ever shows the ContentDuration it was built with.
 * Labels come from dataManager's dictionary, and colors come from its primary and secondary theme
 * values.
 */
package ui.duration

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextTint
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.util.DateUtils2
import kotlin.math.floor

class DurationViewHolder(context: Context, itemView: View, val dataManager: DataManager,
                         val contentDuration: ContentDuration?) : RecyclerView.ViewHolder(itemView) {
    init {
        // Runs during construction, after the constructor properties are assigned, so
        // contentDuration and dataManager are already set when bindData reads them.
        bindData()
    }

    private fun bindData() {
        when (contentDuration) {
            null -> {
                // With no duration data, the row is given zero height instead of showing empty
                // fields.
                itemView.rootView.layoutParams.height = 0
            }
            else -> {
                bindViews()
            }
        }
    }

    private fun bindViews() {
        with(itemView) {
            val iconLearningHours = findViewById<ImageView>(R.id.icLearningHours)
            val iconTimeSpending = findViewById<ImageView>(R.id.icTimeSpending)
            val textTimeSpendingTitle = findViewById<TextViewCustom>(R.id.tvTimeSpendingTitle)
            val textTotalLearningHoursTitle = findViewById<TextViewCustom>(R.id.tvLearningHoursTitle)
            val textTimeSpending = findViewById<TextViewCustom>(R.id.tvTimeSpending)
            val textTotalLearningHours = findViewById<TextViewCustom>(R.id.tvLearningHours)
            iconLearningHours.setImageTint(dataManager.getPrimaryColor())
            iconTimeSpending.setImageTint(dataManager.getPrimaryColor())
            textTimeSpendingTitle.setTextTint(dataManager.getSecondaryColor())
            textTotalLearningHoursTitle.setTextTint(dataManager.getSecondaryColor())
            textTimeSpendingTitle.text = dataManager.getDict("time_spending")
            textTotalLearningHoursTitle.text = dataManager.getDict("total_learning_hours")
            // floor rounds down before toInt, so 2.7 becomes 2 and -0.5 becomes -1, and a null
            // value counts as 0. The !! holds because bindData calls this only when
            // contentDuration is non-null. It also lets the next line use contentDuration without
            // another check.
            val durationHours = floor(contentDuration!!.duration ?: 0f).toInt()
            val durationContentHours = floor(contentDuration.duration_content ?: 0f).toInt()
            textTimeSpending.text = DateUtils2.formatHoursMinutesAlias(dataManager, durationHours)
            textTotalLearningHours.text = DateUtils2.formatHoursMinutesAlias(dataManager, durationContentHours)
        }
    }
}
