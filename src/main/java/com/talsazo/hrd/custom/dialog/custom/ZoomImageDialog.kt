/*
 * Shows a remote image full screen in a PhotoView so the user can zoom it. The dialog uses the
 * DialogFullscreen theme and is cancelable, so the back key dismisses it. show loads the URL into
 * the view before displaying the dialog.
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
import com.talsazo.blcp.R
import com.github.chrisbanes.photoview.PhotoView
import app.ui.helpers.loadImageNoCrossfade
import com.talsazo.blcp.R.id as ViewIds

class ZoomImageDialog(private val context: Context) {
    /**
     * Private, so callers can open it only through show and cannot dismiss it directly.
     */
    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_zoom, null, false)


    fun initWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
    }

    fun loadImage(imageUrl: String) {
        rootView.findViewById<PhotoView>(ViewIds.imgZoom).loadImageNoCrossfade(imageUrl)
    }

    fun show(imageUrl: String) {
        loadImage(imageUrl)
        dialog.show()
    }

    /**
     * Runs after dialog and rootView are initialized, because initializers and init blocks run in
     * declaration order.
     */
    init {
        initWindow()
    }
}
