/*
 * Shows a full-screen, non-cancelable status screen for the password reset flow, with a single
 * button that leads back to login. show first paints the screen for one of three states, then
 * attaches the button handler and stores the listener before displaying. The button handler stops
 * any DateUtils2 countdown, dismisses the dialog and then notifies the listener. In the redirect
 * state a countdown on the button ends by clicking that same button in code, so the automatic and
 * the manual exit share one path. The view is reused, so a state change only overwrites what its
 * branch sets.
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
import android.widget.RelativeLayout
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.util.DateUtils2

class NewPasswordDialog(private val context: Context, val mDataManager: DataManager) {

    /**
     * The DialogFullscreen style is applied here, and initWindow additionally sets the fullscreen
     * flag and a transparent background.
     */
    val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    val view: View =
        LayoutInflater.from(context).inflate(R.layout.dialog_new_password_custom, null, false)
    /**
     * Read only inside the button handler. show assigns it before the dialog is shown, and a tap
     * before any assignment would throw.
     */
    private lateinit var clickListener: PasswordDialogListener

    init {
        initWindow()
    }

    interface PasswordDialogListener {
        fun onReturnToLogin()
    }

    fun setClickListener(clickListener: PasswordDialogListener) {
        this.clickListener = clickListener
    }

    fun initWindow() {
        // The feature request must come before setContentView, which Android enforces. Cancel is
        // turned off, so back presses and outside touches do nothing and the button is the only
        // exit.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    /**
     * Called on every show, replacing the previous handler on the same button.
     */
    fun bindEvents() {
        view.findViewById<RelativeLayout>(R.id.btnReturnToLogin).setOnClickListener {
            // The countdown is stopped and the dialog is already closed by the time onReturnToLogin runs.
            DateUtils2.cancelCountdown()
            dialog.dismiss()
            clickListener.onReturnToLogin()
        }
    }

    /**
     * Each branch sets the images, texts and visibility it needs, and a state that matches no
     * branch leaves the view as it was. The email-sent branch hides tvAlert and shows tvSuggest,
     * while both completion branches make tvAlert visible again, so moving between states on the
     * reused view flips them back.
     */
    fun showState(state: Int, email: String?) {
        if (state == STATE_EMAIL_SENT) {
            view.findViewById<ImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_email)
            // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
            // color string.
            view.findViewById<ImageView>(R.id.imgStatus).setColorFilter(Color.parseColor(mDataManager.primaryColor))
            view.findViewById<TextViewCustom>(R.id.tvStatus).setText(mDataManager.getDict("check_your_email"))

            view.findViewById<TextViewCustom>(R.id.tvAlert).visibility = View.GONE

            // The email is substituted into the format placeholder of the check_your_email_suggest
            // entry.
            view.findViewById<TextViewCustom>(R.id.tvSuggest).setText(
                String.format(
                    mDataManager.getDict("check_your_email_suggest"),
                    email
                )
            )
            view.findViewById<TextViewCustom>(R.id.tvSuggest).visibility = View.VISIBLE
            view.findViewById<RelativeLayout>(R.id.btnReturnToLogin)
                .setBackgroundTint(mDataManager.loginButtonColor)
            view.findViewById<TextViewCustom>(R.id.tvSubmit)
                .setTextColor(mDataManager.loginButtonTextColor)
            view.findViewById<TextViewCustom>(R.id.tvSubmit).setText(mDataManager.getDict("return_login"))
        } else if (state == STATE_COMPLETE) {

            view.findViewById<TextViewCustom>(R.id.tvAlert).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(R.id.tvStatus).setText(mDataManager.getDict("complete"))
            // Only the complete state recolors tvStatus and tvAlert with loginTextColor. The
            // redirect branch leaves their colors as they already are.
            view.findViewById<TextViewCustom>(R.id.tvStatus).setTextColor(mDataManager.loginTextColor)

            view.findViewById<ImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_newcheck)
            view.findViewById<ImageView>(R.id.imgStatus).setColorFilter(Color.parseColor("#009688"))

            view.findViewById<TextViewCustom>(R.id.tvAlert).setText(mDataManager.getDict("complete_changed_password"))
            view.findViewById<TextViewCustom>(R.id.tvAlert).setTextColor(mDataManager.loginTextColor)
            view.findViewById<RelativeLayout>(R.id.btnReturnToLogin).setBackgroundTint(mDataManager.loginButtonColor)
            view.findViewById<TextViewCustom>(R.id.tvSubmit)
                .setTextColor(mDataManager.loginButtonTextColor)
            view.findViewById<TextViewCustom>(R.id.tvSubmit).setText(mDataManager.getDict("return_login"))
        } else if (state == STATE_REDIRECT) {

            view.findViewById<TextViewCustom>(R.id.tvAlert).visibility = View.VISIBLE
            view.findViewById<TextViewCustom>(R.id.tvStatus).setText(mDataManager.getDict("complete"))

            view.findViewById<ImageView>(R.id.imgStatus).setImageResource(R.drawable.ic_newcheck)
            view.findViewById<ImageView>(R.id.imgStatus).setColorFilter(Color.parseColor("#009688"))

            view.findViewById<TextViewCustom>(R.id.tvAlert).setText(mDataManager.getDict("complete_changed_password"))


            view.findViewById<RelativeLayout>(R.id.btnReturnToLogin).setBackgroundTint(mDataManager.loginButtonColor)
            view.findViewById<TextViewCustom>(R.id.tvSubmit)
                .setTextColor(mDataManager.loginButtonTextColor)
            // The plain label is written first. The countdown started below uses a pattern with
            // one string slot, filled by this same label, and one integer slot, and it is passed 3
            // as the count.
            view.findViewById<TextViewCustom>(R.id.tvSubmit).setText(mDataManager.getDict("return_login"))
            // Counts down on the submit button, then returns to login on its own
            DateUtils2.startFormattedCountdown(
                mDataManager,
                3,
                view.findViewById<TextViewCustom>(R.id.tvSubmit),
                "%s (%d)",
                mDataManager.getDict("return_login")
            ) {
                // cancelCountdown runs again inside the handler that performClick triggers, so the
                // countdown is stopped on both paths.
                DateUtils2.cancelCountdown()
                // performClick runs the handler set by bindEvents, so the redirect exit also
                // dismisses the dialog and calls onReturnToLogin.
                view.findViewById<RelativeLayout>(R.id.btnReturnToLogin).performClick()
            }
        }
    }

    fun show(state: Int, email: String?, clickListener: PasswordDialogListener) {
        showState(state, email)
        bindEvents()
        setClickListener(clickListener)
        dialog.show()
    }

    companion object {
        /**
         * STATE_EMAIL_SENT is private, so only code in this class can pass it. STATE_COMPLETE and
         * STATE_REDIRECT are readable from outside.
         */
        private val STATE_EMAIL_SENT: Int = 1;
        val STATE_COMPLETE: Int = 2;
        val STATE_REDIRECT: Int = 3;
    }
}
