/*
 * Shows one exam's detail in a list, and a bottom bar that either starts the test or moves through
 * a schedule. Lifecycle callbacks drive the flow: onAttach, then onCreate (injection and argument
 * reading), then onViewCreated (attach the presenter, bind views, load data). The presenter
 * answers through the ExamView callbacks: showDataReady stores the DataManager, showExam stores
 * the exam and builds the list, and showEmptyState fills in the bottom bar. The contentType
 * argument picks which presenter request runs and which prerequisite screen opens. The same id
 * arguments are passed to TestingActivity.
 */
package app.exam.detail

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback3.IndexListener
import exam.ui.ExamViewHolder
import app.hrd.ui.SpacingItemDecoration
import logging.Logger
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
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
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match.*

class ExamDetailFragment : BaseMvpFragment(), ExamView, ExamViewHolder.StartTestClickListener {
    // Injected in onCreate. It is attached to this view in onViewCreated and detached in
    // onDestroyView, and it sends the show… callbacks below.
    @Inject
    lateinit var presenter: ExamPresenter
    @Inject
    lateinit var adapter: ExamDetailAdapter
    // Set only in showDataReady. bindExam, setupRecyclerView, showEmptyState and showMessageRes
    // read it, so reaching any of them before that callback throws
    // UninitializedPropertyAccessException.
    private lateinit var mDataManager: DataManager
    // Set in showExam. showEmptyState, onStartTest and the non-schedule bottom bar read it, so
    // they need showExam to have run first.
    private lateinit var mExam: Exam
    private var criteria: Criteria? = null
    // The route ids below come from the arguments. A value left at 0 means the key was absent, and
    // loadData relies on that to choose the course request.
    private var examId: Int = 0
    private var isFromSchedule: Boolean = false
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var classesId: Int = 0
    private var contentType: String = ""
    // Ordered schedule entries. Their indexSlot values are used as 1-based positions in
    // setupRecyclerView.
    private var schedulePathList: ArrayList<SchedulePath> = arrayListOf()
    // Set to true in bindExam only when contentType is "exam.exam", and never reset to false
    // afterwards.
    private var isExamType : Boolean = false
    // This bar and the schedule bar below are in the host activity's layout, not this fragment's,
    // so bindViews looks them up through hostActivity.
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var imgIconBottom: ImageView
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView
    // Set in onAttach from the host context. The schedule arrows use it to ask the host to change
    // position.
    private var actionListener: IndexListener? = null

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_match

    // The views are looked up before presenter.onDataReady, because showDataReady, if called from
    // there, tints imgIconBottom and btnBottom right away.
    override fun bindViews() {
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        imgIconBottom = hostActivity.findViewById(R.id.imgIconBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)
        presenter.onDataReady()
    }

    // Bundle getters give 0 or false for missing keys. A missing content type becomes "", which
    // matches no branch in loadData, so no request is sent.
    fun readArguments() {
        arguments?.let {
            examId = it.getInt(ARGS_EXAM_ID)
            onboardId = it.getInt(ARGS_ONBOARD_ID)
            onboardSectionId = it.getInt(ARGS_ONBOARD_SECTION_ID)
            learningPathId = it.getInt(ARGS_LEARNINGPATH_ID)
            learningPathSectionId = it.getInt(ARGS_LEARNINGPATH_SECTION_ID)
            courseId = it.getInt(ARGS_COURSE_ID)
            courseSectionId = it.getInt(ARGS_COURSE_SECTION_ID)
            classesId = it.getInt(ARGS_CLASSES_ID)
            contentType = it.getString(ARGS_CONTENT_TYPE) ?: ""
            isFromSchedule = it.getBoolean(ARGS_IS_FROM_SCHEDULE)
            schedulePathList = it.getParcelableArrayList(ARGS_SCHEDULE_PATH_LIST) ?: arrayListOf()
            learningPathType = it.getInt(ARGS_LEARNINGPATH_TYPE)
        }
    }

    // Injection runs before readArguments so that presenter and adapter exist by onViewCreated.
    // Both steps finish before loadData reads the ids.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        readArguments()
    }

    // attachView comes first because bindViews calls the presenter. loadData comes last, after the
    // views it updates have been bound.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        bindViews()
        loadData()
    }

    // getPrimaryColor must be a string Color.parseColor accepts, such as "#RRGGBB". Otherwise
    // parseColor throws IllegalArgumentException.
    override fun showDataReady(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        imgIconBottom.setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()), PorterDuff.Mode.SRC_IN)
        btnBottom.setBackgroundTint(mDataManager.getPrimaryColor())
    }

    // Logs the message, shows it as a toast, then passes the throwable to ServiceResult for
    // host-level handling. A null message becomes the text "null".
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun showMessageRes(@StringRes messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, mDataManager)
    }

    // The exam and criteria are stored before presenter.onEmptyData and bindExam so that anything
    // they reach reads the new values. setupRecyclerView then attaches the prepared adapter.
    override fun showExam(mExam: Exam, criteria: Criteria?) {
        this.mExam = mExam
        this.criteria = criteria
        presenter.onEmptyData()
        bindExam()
        setupRecyclerView()
    }

    // Nothing is requested when the network check fails, and nothing is requested for an unknown
    // content type.
    override fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when(contentType) {
                "exam.exam" -> {
                    presenter.requestExamDetail(examId)
                }
                "onboard.onboard" -> {
                    presenter.requestOnboardSectionExamDetail(onboardId, onboardSectionId, examId)
                }
                "learning_path.learningpath" -> {
                    presenter.requestLearningPathSectionExamDetail(learningPathId, learningPathSectionId, learningPathType, examId)
                }
                "course.course" -> {
                    // For a course, a non-zero onboardId takes priority over a non-zero
                    // learningPathId. For example, onboardId 4 with learningPathId 9 sends the
                    // onboard request. Both at 0 falls back to the plain course request.
                    if (onboardId != 0) {
                        presenter.requestOnboardSectionCourseSectionExamDetail(onboardId, onboardSectionId, courseId, courseSectionId, examId)
                    }
                    else if (learningPathId != 0) {
                        presenter.requestLearningPathSectionCourseSectionExamDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, examId)
                    }
                    else {
                        presenter.requestCourseExamDetail(courseId, courseSectionId, examId)
                    }
                }
                "event.event" -> {
                    presenter.requestClassesExamDetail(classesId, examId)
                }
            }
        }
    }

    // The adapter receives this fragment as its start-test listener, so a tap in a list row
    // reaches onStartTest.
    fun bindExam() {
        if(contentType == "exam.exam"){
            isExamType = true
        }
        adapter.setup(hostActivity, mDataManager, mExam, classesId, criteria, isExamType)
        adapter.setStartTestClickListener(this)
    }

    // Each call sets a new layout manager, adds a SpacingItemDecoration(16), and rebinds the
    // adapter.
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter

        // A schedule launch hides the test bar. The schedule bar appears only when there are at
        // least two entries.
        if(isFromSchedule){
            layoutBottom.visibility = View.GONE
            ContentStyles.applyIconTint(mDataManager, iconBackSchedule, iconNextSchedule)
            if(schedulePathList.size > 1){
                layoutBottomSchedule.visibility = View.VISIBLE
                // The position is the indexSlot of the entry whose content id equals examId, or 0
                // when none matches. For example, with 5 entries and a match at indexSlot 3, the
                // label reads "3 / 5".
                val currentPosition = schedulePathList.find { it.slot?.content?.id == examId }?.indexSlot ?: 0

                tvNameBottomSchedule.text = String.format("%d / %d", currentPosition, schedulePathList.size)

                // Position 1 hides the back arrow, and position equal to the size hides the next
                // arrow. With a single visible bar these cases do not both occur.
                if(currentPosition == 1){
                    iconBackSchedule.visibility = View.INVISIBLE
                }else if(currentPosition == schedulePathList.size){
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                // A neighbouring TalsazoX course without permission cannot be opened from here
                if(currentPosition < schedulePathList.size){
                    // Because positions are 1-based, index currentPosition is the next entry. At
                    // position 3 of 5 this checks list index 3, the fourth entry.
                    if(schedulePathList[currentPosition].slot?.content?.content_type?.code_sub == "course.coniclex"){
                        if(schedulePathList[currentPosition].slot?.content?.has_permission == false){
                            setBackgroundColor(iconNextSchedule, mDataManager.buttonDisableColor)
                            iconNextSchedule.isClickable = false
                        }
                    }
                }
                // Runs only from position 2 up. Index currentPosition-2 is the previous entry, so
                // position 3 checks list index 1.
                if((currentPosition - 1) > 0){
                    if(schedulePathList[currentPosition-2].slot?.content?.content_type?.code_sub == "course.coniclex"){
                        if(schedulePathList[currentPosition-2].slot?.content?.has_permission == false){
                            setBackgroundColor(iconBackSchedule, mDataManager.buttonDisableColor)
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // The click repeats the permission check, because isClickable = false alone may
                // not stop a listener from running. On success it reports currentPosition through
                // onItemRemoved.
                iconNextSchedule.setOnClickListener{
                    if(schedulePathList[currentPosition].slot?.content?.content_type?.code_sub == "course.coniclex"){
                        if(schedulePathList[currentPosition].slot?.content?.has_permission == false){
                            Logger.info("-")
                            return@setOnClickListener
                        }
                    }
                    actionListener?.onItemRemoved(currentPosition)
                }
                // Positions below 2 have no previous entry, so the click does nothing. Otherwise
                // it checks the previous entry's permission and reports currentPosition through
                // onItemChanged.
                iconBackSchedule.setOnClickListener {
                    if(currentPosition < 2){
                        return@setOnClickListener
                    }
                    if(schedulePathList[currentPosition-2].slot?.content?.content_type?.code_sub == "course.coniclex"){
                        if(schedulePathList[currentPosition-2].slot?.content?.has_permission == false){
                            Logger.info("-")
                            return@setOnClickListener
                        }
                    }
                    actionListener?.onItemChanged(currentPosition)
                }
            }else{
                layoutBottomSchedule.visibility = View.GONE
            }
        }else{
            layoutBottomSchedule.visibility = View.GONE
            // Outside a schedule, the test bar follows scrolling only when the progress allows a
            // test and the exam status code is neither 10 nor 17.
            toggleBottomOnScroll(rvItem, layoutManager, layoutBottom, mExam.progress.is_allow_test && EnrollmentHelper.getExamStatusCode(mExam) != 10 && EnrollmentHelper.getExamStatusCode(mExam) != 17)
        }
    }

    // Fills the test bar with the allowed test time and a button label. The button label is the
    // dictionary entry for the progress status label, using "" when that label is null.
    override fun showEmptyState() {
        imgIconBottom.visibility = View.VISIBLE
        imgIconBottom.setImageResource(R.drawable.ic_v2_total_time)
        // A test-time type of 0 shows the "unlimited" text. Any other type formats the duration as
        // hours and minutes, after truncating it to an Int.
        val currentTime = if (mExam.condition.test_time.type == 0) {
            mDataManager.getDict("unlimited")
        } else {
            DateUtils2.formatHoursMinutes(mDataManager, mExam.condition.test_time.duration.toInt())
        }
        tvNameBottom.text = currentTime
        btnBottom.text = mDataManager.getDict(mExam.progress.status_label ?: "")
        btnBottom.setOnClickListener{
            TestingActivity.startNonExamActivity(hostActivity, mExam,onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, classesId, contentType, 0)
        }
    }

    // Uses the same launch call as the bottom button. It passes every route id so the test screen
    // gets the same context as this one, and ends with the same final value 0.
    override fun onStartTest() {
        TestingActivity.startNonExamActivity(hostActivity, mExam, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, classesId, contentType, 0)
    }

    // Only learning-path content opens the prerequisite screen with schedule context. Every other
    // type opens it for this exam alone, marked "exam.exam".
    override fun onDependencyBlocked() {
        when (contentType) {
            "learning_path.learningpath" -> {
                PrerequisiteActivity.startWithSchedule(hostActivity, learningPathId, learningPathSectionId, examId, learningPathType = learningPathType, contentType = "exam.exam", schedulePathList = schedulePathList)
            }
            else -> {
                PrerequisiteActivity.startForContent(hostActivity, examId, "exam.exam")
            }
        }
    }

    // The cast throws ClassCastException if the host does not implement IndexListener, so only
    // such hosts can hold this fragment.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        actionListener = context as IndexListener
    }

    // Detaching in onDestroyView mirrors attachView in onViewCreated, so presenter callbacks stop
    // once the view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    companion object {
        /**
         * Each value is stored under the key that readArguments reads back. Changing a key in one
         * place without the other makes that argument read as 0, false, "" or empty.
         */
        fun newInstance(examId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, courseId: Int, courseSectionId: Int, classesId: Int, contentType: String, isFromSchedule:Boolean, mSchedulePathList: ArrayList<SchedulePath>): ExamDetailFragment {
            val fragment = ExamDetailFragment()
            val args = Bundle()
            args.putInt(ARGS_EXAM_ID, examId)
            args.putInt(ARGS_COURSE_ID, courseId)
            args.putInt(ARGS_COURSE_SECTION_ID, courseSectionId)
            args.putInt(ARGS_LEARNINGPATH_ID, learningPathId)
            args.putInt(ARGS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            args.putInt(ARGS_ONBOARD_ID, onboardId)
            args.putInt(ARGS_ONBOARD_SECTION_ID, onboardSectionId)
            args.putInt(ARGS_CLASSES_ID, classesId)
            args.putString(ARGS_CONTENT_TYPE, contentType)
            args.putBoolean(ARGS_IS_FROM_SCHEDULE, isFromSchedule)
            args.putParcelableArrayList(ARGS_SCHEDULE_PATH_LIST, mSchedulePathList)
            args.putInt(ARGS_LEARNINGPATH_TYPE, learningPathType)
            fragment.arguments = args
            return fragment
        }

        /**
         * These key strings are private to the companion object, so newInstance is the only way to
         * build arguments this fragment reads.
         */
        private const val ARGS_EXAM_ID = "ARGS_EXAM_ID"
        private const val ARGS_COURSE_ID = "ARGS_COURSE_ID"
        private const val ARGS_COURSE_SECTION_ID = "ARGS_COURSE_SECTION_ID"
        private const val ARGS_ONBOARD_ID = "ARGS_ONBOARD_ID"
        private const val ARGS_ONBOARD_SECTION_ID = "ARGS_ONBOARD_SECTION_ID"
        private const val ARGS_LEARNINGPATH_ID = "ARGS_LEARNINGPATH_ID"
        private const val ARGS_LEARNINGPATH_SECTION_ID = "ARGS_LEARNINGPATH_SECTION_ID"
        private const val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"
        private const val ARGS_CLASSES_ID = "ARGS_CLASSES_ID"
        private const val ARGS_CONTENT_TYPE = "ARGS_CONTENT_TYPE"
        private const val ARGS_IS_FROM_SCHEDULE = "ARGS_IS_FROM_SCHEDULE"
        private const val ARGS_SCHEDULE_PATH_LIST = "ARGS_SCHEDULE_PATH_LIST"
    }
}
