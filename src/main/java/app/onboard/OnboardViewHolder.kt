/*
 * Builds a list item that shows onboarding course sections. On construction it reads the onboard's
 * section list. An empty list collapses the item to zero height; otherwise it binds a header, a
 * close button for the welcome panel and a nested list of sections. The nested list uses a
 * CourseContentAdapter, and that adapter's slot clicks go to the listener passed in. The welcome
 * panel's visibility follows a flag kept by the DataManager, and closing the panel saves that flag
 * and rebinds the header so the change shows at once.
 */
package app.onboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.learning.CourseContentAdapter
import app.material.slots.MaterialSlotAdapter
import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DisplayHelper

/**
 * All binding runs from init, so every input must be supplied at construction; nothing here
 * rebinds the holder with a different onboard.
 */
class OnboardViewHolder(

    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mOnboard : Onboard,
    private val slotItemClickListener : MaterialSlotAdapter.SlotClickListener) : RecyclerView.ViewHolder(itemView) {


    /**
     * Assigned only in setupAdapter, which runs only when the section list is non-empty, so
     * reading it on an empty onboard throws.
     */
    private lateinit var adapter : CourseContentAdapter


    init {
        val activity = context as Activity
        bind()
    }

    fun bind(){

        // A null section list throws a NullPointerException here, which happens inside the
        // constructor.
        val materials = mOnboard.section_list!!

        if (materials.size == 0.toInt()){
            // Zero height hides the item while it stays in the outer list; header, close button
            // and nested list stay unbound in this case.
            itemView.rootView.layoutParams.height = 0
        } else {
            bindHeader()
            setupCloseButton()
            setupAdapter()
            setupRecyclerView()
        }

    }

    fun setupAdapter(){
        adapter = CourseContentAdapter()

        val materials = mOnboard.section_list!!
        adapter.setupWithOnboard(context, mDataManager, mOnboard, materials)

        // Passes a fixed count of three to the adapter, whatever the number of sections.
        adapter.setItemCount(3)

        // Set click listener
        adapter.setClickListener(slotItemClickListener)
    }

    fun setupCloseButton(){
        itemView.findViewById<ImageView>( ViewIds.imgCloseWelcome ).setOnClickListener { onWelcomeClosed(it) }
    }

    fun setupRecyclerView()
    {

        with(itemView){

            findViewById<RecyclerView>(ViewIds.rvMaterials).apply {

                this.layoutManager = LinearLayoutManager(itemView.context)
                this.adapter = this@OnboardViewHolder.adapter
                // Disabled so the inner list does not scroll on its own inside the outer scrolling
                // list.
                this.isNestedScrollingEnabled = false
            }
        }

    }


    fun bindHeader(){

        with(itemView){

            findViewById<TextViewCustom>(ViewIds.tvHeaderTitle).text = mDataManager.getDict("curriculum")
            findViewById<ButtonCustom>(ViewIds.btnHeaderAction ).visibility = View.GONE

            findViewById<LinearLayout>(ViewIds.layoutWelcome).visibility = View.VISIBLE

            // A true flag shows the welcome panel and a false flag hides it; onWelcomeClosed
            // relies on this to hide the panel.
            if (mDataManager.onboardWelcomeIsShown){
                findViewById<LinearLayout>(ViewIds.layoutWelcome).visibility = View.VISIBLE

            } else {
                findViewById<LinearLayout>(ViewIds.layoutWelcome).visibility = View.GONE

            }


            // 16 dp of top padding, turned into pixels by dpToPx before use.
            findViewById<LinearLayout>(ViewIds.layoutHeader).setPadding(0, DisplayHelper(context).dpToPx( 16 ), 0, 0)


        }

    }


    private fun onWelcomeClosed(view: View) {

       // Saving false and then rebinding the header takes the GONE branch in bindHeader, so the
       // panel disappears without rebuilding the section list.
       mDataManager.saveOnboardWelcomeIsShown(false)
        bindHeader()

    }
}
