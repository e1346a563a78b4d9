/*
 * Shows a non-cancelable, full-screen new-version dialog with an update button and an optional
 * decline button. showDialog takes an integer type that decides which buttons and labels appear,
 * binds texts and clicks for that type, stores the listener and shows the window. Either click
 * closes the dialog and reports the same type back through VersionActionListener, so the caller
 * decides what the choice means.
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

class VersionUpdateDialog(
    private val context: Context, val mDataManager: DataManager
) {
    val dialog = Dialog(context)
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_version_custom, null, false)

    /**
     * showDialog stores this before showing; a click without it would throw.
     */
    private lateinit var clickListener: VersionActionListener

    init {
        setupWindow()
    }

    /**
     * Dismisses before calling back, and view is not used.
     */
    private fun onUpdateClick(type: Int, view: View) {
        dialog.dismiss()
        clickListener.onUpdateSelected(type)
    }

    private fun onLaterClick(type: Int, view: View) {
        dialog.dismiss()
        clickListener.onLaterSelected(type)
    }

    fun setClickListener(clickListener: VersionActionListener) {
        this.clickListener = clickListener
    }

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        // The back button and outside taps cannot close it, so the user must pick one of the shown
        // buttons.
        dialog.setCancelable(false)
    }

    /**
     * Each click lambda captures the type and passes it back unchanged.
     */
    fun bindClickListeners(type: Int) {
        rootView.findViewById<RelativeLayout>(R.id.rlNothanks).setOnClickListener(fun(view: View) {
            onLaterClick(type, view);
        })

        rootView.findViewById<RelativeLayout>(R.id.rlUpdate).setOnClickListener(fun(view: View) {
            onUpdateClick(type, view)
        })
    }

    fun bindViews(type: Int) {
        rootView.findViewById<TextViewCustom>(R.id.tvTitle).text =
            mDataManager.getDict("new_version_available")
        rootView.findViewById<TextViewCustom>(R.id.tvTitle)
            .setTextColor(mDataManager.primaryColor)
        rootView.findViewById<TextViewCustom>(R.id.tvDesc).text =
            mDataManager.getDict("version_desc")
        rootView.findViewById<TextViewCustom>(R.id.tvNothanks).text = mDataManager.getDict("no_thanks")
        // Sets the default label, which types 1 and 3 overwrite below.
        rootView.findViewById<TextViewCustom>(R.id.tvUpdate).text = mDataManager.getDict("updates")
        // Types 1 and 3 hide the decline button and relabel update as ok. Type 4 hides the decline
        // button but keeps the updates label, and any other type leaves both buttons as they are.
        when (type) {
            1, 3 -> {
                rootView.findViewById<RelativeLayout>(R.id.rlNothanks).visibility = View.GONE
                rootView.findViewById<TextViewCustom>(R.id.tvUpdate).text = mDataManager.getDict("ok")
            }
            4 -> {
                rootView.findViewById<RelativeLayout>(R.id.rlNothanks).visibility = View.GONE
            }
        }
        rootView.findViewById<TextViewCustom>(R.id.tvNothanks).setTextColorRes(R.color.gray)
        rootView.findViewById<TextViewCustom>(R.id.tvUpdate)
            .setTextColor(mDataManager.primaryColor)
    }

    fun showDialog(type: Int, clickListener: VersionActionListener) {
        bindViews(type)
        bindClickListeners(type)
        setClickListener(clickListener);
        dialog.show()
    }

    interface VersionActionListener {
        fun onLaterSelected(type: Int)
        fun onUpdateSelected(type: Int)
    }
}
