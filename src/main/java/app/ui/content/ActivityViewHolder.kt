/*
 * Binds one Activity item in a RecyclerView, and building the holder fills every view at once
 * because the init block calls bindViews and then bindEnrollButton. bindViews reads colors,
 * dictionary strings and feature flags from DataManager to fill text, badges, enrollment counts,
 * points and tags. bindEnrollButton sends taps on the primary button to one ActionListener
 * callback, chosen by the enroll condition's case code. The holder keeps no state beyond its
 * constructor arguments, and the caller decides what each callback does.
 */
package app.ui.content

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColorHex
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColorHex
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class ActivityViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val activity: Activity,
    val clickListener: ActionListener,
    val criteria: Criteria?,
    val showPoints: Boolean,
    val tagContentClick: TagViewHelper.TagClickListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * This block runs before hostActivity below is assigned, because Kotlin initializes members in
     * declaration order, so anything reached from here may use hostActivity only inside click
     * lambdas, which fire later.
     */
    init {
        bindViews()
        bindEnrollButton()
    }

    /**
     * The hosting screen implements these callbacks, and the three that take contentRequestId
     * receive the enroll condition's content_request_id, which may be null.
     */
    interface ActionListener {
        fun onWaitlist()

        fun onRequestEnroll(contentRequestId: Int?)

        fun onCancelEnroll(contentRequestId: Int?)

        fun onRemove(contentRequestId: Int?)

        fun onDetail()

        fun onEnroll()

        fun onDependency()
    }

    /**
     * The cast throws ClassCastException when the holder is built with a Context that is not an
     * Activity, and the value is used only to start CriteriaDetailActivity.
     */
    val hostActivity = context as android.app.Activity

    private fun onEnrollClick(v: View) {
        clickListener.onEnroll()
    }

    private fun onRequestEnrollClick(v: View) {
        clickListener.onRequestEnroll(activity.enroll_condition!!.content_request_id)
    }

    private fun onCancelClick(v: View) {
        clickListener.onWaitlist()
    }

    private fun onDetailClick(v: View) {
        clickListener.onDetail()
    }

    private fun onUnenrollClick(v: View) {
        clickListener.onRemove(activity.enroll_condition!!.content_request_id)
    }

    private fun onCancelEnrollClick(v: View) {
        clickListener.onCancelEnroll(activity.enroll_condition!!.content_request_id)
    }

    private fun onPromptClick(v: View) {
        clickListener.onEnroll()
    }

    private fun onDependencyClick(v: View) {
        clickListener.onDependency()
    }

    /**
     * Maps the enroll condition's case code to one callback: case 3 calls onRequestEnroll and case
     * 6 calls onDetail, for example, while case 101 and the non-dependency default both end in
     * onEnroll.
     */
    fun bindEnrollButton() {
        val v = itemView
        val case = activity.enroll_condition?.case
        val buttonPrimary = v.findViewById<LinearLayout>(R.id.btnEnroll)
        when (case) {
            3 -> buttonPrimary.setOnClickListener { onRequestEnrollClick(it) }
            101 -> buttonPrimary.setOnClickListener { onPromptClick(it) }
            20 -> buttonPrimary.setOnClickListener { onCancelEnrollClick(it) }
            19 -> buttonPrimary.setOnClickListener { onUnenrollClick(it) }
            4 -> buttonPrimary.setOnClickListener { onCancelClick(it) }
            6 -> buttonPrimary.setOnClickListener { onDetailClick(it) }
            else -> {
                // A null enroll_condition gives a null case, lands in this branch and makes the !!
                // throw a NullPointerException, so every item needs a non-null enroll condition.
                if (activity.enroll_condition?.is_dependency()!!) {
                    buttonPrimary.setOnClickListener { onDependencyClick(it) }
                } else {
                    buttonPrimary.setOnClickListener { onEnrollClick(it) }
                }
            }
        }
    }

    fun bindViews() {
        val contentItem = itemView
        contentItem.findViewById<LinearLayout>(R.id.layoutViews).visibility = View.VISIBLE
        contentItem.findViewById<ImageView>(R.id.imgViews).setColorFilter(Color.parseColor(dataManager.getInformationColor()))
        contentItem.findViewById<TextViewCustom>(R.id.tvViews)
                .setTextColorHex(dataManager.getInformationColor())
        contentItem.findViewById<TextView>(R.id.tvViews).text = ChoiceFormatter.formatChoice(dataManager.getDict("views"), activity.count_view)
        contentItem.findViewById<ImageView>(R.id.imgCover).loadImage(activity.image)
        contentItem.findViewById<TextViewCustom>(R.id.tvName).text = activity.name

        activity.provider?.let { provider ->
            if (dataManager.getProviderIsEnabled()) {
                provider.name?.let {
                    contentItem.findViewById<TextView>(R.id.tvProvider).text = java.lang.String.format("%s: %s", dataManager.getDict("content_provider"), it)
                    contentItem.findViewById<TextViewCustom>(R.id.tvProvider).visibility = View.VISIBLE
                }
            }
        }

        activity.category?.let { category ->
            category.name?.let {
                contentItem.findViewById<TextView>(R.id.tvCategory).text = java.lang.String.format("%s: %s", dataManager.getDict("category"), it)
                contentItem.findViewById<TextViewCustom>(R.id.tvCategory).visibility = View.VISIBLE
            }
        }

        // The text is set even when code is null, and the check below then hides the badge for a
        // null or empty code.
        contentItem.findViewById<TextView>(R.id.tvId).text = java.lang.String.format("%s : %s", dataManager.getDict("id"), activity.code)
        contentItem.findViewById<TextViewCustom>(R.id.tvId).setTextColor(Color.parseColor(dataManager.getContentActivityColor()))
        contentItem.findViewById<TextViewCustom>(R.id.tvId).setStrokeColorAndFill(2, dataManager.getContentActivityColor())

        if (activity.code.isNullOrEmpty()) {
            contentItem.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        }

        contentItem.findViewById<LinearLayout>(R.id.layoutExtraInfo).visibility = View.GONE
        contentItem.findViewById<LinearLayout>(R.id.layoutExtraDetail).visibility = View.GONE

        // bind Enroll Condition Badge
        val badgeByEnrollmentConditionCode: TextView = contentItem.findViewById(R.id.tvEnrollCondition)
        // Throws if enroll_condition or its code is null, and the code serves as the dictionary
        // key for the badge label.
        badgeByEnrollmentConditionCode.text = dataManager.getDict(activity.enroll_condition?.code!!)

        contentItem.findViewById<LinearLayout>(R.id.btnEnroll).setBackgroundColorHex(activity.enroll_condition.color)

        val buttonPrimary = contentItem.findViewById<LinearLayout>(R.id.btnEnroll)
        // A disabled view ignores taps, so the listener from bindEnrollButton fires only while
        // is_clickable is true.
        buttonPrimary.setEnabled(activity.enroll_condition!!.is_clickable())

        if (activity.enroll_condition!!.is_dependency()) {
            contentItem.findViewById<ImageView>(R.id.imgDependency).visibility = View.VISIBLE
        } else {
            contentItem.findViewById<ImageView>(R.id.imgDependency).visibility = View.GONE
        }


        // A scheduled condition shows its open-enrollment period, and any other condition shows
        // the enrolled count against capacity, both through EnrollmentHelper.
        if (activity.enroll_condition!!.is_schedule()) {

            val schedule = activity.enroll_condition!!.schedule
            EnrollmentHelper.showOpenEnrollment(
                    schedule,
                    dataManager,
                    contentItem.findViewById(R.id.layoutEnrolled),
                    contentItem.findViewById(R.id.tvOpenEnrollment)
            )

        } else {
            val capacity = activity.capacity
            val countTransaction: Int? = activity.count_transaction
            EnrollmentHelper.showEnrolledCount(
                    capacity,
                    countTransaction,
                    dataManager,
                    contentItem.findViewById(R.id.tvEnrolled),
                    contentItem.findViewById(R.id.layoutUnlimited),
                    contentItem.findViewById(R.id.tvUnlimited)
            )
        }

        // bind gamifications
        val layoutPoints: LinearLayout = contentItem.findViewById(R.id.layoutPoint)
        // Points appear only when gamification is on and the caller passes showPoints, and with
        // gamification off the row is hidden.
        if (dataManager.getGamificationIsEnable()) {
            if (showPoints) {
                layoutPoints.visibility = View.VISIBLE
                val point: TextView = contentItem.findViewById(R.id.tvPoint)
                val numberFormat: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
                // US grouping turns 1234 into "1,234", and a null criteria or total_point leaves
                // an empty string.
                val totalPoint: String = criteria?.total_point?.let { numberFormat.format(it) } ?: ""
                // toInt drops any fraction before the unit wording is picked, so 2.7 is looked up
                // as 2.
                val pointUnitFormat: Any? = ChoiceFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.total_point?.toInt())
                val totalPointText: Any? = String.format("%s %s %s", dataManager.getDict("total"), totalPoint, pointUnitFormat)
                point.text = totalPointText.toString()

                val iconPoint: ImageView = contentItem.findViewById(R.id.imgPoint)
                iconPoint.setColorFilter(Color.parseColor(dataManager.getHeaderBackgroundColor()))
                val arrowBack: ImageView = contentItem.findViewById(R.id.imgCriteriaDetail)
                val detailCriteria: Criteria? = criteria

                // With no criteria results the row is hidden again, right after being made
                // visible.
                if (detailCriteria?.results.isNullOrEmpty()) {
                    layoutPoints.visibility = View.GONE
                    arrowBack.visibility = View.GONE
                }

                // The listener is attached in both cases, but the arrow is hidden when results are
                // empty.
                arrowBack.setOnClickListener { onPointsClick(it) }


            }
        } else {
            layoutPoints.visibility = View.GONE
        }

        // bind Tag
        if (activity.tag_list.isNullOrEmpty().not()) {
            val tvTagNames: TextView = contentItem.findViewById(R.id.tvTag)
            tvTagNames.text = java.lang.String.format("%s: ", dataManager.getDict("tag"))
            contentItem.findViewById<ConstraintLayout>(R.id.layoutTag).visibility = View.VISIBLE
            // Clearing the old chips first keeps a second bind from adding duplicate tags.
            contentItem.findViewById<FlexboxLayout>(R.id.layoutItemTag2).removeAllViews()
            //bind tags
            val tagViewHelper = TagViewHelper(contentItem.context)
            tagViewHelper.addTagContentTags(contentItem.findViewById<FlexboxLayout>(R.id.layoutItemTag2), activity.tag_list, dataManager, tagContentClick)
        }


    }

    private fun onPointsClick(v: View) {
        val detailSection: Criteria? = criteria

        // Opens the detail screen only for non-empty results, and the !! throws when criteria or
        // its results is null.
        if (detailSection?.results?.isNotEmpty()!!) {
            // Passes the host Activity, the criteria, a fixed key string and this activity's id.
            CriteriaDetailActivity.start(hostActivity, dataManager, detailSection, "activity.activity", activity.id)
        }

    }


}
