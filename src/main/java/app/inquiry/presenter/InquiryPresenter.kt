/*
 * Loads two requests in sequence and reports one combined result to the view. loadStatus fetches
 * the request status, and handleStatusResponse keeps its inquiry count in a field and then returns
 * the first page of the inquiry list. handleListResponse reads that field and passes the view the
 * count plus whether the list has entries. A failure from either request, or from the handlers,
 * ends in handleError, which hides the loading indicator that loadStatus turned on.
 */
package app.inquiry.presenter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class InquiryPresenter (val mDataManager: DataManager)
    : BasePresenter<InquiryView>() {

    /**
     * Written only on a success status (body count, or 0 when absent), so a failed status call
     * leaves the earlier value in place for handleListResponse.
     */
    private var inquiryCount = 0

    override fun attachView(mvpView: InquiryView) {
        super.attachView(mvpView)
    }

    fun onDataReady() {
        view?.applyTheme(mDataManager)
    }

    fun loadStatus() {
        view?.showLoading()

        checkViewAttached()
        // The disposable is registered with the base presenter so the chain can be disposed
        // together with the view.
        addDisposable(mDataManager.callContentRequestStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { this.handleStatusResponse(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.handleListResponse(it) },
                        { this.handleError(it)})
        )
    }

    private fun handleStatusResponse(response: Response<Status>) : Single<Response<BaseResponseList>> {
        val code = response.code()
        // Codes in neither ServiceResult.success nor ServiceResult.error are passed over without
        // any message.
        if (code in ServiceResult.success) {
            val item = response.body()
            inquiryCount = item?.count_inquiry ?: 0
        } else if (code in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }

        // the inquiry list is requested whatever the status result was
        return mDataManager.callContentRequestInquiryList(1)
                .subscribeOn(Schedulers.io())
    }

    private fun handleListResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        val code = response.code()
        if (code in ServiceResult.success) {
            view?.let {
                val list = response.body()!!
                val count = list.count!!

                // The list's own count only becomes a flag: count 3 gives hasList true, count 0
                // gives false, while the number shown is the status count.
                it.showInquiryCount(inquiryCount, count > 0)
            }
        } else if (code in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }
}
