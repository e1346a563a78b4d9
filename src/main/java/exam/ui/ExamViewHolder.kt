/*
 * Binds one exam into a list row entirely during construction. It fills the cover or header, name,
 * expiry or doing period, provider, category, code, timing, tags, question types, action button,
 * gamification points and competencies. Tag and competency rows start collapsed. The holder's own
 * See more and See less callbacks redraw them from paging fields that init sets first. Button taps
 * go to StartTestClickListener, and competency taps open a detail dialog.
 */
package exam.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setGradientColor
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.dialog.custom.CompetencyDetailDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.competency.Competency
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.EnrollmentHelper as ContentAccessHelper
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import com.talsazo.blcp.R.id as ViewIds
import java.text.NumberFormat
import java.util.Locale

/**
 * All binding happens in init from the constructor's exam, so one holder shows exactly one exam.
 * Every callback below reads that same exam and the limits init fixed.
 */
class ExamViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val exam: Exam,
    val expiryMode: Int,
    startTestClickListener: StartTestClickListener,
    val criteria: Criteria?,
    val showGamification:Boolean
) : RecyclerView.ViewHolder(itemView), TagViewHelper.SeeMoreListener , TagViewHelper.SeeMoreToggleListener , TagViewHelper.CompetencyClickListener {

    /**
     * Receives taps on competency chips, because addCompetencyTags gets this holder as its
     * listener. Each tap opens a new detail dialog for that competency.
     */
    override fun onCompetencySelected(competency: Competency) {
        CompetencyDetailDialog(context, dataManager, competency).show()
    }

    /**
     * The host's button handler. onStartTest fires only when is_dependency is exactly false; true
     * or null both route to onDependencyBlocked.
     */
    interface StartTestClickListener {
        fun onStartTest()
        fun onDependencyBlocked()
    }

    /**
     * Tag paging state. Collapsed, tagStart is 0 and visibleTagCount is min(size, tagLimit).
     * Expanded, they are tagLimit and the full size. The pair therefore marks a range end, not the
     * number of tags added.
     */
    private var tagsExpanded = false
    private var tagStart = 0
    /**
     * Starts at 10, but init may raise it to the whole list size so that no see-more control
     * appears.
     */
    private var tagLimit = 10
    /**
     * Computed only in init. Neither see-more nor see-less recomputes it, so the flag passed on
     * redraw never changes.
     */
    private var tagsHasMore = false
    private var visibleTagCount = 0


    /**
     * Same paging scheme as tags, with a first page of 5. Competencies have no rule for folding a
     * short overflow into the first page.
     */
    private var competencyExpanded = false
    private var competencyStart = 0
    private var competencyLimit = 5   // show only 5 initially
    private var competencyHasMore = false
    private var visibleCompetencyCount = 0
    init {
        // ---------- Tags initialisation ----------
        tagLimit = 10
        // For example, 12 tags gives true here. The extra-count check below can still turn it off.
        tagsHasMore = exam.tag_list.size > tagLimit


        competencyLimit = 5
        // With no image, the cover is hidden and the header is shown, tinted with the primary
        // color. Otherwise the image loads into the circular cover and the header is hidden.
        if (exam.image.isNullOrEmpty()) {
            itemView.findViewById<View>(ViewIds.layoutCover).visibility = View.GONE
            itemView.findViewById<View>(ViewIds.headerLayout).visibility = View.VISIBLE
            setBackgroundTint(itemView.findViewById(ViewIds.headerLayout), dataManager.getPrimaryColor())
        } else {
            loadCircle(itemView.findViewById(ViewIds.imgCover), exam.image)

            itemView.findViewById<View>(ViewIds.layoutCover).visibility = View.VISIBLE

            itemView.findViewById<View>(ViewIds.headerLayout).visibility = View.GONE
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvExamLabel).text =
            dataManager.getDict("exam")

        // A slot's name takes priority over the exam's own name.
        if (exam.slot != null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
                exam.slot!!.name
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text =
                exam.name
        }
        //----------SHOW EXPIRE DATE----------//
        if (expiryMode==0){
            // A missing transaction and a missing end date both show the no_expiry text.
            if (exam.transaction?.datetime_end==null){
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text = dataManager.getDict("no_expiry")
            }else{
                val formatDateTime = DateFormatter.normalizeIsoDateTime(exam.transaction!!.datetime_end)
                itemView.findViewById<TextView>(ViewIds.tvExpireDate).text =
                    String.format("%s %s", dataManager.getDict("expired_on"),DateFormatter.formatDateTimeDisplay(formatDateTime))
            }
        }else{
            // A null type hides the line, 0 shows no_expiry and 1 shows dates. Any other value
            // leaves the view as the layout defined it.
            val expireType = exam.content_period_doing?.type_expire
            if (expireType == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).visibility = View.GONE
            } else if (expireType == 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvExpireDate).text = dataManager.getDict("no_expiry")
            } else if (expireType == 1) {
                val formatDateEnd = DateFormatter.normalizeIsoDateTime(
                    exam.content_period_doing!!.datetime_end
                )

                // The past check uses the raw end value, while the displayed text uses the
                // normalized one. A past end shows "expired_on : end"; otherwise the line reads
                // "doing_period : start - end".
                if (DateFormatter.isPast(exam.content_period_doing!!.datetime_end)) {
                    // Expired
                    itemView.findViewById<TextView>(ViewIds.tvExpireDate).text =
                        String.format("%s : %s",
                            dataManager.getDict("expired_on"),
                            DateFormatter.formatDateTimeDisplay(formatDateEnd)
                        )
                } else {
                    // Still in Doing period
                    val formatDateStart = DateFormatter.normalizeIsoDateTime(
                        exam.content_period_doing!!.datetime_start
                    )

                    itemView.findViewById<TextView>(ViewIds.tvExpireDate).text =
                        String.format("%s : %s - %s",
                            dataManager.getDict("doing_period"),
                            DateFormatter.formatDateTimeDisplay(formatDateStart),
                            DateFormatter.formatDateTimeDisplay(formatDateEnd)
                        )
                }
            }
        }
            //----------END SHOW EXPIRE DATE----------//
        if (dataManager.getProviderIsEnabled()) {
            if (exam.provider != null) {
                if (exam.provider!!.name != null) {
                    itemView.findViewById<TextView>(ViewIds.tvProvider).text =
                        String.format("%s: %s",  dataManager.getDict("content_provider"),exam.provider!!.name)
                    itemView.findViewById<View>(ViewIds.tvProvider).visibility = View.VISIBLE
                }
            }
        }
          // The category line is shown only when both the category and its name are non-null.
          if (exam.category!=null && exam.category!!.name!=null){
              itemView.findViewById<TextView>(ViewIds.tvCategory).text =
                  String.format("%s: %s", dataManager.getDict("category"),exam.category!!.name)
              itemView.findViewById<View>(ViewIds.tvCategory).visibility = View.VISIBLE
          }
        // The code label is formatted and styled before the emptiness check. An empty or null code
        // just hides it afterwards.
        itemView.findViewById<TextView>(ViewIds.tvId).text =
            String.format("%s : %s", dataManager.getDict("test_id"),exam.code)

        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setTextColor(dataManager.getContentExamColor())
        itemView.findViewById<TextViewCustom>(ViewIds.tvId)
            .setStrokeColorAndFill(2,dataManager.getContentExamColor())
        if (exam.code.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        }
        var testTime: String
        // Type 0 means unlimited. Otherwise the duration is truncated to Int and formatted as
        // hours and minutes.
        if (exam.condition.test_time.type == 0) {
            testTime = dataManager.getDict("unlimited")
        } else {
            testTime = DateFormatter.formatHoursMinutes(dataManager, exam.condition.test_time.duration.toInt())

        }
        itemView.findViewById<TextView>(ViewIds.tvTiming).text =
            String.format("%s : %s", dataManager.getDict("timing"),testTime)
        itemView.findViewById<TextViewCustom>(ViewIds.tvTagTitle).text =
            dataManager.getDict("tag")
        // An empty list hides the tag section. addExamTags still runs below, with a count of 0.
        if (exam.tag_list.isEmpty()) {
            itemView.findViewById<View>(ViewIds.layoutTag).visibility = View.GONE
        }
        // Decide if “See more” button should appear for extra tags
        val extraCount =  exam.tag_list.size - tagLimit
        // Overflow of 1 to 5 tags is shown at once rather than behind See more. With 14 tags,
        // extra is 4, so tagLimit becomes 14 and hasMore becomes false. With 16 tags, extra is 6,
        // so the first page stays at 10. With 8 tags, extra is -2 and nothing changes.
        if (extraCount in 1..5) {
            // Merge the remaining tags into this first page
            tagLimit =  exam.tag_list.size
            tagsHasMore = false
        }
        // Calculate how many tags to draw for the current page state
        visibleTagCount = if ( exam.tag_list.size <= tagLimit)  exam.tag_list.size else tagLimit
        // This holder is passed as the listener, so toggling comes back to onSeeMoreExamTags and
        // onSeeLessExamTags.
        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById(ViewIds.layoutItemTag),
             exam.tag_list,
            tagStart,
            visibleTagCount,
            dataManager,
            tagsHasMore,
            tagsExpanded,
            this
        )
        val hintController = ExamHintController(itemView.context, dataManager)
        hintController.addQuestionTypeViews(
            exam.question_type_list,
            itemView.findViewById(ViewIds.layoutQuestionType),
        )
        // A second controller builds the button's color and enabled state from submit count,
        // status and is_allow_test.
        val status = ExamHintController(itemView.context, dataManager).buildStatusLabel(
            exam.progress.count_submit,exam.progress.status, exam.progress.is_allow_test
        )

        // Later steps can overwrite this label. A missing transaction gives enroll, and status
        // code 10 gives start_testing, so the order of these blocks decides the final text.
        itemView.findViewById<TextViewCustom>(ViewIds.tvBtnTesting).text =
            dataManager.getDict( exam.progress.status_label)
        setGradientColor(itemView.findViewById<LinearLayout>(ViewIds.btnTesting), status.color)
        itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled = status.isEnabled
        // Hidden by default; only the status-10 branch below shows it.
        itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = View.GONE

        if (exam.is_dependency == true){
            itemView.findViewById<View>(ViewIds.iconDependency).visibility = View.VISIBLE
        }else{
            itemView.findViewById<View>(ViewIds.iconDependency).visibility = View.GONE
        }

        // If no transaction yet, enrolling label
        if ( exam.transaction == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvBtnTesting).text =
                dataManager.getDict("enroll")
        }

        // Special case: if status == 10 => start_testing + date
        // If status == 10
        if (ContentAccessHelper.getExamStatusCode(exam) == 10) {

            setBackgroundTint(
                itemView.findViewById(ViewIds.btnTesting),
                dataManager.getButtonDisableColor()
            )

            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled = false

            itemView.findViewById<TextViewCustom>(ViewIds.tvBtnTesting).text =
                dataManager.getDict("start_testing")

            val rawStartDate = DateFormatter.normalizeIsoDateTime(
                exam.transaction!!.datetime_start
            )

            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).text =
                String.format(
                    "(%s: %s)",
                    dataManager.getDict("start_date"),
                    DateFormatter.formatDateTimeDisplay(rawStartDate)
                )

            itemView.findViewById<TextViewCustom>(ViewIds.tvStartDate).visibility = View.VISIBLE
        }

        // The click listener is attached only if the button is still enabled after the status and
        // code-10 steps. A disabled button gets no handler.
        if ( itemView.findViewById<LinearLayout>(ViewIds.btnTesting).isEnabled) {
             itemView.findViewById<LinearLayout>(ViewIds.btnTesting).setOnClickListener {
                 if (exam.is_dependency == false){
                     startTestClickListener.onStartTest()
                 }else{
                     startTestClickListener.onDependencyBlocked()
                 }

            }
        }
        // The dimming depends only on progress.status, not on isEnabled. An enabled button can
        // still appear at half opacity.
        if (exam.progress.status != -2 && exam.progress.status != 22&& exam.progress.status != 0&& exam.progress.status != 21) {
            itemView.findViewById<LinearLayout>(ViewIds.btnTesting).alpha = 0.5f
        }

        // ---------- Gamification points ----------
        if (dataManager.getGamificationIsEnable()) {

            if (showGamification){
                itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(ViewIds.iconPoint).setColorFilter(
                    Color.parseColor(dataManager.getHeaderBackgroundColor())
                )

                // Without criteria results, the points row and criteria icon are hidden. The text
                // and click handler below are still set on them.
                if (criteria == null ||
                    criteria.results == null || criteria.results!!.isEmpty()
                ) {
                    itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
                    itemView.findViewById<ImageView>(ViewIds.iconCriteria).visibility = View.GONE
                }

                // A null criteria or point prints 0. US grouping turns 1234 into "1,234".
                // pickChoice receives the point_unit dictionary text and the point as Int, or
                // null.
                itemView.findViewById<TextViewCustom>(ViewIds.tvCurrentPoint).text =
                    String.format("%s %s %s",
                        dataManager.getDict("current"),
                        NumberFormat.getNumberInstance(Locale.US).format(criteria?.current_point ?: 0),
                        ChoiceFormatter.pickChoice(dataManager.getDict("point_unit"),criteria?.current_point?.toInt()))

                // Opens criteria details with this exam's id under the key "exam.exam". The row's
                // context is cast to Activity for this.
                itemView.findViewById<ImageView>(ViewIds.iconCriteria).setOnClickListener {
                    if (criteria?.results!!.isNotEmpty()) {
                        CriteriaDetailActivity.start(
                            itemView.context as Activity,
                            dataManager, criteria,"exam.exam", exam.id
                        )
                    }
                }
            }
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutPoint).visibility = View.GONE
        }

        val competencyIcon = itemView.findViewById<ImageView>(ViewIds.iconCompetency)

        setImageTint(
            competencyIcon,
            dataManager.getPrimaryColor()
        )

        val competencies = exam.competency_list

        // A null or empty list hides the whole competency section, and no chips are built.
        if (competencies.isNullOrEmpty()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency).visibility = View.GONE
        } else {
            // With 7 competencies, hasMore is true and 5 are drawn first. With 4, hasMore is false
            // and all 4 are drawn.
            competencyHasMore = competencies.size > competencyLimit
            itemView.findViewById<LinearLayout>(ViewIds.layoutCompetency).visibility = View.VISIBLE

            visibleCompetencyCount =
                if (competencies.size <= competencyLimit) competencies.size
                else competencyLimit

            // The holder fills both listener arguments itself, so chip taps and toggles come back
            // to this class.
            TagViewHelper(itemView.context).addCompetencyTags(
                itemView.findViewById(ViewIds.layoutItemTagCompetency),
                competencies,
                competencyStart,
                visibleCompetencyCount,
                dataManager,
                competencyHasMore,
                competencyExpanded,
                this,
                this
            )

        }
    }
    /**
     * Collapsing resets to the first page, then clears the container completely before redrawing
     * from index 0. Without the clear, the first page would be added twice.
     */
    override fun onSeeLessExamTags() {
        tagsExpanded = false
        tagStart = 0
        visibleTagCount = if ( exam.tag_list.size <= tagLimit)  exam.tag_list.size else tagLimit

        val tagContainer = itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag)
        TagViewHelper(itemView.context).clearTags(tagContainer)

        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById(ViewIds.layoutItemTag),
             exam.tag_list,
            tagStart,
            visibleTagCount,
            dataManager,
            tagsHasMore,
            tagsExpanded,
            this
        )
    }

    /**
     * Mirrors onSeeLessExamTags for competencies. The list is cleared and the first
     * competencyLimit chips are redrawn from index 0.
     */
    override fun onSeeLess() {
        competencyExpanded = false
        competencyStart = 0

        visibleCompetencyCount =
            if ((exam.competency_list?.size ?: 0) <= competencyLimit)
                exam.competency_list!!.size
            else competencyLimit

        TagViewHelper(itemView.context).clearTags(itemView.findViewById(ViewIds.layoutItemTagCompetency))

        TagViewHelper(itemView.context).addCompetencyTags(
            itemView.findViewById(ViewIds.layoutItemTagCompetency),
            exam.competency_list ?: arrayListOf(),
            competencyStart,
            visibleCompetencyCount,
            dataManager,
            competencyHasMore,
            competencyExpanded,
            this,
            this
        )
    }

    /**
     * Expanding keeps the first page's views. The child at index tagLimit is removed before the
     * rest are appended from tagStart. With 25 tags and tagLimit 10, child 10 is removed and tags
     * 10 through 24 are added.
     */
    override fun onSeeMoreExamTags() {
        tagsExpanded = true
        tagStart = tagLimit
        visibleTagCount =  exam.tag_list.size

        // The removal must come before addExamTags. Afterwards, index tagLimit would point at the
        // first newly appended tag.
        itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTag).removeViewAt(tagLimit)

        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById(ViewIds.layoutItemTag),
            exam.tag_list,
            tagStart,
            visibleTagCount,
            dataManager,
            tagsHasMore,
            tagsExpanded,
            this
        )
    }

    /**
     * Mirrors onSeeMoreExamTags with competencyLimit. With 7 competencies, child 5 is removed and
     * entries 5 and 6 are appended after the first five chips.
     */
    override fun onSeeMore() {
        competencyExpanded = true
        competencyStart = competencyLimit
        visibleCompetencyCount = exam.competency_list?.size ?: 0
        itemView.findViewById<FlexboxLayout>(ViewIds.layoutItemTagCompetency).removeViewAt(competencyLimit)
        TagViewHelper(itemView.context).addCompetencyTags(
            itemView.findViewById(ViewIds.layoutItemTagCompetency),
            exam.competency_list ?: arrayListOf(),
            competencyStart,
            visibleCompetencyCount,
            dataManager,
            competencyHasMore,
            competencyExpanded,
            this,
            this
        )
    }
}
