/*
 * Shows a one-button warning whose message is looked up from the dictionary. show binds the
 * content for the given mode and then displays the dialog. The dialog is not cancelable, so the
 * back key does not close it, and in mode 0 the OK button dismisses it. There is no listener, so
 * closing reports nothing to the caller.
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
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R.id as ViewIds

class WarningDialog2(private val context: Context, val dataManager: DataManager) {
    val dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_warning_custom, null, false)

    private fun onOkClicked(v: View) {
        dialog.dismiss()
    }

    fun initWindow(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(false)
    }

    fun bindMessage(mode: Int, message: String){
        // On every call, whatever the mode, the primary button is shown and the secondary button
        // and divider are hidden, giving a single-button layout.
        rootView.findViewById<TextViewCustom>(ViewIds.btnSubmit).visibility = View.VISIBLE
        rootView.findViewById<TextViewCustom>(ViewIds.btnSecondary).visibility = View.GONE
        rootView.findViewById<View>(ViewIds.buttonDivider).visibility = View.GONE
        // Only mode 0 sets the icon, title, message, button text and color, and the click handler.
        if (mode == 0){
            rootView.findViewById<ImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_new_warning)
            // The same login button color string tints the icon and fills the OK button.
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
            rootView.findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(dataManager.getLoginButtonColor()))
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("warning")
            rootView.findViewById<TextViewCustom>(ViewIds.btnSubmit).text = dataManager.getDict("ok")
            rootView.findViewById<TextViewCustom>(ViewIds.btnSubmit).setBackgroundColor(dataManager.getLoginButtonColor())
            // The message argument is a dictionary key, not display text, so callers pass the key
            // whose entry should appear.
            rootView.findViewById<TextViewCustom>(ViewIds.tvMessage).text = dataManager.getDict(message)
            rootView.findViewById<TextViewCustom>(ViewIds.btnSubmit).setOnClickListener {
                onOkClicked(it)
            }
        }
    }

    fun show(mode: Int, message: String){
        bindMessage(mode, message)
        dialog.show()
    }

    init {
        initWindow()
    }

    companion object{

    }
}
