/*
 * Runs the identification screen's network calls through DataManager and hands the results to the
 * attached IdentificationView. Every request subscribes on the io scheduler and observes on the
 * Android main thread. Each response is branched by its HTTP code against the ServiceResult
 * ranges, and each subscription is registered with addDisposable. Identification lookup is a
 * chain: fetchSectionList falls back to fetchSlotDetailIdentify, and both feed fetchIdentifyStatus
 * with a mode that picks what happens when the status body is empty. validateCheckPoint can end in
 * logout instead of showing a result.
 */
package com.talsazo.hrd.ui.main.content.minor.identification

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import logging.Logger
import java.net.HttpURLConnection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IdentificationPresenter(val mDataManager: DataManager) :
    BasePresenter<IdentificationView>() {

    /**
     * Returns silently with no view attached. The 404 branch is listed first in the when, so a 404
     * always reaches showCheckPointNotFound, whatever the ServiceResult ranges hold.
     */
    fun fetchCheckPoint(courseId: Int, sendMethod: Int?) {
        if (!isViewAttached) return

        val disposable = mDataManager.callCheckPoint(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    HttpURLConnection.HTTP_NOT_FOUND -> view?.showCheckPointNotFound(sendMethod)
                    in ServiceResult.success -> {
                        Logger.log("------------------------------- callCheckPoint ${response.body()!!}")
                        val data = response.body()!!
                        // Overwrites the server's user_send_method with the caller's sendMethod,
                        // so the view always gets the caller's value, including null.
                        data.user_send_method = sendMethod
                        // The OTP button state comes from the checkpoint's resend time and active
                        // flag.
                        view?.showCheckPoint(
                            data, data.user_send_method, ButtonOTPStatus(
                                data.datetime_resend_otp, data.is_active_otp
                            )
                        )
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.showError(error)
            })

        addDisposable(disposable)
    }

    /**
     * onFinish runs only after both the email and the phone have been saved. It does not run on an
     * error code, an unlisted code or a failed request.
     */
    fun fetchProfile(onFinish: () -> Unit) {
        checkViewAttached()

        val disposable = mDataManager.callProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        val data = response.body()!!
                        mDataManager.saveEmailProfile(data.email)
                        mDataManager.savePhoneNumberProfile(data.phone)
                        onFinish()
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.showError(error)
            })

        addDisposable(disposable)
    }

    /**
     * Has no view-attached guard. validateCheckPoint calls it from inside its own success
     * callback.
     */
    fun logout() {
        val disposable = mDataManager.callNewLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        view?.onLogoutSuccess()
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * A slot that carries an identification leads to a status fetch in mode 2. A missing
     * identification or a null body shows the empty state instead.
     */
    fun fetchSlotDetailIdentify(courseId: Int, slotId: Int) {
        if (!isViewAttached) return

        val disposable = mDataManager.callCourseSlotDetailIdentify(courseId, slotId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        val mIdentifySlotStatus = response.body()?.identification
                        Logger.log("---------- callCourseSlotDetailIdentify mIdentifySlotStatus $mIdentifySlotStatus")
                        if (mIdentifySlotStatus != null) {
                            // Mode 2 makes an empty status body end in showIdentifyEmpty, so this
                            // branch cannot fall back again.
                            fetchIdentifyStatus(courseId, mIdentifySlotStatus.id, slotId, 2)
                        } else {
                            view?.showIdentifyEmpty()
                        }

                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.hideLoading()
                // The error path hides loading before reporting, as fetchSectionList and
                // validateCheckPoint also do.
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Resolves the identification for a section of the course. It tries the section list first and
     * falls back to the slot's own identification.
     */
    fun fetchSectionList(courseId: Int, materialId: Int, slotId: Int) {
        if (!isViewAttached) return

        val disposable = mDataManager.callCourseSectionList(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // Null when the body is null, when no section has id equal to materialId,
                        // or when the matching section has no identification. All three cases fall
                        // through to fetchSlotDetailIdentify.
                        val mMaterialId =
                            response.body()?.firstOrNull { it.id == materialId }?.identification
                        if (mMaterialId != null) {
                            // Mode 1 lets an empty status body retry through the slot detail.
                            fetchIdentifyStatus(courseId, mMaterialId.id, slotId, 1)
                        } else {
                            fetchSlotDetailIdentify(courseId, slotId)
                        }
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Example chain: fetchSectionList finds an identification and calls this with mode 1. An empty
     * body calls fetchSlotDetailIdentify, which may call this again with mode 2. A second empty
     * body shows the empty state, so the chain ends after at most two status fetches.
     */
    fun fetchIdentifyStatus(courseId: Int, identifyId: Int, slotId: Int? = 0, mode: Int) {
        if (!isViewAttached) return

        val disposable = mDataManager.callCourseIdentifyStatus(courseId, identifyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        val mIdentificationStatusView = response.body()
                        Logger.log("---------- callCourseIdentifyStatus $mIdentificationStatusView")
                        if (mIdentificationStatusView != null) {
                            // Loading is hidden only on this path. The empty-body branches and the
                            // error branches leave it as it is.
                            view?.hideLoading()
                            view?.showIdentifyStatus(mIdentificationStatusView, mode)
                        } else {
                            // Modes other than 0, 1 and 2 do nothing when the body is empty.
                            when (mode) {
                                0 -> view?.showIdentifyEmpty()
                                1 -> {
                                    // slotId defaults to 0, but an explicitly passed null would
                                    // make this throw.
                                    fetchSlotDetailIdentify(courseId, slotId!!)
                                }
                                2 -> {
                                    view?.showIdentifyEmpty()
                                }
                            }
                        }
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    /**
     * Wraps sendMethod in a SendMethodRequest body. A 404 shows the not-found state for that
     * method, and success updates the OTP button from the returned status.
     */
    fun sendOtp(csrftoken: String, courseId: Int, sectionId: Int, slotId: Int, sendMethod: Int) {
        if (!isViewAttached) return

        val disposable = mDataManager.callCourseIdentificationSendOTP(
            csrftoken,
            courseId,
            sectionId,
            slotId,
            SendMethodRequest(sendMethod)
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    HttpURLConnection.HTTP_NOT_FOUND -> view?.showCheckPointNotFound(sendMethod)
                    in ServiceResult.success -> {
                        val data = response.body()!!
                        view?.showOtpButtonStatus(data)
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.showError(error)
            })
        addDisposable(disposable)
    }

    fun validateCheckPoint(
        csrftoken: String,
        sectionId: Int,
        stepId: SendValidateOTP?,
        slotId: SendValidateStatus?
    ) {
        // A non-null stepId selects OTP validation. Otherwise the status request is used, which
        // requires slotId to be non-null. The Single is chosen before the attach check.
        val single = if (stepId != null) {
            Logger.log("------------------------------------------------------- sendValidateOTP$stepId")
            mDataManager.callCheckPointValidateOTP(csrftoken, sectionId, stepId)
        } else {
            Logger.log("------------------------------------------------------- sendValidateStatus$slotId")
            mDataManager.callCheckPointValidateStatus(csrftoken, sectionId, slotId!!)
        }

        if (!isViewAttached) return

        val disposable = single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        val mCallCheckPointValidate = response.body()!!
                        Logger.log("---------- callCheckPointValidate $mCallCheckPointValidate")
                        // A sent status of -9 ends the session
                        if (slotId != null && slotId.status == -9) {
                            // On this path the validation response is only logged. The view then
                            // hears onLogoutSuccess from logout rather than getting a result.
                            logout()
                        } else {
                            view?.showIdentifyResult(response.body()!!)
                        }

                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                    else -> {

                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })

        addDisposable(disposable)
    }
}
