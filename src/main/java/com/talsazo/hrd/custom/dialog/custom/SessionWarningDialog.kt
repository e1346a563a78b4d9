/*
 * Shows a full-screen warning that lists the fully reserved sessions from an enrollment error
 * response. When the user confirms, it notifies an optional WarningListener. The dialog cannot be
 * cancelled, so the OK button is the only way out: it dismisses first and then calls onConfirm.
 * show builds both the message and the click handler before the dialog appears.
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

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse

import com.talsazo.blcp.R.id as ViewIds

class SessionWarningDialog(
    context: Context,
    val dataManager: DataManager) {

    private val context: Context
    private var listener: WarningListener? = null

    val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_session_warning_custom, null, false)

    init {
        this.context = context
        setupDialogWindow()
    }

    private fun bindErrorSessions(response: EnrollSessionErrorResponse) {
        with(view) {
            findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("ok")
            var message = ""
            // Each fully reserved session becomes one bullet line ending in a newline. For names A
            // and B the message is "• A\n• B\n", and an empty list leaves the message blank.
            response.session_fully_reserved_list.forEach {
                message += "\u2022 ${it.name}\n"
            }
            findViewById<TextViewCustom>(ViewIds.tvMessage).text = message
        }
    }

    fun setupDialogWindow() {
        dialog.apply {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            // Back presses are ignored, so the dialog stays open until OK is pressed.
            setCancelable(false)
        }
    }

    fun setupListeners() {
        with(view) {
            findViewById<RelativeLayout>(ViewIds.btnOk).setOnClickListener {
                dialog.dismiss()
                // With a null listener, OK only dismisses.
                listener?.onConfirm()
            }
        }
    }

    fun setListener(listener: WarningListener?) {
        this.listener = listener
    }

    fun show(sessionError: EnrollSessionErrorResponse, listener: WarningListener?) {
        bindErrorSessions(sessionError)
        setListener(listener)
        setupListeners()
        dialog.show()
    }

    interface WarningListener {
        fun onConfirm()
    }
}
