/*
 * Shows a course's curriculum preview as one row of an outer list: a localized header, a "see all"
 * button and a nested list of course content. The constructor builds everything through initView,
 * which sets up the header, the button, the adapter and then the nested list. The adapter must
 * exist before setupRecyclerView attaches it. Slot clicks from the adapter return through
 * onChildItemClicked, which checks prerequisites and enrollment before handing off to SlotHelper.
 * "See all" opens MaterialActivity with the same position indices this holder received.
 */
package com.talsazo.hrd.ui.main.content.minor.material.viewholder.course

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.material.DownloadItemListener
import app.learning.CourseContentAdapter
import app.material.slots.MaterialSlotAdapter
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NullSafeUtil
import com.talsazo.hrd.util.SlotHelper
import dialog.ErrorDialogHelper

class SectionViewHolder(private val context: Context, itemView: View,
                        val mDataManager: DataManager,
                        val mCourse: Course,
                        val sectionIndex : Int,
                        val lessonIndex : Int,val slotIndex : Int,val contentIndex : Int,val pageIndex : Int,
                        val isAccessible : Boolean,
                        val listener: DownloadItemListener) :
    RecyclerView.ViewHolder(itemView), MaterialSlotAdapter.SlotClickListener {

    private lateinit var adapter : CourseContentAdapter
    /**
     * The cast runs at construction, so a context that is not an Activity throws
     * ClassCastException before initView runs.
     */
    val activity =  context as Activity;

    init {
        initView()
    }

    private fun onSeeAllClicked(view: View?) {
        MaterialActivity.startForCourse(activity,mCourse,sectionIndex,lessonIndex,slotIndex,contentIndex,pageIndex, isAccessible)
    }

    /**
     * Does nothing when material is null. When it is non-null, a null course throws at the
     * course!! assertion.
     */
    private fun openMaterial(course: Course?,material: Material?, slot : Slot) {
        NullSafeUtil.ifBothNotNull(material,slot) {  material, slot ->
            SlotHelper.openCourseMaterial(activity,course!!,material,slot,sectionIndex,lessonIndex,slotIndex,contentIndex,pageIndex,"course.course",listener)
        }
    }

    override fun onChildItemClicked(mClasses : Classes?,mCourse : Course?,mOnboard: Onboard?,mMaterial: Material,mSlot: Slot, isAvailable: Boolean?) {
        // An empty dependency string means the slot has no prerequisites listed. Otherwise, the
        // names are shown in an error dialog titled with the "prerequisite" dictionary entry.
        if (SlotHelper.buildDependencyNames(mSlot,"course.course").equals("")) {
            // For a pending enrollment that cannot start yet, only non-exam slots with is_preview
            // set to true open. Other clicks are ignored without feedback, and a null is_preview
            // throws.
            if (EnrollmentHelper.isPendingNotStartable(mCourse?.transaction)) {
                // Exams cannot be previewed before the course can be started
                if (mSlot.content!!.content_type?.code != "exam.exam") {
                    if (mSlot.is_preview!!) {
                        openMaterial(mCourse,mMaterial,mSlot)
                    }
                }

            }
            else {
                openMaterial(mCourse,mMaterial,mSlot)
            }
        }
        else {
            ErrorDialogHelper(activity)
                .showErrorDialog(mDataManager.getDict("prerequisite"),SlotHelper.buildDependencyNames(mSlot,"course.course"),false)
        }
    }

    fun initView() {
        // An empty section list collapses the row by setting the root height to 0. No views are
        // wired, and the adapter stays uninitialized. A null section_list throws here.
        if (mCourse.section_list!!.isEmpty()) {
            val lp = itemView.rootView.layoutParams
            lp.height = 0
        }
        else {
            setupHeader();
            setupButton()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = CourseContentAdapter()
        // The adapter uses isAccessible to decide highlighting and pageIndex to mark the selected
        // item.
        adapter.setupWithCourse(context,mDataManager,mCourse,null,highlightFlag = isAccessible,selectedIndex = pageIndex)
        // Caps the preview at three items when the course grants content access and at two
        // otherwise. A null flag throws.
        if(mCourse.is_access_content!!){
            adapter.setItemCount(3)
        } else {
            adapter.setItemCount(2)
        }
        adapter.setClickListener(this)
    }

    fun setupButton() {
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).setOnClickListener(this::onSeeAllClicked)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rvSection).layoutManager = LinearLayoutManager(itemView.context)
        itemView.findViewById<RecyclerView>(R.id.rvSection).adapter = this.adapter
        // Turning off nested scrolling keeps the inner list from scrolling on its own inside the
        // outer list.
        itemView.findViewById<RecyclerView>(R.id.rvSection).isNestedScrollingEnabled = false
    }

    fun setupHeader() {
        itemView.findViewById<TextViewCustom>(R.id.tvCurriculum).text = mDataManager.getDict("curriculum")
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).text = mDataManager.getDict("see_all")
        itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).visibility = View.VISIBLE

        setTextColor(itemView.findViewById<ButtonCustom>(R.id.btnSeeMore), mDataManager.getPrimaryColor())

        // "See all" appears only when there are at least two sections, for example it is hidden
        // for one and shown for two. Zero never reaches this point because initView stops earlier.
        if (mCourse.section_list!!.size <= 1) {
            itemView.findViewById<ButtonCustom>(R.id.btnSeeMore).visibility = View.GONE
        }
    }
}
