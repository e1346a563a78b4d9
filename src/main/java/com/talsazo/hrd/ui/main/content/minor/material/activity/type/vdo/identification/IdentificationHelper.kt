/*
 * Runs identity checks while a video material plays. It asks a presenter for section and then slot
 * status, decides whether playback must stop at a checkpoint, and drives an IdentifyDialog, lock
 * views and alert dialogs. startIdentification must be called first: it sets the lateinit context,
 * activity, data manager and presenter, then starts the section check. Presenter results come back
 * through the IdentificationView methods, and dialog actions come back through the listener
 * methods. The flags isCheckIdentifySection, isCheckIdentifySlot and isShowingDialog, together
 * with checkpoint, decide each next step, and playback is controlled only through Callback.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification

import android.app.Activity
import android.content.Context
import android.os.Build
import com.talsazo.hrd.custom.dialog.custom.ContactAdminDialog
import com.talsazo.hrd.custom.dialog.custom.CustomAlertDialog
import com.talsazo.hrd.custom.dialog.custom.IdentifyDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.VerificationCodeMapper
import logging.Logger
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as the presenter's view and as the listener for both the identify dialog and the alert
 * dialog, so results from every source meet here and change the same state.
 */
class IdentificationHelper(private val listener: IdentificationHelper.Callback) : IdentificationView, IdentifyDialog.IdentifyListener, CustomAlertDialog.ActionListener {

    /**
     * The three lateinit fields are set only by startIdentification, so reading them before that
     * call throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    var courseId: Int = 0
    /**
     * Playback position at start, used to decide whether the chosen slot checkpoint falls close
     * enough to it to stop right away.
     */
    private var resumeDuration: Int = 0
    /**
     * After startIdentification this is never null, because a missing section status gives id 0.
     */
    var sectionId: Int? = null
    /**
     * Stays null when no slot status was given, and then the slot request and the end-of-video
     * check are skipped.
     */
    var slotId: Int? = null

    /**
     * Marks the section stage as finished. The slot stage runs only after this is true, and
     * onRestart clears both flags before a recheck.
     */
    var isCheckIdentifySection: Boolean = false
    /**
     * Marks the slot stage as finished. setNextSlotCheckpoint picks a checkpoint only when this
     * and the section flag are both true.
     */
    var isCheckIdentifySlot: Boolean = false
    /**
     * Checkpoint in play now. It is replaced by presenter results and cleared each time the slot
     * stage starts.
     */
    var checkpoint: Checkpoint? = null
        private set

    var sectionStatus: IdentifyStatus? = null
        private set

    var slotStatus: IdentifyStatus? = null
        private set

    /**
     * True while a checkpoint, lock or restart dialog is up. While it is true,
     * setNextSlotCheckpoint does not pick a new checkpoint.
     */
    var isShowingDialog = false

    /**
     * Playback readiness. It is the last condition setNextSlotCheckpoint requires.
     */
    private var isPlayerSet = false

    /**
     * Holds at most one pending recheck. onRestart cancels the old timer before scheduling a new
     * one, and onDestroy cancels it.
     */
    private var restartTimer: Timer? = null

    /**
     * Set before each continueMaterial call and while setNextSlotCheckpoint runs. It is cleared
     * just before setNextSlotCheckpoint's callback.
     */
    var isWaitingFinish = false

    /**
     * Rebuilt on every onCourseIdentifyStatus. Methods that use !! on it expect that call to have
     * happened.
     */
    var dialog: IdentifyDialog? = null
        private set
    /**
     * Created anew by each startIdentification. onDestroy needs it, so it fails if identification
     * never started.
     */
    lateinit var presenter: IdentificationPresenter

    /**
     * Gives action the popup time of the last checkpoint already passed. If the slot checkpoints
     * have statuses [30, 30, 0] and popup times [10, 20, 30], the first entry not at 30 is index
     * 2, so action gets 20. If all three are 30, the index becomes the size, 3, and action gets
     * 30.
     */
    private fun withCheckpointDuration(action: (Int) -> Unit) {

        // A missing slot status or list falls back to 0, which means the start of the material.
        val pendingIndex = slotStatus?.checkpoint_list
            ?.indexOfFirst { it.status != 30 }
            ?: 0

        // With no pending checkpoint left, the last one is the latest reached
        val index = if (pendingIndex == -1) slotStatus?.checkpoint_list?.size ?: 0 else pendingIndex

        // If the first checkpoint is still pending, nothing has been passed yet.
        if (index == 0) {
            action(0)
        } else {
            action(slotStatus?.checkpoint_list?.get(index - 1)?.duration_popup ?: 0)
        }
    }
    /**
     * Resumes at the last passed checkpoint rather than at the stored resumeDuration.
     */
    private fun resumeMaterial(isAutoPlay: Boolean) {
        withCheckpointDuration { duration ->
            listener.playFromPosition(isAutoPlay, duration)
        }
    }

    /**
     * Runs on the UI thread. It pauses at the current checkpoint, then either fetches the
     * checkpoint from the server or prepares the send choice locally, depending on method and
     * status.
     */
    fun stopMaterialAndCallCheckpoint() {
        activity.runOnUiThread {
            isShowingDialog = true

            // On Android O and higher, the progress view is also skipped in picture-in-picture
            // mode. Below O, only detachment is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!activity.isInPictureInPictureMode && !listener.isMaterialDetached()) {
                    dialog?.showProgressOnly()
                }
            } else {
                if (!listener.isMaterialDetached()) {
                    dialog?.showProgressOnly()
                }
            }

            Logger.info("stopMaterialAndCallCheckpoint  -------- stopMaterial")
            // Stops with a refresh and passes the checkpoint's popup time as the position.
            listener.stopMaterial(true,checkpoint?.duration_popup)

            // The OTP branch passes the same visibility gate as the progress view. The method-1
            // branch calls the presenter without that gate.
            when (checkpoint?.method) {
                0 -> {
                    Logger.info("stopMaterialAndCallCheckpoint  -------- IDEN_METHOD_OTP")
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (!activity.isInPictureInPictureMode && !listener.isMaterialDetached()) {
                            checkpoint?.let {
                                // At status 21 the server is asked for the checkpoint, unless
                                // send_method is 99 and the user has not chosen a method yet. In
                                // that case, and for every other status, the prepare dialog opens
                                // locally with isInProgress false.
                                if (it.status == 21) {
                                    if (it.send_method == 99 && it.user_send_method == null) {
                                        checkSendOTPMethod(it, false)
                                    } else {
                                        presenter.showCheckPoint(it.id, it.user_send_method)
                                    }
                                } else {
                                    checkSendOTPMethod(it, false)
                                }
                            }
                        }
                    } else {
                        if (!listener.isMaterialDetached()) {
                            checkpoint?.let {
                                if (it.status == 21) {
                                    if (it.send_method == 99 && it.user_send_method == null) {
                                        checkSendOTPMethod(it, false)
                                    } else {
                                        presenter.showCheckPoint(it.id, it.user_send_method)
                                    }
                                } else {
                                    checkSendOTPMethod(it, false)
                                }
                            }
                        }
                    }
                }
                1 -> {
                    Logger.info("stopMaterialAndCallCheckpoint  -------- IDEN_METHOD_RANDOM")
                    checkpoint?.let {
                        presenter.showCheckPoint(it.id, it.user_send_method)
                    }
                }
                else -> {
                    Logger.info("--------------------------------- stopMaterialAndCallCheckpoint mCheckpoint == null")
                    // Only a missing checkpoint resumes playback. A checkpoint with any other
                    // method stays stopped, and isShowingDialog stays true.
                    if (checkpoint == null) {
                        dialog?.dismissSilently()
                        listener.continueMaterial()
                    }
                }
            }
        }
    }

    /**
     * Pauses for a locked status. If datetime_unlock is already reached it goes straight to a
     * recheck; otherwise it shows the lock dialog with the given attempt count.
     */
    private fun handleWithStatusLocked(belongIn: Int, status: IdentifyStatus, attempt: Int) {
        Logger.info(
            "------------------------------- handelWithStatusLocked " +
                "belongIn: $belongIn " +
                "mIdentifyStatus: $status "
        )
        listener.stopMaterial()
        isShowingDialog = true

        // Seconds from now until unlock
        val interval = status.datetime_unlock?.let { DateUtils2.secondsFromNow(it) }

        // An unlock time 5 seconds in the past gives -5 and triggers the recheck. A null unlock
        // time gives a null interval, so the lock dialog is shown.
        if (interval != null && interval <= 0L) {
            onRestart(belongIn)
        } else {
            listener.updateMaterialState(1)
            dialog?.showLockDialog(status, attempt)
        }
    }

    /**
     * Shows progress, then 3000 ms later resets both stage flags and runs the section check again
     * with isFormRecheck true.
     */
    override fun onRestart(code: Int) {
        dialog?.showProgressOnly()

        restartTimer?.cancel()
        // java.util.Timer runs its task on its own thread, which is why the task hops back to the
        // UI thread. With isDaemon false, that thread lives until the timer is cancelled.
        restartTimer = Timer("Restart Identify", false)
        restartTimer?.schedule(object : TimerTask() {
            override fun run() {
                activity.runOnUiThread {
                    isCheckIdentifySection = false
                    isCheckIdentifySlot = false
                    Logger.info("------------------------- recheck")
                    checkIdentificationStatusSection(true)
                }
            }
        }, 3000L)
    }

    /**
     * Called by the dialog, possibly off the UI thread, when the user picks a send method. The
     * checkpoint is fetched again with that method.
     */
    override fun requestSend(checkpointId: Int, userSendMethod: Int?) {
        activity.runOnUiThread {
            presenter.showCheckPoint(checkpointId, userSendMethod)
        }
    }

    /**
     * This is the entry to the two-stage check. A known section status is sent to the presenter as
     * type 1. An unknown one marks the section stage done and moves on to the slot stage, which is
     * also where an already-checked section goes.
     */
    fun checkIdentificationStatusSection(isFormRecheck: Boolean) {
        Logger.info("------------------------------- checkIdentificationStatusSection")
        if (!isCheckIdentifySection) {
            if (sectionStatus?.status != null) {
                Logger.info("------------------------------- checkIdentificationStatusSection != null")
                sectionId?.let { presenter.checkCourseIdentifyStatus(courseId, it, 1, isFormRecheck) }
            } else {
                Logger.info("------------------------------- checkIdentificationStatusSection == null")
                isCheckIdentifySection = true
                checkIdentifyStatusSlot(isFormRecheck)
            }
        } else {
            Logger.info("------------------------------- if (!isCheckIdentifySection) else checkIdentifyStatusSlot")
            checkIdentifyStatusSlot(isFormRecheck)
        }
    }

    /**
     * Handles the result of the end-of-video check. Status 0 offers a restart alert whose action
     * is onAction; any other status closes the material.
     */
    override fun showIdentifyStatus(identifySlotStatus: IdentifyStatus?, isFormRecheck: Boolean) {
        slotStatus = identifySlotStatus
        if (identifySlotStatus?.status == 0) {
            isShowingDialog = true
            val control = "restart"
            val title = dataManager.getDict("please_learn_xx_again")
            val message = dataManager.getDict("warning_learn_again1") + "\n" + dataManager.getDict("warning_learn_again2")

            if (isFormRecheck) {
                // On a recheck, material state 2 is set before the alert opens.
                listener.updateMaterialState(2)
            }

            CustomAlertDialog(context, dataManager, this, title, message, control).show()
        } else {
            listener.closeMaterial()
        }
    }

    fun setPlayerSetState(isPlayerSet: Boolean){
        this.isPlayerSet = isPlayerSet
    }

    /**
     * Chooses the next slot checkpoint, then always calls onFinish synchronously. If any guard
     * fails, the previous checkpoint is kept.
     */
    fun setNextSlotCheckpoint(onFinish: () -> Unit) {
        isWaitingFinish = true
        Logger.info("------ isCheckIdentifySection $isCheckIdentifySection isCheckIdentifySlot $isCheckIdentifySlot isShowingIdenDialog $isShowingDialog isSetPlayer $isPlayerSet mIdentifySlot?.status: ${slotStatus?.status}xxxxxxxxxxxxx")

        if (isCheckIdentifySection && isCheckIdentifySlot && !isShowingDialog && isPlayerSet) {
            Logger.info("----------------------------------xx pre CheckPoint id: " +
                "${checkpoint?.id} duration: ${checkpoint?.duration_popup}")

            // A slot status of 30 means no checkpoint is chosen at all.
            val isAllCompleted = slotStatus?.status == 30

            checkpoint = if (isAllCompleted) {
                null
            } else {
                // Takes the first checkpoint from about one second before the current material
                // duration onward. With a duration of 45 and popup times 30, 44 and 60, all at
                // status 0 or 21, it picks 44, since 44 >= 44.
                slotStatus?.checkpoint_list?.firstOrNull { it ->
                    it.duration_popup >= (listener.getMaterialDuration() - 1) &&
                        (it.status == 0 ||
                            it.status == 21)
                }
            }

            Logger.info("----------------------------------xx now CheckPoint id: " +
                "${checkpoint?.id} duration: ${checkpoint?.duration_popup}")
        }

        isWaitingFinish = false
        onFinish.invoke()
    }

    /**
     * Asks for the final result when a slot exists, and otherwise closes the material. That result
     * arrives in showIdentifyStatus.
     */
    override fun checkIdentifyStatusOnVdoEnded(isFormRecheck: Boolean) {
        if (slotId != null) {
            Logger.info("materialIdentificationHelpercheckIdentifyStatusOnVdoEnded 1")
            presenter.checkIdentificationStatusResult(courseId, slotId!!, isFormRecheck)
        } else {
            Logger.info("materialIdentificationHelpercheckIdentifyStatusOnVdoEnded 2")
            listener.closeMaterial()
        }
    }

    /**
     * Clears the checkpoint, then requests the slot status as type 3 when the section stage is
     * done and the slot stage is not. If the slot status is unknown, the slot is marked done: the
     * first pass continues playback, while a recheck only tells the dialog not to refresh on
     * dismiss. In every other case playback continues.
     */
    fun checkIdentifyStatusSlot(isFormRecheck: Boolean) {
        checkpoint = null
        if (isCheckIdentifySection && !isCheckIdentifySlot) {
            Logger.info("------------------------------- checkIdentifyStatusSlot")
            if (slotStatus?.status != null) {
                Logger.info("------------------------------- checkIdentifyStatusSlot != null")
                slotId?.let { presenter.checkCourseIdentifyStatus(courseId, it, 3, isFormRecheck) }
            } else {
                isCheckIdentifySlot = true

                if (!isFormRecheck) {
                    Logger.info("------------------------------- continueMaterial checkIdentifyStatusSlot == null !isFormRecheck != true")
                    isWaitingFinish = true
                    listener.continueMaterial()
                } else {
                    Logger.info("------------------------------- continueMaterial checkIdentifyStatusSlot == null isFormRecheck == true")
                    dialog?.setRefreshOnDismiss(false)
                }
            }
        } else {
            Logger.info("-------------------------------continueMaterial if (isCheckIdentifySection && !isCheckIdentifySlot) else ")
            isWaitingFinish = true
            listener.continueMaterial()
        }
    }

    /**
     * Closes the checkpoint view and shows a contact-admin dialog with the code
     * VerificationCodeMapper derives from the server status.
     */
    override fun onCheckPointNotFound(status: Int?) {
        dialog?.dismissSilently()
        listener.updateMaterialState(1)

        val code = VerificationCodeMapper.mapStatusCode(status)

        ContactAdminDialog(context, dataManager, code).show()
    }

    /**
     * Stores the validated status under its type (types other than 1 and 3 store nothing), then
     * forwards it to the dialog. The !! throws if no dialog has been built yet.
     */
    override fun onValidateIdentifyStatus(newIdentifyStatus: IdentifyStatus, identifyType: Int) {
        when (identifyType) {
            1 -> sectionStatus = newIdentifyStatus

            3 -> {
                slotStatus = newIdentifyStatus
            }
        }
        dialog!!.onValidated(newIdentifyStatus)
    }

    /**
     * Must run before anything else. The context must be an Activity, or the cast at the activity
     * assignment throws ClassCastException. Each call attaches a fresh presenter and starts the
     * section check as a first pass.
     */
    fun startIdentification(
        courseId: Int,
        sectionId: Int,
        slotId: Int,
        slotName: String,
        resumeDuration: Int,
        isPlayerSet: Boolean,
        mDataManager: DataManager,
        context: Context,
        identifySection: IdentifyStatus?,
        identifySlot: IdentifyStatus?
    ) {

        Logger.info("startIdentification ---------- slotName $slotName courseId $courseId sectionId $sectionId slotId $slotId")

        this.courseId = courseId
        this.resumeDuration = resumeDuration
        this.isPlayerSet = isPlayerSet
        this.context = context
        this.activity = context as Activity
        this.dataManager = mDataManager

        this.sectionStatus = identifySection
        this.slotStatus = identifySlot
        // The ids come from the statuses, not from the sectionId and slotId parameters, which are
        // only logged. A null section status gives id 0; a null slot status leaves slotId null.
        this.sectionId = identifySection?.id ?: 0
        this.slotId = identifySlot?.id

        presenter = IdentificationPresenter(mDataManager)
        presenter.attachView(this)

        checkIdentificationStatusSection(false)
    }

    /**
     * Stops playback without a refresh. For any method other than 1, it loads the profile and then
     * resolves a contact code from the chosen send method and the stored email and phone. Method 1
     * skips the profile and opens the dialog with code -1 and an empty OTP status.
     */
    override fun checkSendOTPMethod(checkpoint: Checkpoint, isInProgress: Boolean, mButtonOTPStatus: ButtonOTPStatus?) {
        listener.stopMaterial(false)
        if (checkpoint.method == null || checkpoint.method != 1) {
            presenter.loadProfile(
                onFinish = {
                    Logger.info("----- checkSendOTPMethod checkpoint : $checkpoint")

                    listener.updateMaterialState(1)

                    val sendMethod = checkpoint.user_send_method ?: checkpoint.send_method
                    val emailProfile = dataManager.getEmailProfile()
                    val phoneNumber = dataManager.getPhoneNumberProfile()

                    val code = VerificationCodeMapper.resolveContactCode(sendMethod, emailProfile, phoneNumber)

                    if (code != 0 && code != 1 && code != 99) {
                        // Codes other than 0, 1 and 99 cannot be used to send, so the user is sent
                        // to the admin.
                        ContactAdminDialog(context, dataManager, code).show()
                    } else if (isInProgress) {
                        Logger.info("----- checkSendOTPMethod showDialog isInProgress")
                        dialog?.let {
                            // If no OTP button status was passed, one is built from the
                            // checkpoint's own resend time and active flag.
                            val otpButtonStatus = mButtonOTPStatus
                                ?: ButtonOTPStatus(checkpoint.datetime_resend_otp, checkpoint.is_active_otp)
                            it.showDialog(checkpoint, code, otpButtonStatus)
                        } ?: run {
                            Logger.info("mDialogIdentification == null AAAA")
                        }
                    } else {
                        Logger.info("----- checkSendOTPMethod showDialog not start")
                        dialog?.let {
                            it.showPrepareOTPDialog(checkpoint, code)
                        } ?: run {
                            Logger.info("mDialogIdentification == null BBBB")
                        }
                    }
                }
            )
        } else {
            listener.updateMaterialState(1)
            dialog?.let {
                val status = ButtonOTPStatus(null, null)

                it.showDialog(checkpoint, -1, status)
            } ?: run {
                Logger.info("mDialogIdentification == null QQQQQ")
            }
        }
    }

    /**
     * Comes after the logout started in onValidateStatusSuccess and shows the alert for status
     * 401.
     */
    override fun onLogoutSuccess() {
        ServiceResult.onAlertError(activity, 401, dataManager)
    }

    /**
     * A null message is logged as "null" before ServiceResult handles the error.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        ServiceResult.onThrowableException(activity, error)
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(activity, message, dataManager)
    }

    override fun showLoading() {}

    override fun hideLoading() {
    }

    /**
     * Every result replaces the dialog and clears isShowingDialog. For type 1, the section's last
     * checkpoint becomes current. For type 3, the checkpoint is cleared and chosen again by
     * setNextSlotCheckpoint. A locked status in either type goes to the lock handling, using the
     * last checkpoint's attempt count.
     */
    override fun onCourseIdentifyStatus(mIdentifyStatus: IdentifyStatus, identifyType: Int, isFormRecheck: Boolean) {
        Logger.info("---- setIdentifyPopup !!!")
        dialog?.dismissSilently()
        isShowingDialog = false
        dialog = null
        dialog = IdentifyDialog(context, dataManager, this, isFormRecheck, identifyType, mIdentifyStatus)

        when (identifyType) {
            1 -> {
                Logger.info("---- setIdentifyPopup IDEN_IN_SECTION !!!")

                isCheckIdentifySection = true
                sectionStatus = mIdentifyStatus
                checkpoint = mIdentifyStatus.checkpoint_list?.lastOrNull()

                if (mIdentifyStatus.is_locked == true) {
                    Logger.info("---- setIdentifyPopup IDEN_IN_SECTION is_locked == true !!!")
                    // The status was just assigned, so this only turns it into a non-null value.
                    val status = sectionStatus ?: return
                    val attempt = sectionStatus?.checkpoint_list?.lastOrNull()?.attempt ?: 0
                    handleWithStatusLocked(identifyType, status, attempt)
                } else {
                    // The section checkpoint stops playback only when it exists and the section
                    // status is 0. Otherwise the flow moves on to the slot stage.
                    if (checkpoint == null || sectionStatus?.status != 0) {
                        Logger.info("---- setIdentifyPopup IDEN_IN_SECTION mIdentifySection?.status != Config.IDENTIFICATION_STATUS_WAITING")
                        checkIdentifyStatusSlot(isFormRecheck)
                    } else {
                        Logger.info("---- setIdentifyPopup IDEN_IN_SECTION mIdentifySection?.status == Config.IDENTIFICATION_STATUS_WAITING")
                        Logger.info("---------------------------------------------- stopMaterialAndCallCheckpoint setIdentifyPopup IDEN_IN_SECTION")
                        stopMaterialAndCallCheckpoint()
                    }
                }
            }

            3 -> {
                Logger.info("---- setIdentifyPopup IDEN_IN_SLOT_MATERIAL !!!")
                isCheckIdentifySlot = true
                slotStatus = mIdentifyStatus
                checkpoint = null

                if (mIdentifyStatus.is_locked == true) {
                    Logger.info("---- setIdentifyPopup IDEN_IN_SLOT_MATERIAL is_locked == true !!!")
                    val status = slotStatus ?: return
                    val attempt = slotStatus?.checkpoint_list?.lastOrNull()?.attempt ?: 0
                    handleWithStatusLocked(identifyType, status, attempt)
                } else {
                    Logger.info("--------------------------------------- setNextSlotCheckpoint 4444444444444444444444444")
                    setNextSlotCheckpoint {
                        // The window runs from resumeDuration - 2 to resumeDuration + 1. With a
                        // resume point of 100, popup times 98 to 101 stop playback at once. A null
                        // popup time is never in range.
                        if ((resumeDuration - 2..resumeDuration + 1).contains(checkpoint?.duration_popup)) {
                            Logger.info(" mCheckpoint?.duration_popup ${checkpoint?.duration_popup}" +
                            "resumeDuration$resumeDuration")
                            Logger.info("stopMaterialAndCallCheckpoint --------------------------------------- setNextSlotCheckpoint ")
                            stopMaterialAndCallCheckpoint()
                        } else {
                            Logger.info("---------------------------------------------- continueMaterial setIdentifyPopup IDEN_IN_SLOT_MATERIAL")
                            if (isFormRecheck) {
                                dialog!!.setRefreshOnDismiss(false)
                                // On a recheck, playback resumes from the last passed checkpoint
                                // without autoplay instead of continuing.
                                resumeMaterial(false)
                            } else {
                                isWaitingFinish = true
                                listener.continueMaterial()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the fetched checkpoint and opens it in progress mode. In picture-in-picture mode or
     * when detached, nothing is shown, but isShowingDialog still stays true.
     */
    override fun showCheckPointPopup(mCheckpoint: Checkpoint, status: Int?, mButtonOTPStatus: ButtonOTPStatus) {
        Logger.info("------------ showIdentificationPopup: $mCheckpoint")
        this.checkpoint = mCheckpoint

        isShowingDialog = true

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!activity.isInPictureInPictureMode && !listener.isMaterialDetached()) {
                checkSendOTPMethod(mCheckpoint, true, mButtonOTPStatus)
            }
        } else {
            if (!listener.isMaterialDetached()) {
                checkSendOTPMethod(mCheckpoint, true, mButtonOTPStatus)
            }
        }
    }

    override fun submitValidation(sendMethod: Int, checkId: Int, codeOTP: SendValidateOTP?, codeManager: SendValidateStatus?, methodOTPCM: Int) {
        // Sends the entered OTP or manager code with the CSRF token from DataManager.
        presenter.sendValidate(dataManager.getCSRFToken(), checkId, codeOTP, codeManager, methodOTPCM)
    }

    /**
     * Called when the dialog finishes. A slot result marks the slot done and continues playback,
     * or on a recheck only turns off refresh on dismiss. A section result marks the section done
     * and starts the slot stage.
     */
    override fun notifyResult(identifyType: Int, isFormRecheck: Boolean) {
        when (identifyType) {
            3 -> {
                isCheckIdentifySlot = true

                Logger.info("---------------------------------------- continueMaterial onDialogDismiss")
                if (!isFormRecheck) {
                    isWaitingFinish = true
                    listener.continueMaterial()
                } else {
                    dialog?.setRefreshOnDismiss(false)
                }
            }

            1 -> {
                isCheckIdentifySection = true
                checkIdentifyStatusSlot(isFormRecheck)
            }
        }
    }

    override fun onSendOtpSuccess(mButtonOTPStatus: ButtonOTPStatus) {
        // The !! expects the dialog that asked for the OTP to still be set.
        dialog!!.startResendTimer(mButtonOTPStatus)
    }

    /**
     * Closes the material before logging out. The logout result comes back in onLogoutSuccess.
     */
    override fun onValidateStatusSuccess() {
        listener.closeMaterial()
        presenter.logout()
    }

    override fun resendOtp(checkId: Int, sendMethod: Int, methodOTPCM: Int) {
        // Resends with the current course id and the CSRF token.
        presenter.sendOtp(dataManager.getCSRFToken(), courseId, checkId, sendMethod, methodOTPCM)
    }

    /**
     * Action of the restart alert from showIdentifyStatus. It clears the dialog flag and autoplays
     * from the last passed checkpoint.
     */
    override fun onAction() {
        isShowingDialog = false
        resumeMaterial(true)
    }

    /**
     * Cancels any pending recheck so its UI-thread task cannot run after teardown, then closes the
     * dialog and detaches the presenter.
     */
    fun onDestroy() {
        Logger.info("--------------------------------- MaterialIdentificationHelper ON_DESTROY")
        restartTimer?.cancel()
        restartTimer = null
        dialog?.dismissSilently()
        presenter.detachView()
    }

    override fun onBackPressed() {
        Logger.info("-------------------------------- back ")
        // The extra and RESULT_OK are set before the back press, so the caller receives them with
        // the result.
        activity.intent.putExtra("isIdenBackPressed", true)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.onBackPressed()
    }

    /**
     * The only channel through which the helper controls playback and reads the material's
     * duration and state.
     */
    interface Callback {
        fun continueMaterial()
        fun closeMaterial()
        fun playFromPosition(isAutoPlay: Boolean, position: Int)
        fun isMaterialDetached(): Boolean
        /**
         * Callers that pass no arguments get a refresh and no position. checkSendOTPMethod passes
         * false.
         */
        fun stopMaterial(withRefresh: Boolean = true, withPosition: Int? = null)
        fun updateMaterialState(status: Int)
        fun getMaterialDuration(): Int
        fun setupAndStartIdentification(isFormRecheck: Boolean = false)
    }
}
