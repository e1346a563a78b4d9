/*
 * Shows a non-cancelable, full-screen warning dialog with cancel and confirm buttons, labelled
 * from the DataManager dictionary and tinted with its primary color. showDialog fills the texts,
 * wires both buttons, stores the listener and then shows the window. Confirming closes the dialog
 * and then calls ExamLeaveListener.onConfirm, while cancelling only closes it.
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
import android.widget.RelativeLayout
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class ExamLeaveDialog(
    private val context: Context,
    val mDataManager: DataManager
) {
    val dialog = Dialog(context)
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_exam_leave, null, false)

    /**
     * showDialog sets this before the dialog appears; onConfirmClick would throw if the confirm
     * button were clicked without it.
     */
    private lateinit var clickListener: ExamLeaveListener

    init {
        setupWindow()
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Dismisses first, so the dialog is already closing when the listener reacts.
     */
    private fun onConfirmClick(view: View) {
        dialog.dismiss()
        clickListener.onConfirm()
    }

    /**
     * Guarded by isShowing, so calling it on a hidden dialog does nothing.
     */
    fun dismissDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun setClickListener(clickListener: ExamLeaveListener) {
        this.clickListener = clickListener
    }

    fun setupWindow() {
        // Title removal must come before setContentView, since the window only accepts feature
        // requests before content is added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        // The back button and outside touches do not close it; only the two buttons do.
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        rootView.findViewById<RelativeLayout>(R.id.rlClose).setOnClickListener(fun(view: View) {
            onCloseClick(view);
        })

        rootView.findViewById<RelativeLayout>(R.id.rlSubmit).setOnClickListener(fun(view: View) {
            onConfirmClick(view);
        })
    }

    fun bindViews() {
        rootView.findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("warning")
        rootView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor(mDataManager.primaryColor)
        rootView.findViewById<TextViewCustom>(R.id.tvDesc).text = mDataManager.getDict("leave_page_warning")
        rootView.findViewById<TextViewCustom>(R.id.tvCancel).text = mDataManager.getDict("cancel")
        rootView.findViewById<TextViewCustom>(R.id.tvSubmit).text = mDataManager.getDict("ok")
        rootView.findViewById<TextViewCustom>(R.id.tvCancel).setTextColorRes(R.color.gray)
        rootView.findViewById<TextViewCustom>(R.id.tvSubmit).setTextColor(mDataManager.primaryColor)
    }

    /**
     * Texts and listeners are bound on each call, so a reused instance picks up the current
     * dictionary values and the latest listener.
     */
    fun showDialog(clickListener: ExamLeaveListener) {
        bindViews()
        bindClickListeners()
        setClickListener(clickListener);
        dialog.show()
    }

    interface ExamLeaveListener {
        fun onConfirm()
    }
}
