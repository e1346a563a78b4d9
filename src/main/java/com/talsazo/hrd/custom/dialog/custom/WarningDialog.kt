/*
 * Shows a non-cancelable full-screen time-up warning with a single OK button in the primary color.
 * The window is configured from init. show() binds the views, stores the OnConfirmListener and
 * displays the dialog. Tapping OK dismisses the dialog and then calls onTimeUpConfirmed; this is
 * the only exit, since the dialog cannot be cancelled.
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
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

class WarningDialog(
    private val context: Context,
    val dataManager: DataManager
) {

    val dialog: Dialog = Dialog(context)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_warning_custom, null, false)

    private lateinit var clickListener: OnConfirmListener

    init {
        configureWindow()
    }

    /**
     * clickListener is lateinit, so this tap relies on show() or setListener having run first. The
     * dialog is dismissed before the callback runs.
     */
    private fun onOkClicked(view: View) {
        dialog.dismiss()
        clickListener.onTimeUpConfirmed()
    }

    fun configureWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindViews() {
        // The layout has a primary button, a secondary button and a separator. This dialog keeps
        // only the primary button and also hides the sub-message.
        view.findViewById<TextViewCustom>(ViewIds.btnOk).visibility = View.VISIBLE
        view.findViewById<TextViewCustom>(ViewIds.btnSecondary).visibility = View.GONE
        view.findViewById<View>(ViewIds.buttonSeparator).visibility = View.GONE

        view.findViewById<ImageView>(ViewIds.imgAlert).setImageResource(R.drawable.ic_warning)
        view.findViewById<TextViewCustom>(ViewIds.tvMessage).text = dataManager.getDict("time_up")


        view.findViewById<TextViewCustom>(ViewIds.tvSubMessage).visibility = View.GONE
        view.findViewById<TextViewCustom>(ViewIds.btnOk).apply {
            this.setBackgroundColor(dataManager.primaryColor)
            this.text = dataManager.getDict("ok")
            this.setTextColor(Color.WHITE)
            this.setOnClickListener { this@WarningDialog.onOkClicked(it) }
        }
    }

    fun setListener(clickListener: OnConfirmListener) {
        this.clickListener = clickListener
    }

    /**
     * The listener is stored after bindViews. This is fine because the click handler reads it only
     * when OK is tapped.
     */
    fun show(clickListener: OnConfirmListener) {
        bindViews()
        setListener(clickListener)
        dialog.show()
    }

    interface OnConfirmListener{
        fun onTimeUpConfirmed()
    }
}
