/*
 * Sends check-in requests for an event code through DataManager on the io scheduler and hands each
 * result to CheckInView on the main thread. Every request method sorts the HTTP code the same way.
 * A success body goes to showCheckInResult, 400 or 406 goes to showErrorMessage with the parsed
 * detail, other ServiceResult.error codes go to showMessageRes, and stream failures go to
 * showError. Each subscription is passed to addDisposable, so BasePresenter owns its lifetime. The
 * remaining methods only forward the DataManager or page toggles to the view.
 */
package app.checkin3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * dataManager is public and is also given to the view through sendDataManager.
 */
class CheckInPresenter(val dataManager: DataManager) : BasePresenter<CheckInView>() {
    override fun attachView(mvpView: CheckInView) {
        super.attachView(mvpView)
    }

    fun sendDataManager() {
        view?.onDataManagerReady(dataManager)
    }

    fun openCheckInPage() {
        view?.showCheckInPage()
    }

    fun closeCheckInPage() {
        view?.hideCheckInPage()
    }


    /**
     * Success bodies here are cast to CheckInPath.Progress.Detail, and the view gets an empty
     * list, so only the popup text and check-in time are shown.
     */
    fun requestClassesCheckIn(classId:Int, eventCode:String) {
        checkViewAttached()
        val subscription = dataManager.callClassesCheckIn(classId, eventCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when(response.code()) {
                        in ServiceResult.success -> {
                            // If the view has detached before the response arrives, the success
                            // result is dropped without any call.
                            view?.let {
                                var detail = response.body() as CheckInPath.Progress.Detail


                                // A null popup_text becomes an empty string because
                                // showCheckInResult takes a non-null String.
                                val popUpText = detail.popup_text ?: ""
                                it.showCheckInResult(emptyList(), popUpText,detail.datetime_checkin)
                            }
                        }
                        // Kotlin's when takes the first matching branch, so 400 and 406 get the
                        // parsed error detail even if ServiceResult.error also covers them; a code
                        // matching no branch produces no view call.
                        400, 406 -> {
                            val errorDesc = ErrorResponseParser.parseErrorDetail(response)
                            view?.showErrorMessage(errorDesc)
                        }
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { throwable ->
                    view?.showError(throwable)
                }

            )
        // Registering the Disposable lets the presenter cancel the request when it is torn down.
        addDisposable(subscription!!)
    }

    fun requestCheckIn(eventCode: String) {
        checkViewAttached()
        val subscription = dataManager.callCheckIn(eventCode, "5")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.let {
                                // Unlike the other two requests, this path forwards check_in_list
                                // from the body to the view.
                                val returnResponse = response.body() as CheckIn

                                val popUpText = returnResponse.popup_text ?: ""
                                it.showCheckInResult(returnResponse.check_in_list,popUpText,returnResponse.datetime_checkin)
                            }
                        }
                        400, 406 -> {
                            val errorDesc = ErrorResponseParser.parseErrorDetail(response)
                            view?.showErrorMessage(errorDesc)
                        }
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { throwable ->
                    view?.showError(throwable)
                }

            )
        addDisposable(subscription!!)
    }

    fun requestCheckInMultiple(eventCode: String, checkInIdList: List<Int>) {
        // The loading state is shown before the request, and both the success and error callbacks
        // hide it, so every outcome clears it.
        view?.showLoading()
        checkViewAttached()


        // The CSRF token is read at call time, and the ids are wrapped in CheckinMultipleRequest
        // as the request body.
        val subscription = dataManager.callCheckInMutiple(dataManager.getCSRFToken(), eventCode, CheckinMultipleRequest(checkInIdList))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.let {
                                val returnResponse = response.body() as CheckIn

                                val popUpText = returnResponse.popup_text ?: ""
                                // The response is read as CheckIn, but an empty list is passed, so
                                // the view shows only the popup and time.
                                it.showCheckInResult(emptyList(), popUpText,returnResponse.datetime_checkin)
                            }
                        }
                        400, 406 -> {
                            val errorDesc = ErrorResponseParser.parseErrorDetail(response)
                            view?.showErrorMessage(errorDesc)
                        }
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { throwable ->
                    view?.hideLoading()
                    view?.showError(throwable)
                }

            )
        addDisposable(subscription!!)
    }


}
