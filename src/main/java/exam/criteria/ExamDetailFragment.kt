/*
 * Shows an exam's detail and criteria in a RecyclerView, with a footer that either lets the user
 * enroll or steps between schedule slots. In onCreate it injects the presenter, attaches itself as
 * the view and reads its arguments. onViewCreated binds footer views from the host activity, then
 * asks the presenter to load by content type. The presenter reports back through the
 * ExamCriteriaView callbacks, and showCriteria builds the list from the stored exam, criteria and
 * dataManager. The host activity must implement both EnrollListener and IndexListener.
 */
package exam.criteria

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback3.IndexListener
import app.exam5.ExamViewHolder
import app.hrd.ui.SpacingItemDecoration
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.applyTint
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
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.NetworkUtil
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger

class ExamDetailFragment : BaseMvpFragment(), ExamCriteriaView, ExamViewHolder.ExamActionListener {
    private var examId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var contentType = ""
    private var isFromSchedule = false
    /**
     * Each slot's indexSlot is read as the 1-based position of its content in this list, which is
     * what the neighbour arithmetic in setupRecyclerView relies on.
     */
    private var schedulePathList = arrayListOf<SchedulePath>()
    @Inject
    lateinit var presenter: ExamCriteriaPresenter
    @Inject
    lateinit var adapter: ExamAdapter
    private lateinit var dataManager: DataManager
    private lateinit var exam: Exam
    private var criteria: Criteria? = null
    /**
     * Set to true only when contentType is "exam.exam" and never reset, so repeated setupAdapter
     * calls keep the first true.
     */
    private var isExamType = false
    private lateinit var enrollListener: EnrollListener
    private var scheduleListener: IndexListener? = null
    // Completion Footer
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var imgIconBottom: ImageView
    // Schedule Footer
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    companion object Factory {
        /**
         * Packs every parameter into the arguments Bundle under the keys readArguments reads back,
         * so the two key sets must stay identical.
         */
        fun newInstance(
            id: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            contentType: String,
            isFromSchedule: Boolean, scheduleList: ArrayList<SchedulePath>
        ): ExamDetailFragment {
            val exameTestFragment = ExamDetailFragment()
            val args = Bundle()
            args.putInt("ARGS_EXAM_ID", id)
            args.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            args.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            args.putString("ARGS_CONTENT_TYPE", contentType)
            args.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            args.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", scheduleList)
            args.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)

            exameTestFragment.arguments = args
            return exameTestFragment
        }
    }

    /**
     * Both casts use as, so a host that lacks either interface throws ClassCastException here,
     * even though scheduleListener is nullable.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        enrollListener = context as EnrollListener
        scheduleListener = context as IndexListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because presenter is a lateinit field filled by the component.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadExam()
    }

    /**
     * The footer views belong to the host activity's layout, not this fragment's, so they are
     * looked up through hostActivity.
     */
    fun bindViews() {
        // Init Footer Completion for Exam
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        imgIconBottom = hostActivity.findViewById(R.id.imgIconBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        // Init Footer Schedule for Course/Exam
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)

        presenter.showExamList()
    }

    /**
     * Missing int and boolean keys read as 0 and false, and a missing string or list becomes an
     * empty value.
     */
    fun readArguments() {
        val args = arguments
        if (args != null) {
            examId = args.getInt("ARGS_EXAM_ID")
            learningPathId = args.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = args.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            contentType = args.getString("ARGS_CONTENT_TYPE") ?: ""
            isFromSchedule = args.getBoolean("ARGS_IS_FROM_SCHEDULE")
            schedulePathList = args.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            learningPathType = args.getInt("ARGS_LEARNINGPATH_TYPE")
        }
    }

    /**
     * Does nothing when the network check fails or contentType matches neither code, so no load
     * callback arrives in those cases.
     */
    fun loadExam() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when (contentType) {
                "exam.exam" -> { presenter.loadExamDetail(examId) }
                "learning_path.learningpath" -> { presenter.loadLearningPathSectionExam(learningPathId, learningPathSectionId, learningPathType, examId) }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * setupAdapter reads dataManager, so showExamDetail must have run before this or the lateinit
     * access throws.
     */
    override fun showCriteria(exam: Exam, criteria: Criteria?) {
        this.exam = exam
        this.criteria = criteria
        presenter.showCriteriaPage()
        setupAdapter()
        setupRecyclerView()
    }

    override fun showExamDetail(dataManager: DataManager) {
        this.dataManager = dataManager
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
        // colour string.
        imgIconBottom.setColorFilter(Color.parseColor(dataManager.primaryColor), PorterDuff.Mode.SRC_IN)
        btnBottom.applyBackgroundTint(dataManager.primaryColor)
    }

    override fun showError(throwable: Throwable) {
        // A throwable with no message is logged and toasted as the text "null".
        Logger.error(throwable.message.toString())
        showToast(throwable.message.toString())
        ServiceResult.onThrowableException(hostActivity, throwable)
    }

    private fun onEnrollClick(view: View) {
        enrollListener.onEnroll(exam.id)
    }

    fun setupAdapter() {
        if (contentType == "exam.exam") {
            isExamType = true
        }
        adapter.bind(hostActivity, dataManager, exam, criteria, isExamType)
        adapter.setStartTestClickListener(this)
    }

    /**
     * With a schedule, the completion footer is hidden and the schedule footer may show; otherwise
     * the schedule footer is hidden and the completion footer is toggled on scroll using
     * exam.is_allow_enroll.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter

        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE
            // Set Color
            ContentStyles.applyIconTint(dataManager, iconBackSchedule, iconNextSchedule)

            // A single-slot schedule has nowhere to move, so the schedule footer is shown only for
            // two or more slots.
            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE
                val currentSchedule = schedulePathList.firstOrNull {it.slot?.content?.id == examId }
                // Example: three slots with this exam at indexSlot 2 gives "2 / 3", a next slot at
                // schedulePathList[2] and a back slot at schedulePathList[0]. If no slot holds
                // examId, index is 0 and the label reads "0 / 3".
                val index = currentSchedule?.indexSlot ?: 0
                tvNameBottomSchedule.text = String.format("%d / %d", index, schedulePathList.size)
                // Check If next is not permission
                if (index == 1) { iconBackSchedule.visibility = View.INVISIBLE }
                else if (index == schedulePathList.size) { iconNextSchedule.visibility = View.INVISIBLE }
                // Guards schedulePathList[index], which is only in range while the 1-based index
                // is below the size.
                if (index < schedulePathList.size) {
                    // The next icon is disabled only when the next slot is "course.coniclex" and
                    // has_permission is false; a null permission leaves it enabled.
                    val cs = schedulePathList[index].slot?.content?.content_type?.code_sub
                    if (cs == "course.coniclex") {
                        if (schedulePathList[index].slot?.content?.has_permission == false) {
                            iconNextSchedule.applyTint(dataManager.buttonDisableColor)
                            iconNextSchedule.isClickable = false
                        }
                    }
                }
                // Check If back is not permission
                if (index > 1) {
                    val cs = schedulePathList[index - 2].slot?.content?.content_type?.code_sub
                    if (cs == "course.coniclex") {
                        if (schedulePathList[index - 2].slot?.content?.has_permission == false) {
                            iconBackSchedule.applyTint(dataManager.buttonDisableColor)
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // setOnClickListener makes a view clickable again, so the permission checks inside
                // the click handlers are what stop moving to a blocked slot.
                iconNextSchedule.setOnClickListener { this.onNextScheduleClick(index, it) }
                iconBackSchedule.setOnClickListener { this.onBackScheduleClick(index, it) }
            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            layoutBottomSchedule.visibility = View.GONE
            rvItem.toggleBottomOnScroll(layoutManager, layoutBottom, exam.is_allow_enroll)
        }
    }

    /**
     * position is the current exam's 1-based index, so schedulePathList[position] is the following
     * slot. Moving forward is reported as onItemRemoved(position) unless that slot is a
     * "course.coniclex" entry without permission.
     */
    private fun onNextScheduleClick(position: Int, view: View) {
        val cs = schedulePathList[position].slot?.content?.content_type?.code_sub
        if (cs == "course.coniclex") {
            if (schedulePathList[position].slot?.content?.has_permission == false) {
                Logger.warn("-")
            } else {
                scheduleListener?.onItemRemoved(position)
            }
        } else { scheduleListener?.onItemRemoved(position) }
    }

    /**
     * Below position 2 there is no earlier slot. Otherwise schedulePathList[position - 2] is
     * checked the same way as in onNextScheduleClick, and the move is reported as
     * onItemChanged(position).
     */
    private fun onBackScheduleClick(position: Int, view: View) {
        if (position < 2) return
        val cs = schedulePathList[position - 2].slot?.content?.content_type?.code_sub
        if (cs == "course.coniclex") {
            if (schedulePathList[position - 2].slot?.content?.has_permission == false) {
                Logger.warn("-")
            } else { scheduleListener?.onItemChanged(position) }
        } else { scheduleListener?.onItemChanged(position) }
    }

    override fun onViewTestDetail() {
        // Always passes "exam.exam" as the type, whatever contentType this fragment was created
        // with.
        PrerequisiteActivity.startForContent(hostActivity, examId, "exam.exam")
    }

    /**
     * Follows the same enroll path as the footer button, using exam.id from the loaded exam rather
     * than the examId argument.
     */
    override fun onStartTest() { enrollListener.onEnroll(exam.id) }

    /* Callback view lifecycle state when load data */
    override fun showLoading() {
        // evContent is accessed with a safe call, so this is skipped when that view is not
        // available.
        evContent?.showLoading()
    }

    override fun hideLoading() {
        evContent?.showContent()
    }

    override fun showMessageRes(resId: Int) {
        // Needs dataManager, so it throws if called before showExamDetail has stored it.
        ServiceResult.onAlertError(hostActivity, resId, dataManager)
    }

    override fun showExamLoading() {
        imgIconBottom.visibility = View.VISIBLE
        imgIconBottom.setImageResource(R.drawable.ic_v2_total_time)
        // Set Time
        tvNameBottom.text = if (0 == exam.condition.test_time.type)
            dataManager.getDict("unlimited")
        else {
            val timeMinute = exam.condition.test_time.duration.toInt()
            DateFormatter.formatHoursMinutes(dataManager, timeMinute)
        }
        // Exam Footer
        btnBottom.text = dataManager.getDict("enroll")
        // Reads exam, so showCriteria must already have stored it before the button is tapped.
        btnBottom.setOnClickListener { this.onEnrollClick(it) }
    }

    /**
     * Implemented by the host activity to start the exam with the given id.
     */
    interface EnrollListener { fun onEnroll(contentId: Int) }
}
