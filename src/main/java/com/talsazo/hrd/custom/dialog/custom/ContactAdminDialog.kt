/*
 * Shows a full-screen, non-cancelable alert that tells the user to contact an administrator, with
 * a message chosen by contactMode and a 30-second countdown button. The constructor prepares the
 * window once, and show() fills the texts, starts the countdown through startCountdown, then
 * displays the dialog. The countDownTimer field is shared by startCountdown, the countdown button
 * and the key listener, and each of them cancels the previous timer before replacing or clearing
 * it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.helpers.setImageResource
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import java.util.Locale
import java.util.concurrent.TimeUnit

class ContactAdminDialog(
    context: Context,
    mDataManager: DataManager,
    private val contactMode: Int
) {

    private val dataManager = mDataManager
    private val dialog = Dialog(context, R.style.DialogFullscreen)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert_custom, null, false)
    private var countDownTimer: CountDownTimer? = null

    init {
        setupDialog()
    }

    /**
     * Ticks arrive every second, but each progress animation lasts 1500 ms. A new animation
     * therefore usually starts from a value the previous one had not yet reached, which keeps the
     * bar moving smoothly.
     */
    inner class ContactAdminCountdown(private val view: View,
                                      private val secAlias: String,
                                      private val dict: String,
                                      millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000) {

        override fun onFinish() {
            view.findViewById<ConstraintLayout>(R.id.btnCountdown).visibility = View.GONE
            this.cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            // secAlias is spliced into the format pattern itself. With 29 400 ms left, toSeconds
            // truncates to 29, so the label becomes the confirm text, then " (29", then secAlias,
            // then ")".
            view.findViewById<TextViewCustom>(R.id.tvCountdown).text = String.format("%s (%d$secAlias)", dict, TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished))
            val progressAnimator = ObjectAnimator.ofInt(view.findViewById<ProgressBar>(R.id.progressBar),
                "progress",
                view.findViewById<ProgressBar>(R.id.progressBar).progress,
                millisUntilFinished.toInt()
            )
            progressAnimator.duration = 1500L
            progressAnimator.interpolator = DecelerateInterpolator()
            progressAnimator.start()
        }

    }

    fun getDialog() = dialog

    fun getDataManager() = dataManager

    fun startCountdown(seconds: Long) {
        val dict = getDataManager().getDict("confirm")
        val milliseconds = seconds * 1000
        // Only when the default locale equals Locale("th") is a space put between the number and
        // the seconds suffix; in every other locale the suffix is attached directly.
        val secAlias = if (Locale.getDefault() == Locale("th")) {
            " ".plus(getDataManager().getDict("sec_alias"))
        } else {
            getDataManager().getDict("sec_alias")
        }
        // Max and progress both start at the full duration in milliseconds, for example 30 000 for
        // 30 seconds. The bar starts full and drains as ticks lower the progress.
        view.findViewById<ProgressBar>(R.id.progressBar).max = milliseconds.toInt()
        view.findViewById<ProgressBar>(R.id.progressBar).progress = milliseconds.toInt()
        // Cancelling any earlier timer stops two timers from writing to the same views when
        // startCountdown is called again.
        countDownTimer?.cancel()
        countDownTimer = ContactAdminCountdown(view,
            secAlias,
            dict,
            milliseconds
        )
        countDownTimer?.start()
        // A tap hides the countdown button and stops the timer before it finishes on its own.
        view.findViewById<ConstraintLayout>(R.id.btnCountdown).setOnClickListener {
            view.findViewById<ConstraintLayout>(R.id.btnCountdown).visibility = View.GONE
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }

    fun setupDialog() {
        // Android requires window features to be requested before setContentView, so this runs
        // first and is called from init.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindContent() {
        setImageResource(view.findViewById<ImageView>(R.id.icon), R.drawable.ic_v2_alert)
        view.findViewById<TextViewCustom>(R.id.tvHeader).text = getDataManager().getDict("contact_admin")
        // -1 asks for an email, -2 asks for a phone number, and any other value asks for both.
        view.findViewById<TextViewCustom>(R.id.tvMessage).text = when (contactMode) {
            -1 -> getDataManager().getDict("warning_contact_admin_add_email")
            -2 -> getDataManager().getDict("warning_contact_admin_add_phone")
            else -> getDataManager().getDict("warning_contact_admin_add_email_phone")
        }
        view.findViewById<TextViewCustom>(R.id.tvAction).visibility = View.GONE
        view.findViewById<ConstraintLayout>(R.id.btnCountdown).visibility = View.VISIBLE
        startCountdown(30)
        // The listener receives every key event and consumes it by returning true. It stops the
        // timer, dismisses the dialog and forwards a back press to the host. The cast requires the
        // context given to the constructor to be an Activity.
        getDialog().setOnKeyListener { _, _, _ ->
            countDownTimer?.cancel()
            countDownTimer = null
            getDialog().dismiss()
            (view.context as Activity).onBackPressed()
            true
        }
    }

    fun show() {
        bindContent()
        dialog.show()
    }

}
