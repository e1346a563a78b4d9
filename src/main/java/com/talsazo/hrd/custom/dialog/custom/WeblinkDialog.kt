/*
 * Shows a full-screen, non-cancelable dialog where the user types a URL and submits it to a
 * WeblinkListener. show fills the captions and installs the whitespace filter and submit handler.
 * It then wires the cancel and close controls, which only dismiss. Submitting trims the text and
 * ignores blank input. It adds an http scheme when neither accepted prefix is present, then passes
 * the result as both url and title before dismissing.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

import app.ui.helpers.setBackgroundTint

import com.talsazo.blcp.R.id as ViewIds

class WeblinkDialog(
    context: Context,
    val dataManager: DataManager,
    val listener: WeblinkListener) {

    private val context: Context

    val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_discussion_weblink_custom, null, false)

    init {
        this.context = context
        setupDialogWindow()
    }

    fun setupDialogWindow() {
        dialog.apply {
            window!!.requestFeature(Window.FEATURE_NO_TITLE)
            window!!.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(view)
            // Not cancelable, so only submit, cancel or close can dismiss it.
            setCancelable(false)
        }
    }

    fun bindViews() {
        with(view) {
            findViewById<TextViewCustom>(ViewIds.tvLinkTitle).text =
                dataManager.getDict("Insert Link")
            findViewById<TextViewCustom>(ViewIds.tvSubmit).text =
                dataManager.getDict("confirm")
            findViewById<TextViewCustom>(ViewIds.tvCancelLink).text =
                dataManager.getDict("cancel")
            findViewById<TextViewCustom>(ViewIds.tvUrlLabel).text =
                "URL"
            findViewById<TextViewCustom>(ViewIds.tvSubmit)
                .setBackgroundTint(dataManager.getPrimaryColor())
            // Assigning the array replaces any filters already on the field with just the
            // whitespace filter.
            findViewById<EditTextCustom>(ViewIds.edtUrl)
                .filters = arrayOf<InputFilter>(WhitespaceInputFilter())

            (findViewById<TextViewCustom>(ViewIds.tvSubmit))
                .setOnClickListener {
                    val text = findViewById<EditTextCustom>(ViewIds.edtUrl).text.toString()
                    // Blank or whitespace-only input leaves the dialog open and calls nothing.
                    if (text.trim().isNotEmpty()) {
                        val sendText = findViewById<EditTextCustom>(ViewIds.edtUrl).text.toString().trim()
                        val url = if (sendText.startsWith("http://") ||
                            sendText.startsWith("https://")
                        ) {
                            sendText
                        } else {
                            "http://$sendText"
                        }
                        // The same string is sent as both url and title.
                        listener.onLinkSubmitted(url, url)
                        dialog.dismiss()
                    }
                }
        }
    }

    fun setupListeners() {
        with(view) {

            (findViewById<TextViewCustom>(ViewIds.tvCancelLink))
                .setOnClickListener {
                    dialog.dismiss()
                }

            (findViewById<ImageView>(ViewIds.btnClose))
                .setOnClickListener {
                    dialog.dismiss()
                }
        }
    }

    fun show() {
        bindViews()
        setupListeners()
        dialog.show()
    }

    class WhitespaceInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?, start: Int, end: Int,
            dest: Spanned?, dstart: Int, dend: Int
        ): CharSequence? {
            // Only inserts whose span ends at index 1, such as a single typed character, are
            // checked. Returning an empty string drops a whitespace character, and returning null
            // keeps the input as typed. Longer inserts, such as pasted text, pass through
            // unchanged.
            if (end == 1) {
                val char: Char = source!![0]
                if (Character.isWhitespace(char)) {
                    return ""
                }
            }
            return null
        }
    }

    interface WeblinkListener {
        fun onLinkSubmitted(url: String, title: String)
    }
}
