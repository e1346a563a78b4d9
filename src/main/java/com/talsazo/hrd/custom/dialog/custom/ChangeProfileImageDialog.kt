/*
 * Shows a two-choice popup for changing the profile image and hands the user's choice back to a
 * listener supplied by the caller. Construction inflates the layout, and the init block then
 * configures the window. show fills the button labels from the dictionary, attaches the click
 * handlers, stores the listener and displays the dialog. Each button dismisses the dialog before
 * calling the listener. Because the dialog is cancelable, the back key or an outside touch closes
 * it without any callback.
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
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

class ChangeProfileImageDialog(private val context: Context, val dataManager: DataManager) {
    val dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_change_profile_image_custom, null, false)
    /**
     * Set by show before dialog.show runs, so no tap can arrive while it is unset; a click
     * reaching it unset would throw UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ChangeProfileImageListener

    private fun onTakePhotoClicked(v: View) {
        dialog.dismiss()
        clickListener.onTakePhotoClicked()
    }

    private fun onSelectPhotoClicked(v: View) {
        dialog.dismiss()
        clickListener.onSelectPhotoClicked()
    }

    private fun bindLabels(){
        rootView.findViewById<TextViewCustom>(ViewIds.btnTakePhoto).text = dataManager.getDict("take_photo")
        rootView.findViewById<TextViewCustom>(ViewIds.btnSelectPhoto).text = dataManager.getDict("select_photo_and")
    }

    fun setClickListener(clickListener: ChangeProfileImageListener){
        this.clickListener = clickListener
    }

    fun initWindow(){
        // Window features must be requested before content is added, which is why this call comes
        // before setContentView below.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
    }

    fun bindClicks(){
        rootView.findViewById<TextViewCustom>(ViewIds.btnTakePhoto).setOnClickListener {
            onTakePhotoClicked(it)
        }
        rootView.findViewById<TextViewCustom>(ViewIds.btnSelectPhoto).setOnClickListener {
            onSelectPhotoClicked(it)
        }
    }

    fun show(clickListener: ChangeProfileImageListener){
        bindLabels()
        bindClicks()
        setClickListener(clickListener)
        dialog.show()
    }

    interface ChangeProfileImageListener{
        fun onTakePhotoClicked()
        fun onSelectPhotoClicked()
    }

    /**
     * Property initializers and init blocks run in declaration order, so dialog and rootView
     * already exist when initWindow uses them here.
     */
    init {
        initWindow()
    }
}
