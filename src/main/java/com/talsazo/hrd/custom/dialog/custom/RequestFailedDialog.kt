/*
 * Shows a fullscreen dialog that cannot be dismissed, with localized title, description and button
 * texts taken from dataManager's dictionary. Its exit button closes every activity in the task and
 * ends the process. Constructing the object configures the window through init. show() fills the
 * texts, moves the title, wires the button and displays the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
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
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds
import kotlin.system.exitProcess

class RequestFailedDialog(val context: Context, val dataManager: DataManager) {

    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_root_device, null, false)

    private fun onExitClick(view: View) {
        // finishAffinity closes this activity and those below it in the task. exitProcess(0) then
        // stops the process, so nothing after this call runs. The context must be an Activity, or
        // the cast throws.
        ActivityCompat.finishAffinity(context as Activity)
        exitProcess(0)
    }

    /**
     * Sets up the base dialog window.
     */
    fun setupWindow() {
        // Must run before setContentView, because Android rejects feature requests once the
        // content has been added.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // With cancel disabled, the back key and outside taps do nothing, so the exit button is
        // the only way out.
        dialog.setCancelable(false)
    }


    /**
     * Sets up the exit button.
     */
    fun setupExitButton() {
        view.findViewById<RelativeLayout>(ViewIds.btnCloseApp).setOnClickListener { v ->
            onExitClick(v)
        }
    }


    /**
     * Populates the views with text
     */
    fun populateViews() {
        // The icon is hidden, and the title is pushed down by the top margin set below.
        view.findViewById<ImageView>(ViewIds.imgIcon).visibility = View.GONE
        view.findViewById<TextViewCustom>(ViewIds.tvDialogTitle).text = dataManager.getDict("root_device_title")


        // The cast requires the title's parent to be a LinearLayout. Margins are raw pixels, so 64
        // is not scaled for screen density.
        view.findViewById<TextViewCustom>(ViewIds.tvDialogTitle).apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                marginStart = 0
                topMargin = 64
                marginEnd = 0
                bottomMargin = 0
            }
        }

        view.findViewById<TextViewCustom>(ViewIds.tvDescription).text = dataManager.getDict("root_device_desc")
        view.findViewById<TextViewCustom>(ViewIds.tvCloseApplication).text = dataManager.getDict("close_application")

    }

    /**
     * Opens the dialog window.
     * Views are populated using the provided method.
     */
    fun show() {
        // The texts and the listener are set before show(), so the first layout uses the new
        // margins.
        populateViews()
        setupExitButton()
        dialog.show()
    }

    /**
     * This init block comes after the property initializers, so dialog and view already exist when
     * setupWindow() runs.
     */
    init {
        setupWindow()
    }

}
