/*
 * Shows a non-cancelable full-screen status message for a request, picking the icon, text and
 * colors from a numeric status code. show() binds the status, attaches the OK click handler and
 * stores the CancelListener before displaying the dialog. The handler reads the listener only when
 * OK is tapped, so the listener must be set by then or the lateinit access throws. Tapping OK
 * dismisses the dialog and then calls onCancel.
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
import app.ui.helpers.setImageRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

@Suppress("DEPRECATION")
class WaitingDialog2(
    private val context: Context,
    val dataManager: DataManager
) {

    val dialog: Dialog = Dialog(context)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_waiting_custom, null, false)

    /**
     * Set through setListener, and uninitialized until show() or setListener runs.
     */
    private lateinit var clickListener: CancelListener

    companion object {

    }

    init {
        configureWindow()
    }

    private fun onCancelClicked(view: View) {
        dialog.dismiss()
        clickListener.onCancel()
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

    fun bindClick() {
        view.findViewById<LinearLayout>(ViewIds.layoutOk).setOnClickListener { this.onCancelClicked(it) }
    }

    /**
     * Statuses 1 and 2 tint the existing icon with buttonWaitingColor and color the OK text red.
     * buttonWaitingColor must be a string that Color.parseColor accepts, or it throws. Statuses 3,
     * 4 and 5 swap the icon instead and leave the colors as they are. Any other code leaves the
     * icon and message unchanged and only sets the OK label.
     */
    fun bindStatus(status: Int, index: Int) {
        when (status) {
            // waiting for approval
            2 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setColorFilter(Color.parseColor(dataManager.buttonWaitingColor))
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    dataManager.getDict("dialog_waiting_approve")
                view.findViewById<TextViewCustom>(ViewIds.tvOk).setTextColor(dataManager.redColor)
            }
            // on the waiting list, optionally with its position
            1 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setColorFilter(Color.parseColor(dataManager.buttonWaitingColor))
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    dataManager.getDict("dialog_waiting_list")
                view.findViewById<TextViewCustom>(ViewIds.tvOk).setTextColor(dataManager.redColor)
                // -1 means no position was given. For index 4, the dictionary format string
                // receives "4", and the result replaces the generic waiting-list message set just
                // above.
                if (index != -1) {
                    view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                        String.format(
                            dataManager.getDict("dialog_waiting_list_xx"),
                            index.toString()
                        )
                }

            }
            // request expired
            5 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageRes(R.drawable.ic_remove)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    dataManager.getDict("dialog_request_expire")
            }
            // rejected by an admin
            3 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageRes(R.drawable.ic_cancel)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    dataManager.getDict("dialog_reject_by_admin")
            }
            // request rejected
            4 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageRes(R.drawable.ic_cancel)
                view.findViewById<TextViewCustom>(ViewIds.tvMessage).text =
                    dataManager.getDict("dialog_request_reject")
            }
        }
        // This runs for every status, including codes not matched above.
        view.findViewById<TextViewCustom>(ViewIds.tvOk).text = dataManager.getDict("ok")
    }

    fun setListener(clickListener: CancelListener) {
        this.clickListener = clickListener
    }

    /**
     * index defaults to -1, so callers can omit it outside the waiting-list case.
     */
    fun show(status: Int, clickListener: CancelListener, index: Int = -1) {
        bindStatus(status, index)
        bindClick()
        setListener(clickListener)
        dialog.show()
    }


    interface CancelListener {
        fun onCancel()

    }
}
