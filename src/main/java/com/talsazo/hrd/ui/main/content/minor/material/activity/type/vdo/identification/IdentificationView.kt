/*
 * Declares, on top of MvpView, the callbacks the identification flow receives: logout, OTP send
 * results, checkpoint lookup or its absence, and identification status with the nextIndex and
 * popup flags passed through.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification

import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.ui.base.mvp.MvpView

interface IdentificationView : MvpView {
    fun onLogoutSuccess()

    fun onSendOtpSuccess(data: ButtonOTPStatus)

    /**
     * sendMethod is nullable because showCheckPoint forwards its nullable userSendMethod here.
     */
    fun onCheckPointNotFound(sendMethod: Int?)

    fun showCheckPointPopup(data: Checkpoint, userSendMethod: Int?, buttonOTPStatus: ButtonOTPStatus)

    fun checkSendOTPMethod(data: Checkpoint, isResend: Boolean, buttonOTPStatus: ButtonOTPStatus? = null)

    fun onCourseIdentifyStatus(data: IdentifyStatus, nextIndex: Int, isShowPopup: Boolean)

    fun onValidateIdentifyStatus(data: IdentifyStatus, nextIndex: Int)

    fun showIdentifyStatus(data: IdentifyStatus?, isShowPopup: Boolean)

    fun checkIdentifyStatusOnVdoEnded(status: Boolean = false)

    fun onValidateStatusSuccess()
}
