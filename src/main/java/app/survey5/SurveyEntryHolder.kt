/*
 * A RecyclerView row summarizing the surveys of one content source: classes, course, onboard,
 * learning path or public request, each passed as a nullable constructor argument. Construction
 * runs three steps in order: collapse the row if the source has no surveys, fill the title, count,
 * badge and icon, then attach the click handler. The click handler reads the stored ids only when
 * tapped, so setSurveyIds can run after construction and still change which course survey screen
 * opens. The badge shows the number of unsubmitted required surveys and is hidden when that number
 * is zero.
 */
package app.survey5

import app.hrd.ui.ChoiceFormatter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity
import kotlinx.android.synthetic.main.item_survey_entry.view.*

class SurveyEntryHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val surveyList: SurveyList?,
    val classes: Classes?,
    val course: Course?,
    val onboard: Onboard?,
    val learningPath: LearningPath?,
    val publicRequest: PublicRequest?,
    val brideTec: BrideTec?
) : RecyclerView.ViewHolder(itemView) {

    // The cast runs at construction, so a Context that is not an Activity throws
    // ClassCastException before init binds anything.
    val activity = context as Activity
    // All five ids default to 0, which bindClickListener treats as unset for onboardId and pathId.
    private var onboardId: Int = 0
    private var onboardItemId: Int = 0
    private var pathId: Int = 0
    private var pathItemId: Int = 0
    private var pathStepId: Int = 0

    init {
        hideEmptyEntries()
        bindSurveyCount()
        bindClickListener()
    }

    // A source whose survey count is 0 collapses the row to zero height; a null count leaves it as
    // it is. brideTec is only checked when publicRequest is set.
    fun hideEmptyEntries() {
        // Each non-null source is checked on its own, so if several are set, any one with a count
        // of 0 collapses the row; nothing in this class restores the height.
        classes?.count_survey?.let { count ->
            if (count == 0) {
                itemView.rootView.layoutParams.height = 0
            }
        }

        course?.count_survey?.let { count ->
            if (count == 0) {
                itemView.rootView.layoutParams.height = 0
            }
        }

        onboard?.count_survey?.let { count ->
            if (count == 0) {
                itemView.rootView.layoutParams.height = 0
            }
        }

        learningPath?.count_survey?.let { count ->
            if (count == 0) {
                itemView.rootView.layoutParams.height = 0
            }
        }

        if (publicRequest != null) {
            brideTec?.count_survey?.let { count ->
                if (count == 0) {
                    itemView.rootView.layoutParams.height = 0
                }
            }
        }
    }

    // A count of 3 shows the badge with "3"; 0 or a negative count hides it with GONE so it takes
    // no space.
    fun showUnsubmitCount(count: Int) {
        with(itemView) {

            if (count > 0) {
                layoutBadge.visibility = View.VISIBLE
                tvBadgeCount.text = count.toString()
            } else {
                layoutBadge.visibility = View.GONE
            }
        }
    }

    // These values are read at tap time, so calling this after construction still decides the next
    // click's route.
    fun setSurveyIds(onboardId: Int, onboardItemId: Int, pathId: Int, pathItemId: Int, pathStepId: Int) {
        this.onboardId = onboardId
        this.onboardItemId = onboardItemId
        this.pathId = pathId
        this.pathItemId = pathItemId
        this.pathStepId = pathStepId
    }

    // Each non-null source starts its own survey screen, so a row with more than one source set
    // opens more than one activity per tap.
    fun bindClickListener() {
        itemView.setOnClickListener {
            classes?.let {
                // Classes get the path ids but never the onboard ids.
                SurveyActivity.startClassesSurvey(activity, classes, pathId, pathItemId)
            }

            course?.let {
                // onboardId wins over pathId: onboardId=5 with pathId=7 opens the onboard route
                // with the path ids passed as 0, while onboardId=0 with pathId=7 opens the
                // learning path route with pathStepId.
                if (onboardId == 0 && pathId == 0) {
                    SurveyActivity.startCourseSurvey(activity, course, 0, 0, 0, 0, 0,"course.course")
                }

                else if (onboardId != 0) {
                    SurveyActivity.startCourseSurvey(activity, course, onboardId, onboardItemId, 0, 0, 0, "onboard.onboard")
                }

                else {
                    SurveyActivity.startCourseSurvey(activity, course, 0, 0, pathId, pathItemId, pathStepId, "learning_path.learningpath")
                }
            }

            onboard?.let {
                SurveyActivity.startOnboardSurvey(activity, onboard)
            }

            learningPath?.let {
                SurveyActivity.startLearningPathSurvey(activity, learningPath)
            }

            publicRequest?.let {
                SurveyActivity.startPublicRequestSurvey(activity, publicRequest)
            }
        }
    }

    // tvCount is written once per non-null source, so with several sources the last one in this
    // order wins; the title and icon are set in every case.
    fun bindSurveyCount() {
        with(itemView) {
            tvTitle.text = dataManager.getDict("survey")

            classes?.let {
                tvCount.text = ChoiceFormatter.formatChoice(
                    dataManager.getDict("surveys"),
                    it.count_survey
                )

                // A missing transaction or progress yields 0, which hides the badge.
                showUnsubmitCount(it.transaction?.progress?.count_unsubmit_survey_required ?: 0)
            }

            // The course count comes from the survey list's size, not from course.count_survey, so
            // surveyList must be non-null whenever course is set.
            course?.let {
                tvCount.text = ChoiceFormatter.formatChoice(
                    dataManager.getDict("surveys"),
                    surveyList!!.survey_list.size
                )
            }

            onboard?.let {
                tvCount.text = ChoiceFormatter.formatChoice(
                    dataManager.getDict("surveys"),
                    onboard.count_survey
                )
            }

            learningPath?.let {
                tvCount.text = ChoiceFormatter.formatChoice(
                    dataManager.getDict("surveys"),
                    learningPath.count_survey
                )
            }

            publicRequest?.let {
                tvCount.text = ChoiceFormatter.formatChoice(
                    dataManager.getDict("surveys"),
                    brideTec?.count_survey
                )

                // brideTec must be non-null whenever publicRequest is set; a missing
                // unsubmitted count falls back to 0.
                showUnsubmitCount(brideTec!!.count_unsubmit_survey_required ?: 0)
            }

            // The icon tint is parsed with Color.parseColor, which throws IllegalArgumentException
            // if the primary color string cannot be parsed.
            imgIcon.setImageResource(R.drawable.ic_pen)
            imgIcon.setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
        }
    }
}
