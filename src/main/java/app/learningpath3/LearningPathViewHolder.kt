/*
 * Fills one list row's views from a LearningPath and wires its enroll button to a
 * LearningPathClickListener. All the work happens during construction. The init block first calls
 * bindItem, which sets the cover, labels, tags, enrollment counts and the button's text, color and
 * enabled state. It then calls bindEnrollButton, which picks the button's click handler from the
 * enrollment condition's case number. Each private handler forwards to the listener, and the
 * request, leave and unenroll handlers also pass the condition's content_request_id.
 */
package app.learningpath3

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadCircle
import app.ui.helpers.setGradientColor
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

/**
 * The learning path and DataManager are fixed when the holder is built, so each instance shows
 * exactly the item it was created with.
 */
class LearningPathViewHolder(
    val context: Context,
    itemView: View,
    mDataManager: DataManager,
    mLearningPath: LearningPath,
    val clickListener: LearningPathClickListener,
    val tagContentClickListener: TagViewHelper.TagClickListener,
) : RecyclerView.ViewHolder(itemView) {

    val dataManager = mDataManager
    val learningPath = mLearningPath

    /**
     * bindItem runs first, so a null enroll_condition throws a NullPointerException at the button
     * text, before any click listener is attached.
     */
    init {
        val activity = context as Activity
        bindItem()
        bindEnrollButton()
    }

    private fun onEnrollClicked(view: View) {
        clickListener.onEnrollClick()
    }

    private fun onEnrollRequestClicked(view: View) {
        // The !! throws if enroll_condition is null; content_request_id itself may still be null
        // and is passed on as Int?.
        clickListener.onEnrollRequestClick(learningPath.enroll_condition!!.content_request_id)
    }

    private fun onWaitlistClicked(view: View) {
        clickListener.onWaitlistClick()
    }

    private fun onApprovalClicked(view: View) {
        clickListener.onApprovalClick()
    }

    private fun onLeaveClicked(view: View) {
        clickListener.onLeaveClick(learningPath.enroll_condition!!.content_request_id)
    }

    private fun onUnenrollClicked(view: View) {
        clickListener.onUnenrollClick(learningPath.enroll_condition!!.content_request_id)
    }

    /**
     * A scheduled condition reports the same onEnrollClick callback as a plain enroll.
     */
    private fun onScheduleClicked(view: View) {
        clickListener.onEnrollClick()

    }

    private fun onDependencyClicked(view: View) {
        clickListener.onDependencyClick()

    }

    private fun bindEnrollButton() {
        // A null case, or any case not listed below (for example 24), falls through to the else
        // branch. For example, case 3 routes clicks to onEnrollRequestClicked, while case 19
        // routes them to onLeaveClicked.
        val enrollConditionCase = learningPath.enroll_condition?.case

        when (enrollConditionCase) {
            3 -> itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onEnrollRequestClicked(it) }
            4 -> itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onWaitlistClicked(it) }
            6 -> itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onApprovalClicked(it) }
            20 -> itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onUnenrollClicked(it) }
            101 -> itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onScheduleClicked(it) }
            19 -> itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onLeaveClicked(it) }
            else -> {
                // If enroll_condition is null, is_dependency!! throws here; otherwise the
                // dependency flag chooses between the dependency and plain enroll callbacks.
                if (learningPath.enroll_condition?.is_dependency!!) {
                    itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onDependencyClicked(it) }
                } else {
                    itemView.findViewById<LinearLayout>(R.id.btnEnroll).setOnClickListener { onEnrollClicked(it) }
                }
            }
        }
    }

    private fun bindItem() {

        // The detail section is always hidden in this row layout.
        itemView.findViewById<LinearLayout>(R.id.layoutDetail).visibility = View.GONE

        val imgCover = itemView.findViewById<ImageView>(R.id.imgCover)

        imgCover.loadCircle(learningPath.image)

        itemView.findViewById<TextViewCustom>(R.id.tvName).text =
            learningPath.name

        // The provider line appears only when providers are enabled and the name is non-null;
        // otherwise tvProvider keeps its layout visibility.
        if (dataManager.providerIsEnabled) {
            learningPath?.provider?.let { learningpathProvider ->
                learningpathProvider?.name?.let { name ->
                    itemView.findViewById<TextViewCustom>(R.id.tvProvider).text =
                        String.format(
                            "%s: %s",
                            dataManager.getDict("content_provider"),
                            name)
                    itemView.findViewById<TextViewCustom>(R.id.tvProvider).visibility =
                        View.VISIBLE
                }
            }
        }

        // The category line follows the same rule: it is shown only when the category name is
        // present.
        learningPath?.category?.let { category ->
            category?.name?.let { name ->
                itemView.findViewById<TextViewCustom>(R.id.tvCategory).text =
                    String.format(
                        "%s: %s",
                        dataManager.getDict("category"),
                        name)
                itemView.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
            }
        }

        // Builds "label : code", so a label "ID" with code "LP01" gives "ID : LP01"; the pill is
        // outlined in the learning-path color.
        itemView.findViewById<TextViewCustom>(R.id.tvId).text = String.format("%s : %s",
            dataManager.getDict("id"), learningPath.code )

        itemView.findViewById<TextViewCustom>(R.id.tvId).setTextColor(dataManager.contentLearningPathColor)
        itemView.findViewById<TextViewCustom>(R.id.tvId).setStrokeColorAndFill(2, dataManager.contentLearningPathColor)

        // A null or empty code hides the id pill entirely, rather than showing "label : ".
        if (learningPath.code.isNullOrEmpty()){
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        }

        // The level is shown only for a non-empty name, so an empty string leaves tvContentLevel
        // at its layout default.
        learningPath.content_level?.let { level ->
            level?.name?.let { name ->
                if (name.isNotEmpty()) {
                    itemView.findViewById<TextViewCustom>(R.id.tvContentLevel).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextViewCustom>(R.id.tvContentLevel).text = String.format(
                        "%s : %s",
                        dataManager.getDict("content_level"),
                        level?.name)
                }
            }
        }


        learningPath?.tag_list?.let { tags ->
            if (tags.isNotEmpty()) {

                // set tag
                itemView.findViewById<TextViewCustom>(R.id.tvTag).text =
                    String.format("%s:", dataManager.getDict("tag"))

                itemView.findViewById<ConstraintLayout>(R.id.layoutTag).visibility =
                    View.VISIBLE
                // Existing children are cleared before TagViewHelper adds the tag views, so tags
                // from earlier content are not repeated.
                itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag2)
                    .removeAllViews()
                TagViewHelper(itemView.context).addTagContentTags(itemView.findViewById(R.id.layoutItemTag2),
                    learningPath.tag_list,
                    dataManager,
                    tagContentClickListener)

            }
        }

        itemView.findViewById<LinearLayout>(R.id.layoutExtra).visibility = View.GONE
        // text button
        itemView.findViewById<TextViewCustom>(R.id.tvEnrollButton).text =
            dataManager.getDict(learningPath.enroll_condition?.code!!)

        // color button
        itemView.findViewById<LinearLayout>(R.id.btnEnroll)
            .setGradientColor(learningPath.enroll_condition.color)

        // When explore mode is on, every case except 24 is disabled and repainted with the disable
        // color, replacing the gradient set just above. Case 24, or explore mode off, uses the
        // condition's is_clickable flag instead.
        if (dataManager.configExploreisEnable && learningPath.enroll_condition.case != 24) {
            itemView.findViewById<LinearLayout>(R.id.btnEnroll).isEnabled = false
            itemView.findViewById<LinearLayout>(R.id.btnEnroll).setGradientColor(dataManager.buttonDisableColor)

        } else {
            itemView.findViewById<LinearLayout>(R.id.btnEnroll).isEnabled = learningPath.enroll_condition.is_clickable
        }

        // The dependency icon is set both ways, so its visibility always matches the current flag.
        if (learningPath.enroll_condition.is_dependency){
            itemView.findViewById<ImageView>(R.id.imgDependency).visibility = View.VISIBLE
        }else{
            itemView.findViewById<ImageView>(R.id.imgDependency).visibility = View.GONE
        }

        // A scheduled condition shows the open-enrollment info in place of the enrolled-count
        // views.
        if (learningPath.enroll_condition.is_schedule) {
            val schedule = learningPath.enroll_condition.schedule
            EnrollmentHelper.showOpenEnrollment(
                schedule,
                dataManager,
                itemView.findViewById<LinearLayout>(R.id.layoutEnrolled),
                itemView.findViewById<TextViewCustom>(R.id.tvOpenEnrollment)
            )
        } else {

            // Capacity and the count of successful transactions go to EnrollmentHelper together
            // with both the count views and the unlimited views.
            val maxEnroll = learningPath.capacity
            val enrolled = learningPath.enroll_condition.count_success_transaction

            // max enroll
            EnrollmentHelper.showEnrolledCount(
                maxEnroll,
                enrolled,
                dataManager,
                itemView.findViewById<TextViewCustom>(R.id.tvEnrolled),
                itemView.findViewById<LinearLayout>(R.id.layoutUnlimited),
                itemView.findViewById<TextViewCustom>(R.id.tvUnlimited)
            )
        }


        // The !! throws on a null count. With a count of 2 the line reads "label 2"; a count of
        // zero or less leaves tvWaitingApproval at its layout visibility.
        if (learningPath.enroll_condition.count_waiting_approve_transaction!! > 0) {
            itemView.findViewById<TextViewCustom>(R.id.tvWaitingApproval).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvWaitingApproval).text =
                String.format("%s %s",
                    dataManager.getDict("waiting_for_approval"),
                    learningPath.enroll_condition.count_waiting_approve_transaction)
        }
    }

    /**
     * Receives the button actions chosen by bindEnrollButton. The three Int? methods get the
     * condition's content_request_id, and the rest carry no arguments.
     */
    interface LearningPathClickListener {

        fun onEnrollClick()
        fun onEnrollRequestClick(id: Int?)
        fun onUnenrollClick(id: Int?)

        fun onWaitlistClick()

        fun onApprovalClick()

        fun onLeaveClick(id: Int?)

        fun onDependencyClick()
    }
}
