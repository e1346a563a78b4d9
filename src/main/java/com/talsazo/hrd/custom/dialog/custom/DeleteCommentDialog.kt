/*
 * Asks the user to confirm a deletion in one of two wordings and reports only a confirmation to
 * the caller's listener. show sets the header and detail text by mode, relabels the buttons,
 * attaches the handlers, stores the listener, then displays the dialog. Confirm dismisses and
 * calls onConfirmDelete, while cancel only dismisses and makes no callback. The dialog is not
 * cancelable, so the back key and outside touches do not close it, and one of the two buttons must
 * be pressed.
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
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds
import java.util.Locale

class DeleteCommentDialog(private val context: Context, val dataManager: DataManager) {
    val dialog = Dialog(context)
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.dialog_delete_custom, null, false)
    private lateinit var clickListener: DeleteCommentListener

    private fun onConfirmClicked(v: View) {
        dialog.dismiss()
        clickListener.onConfirmDelete()
    }

    private fun onCancelClicked(v: View) {
        dialog.dismiss()
    }

    fun setClickListener(clickListener: DeleteCommentListener){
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

    fun bindClicks(){
        rootView.findViewById<RelativeLayout>(ViewIds.layoutConfirm).setOnClickListener {
            onConfirmClicked(it)
        }
        rootView.findViewById<RelativeLayout>(ViewIds.layoutCancel).setOnClickListener {
            onCancelClicked(it)
        }
    }

    /**
     * Mode 0 is the comment wording, with a header and a detail line. Mode 1 is a single header
     * line with the detail hidden. Any other mode leaves both texts as the layout had them, while
     * the buttons are still labelled.
     */
    fun bindContent(mode: Int){
        when(mode){
            0 -> {
                rootView.findViewById<TextViewCustom>(ViewIds.tvHeader).text = dataManager.getDict("delete_comment")
                rootView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = dataManager.getDict("are_you_sure_to_delete_this_comment")
            }
            1 -> {
                // The template is filled with the lowercased learner label. For example, the
                // template "Remove %s?" with the label "Learner" gives "Remove learner?".
                // Lowercasing uses the device's default locale.
                rootView.findViewById<TextViewCustom>(ViewIds.tvHeader).text = String.format(dataManager.getDict("confirm_remove_xx"), dataManager.getDict("learner").lowercase(Locale.getDefault()))
                rootView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility = View.GONE
            }
        }
        rootView.findViewById<TextViewCustom>(ViewIds.tvConfirm).text = dataManager.getDict("confirm")
        rootView.findViewById<TextViewCustom>(ViewIds.tvCancel).text = dataManager.getDict("cancel")
    }

    fun show(mode: Int, clickListener: DeleteCommentListener){
        bindContent(mode)
        bindClicks()
        setClickListener(clickListener)
        dialog.show()
    }

    interface DeleteCommentListener{
        fun onConfirmDelete()
    }

    init {
        initWindow()
    }

    companion object{

    }
}
