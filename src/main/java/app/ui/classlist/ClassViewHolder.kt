/*
 * Fills one list row for a class from a Classes record, display settings and dictionary text read
 * from DataManager, and an optional Criteria, then wires the row's buttons. All binding runs once,
 * from the init block, so each holder stays tied to the record passed to its constructor. The
 * check-in button's label, tint and enabled state come from a decision tree over the transaction
 * state, the enroll condition, enrollFlag and the end time. Pressing it either reports a
 * dependency to ClassItemListener or opens the QR code screen for the class id. Cancel requests
 * also go to the listener, and the criteria icon opens the criteria detail screen.
 */
package app.ui.classlist

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import app.hrd.ui.ImageStackBinder

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout

import compat.ColorResolver

import com.talsazo.blcp.R.id as ViewIds

import java.text.NumberFormat
import java.util.Locale

import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor

/**
 * Every view is looked up by id from itemView each time it is used, and no view references are
 * kept.
 */
class ClassViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes,
    val enrollFlag: Boolean,
    val clickListener: ClassItemListener,
    val criteria: Criteria?,
    val gamificationEnabled: Boolean,
    val tagClickListener: TagViewHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The owner receives onDependencyClick when check-in is pressed for a class whose enroll
     * condition is a dependency, and onCancelClick from the cancel-class button.
     */
    interface ClassItemListener {
        fun onDependencyClick()
        fun onCancelClick()
    }

    /**
     * The cast throws ClassCastException if the context is not an Activity; both screens opened
     * from this row are started with it.
     */
    val activity: Activity = context as Activity
    /**
     * tagStart stays 0 and tagCount becomes the size of the tag event type list, so three tags
     * pass the range 0 and 3 to the plain-tag helper.
     */
    private var tagStart: Int = 0
    private var tagCount: Int = 0

    /**
     * The property initializers above run first, so activity and tagStart already hold their
     * values when bindData runs.
     */
    init {
        bindData()
    }

    /**
     * A null enroll_condition counts as no dependency, so the QR code screen opens for the class
     * id.
     */
    private fun onEnrollClick(view: View) {
        val isDependency = classes.enroll_condition?.is_dependency ?: false
        if (isDependency) {
            clickListener.onDependencyClick()
        } else {
            QRCodeActivity.startForClassesId(activity, classes.id)
        }
    }

    /**
     * The detail screen opens only when the criteria results list has entries, and it receives the
     * data manager, the criteria, a fixed string argument and the class id.
     */
    private fun onCriteriaClick(view: View) {
        if (criteria?.results?.isNotEmpty()!!) {
            CriteriaDetailActivity.start(activity, dataManager, criteria, "event.event", classes.id)
        }
    }

    /**
     * The listener is called without the class, so the owner has to know which record it belongs
     * to.
     */
    private fun onCancelClassClick(view: View) {
        clickListener.onCancelClick()
    }

    /**
     * Most blocks below only show a view or only set its text when data exists. A view that the
     * layout starts visible is therefore left in that state when the data is missing.
     */
    fun bindData() {
        // The normalized values drive the same-day check, while emptiness is judged on the raw
        // strings.
        val datetimeStart = DateUtils2.normalizeIsoDateTime(classes.datetime_start)
        val datetimeEnd = DateUtils2.normalizeIsoDateTime(classes.datetime_end)

        itemView.findViewById<LinearLayout>(ViewIds.layoutViews).visibility = View.VISIBLE
        // Color.parseColor throws IllegalArgumentException if informationColor is not a parsable
        // color string.
        itemView.findViewById<ImageView>(ViewIds.imgViews).setColorFilter(Color.parseColor(dataManager.informationColor))
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).apply {
            setTextColor(dataManager.informationColor)
            text = ChoiceFormatter.formatChoice(dataManager.getDict("views"), classes.count_view)
        }

        val eventImage = itemView.findViewById<ImageView>(ViewIds.imgCover)
        eventImage.loadCircle(classes.image)

        DateUtils2.showDayLabel(classes.datetime_start, datetimeStart, itemView.findViewById(ViewIds.tvDateStart))
        // INVISIBLE keeps the start-date slot's space, while the end-date slot below is removed
        // with GONE.
        if (classes.datetime_start.isNullOrEmpty()) itemView.findViewById<RelativeLayout>(ViewIds.layoutDateStart).visibility = View.INVISIBLE

        DateUtils2.showDayLabel(classes.datetime_end, datetimeEnd, itemView.findViewById(ViewIds.tvDateEnd))
        if (classes.datetime_end.isNullOrEmpty()) itemView.findViewById<LinearLayout>(ViewIds.layoutDateEnd).visibility = View.GONE
        // A class that starts and ends on the same day shows only its start date.
        if (DateUtils2.isSameDayString(datetimeStart, datetimeEnd)) itemView.findViewById<LinearLayout>(ViewIds.layoutDateEnd).visibility = View.GONE

        itemView.findViewById<TextViewCustom>(ViewIds.tvProgramName).apply {
            // The program name is preferred, then the class name, then an empty string.
            text = classes.event_program?.name ?: classes.name ?: ""
        }

        // The batch goes after the title in gray. For example, batch A appends " (A)", and the
        // span covers the leading space and the parentheses too.
        if (!classes.batch.isNullOrEmpty()) {
            val spannable = SpannableString(" (${classes.batch})")
            spannable.setSpan(ForegroundColorSpan(ColorResolver.resolveColor(itemView.context, R.color.gray)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvProgramName).append(spannable)
        }

        if (!classes.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvEventName).apply {
                visibility = View.VISIBLE
                text = String.format("%s : %s", dataManager.getDict("event"), classes.name)
            }
        }

        // Inside this branch classes.extra cannot be null, because a null extra makes the
        // emptiness check true; the !! below relies on that.
        if (!classes.extra?.tag_event_type_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTypeTitle).text = dataManager.getDict("tag_type")
            itemView.findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE
            tagCount = classes.extra?.tag_event_type_list!!.size
            val tagView = TagViewHelper(itemView.context)
            tagView.addPlainTags(itemView.findViewById(ViewIds.layoutItemTag), classes.extra.tag_event_type_list, tagStart, tagCount, dataManager)
        }

        if (!classes.tag_list.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle).apply {
                text = String.format("%s:", dataManager.getDict("tag"))
            }
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            // Existing tag views are removed first, so binding again does not stack a second set
            // of chips.
            itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            val tagView = TagViewHelper(itemView.context)
            tagView.addTagContentTags(itemView.findViewById(ViewIds.layoutItemTag2), classes.tag_list, dataManager, tagClickListener)
        }

        // The cluster line needs both the global flag and a non-empty cluster name.
        if (dataManager.tagContentCluster && !classes.extra?.tag_content_cluster?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCluster).apply {
                visibility = View.VISIBLE
                text = String.format("%s : %s", dataManager.getDict("cluster"), classes.extra?.tag_content_cluster?.name ?: "")
            }
        }

        if (dataManager.tagContentSchool && !classes.extra?.tag_content_school?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvSchool).apply {
                visibility = View.VISIBLE
                text = String.format("%s : %s", dataManager.getDict("school"), classes.extra?.tag_content_school?.name ?: "")
            }
        }

        if (!classes.content_level?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentLevel).apply {
                visibility = View.VISIBLE
                text = String.format("%s : %s", dataManager.getDict("content_level"), classes.content_level?.name)
            }
        }

        if (!classes.content_level?.name.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentLevel).apply {
                visibility = View.VISIBLE
                text = String.format("%s : %s", dataManager.getDict("content_level"), classes.content_level?.name)
            }
        }

        // Unlike the lines above, the provider is shown whenever its name is non-null, even if
        // that name is empty.
        if (dataManager.providerIsEnabled && classes.provider?.name != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvContentProvider).apply {
                text = String.format("%s: %s", dataManager.getDict("content_provider"), classes.provider?.name)
                visibility = View.VISIBLE
            }
        }

        // The category line is the only one here that is explicitly hidden when its data is
        // missing.
        if (classes.category?.name != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).apply {
                text = String.format("%s: %s", dataManager.getDict("category"), classes.category?.name)
                visibility = View.VISIBLE
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
        }

        // The text and stroke are set before the emptiness check, so a null code would be
        // formatted into the text, but the badge is then hidden.
        itemView.findViewById<TextViewCustom>(ViewIds.tvId).apply {
            text = String.format("%s : %s", dataManager.getDict("id"), classes.code)
            setTextColor(dataManager.contentEventColor)
            setStroke(2, dataManager.contentEventColor)
            if (classes.code.isNullOrEmpty()) visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn).text = dataManager.getDict("check_in")

        // The button is still configured below when hidden, so its state is ready if the flag
        // changes on a later binding.
        if (!classes.is_display_check_in_button) itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).visibility = View.GONE

        // For pending or cancelled transactions, the enroll condition drives the button only when
        // enrollFlag is also set. Otherwise a class whose end time is still in the future gets a
        // disabled button, and one whose end time has passed is enabled only if check-in is
        // allowed. For any other transaction, only a present enroll condition changes the button.
        if (EnrollmentHelper.isPendingOrCancelled(classes.transaction)) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn).text = dataManager.getDict("check_in")

            if (enrollFlag && classes.enroll_condition != null) {
                // The condition's code serves as the dictionary key for the button label, and the
                // condition supplies the tint and clickability.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn).text = dataManager.getDict(classes.enroll_condition?.code!!)
                itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).setBackgroundTint(classes.enroll_condition.color)
                itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = classes.enroll_condition.is_clickable
            } else {
                if (DateUtils2.isFuture(classes.datetime_end)) {
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = false
                    itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).setBackgroundTint(dataManager.buttonDisableColor)
                } else {
                    // Comparing with true treats a null is_allow_check_in as not allowed.
                    if (classes.is_allow_check_in == true) {
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = true
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).setBackgroundTint(dataManager.buttonCheckInColor)
                    } else {
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = false
                        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).setBackgroundTint(dataManager.buttonDisableColor)
                    }
                }
            }
        } else {
            if (classes.enroll_condition != null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvCheckIn).text = dataManager.getDict(classes.enroll_condition?.code!!)
                itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).setBackgroundTint(classes.enroll_condition.color)
                itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).isEnabled = classes.enroll_condition.is_clickable
            }
        }

        if (classes.enroll_condition != null && classes.enroll_condition.is_dependency) {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgDependency).visibility = View.GONE
        }

        // The listener is attached in every case, and whether a press reaches it depends on the
        // isEnabled value set above.
        itemView.findViewById<LinearLayout>(ViewIds.btnCheckIn).setOnClickListener { onEnrollClick(it) }

        // When the global gamification flag is on but this list's flag is off, the points layout
        // keeps its layout-defined visibility.
        if (dataManager.gamificationIsEnable) {
            if (gamificationEnabled) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(ViewIds.imgPoint).setColorFilter(Color.parseColor(dataManager.headerBackgroundColor))

                // The points row is shown first and then hidden again when the criteria are
                // missing or have no results.
                if (criteria?.results.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.imgCriteria).visibility = View.GONE
                }

                itemView.findViewById<TextViewCustom>(ViewIds.tvPoint).apply {
                    // With the US locale, 1500 points format as "1,500". A missing criteria or
                    // point value prints 0, and pickChoice receives null for the unit.
                    text = String.format("%s %s %s", dataManager.getDict("current"), NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0), ChoiceFormatter.pickChoice(dataManager.getDict("point_unit"), criteria?.current_point?.toInt()))
                }
                itemView.findViewById<ImageView>(ViewIds.imgCriteria).setOnClickListener { onCriteriaClick(it) }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        if (classes.instructor_list != null) {
            ImageStackBinder.bindInstructorStack(
                itemView.context,
                itemView.findViewById(ViewIds.layoutImageStack),
                itemView.findViewById(ViewIds.imgStack1),
                itemView.findViewById(ViewIds.imgStack2),
                itemView.findViewById(ViewIds.imgStack3),
                itemView.findViewById(ViewIds.imgStack4),
                itemView.findViewById(ViewIds.layoutImageStack4),
                itemView.findViewById(ViewIds.tvAmount),
                classes.instructor_list
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorAmount).apply {
                // The count is read from ImageStackBinder right after the bind call that receives
                // this class's instructor list.
                text = ChoiceFormatter.formatChoice(dataManager.getDict("instructors"), ImageStackBinder.instructorCount)
                setTextColor(dataManager.primaryColor)
            }
        }

        // The stack is hidden when the instructor feature is disabled, even if it was bound above.
        if (classes.instructor_list == null || !dataManager.instructorIsEnabled) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).visibility = View.GONE
        }

        // When enroll_condition is null, null is passed as the successful-transaction count.
        EnrollmentHelper.showEnrolledCount(
            classes.capacity,
            classes.enroll_condition?.count_success_transaction,
            dataManager,
            itemView.findViewById(ViewIds.tvEnrolled),
            itemView.findViewById(ViewIds.layoutUnlimited),
            itemView.findViewById(ViewIds.tvUnlimited)
        )

        // The label, color and listener are set whatever the visibility, and is_allow_cancel alone
        // decides whether the button shows.
        itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).apply {
            text = dataManager.getDict("cancel_class")
            setTextColor(dataManager.redColor)
            setOnClickListener { onCancelClassClick(it) }
        }

        if (classes.is_allow_cancel) {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.VISIBLE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.btnCancelClass).visibility = View.GONE
        }

    }

}
