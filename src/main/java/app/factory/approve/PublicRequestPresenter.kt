/*
 * Drives the public request screen. Each action builds a DataManager call, runs it on the io
 * scheduler and reports to the attached PublicRequestView on the main thread. Each result handler
 * first hides the loader and then branches. A code in ServiceResult.success shows the body. A code
 * in ServiceResult.error shows a message for that code. A thrown error goes to showError.
 * Subscriptions go through addDisposable so the base presenter holds them, and the lifecycle hooks
 * only switch view states.
 */
package app.factory.approve

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PublicRequestPresenter constructor(private val mDataManager: DataManager) : BasePresenter<PublicRequestView>()  {
    // LIFECYCLE
    override fun attachView(mvpView: PublicRequestView) {
        super.attachView(mvpView)
    }

    // ACTION MVP
    fun loadAccount() {
        view?.showAccount(mDataManager)
    }

    fun requestProgressStep(id: Int, step: Int, type: Int) {
        // Only type 1 shows the action spinner, but both callbacks hide it whatever the type.
        if (type == 1) {
            view?.showActionLoading()
        }
        checkViewAttached()
        addDisposable(mDataManager.callContentRequestProgressStepAccount(id, step, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideActionLoading()
                // A code in neither range falls through: the spinner is already hidden and nothing
                // else is shown.
                if (response.code() in ServiceResult.success) {
                    // The step is handed back with the body, so the view can match the response to
                    // the step it asked for.
                    view?.showProgressStep(response.body()!!, step)
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                }
            }, { e ->
                view?.hideActionLoading()
                view?.showError(e)
            })
        )
    }

    /**
     * Uses the action spinner rather than the full-screen loading that loadDetail uses.
     */
    fun requestCancel(id: Int) {
        view?.showActionLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentRequestCancel(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideActionLoading()
                if (response.code() in ServiceResult.success) {
                    view?.showCancelSuccess()
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                }
            }, { e ->
                view?.hideActionLoading()
                view?.showError(e)
            })
        )
    }

    fun loadDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentRequestDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                if (response.code() in ServiceResult.success) {
                    // The body is asserted non-null. In RxJava 2 an exception thrown here in
                    // onNext is passed to the error consumer, so it ends in showError.
                    view?.showDetail(response.body()!!)
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        )
    }

    /**
     * Resume, pause and stop start or cancel no request; each maps to one view state call.
     */
    fun onResumeView() {
        view?.showRetry()
    }

    fun onPauseView() {
        view?.showEmpty()
    }

    fun onStopView() {
        view?.hideContent()
    }
}
