/*
 * Shows a competency's name, code, description and its scores in a full-screen, cancelable dialog,
 * one score per page. The window is set up once from init, before anything is bound. show() then
 * fills the fixed fields, wires the close button and displays the dialog. Paging state is a single
 * Ref.IntRef created in bindCompetencyInfo and captured by both arrow listeners. Each listener
 * changes that counter and then calls bindScoreDetails and updateNavigation with the new value, so
 * the score texts, page label and arrows stay in step.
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
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.competency.Competency
import kotlin.jvm.internal.Ref
import com.talsazo.blcp.R.id as ViewIds

class CompetencyDetailDialog(
    private val context: Context,
    val dataManager: DataManager,
    val competency: Competency
) {

    /**
     * The dialog and the inflated view are built once per instance and reused by every later
     * show() call.
     */
    val dialog: Dialog = Dialog(context)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_competency_detail, null, false)

    init {
        configureWindow()
    }

    private fun dismissOnClick(view : View) {
        dialog.dismiss()
    }

    private fun nextOnClick(index: Ref.IntRef, view : View) {
        index.element += 1
        bindScoreDetails(index.element)
        updateNavigation(index.element)
    }

    private fun previousOnClick(index: Ref.IntRef, view : View) {
        index.element -= 1
        bindScoreDetails(index.element)
        updateNavigation(index.element)
    }

    /**
     * requestFeature has to run before setContentView, because Android rejects feature requests
     * once content has been added. That is why the title is removed first. Unlike the other
     * dialogs here, this one is cancelable, so the back key can close it.
     */
    fun configureWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    /**
     * The label is one-based: index 0 with count_score 3 shows "1/3". With a single score both
     * arrows are disabled. Otherwise the first page disables only Previous, the last page (index 2
     * when count_score is 3) disables only Next, and any page in between enables both. Disabled
     * arrows get no clicks, which is what keeps the shared index inside the score list.
     */
    fun updateNavigation(index: Int) {
        view.findViewById<TextViewCustom>(ViewIds.tvPage).text =
            java.lang.String.format("%d/%d", index + 1, competency.count_score)
        if (competency.count_score == 1) {
            view.findViewById<ImageView>(ViewIds.imgPrevious).isEnabled = false
            view.findViewById<ImageView>(ViewIds.imgNext).isEnabled = false
        } else {
            if (index == 0) {
                view.findViewById<ImageView>(ViewIds.imgPrevious).isEnabled = false
                view.findViewById<ImageView>(ViewIds.imgNext).isEnabled = true
            } else if (index == competency.count_score!! - 1) {
                view.findViewById<ImageView>(ViewIds.imgNext).isEnabled = false
                view.findViewById<ImageView>(ViewIds.imgPrevious).isEnabled = true

            } else {
                view.findViewById<ImageView>(ViewIds.imgPrevious).isEnabled = true
                view.findViewById<ImageView>(ViewIds.imgNext).isEnabled = true
            }
        }
    }

    fun bindCloseButton() {
        view.findViewById<ImageView>(ViewIds.imgClose).setOnClickListener {this.dismissOnClick(it)}
    }

    /**
     * Reads entry index of score_list, so score_list must be non-null and must contain that index.
     * The achieved score and the required score are shown side by side. A missing description
     * becomes empty text, while short names are passed through as they are.
     */
    fun bindScoreDetails(index: Int) {
        view.findViewById<TextViewCustom>(ViewIds.tvScaleLabel).text = dataManager.getDict("scale")
        view.findViewById<TextViewCustom>(ViewIds.tvScoreShortName).text =
            competency.score_list!![index].score?.short_name
        view.findViewById<TextViewCustom>(ViewIds.tvScoreDesc).text =
            competency.score_list!![index].score?.desc ?: ""

        view.findViewById<TextViewCustom>(ViewIds.tvProficiencyScaleLabel).text = dataManager.getDict("proficiency_scale")
        view.findViewById<TextViewCustom>(ViewIds.tvScoreRequireShortName).text =
            competency.score_list!![index].score_require?.short_name
        view.findViewById<TextViewCustom>(ViewIds.tvScoreRequireDesc).text =
            competency.score_list!![index].score_require?.desc ?: ""
    }

    fun bindCompetencyInfo() {
        view.findViewById<TextViewCustom>(ViewIds.tvName).text = competency.name
        view.findViewById<TextViewCustom>(ViewIds.tvId).text = competency.code ?: ""
        // An absent or empty description hides the row rather than showing blank text.
        if (competency.desc.isNullOrEmpty()) {
            view.findViewById<TextViewCustom>(ViewIds.tvDesc).visibility = View.GONE
        } else {
            view.findViewById<TextViewCustom>(ViewIds.tvDesc).text = competency.desc
        }
        // The counter starts at 0 on every call, so showing the dialog again returns to the first
        // score. Both arrow listeners below share this one object.
        val index = Ref.IntRef()
        view.findViewById<TextViewCustom>(ViewIds.tvScoreShortName).setBackgroundTint(dataManager.primaryColor)
        view.findViewById<TextViewCustom>(ViewIds.tvScoreRequireShortName).setBackgroundTint(dataManager.primaryColor)

        view.findViewById<TextViewCustom>(ViewIds.tvId).setTextColorRes(R.color.black);
        view.findViewById<TextViewCustom>(ViewIds.tvId).setStrokeAndFill(2,R.color.black)

        // Page 0 is bound before the listeners are attached, so the first screen matches the
        // counter's starting value.
        bindScoreDetails(index.element)
        updateNavigation(index.element)
        view.findViewById<ImageView>(ViewIds.imgNext).setOnClickListener { this.nextOnClick(index, it) }
        view.findViewById<ImageView>(ViewIds.imgPrevious).setOnClickListener { this.previousOnClick(index, it) }
    }

    fun show() {
        bindCompetencyInfo()
        bindCloseButton()
        dialog.show()
    }
}
