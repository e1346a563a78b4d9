/*
 * Shows a non-cancelable, full-screen, transparent-backed error dialog inside an Activity, filled
 * in according to a numeric error code. The constructor inflates the layout and configures the
 * window once. Each show call then fills in the image and texts for the code, wires the close
 * button and displays the dialog. Closing always dismisses the dialog. Unless dismissOnly was
 * passed, it also leaves the host Activity, so the dialog can end the screen it covers.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class ErrorDialog (val activity: Activity, val dataManager: DataManager) {

    /**
     * Declared above init, so it already exists when init calls setupWindow and configures its
     * window.
     */
    val dialog : Dialog = Dialog(activity)
    private val view : View

    init {
        this.view = LayoutInflater.from(activity).inflate(R.layout.dialog_request_not_success, null, false)
        setupWindow()
    }

    /**
     * If the Activity is the root of its task, closing goes through onBackPressed; otherwise the
     * Activity simply finishes. Either way the dialog is dismissed first.
     */
    private fun onCloseClicked (dialog: ErrorDialog, dismissOnly:Boolean, view: View) {
        dialog.dialog.dismiss()
        if (!dismissOnly) {
            if (dialog.activity.isTaskRoot) {
                dialog.activity.onBackPressed()
            } else {
                dialog.activity.finish()
            }
        }
    }

    fun setupWindow () {
        // requestFeature has to run before setContentView, because Window rejects feature requests
        // once content is set, so these steps must stay in this order.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // The back key cannot cancel this dialog, so the close button is the only way to dismiss
        // it.
        dialog.setCancelable(false)
    }

    fun setupCloseButton (dismissOnly : Boolean) {
        // This replaces any earlier listener, so the dismissOnly value from the latest show call
        // is the one used.
        view.findViewById<RelativeLayout>(ViewIds.layoutClose).setOnClickListener {
            onCloseClicked(this, dismissOnly, it)
        }
    }

    fun showErrorState (reason : Int) {
        // Codes 404 and 500 show a bundled image with a localized title and description. Code 998
        // loads its image from dataManager.maintenanceImageMobile, hides both texts and labels the
        // button with the close_application dictionary entry. Any other code changes nothing,
        // leaving the layout as inflated or as an earlier call left it.
        when (reason) {
            404 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageResource(R.drawable.error_404)
                // Visibility is set back to VISIBLE because an earlier 998 call on the same
                // instance hides these views.
                view.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvErrorDescription).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).setText(view.context.getString(R.string.error_404_title))
                view.findViewById<TextViewCustom>(ViewIds.tvErrorDescription).setText(view.context.getString(R.string.error_404_des))
                view.findViewById<TextViewCustom>(ViewIds.tvErrorButton).setText(dataManager.getDict("ok"))
            }
            500 -> {
                view.findViewById<ImageView>(ViewIds.imgAlert).setImageResource(R.drawable.error_500)
                view.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvErrorDescription).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).setText(view.context.getString(R.string.error_500_title))
                view.findViewById<TextViewCustom>(ViewIds.tvErrorDescription).setText(view.context.getString(R.string.error_500_des))
                view.findViewById<TextViewCustom>(ViewIds.tvErrorButton).setText(dataManager.getDict("ok"))
            }
            998 -> {
                val ivErrorImage = view.findViewById<ImageView>(ViewIds.imgAlert)
                ivErrorImage.loadImage(dataManager.maintenanceImageMobile)
                view.findViewById<TextViewCustom>(ViewIds.tvErrorTitle).visibility = View.GONE
                view.findViewById<TextViewCustom>(ViewIds.tvErrorDescription).visibility = View.GONE
                view.findViewById<TextViewCustom>(ViewIds.tvErrorButton).setText(dataManager.getDict("close_application"))
            }
        }
    }

    fun show (reason : Int, dismissOnly : Boolean = false) {
        showErrorState(reason)
        setupCloseButton(dismissOnly)
        dialog.show()
    }
}
