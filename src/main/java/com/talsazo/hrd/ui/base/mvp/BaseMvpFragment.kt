/*
 * Base fragment that gives each instance a numeric id and keeps an injection component per id in a
 * static map, so the component survives configuration changes. onCreate builds the fragment
 * injector from that component, onSaveInstanceState stores the id, and onDestroy drops the
 * component unless the activity is only changing configuration. A subclass supplies its layout by
 * overriding one of three methods, and the root view is inflated once and then reused. Helper
 * methods bind the bottom bars for activities, classes, courses and learning paths, wiring their
 * buttons to static click handlers, and set up toolbars in the data manager's header color.
 */
package com.talsazo.hrd.ui.base.mvp

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment

import app.checklist.ui.ChecklistViewHolder
import androidx.collection.LongSparseArray
import app.di.AppComponent2
import app.di.AppComponent as ConfigPersistentComponent
import app.di.FragmentInjector as FragmentComponent
import app.context.FragmentWrapper
import app.di.material.DownloadItemListener
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.util.DataManagerHolder
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NullSafeUtil
import com.talsazo.hrd.util.SlotHelper

import logging.Logger

import java.util.concurrent.atomic.AtomicLong

import androidx.core.content.res.ResourcesCompat as FontLoader

abstract class BaseMvpFragment : Fragment() {

    /**
     * These statics are shared by every instance of every subclass and last as long as the process
     * does.
     */
    companion object {
        // Ids handed out to fragments, and the component kept for each id across
        // configuration changes.
        private val sFragmentIdCounter = AtomicLong(0)
        private val sComponentsArray = LongSparseArray<ConfigPersistentComponent>()

        /**
         * A null enroll_condition throws at the !!; a null checklist_id makes the click do
         * nothing.
         */
        private fun onActivityEnrollClicked(mActivity: Activity, clickListener: ChecklistViewHolder.ChecklistListener, view: View) {
            mActivity.enroll_condition!!.checklist_id?.let { clickListener.onDetailClick(it) }
        }

        /**
         * Finds the section whose id equals enroll_condition.section_id, then the slot in it whose
         * id equals slot_id; SlotHelper opens the material with both found objects; section_list!!
         * throws if the course has no section list.
         */
        private fun onCourseEnrollClicked(mCourse: Course, fragment: BaseMvpFragment, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, listener: DownloadItemListener, view: View) {
            NullSafeUtil.ifBothNotNull(
                mCourse.enroll_condition!!.section_id, mCourse.enroll_condition!!.slot_id
            ) { mSectionId, mSlotId ->
                val mSection = mCourse.section_list!!.asSequence().firstOrNull {
                    it.id == mSectionId
                }


                // When no section matched, mSection is null and the safe calls make mSlot null as
                // well.
                val mSlot = mSection?.slot_list?.asSequence()?.firstOrNull {
                    it.id == mSlotId
                }

                NullSafeUtil.ifBothNotNull(
                    mSection, mSlot
                ) { section, slot ->
                    SlotHelper.openCourseMaterial(
                        fragment.getHostActivity(),
                        mCourse,
                        section,
                        slot,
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

        private fun onClassCheckInClicked(fragment: BaseMvpFragment, mClasses: Classes, view: View) {
            // Opens the QR code screen for this class's id from the fragment's host activity.
            QRCodeActivity.startForClassesId(fragment.getHostActivity(), mClasses.id)
        }
    }

    private var mFragmentComponent: FragmentComponent? = null

    /**
     * The cast fails while mFragmentComponent is still null, so this can only be read after
     * onCreate.
     */
    val fragmentComponent: FragmentComponent
        get() = mFragmentComponent as FragmentComponent

    /**
     * Key into sComponentsArray; it is saved in the state bundle so a recreated fragment finds its
     * old component.
     */
    private var fragmentId: Long = 0
    lateinit var dataManagerUtils: DataManagerHolder

    /**
     * Set only when the attaching context implements FragmentHost; otherwise it stays null.
     */
    protected var fragmentHost: FragmentHost? = null
        private set

    private var rootView: View? = null

    protected var loading: Boolean = false
        /**
         * Without the renamed accessors, the property setter and the setLoading function would
         * both compile to setLoading(boolean) and clash.
         */
        @JvmName("setLoadingValue") set

    /** [loading] under the names the fragments use: a property, or isLoading()/setLoading(). */
    protected var isLoading: Boolean
        /**
         * Without these names, the accessors would collide with the isLoading() and setLoading()
         * functions below.
         */
        @JvmName("loadingFlag") get() = loading
        @JvmName("setLoadingFlag") set(value) { loading = value }

    protected fun isLoading(): Boolean = loading

    protected fun setLoading(value: Boolean) { loading = value }

    // Screens name their layout under one of three names; each one defaults to the next.
    open fun getLayoutResId(): Int = getLayoutId()

    open fun getLayoutId(): Int = layoutResId()

    /**
     * A subclass that overrides none of the three methods fails here on its first onCreateView.
     */
    open fun layoutResId(): Int = throw IllegalStateException("${javaClass.simpleName} names no layout")

    /**
     * activity is null before attach and after detach, so the !! throws in those states.
     */
    fun getHostActivity(): android.app.Activity {
        return activity!!
    }

    /** [getHostActivity] as the property the fragments read. */
    val hostActivity: android.app.Activity
        /**
         * Renamed because the default getter name, getHostActivity, would clash with the function
         * above.
         */
        @JvmName("hostActivityValue") get() = getHostActivity()

    /**
     * The button label is the dictionary text for enroll_condition.code; a null enroll_condition
     * throws at the !!.
     */
    protected fun bindActivityBottom(tvNameBottom: TextView, btnBottom: Button, mActivity: Activity, mDataManager: DataManager, clickListener: ChecklistViewHolder.ChecklistListener) {
        btnBottom.text = mDataManager.getDict(mActivity.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mActivity.enroll_condition!!.color)
        tvNameBottom.text = mActivity.name
        btnBottom.setOnClickListener { view -> onActivityEnrollClicked(mActivity, clickListener, view) }
    }

    interface FragmentHost {
        fun onAttachFragment(fragment: Fragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentHost) {
            fragmentHost = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Always setup has options menu
        setHasOptionsMenu(true)

        // Create the persistent component if we don't have it
        fragmentId = savedInstanceState?.getLong("KEY_FRAGMENT_ID")?.also { savedId ->
            if (sFragmentIdCounter.get() <= savedId) sFragmentIdCounter.set(savedId + 1)
        } ?: sFragmentIdCounter.getAndIncrement()

        // fragmentId is either the restored id or a fresh counter value; a restored id raises the
        // counter past it, e.g. saved id 7 with the counter at 3 sets it to 8, so new fragments
        // never reuse 7; a miss in the map, on first creation or after the process was killed,
        // builds a new component from the application component.
        mFragmentComponent = if (sComponentsArray.get(fragmentId) == null) {
            Logger.logFormat("Creating new ConfigPersistentComponent id=%d",fragmentId)
            // context!! needs the fragment to be attached, which is true during onCreate.
            AppComponent2.builder().setApplicationComponent(BaseApplication.from(context!!).getApplicationComponent())
                    .build().let { component -> sComponentsArray.put(fragmentId, component)
                        return@let component
                    }
        } else {
            Logger.logFormat("Reusing ConfigPersistentComponent id=%d",fragmentId)
            sComponentsArray.get(fragmentId)!!
        }.createFragmentInjector(FragmentWrapper(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cached view is returned on later calls, such as returning from the back stack, so a
        // layout is inflated only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false)
        }
        return rootView
    }

    override fun onDestroy() {
        // Destroy the persistent component if the activity is being destroyed permanently
        if (!getHostActivity().isChangingConfigurations) {
            Logger.logFormat("Clearing ConfigPersistentComponent id=%d",fragmentId)
            sComponentsArray.remove(fragmentId)
        }

        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This key must match the one onCreate reads, or every recreation would build a new
        // component.
        outState.putLong("KEY_FRAGMENT_ID", fragmentId)
    }

    protected fun bindClassBottom(layoutBottom: LinearLayout, tvNameBottom: TextView, btnBottom: Button, mClasses: Classes, mDataManager: DataManager) {
        val progress: BaseProgress? = mClasses?.transaction?.progress
        // A null name shows as an empty string rather than the text "null".
        tvNameBottom.text = if (mClasses?.name == null) {
            ""
        } else {
            mClasses?.name
        }

        // A null check-in count shows as 0. For example, user_check_in 2 and count_check_in 5 give
        // "<you_have_checkedin> 2 <out_of> 5". With no progress, tvNameBottom keeps the class
        // name.
        progress?.let { progress ->
            val mCheckedIn = progress.user_check_in ?: 0
            val mTotalCheckIn = progress.count_check_in ?: 0

            tvNameBottom.text = String.format("%s %d %s %d",
                mDataManager.getDict("you_have_checkedin"),
                mCheckedIn,
                mDataManager.getDict("out_of"),
                mTotalCheckIn
            )
        }

        // The label and the tint come from the data manager and do not depend on the class.
        btnBottom.text = mDataManager.getDict("check_in")
        btnBottom.setBackgroundTint(mDataManager.getButtonCheckInColor())

        // The bar is visible only if enrolment is clickable, datetime_end is not past, and
        // is_allow_check_in is true. A null enroll_condition hides it.
        if (mClasses.enroll_condition?.let { EnrollmentHelper.isEnrollClickable(it) } == true){
            layoutBottom.visibility = View.VISIBLE
            if (DateUtils2.isPast(mClasses.datetime_end)){
                layoutBottom.visibility = View.GONE
            }else{
                if (mClasses.is_allow_check_in == true){
                    layoutBottom.visibility = View.VISIBLE
                }else{
                    layoutBottom.visibility = View.GONE
                }
            }
        }else{
            layoutBottom.visibility = View.GONE
        }

        // The listener is attached whether or not the bar ended up visible.
        btnBottom.setOnClickListener { view -> onClassCheckInClicked(this, mClasses, view) }
    }

    /**
     * Unlike the class and learning path variants, this binder never changes the bar's visibility;
     * the five ids are passed through unchanged to SlotHelper when the button is tapped.
     */
    protected fun bindCourseBottom(tvNameBottom: TextView, btnBottom: Button, mCourse: Course, mDataManager: DataManager, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int, listener: DownloadItemListener) {
        btnBottom.text = mDataManager.getDict(mCourse.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mCourse.enroll_condition!!.color)
        tvNameBottom.text = mCourse.name
        btnBottom.setOnClickListener { view -> onCourseEnrollClicked(mCourse, this@BaseMvpFragment, onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, listener, view) }
    }


    /**
     * No click listener is set here; visibility depends only on whether enrolment is clickable.
     */
    protected fun bindLearningPathBottom(layoutBottom: LinearLayout, tvNameBottom: TextView, btnBottom: Button, mLearningPath: LearningPath, mDataManager: DataManager) {
        btnBottom.text = mDataManager.getDict(mLearningPath.enroll_condition!!.code)
        btnBottom.setBackgroundTint(mLearningPath.enroll_condition!!.color)
        tvNameBottom.text = mLearningPath.name

        if (EnrollmentHelper.isEnrollClickable(mLearningPath.enroll_condition!!)){
            layoutBottom.visibility = View.VISIBLE
        }else{
            layoutBottom.visibility = View.GONE
        }
    }

    /**
     * The host must be an AppCompatActivity or the cast throws; the title is looked up in the
     * fragment's view, so a call made before onCreateView skips the title.
     */
    protected fun setupToolbar(toolBar: Toolbar, titleName: String, mDataManager: DataManager) {
        (getHostActivity() as AppCompatActivity).setSupportActionBar(toolBar)
        (getHostActivity() as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        val findViewById: TextViewCustom? = view?.findViewById(ViewIds.toolbarTitle)
        findViewById?.let {
            it.visibility = View.VISIBLE
            it.text = titleName
            // getDimension already returns pixels, so the size is set in px units to avoid scaling
            // it a second time.
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.text_22))
            it.setTextColor(mDataManager.getHeaderTextColor())
        }
    }

    protected fun setupToolbarWithBack(toolBar: Toolbar, titleName: String, mDataManager: DataManager) {
        // The arrow is wrapped before tinting so the tint also applies on older platform versions;
        // Color.parseColor throws if the header color string is malformed.
        val upArrow = FontLoader.getDrawable(resources, R.drawable.ic_arrow_left, null)!!
        val mUpArrow = DrawableCompat.wrap(upArrow)
        DrawableCompat.setTint(mUpArrow, Color.parseColor(mDataManager.getHeaderTextColor()))

        (getHostActivity() as AppCompatActivity).setSupportActionBar(toolBar)
        (getHostActivity() as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        (getHostActivity() as AppCompatActivity).supportActionBar!!.setHomeAsUpIndicator(mUpArrow)
        (getHostActivity() as AppCompatActivity).supportActionBar!!.setDisplayShowTitleEnabled(false)
        val findViewById: TextViewCustom? = view?.findViewById(ViewIds.toolbarTitle)
        findViewById?.let {
            it.visibility = View.VISIBLE
            it.text = titleName
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.resources.getDimension(R.dimen.text_22))
            it.setTextColor(mDataManager.getHeaderTextColor())
        }
    }

    /**
     * Uses the host activity as the context, so it throws if the fragment is detached.
     */
    protected fun showToast(message: String) {
        Toast.makeText(getHostActivity(), message, Toast.LENGTH_SHORT).show()
    }

}
