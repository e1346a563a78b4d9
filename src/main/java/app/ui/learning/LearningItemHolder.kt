/*
 * Fills one recycled list row with the details of a learning item, with a separate bind method for
 * each of five item types: activity, classes, course, learning path and onboard. The init block
 * writes the fixed labels once. Each bind call then tints icons with colors from the DataManager,
 * makes detail rows visible and writes their text, and ends by drawing the item's competency tags
 * through TagViewHelper. The holder passes itself to the helper as both the see-more toggle
 * listener and the competency click listener, so onSeeMore, onSeeLess and onCompetencySelected are
 * called back from the tags. The tag fields are shared state: a bind method sets them for the new
 * item and the toggle callbacks read and change them, so a toggle acts on whichever item set them
 * last.
 */
package app.ui.learning

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.CompetencyDetailDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds

/**
 * Keeps the Context only to open the competency dialog; the item view must contain every view id
 * that the init block and the bind methods look up.
 */
class LearningItemHolder(
    private val context: Context,
    itemView: View,
    mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView), TagViewHelper.SeeMoreToggleListener, TagViewHelper.CompetencyClickListener {

    /**
     * Stored copy of the constructor's DataManager, read through getDataManager for dictionary
     * strings and theme colors.
     */
    private val dataManager: DataManager = mDataManager
    /**
     * Number of tags drawn while the list is collapsed. With 8 competencies the collapsed row
     * holds 5 tags and hasMoreTags is true; with 3 it holds all 3 and hasMoreTags is false.
     */
    private var maxVisibleTags = 5
    /**
     * Competencies of the item bound last; onSeeMore and onSeeLess redraw from this list, so a
     * bind method has to fill it before either toggle can do anything useful. It is replaced only
     * when the new item has a non-empty list.
     */
    private var competencies = ArrayList<Competency>()
    /**
     * expanded and tagOffset are set by onSeeMore and onSeeLess. The bind methods start them over
     * (collapsed, from the first tag) and clear the tags a row bound before still holds.
     */
    private var expanded = false
    private var tagOffset = 0
    /**
     * Count passed to addCompetencyTags together with tagOffset: the collapsed cap,
     * min(totalTagCount, maxVisibleTags), after a bind or onSeeLess, and the full total after
     * onSeeMore.
     */
    private var visibleTagCount = 0
    /**
     * Size of competencies. It is set together with hasMoreTags, which is true only when the list
     * is longer than maxVisibleTags and is passed to the helper on every redraw.
     */
    private var totalTagCount = 0
    private var hasMoreTags = false

    /**
     * Writes the fixed row labels once, when the holder is created, from the DataManager
     * dictionary; bindClasses may later overwrite the class-room and conference labels for session
     * types 3 and 5.
     */
    init {
        itemView.findViewById<TextViewCustom>(ViewIds.tvOverview)
            .text = getDataManager().getDict("overview")
        itemView.findViewById<TextViewCustom>(ViewIds.tvCertificate)
            .text = getDataManager().getDict("certificate_of_completion")
        itemView.findViewById<TextViewCustom>(ViewIds.tvLive)
            .text = getDataManager().getDict("live")
        itemView.findViewById<TextViewCustom>(ViewIds.tvConference)
            .text = getDataManager().getDict("conference")
        itemView.findViewById<TextViewCustom>(ViewIds.tvClassRoom)
            .text = getDataManager().getDict("class_room")
        itemView.findViewById<TextViewCustom>(ViewIds.tvActivity)
            .text = getDataManager().getDict("activity")
    }

    /**
     * Called by TagViewHelper when a tag is tapped, since the holder is handed to it as the click
     * listener; opens a detail dialog for that competency using the stored Context.
     */
    override fun onCompetencySelected(mCompetency: Competency) {
        val dialog = CompetencyDetailDialog(context, dataManager, mCompetency)
        dialog.show()
    }

    /**
     * Shows only the certificate row and the competency tags; an activity gets no duration, item,
     * survey or expiry rows here.
     */
    fun bindActivity(mActivity: Activity) {
        val participantCount = mActivity.count_view
        val primaryColor = getDataManager().primaryColor
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so
        // primaryColor must be a color string such as "#RRGGBB"; the same holds in every bind
        // method.
        val primaryColorInt = Color.parseColor(primaryColor)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(primaryColorInt)

        if (mActivity.is_certificate) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate)
                .visibility = View.VISIBLE
        }

        setImageTint(
            itemView.findViewById(ViewIds.iconCompetency),
            getDataManager().primaryColor
        )

        // A null or empty list hides the whole competency block, and the tag fields are then left
        // as they were.
        val competencyList = mActivity.competency_list
        if (competencyList.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
                .visibility = View.GONE
        } else {
            competencies = mActivity.competency_list
            // Worked case: 7 competencies give totalTagCount 7, hasMoreTags true and
            // visibleTagCount 5; 4 competencies give 4, false and 4.
            totalTagCount = competencies.size
            hasMoreTags = totalTagCount > maxVisibleTags
            val competencyContainer = itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
            competencyContainer.visibility = View.VISIBLE
            // Same as min(totalTagCount, maxVisibleTags). onSeeLess uses the same rule, so a
            // collapse returns to exactly what a bind draws.
            visibleTagCount = if (totalTagCount > maxVisibleTags) maxVisibleTags else totalTagCount
            expanded = false
            tagOffset = 0
            TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTag))

            // Draws the collapsed tag list starting at offset 0. The holder is passed twice, as
            // see-more toggle listener and as competency click listener, matching the two
            // interfaces it implements. The same block closes every bind method.
            TagViewHelper(itemView.context).addCompetencyTags(
                itemView.findViewById(ViewIds.layoutItemTag),
                competencies,
                tagOffset,
                visibleTagCount,
                getDataManager(),
                hasMoreTags,
                expanded,
                this,
                this
            )
        }
    }

    /**
     * Shows the certificate row, the session-type rows and the competency tags for a class. Each
     * value in session_type_list turns on one row, so a list may turn on several.
     */
    fun bindClasses(mClasses: Classes) {
        val participantCount = mClasses.count_view
        participantCount?.toInt()

        val primaryColor = getDataManager().primaryColor
        val primaryColorInt = Color.parseColor(primaryColor)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(primaryColorInt)

        // is_certificate is a nullable Boolean here, and null is treated as false.
        if (mClasses.is_certificate != null && mClasses.is_certificate!!) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate)
                .visibility = View.VISIBLE
        }

        for (sessionType in mClasses.session_type_list!!) {
            // Values are converted with toInt. Types 1 to 4 each show their own row with a tinted
            // icon, 5 reuses the conference row with another icon and label, and any other value
            // shows nothing.
            when (sessionType.toInt()) {
                1 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutLive)
                        .visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconLive)
                        .setColorFilter(primaryColorInt)
                }
                2 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutConference)
                        .visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconConference)
                        .setColorFilter(primaryColorInt)
                }
                3 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutClassRoom)
                        .visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconClassRoom)
                        .setColorFilter(primaryColorInt)
                    // Replaces the label set in init with the class_room and training dictionary
                    // words joined by a space.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvClassRoom)
                        .text = "${getDataManager().getDict("class_room")} ${getDataManager().getDict("training")}"
                }
                4 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutActivity)
                        .visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(ViewIds.iconActivity)
                        .setColorFilter(primaryColorInt)
                }
                // Shares layoutConference with type 2. Type 2 never resets the icon or the label,
                // so once 5 is in the list the row shows the ic_zoom_app icon and the
                // external_conference text, whatever the order of the values.
                5 -> {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutConference)
                        .visibility = View.VISIBLE
                    setImageResource(
                        itemView.findViewById(ViewIds.iconConference),
                        R.drawable.ic_zoom_app
                    )
                    itemView.findViewById<ImageView>(ViewIds.iconConference)
                        .setColorFilter(primaryColorInt)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvConference)
                        .text = getDataManager().getDict("external_conference")
                }
            }
        }

        // The competency icon is tinted through the setImageTint helper with the color string, not
        // with the parsed int used for the other icons.
        setImageTint(
            itemView.findViewById(ViewIds.iconCompetency),
            getDataManager().primaryColor
        )

        val competencyList = mClasses.competency_list
        if (competencyList.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
                .visibility = View.GONE
        } else {
            competencies = mClasses.competency_list
            totalTagCount = competencies.size
            hasMoreTags = totalTagCount > maxVisibleTags
            val competencyContainer = itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
            competencyContainer.visibility = View.VISIBLE
            visibleTagCount = if (totalTagCount > maxVisibleTags) maxVisibleTags else totalTagCount
            expanded = false
            tagOffset = 0
            TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTag))

            TagViewHelper(itemView.context).addCompetencyTags(
                itemView.findViewById(ViewIds.layoutItemTag),
                competencies,
                tagOffset,
                visibleTagCount,
                getDataManager(),
                hasMoreTags,
                expanded,
                this,
                this
            )
        }
    }

    /**
     * Course binding adds duration, materials and expiry rows to the certificate and competency
     * parts shared with the other bind methods.
     */
    fun bindCourse(mCourse: Course) {
        val participantCount = mCourse.count_view
        participantCount?.toInt()

        val primaryColor = getDataManager().primaryColor
        val primaryColorInt = Color.parseColor(primaryColor)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(primaryColorInt)

        if (mCourse.is_certificate != null && mCourse.is_certificate!!) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate)
                .visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconDuration)
            .setColorFilter(primaryColorInt)
        // The duration text is built even when the row is not made visible; a null duration is
        // formatted as 0.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
            "${getDataManager().getDict("total")} ${
                DateFormatter.formatDurationText(getDataManager(), mCourse.duration?.toInt() ?: 0, true)
            }"

        // Only a duration above 0 makes the row visible; the text above is set in every case.
        if ((mCourse.duration?.toInt() ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration)
                .visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconItems)
            .setColorFilter(primaryColorInt)
        // Courses count materials with the materials dictionary word; the row is made visible only
        // when count_material is above 0.
        itemView.findViewById<TextViewCustom>(ViewIds.tvItems).text =
            ChoiceFormatter.formatChoice(getDataManager().getDict("materials"), mCourse.count_material)

        if (mCourse.count_material!! > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutItems)
                .visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconExpiry)
            .setColorFilter(primaryColorInt)

        // With no transaction the expiry text comes from the course's own duration_expire; with a
        // transaction, its status and end date decide.
        if (mCourse.transaction == null) {
            // A duration_expire of 0 or null reads as "no_expiry". Any other value shows the
            // learning period.
            if (mCourse.duration_expire != null && mCourse.duration_expire != 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(mCourse.duration_expire!!))} ${getDataManager().getDict("of_learning_period")}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    getDataManager().getDict("no_expiry")
            }
        } else {
            // Statuses -6, -4, -3, 1, 2 and 5 show the learning period from duration_expire, the
            // same text as the no-transaction case. Any other status shows expired_on plus the end
            // date when datetime_end is set, else no_expiry.
            val status = mCourse.transaction!!.status
            if (status == -6 || status == -4 || status == -3 || status == 1 || status == 2 || status == 5) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(mCourse.duration_expire!!))} ${getDataManager().getDict("of_learning_period")}"
            } else if (mCourse.transaction!!.datetime_end != null) {
                // The end date goes through normalizeIsoDateTime first and is then formatted by
                // formatDayMonthYear.
                val endDateTime = DateFormatter.normalizeIsoDateTime(mCourse.transaction!!.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${getDataManager().getDict("expired_on")} ${DateFormatter.formatDayMonthYear(endDateTime)}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    getDataManager().getDict("no_expiry")
            }
        }

        // The expiry row is made visible after every branch, so one of the three texts above is
        // always shown for a course.
        itemView.findViewById<LinearLayout>(ViewIds.layoutExpiry)
            .visibility = View.VISIBLE

        setImageTint(
            itemView.findViewById(ViewIds.iconCompetency),
            getDataManager().primaryColor
        )

        val competencyList = mCourse.competency_list
        if (competencyList.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
                .visibility = View.GONE
        } else {
            competencies = mCourse.competency_list
            totalTagCount = competencies.size
            hasMoreTags = totalTagCount > maxVisibleTags
            val competencyContainer = itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
            competencyContainer.visibility = View.VISIBLE
            visibleTagCount = if (totalTagCount > maxVisibleTags) maxVisibleTags else totalTagCount
            expanded = false
            tagOffset = 0
            TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTag))

            TagViewHelper(itemView.context).addCompetencyTags(
                itemView.findViewById(ViewIds.layoutItemTag),
                competencies,
                tagOffset,
                visibleTagCount,
                getDataManager(),
                hasMoreTags,
                expanded,
                this,
                this
            )
        }
    }

    /**
     * Learning-path binding: the same rows as a course plus a views row in the information color
     * and a survey row, with an items count in place of materials.
     */
    fun bindLearningPath(mLearningPath: LearningPath) {
        val participantCount = mLearningPath.count_view
        participantCount?.toInt()

        // The views row is always shown, and both its icon and its text take informationColor
        // rather than primaryColor.
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews)
            .visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.iconViews)
            .setColorFilter(Color.parseColor(getDataManager().informationColor))
        setTextColor(
            itemView.findViewById(ViewIds.tvViews),
            getDataManager().informationColor
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            ChoiceFormatter.formatChoice(getDataManager().getDict("views"), mLearningPath.count_view)

        val primaryColor = getDataManager().primaryColor
        val primaryColorInt = Color.parseColor(primaryColor)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(primaryColorInt)

        if (mLearningPath.is_certificate != null && mLearningPath.is_certificate!!) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate)
                .visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconDuration)
            .setColorFilter(primaryColorInt)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
            "${getDataManager().getDict("total")} ${
                DateFormatter.formatDurationText(getDataManager(), mLearningPath.duration?.toInt() ?: 0, true)
            }"

        if ((mLearningPath.duration?.toInt() ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration)
                .visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconItems)
            .setColorFilter(primaryColorInt)
        // Learning paths count items with the items dictionary word where courses use materials.
        itemView.findViewById<TextViewCustom>(ViewIds.tvItems).text =
            ChoiceFormatter.formatChoice(getDataManager().getDict("items"), mLearningPath.count_item)

        // A null count_item is allowed here and simply does not make the row visible.
        if (mLearningPath.count_item != null && mLearningPath.count_item!!.toInt() > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutItems)
                .visibility = View.VISIBLE
        }

        // The survey row is shown only for a count that is neither null nor 0.
        if (mLearningPath.count_survey != null && mLearningPath.count_survey != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSurvey)
                .visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurvey).text =
                ChoiceFormatter.formatChoice(getDataManager().getDict("surveys"), mLearningPath.count_survey)
            itemView.findViewById<ImageView>(ViewIds.iconSurvey)
                .setColorFilter(primaryColorInt)
        }

        itemView.findViewById<ImageView>(ViewIds.iconExpiry)
            .setColorFilter(primaryColorInt)

        // When a transaction exists, the expiry text follows the same three-way status and
        // end-date rule as bindCourse.
        if (mLearningPath.transaction == null) {
            // Here only a duration_expire of exactly 0 reaches no_expiry; null and every other
            // value take the learning-period branch.
            if (mLearningPath.duration_expire == null || mLearningPath.duration_expire != 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(mLearningPath.duration_expire!!))} ${getDataManager().getDict("of_learning_period")}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    getDataManager().getDict("no_expiry")
            }
        } else {
            val status = mLearningPath.transaction!!.status
            // Same six statuses as in bindCourse select the learning-period text.
            if (status == -6 || status == -4 || status == -3 || status == 1 || status == 2 || status == 5) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(mLearningPath.duration_expire!!))} ${getDataManager().getDict("of_learning_period")}"
            } else if (mLearningPath.transaction!!.datetime_end != null) {
                val endDateTime = DateFormatter.normalizeIsoDateTime(mLearningPath.transaction!!.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${getDataManager().getDict("expired_on")} ${DateFormatter.formatDayMonthYear(endDateTime)}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    getDataManager().getDict("no_expiry")
            }
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutExpiry)
            .visibility = View.VISIBLE

        setImageTint(
            itemView.findViewById(ViewIds.iconCompetency),
            getDataManager().primaryColor
        )

        val competencyList = mLearningPath.competency_list
        if (competencyList.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
                .visibility = View.GONE
        } else {
            competencies = mLearningPath.competency_list
            totalTagCount = competencies.size
            hasMoreTags = totalTagCount > maxVisibleTags
            val competencyContainer = itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
            competencyContainer.visibility = View.VISIBLE
            visibleTagCount = if (totalTagCount > maxVisibleTags) maxVisibleTags else totalTagCount
            expanded = false
            tagOffset = 0
            TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTag))

            TagViewHelper(itemView.context).addCompetencyTags(
                itemView.findViewById(ViewIds.layoutItemTag),
                competencies,
                tagOffset,
                visibleTagCount,
                getDataManager(),
                hasMoreTags,
                expanded,
                this,
                this
            )
        }
    }

    /**
     * Onboard binding works like a learning path without the items row: views, certificate,
     * duration, survey, expiry and competency tags.
     */
    fun bindOnboard(mOnboard: Onboard) {
        val participantCount = mOnboard.count_view
        participantCount?.toInt()

        // Views row shown and colored with informationColor, as in bindLearningPath.
        itemView.findViewById<LinearLayout>(ViewIds.layoutViews)
            .visibility = View.VISIBLE
        itemView.findViewById<ImageView>(ViewIds.iconViews)
            .setColorFilter(Color.parseColor(getDataManager().informationColor))
        setTextColor(
            itemView.findViewById(ViewIds.tvViews),
            getDataManager().informationColor
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvViews).text =
            ChoiceFormatter.formatChoice(getDataManager().getDict("views"), mOnboard.count_view)

        val primaryColor = getDataManager().primaryColor
        val primaryColorInt = Color.parseColor(primaryColor)

        itemView.findViewById<ImageView>(ViewIds.iconCertificate)
            .setColorFilter(primaryColorInt)

        if (mOnboard.is_certificate != null && mOnboard.is_certificate!!) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCertificate)
                .visibility = View.VISIBLE
        }

        itemView.findViewById<ImageView>(ViewIds.iconDuration)
            .setColorFilter(primaryColorInt)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).text =
            "${getDataManager().getDict("total")} ${
                DateFormatter.formatDurationText(getDataManager(), mOnboard.duration?.toInt() ?: 0, true)
            }"

        if ((mOnboard.duration?.toInt() ?: 0) > 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDuration)
                .visibility = View.VISIBLE
        }

        // Same rule as for learning paths: a survey count that is null or 0 leaves the survey row
        // untouched.
        if (mOnboard.count_survey != null && mOnboard.count_survey != 0) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutSurvey)
                .visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvSurvey).text =
                ChoiceFormatter.formatChoice(getDataManager().getDict("surveys"), mOnboard.count_survey)
            itemView.findViewById<ImageView>(ViewIds.iconSurvey)
                .setColorFilter(primaryColorInt)
        }

        itemView.findViewById<ImageView>(ViewIds.iconExpiry)
            .setColorFilter(primaryColorInt)

        // Matches bindCourse: a null or 0 duration_expire reads as no_expiry when there is no
        // transaction.
        if (mOnboard.transaction == null) {
            if (mOnboard.duration_expire != null && mOnboard.duration_expire != 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(mOnboard.duration_expire!!))} ${getDataManager().getDict("of_learning_period")}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    getDataManager().getDict("no_expiry")
            }
        } else {
            val status = mOnboard.transaction!!.status
            if (status == -6 || status == -4 || status == -3 || status == 1 || status == 2 || status == 5) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(mOnboard.duration_expire!!))} ${getDataManager().getDict("of_learning_period")}"
            } else if (mOnboard.transaction!!.datetime_end != null) {
                val endDateTime = DateFormatter.normalizeIsoDateTime(mOnboard.transaction!!.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    "${getDataManager().getDict("expired_on")} ${DateFormatter.formatDayMonthYear(endDateTime)}"
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpiry).text =
                    getDataManager().getDict("no_expiry")
            }
        }

        // Made visible after every branch, as for courses and learning paths.
        itemView.findViewById<LinearLayout>(ViewIds.layoutExpiry)
            .visibility = View.VISIBLE

        setImageTint(
            itemView.findViewById(ViewIds.iconCompetency),
            getDataManager().primaryColor
        )

        // Same competency block as the other bind methods; the tag fields now describe this
        // onboard item.
        val competencyList = mOnboard.competency_list
        if (competencyList.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
                .visibility = View.GONE
        } else {
            competencies = mOnboard.competency_list
            totalTagCount = competencies.size
            hasMoreTags = totalTagCount > maxVisibleTags
            val competencyContainer = itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency)
            competencyContainer.visibility = View.VISIBLE
            visibleTagCount = if (totalTagCount > maxVisibleTags) maxVisibleTags else totalTagCount
            expanded = false
            tagOffset = 0
            TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTag))

            TagViewHelper(itemView.context).addCompetencyTags(
                itemView.findViewById(ViewIds.layoutItemTag),
                competencies,
                tagOffset,
                visibleTagCount,
                getDataManager(),
                hasMoreTags,
                expanded,
                this,
                this
            )
        }
    }

    /**
     * Called by TagViewHelper when the see-more control is tapped. It keeps the first
     * maxVisibleTags tags already drawn, drops the child at index maxVisibleTags and appends the
     * rest. With 8 competencies, children 0 to 4 stay, child 5 is removed, and addCompetencyTags
     * gets offset 5 and count 8 with expanded true.
     */
    override fun onSeeMore() {
        val view = itemView
        expanded = true
        tagOffset = maxVisibleTags
        visibleTagCount = totalTagCount

        // removeViewAt throws for an index with no child, so the layout must hold at least
        // maxVisibleTags + 1 children when this toggle fires.
        view.findViewById<FlexboxLayout>(ViewIds.layoutItemTag)
            .removeViewAt(maxVisibleTags)

        TagViewHelper(view.context).addCompetencyTags(
            view.findViewById(ViewIds.layoutItemTag),
            competencies,
            tagOffset,
            visibleTagCount,
            getDataManager(),
            hasMoreTags,
            expanded,
            this,
            this
        )
    }

    /**
     * Collapses back to the bind-time state: it resets expanded and the offset, clears every tag
     * and redraws from the first one. Unlike onSeeMore, it redraws the whole list rather than
     * removing a single child.
     */
    override fun onSeeLess() {
        val view = itemView
        expanded = false
        tagOffset = 0
        // Same min rule as the bind methods; hasMoreTags is left as the last bind set it.
        visibleTagCount = if (totalTagCount > maxVisibleTags) maxVisibleTags else totalTagCount

        TagViewHelper(view.context).clearTags(
            view.findViewById(ViewIds.layoutItemTag)
        )

        TagViewHelper(view.context).addCompetencyTags(
            view.findViewById(ViewIds.layoutItemTag),
            competencies,
            tagOffset,
            visibleTagCount,
            getDataManager(),
            hasMoreTags,
            expanded,
            this,
            this
        )
    }

    /**
     * Returns the DataManager given to the constructor; every bind method and toggle reads colors
     * and dictionary strings through it.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }
}
