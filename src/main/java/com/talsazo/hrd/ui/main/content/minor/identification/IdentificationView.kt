/*
 * Defines the callbacks IdentificationPresenter invokes on the main thread to render checkpoint,
 * OTP, identification status and logout outcomes.
 */
package com.talsazo.hrd.ui.main.content.minor.identification

import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.ui.base.mvp.MvpView

interface IdentificationView : MvpView {

    fun showCheckPoint(data: Checkpoint, sendMethod: Int?, status: ButtonOTPStatus)

    fun showCheckPointNotFound(sendMethod: Int?)

    fun showCheckPointOtp(data: Checkpoint, canOpenForm: Boolean, buttonStatus: ButtonOTPStatus? = null)

    fun onLogoutSuccess()

    /**
     * mode is 1 when the status came from a section's identification and 2 when it came from a
     * slot's.
     */
    fun showIdentifyStatus(data: IdentifyStatus, mode: Int)

    fun showIdentifyEmpty()

    fun showOtpButtonStatus(status: ButtonOTPStatus)

    fun showIdentifyResult(status: IdentifyStatus)
}
