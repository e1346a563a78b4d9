/*
 * Binds the header of one learning activity in a RecyclerView: cover, name, view count, provider,
 * category, code, enroll button, schedule, enrolled count, gamification points and tags.
 * Construction runs bindViews and then setClickListeners, once. Texts come from the DataManager
 * dictionary. Colors are DataManager strings parsed by Color.parseColor. Button presses are
 * reported through CriteriaClickListener, and a tap on the point info opens
 * CriteriaDetailActivity.
 */
package ui.holder2

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper as TagLayoutHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class CriteriaViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val activity: Activity,
    position: Int,
    count: Int,
    val clickListener: CriteriaClickListener,
    val criteria: Criteria?,
    val isGamificationEnabled: Boolean,
    val tagContentClickListener: TagLayoutHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * bindViews runs first. A null enroll_condition or condition code makes it throw, so
     * construction fails before any listener is attached.
     */
    init {
        bindViews()
        setClickListeners()
    }

    /**
     * Only the start-learning button gets a listener here. The point info listener is set inside
     * bindViews.
     */
    fun setClickListeners() {
        itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning)
            .setOnClickListener {
                if (activity.enroll_condition?.is_dependency == false) {
                    clickListener.onDependencyClick()
                } else {
                    clickListener.onEnroll()
                }
            }
    }

    fun bindViews() {

        // -------------------- STATIC UI --------------------
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews)
            .visibility = View.VISIBLE

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // informationColor must be a valid color string such as "#RRGGBB".
        itemView.findViewById<ImageView>(ViewIds.imgViews)
            .setColorFilter(Color.parseColor(dataManager.informationColor))

        setTextColor(
            itemView.findViewById<TextViewCustom>(ViewIds.tvViews),
            dataManager.informationColor
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            ChoiceFormatter.formatChoice(dataManager.getDict("views"), activity.count_view)

        loadCircle(
            itemView.findViewById(ViewIds.imgCover),
            activity.image
        )

        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
            activity.name

        // -------------------- PROVIDER --------------------
        if (dataManager.providerIsEnabled) {
            // The provider line appears only when the provider feature is on and both provider and
            // its name are non-null. Otherwise tvProvider keeps the visibility set in its layout.
            activity.provider
                ?.name
                ?.let { providerName ->
                    itemView.findViewById<TextViewCustom>(ViewIds.tvProvider)
                        .text =
                        String.format(
                            "%s: %s",
                            dataManager.getDict("content_provider"),
                            providerName
                        )

                    itemView.findViewById<TextViewCustom>(ViewIds.tvProvider)
                        .visibility = View.VISIBLE
                }
        }

        // -------------------- CATEGORY --------------------
        activity.category
            ?.name
            ?.let { categoryName ->
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
                    .text =
                    String.format(
                        "%s: %s",
                        dataManager.getDict("category"),
                        categoryName
                    )

                // Shown only when both category and its name are non-null. Otherwise the layout's
                // visibility stands.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCategory)
                    .visibility = View.VISIBLE
            }

        // -------------------- ID / CODE --------------------
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).text =
            String.format(
                "%s : %s",
                dataManager.getDict("id"),
                activity.code
            )

        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColor(Color.parseColor(dataManager.contentActivityColor))

        setStroke(
            itemView.findViewById(ViewIds.tvId),
            2,
            dataManager.contentActivityColor
        )

        // The code chip is styled first and hidden afterwards. An empty code is still formatted,
        // giving just the label followed by " : ", before being hidden.
        if (activity.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId)
                .visibility = View.GONE
        }

        // -------------------- ENROLL CONDITION --------------------
        itemView.findViewById<TextViewCustom>(ViewIds.tvStartLearning).text =
            dataManager.getDict(
                activity.enroll_condition?.code!!
            )

        // The !! in the dictionary lookup just above throws when either the condition or its code
        // is null, so from here on enroll_condition is known to be non-null.
        setBackgroundTint(
            itemView.findViewById(ViewIds.btnStartLearning),
            activity.enroll_condition!!.color
        )

        // A disabled button never delivers a click, so is_clickable decides whether
        // setClickListeners' handler can run at all.
        itemView.findViewById<LinearLayout>(ViewIds.btnStartLearning)
            .isEnabled = activity.enroll_condition!!.is_clickable

        itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility =
            if (activity.enroll_condition!!.is_dependency) View.VISIBLE else View.GONE

        // This overrides the condition's label. With no transaction, the button reads the "enroll"
        // dictionary text whatever the condition code said.
        if (activity.transaction == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartLearning)
                .text = dataManager.getDict("enroll")
        }

        // -------------------- SCHEDULE --------------------
        if (activity.enroll_condition!!.is_schedule &&
            activity.enroll_condition!!.case == 1) {

            // Reached only when is_schedule is true and case equals 1. A null schedule passes null
            // on to normalizeIsoDateTime.
            val schedule = activity.enroll_condition!!.schedule
            val startDateObj = DateFormatter.normalizeIsoDateTime(
                schedule?.datetime_start
            )

            // Wraps the label and the formatted start date in parentheses, as "(label: date)".
            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).text =
                String.format(
                    "(%s: %s)",
                    dataManager.getDict("start_date"),
                    DateFormatter.formatDateTimeDisplay(startDateObj)
                )

            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate)
                .visibility = View.VISIBLE
        }

        // Passes capacity and count_transaction with three views. EnrollmentHelper decides which
        // of them to fill or show.
        EnrollmentHelper.showEnrolledCount(
            activity.capacity,
            activity.count_transaction,
            dataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )

        // -------------------- GAMIFICATION --------------------
        if (dataManager.gamificationIsEnable) {

            // Points need both switches on: the global flag in dataManager and this item's
            // isGamificationEnabled. With the global flag off, layoutPoint is left as the layout
            // set it.
            if (isGamificationEnabled) {

                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint)
                    .visibility = View.VISIBLE

                itemView.findViewById<ImageView>(ViewIds.imgPoint)
                    .setColorFilter(
                        Color.parseColor(dataManager.headerBackgroundColor)
                    )

                // layoutPoint is shown just above, then hidden again here when criteria is null or
                // has no results. The point text below is still set, just not visible.
                if (criteria?.results.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint)
                        .visibility = View.GONE

                    itemView.findViewById<ImageView>(ViewIds.imgPointInfo)
                        .visibility = View.GONE
                }

                // If criteria or current_point is null, the number falls back to 0, but pickChoice
                // receives null. Example: label "Current" with current_point 1500 gives "Current
                // 1,500" followed by the chosen unit, because Locale.US groups digits with commas.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCurrentPoint).text =
                    String.format(
                        "%s %s %s",
                        dataManager.getDict("current"),
                        NumberFormat.getNumberInstance(Locale.US)
                            .format(criteria?.current_point ?: 0),
                        ChoiceFormatter.pickChoice(
                            dataManager.getDict("point_unit"),
                            criteria?.current_point?.toInt()
                        )
                    )

                // The listener is attached even when results is null; the check inside then makes
                // the tap do nothing. The context cast throws ClassCastException if the view is
                // not hosted by an Activity.
                itemView.findViewById<ImageView>(ViewIds.imgPointInfo)
                    .setOnClickListener {
                        if (criteria?.results != null) {
                            CriteriaDetailActivity.start(
                                itemView.context as android.app.Activity,
                                dataManager,
                                criteria,
                                "activity.activity",
                                activity.id
                            )
                        }
                    }

            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint)
                    .visibility = View.GONE
            }
        }

        // -------------------- TAGS --------------------
        if (!activity.tag_list.isNullOrEmpty()) {

            itemView.findViewById<TextViewCustom>(ViewIds.tvTag).text =
                String.format("%s:", dataManager.getDict("tag"))

            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag)
                .visibility = View.VISIBLE

            // Clearing first stops tags from piling up if bindViews, which is public, is called
            // again on this holder.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2)
                .removeAllViews()

            // A new TagLayoutHelper is created on each bind, using the item view's context, and
            // forwards tag taps to tagContentClickListener.
            TagLayoutHelper(itemView.context).addTagContentTags(
                itemView.findViewById(ViewIds.layoutItemTag2),
                activity.tag_list,
                dataManager,
                tagContentClickListener
            )
        }
    }

    /**
     * Implemented by the host to react to the start-learning button. setClickListeners picks which
     * method fires from the enroll condition's is_dependency value.
     */
    interface CriteriaClickListener {
        fun onEnroll()
        fun onDependencyClick()
    }
}
