/*
 * Runs an identity check before a user may continue with course material. A caller starts it
 * through startSlot or startSection, which store the ids, register this object on the lifecycle,
 * create and attach a presenter, and fetch the profile. Presenter results come back through the
 * IdentificationView methods, which show checkpoints in an IdentifyDialog. The dialog calls back
 * through the IdentifyDialog.IdentifyListener methods, which send requests to the presenter again.
 * When no check is pending, listener.onContinueMaterial is called. One start method must run
 * before any other member, because it sets the lateinit fields.
 */
package com.talsazo.hrd.ui.main.content.minor.identification

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.talsazo.hrd.custom.dialog.custom.ContactAdminDialog
import com.talsazo.hrd.custom.dialog.custom.IdentifyDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.util.VerificationCodeMapper
import logging.Logger

// Identification types: 0 = in slot, 1 = in section, 2 = enroll
class IdentificationHelper(
    private val listener: ContinueListener
) : LifecycleObserver,
    IdentificationView,
    IdentifyDialog.IdentifyListener {

    /**
     * Replaced on every showIdentifyStatus call and null before the first one, so dialog?. calls
     * made earlier do nothing.
     */
    private var dialog: IdentifyDialog? = null

    /**
     * Set only by startSlot or startSection, and recreated on each start call.
     */
    lateinit var presenter: IdentificationPresenter
    private lateinit var lifecycle: Lifecycle
    private lateinit var context: Context
    private lateinit var dataManager: DataManager

    /**
     * materialId and slotId are written only by startSlot.
     */
    private var courseId = 0
    private var materialId = 0
    private var slotId = 0
    private var enrollId = 0

    /**
     * Identify ids recorded by showIdentifyStatus for each type, so that onRestart can fetch the
     * same identification again.
     */
    private var sectionIdentifyId = 0
    private var slotIdentifyId = 0

    /**
     * Runs because a start method added this object as a lifecycle observer. The dialog is
     * dismissed before the presenter is detached.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        dialog?.dismissSilently()
        presenter.detachView()
    }

    interface ContinueListener {
        fun onContinueMaterial()
    }

    /**
     * The order matters: the lifecycle and context must be set and the presenter attached before
     * fetchProfile. Its callback, startIdentification, then reads courseId, materialId and slotId.
     */
    fun startSlot(
        courseId: Int,
        materialId: Int,
        slotId: Int,
        dataManager: DataManager,
        lifecycle: Lifecycle,
        context: Context
    ) {
        this.courseId = courseId
        this.materialId = materialId
        this.slotId = slotId
        this.lifecycle = lifecycle
        this.context = context
        // Registering here is what makes onDestroy run later.
        this.lifecycle.addObserver(this)
        this.dataManager = dataManager

        this.presenter = IdentificationPresenter(dataManager)
        this.presenter.attachView(this)

        this.presenter.fetchProfile(::startIdentification)
    }

    /**
     * Starts from an IdentifyStatus the caller already has. Its id is stored as the slot identify
     * id and fetched again in mode 0 once the profile arrives.
     */
    fun startSection(
        courseId: Int,
        identifyStatus: IdentifyStatus,
        dataManager: DataManager,
        lifecycle: Lifecycle,
        context: Context
    ) {
        this.courseId = courseId
        this.slotIdentifyId = identifyStatus.id
        this.lifecycle = lifecycle
        this.context = context
        this.lifecycle.addObserver(this)
        this.dataManager = dataManager

        this.presenter = IdentificationPresenter(dataManager)
        this.presenter.attachView(this)

        this.presenter.fetchProfile {
            presenter.fetchIdentifyStatus(courseId, slotIdentifyId, mode = 0)
        }
    }

    fun startIdentification() {
        this.presenter.fetchSectionList(courseId, materialId, slotId)
    }

    /**
     * Type 1 (in section) goes on to fetch slot details. Types 0 and 2 continue the material.
     * success is not read, and any other type does nothing.
     */
    override fun notifyResult(type: Int, success: Boolean) {
        when (type) {
            1 -> presenter.fetchSlotDetailIdentify(courseId, slotId)
            0, 2 -> showIdentifyEmpty()
        }
    }

    /**
     * The cases are checked in order: locked first, then waiting with a checkpoint, then all
     * others. For example, status 0 with a checkpoint whose status is 21, send_method 99 and
     * user_send_method null opens the prepare-OTP dialog and fetches nothing.
     */
    override fun showIdentifyStatus(identifyStatus: IdentifyStatus, type: Int) {
        this.dialog?.dismissSilently()
        this.dialog = null
        // A new dialog is built for each status, and the previous one is dismissed silently first.
        this.dialog = IdentifyDialog(context, dataManager, this, null, type, identifyStatus)

        when (type) {
            0 -> this.slotIdentifyId = identifyStatus.id
            1 -> this.sectionIdentifyId = identifyStatus.id
            2 -> this.enrollId = identifyStatus.id
        }

        // Only the first checkpoint in the list is considered.
        val checkPoint = identifyStatus.checkpoint_list.firstOrNull()
        Logger.debug("------------------------------------ mIdentifyStatus $identifyStatus")
        Logger.debug("------------------------------------ mCheckPoint $checkPoint")
        when {
            identifyStatus.is_locked == true -> {
                Logger.debug("------------------------- showPrepareIdentifyPopup mIdentifyStatus.is_locked == true")
                // With an empty checkpoint list, the lock dialog gets 0 attempts.
                dialog?.showLockDialog(identifyStatus, checkPoint?.attempt ?: 0)
            }
            // 0: identification waiting
            identifyStatus.status == 0 && checkPoint != null -> {
                when (checkPoint.status) {
                    // 21: checkpoint in progress
                    21 -> {
                        Logger.debug("------------------------- showPrepareIdentifyPopup IDENTIFICATION_STATUS_WAITING CHECK_POINT_STATUS_IN_PROGRESS")
                        // If send_method is 99 and the user has not chosen a method, the prepare
                        // dialog is shown. Otherwise the checkpoint is fetched with the chosen
                        // method, which may be null.
                        if (checkPoint.send_method == 99 && checkPoint.user_send_method == null) {
                            showCheckPointOtp(checkPoint, false)
                        } else {
                            presenter.fetchCheckPoint(checkPoint.id, checkPoint.user_send_method)
                        }
                    }
                    else -> {
                        Logger.debug("------------------------- showPrepareIdentifyPopup IDENTIFICATION_STATUS_WAITING else")
                        showCheckPointOtp(checkPoint, false)
                    }
                }
            }
            else -> {
                // Reached when the status is not 0 or the checkpoint list is empty.
                when (type) {
                    0,
                    2 -> {
                        Logger.debug("--------------------------------- continueMaterial ok IDEN_IN_SLOT/ ENROLL")
                        showIdentifyEmpty()
                    }
                    1 -> {
                        Logger.debug("--------------------------------- showPrepareIdentifyPopup ok IDEN_IN_SECTION")
                        presenter.fetchSlotDetailIdentify(courseId, slotId)
                    }
                }
            }
        }
    }

    override fun showOtpButtonStatus(status: ButtonOTPStatus) {
        dialog?.startResendTimer(status)
    }

    override fun showCheckPointOtp(
        checkpoint: Checkpoint,
        isSent: Boolean,
        status: ButtonOTPStatus?
    ) {
        // A user-chosen method, converted with toInt, takes precedence over the checkpoint's own
        // send_method.
        val sendMethod = when {
            checkpoint.user_send_method == null -> checkpoint.send_method
            else -> checkpoint.user_send_method!!.toInt()
        }
        val code = VerificationCodeMapper.resolveContactCode(
            sendMethod,
            dataManager.emailProfile,
            dataManager.phoneNumberProfile
        )

        // Codes 0, 1 and 99 stay in the OTP dialogs. Any other mapped code opens
        // ContactAdminDialog with that code.
        when (code) {
            0,
            1,
            99 -> {
                // Once an OTP has been sent, the resend button state comes from the presenter. If
                // that is null, it is built from datetime_resend_otp and is_active_otp on the
                // checkpoint.
                if (isSent) {
                    dialog?.let {
                        it.showDialog(
                            checkpoint = checkpoint,
                            buttonStatus = status ?: ButtonOTPStatus(
                                checkpoint.datetime_resend_otp,
                                checkpoint.is_active_otp
                            ),
                            userSendMethod = code
                        )
                    }
                } else {
                    dialog?.showPrepareOTPDialog(checkpoint, code)
                }
            }
            else -> {
                ContactAdminDialog(context, dataManager, code).show()
            }
        }
    }

    override fun showIdentifyResult(identifyStatus: IdentifyStatus) {
        dialog?.onValidated(identifyStatus)
    }

    override fun showIdentifyEmpty() {
        Logger.debug("---------------- continueMaterial")
        listener.onContinueMaterial()
    }

    /**
     * The context must be an Activity here and in showError, onLogoutSuccess and onBackPressed, or
     * the cast throws.
     */
    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(context as Activity, messageRes, dataManager)
    }

    /**
     * Shows progress in the existing dialog, then fetches the status again with the id stored for
     * that type and with the same number as mode.
     */
    override fun onRestart(type: Int) {
        dialog?.showProgressOnly()
        when (type) {
            0 ->
                presenter.fetchIdentifyStatus(courseId, slotIdentifyId, mode = 0)
            1 ->
                presenter.fetchIdentifyStatus(courseId, sectionIdentifyId, mode = 1)
            2 ->
                presenter.fetchIdentifyStatus(courseId, enrollId, mode = 2)
        }
    }

    /**
     * Forwards both arguments unchanged to presenter.fetchCheckPoint.
     */
    override fun requestSend(type: Int, userSendMethod: Int?) {
        presenter.fetchCheckPoint(type, userSendMethod)
    }

    /**
     * Inside apply, intent, setResult and onBackPressed resolve to the Activity. The Activity's
     * own back handling runs, not this method again, and the caller receives the isIdenBackPressed
     * extra with RESULT_OK.
     */
    override fun onBackPressed() {
        (context as Activity).apply {
            intent.putExtra("isIdenBackPressed", true)
            setResult(Activity.RESULT_OK, intent)
            onBackPressed()
        }
    }

    override fun submitValidation(
        type: Int,
        checkpointId: Int,
        otp: SendValidateOTP?,
        status: SendValidateStatus?,
        identifyId: Int
    ) {
        // The CSRF token is read from dataManager at call time. Only checkpointId, otp and status
        // are sent.
        presenter.validateCheckPoint(dataManager.csrfToken, checkpointId, otp, status)
    }

    override fun resendOtp(identifyId: Int, checkPointId: Int, codeType: Int) {
        // Uses the courseId stored by the start method.
        presenter.sendOtp(dataManager.csrfToken, courseId, identifyId, checkPointId, codeType)
    }

    override fun showCheckPoint(checkpoint: Checkpoint, type: Int?, status: ButtonOTPStatus) {
        // Passing true takes the branch for an already-sent OTP, and status is used for the resend
        // timer.
        showCheckPointOtp(checkpoint, true, status)
    }

    /**
     * The current dialog is dismissed before the admin-contact dialog opens with the code that
     * mapStatusCode gives for type.
     */
    override fun showCheckPointNotFound(type: Int?) {
        dialog?.dismissSilently()
        ContactAdminDialog(context,
            dataManager,
            VerificationCodeMapper.mapStatusCode(type))
            .show()
    }

    override fun showError(throwable: Throwable) {
        Logger.error(throwable.message.toString())
        ServiceResult.onThrowableException(context as Activity, throwable)
    }

    override fun onLogoutSuccess() {
        // A logout result is reported as error code 401.
        ServiceResult.onAlertError(context as Activity, 401, dataManager)
    }

    /**
     * Progress is shown by the dialog through showProgressOnly, so these view callbacks are left
     * empty.
     */
    override fun showLoading() {}
    override fun hideLoading() {}
}
