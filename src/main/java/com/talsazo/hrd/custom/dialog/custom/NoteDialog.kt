/*
 * Shows a confirmation dialog over an inflated note layout for approving (mode 0) or rejecting
 * (mode 1) the item named by targetId. The window has no title, the fullscreen flag and a
 * transparent background, and is set up once in init. show fills the texts for the mode, attaches
 * the character counter and the button handlers, stores the listener, then displays. Confirming
 * passes mode, targetId and the typed note to the listener and dismisses, except that a reject
 * with an empty note only shakes the note area.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

class NoteDialog(private val context: Context, val dataManager: DataManager) {

    /**
     * The dialog and the inflated view are created once per instance and reused by every call to
     * show.
     */
    val dialog: Dialog = Dialog(context)
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_note_custom, null, false);
    /**
     * The confirm handler reads this, so it must be set before the confirm button is tapped; show
     * sets it before dialog.show.
     */
    private lateinit var clickListener:NoteClickListener
    init {
        setupWindow()
    }

    fun show(mode:Int, targetId: Int, clickListener: NoteClickListener) {

        bindMode(mode)
        addLengthWatcher()
        bindClickListeners(mode, targetId)
        setClickListener(clickListener)
        dialog.show()
    }

    fun setClickListener(clickListener: NoteClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Runs from init. Android requires requestFeature before content is added, so the feature
     * request comes before setContentView.
     */
    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(view)
        dialog.setCancelable(true)
    }

    /**
     * For a mode other than 0 or 1, only the note label, the button texts and the counter are set.
     */
    fun bindMode(mode:Int) {

        view.findViewById<TextViewCustom>(R.id.textNote).text = dataManager.getDict("note")

        // mode 0 = approve, mode 1 = reject
        when(mode) {

            0 -> {
                view.findViewById<TextViewCustom>(R.id.textTitle).text = dataManager.getDict("approve")
                view.findViewById<TextViewCustom>(R.id.textConfirmApprove).text = String.format(dataManager.getDict("confirm_approve_xx"), dataManager.getDict("registrant"))
            }

            1 -> {
                view.findViewById<TextViewCustom>(R.id.textTitle).text = dataManager.getDict("reject")
                view.findViewById<TextViewCustom>(R.id.textNoteRequired).visibility = View.VISIBLE
                view.findViewById<TextViewCustom>(R.id.textConfirmApprove).visibility = View.GONE
            }
        }

        view.findViewById<TextViewCustom>(R.id.textCancel).text = dataManager.getDict("cancel")
        view.findViewById<TextViewCustom>(R.id.textConfirm).text = dataManager.getDict("confirm")

        val lengthTextView = view.findViewById<TextViewCustom>(R.id.textCharacterLimit)
        // The counter starts at zero, e.g. "0/200 " followed by the dictionary text; the watcher
        // from addLengthWatcher rewrites it as the user types.
        lengthTextView.text = String.format("%d/%d %s", 0, 200, dataManager.getDict("character_limit"))
    }

    fun bindClickListeners(mode:Int, targetId: Int) {

        view.findViewById<RelativeLayout>(R.id.btnConfirm).setOnClickListener {

            // a reject needs a note
            if(view.findViewById<EditTextCustom>(R.id.editNote).text.toString().isEmpty() && mode == 1) {

                val shake = AnimationUtils.loadAnimation(view.context, R.anim.shake)
                view.findViewById<LinearLayout>(R.id.layoutNote).startAnimation(shake)

            } else {

                // The listener runs before dismiss and gets back the same mode and targetId that
                // were given to show.
                clickListener.onConfirm(mode, targetId, view.findViewById<EditTextCustom>(R.id.editNote).text.toString())
                dialog.dismiss()
            }
        }

        // Cancel closes the dialog without calling the listener.
        view.findViewById<RelativeLayout>(R.id.btnCancel).setOnClickListener {
            dialog.dismiss()
        }
    }

    private fun addLengthWatcher() {

        view.findViewById<EditTextCustom>(R.id.editNote).addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, index: Int, before: Int, after: Int) {

            }

            // Rewrites the counter with the new length on each edit, e.g. after typing five
            // characters it shows "5/200 " plus the dictionary text.
            override fun onTextChanged(charSequence: CharSequence, index: Int, before: Int, after: Int) {

                val lengthTextView = view.findViewById<TextViewCustom>(R.id.textCharacterLimit)
                lengthTextView.text = String.format("%d/%d %s", charSequence.length, 200, dataManager.getDict("character_limit"))
            }

        })
    }

    companion object {

    }

    /**
     * nameOrReason receives the editNote text, which can be empty only when mode is not 1.
     */
    interface NoteClickListener {
        fun onConfirm(mode:Int, targetId:Int, nameOrReason:String)
    }
}
