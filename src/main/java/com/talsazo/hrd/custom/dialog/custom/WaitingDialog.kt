/*
 * Shows a non-cancelable warning dialog with a fixed warning icon, an OK button and, for type 1, a
 * message looked up in the dictionary. The window is configured once in init. show binds the
 * texts, wires the OK button and displays the dialog, and only that button dismisses it.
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
import android.widget.LinearLayout
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class WaitingDialog (private val context: Context, val dataManager: DataManager) {

    val dialog : Dialog = Dialog(context)
    private val view : View

    companion object {}

    init {
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_waiting_custom, null, false)
        setupWindow()
    }

    private fun onCloseClicked (dialog: WaitingDialog, view: View) {
        dialog.dialog.dismiss()
    }

    fun setupWindow () {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // The back key cannot cancel the dialog, so the OK row is the only way out.
        dialog.setCancelable(false)
    }

    fun setupCloseButton () {
        view.findViewById<LinearLayout>(ViewIds.layoutOk).setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    fun bindWarning (type : Int, message : String) {

        // Only type 1 writes the message, using it as a dictionary key. For other types, tvMessage
        // keeps the layout's text or whatever an earlier type 1 call wrote.
        if (type == 1)  {
            val title = view.findViewById<TextViewCustom>(ViewIds.tvMessage)
            title.text = dataManager.getDict(message)
        }

        val ivWarning = view.findViewById<ImageView>(ViewIds.imgAlert)
        ivWarning.setImageResource(R.drawable.ic_warning)

        val tvOK = view.findViewById<TextViewCustom>(ViewIds.tvOk)
        tvOK.text = dataManager.getDict("ok")
    }

    fun show (type : Int, message: String) {
        bindWarning(type, message)
        setupCloseButton()
        dialog.show()
    }
}
