/*
 * Logs out through DataManager on an IO thread. On a success code it clears the saved login access
 * flag and navigates according to the stored login layout setting. Error codes and thrown errors
 * go to LogoutView.
 */
package app.factory.admin

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LogoutPresenter constructor(private val mDataManager: DataManager) : BasePresenter<LogoutView>() {

    override fun attachView(mvpView: LogoutView) {
        super.attachView(mvpView)
    }

    fun logout() {
        checkViewAttached()
        addDisposable(mDataManager.callNewLogout()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logoutResponse ->
                when (logoutResponse.code()) {
                    in ServiceResult.success -> {
                        // The access flag is cleared before either navigation call runs.
                        getDataManager().saveAccessLogin(false)
                        // Only the exact string "0" leads to login; any other value, such as "1"
                        // or an empty string, leads to home.
                        if (getDataManager().configLoginLayout == "0") {
                            view?.navigateToLogin()
                        } else {
                            view?.navigateToHome()
                        }
                    }
                    in ServiceResult.error -> view?.showMessageRes(
                        logoutResponse.code()
                    )
                }
            }, { error -> view?.showError(error) }))
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }

    fun passDataManager() {
        view?.passDataManager(mDataManager)
    }

}
