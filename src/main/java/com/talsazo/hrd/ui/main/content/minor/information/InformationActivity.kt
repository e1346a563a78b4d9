/*
 * Shows one information screen for exactly one kind of learning item: classes, a course, an
 * onboard, a learning path, or an activity together with its Information. The item arrives as an
 * Intent extra from the launchers in the companion object. onCreate injects dependencies, reads
 * the extras into mutually exclusive fields, asks the presenter for its setup calls, and then
 * either loads course details over the network or binds the local item to the RecyclerView right
 * away. The presenter calls back through the CourseReviewView overrides to fill the toolbar, the
 * bottom bar and the list. Results travel back to the caller through request code 999 and a
 * "requestCode" extra.
 */
package com.talsazo.hrd.ui.main.content.minor.information

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import app.coursereview.CourseReviewPresenter
import app.coursereview.CourseReviewView
import app.coursereview.InformationAdapter
import app.hrd.ui.SpacingItemDecoration
import app.di.material.DownloadItemListener
import app.ui.helpers.setBackgroundColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import logging.Logger

class InformationActivity : BaseMvpActivity(), CourseReviewView, ReviewDialog.ReviewClickListener, DownloadItemListener, ConfirmDialog.ConfirmListener {

    /**
     * Every launcher starts this screen with request code 999, the same code onActivityResult
     * checks, so a nested InformationActivity reports back to the instance that launched it.
     */
    companion object InformationActivityLauncher {

        /**
         * Only launchActivityDetail sets the course id extras, so a screen opened here reads
         * courseId and courseSectionId as 0 and takes the id from the Course object instead.
         */
        fun launchCourse(activity: android.app.Activity, course: Course, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra(InformationActivity.EXTRAS_COURSE, course)
            intent.putExtra(InformationActivity.EXTRAS_ONBOARD_ID, onboardId)
            intent.putExtra(InformationActivity.EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_TYPE, learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        fun launchClasses(activity: android.app.Activity, classes: Classes) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra(InformationActivity.EXTRAS_CLASSES, classes)
            activity.startActivityForResult(intent, 999)
        }

        fun launchOnboard(activity: android.app.Activity, onboard: Onboard) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra(InformationActivity.EXTRAS_ONBOARD, onboard)
            activity.startActivityForResult(intent, 999)
        }

        fun launchLearningPath(activity: android.app.Activity, learningPath: LearningPath, learningPathType: Int) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH, learningPath)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_TYPE, learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Two extras are required on this path: readIntentExtras falls into its final branch and
         * force-reads EXTRAS_INFORMATION, so the Information extra must be present.
         */
        fun launchActivityDetail(activity: android.app.Activity, activityData: Activity, information: Information, courseId: Int, courseSectionId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int) {
            val intent = Intent(activity, InformationActivity::class.java)
            intent.putExtra(InformationActivity.EXTRAS_ACTIVITY, activityData)
            intent.putExtra(InformationActivity.EXTRAS_INFORMATION, information)
            intent.putExtra(InformationActivity.EXTRAS_COURSE_ID, courseId)
            intent.putExtra(InformationActivity.EXTRAS_COURSE_SECTION_ID, courseSectionId)
            intent.putExtra(InformationActivity.EXTRAS_ONBOARD_ID, onboardId)
            intent.putExtra(InformationActivity.EXTRAS_ONBOARD_SECTION_ID, onboardSectionId)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_ID, learningPathId)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_SECTION_ID, learningPathSectionId)
            intent.putExtra(InformationActivity.EXTRAS_LEARNINGPATH_TYPE, learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * These keys are private, so only the launchers above can build a matching Intent.
         */
        private const val EXTRAS_ACTIVITY = "EXTRAS_ACTIVITY"
        private const val EXTRAS_INFORMATION = "EXTRAS_INFORMATION"
        private const val EXTRAS_COURSE = "EXTRAS_COURSE"
        private const val EXTRAS_COURSE_ID = "EXTRAS_COURSE_ID"
        private const val EXTRAS_COURSE_SECTION_ID = "EXTRAS_COURSE_SECTION_ID"
        private const val EXTRAS_ONBOARD = "EXTRAS_ONBOARD"
        private const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"
        private const val EXTRAS_ONBOARD_SECTION_ID = "EXTRAS_ONBOARD_SECTION_ID"
        private const val EXTRAS_LEARNINGPATH = "EXTRAS_LEARNINGPATH"
        private const val EXTRAS_LEARNINGPATH_ID = "EXTRAS_LEARNINGPATH_ID"
        private const val EXTRAS_LEARNINGPATH_SECTION_ID = "EXTRAS_LEARNINGPATH_SECTION_ID"
        private const val EXTRAS_LEARNINGPATH_TYPE = "EXTRAS_LEARNINGPATH_TYPE"
        private const val EXTRAS_CLASSES = "EXTRAS_CLASSES"
    }

    /**
     * These fields are filled by activityComponent.inject in onCreate and must not be touched
     * before that call.
     */
    @Inject lateinit var presenter: CourseReviewPresenter
    @Inject lateinit var adapter: InformationAdapter
    @Inject lateinit var presenterFile: MaterialFileListener

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    /**
     * This is assigned only in showDataManager, and every bind and toolbar method reads it, so the
     * presenter must deliver it before any of them runs or the lateinit access throws.
     */
    private lateinit var dataManager: DataManager

    /**
     * readIntentExtras sets at most one of these; the others stay null, and the null checks
     * elsewhere pick the screen's mode from whichever one is set.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var activity: Activity? = null

    /**
     * These hold the last values passed to showCourseReviews and are handed to the adapter on each
     * bindContent; they stay null until then.
     */
    private var reviewScore: ReviewScore? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null

    /**
     * This is set only in the same branch that sets activity, and is read only inside
     * activity?.let, so it is never read while uninitialized.
     */
    private lateinit var information: Information

    /**
     * Missing extras leave these at 0, and fetchContent treats 0 as "not part of an onboard or
     * learning path".
     */
    private var courseId: Int = 0
    private var courseSectionId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, because presenter is a lateinit injected field;
        // the extras must be read before requestDetailData and fetchContent, because both branch
        // on the fields that readIntentExtras sets.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.init(this, this.lifecycle)
        readIntentExtras()
        requestDetailData()
        fetchContent()
    }

    //region "Read Intent Extras"

    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {

            // The checks run in a fixed order: classes, then course, then onboard, then learning
            // path, and finally activity. If an Intent carried several of these, only the first
            // match would be kept.
            if (extras.getParcelable<Parcelable>(EXTRAS_CLASSES) != null) {
                classes = extras.getParcelable(EXTRAS_CLASSES)
            } else if (extras.getParcelable<Parcelable>(EXTRAS_COURSE) != null) {
                course = extras.getParcelable(EXTRAS_COURSE)
            } else if (extras.getParcelable<Parcelable>(EXTRAS_ONBOARD) != null) {
                onboard = extras.getParcelable(EXTRAS_ONBOARD)
            } else if (extras.getParcelable<Parcelable>(EXTRAS_LEARNINGPATH) != null) {
                learningPath = extras.getParcelable(EXTRAS_LEARNINGPATH)
            } else {
                activity = extras.getParcelable(EXTRAS_ACTIVITY)
                // The !! throws if neither a known item nor an Information extra is present, so an
                // Intent without any of these extras crashes here.
                information = extras.getParcelable<Information>(EXTRAS_INFORMATION)!!
            }

            // Bundle.getInt returns 0 for absent keys, so these lines run for every launch path,
            // including those that never set the ids.
            courseId = extras.getInt(EXTRAS_COURSE_ID)
            courseSectionId = extras.getInt(EXTRAS_COURSE_SECTION_ID)

            onboardId = extras.getInt(EXTRAS_ONBOARD_ID)
            onboardSectionId = extras.getInt(EXTRAS_ONBOARD_SECTION_ID)

            learningPathId = extras.getInt(EXTRAS_LEARNINGPATH_ID)
            learningPathSectionId = extras.getInt(EXTRAS_LEARNINGPATH_SECTION_ID)
            learningPathType = extras.getInt(EXTRAS_LEARNINGPATH_TYPE)
        }
    }

    //endregion
    //region "Presenter"

    fun requestDetailData() {
        // The two unconditional presenter calls come first; the per-type calls then run only for
        // the item type that was read, and for an activity the choice depends on its enroll
        // condition.
        presenter.onDataManagerReady()
        presenter.showErrorMessage()

        if (classes != null) {
            presenter.showEmptyView()
        }

        if (course != null) {
            presenter.showSubmitSuccess()
        }

        if (learningPath != null) {
            presenter.showRetryView()
        }

        activity?.let {
            // The enroll_condition is forced non-null here, and the smart cast lets the else-if
            // reuse it without a second !!. The blocked check wins over the clickable check, and
            // if neither holds, no presenter call is made.
            if (EnrollmentHelper.isEnrollBlocked(it.enroll_condition!!)) {
                presenter.showReviewEditor()
            } else if (EnrollmentHelper.isEnrollClickable(it.enroll_condition)) {
                presenter.showLoginPrompt()
            }
        }
    }

    /**
     * The error is logged, shown as a toast with its message text, and then passed to
     * ServiceResult for further handling.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    /**
     * The manager is stored before the toolbar color is applied, because the later toolbar and
     * bottom-bar callbacks read the stored field.
     */
    override fun showDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
        setBackgroundColor(this.toolBar, dataManager.headerBackgroundColor)
    }

    //endregion
    //region "Toolbars"

    override fun hideReviewInput() {
        // The toolbar title is looked up in the DataManager dictionary under the key
        // "information".
        setupToolbarNoScroll(this.toolBar, dataManager.getDict("information"), dataManager)
    }

    override fun showCourseLoadingStart() {
        // This forces activity to be non-null, so the presenter may only send this callback on the
        // activity path. It forwards all seven context ids as they were read from the Intent.
        bindChecklistBottom(this.layoutBottom, this.tvNameBottom, this.btnBottom, this.activity!!, dataManager, courseId, courseSectionId, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType)
    }

    //endregion
    //region "Activity"

    /**
     * Used to bind each item displayed on the recyclerview
     */
    fun bindContent() {
        // Each block binds one item type, and since only one field is set, in practice only one
        // adapter init runs. The review click listener is attached only for courses, which is what
        // routes onSubmit back here.
        classes?.let {
            adapter.initWithClasses(this@InformationActivity, dataManager, it)
        }

        course?.let {
            adapter.initWithCourse(this@InformationActivity, dataManager, it, reviewScore, reviewMessages, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType)
            adapter.setReviewClickListener(this@InformationActivity)
        }

        onboard?.let {
            adapter.initWithOnboard(this@InformationActivity, dataManager, it)
        }

        learningPath?.let {
            adapter.initWithLearningPath(this@InformationActivity, dataManager, it, learningPathType)
        }

        // The activity lifecycle is passed along with the activity item, so the adapter receives
        // it only in this mode.
        activity?.let {
            adapter.initWithInformation(this@InformationActivity, this@InformationActivity.dataManager, it, information, this@InformationActivity.lifecycle)
        }
    }

    /**
     * Represents what the user sees in the RecyclerView.
     */
    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this@InformationActivity)
        // This check keeps a second SpacingItemDecoration(16) from stacking up when the list is
        // rebuilt, for example after showCourseReviews or a refetch triggered by result code 104.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(SpacingItemDecoration(16))
        }
        recyclerView.adapter = adapter
    }

    //endregion
    //region "Course"

    override fun showCourseReviews(mCourse: Course, reviewScore: ReviewScore?, reviewMessages: ArrayList<ReviewMessage>?) {
        // The review data and the course are stored before the rebind, because bindContent reads
        // these fields. The course is replaced with the presenter's copy, and null score or
        // message lists are passed through unchanged.
        this.reviewMessages = reviewMessages
        this.reviewScore = reviewScore
        this.course = mCourse
        bindContent()
        setupRecyclerView()
    }

    override fun showReviewList() {
        // Each of these bottom-bar callbacks force-unwraps one item field, so the presenter must
        // send only the callback that matches the item type currently shown.
        bindClassCheckInBottom(layoutBottom, tvNameBottom, btnBottom, classes!!, dataManager)
    }

    override fun hideCourseDetail() {
        bindActivityDialogBottom(layoutBottom, tvNameBottom, btnBottom, activity!!, dataManager, this)
    }

    override fun showPostedReview() {
        bindLearningPathBottom(layoutBottom, tvNameBottom, btnBottom, learningPath!!, dataManager)
    }

    override fun showReviewError() {
        bindCourseSlotBottom(layoutBottom, tvNameBottom, btnBottom, course!!, dataManager, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, this)
    }

    /**
     * The review is posted only when the network check passes, and it uses the course's id, so
     * this callback expects course to be set.
     */
    override fun onSubmit(review: String, rating: Int) {
        if (NetworkUtil.isNetworkAvailable(this@InformationActivity, true)) {
            presenter.postReview(review, rating, course!!.id)
        }
    }

    override fun onCancelled() {

    }

    override fun onConfirmed(buttonId: Int) {
        // Only the enroll confirmation ends the screen. It returns RESULT_OK with requestCode 101,
        // the same value onActivityResult forwards, so a chain of these screens closes all the way
        // up.
        if (buttonId == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            val data = Intent()
            data.putExtra("requestCode", 101)
            setResult(RESULT_OK, data)
            finish()
        }
    }
    //endregion
    //region "Fetch Content"

    fun fetchContent() {
        // Only courses are fetched from the network; every other type is bound at once from the
        // Intent data. The onboard id takes priority over the learning path id. For example,
        // onboardId 0 and learningPathId 5 lead to loadLearningPathSectionCourse, while onboardId
        // 3 leads to the onboard load whatever the learning path id is.
        if (course != null) {
            // If the network is unavailable, nothing is loaded, and the list stays as it was.
            if (NetworkUtil.isNetworkAvailable(this@InformationActivity, true)) {
                if (onboardId != 0) {
                    presenter.loadOnboardingSectionCourse(onboardId, onboardSectionId, course!!.id)
                } else if (learningPathId != 0) {
                    presenter.loadLearningPathSectionCourse(learningPathId, learningPathSectionId, learningPathType, course!!.id)
                } else {
                    presenter.loadCourseDetail(course!!.id)
                }
            }
        } else {
            bindContent()
            setupRecyclerView()
        }
    }

    //endregion
    //region "File listener"

    override fun fileDownloadedItemClicked(materialId: Int, materialMode: Int, courseId: Int, courseSectionId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int) {
        // Download clicks are acted on only in course mode, and the ids come from the click
        // itself, not from this screen's fields.
        if (course != null) {
            presenterFile.setup(1, materialId, materialMode, courseId, courseSectionId, onboardId, onboardSectionId, learningPathId)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // If data is null, activityResultCode is null, and no branch runs. A missing "requestCode"
        // extra yields 999, which also matches nothing.
        if ( requestCode == 999 && resultCode == RESULT_OK ) {
            val intent = Intent()
            val activityResultCode = data?.getIntExtra("requestCode", 999)
            // Result code 101 is passed upward and closes this screen.
            if (activityResultCode == 101) {
                intent.putExtra("requestCode", 101)
                setResult(RESULT_OK, intent)
                finish()
            } else if (activityResultCode == 102) {
                intent.putExtra("requestCode", 102)
                setResult(RESULT_OK, intent)
            } else if (activityResultCode == 104) {
                fetchContent()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded so that the file presenter, initialized in onCreate
        // with this activity, can continue the download it requested.
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //endregion
    //region "Activity"

    override fun showLoading() {
        // Loading and content states both switch the layout's emptyView.
        this.emptyView.showLoading()
    }

    override fun hideLoading() {
        this.emptyView.showContent()
    }

    //endregion
    //region "Cancel Back Pressed"

    override fun onBackPressed() {
        // setResult with only a code and no data means the caller receives no "requestCode" extra,
        // so its onActivityResult matches none of the 101, 102 or 104 branches.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    //endregion
    //region "Selections"

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
    //endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button takes the same path as the back key, and the super call still
        // runs afterward.
        if(item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
