/*
 * Runs the request-form summary and finish calls for a RequestFormView and forwards page switches
 * to it. Each network method shows a loading indicator, subscribes on the io scheduler, delivers
 * on the main thread and registers the subscription through addDisposable. Its handler hides the
 * same indicator. It then routes codes in ServiceResult.success to the view's success callback,
 * codes in ServiceResult.error to showMessageRes, and thrown errors to showError. Summary calls
 * use showLoading and finish calls use showFinishLoading.
 */
package app.injection.summary

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter

import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RequestFormPresenter(private val mDataManager: DataManager) : BasePresenter<RequestFormView>() {

    /**
     * Only delegates to the base attach.
     */
    override fun attachView(mvpView: RequestFormView) {
        super.attachView(mvpView)
    }

    /**
     * The page methods below only forward to the view, and the callback they call does not always
     * share their name; this one calls showFormSaved.
     */
    fun openSummaryPage() {
        view?.showFormSaved()
    }

    fun openRequestFormPage() {
        view?.onSummarySuccess()
    }

    fun openFormPage() {
        view?.showFormFinished()
    }

    fun openDetailPage() {
        view?.showFormDetail()
    }

    fun openDataPage() {
        view?.setDataManager(mDataManager)
    }

    fun requestSummary(requestId: Int) {
        view?.showLoading()
        checkViewAttached()
        // The call runs off the main thread and its results come back on the main thread, so the
        // handlers can update the view directly.
        addDisposable(mDataManager.callRequestFormSummary(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onRequestSummaryResponse(response)
                }, { e ->
                    onRequestSummaryError(e)
                }))
    }

    private fun onRequestSummaryResponse(response: Response<Summary>) {
        view?.hideLoading()
        val responseCode = response.code()

        // A code in neither range only hides the indicator. On success the body is asserted
        // non-null with the !! operator.
        if (responseCode in ServiceResult.success) {
            view?.showSummary(response.body()!!)
        } else if (responseCode in ServiceResult.error) {
            view?.showMessageRes(responseCode)
        }
    }

    /**
     * Errors raised by the call itself, rather than an HTTP response, end up here.
     */
    private fun onRequestSummaryError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun requestFinish(requestId: Int) {
        view?.showFinishLoading()
        checkViewAttached()
        addDisposable(mDataManager.callRequestFormFinish(requestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onRequestFinishResponse(response)
                }, { e ->
                    onRequestFinishError(e)
                }))
    }

    /**
     * Only the status code is used and the body is never read, hence the star projection.
     */
    private fun onRequestFinishResponse(response: Response<*>) {
        view?.hideFinishLoading()
        val responseCode = response.code()

        if (responseCode in ServiceResult.success) {
            view?.onFinishSuccess()
        } else if (responseCode in ServiceResult.error) {
            view?.showMessageRes(responseCode)
        }
    }

    private fun onRequestFinishError(error: Throwable) {
        view?.hideFinishLoading()
        view?.showError(error)
    }

    /**
     * Follows the same flow as requestFinish, but for one content item of the request, and shares
     * the finish indicator and onFinishSuccess.
     */
    fun requestContentFinish(requestId: Int, contentId: Int) {
        view?.showFinishLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentRequestRequestFormFinish(requestId, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onContentFinishResponse(response)
                }, { e ->
                    onContentFinishError(e)
                }))
    }

    private fun onContentFinishResponse(response: Response<*>) {
        view?.hideFinishLoading()
        val responseCode = response.code()

        if (responseCode in ServiceResult.success) {
            view?.onFinishSuccess()
        } else if (responseCode in ServiceResult.error) {
            view?.showMessageRes(responseCode)
        }
    }

    private fun onContentFinishError(error: Throwable) {
        view?.hideFinishLoading()
        view?.showError(error)
    }

    /**
     * Follows the same flow as requestSummary for one content item; both summary paths end in
     * showSummary, so the view cannot tell which call produced the result.
     */
    fun requestContentSummary(requestId: Int, contentId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callContentRequestRequestFormSummary(requestId, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    onContentSummaryResponse(response)
                }, { e ->
                    onContentSummaryError(e)
                }))
    }

    private fun onContentSummaryResponse(response: Response<Summary>) {
        view?.hideLoading()
        val responseCode = response.code()

        if (responseCode in ServiceResult.success) {
            view?.showSummary(response.body()!!)
        } else if (responseCode in ServiceResult.error) {
            view?.showMessageRes(responseCode)
        }
    }

    private fun onContentSummaryError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
