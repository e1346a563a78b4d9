/*
 * Shows a full-screen dialog with the QR image from mQrcode, a close icon and a save button. The
 * save button takes the bitmap out of the displayed image and passes it to the SaveListener given
 * to showDialog. The close icon and a back press only dismiss the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui.helpers.loadCircleNoPlaceholder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode

class QrCodeDialog(
    private val context: Context,
    val mDataManager: DataManager,
    val mQrcode: BaseQrCode
) {
    val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null, false)
    lateinit var clickListener: SaveListener

    init {
        setupDialog()
    }

    /**
     * The image is loaded from mQrcode.qr_code through loadCircleNoPlaceholder, so the image stays
     * empty until that load sets a drawable.
     */
    private fun bindQrCode(){
        val imgQrcode = view.findViewById<ImageView>(R.id.imgQrcode)
        imgQrcode.loadCircleNoPlaceholder(mQrcode.qr_code)
        view.findViewById<TextViewCustom>(R.id.tvSaveQr).text = mDataManager.getDict("save_qr")
    }

    private fun handleCloseClick(view: View) {
        dialog.dismiss()
    }

    /**
     * Saving requires imgQrcode to hold a BitmapDrawable. A null or different drawable, as before
     * the load finishes, makes the cast throw. The dialog stays open after onSave.
     */
    private fun handleSaveClick(view: View) {
        // the image lives in the dialog's root view, not in the clicked button
        val drawable = this.view.findViewById<ImageView>(R.id.imgQrcode).getDrawable()
        val bitmap = (drawable as BitmapDrawable).bitmap

        clickListener.onSave(bitmap)
    }

    fun setupDialog(){
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // The dialog is cancelable, so a back press closes it without calling any listener.
        dialog.setCancelable(true)
    }

    interface SaveListener {
        fun onSave(bitmap: Bitmap)
    }

    fun bindClickListeners(){
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener(this::handleCloseClick)
        view.findViewById<LinearLayout>(R.id.btnSaveQr).setOnClickListener(this::handleSaveClick)
    }

    /**
     * The listener is assigned before the click listeners are bound, and each show reloads the
     * image and replaces the previous listener.
     */
    fun showDialog(clickListener: SaveListener){
        bindQrCode()
        this.clickListener = clickListener
        bindClickListeners()

        dialog.show()
    }

}
