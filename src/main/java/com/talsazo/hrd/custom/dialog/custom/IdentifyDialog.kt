/*
 * Drives a full-screen identity-verification dialog through its screens: a random-check prompt, a
 * send-method choice before an OTP goes out, OTP entry with a resend button, and success,
 * lock/fail or re-identify results. Callers open it with showDialog, showPrepareOTPDialog or
 * showLockDialog, then feed server answers back through onValidated and startResendTimer; user
 * actions leave through IdentifyListener callbacks. Every screen toggles the same views in one
 * inflated layout, rebinds the shared confirm button's click listener and restarts the confirm
 * countdown. Three CountDownTimer fields hold the confirm countdown, the lock countdown and the
 * resend cooldown; each is cancelled before it is replaced, and all three are cancelled on
 * dismissal. nowCheckpoint and identifyStatus are shared state read by every screen and by the two
 * nested timer classes.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.ScrollViewCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.util.AppFonts
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.KeyboardUtils

import app.dialog.DialogAnimationHelper
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setRadioTint
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColorRes
import logging.Logger

import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Owns one Dialog and one inflated view tree for its whole lifetime. refreshOnDismiss is forwarded
 * to notifyResult, with null treated as false. identifyStep picks the step label and decides how
 * the fail screen and the end of a lock behave. identifyStatus is replaced by onValidated and
 * showLockDialog.
 */
class IdentifyDialog(
    private val context: Context,
    val dataManager: DataManager,
    val listener: IdentifyListener,
    private var refreshOnDismiss: Boolean?,
    private val identifyStep: Int,
    private var identifyStatus: IdentifyStatus,
) {

    /**
     * The window of this dialog is configured in initDialog before any content is attached.
     */
    private val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    /**
     * Inflated once with no parent. Screen methods look up their child views here with
     * findViewById each time instead of caching them.
     */
    private val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_identification_otp, null)

    /**
     * The checkpoint on screen. It is set by showDialog and showPrepareOTPDialog and re-resolved
     * by id in onValidated. Click handlers and submitOTP dereference it with !!, so it must be set
     * before those screens are built.
     */
    private var nowCheckpoint: Checkpoint? = null
    /**
     * ProgressCountdownTimer for the confirm button's text and progress bar; every startCountdown
     * call replaces it.
     */
    private var timeCountDown: CountDownTimer? = null
    /**
     * LockCountdownTimer counting down to identifyStatus.datetime_unlock on the fail screen; its
     * finish moves the dialog to the restart flow.
     */
    private var timeUnlockCount: CountDownTimer? = null
    /**
     * Cooldown after which the resend button is re-enabled.
     */
    private var timeRequestOTPCount: CountDownTimer? = null
    /**
     * Written only when a prepare-screen countdown expires, just before it is passed to
     * requestSend. The showDialog and setViewOTP parameters of the same name shadow it.
     */
    private var userSendMethod = IDEN_METHOD_OTP

    /**
     * Runs initDialog at construction, because window features must be requested before the
     * content view is set.
     */
    init {
        initDialog()
    }

    // -------------------- public API --------------------

    fun onValidated(newIdentifyStatus: IdentifyStatus) {
        // Applies a server validation result. The checkpoint is re-resolved from the new status,
        // and its method chooses the next screen. Random method: a locked status shows the fail
        // screen, success shows the success screen, and anything else closes the dialog with a
        // notification. OTP method: the checkpoint's own status picks success, fail, or staying on
        // the entry screen.
        Logger.log("----------------------------------- setAfterValidate")
        identifyStatus = newIdentifyStatus
        // Matches by id against the new list. If there is no match, or nowCheckpoint was null, it
        // becomes null, neither branch of the when runs, and only hideLoading takes effect.
        nowCheckpoint = identifyStatus.checkpoint_list.firstOrNull { it.id == nowCheckpoint?.id }
        Logger.log("----------------------------------- setAfterValidate mIdentifyStatus$identifyStatus")
        Logger.log("----------------------------------- setAfterValidate nowCheckpoint$nowCheckpoint")

        when (nowCheckpoint?.method) {
            IDEN_METHOD_RANDOM -> {
                if (identifyStatus.is_locked == true) {
                    setViewResultFail(nowCheckpoint?.attempt ?: 0, true)
                } else {
                    if (identifyStatus.status == IDEN_STATUS_SUCCESS) {
                        setViewResultSuccess()
                    } else {
                        dismissAndNotify()
                    }
                }
            }

            IDEN_METHOD_OTP -> {
                if (nowCheckpoint?.status == IDEN_STATUS_SUCCESS) {
                    setViewResultSuccess()
                } else if (nowCheckpoint?.status == IDEN_STATUS_FAILED) {
                    setViewResultFail(nowCheckpoint?.attempt ?: 0, true)
                } else {
                    // Neither success nor failure means another try: the attempt warning is
                    // refreshed and the resend cooldown restarts from the checkpoint's resend time
                    // and active flag.
                    setViewOTPWarningText(null)
                    startResendTimer(
                        ButtonOTPStatus(
                            nowCheckpoint?.datetime_resend_otp,
                            nowCheckpoint?.is_active_otp
                        )
                    )
                }
            }
        }
        // Removes the spinner that submitOTP's showLoading put up while the request was in flight.
        hideLoading()
    }

    /**
     * Only changes what the next dismissAndNotify reports; nothing else reads it.
     */
    fun setRefreshOnDismiss(value: Boolean?) {
        this.refreshOnDismiss = value
    }

    fun initDialog() {
        // requestFeature must precede setContentView, which is why it runs first and why
        // initDialog only works before content is attached.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        // Translucent navigation and status bars let the full-screen layout draw behind the system
        // bars.
        @Suppress("DEPRECATION")
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        // Not cancelable, so Back and outside touches never dismiss the dialog by themselves. Back
        // presses reach the key listeners set by the fail and restart screens.
        dialog.setCancelable(false)
    }

    // -------------------- public views --------------------
    fun showDialog(
        checkpoint: Checkpoint,
        userSendMethod: Int,
        buttonStatus: ButtonOTPStatus
    ) {
        // Builds the first screen for a checkpoint and shows it. A locked status wins over the
        // method and shows the fail screen without the confirm flow. Otherwise the random method
        // shows the random prompt, and the OTP method shows OTP entry, with buttonStatus driving
        // the resend cooldown. Any other method value leaves the views as they were last set.
        Logger.log("--------------------- showDialog -------------- mCheckPoint $checkpoint")
        Logger.log("--------------------- showDialog -------------- userSendMethod $userSendMethod")
        nowCheckpoint = checkpoint
        if (identifyStatus.is_locked == true) {
            Logger.log("----------------------------------- mIdentifyStatus.is_locked setViewResultFail")

            setViewResultFail(nowCheckpoint?.attempt ?: 0, false)
        } else {
            if (nowCheckpoint?.method == IDEN_METHOD_RANDOM) {
                Logger.log("----------------------------------- method IDEN_METHOD_RANDOM setViewRandom")
                setViewRandom()
            } else if (nowCheckpoint?.method == IDEN_METHOD_OTP) {
                Logger.log("----------------------------------- method IDEN_METHOD_OTP setViewOTP")
                setViewOTP(buttonStatus, userSendMethod)
            }
        }
        hideLoading()
        // The animation is attached before show so it applies to this appearance.
        DialogAnimationHelper.animate(dialog)
        dialog.show()
    }

    /**
     * Content and warning become INVISIBLE, which keeps their layout space, while the spinner
     * shows. The dialog is shown as well, so this can run before any screen is built; submitOTP
     * and the send-request handlers call it while waiting for a reply.
     */
    fun showLoading() {
        rootView.findViewById<ScrollViewCustom>(R.id.nsvContent).visibility = View.INVISIBLE
        rootView.findViewById<LinearLayout>(R.id.llWarning).visibility = View.INVISIBLE
        rootView.findViewById<ProgressBar>(R.id.pgLoading).visibility = View.VISIBLE
        DialogAnimationHelper.animate(dialog)
        dialog.show()
    }

    /**
     * Same idea as showLoading, but the content collapses with GONE and no animation is attached.
     */
    fun showProgressOnly() {
        rootView.findViewById<ScrollViewCustom>(R.id.nsvContent).visibility = View.GONE
        rootView.findViewById<LinearLayout>(R.id.llWarning).visibility = View.GONE
        rootView.findViewById<ProgressBar>(R.id.pgLoading).visibility = View.VISIBLE
        dialog.show()
    }

    /**
     * Replaces the stored status. The fail screen is built and shown only when the status is
     * locked; otherwise hideLoading just reveals whatever content the dialog already holds.
     */
    fun showLockDialog(identifyStatus: IdentifyStatus, attempt: Int) {
        Logger.log("--------------------- showLockDialog -------------- mIdentifyStatus $identifyStatus")
        this.identifyStatus = identifyStatus
        if (identifyStatus.is_locked == true) {
            setViewResultFail(attempt, false)
            DialogAnimationHelper.animate(dialog)
            dialog.show()
        }
        hideLoading()
        Logger.log("----------------------------------- showwwwwwwwwwwwwwwwwwww showLockDialog")
    }

    /**
     * Starts the send-method step for an OTP checkpoint. A locked status goes to the fail screen
     * with the confirm flow instead.
     */
    fun showPrepareOTPDialog(checkpoint: Checkpoint, sendMethod: Int) {
        Logger.log("--------------------- showPrepareOTPDialog -------------- mCheckPoint $checkpoint")
        nowCheckpoint = checkpoint
        if (identifyStatus.is_locked == true) {
            setViewResultFail(nowCheckpoint?.attempt ?: 0, true)
        } else {
            setViewPrepareOTP(sendMethod)
        }
        hideLoading()
        DialogAnimationHelper.animate(dialog)
        dialog.show()
        Logger.log("----------------------------------- showwwwwwwwwwwwwwwwwwww showPrepareOTPDialog")
    }

    /**
     * Also refreshes the confirm button: it is enabled only when is_active_otp is true, in
     * progress style when the checkpoint has an end time. A null resend time enables resend at
     * once through the early return. Example: resend time 45 s ahead gives a disabled button and a
     * 45000 ms timer that re-enables it; a time now or past enables it immediately.
     */
    fun startResendTimer(otpStatus: ButtonOTPStatus) {
        Logger.log("--------------------------------------- datetimeRequestOTP ${otpStatus.datetime_resend_otp}")
        Logger.log("--------------------------------------  isActiveOTP ${otpStatus.is_active_otp}")
        setConfirmButtonState(otpStatus.is_active_otp, nowCheckpoint?.datetime_end != null)

        // Any earlier cooldown is dropped so two timers cannot race to re-enable the button.
        timeRequestOTPCount?.cancel()
        timeRequestOTPCount = null

        val remaining = otpStatus.datetime_resend_otp?.let {
            DateUtils2.instance.secondsFromNow(it)
        } ?: return setResendButtonState(true)

        if (remaining > 0) {
            setResendButtonState(false)

            timeRequestOTPCount = object : CountDownTimer(remaining * 1000, 1000) {
                // Only the finish matters; the button shows no remaining time.
                override fun onTick(millisUntilFinished: Long) {}

                override fun onFinish() {
                    setResendButtonState(true)
                }
            }.start()
        } else {
            setResendButtonState(true)
        }
    }

    fun dismissSilently() {
        // Closes the dialog without calling notifyResult; used before onRestart and on
        // auto-logout, where the listener is told separately.
        Logger.log("----------------------------------- dialogDismiss2")

        cancelTimers()
        if (dialog.isShowing) {
            dialog.dismiss()
        }

    }

    fun dismissAndNotify() {
        // Notifies the listener even when the dialog was not showing, with a null refreshOnDismiss
        // reported as false.
        Logger.log("----------------------------------- dialogDismiss")
        cancelTimers()
        if (dialog.isShowing) {
            dialog.dismiss()

        }
        listener.notifyResult(identifyStep, refreshOnDismiss ?: false)
    }

    fun hideLoading() {
        // Does not touch llWarning, whose visibility each screen sets itself.
        rootView.findViewById<ScrollViewCustom>(R.id.nsvContent).visibility = View.VISIBLE
        rootView.findViewById<ProgressBar>(R.id.pgLoading).visibility = View.GONE
    }

    private fun cancelTimers() {
        // Each field is nulled after cancel, so later ?.cancel() calls are no-ops.
        timeCountDown?.cancel()
        timeCountDown = null
        timeUnlockCount?.cancel()
        timeUnlockCount = null
        timeRequestOTPCount?.cancel()
        timeRequestOTPCount = null
    }

    private fun setConfirmButtonState(isActive: Boolean?, hasEndTime: Boolean) {
        // Three looks for the confirm button. Active with an end time shows the progress bar
        // behind white text with no background. Active without one shows a red rounded background.
        // Inactive becomes unclickable with the disabled color. A click listener set on the button
        // afterwards makes it clickable again, so call order matters.
        if (isActive == true) {
            rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).isClickable = true


            if (hasEndTime) {
                rootView.findViewById<ProgressBar>(R.id.pbTime).visibility = View.VISIBLE
                rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn).background = null
                rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn).setTextColorRes(R.color.white)
            } else {
                rootView.findViewById<ProgressBar>(R.id.pbTime).visibility = View.GONE
                rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn)
                    .setBackgroundResource(
                        R.drawable.bg_black_rad_4
                    )
                rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn)
                    .setBackgroundTintRes(R.color.red)
                rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn).setTextColorRes(R.color.white)
            }
        } else {
            rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).isClickable = false
            rootView.findViewById<ProgressBar>(R.id.pbTime).visibility = View.GONE
            rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn)
                .setBackgroundResource(
                    R.drawable.bg_black_rad_4
                )
            rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn)
                .setBackgroundTint(dataManager.buttonDisableColor)
            rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn)
                .setTextColorRes(R.color.black_transparent)
        }
    }

    private fun setResendButtonState(enabled: Boolean) {
        // The resend view is looked up inside the OTP entry section, layoutStep2.
        val resend = rootView.findViewById<View>(R.id.layoutStep2).findViewById<TextView>(R.id.tvResend)

        if (enabled) {
            resend.setBackgroundTint(dataManager.informationColor)
            resend.setTextColorRes(R.color.white)
            resend.isClickable = true
        } else {
            resend.setBackgroundTint(dataManager.buttonDisableColor)
            resend.setTextColorRes(R.color.black_transparent)
            resend.isClickable = false
        }
    }

    private fun setViewResultSuccess() {
        // Cancels every timer, hides the entry sections and shows the result panel with the
        // success icon and texts. The confirm button and a five-second countdown both end in
        // dismissAndNotify, so the screen closes by itself unless tapped first.
        Logger.log("----------------------------------- setViewResultSuccess")
        cancelTimers()
        rootView.findViewById<View>(R.id.llContentRandom).visibility = View.GONE
        rootView.findViewById<View>(R.id.layoutStep2).visibility = View.GONE
        rootView.findViewById<View>(R.id.llOtpSuccessFail).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE

        val successView = rootView.findViewById<View>(R.id.llOtpSuccessFail)
        successView.findViewById<ImageView>(R.id.imgIconLarge)
            .loadImage(R.drawable.ic_v2_check_in)

        successView.findViewById<TextViewCustom>(R.id.tvStatus).text =
            dataManager.getDict("identity_verification_complete")

        successView.findViewById<TextViewCustom>(R.id.tvAlertText).visibility = View.VISIBLE
        successView.findViewById<TextViewCustom>(R.id.tvAlertText).text =
            dataManager.getDict("identity_verification_success")

        rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility = View.VISIBLE


        // Clearing first means only this screen's handler stays attached to the shared button.
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
            .setOnClickListener(null)
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener {
            Logger.log("----------------------------------- dialogDismiss setViewResultSuccess btnConfirmProgress.setOnClickListener")
            dismissAndNotify()
        }


        // isTimeOut is left false, so the button counts whole seconds with the seconds alias.
        startCountdown(
            PREPARE_TIME,
            PREPARE_TIME_MILLISECOND
        ) {
            Logger.log("----------------------------------- dialogDismiss setViewResultSuccess setBtnConfirmProgress(PREPARE_TIME)")
            dismissAndNotify()
        }
        hideLoading()
    }

    private fun setViewResultFail(attempt: Int, isConfirm: Boolean) {
        // Shows the lock result with the attempt count formatted through ChoiceFormatter. If no
        // unlock time is set, it shows a wait-for-admin message; otherwise it shows the unlock
        // message with a live countdown. isConfirm decides whether the warning area and its
        // buttons appear. A key listener installed at the end consumes every key while this screen
        // is up.
        Logger.log("----------------------------------- setViewResultFail")
        rootView.findViewById<View>(R.id.llContentRandom).visibility = View.GONE
        rootView.findViewById<View>(R.id.layoutStep2).visibility = View.GONE
        rootView.findViewById<View>(R.id.llOtpSuccessFail).visibility = View.VISIBLE

        val failView = rootView.findViewById<View>(R.id.llOtpSuccessFail)
        failView.findViewById<ImageView>(R.id.imgIconLarge)
            .loadImage(R.drawable.ic_v2_content_lock)
        failView.findViewById<ImageView>(R.id.imgIconLarge)
            .setColorFilter(Color.parseColor(dataManager.redColor))

        failView.findViewById<TextViewCustom>(R.id.tvStatus).text =
            dataManager.getDict("identity_verification_failed")

        failView.findViewById<TextViewCustom>(R.id.tvAlertText).visibility = View.VISIBLE

        val unlockText: String?
        val isThai = Locale.getDefault() == Locale("th")
        val minuteAlias = if (isThai) " ${dataManager.getDict("minute_alias")}"
        else dataManager.getDict("minute_alias")

        // No unlock time means the message is static and no lock countdown starts.
        if (identifyStatus.datetime_unlock == null) {
            unlockText = String.format(
                "%s %s\n%s\n%s",
                dataManager.getDict("please_wait_for_admin_checking1"),
                ChoiceFormatter.instance.formatChoice(dataManager.getDict("times"), attempt),
                dataManager.getDict("please_wait_for_admin_checking2"),
                dataManager.getDict("please_wait_for_admin_checking3")
            )
            failView.findViewById<TextViewCustom>(R.id.tvAlertText).text =
                unlockText
        } else {
            unlockText = String.format(
                "%s %s\n%s\n%s",
                dataManager.getDict("please_wait_for_unlock1"),
                ChoiceFormatter.instance.formatChoice(dataManager.getDict("times"), attempt),
                dataManager.getDict("please_wait_for_unlock2"),
                dataManager.getDict("please_wait_for_unlock3")
            )

            Logger.log("-------------------- setViewResultFail --------------- mIdentifyStatus.datetime_unlock ${nowCheckpoint?.datetime_end}")

            // Seconds until unlock, converted to milliseconds. Example: unlock 90 s away gives a
            // 90000 ms timer that rewrites the alert text each second and moves to the restart
            // flow when it ends.
            val endTimeSeconds =
                DateUtils2.instance.secondsFromNow(identifyStatus.datetime_unlock!!)
            val endTimeMillis = endTimeSeconds * 1000

            if (endTimeMillis > 0) {
                timeUnlockCount?.cancel()
                timeUnlockCount = null

                timeUnlockCount = LockCountdownTimer(
                    root = rootView,
                    unitAlias = minuteAlias,
                    message = unlockText,
                    owner = this,
                    millis = endTimeMillis
                ).start()
            } else {
                // The unlock time has already passed, so the message is shown once without a
                // timer.
                failView.findViewById<TextViewCustom>(R.id.tvAlertText).text =
                    unlockText
            }

        }

        // With isConfirm set, the warning area is visible and tapping confirm only hides it.
        if (isConfirm) {
            rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
            rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
                .setOnClickListener(null)
            rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener {
                rootView.findViewById<View>(R.id.llWarning).visibility = View.GONE
            }
            // IDEN_STEP_ANSWER equals IDEN_STEP_ENROLL (0), so this branch runs whenever
            // identifyStep is 0. There is no back button, and a five-second countdown hides the
            // warning area.
            if (identifyStep == IDEN_STEP_ANSWER) {
                rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.GONE
                rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility =
                    View.VISIBLE

                startCountdown(
                    5,
                    5000
                ) {
                    rootView.findViewById<View>(R.id.llWarning).visibility = View.GONE
                }
            } else {
                rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.VISIBLE
                rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility =
                    View.VISIBLE
                rootView.findViewById<TextViewCustom>(R.id.btnBack).text =
                    dataManager.getDict("back")
                rootView.findViewById<TextViewCustom>(R.id.btnBack).setOnClickListener(null)
                // Back tells the listener and stops the timers but does not dismiss; closing is up
                // to the listener.
                rootView.findViewById<TextViewCustom>(R.id.btnBack).setOnClickListener {
                    Logger.log("------------------------------------- onIdentifyBackPressed 22222222222")
                    listener.onBackPressed()
                    cancelTimers()
                }

                // A zero time only cancels the previous confirm countdown and resets the button
                // text to plain confirm.
                startCountdown(
                    0,
                    0
                ) { }
            }
        } else {
            // Only the confirm countdown is cancelled; the unlock countdown started above keeps
            // running.
            timeCountDown?.cancel()
            timeCountDown = null
            rootView.findViewById<View>(R.id.llWarning).visibility = View.GONE
        }
        hideLoading()

        // Returning true consumes every key. Back additionally notifies the listener and stops
        // timers while the dialog stays open.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger.log("------------------------------------- onIdentifyBackPressed 333333333333333")
                listener.onBackPressed()
                cancelTimers()
            }
            true
        }
    }

    private fun setViewRestartIdentify() {
        // Reached from LockCountdownTimer when a lock ends outside the finish step. It shows the
        // alert icon and the re-identify prompt. Confirm closes the dialog silently and asks the
        // listener to restart the current step. Back is handled as on the fail screen.
        Logger.log("----------------------------------- setViewRestartIdentify")
        cancelTimers()
        rootView.findViewById<View>(R.id.llContentRandom).visibility = View.GONE
        rootView.findViewById<View>(R.id.layoutStep2).visibility = View.GONE
        rootView.findViewById<View>(R.id.llOtpSuccessFail).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
        val failView = rootView.findViewById<View>(R.id.llOtpSuccessFail)
        failView.findViewById<ImageView>(R.id.imgIconLarge)
            .loadImage(R.drawable.ic_v2_alert)
        failView.findViewById<ImageView>(R.id.imgIconLarge)
            .setColorFilter(Color.parseColor(dataManager.redColor))

        failView.findViewById<TextViewCustom>(R.id.tvStatus).text =
            dataManager.getDict("please_re_identify")

        failView.findViewById<TextViewCustom>(R.id.tvAlertText).visibility = View.GONE

        rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility = View.VISIBLE
        // Resets the confirm text and cancels its countdown. Running before the listener is set
        // keeps the button clickable.
        startCountdown(
            0,
            0
        ) { }
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener(null)
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener {
            dismissSilently()
            listener.onRestart(identifyStep)
        }

        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger.log("------------------------------------- onIdentifyBackPressed 444444444444444444")
                listener.onBackPressed()
                cancelTimers()
            }
            true
        }
        hideLoading()
    }

    private fun setViewRandom() {
        // Random-check prompt: confirm submits the random success code. A countdown to the
        // checkpoint's end time submits the timeout code when it runs out.
        Logger.log("----------------------------------- setViewRandom")
        rootView.findViewById<View>(R.id.llContentRandom).also { random ->
            random.findViewById<TextViewCustom>(R.id.tvRandomNode).text =
                dataManager.getDict("identify")
            random.findViewById<TextViewCustom>(R.id.tvRandomStatus).text =
                dataManager.getDict("press_to_identity_verification")
            // The radio group belongs to the prepare screen's method choice and is hidden here.
            random.findViewById<RadioGroup>(R.id.rgSendMethod).visibility = View.GONE
        }

        rootView.findViewById<View>(R.id.llContentRandom).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.layoutStep2).visibility = View.GONE
        rootView.findViewById<View>(R.id.llOtpSuccessFail).visibility = View.GONE
        rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
        rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility = View.VISIBLE

        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener(null)
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener {
            Logger.log("----------------------------------- onIdentifyFinish btnConfirmProgress.setOnClickListener setViewRandom")
            submitOTP(IDEN_RANDOM_SUCCESS_CODE, null)
        }

        // With no end time the remaining stays 0, so startCountdown shows plain confirm and no
        // timeout is ever submitted. Example: validate_timeout 120 and end 90 s ahead give
        // progress max 120000 starting at 90000, with the text in clock format.
        var remaining = 0L
        nowCheckpoint?.datetime_end?.let {
            remaining = DateUtils2.instance.secondsFromNow(it)
        }
        val timMil = (nowCheckpoint?.validate_timeout ?: 0)
        startCountdown(
            remaining,
            timMil * 1000,
            true
        ) {
            Logger.log("----------------------------------- onIdentifyFinish setBtnConfirmProgress setViewRandom")
            submitOTP(IDEN_RANDOM_TIMEOUT_TIME, null)
        }
        hideLoading()
    }

    private fun setViewOTP(otpStatus: ButtonOTPStatus, userSendMethod: Int) {
        // OTP entry screen. The userSendMethod parameter, not the field, picks SMS or email texts:
        // SEND_METHOD_PHONE (1) means phone, and any other value means email. The screen sets up
        // input validation on confirm, a timeout countdown, the resend cooldown, the resend and
        // back handlers, and the attempt warning.
        Logger.log("----------------------------------- setViewOTP")
        rootView.findViewById<View>(R.id.llContentRandom).visibility = View.GONE
        rootView.findViewById<View>(R.id.layoutStep2).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.llOtpSuccessFail).visibility = View.GONE
        rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
        rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.VISIBLE
        rootView.findViewById<TextViewCustom>(R.id.btnBack).text = dataManager.getDict("back")
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility = View.VISIBLE
        // The send alert stays hidden until setViewOTPWarningText finds attempts to report.
        rootView.findViewById<TextViewCustom>(R.id.tvSendAlert).visibility = View.GONE

        rootView.findViewById<View>(R.id.layoutStep2).apply {
            findViewById<TextViewCustom>(R.id.tvNode).text =
                dataManager.getDict("started_identity_verification")

            findViewById<TextViewCustom>(R.id.tvStep).text = getStepName(identifyStep)

            if (userSendMethod == SEND_METHOD_PHONE) {
                findViewById<TextViewCustom>(R.id.tvOtpStatus).text =
                    dataManager.getDict("press_password_sms_verification")

                findViewById<TextView>(R.id.tvDetail).text =
                    String.format("%s:", dataManager.getDict("phone_number"))

                findViewById<TextViewCustom>(R.id.tvDetail2).text = dataManager.phoneNumberProfile

                findViewById<TextViewCustom>(R.id.tvInputHint).text =
                    dataManager.getDict("please_input_sms_otp")

            } else {
                findViewById<TextViewCustom>(R.id.tvOtpStatus).text =
                    dataManager.getDict("press_password_email_verification")

                findViewById<TextView>(R.id.tvDetail).text =
                    String.format("%s:", dataManager.getDict("email"))

                findViewById<TextViewCustom>(R.id.tvDetail2).text = dataManager.emailProfile

                findViewById<TextViewCustom>(R.id.tvInputHint).text =
                    dataManager.getDict("please_input_email_otp")

            }
            findViewById<TextViewCustom>(R.id.tvResend).text = dataManager.getDict("request_otp")

            // The checkpoint's message template is shown only when it is non-empty.
            if (nowCheckpoint?.message_template.isNullOrEmpty()) {
                findViewById<TextViewCustom>(R.id.tvMessage).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(R.id.tvMessage).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvMessage).text = nowCheckpoint?.message_template
            }

            val etInput = findViewById<EditTextCustom>(R.id.edtOTPField)

            // The default input outline is gray; the confirm handler turns it red on blank input.
            setStrokeAndFill(etInput,5, R.color.gray, R.color.white)
        }

        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener(null)
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener {
            // Blank input submits nothing and only outlines the field in red. Otherwise the code
            // is submitted, the field is cleared and the outline reset to gray.
            val inputOTP =
                rootView.findViewById<View>(R.id.layoutStep2).findViewById<EditTextCustom>(R.id.edtOTPField)
                    .text.toString()
            if (inputOTP.isNotBlank()) {
                Logger.log("----------------------------------- onIdentifyFinish btnConfirmProgress.setOnClickListener setViewOTP")
                submitOTP(IDEN_OTP_SUCCESS_CODE, inputOTP)
                rootView.findViewById<View>(R.id.layoutStep2)
                    .findViewById<EditTextCustom>(R.id.edtOTPField).setText("")

                val etInput =
                    rootView.findViewById<View>(R.id.layoutStep2).findViewById<EditTextCustom>(R.id.edtOTPField)
                setStrokeAndFill(etInput,5, R.color.gray, R.color.white)

            } else {


                val etInput =
                    rootView.findViewById<View>(R.id.layoutStep2).findViewById<EditTextCustom>(R.id.edtOTPField)
                setStrokeAndFill(etInput,5, R.color.red, R.color.white)
            }
        }

        Logger.log("-------------------- setViewOTP --------------- nowCheckpoint?.datetime_end ${nowCheckpoint?.datetime_end}")

        // Same countdown arithmetic as the random screen; running out submits the OTP timeout
        // code.
        var timeRemainingSec = 0L
        nowCheckpoint?.datetime_end?.let {
            timeRemainingSec = DateUtils2.instance.secondsFromNow(it)
        }
        val totalMs = (nowCheckpoint?.validate_timeout ?: 0) * 1000

        startCountdown(timeRemainingSec, totalMs, true) {
            Logger.log("----------------------------------- onIdentifyFinish setBtnConfirmProgress setViewOTP")
            submitOTP(IDEN_OTP_TIMEOUT_TIME, null)
        }

        // Runs after startCountdown and re-applies the confirm state from is_active_otp, so an
        // inactive OTP leaves confirm disabled even though startCountdown enabled it.
        startResendTimer(otpStatus)

        // Resend uses the checkpoint's user_send_method (0 when null), not this screen's
        // parameter. It disables the button until the caller runs startResendTimer again.
        // nowCheckpoint must be non-null here.
        rootView.findViewById<TextViewCustom>(R.id.tvResend)
            .setOnClickListener {
                listener.resendOtp(
                    identifyStatus.id,
                    nowCheckpoint!!.id,
                    nowCheckpoint!!.user_send_method ?: 0
                )
                setResendButtonState(false)
            }
        rootView.findViewById<TextViewCustom>(R.id.btnBack).setOnClickListener {
            Logger.log("------------------------------------- onIdentifyBackPressed 1111111111111")
            listener.onBackPressed()
            cancelTimers()
        }

        // Shows the attempts-so-far warning when at least one attempt was made.
        setViewOTPWarningText(null)
        hideLoading()

    }

    @SuppressLint("MissingInflatedId")
    private fun setViewPrepareOTP(sendMethod: Int) {
        Logger.log("----------------------------------- setViewPrepareOTP")
        rootView.findViewById<View>(R.id.llContentRandom).visibility = View.VISIBLE
        rootView.findViewById<View>(R.id.layoutStep2).visibility = View.GONE
        rootView.findViewById<View>(R.id.llOtpSuccessFail).visibility = View.GONE
        rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
        rootView.findViewById<TextViewCustom>(R.id.btnBack).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).visibility = View.VISIBLE


        when (sendMethod) {
            EMAIL_SEND_METHOD -> {

                rootView.findViewById<View>(R.id.llContentRandom).also { random ->
                    random.findViewById<TextViewCustom>(R.id.tvRandomNode).text =
                        dataManager.getDict("identify")
                    random.findViewById<TextViewCustom>(R.id.tvRandomStatus).text =
                        dataManager.getDict("warning_start_otp_email")

                    random.findViewById<RadioGroup>(R.id.rgSendMethod).visibility =
                        View.GONE
                }

                rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
                    .setOnClickListener(null)
                rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm).setOnClickListener {

                    // Timers are cancelled first so the pending countdown cannot fire a second
                    // requestSend after this one.
                    cancelTimers()
                    showLoading()
                    listener.requestSend(
                        nowCheckpoint!!.id,
                        EMAIL_SEND_METHOD
                    )
                }

                startCountdown(
                    5,
                    5000
                ) {
                    showLoading()
                    userSendMethod = EMAIL_SEND_METHOD
                    listener.requestSend(
                        nowCheckpoint!!.id,
                        userSendMethod
                    )
                }
            }

            PHONE_SEND_METHOD -> {

                rootView.findViewById<View>(R.id.llContentRandom).also { random ->

                    random.findViewById<TextViewCustom>(R.id.tvRandomNode).text =
                        dataManager.getDict("identify")
                    random.findViewById<TextViewCustom>(R.id.tvRandomStatus).text =
                        dataManager.getDict("warning_start_otp_phone")

                    random.findViewById<RadioGroup>(R.id.rgSendMethod).visibility = View.GONE


                    // Although placed inside the also block, this uses rootView, so it binds the
                    // same shared confirm button as the email case.
                    rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
                        .setOnClickListener(null)
                    rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
                        .setOnClickListener {
                            cancelTimers()
                            showLoading()
                            listener.requestSend(
                                nowCheckpoint!!.id,
                                PHONE_SEND_METHOD
                            )
                        }

                    startCountdown(
                        5,
                        5000
                    ) {
                        showLoading()
                        userSendMethod = PHONE_SEND_METHOD
                        listener.requestSend(
                            nowCheckpoint!!.id,
                            userSendMethod
                        )
                    }
                }
            }

            else -> {
                rootView.findViewById<View>(R.id.llContentRandom).also { random ->

                    random.findViewById<TextViewCustom>(R.id.tvRandomNode).text =
                        dataManager.getDict("identify")

                    random.findViewById<TextViewCustom>(R.id.tvRandomStatus).text =
                        dataManager.getDict("warning_select_email_phone_send_otp")

                    val rgSendMethod = random.findViewById<RadioGroup>(R.id.rgSendMethod)
                    rgSendMethod.visibility = View.VISIBLE

                    val rbEmail = rootView.findViewById<RadioButton>(R.id.rbEmail).apply {
                        text = String.format(
                            "%s:\n%s",
                            dataManager.getDict("email"),
                            dataManager.emailProfile
                        )
                        // The tag carries the send-method value that the confirm and timeout
                        // handlers read back with an Int cast.
                        tag = EMAIL_SEND_METHOD
                        setRadioTint(dataManager.primaryColor)
                        typeface = AppFonts.instance.getTypeface(context)
                    }
                    val rbPhone = rootView.findViewById<RadioButton>(R.id.rbPhone).apply {
                        text = String.format(
                            "%s:\n%s",
                            dataManager.getDict("phone_number"),
                            dataManager.phoneNumberProfile
                        )
                        tag = PHONE_SEND_METHOD
                        setRadioTint(dataManager.primaryColor)
                        typeface = AppFonts.instance.getTypeface(context)
                    }

                    // Preselecting email guarantees a checked button, so the lookup by
                    // checkedRadioButtonId and the tag cast have a view to work on.
                    rgSendMethod.check(rbEmail.id)

                    rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
                        .setOnClickListener(null)
                    rootView.findViewById<ConstraintLayout>(R.id.clButtonConfirm)
                        .setOnClickListener {
                            cancelTimers()
                            showLoading()

                            val selectedId = rgSendMethod.checkedRadioButtonId
                            val selectedRb = rootView.findViewById<RadioButton>(selectedId)

                            Logger.log("--------------------------------- userSendMethod${selectedRb.tag as Int}")

                            listener.requestSend(
                                nowCheckpoint!!.id,
                                selectedRb.tag as Int
                            )
                        }

                    // A longer thirty-second window gives time to pick a method before the current
                    // selection is requested automatically.
                    startCountdown(
                        30,
                        30000
                    ) {
                        showLoading()
                        val selectedId = rgSendMethod.checkedRadioButtonId
                        val selectedRb = rootView.findViewById<RadioButton>(selectedId)

                        Logger.log("--------------------------------- userSendMethod${selectedRb.tag as Int}")

                        userSendMethod = selectedRb.tag as Int
                        listener.requestSend(
                            nowCheckpoint!!.id,
                            userSendMethod
                        )
                    }
                }
            }
        }
        // Replaces any earlier consuming key listener with one that returns false. Because the
        // dialog is not cancelable, Back still does not close it.
        dialog.setOnKeyListener { dialog, keyCode, event -> ignoreKey(dialog, keyCode, event) }

        hideLoading()
    }

    private fun setViewOTPWarningText(alertText: String?) {
        // Explicit text is shown as is. With null it shows the please-new-code text plus
        // attempt_count out of attempt, e.g. 2 of 3 gives "(2/3)"; a count of 0 changes nothing.
        // With null text, nowCheckpoint and its attempt_count must be non-null because of the !!.
        if (alertText != null) {
            rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
            rootView.findViewById<TextViewCustom>(R.id.tvSendAlert).text = alertText
            rootView.findViewById<TextViewCustom>(R.id.tvSendAlert).visibility =
                View.VISIBLE

        } else if (nowCheckpoint?.attempt_count!! > 0) {
            Logger.log("----------------------------------- setViewOTPWarningText")
            rootView.findViewById<View>(R.id.llWarning).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.layoutStep2).findViewById<TextView>(R.id.tvSendAlert).apply {
                text = String.format(
                    "%s (%d/%d)",
                    dataManager.getDict("please_new_code_otp"),
                    nowCheckpoint?.attempt_count,
                    nowCheckpoint?.attempt
                )
                visibility = View.VISIBLE
            }
        }
    }

    private fun startCountdown(
        time: Long,
        totalMs: Int,
        isTimeOut: Boolean = false,
        onFinish: () -> Unit
    ) {
        val cofirmText = dataManager.getDict("confirm")

        setConfirmButtonState(true, time > 0)

        timeCountDown?.cancel()
        timeCountDown = null

        val millis = time * 1000

        when {
            time <= 0L -> {
                rootView.findViewById<ProgressBar>(R.id.pbTime).visibility = View.GONE
                rootView.findViewById<TextViewCustom>(R.id.tvConfirmBtn).text = cofirmText
            }

            time == 0L && nowCheckpoint?.datetime_end != null -> {
                onFinish()
            }

            else -> {
                // Progress is in milliseconds. Example: time 5 and totalMs 5000 start the bar
                // full, and each tick animates it toward the remaining milliseconds.
                rootView.findViewById<ProgressBar>(R.id.pbTime).max = totalMs
                rootView.findViewById<ProgressBar>(R.id.pbTime).progress = millis.toInt()

                val baseText = dataManager.getDict(
                    if (isTimeOut) "minute_alias" else "sec_alias"
                )
                // The same Thai spacing rule as the lock message applies to the unit alias.
                val isThai = Locale.getDefault() == Locale("th")
                val unitAlias = if (isThai) " $baseText" else baseText

                timeCountDown = ProgressCountdownTimer(
                    root = rootView,
                    isMinute = isTimeOut,
                    unitAlias = unitAlias,
                    confirm = cofirmText,
                    owner = this,
                    onFinish = onFinish,
                    millis = millis
                ).start()
            }
        }
    }

    private fun submitOTP(
        status: Int,
        otp: String?
    ) {
        showLoading()

        if (otp == null) {
            listener.submitValidation(
                identifyStatus.id, nowCheckpoint!!.id, null, SendValidateStatus(
                    status
                ),
                identifyStep
            )
        } else {

            listener.submitValidation(
                identifyStatus.id, nowCheckpoint!!.id, SendValidateOTP(
                    otp
                ), null,
                identifyStep
            )
        }

        // The OTP field is fetched only to hide the keyboard from it, even on the random screen
        // where that section is hidden.
        val inputOTP =
            rootView.findViewById<View>(R.id.layoutStep2).findViewById<EditTextCustom>(R.id.edtOTPField)

        KeyboardUtils.hideKeyboard(
            context, inputOTP
        )
    }

    // Leaves key events to the dialog's default handling.
    private fun ignoreKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent) = false

    /**
     * Step 0 gives the enroll label and 1 the checking label; every other value, including the
     * finish step, gives the learning label.
     */
    private fun getStepName(step: Int): String {
        return if (step == IDEN_STEP_ENROLL) {
            dataManager.getDict("enroll_step")
        } else if (step == IDEN_STEP_CHECKING) {
            dataManager.getDict("start_section_step")
        } else {
            dataManager.getDict("learning_step")
        }
    }

    /**
     * The dialog talks to nothing outside itself except through these callbacks; the implementer
     * does the network work and calls back into onValidated, startResendTimer or the show methods.
     */
    interface IdentifyListener {
        fun submitValidation(
            identifyStatusId: Int,
            checkpointId: Int,
            otpData: SendValidateOTP?,
            statusData: SendValidateStatus?,
            identifyStep: Int
        )

        fun resendOtp(identifyStatusId: Int, checkpointId: Int, userSendMethod: Int)
        fun onRestart(currentIdentifyStep: Int)
        fun notifyResult(stepFinished: Int, refresh: Boolean)

        fun requestSend(checkpointId: Int, userSendMethod: Int?)
        fun onBackPressed()
    }

    /**
     * Rewrites the fail screen's alert text each second with the unlock message and a clock of the
     * seconds left.
     */
    class LockCountdownTimer(
        private val root: View,
        private val unitAlias: String,
        private val message: String,
        private val owner: IdentifyDialog,
        millis: Long
    ) : CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            root.findViewById<TextViewCustom>(R.id.tvAlertText).text =
                String.format(
                    "%s (%s" + unitAlias + ")",
                    message,
                    DateUtils2.instance.formatClock(
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                    )
                )
        }

        /**
         * In the finish step the dialog closes silently and the step restarts; any other step
         * shows the re-identify screen, which waits for confirm.
         */
        override fun onFinish() {
            if (owner.identifyStep == IDEN_STEP_FINISH) {
                owner.dismissSilently()
                owner.listener.onRestart(owner.identifyStep)
            } else {
                owner.setViewRestartIdentify()
            }
        }
    }

    /**
     * Ticks once per second, updating the confirm text and animating the progress bar down to the
     * milliseconds left.
     */
    class ProgressCountdownTimer(
        private val root: View,
        private val isMinute: Boolean,
        private val unitAlias: String,
        private val confirm: String,
        private val owner: IdentifyDialog,
        private val onFinish: () -> Unit,
        millis: Long
    ) : CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {

            val text: String
            // Minute mode shows a clock; otherwise whole seconds are shown as a number followed by
            // the alias.
            if (isMinute) {
                text = String.format(
                    "%s (%s" + unitAlias + ")",
                    confirm,
                    DateUtils2.instance.formatClock(
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                    )
                )
            } else {
                text = String.format(
                    "%s (%d" + unitAlias + ")",
                    confirm,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                )
            }

            root.findViewById<TextViewCustom>(R.id.tvConfirmBtn).text =
                text

            // Each tick starts a new 1500 ms decelerating animation from wherever the bar is now,
            // so it runs longer than the one-second tick and the next animation takes over midway.
            ObjectAnimator.ofInt(
                root.findViewById(R.id.pbTime),
                "progress",
                root.findViewById<ProgressBar>(R.id.pbTime).progress,
                millisUntilFinished.toInt()
            ).apply {
                duration = 1500
                interpolator = DecelerateInterpolator()
                start()
            }
        }

        override fun onFinish() {
            val checkpoint = owner.nowCheckpoint

            // On a verification timeout with auto logout and no attempts made, report it and close.
            if (isMinute) {
                if (owner.identifyStatus.is_auto_logout == true) {
                    if (checkpoint?.attempt_count == 0) {
                        owner.submitOTP(IDEN_TIMEOUT_AUTO_LOGOUT, null)
                        owner.dismissSilently()
                        return
                    }
                }
            }
            // Outside the auto-logout case, the screen-specific action passed to startCountdown
            // runs.
            onFinish.invoke()
        }
    }

    companion object {
        /**
         * Values of Checkpoint.method.
         */
        private const val IDEN_METHOD_OTP = 0
        private const val IDEN_METHOD_RANDOM = 1

        /**
         * Compared against status fields in the server response.
         */
        private const val IDEN_STATUS_SUCCESS = 30
        private const val IDEN_STATUS_FAILED = -5

        /**
         * Sent as SendValidateStatus codes. The random and OTP timeout codes share the same value,
         * as do the random success code and IDEN_STATUS_SUCCESS.
         */
        private const val IDEN_RANDOM_SUCCESS_CODE = 30
        private const val IDEN_RANDOM_TIMEOUT_TIME = -5
        private const val IDEN_OTP_SUCCESS_CODE = 555
        private const val IDEN_OTP_TIMEOUT_TIME = -5
        private const val IDEN_TIMEOUT_AUTO_LOGOUT = -9

        /**
         * EMAIL/PHONE_SEND_METHOD are what requestSend receives and what the radio buttons carry
         * as tags. SEND_METHOD_PHONE has the same value and is what setViewOTP compares against.
         */
        private const val EMAIL_SEND_METHOD = 0
        private const val PHONE_SEND_METHOD = 1
        private const val SEND_METHOD_PHONE = 1

        /**
         * ENROLL and ANSWER share 0, so a step of 0 gets both the enroll label and the answer-step
         * fail layout.
         */
        private const val IDEN_STEP_ENROLL = 0
        private const val IDEN_STEP_ANSWER = 0
        private const val IDEN_STEP_CHECKING = 1
        private const val IDEN_STEP_FINISH = 3

        /**
         * Seconds and progress maximum for the success screen's auto-close countdown.
         */
        private const val PREPARE_TIME = 5L
        private const val PREPARE_TIME_MILLISECOND = 5000
    }
}
