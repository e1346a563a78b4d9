/*
 * Wraps a full-screen, transparent, non-cancelable dialog holding a progress layout. The caller
 * controls it only through showDialog and hideDialog, because a back press cannot close it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.talsazo.blcp.R

class LoadingDialog (private val context: Context) {
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_progressbar, null, false)

    init {
        setupDialog()
    }

    fun setupDialog(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

   fun showDialog(){
        dialog.show()
    }

    /**
     * Checking isShowing first means a call on a hidden dialog does nothing.
     */
    fun hideDialog(){
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }


}
