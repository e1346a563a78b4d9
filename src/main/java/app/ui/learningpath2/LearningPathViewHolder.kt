/*
 * Fills one list row from a single LearningPath and wires its enroll button to a
 * LearningPathListener callback. The constructor's init block runs bindViews first, which sets
 * texts, colors and visibility from learningPath, dataManager and criteria, then bindEnrollButton,
 * which picks the click handler from enroll_condition.case. Both run once, so the holder shows
 * only the path passed to its constructor. Most steps force-unwrap enroll_condition, so a path
 * without it throws a NullPointerException while the row is being built.
 */
package app.ui.learningpath2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadCircle
import app.ui.helpers.setGradientColor
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper as TagLayoutHelper
import com.google.android.flexbox.FlexboxLayout

import java.text.NumberFormat
import java.util.Locale

class LearningPathViewHolder(
  private val context: Context,
  itemView: View,
  val dataManager: DataManager,
  val learningPath: LearningPath,
  val listener: LearningPathListener,
  index: Int,
  private val position: Int,
  val criteria: Criteria?,
  val tagContentClick: TagLayoutHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {
  interface LearningPathListener {
    fun onEnrollRequestClick()
    fun onRequestClick()
    fun onCancelClick()
    fun onUnenrollClick(contentRequestId: Int?)
    fun onRequestCancelClick(contentRequestId: Int?)
    fun onWithdrawRequestClick(contentRequestId: Int?)
    fun onInfoClick()
  }

  /**
   * The cast throws ClassCastException unless the context is an Activity; the activity is needed
   * only to start CriteriaDetailActivity from the points info icon.
   */
  val activity = context as Activity

  /**
   * bindViews must run before bindEnrollButton because it sets the button's label, color and
   * enabled state, while bindEnrollButton only attaches the click listener.
   */
  init {
    bindViews()
    bindEnrollButton()
  }

  private fun onDependencyClick(view: View) = listener.onInfoClick()
  private fun onEnrollClick(view: View) = listener.onEnrollRequestClick()
  /**
   * Each of these handlers forwards to the callback it calls rather than one matching its own
   * name, so trace the case number through bindEnrollButton to find the real callback.
   */
  private fun onRequestEnrollClick(view: View) = listener.onRequestCancelClick(learningPath.enroll_condition!!.content_request_id)
  private fun onCancelEnrollClick(view: View) = listener.onRequestClick()
  private fun onWaitingClick(view: View) = listener.onCancelClick()
  private fun onApproveClick(view: View) = listener.onUnenrollClick(learningPath.enroll_condition!!.content_request_id)
  private fun onWithdrawClick(view: View) = listener.onWithdrawRequestClick(learningPath.enroll_condition!!.content_request_id)
  private fun onLockedClick(view: View) = listener.onEnrollRequestClick()
  /**
   * Position 0 is skipped, which matches bindViews hiding the points info icon for the first row.
   */
  private fun onGamificationClick(view: View) {
    if (position > 0) {
      CriteriaDetailActivity.start(activity, dataManager, criteria, "learning_path.learningpath", learningPath.id)
    }
  }

  /**
   * Only one listener is attached per call; each branch replaces any earlier one. For example,
   * case 19 calls onApproveClick, which calls listener.onUnenrollClick with the
   * content_request_id.
   */
  fun bindEnrollButton() {
    // The enroll condition case decides which listener callback the enroll button triggers
    val enrollSpecialCase = learningPath.enroll_condition?.case

    // A null case falls to the else branch, where a null enroll_condition or is_dependency throws.
    // Otherwise is_dependency chooses between onInfoClick and onEnrollRequestClick.
    when (enrollSpecialCase) {
      3 -> itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onRequestEnrollClick(view) }
      4 -> itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onCancelEnrollClick(view) }
      6 -> itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onWaitingClick(view) }
      19 -> itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onApproveClick(view) }
      20 -> itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onWithdrawClick(view) }
      101 -> itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onLockedClick(view) }

      else -> if (learningPath.enroll_condition?.is_dependency!!) {
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onDependencyClick(view) }
      } else {
        itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setOnClickListener { view -> onEnrollClick(view) }
      }
    }
  }

  fun bindViews() {
    itemView.findViewById<LinearLayout>(ViewIds.layoutHiddenFirst).setVisibility(View.GONE)
    itemView.findViewById<ImageView>(ViewIds.imgCover).loadCircle(learningPath.image)
    itemView.findViewById<TextViewCustom>(ViewIds.tvName).setText(learningPath.name)

    // The provider line is shown only when providers are enabled and the provider and its name are
    // non-null. In every other case tvProvider's visibility is left as the layout sets it.
    learningPath.provider
      .takeIf { dataManager.providerIsEnabled && it != null }
      ?.name
      ?.let {
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).setText(String.format("%s: %s", dataManager.getDict("content_provider"), it))
        itemView.findViewById<TextViewCustom>(ViewIds.tvProvider).setVisibility(View.VISIBLE)
      }

    if (learningPath.category != null && learningPath.category?.name != null) {
      itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(String.format("%s: %s", dataManager.getDict("category"), learningPath.category?.name))
      itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setVisibility(View.VISIBLE)
    }

    // The ID badge is drawn in the learning-path content color, with a stroke width of 2 passed to
    // setStrokeColorAndFill.
    itemView.findViewById<TextViewCustom>(ViewIds.tvId).setText(String.format("%s : %s", dataManager.getDict("id"), learningPath.code))
    itemView.findViewById<TextViewCustom>(ViewIds.tvId).setTextColor(dataManager.contentLearningPathColor)
    itemView.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeColorAndFill(2, dataManager.contentLearningPathColor)

    // Hiding happens after the text is set, so a null code never shows.
    if (learningPath.code == null || learningPath.code.isEmpty()) {
      itemView.findViewById<TextViewCustom>(ViewIds.tvId).setVisibility(View.GONE)
    }

    itemView.findViewById<LinearLayout>(ViewIds.layoutHiddenSecond).setVisibility(View.GONE)

    // A missing enroll_condition counts as 0 here, so the waiting-approval label stays hidden.
    if ((learningPath.enroll_condition?.count_waiting_approve_transaction ?: 0) > 0) {
      itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).setVisibility(View.VISIBLE)
      itemView.findViewById<TextViewCustom>(ViewIds.tvWaitingApproval).setText(String.format("%s %s", dataManager.getDict("waiting_for_approval"), learningPath.enroll_condition!!.count_waiting_approve_transaction))
    }

    // The dictionary key is enroll_condition.code, and a null code throws.
    itemView.findViewById<TextViewCustom>(ViewIds.tvEnroll).setText(dataManager.getDict(learningPath.enroll_condition?.code!!))
    itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setGradientColor(learningPath.enroll_condition!!.color)

    // With explore mode on, the button is disabled and grayed for every case except 24, overriding
    // the color set just above. For example, case 24 leaves isExplore false, so is_clickable
    // decides the enabled state.
    var isExplore = dataManager.configExploreisEnable
    isExplore = isExplore && learningPath.enroll_condition!!.case != 24
    if (isExplore) {
      itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).isEnabled = false
      itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).setGradientColor(dataManager.getButtonDisableColor())
    } else {
      itemView.findViewById<LinearLayout>(ViewIds.btnEnroll).isEnabled = learningPath.enroll_condition?.is_clickable!!
    }

    if (learningPath.enroll_condition?.is_dependency!!) {
      itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
    } else {
      itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE
    }

    // A scheduled path shows its open-enrollment period; any other path shows its enrolled count
    // against capacity instead.
    if (learningPath.enroll_condition?.is_schedule!!) {
      val contentPeriod = learningPath.enroll_condition!!.schedule
      EnrollmentHelper.showOpenEnrollment(contentPeriod, dataManager, itemView.findViewById<LinearLayout>(ViewIds.layoutEnrolled), itemView.findViewById<TextViewCustom>(ViewIds.tvOpenEnrollment))
    } else {
      EnrollmentHelper.showEnrolledCount(learningPath.capacity, learningPath.enroll_condition!!.count_success_transaction,
        dataManager, itemView.findViewById<TextViewCustom>(ViewIds.tvEnrolled), itemView.findViewById<LinearLayout>(ViewIds.layoutUnlimited),
        itemView.findViewById<TextViewCustom>(ViewIds.tvUnlimited))
    }

    // Color.parseColor throws IllegalArgumentException if the header color string cannot be
    // parsed.
    if (dataManager.gamificationIsEnable) {
      itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).setVisibility(View.VISIBLE)
      itemView.findViewById<ImageView>(ViewIds.imgPoint).setColorFilter(Color.parseColor(dataManager.getHeaderBackgroundColor()))
      // The first row shows no points, but the total text and icon listener below are still set
      // and still need criteria.
      if (position == 0) {
        itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).setVisibility(View.GONE)
        itemView.findViewById<ImageView>(ViewIds.imgPointInfo).setVisibility(View.GONE)
      }
      // total_point is truncated to an Int and grouped with US separators, so 1234.7 is shown as
      // "1,234". A null criteria or total_point throws.
      itemView.findViewById<TextViewCustom>(ViewIds.tvTotalPoint).setText(
        String.format("%s %s %s", dataManager.getDict("total"),
        NumberFormat.getNumberInstance(Locale.US).format(criteria?.total_point!!.toInt()),
        ChoiceFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.total_point!!.toInt())
      ))
      itemView.findViewById<ImageView>(ViewIds.imgPointInfo).setOnClickListener { view -> onGamificationClick(view) }
    }

    val tagList = learningPath.tag_list
    if (tagList != null && tagList.isNotEmpty()) {
      itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text = String.format("%s:", dataManager.getDict("tag"))
      itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
      val tagLayout = itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2)
      // Existing tag views are cleared before the helper adds new ones, so repeated binding into
      // the same FlexboxLayout does not stack tags. With no tags, layoutTag's visibility is left
      // unchanged.
      tagLayout.removeAllViews()
      val tagLayoutHelper = TagLayoutHelper(itemView.context)
      tagLayoutHelper.addTagContentTags(itemView.findViewById(ViewIds.layoutItemTag2), learningPath.tag_list, dataManager, tagContentClick)
    }
  }

}
