/*
 * Builds one exam row for a RecyclerView and fills the whole view once in init. It uses the Exam,
 * the DataManager's dictionary strings, colors and feature flags, and an optional Criteria. There
 * is no separate bind method, so each holder shows only the exam it was constructed with. Tag
 * chips are drawn by TagViewHelper, which calls back into onSeeMoreExamTags and onSeeLessExamTags
 * through SeeMoreListener. Those callbacks reuse the TAG_LIMIT, tagOffset, visibleTagCount, isTag
 * and tagsExpanded values that init leaves behind. The action button's label, color and enabled
 * state come from LabelUtils and EnrollmentHelper, and its clicks go to the ExamActionListener
 * passed in.
 */
package app.exam5

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setGradientColor
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import java.text.NumberFormat
import java.util.Locale

class ExamViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    mExam: Exam,
    startTestClickListener: ExamActionListener,
    criteria: Criteria?,
    criteriaVisible: Boolean
) : RecyclerView.ViewHolder(itemView),
    TagViewHelper.SeeMoreListener {
    /**
     * These three fields have no initializer, so Kotlin requires the init block to assign them
     * before any getter reads them.
     */
    private val dataManager: DataManager
    private val exam: Exam
    private val criteria: Criteria?
    private val criteriaVisible: Boolean

    /**
     * Callback for the testing button: exactly one of these two methods is wired to each holder's
     * button, chosen by the exam status code in init.
     */
    interface ExamActionListener {
        fun onViewTestDetail()
        fun onStartTest()
    }

    /**
     * Starts at 0, but init sets it to 10, and it may grow to the full tag count. onSeeMoreExamTags uses
     * it both as the tag offset and as a child index.
     */
    private var TAG_LIMIT = 0

    /**
     * Number passed to TagViewHelper as the end of the tag range; tagOffset is the start, and
     * tagsExpanded says whether the full list is showing.
     */
    private var visibleTagCount = 0
    private var tagsExpanded = false
    /**
     * True only when more tags exist than the initial limit shows; it is fixed in init and passed
     * unchanged on every addExamTags call.
     */
    private var isTag: Boolean = false
    private var tagOffset = 0

    /**
     * The init block reads all of its constructor data through these accessors rather than the
     * fields directly.
     */
    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getExam(): Exam {
        return exam
    }

    fun getCriteria(): Criteria? {
        return criteria
    }

    fun isCriteriaVisible(): Boolean {
        return criteriaVisible
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so TAG_LIMIT's
     * initial 0 is set before this block replaces it with 10.
     */
    init {
        this.dataManager = mDataManager
        this.exam = mExam
        this.criteria = criteria
        this.criteriaVisible = criteriaVisible
        TAG_LIMIT = 10
        isTag = getExam().tag_list.size > TAG_LIMIT
        // A missing or empty image shows the header strip tinted with the primary color instead of
        // the cover image; only one of the two is visible.
        if (getExam().image.isNullOrEmpty()) {
            itemView.findViewById<ConstraintLayout>(R.id.constraint_image).visibility = View.GONE
            itemView.findViewById<RelativeLayout>(R.id.headerLayout).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.headerLayout)
                .setBackgroundTint(getDataManager().getPrimaryColor())
        } else {

            itemView.findViewById<ImageView>(R.id.imgCover).loadCircle(
                getExam().image
            )
            itemView.findViewById<ConstraintLayout>(R.id.constraint_image).visibility = View.VISIBLE
            itemView.findViewById<RelativeLayout>(R.id.headerLayout).visibility = View.GONE
        }

        itemView.findViewById<TextViewCustom>(R.id.txt_header).text =
            getDataManager().getDict("exam")

        // A slot's name takes priority over the exam's own name for the title.
        if (getExam().slot != null) {
            itemView.findViewById<TextViewCustom>(R.id.txt_exam_title).text =
                getExam().slot!!.name
        } else {
            itemView.findViewById<TextViewCustom>(R.id.txt_exam_title).text = getExam().name
        }

        // Without a transaction, the period comes from the exam's content_period_doing duration;
        // with one, it comes from the transaction's end time.
        if (getExam().transaction == null) {

            // A duration of 0, or a missing period or duration, shows no expiry.
            if (getExam().content_period_doing == null ||
                getExam().content_period_doing!!.duration == null ||
                getExam().content_period_doing!!.duration!!.toInt() == 0 ) {

                itemView.findViewById<TextViewCustom>(R.id.txt_period).text =
                    getDataManager().getDict("no_expiry")
            }
            else {

                // The duration is converted by DateFormatter.secondsToDays, and
                // ChoiceFormatter.formatChoice applies the result to the "days" dictionary
                // pattern, followed by the "of_testing_period" text.
                itemView.findViewById<TextViewCustom>(R.id.txt_period).text = "${
                    ChoiceFormatter.formatChoice(getDataManager().getDict("days"), DateFormatter.secondsToDays(getExam().content_period_doing?.duration?.toInt()?:0) )
                } ${
                    getDataManager().getDict("of_testing_period",)
                }"
            }
        } else {

            // A transaction with no end time also shows "no_expiry".
            if (getExam().transaction!!.datetime_end == null) {
                itemView.findViewById<TextViewCustom>(R.id.txt_period).text =
                    getDataManager().getDict("no_expiry")
            } else {

                // The end time is normalized first so formatDateTimeDisplay receives it in the
                // form that helper expects, then prefixed with the "expired_on" text.
                var date = DateFormatter.normalizeIsoDateTime(getExam().transaction!!.datetime_end)


                itemView.findViewById<TextViewCustom>(R.id.txt_period).text =
                    getDataManager().getDict("expired_on") + " " + DateFormatter.formatDateTimeDisplay(
                        date
                    )
            }
        }


        // The provider line appears only when the flag is on and both the provider and its name
        // are non-null; otherwise txt_provider keeps its layout visibility.
        if (getDataManager().providerIsEnabled) {
            getExam().provider?.let {
                it.name?.let { it1 ->
                    itemView.findViewById<TextViewCustom>(R.id.txt_provider).text =
                        getDataManager().getDict("content_provider") + ": " + it1
                    itemView.findViewById<TextViewCustom>(R.id.txt_provider).visibility =
                        View.VISIBLE
                }
            }
        }

        // The category line follows the same rule: it is shown only when the category and its name
        // are present.
        getExam().category?.let {
            it.name?.let { it1 ->
                itemView.findViewById<TextViewCustom>(R.id.txt_category).text =
                    getDataManager().getDict("category") + ": " + it1
                itemView.findViewById<TextViewCustom>(R.id.txt_category).visibility = View.VISIBLE
            }
        }

        itemView.findViewById<TextViewCustom>(R.id.tvId).text =
            getDataManager().getDict("test_id") + " : " + getExam().code

        itemView.findViewById<TextViewCustom>(R.id.tvId)
            .setTextColor(getDataManager().getContentExamColor())
        itemView.findViewById<TextViewCustom>(R.id.tvId)
            .setStroke(2, getDataManager().getContentExamColor())
        // The id badge is styled first and then hidden when the code is null or empty.
        if (getExam().code == null || getExam().code!!.isEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvId).visibility = View.GONE
        }

        // content
        val timing =
            if (getExam().condition.test_time.type == 0) getDataManager().getDict("unlimited") else DateFormatter.formatHoursMinutes(
                getDataManager(),
                getExam().condition.test_time.duration.toInt()
            )
        itemView.findViewById<TextViewCustom>(R.id.txt_timing).text =
            getDataManager().getDict("timing") + " : " + timing

        itemView.findViewById<TextViewCustom>(R.id.txt_tag).text =
            getDataManager().getDict("tag")
        // The tag section is hidden for an empty list, but addExamTags below is still called, with
        // a count of 0.
        if (getExam().tag_list.isEmpty()) {
            itemView.findViewById<LinearLayout>(R.id.layout_tag).visibility = View.GONE
        }

        // A small overflow is shown in full instead of behind a "see more" control. For example,
        // 13 tags give extra 3, so TAG_LIMIT becomes 13, isTag false and all 13 show. With 16
        // tags, extra is 6, so TAG_LIMIT stays 10, isTag stays true and 10 show. With 8 tags,
        // extra is -2 and nothing changes.
        val extra = getExam().tag_list.size - TAG_LIMIT
        if (extra in 1..5) {
            TAG_LIMIT = getExam().tag_list.size
            isTag = false
        }
        // This is the smaller of the tag count and the limit, and onSeeLessExamTags recomputes it the
        // same way.
        visibleTagCount =
            if (getExam().tag_list.size <= TAG_LIMIT) getExam().tag_list.size else TAG_LIMIT
        val tagHelper = TagViewHelper(itemView.context)
        tagHelper.addExamTags(
            itemView.findViewById(R.id.layoutItemTag),
            getExam().tag_list,
            tagOffset,
            visibleTagCount,
            getDataManager(),
            isTag,
            tagsExpanded,
            this
        )

        // ExamHintController fills layoutQuestionType with views for each question type of the
        // exam.
        val hint = ExamHintController(itemView.context, getDataManager())
        hint.addQuestionTypeViews(
            getExam().question_type_list,
            itemView.findViewById<LinearLayout>(R.id.layoutQuestionType)
        )

        val labelHelper = LabelUtils()
        // The label, color, enabled flag and lock icon all come from one LabelUtils result, based
        // on the exam's status code and the "exam.exam" key.
        val buttonLabel = labelHelper.createButtonLabel(
            itemView.context,
            getDataManager(),
            EnrollmentHelper.getExamStatusCode(getExam()),
            "exam.exam"
        )
        itemView.findViewById<TextViewCustom>(R.id.txt_status).text =
            buttonLabel.label
        itemView.findViewById<LinearLayout>(R.id.btnTesting)
            .setGradientColor(buttonLabel.color)
        itemView.findViewById<LinearLayout>(R.id.btnTesting).isEnabled =
            buttonLabel.isEnable
        if (buttonLabel.iconLock) {
            itemView.findViewById<ImageView>(R.id.img_lock).visibility =
                View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.img_lock).visibility =
                View.GONE
        }
        // This check runs after the label is applied, so an exam that does not allow enrollment
        // always ends up disabled with the disable color, whatever LabelUtils returned.
        if (!getExam().is_allow_enroll()) {
            itemView.findViewById<LinearLayout>(R.id.btnTesting)
                .setGradientColor(getDataManager().getButtonDisableColor())
            itemView.findViewById<LinearLayout>(R.id.btnTesting).isEnabled =
                false
        }
        // Status code 15 routes the button to onViewTestDetail; every other code routes it to
        // onStartTest.
        if (EnrollmentHelper.getExamStatusCode(getExam()) == 15) {
            itemView.findViewById<LinearLayout>(R.id.btnTesting)
                .setOnClickListener(View.OnClickListener {
                    startTestClickListener.onViewTestDetail()
                })
        } else {
            itemView.findViewById<LinearLayout>(R.id.btnTesting)
                .setOnClickListener(View.OnClickListener {
                    startTestClickListener.onStartTest()
                })
        }

        // criteria
        if (getDataManager().gamificationIsEnable) {
            // The section is first shown and then hidden again when the criteria or their results
            // are missing; the total text below is set either way.
            if (isCriteriaVisible()) {
                itemView.findViewById<LinearLayout>(R.id.layout_criteria).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.img_criteria).setColorFilter(
                    Color.parseColor(
                        getDataManager().getHeaderBackgroundColor()
                    )
                )
                if (getCriteria() == null || getCriteria()?.results.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayout>(R.id.layout_criteria).visibility =
                        View.GONE
                    itemView.findViewById<ImageView>(R.id.img_info).visibility =
                        View.GONE
                }

                // The total is grouped with US separators, so 1234 becomes "1,234". A null total
                // shows 0, and the unit word is chosen by ChoiceFormatter.pickChoice from the
                // "point_unit" pattern.
                itemView.findViewById<TextViewCustom>(R.id.txt_total).text =
                    getDataManager().getDict("total") + " " + NumberFormat.getNumberInstance(
                        Locale.US
                    ).format(getCriteria()?.total_point ?: 0) + " " +
                            ChoiceFormatter.pickChoice(
                                getDataManager().getDict("point_unit"),
                                getCriteria()?.total_point?.toInt()
                            )

                itemView.findViewById<ImageView>(R.id.img_info).setOnClickListener {

                    if (getCriteria()?.results!!.isNotEmpty()) {
                        // The item view's context is cast to Activity here, so the holder must be
                        // inflated with an Activity context for this click to work.
                        CriteriaDetailActivity.start(
                            itemView.context as Activity,
                            getDataManager(),
                            getCriteria(),
                            "exam.exam",
                            getExam().id
                        )
                    }
                }
            }
        } else {
            // With gamification off, the criteria section is always hidden, regardless of
            // criteriaVisible.
            itemView.findViewById<LinearLayout>(R.id.layout_criteria).visibility = View.GONE
        }

    }

    /**
     * Expands the tags by asking TagViewHelper for the range from TAG_LIMIT to the full size; for
     * example, with 20 tags, offset 10 and count 20. The existing views are kept and the rest are
     * appended.
     */
    override fun onSeeMoreExamTags() {
        tagsExpanded = true
        tagOffset = TAG_LIMIT
        visibleTagCount = getExam().tag_list.size

        val tagHelper = TagViewHelper(itemView.context)


        // Removes the child at index TAG_LIMIT, the first view after the initially drawn tags,
        // before the remaining tags are appended.
        itemView.findViewById<FlexboxLayout>(R.id.layoutItemTag)
            .removeViewAt(TAG_LIMIT);
        tagHelper.addExamTags(
            itemView.findViewById(R.id.layoutItemTag),
            getExam().tag_list,
            tagOffset,
            visibleTagCount,
            getDataManager(),
            isTag,
            tagsExpanded,
            this
        )
    }


    /**
     * Collapses the tags by clearing every child of layoutItemTag and redrawing from offset 0 up
     * to the smaller of the tag count and TAG_LIMIT.
     */
    override fun onSeeLessExamTags() {

        tagsExpanded = false
        tagOffset = 0
        visibleTagCount =
            if (getExam().tag_list.size <= TAG_LIMIT) getExam().tag_list.size else TAG_LIMIT

        val tagHelper = TagViewHelper(itemView.context)
        tagHelper.clearTags(itemView.findViewById(R.id.layoutItemTag))
        TagViewHelper(itemView.context).addExamTags(
            itemView.findViewById(R.id.layoutItemTag),
            getExam().tag_list,
            tagOffset,
            visibleTagCount,
            getDataManager(),
            isTag,
            tagsExpanded,
            this
        )
    }

}
