/*
 * Shows a course's enrollment detail as a list, with either an enroll bar or, when opened from a
 * schedule, a previous/next bar over the schedule's slots. onCreate injects dependencies, attaches
 * the presenter and reads arguments. onViewCreated binds bars from the host activity and asks the
 * presenter to load detail for a standalone, onboarding or learning-path course. The presenter
 * answers through showEnrollInfo, which stores the results and runs an identification step.
 * onContinueMaterial then fills the adapter, sets up the list and bars, and calls
 * presenter.onViewReady; refresh fills the enroll bar and hides the loading state.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.IndexListener
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.identification.IdentificationHelper
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.SlotHelper as FileIconUtil
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.NullSafeUtil
import com.talsazo.hrd.util.TagViewHelper
import com.santalu.emptyview.EmptyView
import app.di.material.DownloadItemListener
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.toggleBottomOnScroll
import javax.inject.Inject
import logging.Logger
import app.course.adapter.CourseViewHolder

/**
 * Acts as the presenter's EnrollView and as the listener for adapter rows, downloads, tags and
 * identification, so those collaborators call back into this one instance.
 */
class CourseEnrollFragment : BaseMvpFragment(), EnrollView, CourseViewHolder.CourseActionListener, DownloadItemListener,
    TagViewHelper.TagClickListener, IdentificationHelper.ContinueListener {

    @Inject
    lateinit var presenter: CourseEnrollPresenter
    @Inject
    lateinit var adapter: EnrollAdapter
    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Set in onAttach by casting the host; schedule navigation reports the current slot position
     * through it.
     */
    private var listener: IndexListener? = null

    /**
     * A value of 0 in these ids means the course is not in that context; loadCourseData and
     * setupAdapterData branch on that.
     */
    private var courseId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    /**
     * Selects the schedule navigation bar instead of the enroll bar in setupListAndBottom.
     */
    private var isFromSchedule = false
    /**
     * Only ever set to true, in setupAdapterData; nothing resets it.
     */
    private var isStandalone = false

    /**
     * Assigned only in setDataManager; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * course and surveyList are assigned in showEnrollInfo, so checkIdentification, onEnrollClick,
     * onTagSelected and refresh must run after it.
     */
    private lateinit var course: Course
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private lateinit var surveyList: SurveyList

    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    private var criteria: Criteria? = null
    /**
     * Ordered schedule entries; indexSlot values are 1-based, so for position p the next entry is
     * at list index p and the previous one at p - 2.
     */
    private var schedulePathList = ArrayList<SchedulePath>()
    override fun getLayoutResId() = R.layout.view_recyclerview
    /**
     * Stays empty here; it is passed as-is to RelatedMaterialActivity.
     */
    private val extrasFilterData = HashMap<String, Any?>()


    /**
     * Inside a learning path the prerequisite screen also gets the section, type and schedule
     * list; otherwise it gets only the course id and content type.
     */
    override fun onDependencyClick() {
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
            return
        }
        PrerequisiteActivity.startForContent(hostActivity, courseId, "course.course")
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    /**
     * These bars belong to the host activity's layout, not the fragment's view, so they are found
     * through hostActivity; this must run before setupListAndBottom or refresh touch them.
     */
    fun bindViews() {
        layoutBottom = hostActivity.findViewById<LinearLayout>(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById<TextViewCustom>(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById<ButtonCustom>(R.id.btnBottom)

        layoutBottomSchedule = hostActivity.findViewById<LinearLayout>(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById<TextViewCustom>(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById<ImageView>(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById<ImageView>(R.id.iconBackSchedule)

        presenter.notifyDataManager()
    }

    /**
     * Missing keys fall back to Bundle defaults (0 or false), and a missing list becomes empty,
     * which is how the one-argument newInstance yields a standalone course.
     */
    fun readArguments() {
        arguments?.let {
            courseId = it.getInt("ARGS_COURSE_ID")
            onboardId = it.getInt("ARGS_ONBOARD_ID")
            onboardSectionId = it.getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = it.getBoolean("ARGS_IS_FROM_SCHEDULE")
            schedulePathList = it.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            learningPathType = it.getInt("ARGS_LEARNINGPATH_TYPE")
        }
    }

    /**
     * Nothing loads without a network. Onboarding is checked before learning path, so onboardId =
     * 3 with learningPathId = 5 loads the onboarding detail.
     */
    fun loadCourseData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (onboardId == 0 && learningPathId == 0) {
                presenter.loadCourseDetail(courseId)
            } else if (onboardId != 0) {
                presenter.loadOnboardCourseDetail(onboardId, onboardSectionId, courseId)
            } else {
                presenter.loadLearningPathCourseDetail(learningPathId, learningPathSectionId, learningPathType, courseId)
            }
        }
    }

    fun setupAdapterData() {
        // Standalone only when all four context ids are zero.
        if (onboardId == 0 && onboardSectionId == 0 && learningPathId == 0 && learningPathSectionId == 0) {
            isStandalone = true
        }
        adapter.setData(
            hostActivity, dataManager, course, publicRequest, obsaren, surveyList, onboardId, onboardSectionId,
            learningPathId, learningPathSectionId, learningPathType, isFromSchedule, criteria, isStandalone
        )
        adapter.setClickListeners(this, this)
        adapter.setMaterialFileClickListener(this)
    }

    fun checkIdentification() {
        // Loading is shown here and hidden later in refresh.
        showLoading()
        val identification = course.identification
        // With identification data, IdentificationHelper gets this fragment as its
        // ContinueListener and is expected to call onContinueMaterial; without it, the flow
        // continues at once.
        if (identification != null) {
            val identificationHelper = IdentificationHelper(this)
            identificationHelper.startSection(course.id, identification, dataManager, lifecycle, hostActivity)
        } else {
            onContinueMaterial()
        }
    }

    /**
     * Both the layout manager and the adapter go on the same RecyclerView; the schedule branch
     * also needs schedulePathList and the other branch needs course.enroll_condition.
     */
    fun setupListAndBottom() {
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(R.id.rvItem).layoutManager = linearLayoutManager
        requireView().findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE
            ContentStyles.applyIconTint(dataManager, iconBackSchedule, iconNextSchedule)

            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE
                // The slot whose content id equals courseId gives the position; if none matches,
                // indexSlot is 0, the counter reads 0 / n and the next arrow targets the first
                // entry.
                val indexSlot = schedulePathList.firstOrNull { it.slot?.content?.id == courseId }?.indexSlot ?: 0

                // With 5 entries and this course third, the counter reads "3 / 5"; the back arrow
                // hides at 1 and the next arrow at 5.
                tvNameBottomSchedule.text = String.format("%d / %d", indexSlot, schedulePathList.size)
                if (indexSlot == 1) {
                    iconBackSchedule.visibility = View.INVISIBLE
                } else if (indexSlot == schedulePathList.size) {
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                // Neighbouring "course.coniclex" items without permission disable the navigation icon
                if (indexSlot < schedulePathList.size) {
                    if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[indexSlot].slot?.content?.has_permission == false) {
                            setBackgroundColor(iconNextSchedule, dataManager.buttonDisableColor)
                            iconNextSchedule.setClickable(false)
                        }
                    }
                }
                // For indexSlot = 3 the previous entry is list index 1, checked the same way as
                // the next entry above.
                if (indexSlot > 1) {
                    if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        if (schedulePathList[indexSlot - 2].slot?.content?.has_permission == false) {
                            setBackgroundColor(iconBackSchedule, dataManager.buttonDisableColor)
                            iconBackSchedule.setClickable(false)
                        }
                    }
                }

                // The lambdas capture indexSlot as computed now; the position is not recomputed on
                // click.
                iconNextSchedule.setOnClickListener { _ -> onNextSchedule(indexSlot) }
                iconBackSchedule.setOnClickListener { _ -> onBackSchedule(indexSlot) }
            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            layoutBottomSchedule.visibility = View.GONE
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvItem)
            // The enroll bar toggles with list scrolling; enroll_condition!! throws if the course
            // has no enroll condition.
            toggleBottomOnScroll(
                recyclerView,
                linearLayoutManager,
                layoutBottom,
                EnrollmentHelper.isEnrollClickable(course.enroll_condition!!)
            )
        }
    }

    /**
     * View.setOnClickListener makes a view clickable again, so this repeated permission check is
     * what stops moving to a restricted next entry.
     */
    private fun onNextSchedule(indexSlot: Int) {
        if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
            if (schedulePathList[indexSlot].slot?.content?.has_permission == false) {
                Logger.log("-")
                return
            }
        }
        // Hands the current 1-based position to the host; the host decides which entry to show.
        listener?.onItemRemoved(indexSlot)
    }

    private fun onBackSchedule(indexSlot: Int) {
        // Same permission check for the previous entry at list index indexSlot - 2.
        if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
            if (schedulePathList[indexSlot - 2].slot?.content?.has_permission == false) {
                Logger.log("-")
                return
            }
        }
        listener?.onItemChanged(indexSlot)
    }

    /**
     * Order matters: the adapter needs the stored course data before setupListAndBottom attaches
     * it, and the presenter is told the view is ready last.
     */
    override fun onContinueMaterial() {
        setupAdapterData()
        setupListAndBottom()
        presenter.onViewReady()
    }

    override fun onEnrollClick() {
        // Runs only when both section_id and slot_id are set; section_list!! throws if the course
        // has no section list.
        NullSafeUtil.ifBothNotNull(course.enroll_condition?.section_id, course.enroll_condition?.slot_id) { sectionId: Int, slotId: Int ->
            val section = course.section_list!!.asSequence().firstOrNull { it.id == sectionId }
            val slot = section?.slot_list?.asSequence()?.firstOrNull { it.id == slotId }
            // If the section or slot is not found in the course, nothing opens.
            NullSafeUtil.ifBothNotNull(section, slot) { sect, slt ->
                FileIconUtil.openCourseMaterial(
                    hostActivity, course, sect, slt, onboardId, onboardSectionId,
                    learningPathId, learningPathSectionId, learningPathType, "course.course", this
                )
            }
        }
    }

    override fun showEnrollInfo(
        course: Course,
        obsaren: Obsaren?,
        surveyList: SurveyList,
        publicRequest: PublicRequest?,
        criteria: Criteria?
    ) {
        // The fields are stored before checkIdentification, which reads course.
        this.course = course
        this.obsaren = obsaren
        this.surveyList = surveyList
        this.publicRequest = publicRequest
        this.criteria = criteria
        checkIdentification()
    }

    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.startActivity(
            hostActivity, tagItem.name, "tag", course.id, false, extrasFilterData, tagItem.id ?: 0
        )
    }

    override fun fileDownloadedItemClicked(
        id: Int,
        sectionId: Int,
        slotId: Int,
        fileId: Int,
        position: Int,
        courseId: Int,
        allow_download: Int
    ) {
        // Forwards the click unchanged to the file helper, with a fixed leading argument of 1.
        presenterFile.setup(
            1,
            id,
            sectionId,
            slotId,
            fileId,
            position,
            courseId,
            allow_download
        )
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /**
     * The error is logged and shown as a toast, and then ServiceResult handles it.
     */
    override fun showError(error: Throwable) {
        Logger.logError("${error.message}")
        showToast("${error.message}")
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun refresh() {
        // Fills the enroll bar's name and button from the loaded course and context ids, passing
        // this fragment as the listener.
        bindCourseBottom(
            tvNameBottom,
            btnBottom,
            course,
            dataManager,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            this
        )
        // Ends the loading state started in checkIdentification.
        hideLoading()
    }

    override fun showLoading() {
        // view? makes this a no-op when the fragment has no view.
        view?.findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(R.id.emptyView)?.showContent()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement IndexListener.
        listener = context as IndexListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and presenterFile.init, which use the injected
        // objects.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        presenterFile.init(hostActivity, lifecycle, this)
        // Arguments are read here so the ids are set before onViewCreated loads data.
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches so the presenter stops calling back into a destroyed fragment.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button acts as the back button.
            android.R.id.home -> hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results go on to the file helper, which was set up with this fragment in
        // onCreate.
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound and the data manager requested before the load starts.
        bindViews()
        loadCourseData()
    }

    companion object {
        /**
         * Sets only the course id; every other argument falls back to defaults, so the fragment
         * runs standalone.
         */
        fun newInstance(courseId: Int): CourseEnrollFragment {
            CourseEnrollFragment().run {
                val args = Bundle()
                args.putInt("ARGS_COURSE_ID", courseId)
                arguments = args
                return this
            }
        }

        /**
         * Carries the full onboarding, learning-path and schedule context; pass 0 for ids that do
         * not apply.
         */
        fun newInstance(
            courseId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            isFromSchedule: Boolean,
            schedulePathList: ArrayList<SchedulePath>
        ): CourseEnrollFragment {
            CourseEnrollFragment().run {
                val args = Bundle()
                args.putInt("ARGS_COURSE_ID", courseId)
                args.putInt("ARGS_ONBOARD_ID", onboardId)
                args.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
                args.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
                args.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                args.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
                args.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", schedulePathList)
                args.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
                arguments = args
                return this
            }
        }
    }
}
