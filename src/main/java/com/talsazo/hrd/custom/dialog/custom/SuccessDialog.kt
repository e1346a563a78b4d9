/*
 * Shows a full-screen, non-cancelable dialog in one of two states chosen by a type code. State 0
 * is a completed-survey message with texts from the dictionary, and state 1 is a configuration
 * error with texts from string resources. The confirm button is the only way out. It dismisses the
 * dialog and then calls the OnConfirmListener stored by showDialog.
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
import android.widget.RelativeLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.util.DimensionUtils

/**
 * dataManager may be null. The success texts then come out null and show empty, while the error
 * texts come from string resources and do not need it.
 */
class SuccessDialog (private val context: Context, val dataManager: DataManager?) {
    val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_success_custom, null, false)
    /**
     * Only showDialog sets this. handleConfirmClick reads it on a click after show.
     */
    lateinit var clickListener: OnConfirmListener

    init {
        setupDialog()
    }

    /**
     * These are the only codes bindState handles. Any other value changes nothing in the view.
     */
    companion object {
        const val succsessType = 0
        const val errorType = 1
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    private fun handleConfirmClick(view: View) {
        dialog.dismiss()
        clickListener.onConfirm()
    }

    fun setupDialog(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindClickListeners(){
        view.findViewById<RelativeLayout>(R.id.btnConfirm).setOnClickListener(this::handleConfirmClick)
    }


    /**
     * Changes made by a branch persist in the inflated view. After an error bind, this instance
     * keeps its hidden icon and changed title margins on later binds, because the success branch
     * sets the icon's image but not its visibility.
     */
    fun bindState(type: Int){
        if (type == succsessType){
            view.findViewById<ImageView>(R.id.imgIcon).setImageResource(R.drawable.ic_v2_check_in)
            view.findViewById<TextViewCustom>(R.id.tvTitle).text = dataManager?.getDict("survey_completed")
            view.findViewById<TextViewCustom>(R.id.tvDescription).text = dataManager?.getDict("survey_complete_detail")
            view.findViewById<TextViewCustom>(R.id.tvConfirm).text = dataManager?.getDict("ok")

        }
        // The error state hides the icon and gives the title margins of 0, 16, 0 and 8 in dp
        // instead. The texts come from the app's string resources, not the dictionary.
        if (type == errorType){
            view.findViewById<ImageView>(R.id.imgIcon).visibility = View.GONE
            view.findViewById<TextViewCustom>(R.id.tvTitle).apply {
                val lParams = layoutParams
                DimensionUtils.setMarginsDp(view.context, lParams, 0, 16, 0, 8, this)
                text = view.context.getString(R.string.error_config_title)
            }
            view.findViewById<TextViewCustom>(R.id.tvDescription).text = view.context.getString(R.string.error_config_des)
            view.findViewById<TextViewCustom>(R.id.tvConfirm).text = view.context.getString(R.string.try_again)
        }
    }

    /**
     * The state and button are bound before the listener is stored. That order works because the
     * confirm handler only runs on a click after show.
     */
    fun showDialog(type: Int,  clickListener:OnConfirmListener){
        bindState(type)
        bindClickListeners()
        this.clickListener = clickListener
        dialog.show()
    }

}
