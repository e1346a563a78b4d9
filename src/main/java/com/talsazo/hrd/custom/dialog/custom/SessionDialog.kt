/*
 * Shows a full-screen, cancelable dialog with a session count title and a date; its close button
 * dismisses it. The window is set up during construction. show then fills both texts from the
 * constructor values, wires the close button and displays the dialog.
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

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

import app.hrd.ui.ChoiceFormatter

import com.talsazo.blcp.R.id as ViewIds

class SessionDialog(
    context: Context,
    val dataManager: DataManager,
    val sessionCount: Int,
    val date: String) {

    private val context: Context

    val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_session, null, false)

    /**
     * This block sits below the view property so that view is assigned before setContentView uses
     * it.
     */
    init {
        this.context = context
        setupDialogWindow()
    }

    private fun bindViews() {
        with(view) {
            // The title comes from ChoiceFormatter applied to the session_unit dictionary entry
            // together with sessionCount.
            findViewById<TextViewCustom>(ViewIds.tvTitle).text =
                ChoiceFormatter.formatChoice(dataManager.getDict("session_unit"), sessionCount)

            findViewById<TextViewCustom>(ViewIds.tvDate).text = date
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
            // Because the dialog is cancelable, the back key can also close it besides btnClose.
            setCancelable(true)
        }
    }

    fun setupListeners() {
        with(view) {
            findViewById<ImageView>(ViewIds.btnClose).setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    fun show() {
        bindViews()
        setupListeners()
        dialog.show()
    }
}
