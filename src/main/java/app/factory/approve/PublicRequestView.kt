/*
 * Screen callbacks that PublicRequestPresenter calls. Loading, message and error display come from
 * MvpView, since the presenter also calls showLoading, showMessageRes and showError.
 */
package app.factory.approve

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.base.mvp.MvpView

interface PublicRequestView : MvpView {
    fun showProgressStep(body: BaseResponseList, step: Int)
    fun showCancelSuccess()
    fun showAccount(dataManager: DataManager)
    fun showDetail(body: PublicRequest)

    fun hideContent()
    fun showEmpty()

    fun hideActionLoading()
    fun showActionLoading()
    fun showRetry()
}
