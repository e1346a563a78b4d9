/*
 * Offers two buttons that report a text size step of +2 or -2 to a TextSizeClickListener; the
 * dialog itself neither holds nor applies a size. The dialog uses the DialogFullscreen style and
 * is cancelable. show wires both buttons and stores the listener before displaying the dialog, so
 * the lateinit listener is already set when either button can be tapped.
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
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.data.DataManager

class TextSizeDialog (private val context: Context, dataManager: DataManager) {

    /**
     * Built with the DialogFullscreen theme, and the window flags in setupWindow are applied on
     * top of it.
     */
    private val dialog : Dialog = Dialog(context, R.style.DialogFullscreen)
    private val view : View

    /**
     * lateinit: a button tap before setClickListener would throw
     * UninitializedPropertyAccessException, which the order of steps in show prevents.
     */
    private lateinit var clickListener: TextSizeClickListener

    interface TextSizeClickListener {
        fun onTextSizeChanged(size : Int)
    }

    companion object {}

    init {
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_text_size, null, false)
        setupWindow()
    }

    private fun onIncreaseClicked (dialog: TextSizeDialog, view: View) {
        // Reports a relative step of 2, not an absolute size.
        dialog.clickListener.onTextSizeChanged(2)
    }

    private fun onDecreaseClicked (dialog: TextSizeDialog, view: View) {
        dialog.clickListener.onTextSizeChanged(-2)
    }

    fun setClickListener (listener: TextSizeClickListener) {
        clickListener = listener
    }

    fun setupWindow () {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    fun setupOptionButtons (textSize: Int) {
        view.findViewById<RelativeLayout>(ViewIds.layoutIncrease).setOnClickListener {
            onIncreaseClicked(this, it)
        }
        view.findViewById<RelativeLayout>(ViewIds.layoutDecrease).setOnClickListener {
            onDecreaseClicked(this, it)
        }
    }

    fun bindTextSize (textSize : Int) {

    }

    fun show (textSize : Int, clickListener: TextSizeClickListener) {
        bindTextSize(textSize)
        setupOptionButtons(textSize)
        setClickListener(clickListener)
        dialog.show()
    }
}
