/*
 * Shows a modal yes/no prompt whose alert text and button labels are chosen by an integer mode and
 * read from DataManager's dictionary. The constructor inflates one layout and sets up the window
 * once. Each call to show then fills the texts for the given mode, rebinds both buttons, stores
 * the listener and displays the dialog. The same view is reused across shows, so any label a
 * previous mode wrote stays until something overwrites it. Either button dismisses the dialog
 * before calling back.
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

class ConfirmDialog(
    private val context: Context,
    val mDataManager: DataManager,
    val textMassage: String = ""
) {
    val dialog: Dialog = Dialog(context)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_confirm_custom, null, false)
    /**
     * Must be set before either button is tapped, because the click handlers read it and a tap
     * before assignment throws UninitializedPropertyAccessException. show assigns it before the
     * dialog appears.
     */
    private lateinit var clickListener: ConfirmListener

    init {
        initWindow()
    }

    /**
     * Does nothing when the dialog is not on screen, so it can be called from any teardown path
     * without checking first.
     */
    fun dismissIfShowing() {
        if (dialog.isShowing) dialog.dismiss()
    }

    interface ConfirmListener {
        fun onConfirmed(mode: Int)
        fun onCancelled()
    }

    fun setClickListener(clickListener: ConfirmListener) {
        this.clickListener = clickListener
    }

    fun initWindow() {
        // requestFeature has to run before setContentView below, because Android rejects feature
        // requests once content has been added. The transparent background leaves only the
        // inflated layout's own drawing visible.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN

        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // With cancel turned off, back presses and outside touches leave the dialog open. The only
        // ways out are the two buttons or dismissIfShowing.
        dialog.setCancelable(false)
    }

    /**
     * Replaces any handlers set by an earlier show. The OK handler captures mode and hands it back
     * unchanged, so one listener can tell which prompt was confirmed.
     */
    fun bindButtons(mode: Int) {
        view.findViewById<RelativeLayout>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
            clickListener.onCancelled()
        }
        view.findViewById<RelativeLayout>(R.id.btnOk).setOnClickListener {
            dialog.dismiss()
            clickListener.onConfirmed(mode)
        }
    }

    fun setupContent(mode: Int) {
        // The default labels are written first and then overridden per mode. For example,
        // MODE_CONFIRM_CLEAR_ENROLL replaces the OK label with the clear_all entry, while Cancel
        // keeps the cancel entry.
        view.findViewById<TextViewCustom>(R.id.tvOk).text = mDataManager.getDict("ok")
        view.findViewById<TextViewCustom>(R.id.tvCancel).text = mDataManager.getDict("cancel")

        // A mode that matches no branch leaves tvAlert untouched, so it shows whatever alert text
        // the layout or the previous show left. MODE_CONFIRM_ENROLL and MODE_CONFIRM_CANCEL_COURSE
        // format textMassage into their entries, and with the default empty string the placeholder
        // becomes empty.
        when (mode) {
            MODE_CONFIRM_ENROLL -> {
                view.findViewById<TextViewCustom>(R.id.tvOk).text =
                    mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    String.format(mDataManager.getDict("confirm_enroll_xx"), textMassage)
            }

            MODE_CONFIRM_CANCEL_COURSE -> {
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    String.format(mDataManager.getDict("confirm_cancel_xx"), textMassage)
            }

            MODE_CONFIRM_CONFIRM_COURSE -> {
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    mDataManager.getDict("you_will_not_edit_after_confirm")
                view.findViewById<TextViewCustom>(R.id.tvOk).text =
                    mDataManager.getDict("confirm")
            }

            MODE_CONFIRM_CLEAR_ENROLL -> {
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    mDataManager.getDict("confirm_clear_all")
                view.findViewById<TextViewCustom>(R.id.tvOk).text =
                    mDataManager.getDict("clear_all")
            }

            MODE_CONFIRM_CANCEL_REQUEST_COURSE -> {
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    mDataManager.getDict("confirm_cancel_request")
                view.findViewById<TextViewCustom>(R.id.tvOk).text =
                    mDataManager.getDict("confirm")
            }

            MODE_CONFIRM_ACCEPT_FORM -> {
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    mDataManager.getDict("confirm_submit_request_form")
            }

            MODE_COMFIRM_CANCEL_USER_LEAVE -> {
                view.findViewById<TextViewCustom>(R.id.tvAlert).text =
                    mDataManager.getDict("leave_form_warning")
                view.findViewById<TextViewCustom>(R.id.tvOk).text =
                    mDataManager.getDict("ok")
            }
        }




        // Both colors are applied after the switch on every show, whatever the mode.
        view.findViewById<TextViewCustom>(R.id.tvCancel)
            .setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(R.id.tvOk)
            .setTextColor(mDataManager.primaryColor)
    }

    /**
     * All three setup steps run before dialog.show, so a tap always finds the texts, the handlers
     * and a stored listener in place.
     */
    fun show(mode: Int, clickListener: ConfirmListener) {
        setupContent(mode)
        bindButtons(mode)
        setClickListener(clickListener)
        dialog.show()
    }

    companion object {
        /**
         * Values passed to show and echoed back through onConfirmed.
         */
        const val MODE_CONFIRM_ENROLL: Int = 1;
        const val MODE_CONFIRM_CANCEL_COURSE: Int = 2;
        const val MODE_CONFIRM_CONFIRM_COURSE: Int = 3;
        const val MODE_CONFIRM_CLEAR_ENROLL: Int = 4;
        const val MODE_CONFIRM_CANCEL_REQUEST_COURSE: Int = 5;
        const val MODE_CONFIRM_ACCEPT_FORM: Int = 6;
        const val MODE_COMFIRM_CANCEL_USER_LEAVE: Int = 7;
    }
}
