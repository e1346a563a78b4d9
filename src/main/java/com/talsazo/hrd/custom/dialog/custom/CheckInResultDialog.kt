/*
 * Shows a full-screen, non-cancelable result dialog after a check-in or check-out attempt. The
 * caller picks one of six type codes and passes a message, and bindState rewrites the icon, status
 * text, detail line and close button of a single inflated layout to match. The close button
 * dismisses the dialog. Depending on the type, it then calls the ResultListener's onConfirm or
 * onRetry. The listener is stored by showDialog, and only button clicks on a shown dialog read it.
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
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

/**
 * Each instance owns one Dialog and one inflated view that every bindState call overwrites, so a
 * reused instance shows whatever the last bind left.
 */
class CheckInResultDialog (private val context: Context, val mDataManager: DataManager) {
    val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_warning_custom, null, false)
    /**
     * Only showDialog assigns this. Reading it before that throws
     * UninitializedPropertyAccessException, but the handlers that read it run only on clicks after
     * show.
     */
    lateinit var clickListener: ResultListener

    init {
        setupDialog()
    }

    /**
     * These are the type codes for bindState. Codes 1 and 2 report a finished check-in or
     * check-out with an optional time, 3 and 4 report the already-done states, and 0 and 5 report
     * failures whose button asks for a retry.
     */
    companion object {
        val failedType = 0
        val checkInType = 1
        val checkOutType = 2
        val alreadyCheckedInType = 3
        val alreadyCheckedOutType = 4
        val errorType = 5
    }

    /**
     * onConfirm follows the close button for types 1 to 4, and onRetry follows it for types 0 and
     * 5.
     */
    interface ResultListener {
        fun onConfirm()
        fun onRetry()
    }

    /**
     * Each handler dismisses before calling back, so the listener runs with the dialog already
     * closed and may call showDialog again.
     */
    private fun handleCheckInClose(view: View) {
        dialog.dismiss()
        clickListener.onConfirm()
    }

    private fun handleCheckOutClose(view: View) {
        dialog.dismiss()
        clickListener.onConfirm()
    }

    private fun handleAlreadyCheckedInClose(view: View) {
        dialog.dismiss()
        clickListener.onConfirm()
    }

    private fun handleAlreadyCheckedOutClose(view: View) {
        dialog.dismiss()
        clickListener.onConfirm()
    }

    private fun handleFailedRetry(view: View) {
        dialog.dismiss()
        clickListener.onRetry()
    }

    private fun handleErrorRetry(view: View) {
        dialog.dismiss()
        clickListener.onRetry()
    }

    /**
     * requestFeature must run before setContentView, or Android throws. setCancelable(false)
     * ignores back presses and outside touches, so only the close button handlers close the
     * dialog.
     */
    fun setupDialog(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    /**
     * The shared button row is reset first: confirm is hidden, and close and the divider are
     * shown. The codes are distinct, so at most one branch runs. A type outside 0..5 runs none and
     * keeps the previous icon, texts and close listener.
     */
    fun bindState(type: Int, message: String){
        view.findViewById<TextViewCustom>(R.id.btnConfirm).visibility = View.GONE
        view.findViewById<TextViewCustom>(R.id.btnClose).visibility = View.VISIBLE
        view.findViewById<View>(R.id.divider).visibility = View.VISIBLE

        if (type == checkInType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_v2_check_in)
            view.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict("check_in_complete")

            // A non-empty message is treated as a date-time. It goes through normalizeIsoDateTime
            // and then formatDateTimeDisplay, and is shown wrapped in parentheses. An empty
            // message hides the detail line.
            if (message.isNotEmpty()){
                val timeStr = DateFormatter.normalizeIsoDateTime(message)
                view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(R.id.tvStatusDetail).text = "(${DateFormatter.formatDateTimeDisplay(timeStr)})"
            } else {
                view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.GONE
            }

            view.findViewById<TextViewCustom>(R.id.btnClose).text = mDataManager.getDict("close")
            view.findViewById<TextViewCustom>(R.id.btnClose).setOnClickListener{ handleCheckInClose(it) }
        }

        if (type == checkOutType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_v2_check_in)
            view.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict("check_out_complete")

            if (message.isNotEmpty()){
                val timeStr = DateFormatter.normalizeIsoDateTime(message)
                view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(R.id.tvStatusDetail).text = "(${DateFormatter.formatDateTimeDisplay(timeStr)})"
            } else {
                view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.GONE
            }

            view.findViewById<TextViewCustom>(R.id.btnClose).text = mDataManager.getDict("close")
            view.findViewById<TextViewCustom>(R.id.btnClose).setOnClickListener{ handleCheckOutClose(it) }
        }

        // The already-done states show no detail line, so the message is ignored.
        if (type == alreadyCheckedInType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_v2_check_in)
            view.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict("already_check_in")
            view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.GONE
            view.findViewById<TextViewCustom>(R.id.btnClose).text = mDataManager.getDict("close")
            view.findViewById<TextViewCustom>(R.id.btnClose).setOnClickListener{ handleAlreadyCheckedInClose(it) }
        }

        if (type == alreadyCheckedOutType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_v2_check_in)
            view.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict("already_check_out")
            view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.GONE
            view.findViewById<TextViewCustom>(R.id.btnClose).text = mDataManager.getDict("close")
            view.findViewById<TextViewCustom>(R.id.btnClose).setOnClickListener{ handleAlreadyCheckedOutClose(it) }
        }

        // Unlike the success states, this branch makes the detail line visible whatever the
        // message is, and closing leads to onRetry.
        if (type == failedType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_cancel)
            view.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict("check_in_failed")
            // here the message is a dictionary key
            view.findViewById<TextViewCustom>(R.id.tvStatusDetail).text = mDataManager.getDict(message)
            view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(R.id.btnClose).text = mDataManager.getDict("close")
            view.findViewById<TextViewCustom>(R.id.btnClose).setOnClickListener{ handleFailedRetry(it) }
        }

        // Here the message is looked up as the status title itself, and no detail line is shown.
        if (type == errorType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_cancel)
            view.findViewById<TextViewCustom>(R.id.tvStatus).text = mDataManager.getDict(message)
            view.findViewById<TextViewCustom>(R.id.tvStatusDetail).visibility = View.GONE
            view.findViewById<TextViewCustom>(R.id.btnClose).text = mDataManager.getDict("close")
            view.findViewById<TextViewCustom>(R.id.btnClose).setOnClickListener{ handleErrorRetry(it) }
        }
    }

    /**
     * The state is bound before the listener is assigned. That order works because the handlers
     * fire only on clicks after show. With the default empty message, types 1 and 2 hide the time
     * line.
     */
    fun showDialog(type: Int, message: String = "", clickListener: ResultListener){
        bindState(type, message)
        this.clickListener = clickListener
        dialog.show()
    }

}
