/*
 * Wraps an Android Dialog that shows a terms body in a full-screen, transparent, non-cancelable
 * window and reports acceptance to a Listener. The constructor inflates the layout and sets up the
 * window at once. show then binds the texts and the HTML body, stores the listener, wires the
 * buttons and displays the dialog. Localized labels and the button tint come from DataManager, and
 * the mode picks which label the button shows.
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
import android.webkit.WebView
import android.widget.ImageView
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.term.Term

class TermsConditionDialog {

    /**
     * Runs initWindow right away, so the window is configured before anything can call show.
     */
    constructor(context: Context, dataManager: DataManager, mode: Int) {
        this.context = context
        this.dataManager = dataManager
        this.mode = mode
        this.dialog = Dialog(context)
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_terms_condition, null, false)
        this.initWindow()
    }

    private var context: Context
    private var dialog: Dialog
    private var dataManager: DataManager
    private var clickListener: Listener? = null
    private var contentView: View
    private var mode: Int

    /**
     * Only forwards to the listener; the dialog stays open unless the listener closes it.
     */
    private fun onAcceptClicked(v: View) {
        if (this.clickListener != null) {
            this.clickListener!!.onAccept()
        }
    }

    private fun onCloseClicked(v: View) {
        this.getDialog().dismiss()
    }

    private fun onDismissClicked(v: View) {
        this.dismiss()
    }

    fun dismiss() {
        if (this.dialog.isShowing) {
            this.dialog.dismiss()
        }
    }

    fun getDialog(): Dialog {
        return this.dialog
    }

    fun getDataManager(): DataManager {
        return this.dataManager
    }

    fun getMode(): Int {
        return this.mode
    }

    public fun setClickListener(clickListener: Listener) {
        this.clickListener = clickListener
    }

    /**
     * requestFeature has to come before setContentView, because Android rejects feature requests
     * once content is set. Since the dialog is not cancelable, the back key and outside touches
     * leave it open, so the close image and the listener are the only ways out.
     */
    fun initWindow() {
        this.dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        this.dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        this.dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        this.dialog.setContentView(this.contentView)
        this.dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        this.contentView.findViewById<TextViewCustom>(R.id.btnAccept).setOnClickListener { this.onAcceptClicked(it) }
        this.contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { this.onCloseClicked(it) }
    }

    fun bindTerm(term: Term) {
        this.contentView.findViewById<TextViewCustom>(R.id.tvTitle).text = this.getDataManager().getDict("terms_policy")
        // Mode 0 asks the user to accept; any other mode only shows the terms
        if (this.getMode() == 0) {
            this.contentView.findViewById<TextViewCustom>(R.id.btnAccept).text = this.getDataManager().getDict("accept")
        } else {
            this.contentView.findViewById<TextViewCustom>(R.id.btnAccept).text = this.getDataManager().getDict("ok")
        }
        setBackgroundTint(this.contentView.findViewById(R.id.btnAccept), this.getDataManager().getPrimaryColor())
        this.contentView.findViewById<WebView>(R.id.webView)?.settings?.javaScriptEnabled = true
        // The inline style keeps images in the body within the WebView's width while keeping their
        // aspect ratio.
        this.contentView.findViewById<WebView>(R.id.webView)?.loadDataWithBaseURL("", "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + term.getBody(), "text/html", "UTF-8", "")
        if (this.getMode() == 0) {
            this.contentView.findViewById<ImageView>(R.id.imgClose).visibility = View.VISIBLE
        }
        // show calls bindClickListeners after this, which replaces this listener with
        // onCloseClicked, so that is the one left on the close image.
        this.contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { this.onDismissClicked(it) }
    }

    fun show(term: Term, clickListener: Listener) {
        this.bindTerm(term)
        this.setClickListener(clickListener)
        this.bindClickListeners()
        this.dialog.show()
    }

    public interface Listener {
        fun onAccept()
    }

}
