/*
 * Shows the material list of either a class or a course, chosen by which Parcelable extra the
 * launching Intent carries, and sends taps on its slots to the matching content screen. onCreate
 * injects the presenters and adapter, reads the extras, runs the bottom-bar presenter hooks and
 * then loads data. The presenter answers through the SectionListView callbacks, which store the
 * DataManager, slot list or section list and rebuild the adapter. Child screens are opened for
 * result with request code 999, and their "requestCode" extra decides whether this screen
 * finishes, passes the result on, or reloads. File slots and permission results are handed to
 * presenterFile.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import app.learning.CourseContentAdapter
import dialog.ErrorDialogHelper
import app.di.material.DownloadItemListener
import app.ui.helpers.setBackgroundColor
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*
import logging.Logger
import app.material.slots.MaterialSlotAdapter
import ui.section.SectionListPresenter
import ui.section.SectionListView

/**
 * Serves as the presenter's view, the adapter's slot click and download listener, and the
 * confirm-dialog listener, so all of these callbacks land on this one instance.
 */
class MaterialActivity :
    BaseMvpActivity(),
    SectionListView,
    MaterialSlotAdapter.SlotClickListener,
    DownloadItemListener,
    ConfirmDialog.ConfirmListener {

    /**
     * Injected in onCreate by activityComponent.inject(this); because the property is lateinit,
     * any use before that call throws.
     */
    @Inject
    lateinit var presenter: SectionListPresenter

    @Inject
    lateinit var adapter: CourseContentAdapter

    /**
     * Takes file slots and runtime permission results; init must run with this activity and its
     * lifecycle before setup is called from a click.
     */
    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * Set only by showDataManager. setupContent, the bottom-bar callbacks, showMessageRes and the
     * prerequisite dialog all read it, so that callback must have run first.
     */
    private lateinit var mDataManager: DataManager

    /**
     * readIntentExtras fills at most one of classes and course, and which one is non-null selects
     * class mode or course mode in every method below.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    /**
     * Filled by showSlots and read only by the class branch of setupContent.
     */
    private lateinit var mSlotList: SlotList
    /**
     * Filled by showMaterials and read only by the course branch of setupContent.
     */
    private lateinit var mSectionList: ArrayList<Material>
    /**
     * The onboard and learning-path ids stay 0 unless startForCourse passes them, and loadData
     * treats 0 as not set.
     */
    private var mOnboardId: Int = 0
    private var mOnboardSectionId: Int = 0
    private var mLearningPathId: Int = 0
    private var mLearningPathSectionId: Int = 0
    private var mLearningPathType: Int = 0
    private var fromSchedule: Boolean = false

    companion object {

        /**
         * Launches in class mode. Request code 999 is the one onActivityResult checks, so a nested
         * MaterialActivity reports back through the same path.
         */
        fun start(activity: Activity, mClasses: Classes, fromSchedule: Boolean) {
            val intent = Intent(activity, MaterialActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", fromSchedule)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Launches in course mode. The extra keys must match those read in readIntentExtras, and
         * an id of 0 is treated as not set.
         */
        fun startForCourse(
            activity: Activity,
            mCourse: Course,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int,
            fromSchedule: Boolean
        ) {
            val intent = Intent(activity, MaterialActivity::class.java)
            intent.putExtra("EXTRAS_COURSE", mCourse)
            intent.putExtra("EXTRAS_ONBOARD_ID", onboardId)
            intent.putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
            intent.putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", fromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

    }

    /**
     * The returned layout must hold the toolBar, recyclerView, emptyView and bottom-bar views
     * reached through the synthetic import.
     */
    override fun getLayoutResId(): Int {
        return com.talsazo.blcp.R.layout.view_recyclerview_toolbar_bottom_click
    }

    /**
     * The order matters: inject comes before attachView and init, and the extras must be read
     * before updateBottomLayout and loadData, which branch on classes and course.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.init(this, lifecycle)

        readIntentExtras()
        updateBottomLayout()
        loadData()

    }

    override fun onDestroy() {

        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()

    }

    /**
     * Back returns RESULT_OK with no Intent, so a caller that handles results the way
     * onActivityResult below does falls through to its reload branch.
     */
    override fun onBackPressed() {

        setResult(Activity.RESULT_OK)
        super.onBackPressed()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar up arrow is handled as back, so it also sets RESULT_OK.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results from screens launched with 999 that end with RESULT_OK are acted on;
        // cancelled results are ignored.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val resultIntent = Intent()
            // When data is null this value is null, and a missing extra gives 999, so both cases
            // reach the final else branch.
            val intentResultCode = data?.getIntExtra("requestCode", 999)
            // Code 101 is passed to this screen's own caller and the screen closes, so the result
            // walks back up a chain of MaterialActivity screens. onConfirmed sends the same code.
            if(intentResultCode == 101) {
                resultIntent.putExtra("requestCode", 101)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            } else if (intentResultCode == 102) {
                resultIntent.putExtra("requestCode", 102)
                setResult(Activity.RESULT_OK, resultIntent)
            } else {
                // Any other result hides the bottom bar, then reruns the same bottom-bar setup and
                // load that onCreate does.
                layoutBottom.visibility = View.GONE
                updateBottomLayout()
                loadData()
            }
        }

    }

    /**
     * The Classes extra wins: when it is present the course extras are not read at all. Absent
     * ints default to 0 and an absent boolean to false.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            if (extras.getParcelable<Classes>("EXTRAS_CLASSES") != null) {
                classes = extras.getParcelable("EXTRAS_CLASSES")
            } else {
                course = extras.getParcelable("EXTRAS_COURSE")
                mOnboardId = extras.getInt("EXTRAS_ONBOARD_ID")
                mOnboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
                mLearningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
                mLearningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
                mLearningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
            }
            fromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
        }
    }

    /**
     * Which presenter hooks run depends on the mode. In course mode the enroll condition picks one
     * of two hooks or hides the bar outright, and the bar itself is bound in showHome, showEmpty
     * or showRetry.
     */
    fun updateBottomLayout() {
        presenter.onDataManagerReady()
        presenter.onRefreshClicked()
        if (classes != null) {
            presenter.onHomeClicked()
        }
        if (course != null) {
            // Course mode needs enroll_condition to be non-null.
            val enrollCondition = course!!.enroll_condition!!
            // The blocked check runs first, so it takes precedence over a clickable condition.
            if (EnrollmentHelper.isEnrollBlocked(enrollCondition)) {
                presenter.onRetryClicked()
            } else if (EnrollmentHelper.isEnrollClickable(enrollCondition)) {
                presenter.onEmptyClicked()
            } else {
                layoutBottom.visibility = View.GONE
            }
        }
    }

    fun loadData() {
        // When the network check fails, nothing is requested and the list stays as it was.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (classes != null) {
                presenter.loadClassSlots(classes!!.id)
            }
            if (course != null) {
                // With both ids 0, plain course sections load. An onboard id takes precedence over
                // a learning-path id: onboard 5 with path 9 loads the sections of onboard 5.
                if (mOnboardId == 0 && mLearningPathId == 0) {
                    presenter.loadCourseSections(course!!.id)
                } else {
                    if (mOnboardId != 0) {
                        presenter.loadOnboardSections(mOnboardId, mOnboardSectionId, course!!.id)
                    } else {
                        presenter.loadLearningPathSections(
                            mLearningPathId,
                            mLearningPathSectionId,
                            mLearningPathType,
                            course!!.id
                        )
                    }
                }
            }
        }
    }

    override fun showDataManager(mDataManager: DataManager) {
        // Save instance for later usage
        this.mDataManager = mDataManager
        // Setup header background color
        setBackgroundColor(toolBar, mDataManager.headerBackgroundColor)
    }

    /**
     * Sets the toolbar title from the "material" dictionary entry, which needs mDataManager.
     */
    fun setupToolbarSectionList() {
        setupToolbarHeaderColor(toolBar, mDataManager.getDict("material"), mDataManager)
    }

    /**
     * Configures the adapter from the data the current mode received and sets how many top-level
     * rows it shows.
     */
    fun setupContent() {
        if (classes != null) {
            val slotAll = mSlotList.material_data2.session_all
            val slotListAll = ArrayList<Material>()
            // Materials whose slot_list is empty are dropped from both lists before use.
            for (item in slotAll) if (item.slot_list.isNotEmpty()) slotListAll.add(item)
            val slotList = mSlotList.material_data2.session_list
            val slotsList = ArrayList<Material>()
            for (item in slotList) if (item.slot_list.isNotEmpty())  slotsList.add(item)

            // There is one row when neither list has materials, and two otherwise. For example,
            // session_all [A with no slots, B with two] and an empty session_list give slotListAll
            // [B], an empty slotsList and a size of 2.
            val size = if (slotListAll.isEmpty() && slotsList.isEmpty()) 1 else 2

            // Only the first remaining all-session material is passed, and null is passed when
            // none remain.
            if(slotListAll.isNotEmpty()) {
                adapter.setupWithClasses(
                    this, mDataManager, classes!!, mSlotList.material_count_list,
                    slotListAll[0], slotsList, true, fromSchedule, mLearningPathType
                )
            } else {
                adapter.setupWithClasses(
                    this, mDataManager, classes!!, mSlotList.material_count_list,
                    null, slotsList, true, fromSchedule, mLearningPathType
                )
            }


            adapter.setItemCount(size)
        }
        if (course != null) {
            adapter.setupWithCourse(
                this, mDataManager, course!!, mSectionList, true, fromSchedule, mLearningPathType
            )
            // is_access_content must be non-null: false gives 2 rows and true gives 3.
            val hasComponent = course!!.is_access_content!!
            if (!hasComponent)
                adapter.setItemCount(2)
            else adapter.setItemCount(3)
        }
        adapter.setClickListener(this)
    }

    /**
     * Runs on every data callback, replacing the layout manager and reattaching the same adapter.
     */
    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    override fun showLoading() {
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun showHome() {
        bindClassCheckInBottom(layoutBottom, tvNameBottom, btnBottom, classes!!, mDataManager)
    }

    override fun showEmpty() {
        bindCourseSlotBottom(
            layoutBottom,
            tvNameBottom,
            btnBottom,
            course!!,
            mDataManager,
            mOnboardId,
            mOnboardSectionId,
            mLearningPathId,
            mLearningPathSectionId,
            mLearningPathType,
            this
        )
    }

    override fun showRetry() {
        bindCourseBottom(layoutBottom, tvNameBottom, btnBottom, course!!, mDataManager, this)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showFailure() {}

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    /**
     * setupContent reads this field, so the assignment must come before the rebuild.
     */
    override fun showSlots(mSlotList: SlotList) {
        this.mSlotList = mSlotList
        setupContent()
        setupRecyclerView()
    }

    /**
     * Follows the same store-then-rebuild order for course sections.
     */
    override fun showMaterials(mSectionList: ArrayList<Material>) {
        this.mSectionList = mSectionList
        setupContent()
        setupRecyclerView()
    }

    /**
     * A non-null mClasses takes the class branch and a non-null mCourse takes the course branch;
     * when both are set, both run.
     */
    override fun onChildItemClicked(
        mClasses: Classes?,
        mCourse: Course?,
        mOnboard: Onboard?,
        mMaterial: Material,
        mSlot: Slot,
        isComponentAt: Boolean?
    ) {
        mClasses?.let {
            // The slot's content and its type code must be non-null. Indexes other than 0, 1, 3,
            // 4, 7 and 8 match no branch and do nothing.
            when (SlotHelper.getContentTypeIndex(mSlot.content!!.content_type?.code!!)) {
                0, 1 -> {
                    // Open video detail page
                    MaterialVdoAudioActivity.startForClasses(
                        this, mClasses,
                        mMaterial.id, mSlot.id
                    )
                }
                4 -> {
                    // Open exam detail page
                    ExamDetailActivity.launchForClasses(
                        this, mClasses.id, mSlot.content.id, "event.event"
                    )
                }
                3 -> {
                    // Open document page
                    MaterialDocActivity.start(this, mClasses, mSlot, 1)
                }
                7 -> {
                    // Open weblink page
                    MaterialWeblinkActivity.start(
                        this, mClasses, mSlot
                    )
                }
                // File slots start no screen; they go to presenterFile in mode 0, with the class
                // id as the section id.
                8 -> {
                    // Open file
                    presenterFile.setup(
                        mode = 0,
                        sectionId = mClasses.id,
                        slotId = mSlot.id
                    )
                }
            }
        }
        mCourse?.let {
            // Open detail page
            val strDependency = SlotHelper.buildDependencyNames(mSlot, "course.course")
            // Any unmet dependency names block opening, and they are shown in an error dialog
            // titled with the "prerequisite" dictionary entry.
            if (strDependency != "") {
                val errorDialog = ErrorDialogHelper(this)
                errorDialog.showErrorDialog(
                    mDataManager.getDict("prerequisite"),
                    strDependency,
                    false
                )
            } else {
                // Open enrolled
                val canNoEnroll = EnrollmentHelper.isPendingNotStartable(mCourse.transaction)

                // When isPendingNotStartable is true for the course transaction, exam slots return
                // from the whole method and other slots open only if is_preview is true. Otherwise
                // every slot opens.
                if (canNoEnroll) {
                    if (mSlot.content!!.content_type?.code == "exam.exam")
                        return
                    // is_preview must be non-null on this path.
                    if (mSlot.is_preview!!)
                        openContent(mCourse, mMaterial, mSlot)
                } else {
                    openContent(mCourse, mMaterial, mSlot)
                }
            }
        }
    }

    /**
     * Delegates to SlotHelper, passing the onboard and learning-path ids this screen was opened
     * with and this activity as the last argument.
     */
    private fun openContent(
        mCourse: Course,
        mMaterial: Material,
        slot: Slot
    ) {
        SlotHelper.openCourseMaterial(
            this,
            mCourse,
            mMaterial,
            slot,
            mOnboardId,
            mOnboardSectionId,
            mLearningPathId,
            mLearningPathSectionId,
            mLearningPathType,
            "course.course",
            this
        )
    }

    override fun onCancelled() {}

    /**
     * Confirming enrollment returns code 101 and closes, which a parent MaterialActivity's
     * onActivityResult then passes upward in turn.
     */
    override fun onConfirmed(event: Int) {
        if (event == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            val intent = Intent()
            intent.putExtra("requestCode", 101)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * Course mode calls setup in mode 1 with every argument. Class mode uses mode 0 with only the
     * class id and slot id, the same call a class file tap makes.
     */
    override fun fileDownloadedItemClicked(
        id: Int,
        result: Int,
        number: Int,
        itemRes: Int,
        mClassesId: Int,
        startLoad: Int,
        slotId: Int
    ) {
        if (course != null)
            presenterFile.setup(
                1,
                id,
                result,
                number,
                itemRes,
                mClassesId,
                startLoad,
                slotId
            )
        if (classes != null)
            presenterFile.setup(
                mode = 0,
                sectionId = mClassesId,
                slotId = slotId
            )
    }

    /**
     * Permission results are forwarded to presenterFile after the default handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
