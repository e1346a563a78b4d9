/*
 * Sends identification and checkpoint requests through the DataManager and reports the outcome to
 * an IdentificationView. Every call subscribes on the io scheduler, observes on the Android main
 * thread and hands its Disposable to addDisposable from BasePresenter. Responses are sorted by
 * HTTP code: ServiceResult.success goes to a view callback and ServiceResult.error goes to
 * showMessageRes with the raw code. In sendOtp and showCheckPoint, a 404 is tested first and
 * reported as a missing checkpoint. The other methods start only while isViewAttached is true,
 * except logout, which never checks, and loadProfile, which calls checkViewAttached.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.identification

import logging.Logger
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class IdentificationPresenter (private val mDataManager: DataManager) : BasePresenter<IdentificationView>() {

    /**
     * A 404 is handled before the success and error ranges, and the send method given here is
     * echoed back to onCheckPointNotFound. A code that is not 404 and falls in neither range
     * triggers no callback, so the view's loading state is left as it was.
     */
    fun sendOtp(csrftoken: String, courseId: Int, slotId: Int, materialId: Int, sendMethod: Int) {
        if (isViewAttached) {
            val disposable = mDataManager.callCourseIdentificationSendOTP(csrftoken, courseId, slotId, materialId, SendMethodRequest(sendMethod))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                if (it.code() == 404) {
                                    view?.onCheckPointNotFound(sendMethod)
                                } else if (it.code() in ServiceResult.success) {
                                    view?.onSendOtpSuccess(it.body()!!)
                                } else if (it.code() in ServiceResult.error) {
                                    view?.showMessageRes(it.code())
                                }
                            },
                            {
                                // A failure of the Single itself, not an HTTP error code, arrives
                                // here; loading is hidden before the error is shown.
                                view?.hideLoading()
                                view?.showError(it)
                            })
            addDisposable(disposable)
        }
    }

    /**
     * nextIndex and isShowPopup are not part of the request; they are passed back untouched,
     * together with the IdentifyStatus body, to onCourseIdentifyStatus.
     */
    fun checkCourseIdentifyStatus(courseId: Int, slotId: Int, nextIndex: Int, isShowPopup: Boolean) {
        if (isViewAttached) {
            val disposable = mDataManager.callCourseIdentifyStatus(courseId, slotId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                if (it.code() in ServiceResult.success) {
                                    Logger.log("-------api/--- callCourseIdentifyStatus ${it.body()}")
                                    view?.onCourseIdentifyStatus(it.body()!!, nextIndex, isShowPopup)
                                } else if (it.code() in ServiceResult.error) {
                                    view?.showMessageRes(it.code())
                                }
                            },
                            {
                                view?.hideLoading()
                                view?.showError(it)
                            })
            addDisposable(disposable)
        }
    }

    /**
     * Unlike checkCourseIdentifyStatus, the success body is forwarded without a non-null
     * assertion, because showIdentifyStatus accepts a null IdentifyStatus.
     */
    fun checkIdentificationStatusResult(courseId: Int, slotId: Int, isShowPopup: Boolean) {
        if (isViewAttached) {
            val disposable = mDataManager.callIdentificationStatusResult(courseId, slotId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                if (it.code() in ServiceResult.success) {
                                    view?.showIdentifyStatus(it.body(), isShowPopup)
                                } else if (it.code() in ServiceResult.error) {
                                    view?.showMessageRes(it.code())
                                }
                            },
                            {
                                view?.hideLoading()
                                view?.showError(it)
                            })
            addDisposable(disposable)
        }
    }

    /**
     * There is no attached-view check here, so the request always starts. If the view is gone by
     * the time it answers, the view?. calls do nothing. Failures only show the error, without
     * hideLoading.
     */
    fun logout() {
        val disposable = mDataManager.callNewLogout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.code() in ServiceResult.success) {
                                view?.onLogoutSuccess()
                            } else if (it.code() in ServiceResult.error) {
                                view?.showMessageRes(it.code())
                            }
                        },
                        {
                            view?.showError(it)
                        })
        addDisposable(disposable)
    }

    /**
     * On success the email and phone are stored through the DataManager before onFinish runs, so
     * they are already saved when onFinish is called. onFinish is not called for an error code or
     * a failed request.
     */
    fun loadProfile(onFinish: () -> Unit) {
        checkViewAttached()

        val disposable = mDataManager.callProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            if (it.code() in ServiceResult.success) {
                                val profile = it.body()!!
                                getDataManager().saveEmailProfile(profile.email)
                                getDataManager().savePhoneNumberProfile(profile.phone)
                                onFinish()
                            } else if (it.code() in ServiceResult.error) {
                                view?.showMessageRes(it.code())
                            }
                        },
                        {
                            view?.showError(it)
                        })
        addDisposable(disposable)
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }

    /**
     * userSendMethod is not sent to the server. On success it is written into the returned
     * Checkpoint's user_send_method, and the popup also receives a ButtonOTPStatus built from the
     * checkpoint's resend time and active-OTP flag. On a 404 it goes to onCheckPointNotFound
     * instead.
     */
    fun showCheckPoint(checkpointId: Int, userSendMethod: Int?) {
        if (isViewAttached) {
            val disposable = mDataManager.callCheckPoint(checkpointId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                if (it.code() == 404) {
                                    view?.onCheckPointNotFound(userSendMethod)
                                } else if (it.code() in ServiceResult.success) {
                                    Logger.log("----------------api/----------------- showiden popup ${it.body()}")
                                    val checkpointData = it.body()!!
                                    checkpointData.user_send_method = userSendMethod
                                    view?.showCheckPointPopup(checkpointData, checkpointData.user_send_method, ButtonOTPStatus(checkpointData.datetime_resend_otp, checkpointData.is_active_otp))
                                } else if (it.code() in ServiceResult.error) {
                                    view?.showMessageRes(it.code())
                                }
                            },
                            {
                                view?.hideLoading()
                                view?.showError(it)
                            })
            addDisposable(disposable)
        }
    }

    /**
     * validateOTP takes precedence: when it is non-null the OTP endpoint is used, and status is
     * read only after the response arrives; otherwise status must be non-null. The request is
     * chosen and logged before the isViewAttached check, so with no view attached it is built but
     * never subscribed.
     */
    fun sendValidate(csrftoken: String, checkpoint_id: Int, validateOTP: SendValidateOTP?, status: SendValidateStatus?, nextIndex: Int) {
        // Typed with out projections so that either DataManager call can be assigned to this one
        // variable.
        val request: Single<out Response<out Any>>

        if (validateOTP != null) {
            Logger.log("-----------------------api/-------------------------------- sendValidateOTP")
            request = mDataManager.callCheckPointValidateOTP(csrftoken, checkpoint_id, validateOTP)
        } else {
            Logger.log("-------------------------api/------------------------------ sendValidateStatus$status")
            request = mDataManager.callCheckPointValidateStatus(csrftoken, checkpoint_id, status!!)
        }

        if (isViewAttached) {
            val disposable = request
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                Logger.log("----------------------api/--------------------- callCheckPointValidate response.body() ${it.body()}")
                                if (it.code() in ServiceResult.success) {
                                    // The branch depends on the status argument, not on the
                                    // response. A non-null status whose status field is -9 ends
                                    // with onValidateStatusSuccess and ignores the body; every
                                    // other success passes the body and nextIndex to
                                    // onValidateIdentifyStatus.
                                    if (status != null && status.status == -9) {
                                        view?.onValidateStatusSuccess()
                                    } else {
                                        view?.onValidateIdentifyStatus(it.body()!!, nextIndex)
                                    }
                                } else if (it.code() in ServiceResult.error) {
                                    view?.showMessageRes(it.code())
                                }
                            },
                            {
                                view?.hideLoading()
                                view?.showError(it)
                            })
            addDisposable(disposable)
        }
    }
}
