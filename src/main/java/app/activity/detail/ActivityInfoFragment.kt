/*
 * Shows the detail screen of one learning activity and routes the user's actions on it to other
 * screens and dialogs. The factory methods pack ids into arguments, and onCreate reads them back.
 * After the view is built, loadData picks one presenter request from whichever course, onboard or
 * learning-path ids are non-zero. The presenter answers through showCourseInfo, which stores the
 * activity, checklist, information and criteria, binds the adapter and sets up the list and one of
 * two bottom bars. The adapter's item callbacks land in the listener overrides, which open dialogs
 * or activities with the stored ids.
 */
package app.activity.detail

import app.ui.content.ActivityViewHolder
import app.callback3.IndexListener
import app.checklist.ui.ChecklistViewHolder
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import com.santalu.emptyview.EmptyView
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.toggleBottomOnScroll
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_match.*
import logging.Logger
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as the presenter's view and as the listener for list rows, checklist rows, tags and the
 * waiting dialog; the host context must implement both EnrollListener and IndexListener, or the
 * casts in onAttach throw ClassCastException.
 */
class ActivityInfoFragment : BaseMvpFragment(), CourseEnrollView, ActivityViewHolder.ActionListener, ChecklistViewHolder.ChecklistListener, WaitingDialog2.CancelListener, TagViewHelper.TagClickListener {
    companion object Factory {
        /**
         * Only the activity id is stored, so readArguments leaves every other id at 0, which makes
         * loadData use the stand-alone request and bindAdapter mark the screen stand-alone.
         */
        fun newInstance(activityId: Int): ActivityInfoFragment {
            val fragment = ActivityInfoFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_ACTIVITY_ID", activityId)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Used when the activity is opened from a schedule; the path list carries the whole
         * sequence, so the bottom bar can show a position and step to its neighbours.
         */
        fun newInstanceFromSchedule(
            activityId: Int, courseId: Int, courseSectionId: Int,
            onboardId: Int, onboardSectionId: Int,
            learningPathId: Int, learningPathSectionId: Int, learningPathType: Int,
            isFromSchedule: Boolean, mSchedulePathList: ArrayList<SchedulePath>
        ): ActivityInfoFragment {
            val fragment = ActivityInfoFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_ACTIVITY_ID", activityId)
            bundle.putInt("ARGS_COURSE_ID", courseId)
            bundle.putInt("ARGS_COURSE_SECTION_ID", courseSectionId)
            bundle.putInt("ARGS_ONBOARD_ID", onboardId)
            bundle.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            bundle.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            bundle.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            bundle.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            bundle.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            bundle.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", mSchedulePathList)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface EnrollListener {
        fun onEnroll()
    }

    /**
     * Attached in onCreate and detached in onDestroy, so presenter callbacks only reach this
     * fragment between those two calls.
     */
    @Inject
    lateinit var presenter: ActivityDetailPresenter

    /**
     * Must be assigned before the presenter calls showCourseInfo, because bindAdapter calls setup
     * on it right away.
     */
    lateinit var adapter: CourseEnrollAdapter
    /**
     * Set only through setDataManager; bindAdapter, setupRecyclerView and the dialogs read it, so
     * it has to arrive before showCourseInfo.
     */
    private lateinit var mDataManager: DataManager

    private var activityId = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    private var isFromSchedule = false
    /**
     * Only ever switched to true in bindAdapter, and never back to false.
     */
    private var isStandalone = false
    private var schedulePathList = arrayListOf<SchedulePath>()
    /**
     * Always empty here; it is passed unchanged to RelatedMaterialActivity when a tag is tapped.
     */
    private val extraParams: HashMap<String, Any?> = hashMapOf()

    /**
     * These three are lateinit and filled only in showCourseInfo, so refreshView and the callbacks
     * that read them fail if they run before the first successful load.
     */
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    private var criteria: Criteria? = null

    private lateinit var layoutBottom: LinearLayout
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var btnBottom: ButtonCustom

    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    private lateinit var enrollListener: EnrollListener
    private var listener: IndexListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView, since presenter is a lateinit field filled by
        // the component.
        fragmentComponent.inject(this)
        presenter.attachView(this)

        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_match
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadData()
    }

    override fun initViews() {
        // The bottom bars are looked up in the host activity, not in this fragment's layout, so
        // the host's layout must contain these ids.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)

        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)

        presenter.initDataManager()
    }

    /**
     * Missing keys read as 0 or false, and a missing path list becomes an empty list, which lets
     * both factory methods share this reader.
     */
    fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            activityId = arguments.getInt("ARGS_ACTIVITY_ID")
            courseId = arguments.getInt("ARGS_COURSE_ID")
            courseSectionId = arguments.getInt("ARGS_COURSE_SECTION_ID")
            onboardId = arguments.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = arguments.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = arguments.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = arguments.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = arguments.getBoolean("ARGS_IS_FROM_SCHEDULE")
            schedulePathList = arguments.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            learningPathType = arguments.getInt("ARGS_LEARNINGPATH_TYPE")
        }
    }

    override fun loadData() {
        // Nothing is requested when there is no network, so the empty view stays in whatever state
        // it had.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // The onboard id takes priority over the others. For example, onboardId=4 with
            // courseId=7 still loads the onboard detail, learningPathId=2 with courseId=7 uses the
            // combined path-and-course call, and courseId=7 alone uses the course-section call.
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.loadActivityDetail(activityId)
            } else {
                if (onboardId != 0) {
                    presenter.loadOnboardActivityDetail(onboardId, onboardSectionId, activityId)
                } else {
                    if (learningPathId != 0 && courseId != 0) {
                        presenter.loadLearningPathCourseSectionActivityDetail(learningPathId, learningPathSectionId, learningPathType, courseId, courseSectionId, activityId)
                    } else if (learningPathId != 0 && courseId == 0) {
                        presenter.loadLearningPathActivityDetail(learningPathId, learningPathSectionId, learningPathType, activityId)
                    } else {
                        presenter.loadCourseSectionActivityDetail(courseId, courseSectionId, activityId)
                    }
                }
            }
        }
    }

    fun bindAdapter() {
        // Section ids count too, so a course section id without a course id still keeps the screen
        // from being stand-alone.
        if (courseId == 0 && courseSectionId == 0 && onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0){
            isStandalone = true
        }
        adapter.setup(hostActivity, mDataManager, mActivity, mBaseCheckList, mInformation, courseId, courseSectionId, onboardId, onboardSectionId, learningPathId, learningPathSectionId,learningPathType, criteria, isStandalone)
        // This fragment is passed three times, once for each listener role the adapter needs.
        adapter.setClickListeners(this, this, this)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)

        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // From a schedule, the enroll bar is hidden and the numbered prev/next bar is used
        // instead. That bar shows only when the path has more than one entry.
        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE

            ContentStyles.applyIconTint(mDataManager, iconBackSchedule, iconNextSchedule)

            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE

                //tìm index
                var i = 0
                // indexSlot of the entry whose content id matches is taken as a 1-based position.
                // If nothing matches, or indexSlot is null, i stays 0.
                for (schedulePath in schedulePathList) {
                    if (schedulePath.slot?.content?.id == activityId) {
                        i = schedulePath?.indexSlot ?: 0
                        break
                    }
                }

                // For example, a match with indexSlot 3 in a 5-entry path shows "3 / 5".
                val text = String.format("%d / %d", i, schedulePathList.size)
                tvNameBottomSchedule.text = text

                //set buttons
                if (i == 1) {
                    iconBackSchedule.visibility = View.INVISIBLE
                } else if (i == schedulePathList.size) {
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                // With 1-based i, schedulePathList[i] is the next entry. With i=3 of 5, it checks
                // list[3], the fourth entry.
                if (i < schedulePathList.size) {
                    // Only entries with code_sub "course.coniclex" and has_permission == false
                    // turn the arrow into the disabled colour and non-clickable. A null
                    // has_permission does not count as false.
                    var codeSub = schedulePathList[i].slot?.content?.content_type?.code_sub
                    if (codeSub == "course.coniclex") {
                        val isDisableCourse = schedulePathList[i].slot?.content?.has_permission == false
                        if (isDisableCourse) {
                            iconNextSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                            iconNextSchedule.isClickable = false
                        }
                    }
                }

                // schedulePathList[i - 2] is the previous entry. With i=3, it checks list[1], the
                // second entry, and i must be over 1 to index it.
                if (i > 1) {
                    var codeSub = schedulePathList[i - 2].slot?.content?.content_type?.code_sub
                    if (codeSub == "course.coniclex") {
                        val isDisableCourse = schedulePathList[i - 2].slot?.content?.has_permission == false
                        if (isDisableCourse) {
                            iconBackSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // The handler repeats the permission check, because setOnClickListener can make
                // the view clickable again after it was turned off above. The position i is then
                // passed to the host through onItemRemoved.
                iconNextSchedule.setOnClickListener {
                    val codeSub = schedulePathList[i].slot?.content?.content_type?.code_sub
                    if (codeSub == "course.coniclex") {
                        val isDisableCourse = schedulePathList[i].slot?.content?.has_permission == false
                        if (isDisableCourse) {
                            Logger.info("-")
                            return@setOnClickListener
                        }
                    }

                    listener?.onItemRemoved(i)
                }

                iconBackSchedule.setOnClickListener {
                    // Below position 2 there is no previous entry, so Back does nothing. Otherwise
                    // the host gets i through onItemChanged.
                    if (i < 2) return@setOnClickListener
                    val codeSub = schedulePathList[i - 2].slot?.content?.content_type?.code_sub
                    if (codeSub == "course.coniclex") {
                        val isDisableCourse = schedulePathList[i - 2].slot?.content?.has_permission == false
                        if (isDisableCourse) {
                            Logger.info("-")
                            return@setOnClickListener
                        }
                    }

                    listener?.onItemChanged(i)
                }
            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            layoutBottomSchedule.visibility = View.GONE
            // In the normal flow, the enroll bar hides and shows with scrolling. Whether it is
            // clickable comes from the activity's enroll_condition, which must be non-null here.
            rvItem.toggleBottomOnScroll(layoutManager, layoutBottom, EnrollmentHelper.isEnrollClickable(mActivity.enroll_condition!!))
        }
    }

    override fun showMessageRes(errorCode: Int) {
        ServiceResult.onAlertError(hostActivity, errorCode, mDataManager)
    }

    override fun onEnroll() {
        enrollListener.onEnroll()
    }

    override fun onWaitlist() {
        val dialog = WaitingDialog2(hostActivity, mDataManager)
        // The waiting number from enroll_condition goes to the dialog, along with this fragment as
        // its cancel listener. Each dialog opener in this class passes its own numeric mode.
        dialog.show(1, this, mActivity.enroll_condition!!.waiting_no)
    }

    override fun onCheckIn(mChecklist: CheckList) {
    }

    override fun onDetailClick(i: Int) {
        CheckListDetailActivity.start(
            hostActivity, mActivity, i, activityId, courseId, courseSectionId, onboardId,
            onboardSectionId, learningPathId, learningPathSectionId, learningPathType
        )
    }

    /**
     * With a null id, the WaitingDialog2 path is used. Otherwise ApproveFlowActivity opens for
     * that id. The request, cancel and remove actions differ only in the numbers they pass.
     */
    override fun onRequestEnroll(lessionActiveId: Int?) {
        if (lessionActiveId == null) {
            val dialog = WaitingDialog2(hostActivity, mDataManager)
            dialog.show(2, this)
        } else {
            ApproveFlowActivity.start(hostActivity, lessionActiveId, 0)
        }
    }

    override fun onCancelEnroll(lessionActiveId: Int?) {
        if (lessionActiveId == null) {
            val dialog = WaitingDialog2(hostActivity, mDataManager)
            dialog.show(4, this)
        } else {
            ApproveFlowActivity.start(hostActivity, lessionActiveId, 2)
        }
    }

    override fun onRemove(lessionActiveId: Int?) {
        if (lessionActiveId == null) {
            val dialog = WaitingDialog2(hostActivity, mDataManager)
            dialog.show(5, this)
        } else {
            ApproveFlowActivity.start(hostActivity, lessionActiveId, 1)
        }
    }

    override fun onItemSelected(mChecklist: CheckList) {
        InspectorListActivity.start(hostActivity, activityId, mChecklist.id)
    }

    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        // A missing tag id is sent as 0, and the current activity id goes along as the source.
        RelatedMaterialActivity.startActivity(hostActivity, tagItem.name, "tag", mActivity.id, false, extraParams,
        tagItem.id?:0)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * The order matters here: the fields must be stored before bindAdapter reads them, and the
     * adapter must be set up before setupRecyclerView attaches it to the list.
     */
    override fun showCourseInfo(
            mActivity: Activity, mBaseCheckList: BaseCheckList, mInformation: Information, criteria: Criteria?
    ) {
        this.mActivity = mActivity
        this.mBaseCheckList = mBaseCheckList
        this.mInformation = mInformation
        this.criteria = criteria

        // The presenter is told the load succeeded before the list is built.
        presenter.onRetry()

        bindAdapter()
        setupRecyclerView()
    }

    override fun refreshView() {
        tvNameBottom.text = mActivity.name

        // A null enroll code becomes an empty string before the dictionary lookup, but the color
        // below still requires enroll_condition to be non-null.
        var code = ""
        if (mActivity.enroll_condition?.code != null) {
            code = mActivity.enroll_condition?.code!!
        }
        btnBottom.text = mDataManager.getDict(code)

        btnBottom.setBackgroundTint(mActivity.enroll_condition!!.color)
        // The bottom button and the adapter's onEnroll both forward to the same host
        // EnrollListener.
        btnBottom.setOnClickListener {
            enrollListener.onEnroll()
        }
    }

    override fun onDetail() {
        val dialog = WaitingDialog2(hostActivity, mDataManager)
        dialog.show(3, this)
    }

    override fun onDependency() {
        // Inside a learning path, prerequisites open with the path ids and schedule list. Outside
        // one, only the activity id is sent.
        if (learningPathId != 0) {
            PrerequisiteActivity.startWithSchedule(
                hostActivity, learningPathId, learningPathSectionId, activityId, 0, learningPathType, "activity.activity", schedulePathList
            )
        } else {
            PrerequisiteActivity.startForContent(hostActivity, activityId, "activity.activity")
        }
    }

    override fun onCancel() {
    }

    override fun showError(error: Throwable) {
        // The same message is logged, shown as a toast and then passed to the generic error
        // handler. A null message shows as "null".
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showLoading() {
        // emptyView is null-checked because these calls can come in while the synthetic view is
        // not there.
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        enrollListener = context as EnrollListener
        listener = context as IndexListener
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home acts like the back button, but the result still comes from the superclass.
        if (item.itemId == android.R.id.home) {
            hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
