/*
 * Shows one course's detail in a list and drives the bottom bar of its host activity, whether the
 * course is opened on its own, from an onboard section, or from a learning-path section. The host
 * must implement EnrollListener and IndexListener. onCreate injects dependencies, attaches the
 * presenter and reads the arguments. onViewCreated then finds the host's bottom views and asks the
 * presenter to load. Results come back through showCourseWithReview, which feeds the adapter and
 * sets up the list and navigation, or through showCourse, which stores the course and asks the
 * presenter to refresh the bottom bar.
 */
package app.course.fragment

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.IndexListener
import ui.course.CourseViewHolder
import app.di.material.DownloadItemListener
import app.hrd.ui.SpacingItemDecoration
import logging.logError
import logging.logi
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.toggleBottomOnScroll
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import com.santalu.emptyview.EmptyView
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for list rows, waiting dialogs, review dialogs,
 * file downloads and tags, so the adapter and dialogs report back here.
 */
class CourseDetailFragment : BaseMvpFragment(),CourseView,CourseViewHolder.CourseActionListener,
    WaitingDialog2.CancelListener, ReviewDialog.ReviewClickListener,DownloadItemListener,
    TagViewHelper.TagClickListener {
    /**
     * Implemented by the host: onAttach casts the context to it, and both the bottom button and
     * onEnrollClick hand enrolment over to it.
     */
    interface EnrollListener {
        fun onEnrollClicked()
    }

    /**
     * Zero means the id was not supplied. Bundle.getInt returns 0 for a missing key, so after
     * createWithCourseId every id except courseId stays 0.
     */
    private var courseId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    /**
     * Set by fragmentComponent.inject in onCreate; reading any of these injected fields earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: CoursePresenter
    @Inject
    lateinit var adapter: CourseDetailAdapter
    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Filled by showDataManager after bindViews asks the presenter for it. bindAdapter, refresh
     * and the dialogs read it, so it must arrive before them.
     */
    private lateinit var dataManager: DataManager
    /**
     * Set by showCourse or showCourseWithReview. refresh, onDetailClick, onTagSelected and the
     * non-schedule branch of setupRecyclerView read it and throw if no course has loaded.
     */
    private lateinit var course: Course
    private var reviewScore: ReviewScore? = null
    private var criteria: Criteria? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    private lateinit var enrollListener: EnrollListener
    private var indexListener: IndexListener? = null

    /**
     * These views belong to the host activity, not to this fragment's layout; bindViews looks them
     * up on hostActivity.
     */
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    /**
     * isFromSchedule switches the bottom area to previous/next navigation. isStandalone is only
     * ever set to true, in bindAdapter.
     */
    private var isFromSchedule: Boolean = false
    private var isStandalone: Boolean = false
    private var schedulePathList: ArrayList<SchedulePath> = ArrayList()

    /**
     * Passed as it stands to RelatedMaterialActivity in onTagSelected.
     */
    private var extraParams: HashMap<String, Any?> = HashMap()


    companion object Factory {
        // Only the course id is stored, so readArguments leaves the other ids at 0 and loadData
        // takes the plain course-detail path.
        fun createWithCourseId(courseId: Int): CourseDetailFragment {
            val fragment = CourseDetailFragment()
            val args = Bundle()
            args.putInt("ARGS_COURSE_ID", courseId)
            fragment.arguments = args
            return fragment
        }

        fun createFromSchedule(
            courseId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            isFromSchedule: Boolean,
            schedulePathList: ArrayList<SchedulePath>
        ): CourseDetailFragment {
            // Keys here must match those in readArguments exactly; a mismatched key silently reads
            // back as 0, false or an empty list.
            val fragment = CourseDetailFragment()
            val args = Bundle()
            args.putInt("ARGS_COURSE_ID", courseId)
            args.putInt("ARGS_ONBOARD_ID", onboardId)
            args.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            args.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            args.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            args.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            args.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
            args.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * onViewCreated calls this before loadData, and the host's layout must already hold these ids.
     * The last step requests the data manager from the presenter.
     */
    fun bindViews() {
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)

        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)

        presenter.sendDataManagerToView()
    }

    /**
     * Called from onCreate. Without arguments every field keeps its default: ids 0, not from
     * schedule, and an empty path list.
     */
    fun readArguments() {
        val args = arguments
        if (args != null) {
            courseId = args.getInt("ARGS_COURSE_ID")
            onboardId = args.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = args.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = args.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = args.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = args.getBoolean("ARGS_IS_FROM_SCHEDULE")
            schedulePathList = args.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = args.getInt("ARGS_LEARNINGPATH_TYPE")
        }
    }

    /**
     * Nothing loads when the network is unavailable. An onboard id takes precedence over a
     * learning-path id: with onboardId 5 and learningPathId 3 the onboard-section call is made.
     * The plain course detail loads only when both are 0.
     */
    fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (onboardId == 0 && learningPathId == 0) {
                presenter.loadCourseDetail(courseId)
            } else if (onboardId != 0) {
                presenter.loadOnboardSectionCourseDetail(onboardId, onboardSectionId, courseId)
            } else {
                presenter.loadLearningPathSectionCourseDetail(
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    courseId
                )
            }
        }
    }

    /**
     * dataManager and course must already be set, since they go to the adapter along with the
     * review data and ids. This fragment is then registered for enrol, tag, review and file
     * clicks.
     */
    fun bindAdapter() {
        // The course counts as standalone only when all four onboard and learning-path ids are 0.
        if (onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0) {
            isStandalone = true
        }

        adapter.setData(
            hostActivity,
            dataManager,
            course,
            reviewScore,
            reviewMessages,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            isFromSchedule,
            criteria,
            isStandalone
        )

        adapter.setEnrollAndTagListeners(this, this)
        adapter.setReviewClickListener(this)
        adapter.setMaterialFileClickListener(this)
    }

    /**
     * Called after bindAdapter in showCourseWithReview, so the adapter already holds its data when
     * it is attached.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rvItem).addItemDecoration(SpacingItemDecoration(16))
        view!!.findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        // In schedule mode the enrol bar is replaced by previous/next navigation, which is shown
        // only when the path has more than one item.
        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE
            ContentStyles.applyIconTint(dataManager, iconBackSchedule, iconNextSchedule)
            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE

                // Finds the path entry whose content id equals this course. If none matches,
                // currentIndex becomes 0.
                val indexSlot = schedulePathList.firstOrNull {
                    it.slot?.content?.id == courseId
                }?.indexSlot

                // indexSlot is 1-based: the next item sits at currentIndex, the previous one at currentIndex - 2
                val currentIndex = indexSlot ?: 0
                // With 4 items and indexSlot 1 this reads "1 / 4", the back icon is hidden and the
                // next target is schedulePathList[1]. With indexSlot 4 the next icon is hidden and
                // the back target is schedulePathList[2].
                tvNameBottomSchedule.text = String.format("%d / %d", currentIndex, schedulePathList.size)


                if (currentIndex == 1) {
                    iconBackSchedule.visibility = View.INVISIBLE
                } else if (currentIndex == schedulePathList.size) {
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                // A neighbour whose content has the code_sub checked here and has_permission false
                // gets the disabled colour and is made unclickable. A null has_permission does not
                // disable it.
                if (currentIndex < schedulePathList.size) {
                    if (schedulePathList[currentIndex].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[currentIndex].slot?.content?.has_permission == false) {
                            iconNextSchedule.setBackgroundColor(
                                dataManager.buttonDisableColor
                            )
                            iconNextSchedule.isClickable = false
                        }
                    }
                }

                if (currentIndex > 1) {
                    if (schedulePathList[currentIndex - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[currentIndex - 2].slot?.content?.has_permission == false) {
                            iconBackSchedule.setBackgroundColor(
                                dataManager.buttonDisableColor
                            )
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // The click closures capture currentIndex as it is computed here. They repeat the
                // permission check, so a blocked neighbour is also refused at click time.
                iconNextSchedule.setOnClickListener {
                    if(schedulePathList[currentIndex].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[currentIndex].slot?.content?.has_permission == false) {
                            logi("-")
                            return@setOnClickListener
                        }
                    }
                    // Forward navigation is reported to the host through onItemRemoved with the
                    // current 1-based index.
                    indexListener?.onItemRemoved(currentIndex)
                }

                iconBackSchedule.setOnClickListener {
                    // Returns early when the slot is first or was not found, so the index below
                    // never becomes -1 or -2.
                    if (currentIndex < 2) return@setOnClickListener
                    if(schedulePathList[currentIndex-2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[currentIndex-2].slot?.content?.has_permission == false) {
                            logi("-")
                            return@setOnClickListener
                        }
                    }
                    // Backward navigation goes through onItemChanged, also with the current
                    // 1-based index.
                    indexListener?.onItemChanged(currentIndex)
                }
            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            // Outside schedule mode the enrol bar toggles as the list scrolls. enroll_condition
            // must be non-null here, or the !! throws NullPointerException.
            layoutBottomSchedule.visibility = View.GONE
            val recyclerView: RecyclerView = view!!.findViewById(R.id.rvItem)
            recyclerView.toggleBottomOnScroll(
                layoutManager,
                layoutBottom,
                EnrollmentHelper.isEnrollClickable(course.enroll_condition!!)
            )
        }
    }

    override fun showDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /**
     * Shows the error alert for a string resource through ServiceResult, passing dataManager
     * along.
     */
    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    /**
     * A null message becomes the text "null" in both the log and the toast, because toString is
     * called on the nullable value.
     */
    override fun showError(error: Throwable) {
        logError(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Stores the course without touching the adapter; the presenter's refreshView call comes next.
     */
    override fun showCourse(course: Course) {
        this.course = course
        presenter.refreshView()
    }

    /**
     * Replaces all review data, including with nulls, and rebuilds the adapter binding and the
     * list setup on every call.
     */
    override fun showCourseWithReview(
        course: Course,
        reviewScore: ReviewScore?,
        reviewMessages: ArrayList<ReviewMessage>?,
        criteria: Criteria?
    ) {
        this.course = course
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessages
        this.criteria = criteria
        bindAdapter()
        setupRecyclerView()
    }

    /**
     * With the explore config on, the button is disabled and greyed unless enroll_condition.case
     * is 24. Otherwise it takes the condition's colour and is enabled only when is_clickable is
     * true, with null counting as false; that branch needs a non-null enroll_condition.
     */
    override fun refresh() {
        tvNameBottom.text = course.name
        btnBottom.text = dataManager.getDict(course.enroll_condition?.code ?: "")
        if (dataManager.configExploreisEnable && course.enroll_condition?.case != 24) {
            btnBottom.isEnabled = false
            btnBottom.setBackgroundTint(dataManager.buttonDisableColor)
        } else {
            btnBottom.setBackgroundTint(course.enroll_condition!!.color)
            btnBottom.isEnabled = course.enroll_condition?.is_clickable ?: false
        }
        // Prerequisites open as from the header's button; else, inside a learning path the bottom
        // button does nothing, and enrolment goes through the host for standalone or onboard courses.
        btnBottom.setOnClickListener {
            if (course.enroll_condition?.is_dependency == true) onLockedClick() else if (learningPathId == 0) {
                enrollListener.onEnrollClicked()
            }
        }
    }

    /**
     * Both loading methods use view!!, so they throw if called while the fragment has no view.
     */
    override fun showLoading() {
        view!!.findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        view!!.findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    /**
     * The host must implement both interfaces; a context that does not throws ClassCastException
     * here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        enrollListener = context as EnrollListener
        indexListener = context as IndexListener
    }

    /**
     * Injection must come before attachView and presenterFile.init, because both use the injected
     * objects.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        presenterFile.init(hostActivity, lifecycle, this)
        readArguments()
    }

    /**
     * Pairs with attachView in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Home goes back through the host, but the method still returns super's result rather than
     * true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                hostActivity.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Forwards permission results to presenterFile, which was initialised with this fragment in
     * onCreate.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadData()
    }

    override fun onEnrollClick() {
        enrollListener.onEnrollClicked()
    }

    /**
     * Passes the waiting number from enroll_condition, which must be non-null.
     */
    override fun onDetailClick() {
        val dialog = WaitingDialog2(hostActivity, dataManager)
        val enrollCondition = course.enroll_condition!!
        dialog.show(1, this, enrollCondition.waiting_no)
    }

    /**
     * A null request id opens a waiting dialog; a non-null id opens ApproveFlowActivity for that
     * id. The waitlist and preview clicks below follow the same pattern, each with its own dialog
     * mode and flow number.
     */
    override fun onRequestClick(requestId: Int?) {
        if (requestId == null) {
            val dialog = WaitingDialog2(hostActivity, dataManager)
            dialog.show(4, this)
        } else {
            ApproveFlowActivity.start(hostActivity, requestId, 2)
        }
    }

    override fun onWaitlistClick(waitlistId: Int?) {
        if (waitlistId == null) {
            val dialog = WaitingDialog2(hostActivity, dataManager)
            dialog.show(2, this)
        } else {
            ApproveFlowActivity.start(hostActivity, waitlistId, 0)
        }
    }

    override fun onPreviewClick(previewId: Int?) {
        if (previewId == null) {
            val dialog = WaitingDialog2(hostActivity, dataManager)
            dialog.show(5, this)
        } else {
            ApproveFlowActivity.start(hostActivity, previewId, 1)
        }
    }

    override fun onScheduleClick() {
        val dialog = WaitingDialog2(hostActivity, dataManager)
        dialog.show(3, this)
    }

    /**
     * Inside a learning path, the prerequisite screen gets the path ids, the type and the schedule
     * list. Otherwise it gets only the course id. Both pass "course.course" as the content type.
     */
    override fun onLockedClick() {
        if (learningPathId != 0) {
            PrerequisiteActivity.startWithSchedule(
                hostActivity,
                learningPathId,
                learningPathSectionId,
                courseId,
                learningPathType = learningPathType,
                contentType = "course.course",
                schedulePathList = schedulePathList
            )
        } else {
            PrerequisiteActivity.startForContent(hostActivity, courseId, "course.course")
        }
    }

    override fun onCancel() {}

    override fun onSubmit(message: String, score: Int) {}

    /**
     * Forwards the downloaded file's ids to presenterFile with a fixed first argument of 1. The
     * onboard and learning-path ids used here are the parameters, which shadow the fields of the
     * same names.
     */
    override fun fileDownloadedItemClicked(
        id:Int,
        contentId: Int,
        scheduleId: Int,
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        learningPathSectionId: Int
    ) {
        presenterFile.setup(1,id, contentId, scheduleId, onboardId, onboardSectionId, learningPathId, learningPathSectionId)
    }

    /**
     * A tag without an id is passed as 0. Related materials are opened by tag name with source
     * "tag" and this course's id.
     */
    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.startActivity(
            hostActivity,
            tagItem.name,
            "tag",
            course.id,
            false,
            extraParams,
            tagItem.id ?: 0
        )
    }
}
