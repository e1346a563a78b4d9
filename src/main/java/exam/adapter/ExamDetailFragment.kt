/*
 * Shows the detail of one exam inside a host activity and drives that activity's bottom bars. The
 * arguments packed by newInstance are read in onCreate, the bottom views are looked up in the host
 * in onViewCreated, and loadData picks one presenter load call from the content type and whichever
 * ids are set. The presenter answers through the view callbacks. setDataManager must arrive before
 * showExamDetail, because showExamDetail fills the adapter and then sets up either the schedule
 * navigation bar or the scroll-toggled bottom bar. Clicks start TestingActivity, and the schedule
 * arrows hand the current position to the host's IndexListener.
 */
package exam.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback3.IndexListener
import app.exam4.ExamSubmitAdapter
import app.hrd.ui.SpacingItemDecoration
import logging.Logger
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.toggleBottomOnScroll
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.ExamHintController
import com.talsazo.hrd.util.NetworkUtil
import exam.ui.ExamViewHolder
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match.*

class ExamDetailFragment : BaseMvpFragment(), ExamDetailView,
    ExamViewHolder.StartTestClickListener, ExamSubmitAdapter.OnSubmitClickListener {


    companion object {

        /**
         * Ids that do not apply to the chosen content type are passed as 0, which loadData treats
         * as "not set". Each key here must match the key that readArguments reads back.
         */
        fun newInstance(
            examId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            courseId: Int,
            courseSectionId: Int,
            classesId: Int,
            contentType: String,
            isFromSchedule: Boolean,
            schedulePathList: ArrayList<SchedulePath>
        ): ExamDetailFragment {
            val fragment = ExamDetailFragment()
            val args = Bundle().apply {
                putInt("ARGS_EXAM_ID", examId)
                putInt("ARGS_COURSE_ID", courseId)
                putInt("ARGS_COURSE_SECTION_ID", courseSectionId)
                putInt("ARGS_LEARNINGPATH_ID", learningPathId)
                putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
                putInt("ARGS_ONBOARD_ID", onboardId)
                putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
                putInt("ARGS_CLASSES_ID", classesId)
                putString("ARGS_CONTENT_TYPE", contentType)
                putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
                putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
            }
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: ExamDetailPresenter

    @Inject
    lateinit var adapter: ExamDetailAdapter

    private lateinit var mDataManager: DataManager
    // Set only by showExamDetail, so setupContent, setupAdapter, the click handlers and
    // showEmptyView must not run before the exam has loaded.
    private lateinit var mExam: Exam
    private var listener: IndexListener? = null
    private var examId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var classesId: Int = 0
    // When true, the schedule previous/next bar replaces the normal bottom bar in setupContent.
    private var isFromSchedule: Boolean = false
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var imgIconBottom: ImageView
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView
    private var criteria: Criteria? = null
    // Becomes true only for the "exam.exam" content type and is passed to the adapter.
    private var isExamType: Boolean = false
    private var contentType: String = ""
    // Entries for the schedule arrows. Each entry's indexSlot is matched against this exam's id to
    // find the current position.
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()

    // Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement IndexListener, because the cast throws otherwise. The schedule
        // arrows report through this listener.
        listener = context as IndexListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen first, because presenter and adapter are lateinit and are used
        // immediately afterwards.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_match
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews runs before loadData, so the bottom views exist before any presenter callback
        // such as setDataManager touches them.
        bindViews()
        loadData()
    }

    // Initialization
    fun bindViews() {
        // The bottom bars belong to the host activity's layout, not to this fragment's layout, so
        // the lookups go through hostActivity.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        imgIconBottom = hostActivity.findViewById(R.id.imgIconBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)

        // setDataManager writes to imgIconBottom and btnBottom, so this call must stay after the
        // lookups above.
        presenter.setupDataManager()
    }

    fun readArguments() {
        // If the fragment has no arguments, every field keeps its default: 0, false, an empty
        // string or an empty list.
        arguments?.let { args ->
            examId = args.getInt("ARGS_EXAM_ID")
            onboardId = args.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = args.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = args.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = args.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            learningPathType = args.getInt("ARGS_LEARNINGPATH_TYPE")
            courseId = args.getInt("ARGS_COURSE_ID")
            courseSectionId = args.getInt("ARGS_COURSE_SECTION_ID")
            classesId = args.getInt("ARGS_CLASSES_ID")
            contentType = args.getString("ARGS_CONTENT_TYPE") ?: ""
            isFromSchedule = args.getBoolean("ARGS_IS_FROM_SCHEDULE")
            // A missing or null list becomes an empty list, so the size checks in setupContent
            // never see null.
            schedulePathList =
                args.getParcelableArrayList<SchedulePath>("ARGS_SCHEDULE_PATH_LIST") as ArrayList<SchedulePath>? ?: arrayListOf()
        }
    }

    fun loadData() {
        // Without a network nothing is requested, and the view stays as it was.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {

            // A content type not listed below loads nothing.
            when (contentType) {
                "onboard.onboard" -> {
                    presenter.loadOnboardSectionExam(onboardId, onboardSectionId, examId)
                }
                "course.course" -> {
                    // A course exam is loaded in one of three contexts. With onboardId and
                    // learningPathId both 0 it is a plain course. A non-zero onboardId wins even
                    // when learningPathId is also set. Otherwise the learning-path variant is
                    // used.
                    if (onboardId == 0 && learningPathId == 0) {
                        presenter.loadCourseExamDetail(
                            courseId,
                            courseSectionId,
                            examId)
                    } else if (onboardId != 0) {
                        presenter.loadOnboardCourseExam(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                    } else {
                        presenter.loadLearningPathCourseExam(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId)
                    }
                }
                "exam.exam" -> {
                    presenter.loadExamDetail(examId)
                }
                "learning_path.learningpath" -> {
                    presenter.loadLearningPathSectionExam(learningPathId, learningPathSectionId, learningPathType, examId)
                }
                "event.event" -> {
                    presenter.loadClassesExamDetail(classesId, examId)
                }

            }
        }
    }

    // Setup
    fun setupContent() {
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = linearLayoutManager
        // Adds a 16-unit spacing decoration between items; setupContent runs each time
        // showExamDetail is called.
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter
        // dto.isEnabled, computed from the submit count, status and is_allow_test, is used further
        // down only in the non-schedule branch.
        val controller = ExamHintController(hostActivity, mDataManager)
        val dto = controller.buildStatusLabel(
            mExam.progress.count_submit,
            mExam.progress.status,
            mExam.progress.is_allow_test
        )


        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE


            // Colours the back and next icons from the data manager's styling.
            ContentStyles.applyIconTint(mDataManager, iconBackSchedule, iconNextSchedule)

            // A schedule with one entry or none gets no navigation bar at all.
            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE
                // The code treats indexSlot as a 1-based position. For example, with 4 entries and
                // this exam in the second slot, the label reads "2 / 4", the next entry is list[2]
                // and the previous one is list[0]. If no entry matches examId, the index is 0.
                var indexSelected = schedulePathList.firstOrNull { it.slot?.content?.id == examId }
                    ?.indexSlot ?: 0
                tvNameBottomSchedule.text =
                    String.format("%d / %d", indexSelected, schedulePathList.size)
                // The first slot hides the back arrow and the last slot hides the next arrow.
                if (indexSelected == 1) {
                    iconBackSchedule.visibility = View.INVISIBLE
                } else if (indexSelected == schedulePathList.size) {
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                // The next entry is list[indexSelected]; the bound check skips this when the exam
                // is in the last slot. Only an explicit has_permission == false on a
                // "course.coniclex" entry greys out the arrow. A null content or a null permission
                // leaves it active.
                if (indexSelected < schedulePathList.size && schedulePathList[indexSelected].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSelected].slot?.content?.let { it.has_permission == false } == true) {
                        iconNextSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                        iconNextSchedule.isClickable = false
                    }
                }


                // The previous entry is list[indexSelected - 2], and that index only exists when
                // indexSelected > 1. The same permission rule as for the next arrow applies here.
                if (indexSelected > 1 && schedulePathList[indexSelected - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                    if (schedulePathList[indexSelected - 2].slot?.content?.let { it.has_permission == false } == true
                    ) {
                        iconBackSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                        iconBackSchedule.isClickable = false
                    }
                }

                // The click handler repeats the permission check on the next entry and logs
                // instead of navigating when the entry is blocked.
                iconNextSchedule.setOnClickListener { v ->
                    if (schedulePathList[indexSelected].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[indexSelected].slot?.content?.let { it.has_permission == false } == true) {
                            Logger.log("-")
                            return@setOnClickListener
                        }
                    }
                    // Hands the current 1-based position to the host, which handles moving to the
                    // next entry.
                    listener?.onItemRemoved(indexSelected)
                }

                // Positions below 2 have no previous entry, so the click is ignored.
                iconBackSchedule.setOnClickListener { v ->
                    if (indexSelected < 2) return@setOnClickListener
                    if (schedulePathList[indexSelected - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[indexSelected - 2].slot?.content?.let { it.has_permission == false } == true) {
                            Logger.log("-")
                            return@setOnClickListener
                        }
                    }
                    // Hands the current position to the host for moving back, once the previous
                    // entry has passed the permission check.
                    listener?.onItemChanged(indexSelected)
                }
            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            layoutBottomSchedule.visibility = View.GONE
            // Outside a schedule, the normal bottom bar is tied to scrolling, with dto.isEnabled
            // taken from the status label.
            rvItem.toggleBottomOnScroll(linearLayoutManager, layoutBottom, dto.isEnabled)
        }
    }

    fun setupAdapter() {
        if (contentType == "exam.exam") {
            isExamType = true
        }
        // Both mDataManager and mExam must already be set here, and criteria may be null.
        adapter.setData(hostActivity, mDataManager, mExam, classesId, criteria, isExamType)
        adapter.setClickListeners(this, this)
    }

    // Events

    override fun onStartTest() {
        // Starts a test with no particular submission and passes 0 as the last argument.
        TestingActivity.startNonExamActivity(
            hostActivity, mExam, onboardId, onboardSectionId, learningPathId,
            learningPathSectionId, learningPathType, courseId, courseSectionId, classesId, contentType, 0
        )
    }

    override fun onSubmitSelected(mExamProgressSubmit: Exam.Progress.Submit) {
        // Opens TestingActivity for the chosen submission, using its section_id and id, and passes
        // 1 as the last argument.
        TestingActivity.startExamActivity(
            hostActivity, mExam, mExamProgressSubmit.section_id, mExamProgressSubmit.id, onboardId,
            onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseId,
            courseSectionId, classesId, contentType, 1
        )
    }

    // Loading & Error
    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun showError(error: Throwable) {
        // A null message turns into the text "null" through toString, and ServiceResult then
        // handles the throwable itself.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showEmptyView() {
        imgIconBottom.visibility = View.VISIBLE
        imgIconBottom.setImageResource(R.drawable.ic_v2_total_time)
        // A test_time type of 0 shows the "unlimited" dictionary entry. Any other type formats the
        // duration, truncated to an Int, as hours and minutes.
        val timeStr = if (mExam.condition.test_time.type == 0) {
            mDataManager.getDict("unlimited")
        } else {
            DateFormatter.formatHoursMinutes(
                mDataManager,
                mExam.condition.test_time.duration.toInt()
            )
        }
        tvNameBottom.text = timeStr
        // The button label is a dictionary lookup keyed by status_label; a null label looks up the
        // empty key.
        btnBottom.text = mDataManager.getDict(mExam.progress.status_label ?: "")
        // This starts the same test as onStartTest.
        btnBottom.setOnClickListener {
            TestingActivity.startNonExamActivity(
                hostActivity, mExam, onboardId, onboardSectionId, learningPathId,
                learningPathSectionId, learningPathType, courseId, courseSectionId, classesId, contentType, 0
            )
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // Tints the bottom icon and button with the primary colour. This needs bindViews to have
        // assigned both views, because lateinit throws otherwise.
        imgIconBottom.setColorFilter(Color.parseColor(mDataManager.primaryColor), PorterDuff.Mode.SRC_IN)
        btnBottom.applyBackgroundTint(mDataManager.primaryColor)
    }
    // Data display
    override fun showExamDetail(mExam: Exam, mCriteria: Criteria?) {
        this.mExam = mExam
        this.criteria = mCriteria

        // The adapter is filled before setupContent attaches it to the list.
        setupAdapter()
        setupContent()

        // Only exams that allow testing ask the presenter to show the empty state.
        if (mExam.progress.is_allow_test) {
            presenter.showEmpty()
        }
    }

    override fun onDependencyBlocked() {
        // Inside a learning path, the prerequisite screen also gets the section, type and schedule
        // list. In every other case it gets only the exam id.
        if (contentType == "learning_path.learningpath") {
            PrerequisiteActivity.startWithSchedule(
                hostActivity,
                learningPathId,
                learningPathSectionId,
                examId,
                learningPathType = learningPathType,
                contentType = "exam.exam",
                schedulePathList = schedulePathList
            )
        } else {
            PrerequisiteActivity.startForContent(
                hostActivity,
                examId,
                "exam.exam"
            )
        }
    }

    override fun showMessageRes(resId: Int) {
        // Uses mDataManager, so setDataManager must have been called before this message can be
        // shown.
        ServiceResult.onAlertError(hostActivity, resId, mDataManager)
    }

}
