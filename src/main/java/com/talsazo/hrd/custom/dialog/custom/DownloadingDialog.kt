/*
 * Shows a full-screen download progress dialog that the caller updates through setProgress and
 * closes with dismissDialog. A back press or the cancel icon closes it and reports onCancel to the
 * CancelListener stored by showDialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class DownloadingDialog (private val context: Context, val mDataManager: DataManager) {
    val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_downloading_custom, null, false)
    lateinit var clickListener: CancelListener

    init {
        setupDialog()
    }

    interface CancelListener {
        fun onCancel()
    }

    /**
     * A back press arrives here through setOnCancelListener and notifies before dismissing.
     * handleCloseClick dismisses first, and dismiss does not fire the cancel listener, so each
     * path reports onCancel once.
     */
    private fun handleCancel(di: DialogInterface){
        clickListener.onCancel()
        dialog.dismiss()
    }

    private fun handleCloseClick(view: View) {
        dialog.dismiss()
        clickListener.onCancel()
    }

    fun setupDialog(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // A back press cancels the dialog, but a touch outside it does not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnCancelListener(this::handleCancel)
    }

    fun dismissDialog(){
        dialog.dismiss()
    }

    fun bindClickListeners(){
        view.findViewById<ImageView>(R.id.imgCancel).setOnClickListener(this::handleCloseClick)
    }

    /**
     * The value goes straight to the ProgressBar. Its range comes from the layout, and ProgressBar
     * clamps values outside it.
     */
    fun setProgress(progress: Int){
        view.findViewById<ProgressBar>(R.id.progressBar).progress = progress
    }

    fun bindTitle(){
        view.findViewById<TextViewCustom>(R.id.tvProgressTitle).text = mDataManager.getDict("downloading")
    }

    /**
     * The title and cancel icon are rebound on every show, and the listener replaces any earlier
     * one.
     */
    fun showDialog(clickListener:CancelListener){
        bindTitle()
        bindClickListeners()
        this.clickListener = clickListener
        dialog.show()
    }

}
