/*
 * Shows a status popup in a password flow with one button back to login. It either tells the user
 * to check an email address or reports that the password was changed. show binds the icon and text
 * for the mode, attaches the button handler, stores the listener and then displays the dialog. The
 * dialog is not cancelable, so the return button closes it, and it dismisses before calling
 * onReturnClicked.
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
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

class PasswordDialog(private val context: Context, val dataManager: DataManager) {
    val dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_password_custom, null, false)
    private lateinit var clickListener: PasswordDialogListener

    private fun onReturnClicked(v: View) {
        dialog.dismiss()
        clickListener.onReturnClicked()
    }

    fun setClickListener(clickListener: PasswordDialogListener){
        this.clickListener = clickListener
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

    fun bindClickListeners(){
        rootView.findViewById<LinearLayout>(ViewIds.returnLoginLayout).setOnClickListener {
            onReturnClicked(it)
        }
    }

    fun bindContent(mode: Int, email: String?){
        // Modes come from the companion values: 1 binds the email screen and 2 binds the
        // completion screen. Any other value binds nothing and leaves the layout's own content.
        if (mode == modeEmail){
            rootView.findViewById<ImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_email)
            // The icon is tinted with the primary color string. Color.parseColor throws
            // IllegalArgumentException if it cannot parse that string.
            rootView.findViewById<ImageView>(ViewIds.imgIcon).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("check_your_email")
            rootView.findViewById<TextViewCustom>(ViewIds.tvSuggest).text =
                String.format(dataManager.getDict("check_your_email_suggest"), email)
            rootView.findViewById<TextViewCustom>(ViewIds.tvSuggest).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(ViewIds.tvReturnLogin).text = dataManager.getDict("return_login")
        } else if (mode == modeComplete){
            rootView.findViewById<ImageView>(ViewIds.imgIcon).setImageResource(R.drawable.ic_v2_check_in)
            rootView.findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("complete_changed_password")
            rootView.findViewById<TextViewCustom>(ViewIds.tvReturnLogin).text = dataManager.getDict("return_login")
        }
    }

    fun show(mode: Int, email: String?, clickListener: PasswordDialogListener){
        bindContent(mode, email)
        bindClickListeners()
        // Stored before dialog.show, so a tap on the return button finds the lateinit listener
        // already set.
        setClickListener(clickListener)
        dialog.show()
    }

    interface PasswordDialogListener{
        fun onReturnClicked()
    }

    init {
        initWindow()
    }

    companion object{
        val modeEmail = 1
        val modeComplete = 2
    }
}
