/*
 * Shows a non-cancelable full-screen alert with a fixed alert icon, a header, a description and
 * one action button whose text the caller supplies. The window is configured from init. show()
 * binds the texts and the button and then displays the dialog. Tapping the button is the only way
 * to close it: the dialog is dismissed first, and then the caller's ActionListener runs.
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
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.setImageRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

class CustomAlertDialog(
    private val context: Context,
    dataManager: DataManager,
    val clickListener: ActionListener,
    val header: String,
    val description: String,
    val btnText: String
) {

    val dialog: Dialog = Dialog(context,R.style.DialogFullscreen)
    private val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_alert_custom, null, false)



    init {
        configureWindow()
    }


    /**
     * Because dismissal comes before onAction, the listener runs with this dialog already closed
     * and can open another dialog or navigate away.
     */
    private fun onButtonClicked(view: View) {
        dialog.dismiss()
        clickListener.onAction()

    }


    /**
     * Cancelable is false, so the back key does not close the alert and the action button stays
     * the only exit.
     */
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
        view.findViewById<ImageView>(ViewIds.icon).setImageRes(R.drawable.ic_v2_alert)
        view.findViewById<TextViewCustom>(ViewIds.tvHeader).text = header
        view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = description
        // The layout holds both a single action button and a group of buttons. Only the single
        // button is shown here.
        view.findViewById<TextViewCustom>(ViewIds.btnAction).visibility = View.VISIBLE
        view.findViewById<ConstraintLayout>(ViewIds.layoutButtons).visibility = View.GONE
        view.findViewById<TextViewCustom>(ViewIds.btnAction).text = btnText
        view.findViewById<TextViewCustom>(ViewIds.btnAction).setOnClickListener { this@CustomAlertDialog.onButtonClicked(
            it
        ) }

    }

    fun show() {
        bindViews()
        dialog.show()
    }

    interface ActionListener {
        fun onAction()
    }

}
