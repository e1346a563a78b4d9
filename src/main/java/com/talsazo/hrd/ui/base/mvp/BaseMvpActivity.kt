/*
 * Base activity for the app's screens. In onCreate it sets the layout and gives each instance an
 * id that is kept across recreation. It uses that id to look up a dependency component in a map
 * shared by the whole process, so the component survives configuration changes. It then injects
 * its fields and applies the screen-capture block, a black status bar, the screen-width scale and
 * the locale. Subclasses call the bind*Bottom helpers to fill a bottom bar from an item's enroll
 * condition and wire its button to a dialog, the QR scanner, a checklist or a slot opener. The
 * setupToolbar* helpers style the toolbar.
 */
package com.talsazo.hrd.ui.base.mvp

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import app.di.ActivityInjector as ActivityComponent
import app.di.AppComponent
import app.di.AppComponent2
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.DataManagerHolder
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.LanguageSwitcher
import com.talsazo.hrd.util.NullSafeUtil
import com.talsazo.hrd.util.ScreenCaptureGuard
import com.talsazo.hrd.util.SlotHelper
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics

import compat.ColorResolver
import androidx.collection.LongSparseArray as LongKeyedArray
import androidx.core.content.res.ResourcesCompat as DrawableLoader
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds
import app.di.material.DownloadItemListener
import logging.Logger
import app.context.ActivityWrapper
import app.hrd.ui.ScaleState

import java.util.concurrent.atomic.AtomicLong

import javax.inject.Inject

/**
 * Subclasses must override one of the three layout methods, or the layout lookup in onCreate
 * throws.
 */
abstract class BaseMvpActivity : AppCompatActivity() {

    /**
     * Key into the shared components map. It is saved in onSaveInstanceState and read back in
     * onCreate, so a recreated instance finds the same component.
     */
    private var activityId: Long = 0
    /**
     * Null until onCreate assigns it; subclasses read it through activityComponent.
     */
    private var mActivityComponent: ActivityComponent? = null

    // Screens read and set this directly as well as through getBottomVisible/setBottomVisible.
    protected var bottomVisible=false
        /**
         * The setter is renamed because its default JVM name, setBottomVisible, would clash with
         * the setBottomVisible method below; the getter is renamed along with it.
         */
        @JvmName("bottomVisibleFlag") get
        @JvmName("setBottomVisibleFlag") set
    /**
     * Starts true; in this class it changes only through setBottomEnabled and is read only through
     * getBottomEnabled.
     */
    private var bottomEnabled=true

    @Inject
    lateinit var locale: LanguageSwitcher
    @Inject
    lateinit var capture: ScreenCaptureGuard

    @Inject
    lateinit var dataManagerUtils: DataManagerHolder


    /**
     * Read-only access for subclasses, paired with the setBottomVisible and setBottomEnabled
     * methods.
     */
    protected val getBottomVisible:Boolean get() = bottomVisible
    protected val getBottomEnabled:Boolean get()=bottomEnabled

    /**
     * Bar for an Activity item. The button text is the dictionary entry for the enroll condition's
     * code, and the button is tinted with its color. The bar shows only when EnrollmentHelper
     * reports the condition as clickable. Tapping opens an enroll ConfirmDialog that reports to
     * clickListener. A null enroll_condition throws.
     */
    protected fun bindActivityDialogBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mActivity: Activity,
        mDataManager: DataManager,
        clickListener : ConfirmDialog.ConfirmListener
    ) {
        tvNameBottom.text = mActivity.name
        btnBottom.text = mDataManager.getDict(mActivity.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mActivity.enroll_condition!!.color)
        if (EnrollmentHelper.isEnrollClickable(mActivity.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener {
            ConfirmDialog(this,mDataManager,mActivity.name).show(ConfirmDialog.MODE_CONFIRM_ENROLL,clickListener)
        }

    }

    /**
     * Same bar as bindActivityDialogBottom, but the button opens the checklist detail screen
     * instead of a dialog. The course, onboard and learning-path ids are passed through unchanged.
     */
    protected fun bindChecklistBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mActivity: Activity,
        mDataManager : DataManager,
        courseId : Int,
        courseSectionId : Int,
        onboardId : Int,
        onboardSectionId : Int,
        learningPathId : Int,
        learningPathSectionId : Int,
        learningPathType : Int,) {

        btnBottom.text = mDataManager.getDict(mActivity.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mActivity.enroll_condition.color)
        tvNameBottom.text = mActivity.name
        if (EnrollmentHelper.isEnrollClickable(mActivity.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener { view ->
            openChecklistDetail(mActivity, this, courseId, courseSectionId, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, view)
        }
    }


    protected fun setBottomVisible(bottomVisible:Boolean){
        this.bottomVisible=bottomVisible
    }

    /**
     * Check-in bar for a class. The button uses the check-in dictionary word and the DataManager's
     * check-in color, and opens the QR scanner for the class id.
     */
    protected fun bindClassCheckInBottom(
        layoutBottom : LinearLayout,
        tvNameBottom : TextView,
        btnBottom : Button,
        mClasses : Classes,
        mDataManager : DataManager
    ){
        // With no transaction or no progress, the label is left as the layout had it.
        val transactionCheckIn = mClasses.transaction?.progress

        transactionCheckIn?.let { transaction ->
            val userCheckIn = transaction.user_check_in ?: 0
            val userAttendance = transaction.count_check_in?: 0
            // Example: user_check_in 2 and count_check_in 5 give the "you_have_checkedin" text,
            // then 2, then the "out_of" text, then 5. A null count prints as 0.
            tvNameBottom.text =  String.format(
                "%s %d %s %d",
                mDataManager.getDict("you_have_checkedin"),
                userCheckIn,
                mDataManager.getDict("out_of"),
                userAttendance)
        }
        btnBottom.text = mDataManager.getDict("check_in")
        btnBottom.setBackgroundTint(mDataManager.getButtonCheckInColor())
        // The bar ends up visible only if all three hold: the condition is clickable, datetime_end
        // is not past, and is_allow_check_in is true. A null is_allow_check_in hides it, and the
        // inner branch always overrides the VISIBLE set just above.
        if (EnrollmentHelper.isEnrollClickable(mClasses.enroll_condition!!)) {
            layoutBottom.visibility = View.VISIBLE

            if (DateFormatter.isPast(mClasses.datetime_end)) {
                layoutBottom.visibility = View.GONE
            } else if (mClasses.is_allow_check_in == true) {
                layoutBottom.visibility = View.VISIBLE
            } else {
                layoutBottom.visibility = View.GONE
            }
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener { view ->
            openQrCode(this, mClasses, view)
        }
    }

    /**
     * Class version of the enroll-dialog bar. A null class name becomes an empty label and an
     * empty dialog title instead of throwing.
     */
    protected fun bindClassDialogBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mClasses: Classes,
        mDataManager: DataManager,
        clickListener : ConfirmDialog.ConfirmListener
    ) {
        tvNameBottom.text = mClasses.name ?: ""
        btnBottom.text = mDataManager.getDict(mClasses.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mClasses.enroll_condition!!.color)
        if (EnrollmentHelper.isEnrollClickable(mClasses.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener { view ->
            showClassDialog(this, mDataManager, mClasses, clickListener, view)
        }
    }


    /**
     * Course version of the enroll-dialog bar. The dialog comes from showCourseDialog, which
     * requires a non-null course name.
     */
    protected fun bindCourseBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mCourse: Course,
        mDataManager: DataManager,
        clickListener : ConfirmDialog.ConfirmListener
    ) {
        tvNameBottom.text = mCourse.name
        btnBottom.text = mDataManager.getDict(mCourse.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mCourse.enroll_condition!!.color)
        if (EnrollmentHelper.isEnrollClickable(mCourse.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener { view ->
            showCourseDialog(this, mDataManager, mCourse, clickListener, view)
        }
    }



    /**
     * The button opens the course slot that the enroll condition points at, through
     * loadCourseSlot. No course id is passed because the course itself is.
     */
    protected fun bindCourseSlotBottom(
        layoutBottom : LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mCourse : Course,
        mDataManager : DataManager,
        onboardId : Int,
        onboardSectionId : Int,
        learningPathId : Int,
        learningPathSectionId : Int,
        learningPathType : Int,
        listener : DownloadItemListener
    ){

        btnBottom.text = mDataManager.getDict(mCourse.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mCourse.enroll_condition.color)
        tvNameBottom.text = mCourse.name
        if (EnrollmentHelper.isEnrollClickable(mCourse.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener { view ->
            loadCourseSlot(mCourse, this, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, listener, view)
        }
    }
    protected fun setBottomEnabled(bottomEnabled:Boolean){
        this.bottomEnabled=bottomEnabled
    }


    /**
     * The button jumps to the section and slot that the learning path's enroll condition points
     * at, through loadLearningPathSlot.
     */
    protected fun bindLearningPathBottom(
        layoutBottom: LinearLayout,
        tvNameBottom: TextView,
        btnBottom: Button,
        mLearningPath : LearningPath,
        mDataManager: DataManager
    ){
        btnBottom.text = mDataManager.getDict(mLearningPath.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mLearningPath.enroll_condition.color)
        tvNameBottom.text = mLearningPath.name
        if (EnrollmentHelper.isEnrollClickable(mLearningPath.enroll_condition)) {
            layoutBottom.visibility = View.VISIBLE
        } else {
            layoutBottom.visibility = View.GONE
        }
        btnBottom.setOnClickListener { view ->
            loadLearningPathSlot(mLearningPath, this, view)
        }
    }


    /**
     * Shared by every instance in the process, so a component outlives the activity object that
     * created it until onDestroy removes it.
     */
    companion object {
        /**
         * Source of fresh activity ids. It is pushed past any restored id so that new ids don't
         * collide with entries still held in components.
         */
        private val nextActivityId = AtomicLong(0)
        private val components = LongKeyedArray<AppComponent>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before injection, so getLayoutResId overrides must not read injected
        // fields.
        setContentView(getLayoutResId())



        // A restored id is reused and the counter is moved past it. For example, restoring 5 while
        // the counter is at 2 sets the counter to 6. Without a saved bundle, getAndIncrement hands
        // out the counter's value, say 6, and leaves it at 7.
        activityId = savedInstanceState?.getLong("KEY_ACTIVITY_ID")?.also { if (nextActivityId.get() <= it) nextActivityId.set(it + 1) } ?: nextActivityId.getAndIncrement()

        // Create the ConfigPersistentComponent if needed



        val component = if (components.get(activityId) == null) {
            Logger.debug("Creating new ConfigPersistentComponent id=%d", activityId)
            val newComponent=AppComponent2.builder()
                .setApplicationComponent(BaseApplication.from(this).getApplicationComponent())
                .build()
            // Stored under this id so that the instance recreated after a rotation, which restores
            // the same id, reuses it.
            components.put(activityId, newComponent)
            newComponent

        }else{
            Logger.debug("Reusing ConfigPersistentComponent id=%d", activityId)
            components.get(activityId)!!
        }

        // Create the ActivityComponent and reuses cached ConfigPersistentComponent if this is
        // being called after a configuration change.
        mActivityComponent = component.createActivityInjector(ActivityWrapper(this))
        // The lateinit fields locale, capture and dataManagerUtils are filled here, so anything
        // touching them must run after this line.
        mActivityComponent?.injectBase(this)

        // The returned instance is not kept; the call only makes sure the analytics singleton
        // exists for this context.
        FirebaseAnalytics.getInstance(this)
        capture.applyScreenCaptureBlock(window)
        // Code 1 gives a black status bar. A subclass can call setStatusBarTheme(0) afterwards to
        // switch to the accent color.
        setStatusBarTheme(1)
        logScreenWidth()
        locale.applyLocale(this)


    }

    override fun onDestroy() {
        // Only a real finish drops the component. During a rotation isChangingConfigurations is
        // true, so the entry stays for the new instance.
        if (!isChangingConfigurations) {
            Logger.debug("Clearing ConfigPersistentComponent id=%d", activityId)
            components.remove(activityId!!)
        }
        super.onDestroy()
    }

    /**
     * Written under the same key that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("KEY_ACTIVITY_ID", activityId)
    }

    // Screens name their layout under one of three names; each one defaults to the next.
    open fun getLayoutResId(): Int = getLayoutId()

    open fun getLayoutId(): Int = layoutResId()

    /**
     * Reached only when a subclass overrides none of the three, so onCreate fails with this
     * message naming the class.
     */
    open fun layoutResId(): Int = throw IllegalStateException("${javaClass.simpleName} names no layout")


    val activityComponent: ActivityComponent
        // The cast throws if this is read before onCreate has assigned the component.
        get() = mActivityComponent as ActivityComponent

    /**
     * Codes other than 0 and 1 leave the status bar unchanged. Below Lollipop nothing changes
     * either, because statusBarColor needs API 21.
     */
    protected fun setStatusBarTheme(code: Int) {
        when (code) {
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.statusBarColor = ColorResolver.getColor(this, R.color.colorAccent)
                }
            }
            1 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.statusBarColor = ColorResolver.getColor(this, R.color.black)
            }
            else -> {
            }
        }
    }

    /**
     * Makes the toolbar the action bar, with a left-arrow up indicator tinted in the header text
     * color. The built-in title is hidden in favour of the custom toolbarTitle view, whose size
     * comes from text_22 in pixels.
     */
    protected fun setupToolbarHeaderColor(toolBar: Toolbar, titleName: String, mDataManager: DataManager) {
        setSupportActionBar(toolBar)
        var upArrow = DrawableLoader.getDrawable(resources, R.drawable.ic_arrow_left, null)

        // Wrapping lets DrawableCompat tint the arrow on every API level. The !! throws if the
        // drawable cannot be loaded.
        upArrow = DrawableCompat.wrap(upArrow!!)

        // Color.parseColor throws IllegalArgumentException if the header color string is not in a
        // form it accepts, such as #RRGGBB.
        DrawableCompat.setTint(upArrow, Color.parseColor(mDataManager.getHeaderTextColor()))

        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(upArrow)
            setDisplayShowTitleEnabled(false)
        }
        // findViewById returns null when the layout has no toolbarTitle; then only the arrow and
        // action bar are styled.
        val txv = findViewById<TextViewCustom>(ViewIds.toolbarTitle)
        txv?.run {
            visibility = View.VISIBLE
            this.text = titleName
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.text_22))
            setTextColor(mDataManager.getHeaderTextColor())
        }
    }

    /**
     * Differs from setupToolbarHeaderColor only in tinting the arrow black; the title still takes
     * the header text color.
     */
    protected fun setupToolbarBlack(
        toolBar: Toolbar,
        titleName: String,
        mDataManager: DataManager
    ) {
        setSupportActionBar(toolBar)
        var upArrow = DrawableLoader.getDrawable(resources, R.drawable.ic_arrow_left, null)

        upArrow = DrawableCompat.wrap(upArrow!!)

        DrawableCompat.setTint(upArrow, Color.BLACK)

        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(upArrow)
            setDisplayShowTitleEnabled(false)
        }
        val txv = findViewById<TextViewCustom>(ViewIds.toolbarTitle)
        txv?.run {
            visibility = View.VISIBLE
            this.text = titleName
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.text_22))
            setTextColor(mDataManager.getHeaderTextColor())
        }
    }



    /**
     * Same as setupToolbarHeaderColor, then clears the toolbar's AppBarLayout scroll flags so it
     * stays pinned instead of scrolling away.
     */
    protected fun setupToolbarNoScroll(
        toolBar: Toolbar,
        titleName: String,
        mDataManager: DataManager
    ) {
        setSupportActionBar(toolBar)
        var upArrow = DrawableLoader.getDrawable(resources, R.drawable.ic_arrow_left, null)

        upArrow = DrawableCompat.wrap(upArrow!!)

        DrawableCompat.setTint(upArrow, Color.parseColor(mDataManager.getHeaderTextColor()))

        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(upArrow)
            setDisplayShowTitleEnabled(false)
        }
        val txv = findViewById<TextViewCustom>(ViewIds.toolbarTitle)
        txv?.run {
            visibility = View.VISIBLE
            this.text = titleName
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.resources.getDimension(R.dimen.text_22))
            setTextColor(mDataManager.getHeaderTextColor())
        }
        // The cast throws ClassCastException unless the toolbar sits directly inside an
        // AppBarLayout.
        val params = toolBar.layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0

    }

    protected fun showToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * After the default back handling, supportFinishAfterTransition finishes the activity and runs
     * a shared-element return transition if one is set.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        supportFinishAfterTransition()
    }


    /**
     * Does nothing when the enroll condition has no checklist_id. Otherwise it converts the id to
     * Int and launches the checklist detail screen with the activity's id and the context ids.
     */
    private fun openChecklistDetail(
        activity: Activity,
        baseActivity: BaseMvpActivity,
        courseId: Int,
        courseSectionId: Int,
        onboardId: Int,
        onboardSectionId: Int,
        learningPathId: Int,
        learningPathSectionId: Int,
        learningPathType: Int,
        it: View
    ) {
        activity.enroll_condition!!.checklist_id?.let { checklistId ->
            CheckListDetailActivity.launch(
                baseActivity,
                activity,
                checklistId.toInt(),
                activity.id,
                courseId,
                courseSectionId,
                onboardId,
                onboardSectionId,
                learningPathId,
                learningPathSectionId,
                learningPathType
            )
        }

    }

    /**
     * Starts the QR scanner for this class's id.
     */
    private fun openQrCode(activity : BaseMvpActivity, mClasses: Classes, it: View) {
        QRCodeActivity.startForClassesId(activity,mClasses.id)
    }

    private fun showClassDialog(
        activity: BaseMvpActivity,
        mDataManager: DataManager,
        mClasses: Classes,
        clickListener : ConfirmDialog.ConfirmListener,
        it: View
    ) {
        ConfirmDialog(activity,mDataManager,mClasses.name?:"")
            .show(ConfirmDialog.MODE_CONFIRM_ENROLL,clickListener)
    }

    private fun showCourseDialog(
        activity: BaseMvpActivity,
        mDataManager: DataManager,
        mCourse: Course,
        clickListener : ConfirmDialog.ConfirmListener,
        it: View
    ) {
        // Throws if the course name is null, whereas showClassDialog falls back to an empty title.
        ConfirmDialog(activity,mDataManager,mCourse.name!!)
            .show(ConfirmDialog.MODE_CONFIRM_ENROLL,clickListener)
    }


    /**
     * Turns the enroll condition's section_id and slot_id into objects: first the section with
     * that id in section_list, then the slot with that id inside that section. If either id is
     * null, or no matching section or slot is found, nothing opens. section_list itself must not
     * be null.
     */
    private fun loadCourseSlot(
        mCourse : Course,
        activity : BaseMvpActivity,
        onboardId : Int,
        onboardSectionId : Int,
        learningPathId : Int,
        learningPathSectionId : Int,
        learningPathType : Int,
        listener : DownloadItemListener,
        it: View
    ) {
        val enrollCondition = mCourse.enroll_condition!!

        NullSafeUtil.ifBothNotNull(enrollCondition.section_id, enrollCondition.slot_id) { courseSectionId, courseSlotId ->
            val section = mCourse.section_list!!.asSequence().find { s ->
                s.id == courseSectionId
            }

            val slot = section?.slot_list?.asSequence()?.find { s ->
                s.id == courseSlotId
            }

            // SlotHelper opens the material only when both were found, with the content type fixed
            // as course.course.
            NullSafeUtil.ifBothNotNull(section, slot) { courseSection, courseSlot ->
                SlotHelper.openCourseMaterial(
                    activity,
                    mCourse,
                    courseSection,
                    courseSlot,
                    onboardId,
                    onboardSectionId,
                    learningPathId,
                    learningPathSectionId,
                    learningPathType,
                    "course.course",
                    listener
                )
            }
        }
    }

    /**
     * Same section and slot lookup as loadCourseSlot, run against the learning path's own
     * section_list.
     */
    private fun loadLearningPathSlot(
        mLearningPath : LearningPath,
        activity : BaseMvpActivity,
        it: View
    ) {
        val enrollCondition = mLearningPath.enroll_condition!!

        NullSafeUtil.ifBothNotNull(enrollCondition.section_id, enrollCondition.slot_id) { courseSectionId, courseSlotId ->
            val section = mLearningPath.section_list!!.asSequence().find { s ->
                s.id == courseSectionId
            }

            val slot = section?.slot_list?.asSequence()?.find { s ->
                s.id == courseSlotId
            }

            // The slot's content_type code picks the screen. course.course opens course detail and
            // exam.exam opens exam detail, both with the learning path and section ids and zeros
            // for the course and onboard ids. Any other code opens nothing, and a null content,
            // content_type or code throws.
            NullSafeUtil.ifBothNotNull(section, slot) { courseSection, courseSlot ->

                when (slot?.content!!.content_type!!.code!!) {
                    "course.course" -> CourseDetailActivity.startWithSchedule(
                        activity,
                        courseSlot.content!!.id,
                        0,
                        0,
                        mLearningPath.id,
                        courseSection.id
                    )
                    "exam.exam" -> {
                        // Only the exam screen also receives the learning path's type and the
                        // fixed content type learning_path.learningpath.
                        ExamDetailActivity.launchFromSchedule(
                            activity,
                            courseId = 0,
                            courseSectionId = 0,
                            learningPathId = mLearningPath.id,
                            learningPathSectionId = courseSection.id,
                            learningPathType = mLearningPath.type_learning_path,
                            onboardId = 0,
                            onboardSectionId = 0,
                            examId = courseSlot.content!!.id,
                            contentType = "learning_path.learningpath"
                        )
                    }
                }
            }
        }
    }


    /**
     * Stores the current screen width as ScaleState's base size, then logs the value read back
     * from ScaleState under the tag Screen Width.
     */
    protected fun logScreenWidth() {
        ScaleState.setBaseSize(DisplayHelper(this).screenWidth)
        val msg = String.format("%s", ScaleState.getBaseSize())
        Log.d("Screen Width", msg)
    }


}
