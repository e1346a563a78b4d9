/*
 * Drives the language screen. loadLanguages hands the DataManager to the view. updateLanguage
 * sends the profile-language change with the stored CSRF token on the io scheduler and delivers
 * the result on the main thread. The subscription is registered through addDisposable, and loading
 * is shown before the call and hidden on every outcome.
 */
package settings.language

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LanguagePresenter(private val dataManager: DataManager) : BasePresenter<LanguageView>() {

    override fun attachView(mvpView: LanguageView) {
        super.attachView(mvpView)
    }

    fun showLoading() {
        view?.getView()
    }

    fun hideLoading() {
        view?.initToolbar()
    }

    fun loadLanguages() {
        view?.showLanguages(dataManager)
    }

    fun updateLanguage(request: UpdateProfileLanguageRequest) {

        checkViewAttached()
        view?.showLoading()
        addDisposable(dataManager.updateProfileLanguage(dataManager.csrfToken, request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                // Codes in ServiceResult.success report completion, and codes in
                // ServiceResult.error show a message for that code. Any other code only hides the
                // loading indicator.
                if (response.code() in ServiceResult.success) {
                    view?.onLanguageUpdated()
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                }
            },
            { err: Throwable ->
                view?.hideLoading()
                // Errors raised by the request stream arrive here instead of in the response
                // branch.
                view?.showError(err)
            }))
    }
}
