/*
 * Loads explore data in two chained requests. The first, a content-request status call, sets
 * inquiryCount; the second, the explore list, is passed to the view together with that count. The
 * loading view is shown before the calls and hidden on success, error code and thrown error. The
 * toolbar methods only hand dataManager back to the view.
 */
package app.explore.adapter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExplorePresenter @Inject constructor(dataManager: DataManager) :
    BasePresenter<ExploreView>() {
  override fun attachView(mvpView: ExploreView) {
    super.attachView(mvpView)

  }

  /**
   * Holds the last successful count and stays 0 if the status call never succeeds.
   */
  private var inquiryCount = 0
  val dataManager = dataManager

  fun loadContentRequestStatus() {
    view?.showLoading()
    checkViewAttached()
    addDisposable(
        dataManager.callContentRequestStatus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
              // ServiceResult.success and ServiceResult.error are code collections. A code in
              // neither leaves inquiryCount unchanged.
              if (it.code() in ServiceResult.success) {
                inquiryCount = it.body()?.count_inquiry ?: 0
              } else if (it.code() in ServiceResult.error) {
                view?.hideLoading()
                view?.showMessageRes(it.code())
                disposeAll()
              }

              // The explore request is returned in every branch, so it follows the status call
              // whatever that call's code was.
              return@flatMap dataManager.callNewExplore()
                  .subscribeOn(Schedulers.io())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              view?.hideLoading()

              if (it.code() in ServiceResult.success) {
                view?.showExploreList(
                    it.body()!!,
                    inquiryCount
                )
              } else if (it.code() in ServiceResult.error) {
                view?.showMessageRes(it.code())
              }
            }, {
              view?.hideLoading()
              view?.showError(it)
            })
    )
  }

  fun updateToolbarTitle() {
    view?.updateToolbarTitle()
  }

  fun initToolbar() {
    view?.initToolbar(dataManager)
  }
}
