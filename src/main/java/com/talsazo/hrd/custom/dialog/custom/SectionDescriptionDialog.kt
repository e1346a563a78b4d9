/*
 * Shows the details of one schedule section within a learning path: its name, sort number,
 * optional description and, for scheduled paths, a date range. The learning path and theme config
 * are fixed at construction. The section is passed to each show call, which binds it, attaches the
 * close button and displays the dialog. The close button dismisses the dialog, and since it is
 * cancelable so do the back key and an outside touch. Nothing is reported back to the caller.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds

class SectionDescriptionDialog(private val context: Context, val dataManager: DataManager, val config: BaseThemeConfig.Config,
    val learningPath: LearningPath){
    val dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_section_description, null, false)

    private fun onCloseClicked(v: View) {
        dialog.dismiss()
    }

    fun initWindow(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
    }

    fun bindCloseButton(){
        rootView.findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun bindSection(path: SchedulePath){
        rootView.findViewById<TextViewCustom>(ViewIds.tvSectionName).text = path.name
        // The numeric sort is shown as text, so sort 3 displays "3", and it is colored with the
        // config's section background color below.
        rootView.findViewById<TextViewCustom>(ViewIds.tvSort).text = path.sort.toString()
        rootView.findViewById<TextViewCustom>(ViewIds.tvHeader).text = dataManager.getDict("description")
        rootView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = path.desc

        // An empty description hides the whole description block, header included, rather than
        // showing a heading with nothing under it.
        if (path.desc.isEmpty()) rootView.findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = View.GONE
        else rootView.findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = View.VISIBLE

        rootView.findViewById<TextViewCustom>(ViewIds.tvSort).setTextColor(config.section_background_color)
        // A type_learning_path of 0 hides the schedule block entirely; any other value goes on to
        // show dates.
        if (learningPath.type_learning_path == 0){
            rootView.findViewById<LinearLayout>(ViewIds.layoutSchedule).visibility = View.GONE
        } else {
            val dateStart = DateUtils2.normalizeIsoDateTime(path.datetime_start)
            val dateEnd = DateUtils2.normalizeIsoDateTime(path.datetime_end)

            // The range is hidden only when both normalized dates are empty. If just one is empty,
            // formatDateRange still receives it alongside the other.
            if (dateStart.isEmpty() && dateEnd.isEmpty()) rootView.findViewById<TextViewCustom>(ViewIds.tvDateRange).visibility = View.GONE
            else rootView.findViewById<TextViewCustom>(ViewIds.tvDateRange).text = DateUtils2.formatDateRange(dateStart, dateEnd)
        }
    }

    fun show(path: SchedulePath){
        bindSection(path)
        bindCloseButton()
        dialog.show()
    }

    init {
        initWindow()
    }
}
