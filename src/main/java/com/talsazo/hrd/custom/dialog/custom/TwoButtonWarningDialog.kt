/*
 * Shows a fullscreen warning with a submit and a cancel button. Its texts, colours and icon depend
 * on a mode: 0 for leaving a form, 1 for deleting a discussion, 2 for editing one. show fills the
 * content for the mode, which also wires submit to that mode's handler, then binds cancel and
 * displays the dialog. Cancel only dismisses. Submit reports to the listener given at
 * construction: in mode 0 the dialog stays open and is passed along for the listener to close,
 * while modes 1 and 2 dismiss first and pass their mode number.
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
import app.ui.helpers.setImageTint
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.util.ContentColorResolver as PathColorHelper
import java.util.Locale

class TwoButtonWarningDialog(
    private val context: Context,
    val mDataManager: DataManager,
    val clickListener: OnSubmitClickListener,
) {

    val dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_warning_2_button_custom, null, false)

    init {
        configureWindow()
    }

    interface OnSubmitClickListener {
        /**
         * The form handler calls this without a mode, so the listener sees null there rather than
         * 0.
         */
        fun onSubmitButtonClicked(dialog: Dialog, mode: Int? = null)
    }

    private fun onCancelClicked(view: View) {
        dialog.dismiss()
    }

    private fun onSubmitClicked(view: View) {
        // This does not dismiss; the listener receives the dialog and decides whether to close it.
        clickListener.onSubmitButtonClicked(dialog)
    }
    /**
     * Dismissal happens before the callback, so the listener receives a dialog that is already
     * dismissed.
     */
    private fun onDeleteClicked(view: View) {
        dialog.dismiss()
        clickListener.onSubmitButtonClicked(dialog,1)
    }
    private fun onEditClicked(view: View) {
        dialog.dismiss()
        clickListener.onSubmitButtonClicked(dialog,2)
    }

    fun configureWindow() {
        with(dialog) {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            // A back press does not close it, so it closes through dismiss calls such as those in
            // the button handlers.
            setCancelable(false)
        }
    }

    fun bindCancelListener() {
        view.findViewById<TextViewCustom>(R.id.tv_cancel).setOnClickListener(::onCancelClicked)
    }

    /**
     * Each branch sets the title, both button labels and the description, and binds submit to a
     * different handler. A mode outside 0 to 2 leaves the inflated layout as it is and submit
     * unbound.
     */
    fun bindContent(mode: Int) {
        when(mode){
            0 -> { // form
                view.findViewById<ImageView>(R.id.imgAlert).setImageResource(R.drawable.ic_new_warning)
                // Only form mode shows the alert icon; the other two modes hide it but still tint
                // it.
                view.findViewById<ImageView>(R.id.imgAlert).setVisibility(View.VISIBLE)
                view.findViewById<TextViewCustom>(R.id.s_alertTitle).text = mDataManager.getDict("warning")
                view.findViewById<TextViewCustom>(R.id.tvSubmit).text = mDataManager.getDict("confirm")
                view.findViewById<TextViewCustom>(R.id.tv_cancel).text = mDataManager.getDict("cancel")
                view.findViewById<TextViewCustom>(R.id.tvAlertDes).text = mDataManager.getDict("leave_form_warning")

                view.findViewById<TextViewCustom>(R.id.tvSubmit).setBackgroundTint(mDataManager.getPrimaryColor())
                view.findViewById<ImageView>(R.id.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(R.id.tvAlertDes).setTextColor(mDataManager.getSecondaryColor())
                // Here the exit icon gets a fixed hex tint, while modes 1 and 2 derive it from the
                // secondary colour.
                view.findViewById<ImageView>(R.id.btnExit).setImageTint("#AFB1B4")
                view.findViewById<TextViewCustom>(R.id.tvSubmit).setOnClickListener(::onSubmitClicked)
            }
            1 -> { // discussion delete
                view.findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                // The title joins two dictionary words with a single space, here the entries for
                // delete and discussion.
                view.findViewById<TextViewCustom>(R.id.s_alertTitle).text = String.format("%s %s", mDataManager.getDict("delete"), mDataManager.getDict("discussion"))
                view.findViewById<TextViewCustom>(R.id.tvSubmit).text = mDataManager.getDict("delete")
                view.findViewById<TextViewCustom>(R.id.tv_cancel).text = mDataManager.getDict("cancel")
                // The confirm_delete_xx entry serves as a format pattern. It is given one
                // argument, the discussion word lowercased with the default locale;
                // confirm_edit_xx is used the same way below.
                view.findViewById<TextViewCustom>(R.id.tvAlertDes).text = String.format(mDataManager.getDict("confirm_delete_xx"), mDataManager.getDict("discussion").lowercase(Locale.getDefault()))

                view.findViewById<TextViewCustom>(R.id.tvSubmit).setBackgroundTint(mDataManager.getPrimaryColor())
                view.findViewById<ImageView>(R.id.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(R.id.tvAlertDes).setTextColor(mDataManager.getSecondaryColor())
                // The exit icon tint comes from withAlphaPercent applied to the secondary colour
                // with 25.
                view.findViewById<ImageView>(R.id.btnExit).setImageTint(PathColorHelper.withAlphaPercent(mDataManager.getSecondaryColor(), 25))
                view.findViewById<TextViewCustom>(R.id.tvSubmit).setOnClickListener(::onDeleteClicked)
            }
            2 -> { // discussion edit
                view.findViewById<ImageView>(R.id.imgAlert).setVisibility(View.GONE)
                view.findViewById<TextViewCustom>(R.id.s_alertTitle).text = String.format("%s %s", mDataManager.getDict("edit"), mDataManager.getDict("discussion"))
                view.findViewById<TextViewCustom>(R.id.tvSubmit).text = mDataManager.getDict("edit")
                view.findViewById<TextViewCustom>(R.id.tv_cancel).text = mDataManager.getDict("cancel")
                view.findViewById<TextViewCustom>(R.id.tvAlertDes).text = String.format(mDataManager.getDict("confirm_edit_xx"), mDataManager.getDict("discussion").lowercase(Locale.getDefault()))

                view.findViewById<TextViewCustom>(R.id.tvSubmit).setBackgroundTint(mDataManager.getPrimaryColor())
                view.findViewById<ImageView>(R.id.imgAlert).setImageTintRes(R.color.status_warning)
                view.findViewById<TextViewCustom>(R.id.tvAlertDes).setTextColor(mDataManager.getSecondaryColor())
                view.findViewById<ImageView>(R.id.btnExit).setImageTint(PathColorHelper.withAlphaPercent(mDataManager.getSecondaryColor(), 25))
                view.findViewById<TextViewCustom>(R.id.tvSubmit).setOnClickListener(::onEditClicked)
            }
        }
    }

    /**
     * Calling show again binds the submit and cancel listeners anew, replacing the earlier ones.
     */
    fun show(mode: Int) {
        bindContent(mode)
        bindCancelListener()
        dialog.show()
    }

    companion object
}
