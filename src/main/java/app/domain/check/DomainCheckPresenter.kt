/*
 * Checks a domain against the remote service and turns the HTTP result into DomainCheckView calls.
 * checkDomain shows loading, then runs callIsCenterAppSupportDomain on the io scheduler and
 * delivers the response on the Android main thread, where the status code picks the branch. Every
 * branch that runs hides loading before it reports. The subscription is handed to addDisposable
 * from BasePresenter.
 */
package app.domain.check

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DomainCheckPresenter(
    private val mDataManager: DataManager
) : BasePresenter<DomainCheckView>() {

    override fun attachView(mvpView: DomainCheckView) {
        super.attachView(mvpView)
    }

    fun checkDomain(domain: String) {
        view?.showLoading()
        checkViewAttached()
        val disposable =
            mDataManager.callIsCenterAppSupportDomain(domain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->

                        /**
                         * Check Domain Response
                         * 400: Sorry, This URL is invalid. Please try again.
                         * Success: body's is_support tells whether the domain is supported
                         */
                        when (response.code()) {
                            // This branch is checked first, so a 400 lands here even if
                            // ServiceResult.error also contains it. It shows the same warning as
                            // an unsupported domain.
                            400 -> {
                                view?.hideLoading()
                                view?.setWarningTextVisibility(true,"Sorry, This URL is invalid. Please try again.")
                            }
                            in ServiceResult.success -> {
                                val litePackage =
                                    response.body()
                                // Comparing with true treats a null body or a null is_support as
                                // unsupported, so an empty success body shows the warning instead
                                // of navigating.
                                if (litePackage?.is_support == true) {

                                    view?.hideLoading()
                                    view?.onDomainSupported(domain)
                                } else {
                                    view?.hideLoading()
                                    view?.setWarningTextVisibility(true,"Sorry, This URL is invalid. Please try again.")
                                }
                            }
                            in ServiceResult.error -> {
                                view?.hideLoading()
                                // The view receives the raw status code, for example 500, not a
                                // message text.
                                view?.showMessageRes(response.code())
                            }
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        // Exceptions from the request stream arrive here rather than as HTTP
                        // status codes.
                        view?.showError(error)
                    }
                )
        addDisposable(disposable)
    }
}
