/*
 * Sends a forced password reset through the data manager on an IO thread and reports the outcome
 * to the attached view on the main thread. resetPassword shows loading and registers the
 * subscription with addDisposable. Both handlers hide loading first. A success code then runs the
 * caller's callback, while a code in the error set or a thrown error goes to the view.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class ResetPasswordPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<ResetPasswordView>() {

    fun resetPassword(resetPasswordForce: ResetPasswordForce, callSuccess:() -> Unit){
        view?.showLoading()

        checkViewAttached()
        addDisposable(
            dataManager.callForceResetPassword(dataManager.csrfToken, resetPasswordForce)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleResetResponse(callSuccess, response) }, { error -> handleResetError(error) })
        )
    }

    fun onCloseClicked(){
        view?.close()
    }


    private fun handleResetResponse(callSuccess:() -> Unit,response: Response<*>) {
        view?.hideLoading()

        // A response code that is in neither set only hides the loading indicator and does nothing
        // else.
        if(response.code() in ServiceResult.success){
            callSuccess.invoke()
        }else if(response.code() in ServiceResult.error){
            view?.showMessageRes(response.code())
        }
    }

    private fun handleResetError(error: Throwable) {
        view?.hideLoading()

        view?.showError(error)
    }
}
