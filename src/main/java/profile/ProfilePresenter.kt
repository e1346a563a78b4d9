/*
 * Drives the profile screen by fetching the profile, the notification count and the notification
 * registration through DataManager on the io scheduler, then delivering results on the Android
 * main thread. Each request is tracked with addDisposable. Each network method calls
 * checkViewAttached before subscribing, and every callback reaches the view through view?, so with
 * no view the UI updates are skipped. Responses are split by status code against
 * ServiceResult.success and ServiceResult.error, and codes in neither set cause no UI change. A
 * successful profile load saves the image, email and phone in DataManager and pushes the local
 * locale to the server when it differs.
 */
package profile

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfilePresenter(val mDataManager: DataManager) : BasePresenter<ProfileView>() {

    /**
     * Set only by a successful profile response, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mProfile: Profile
    private lateinit var mNotificationCount: NotificationCount

    override fun attachView(mvpView: ProfileView) {
        super.attachView(mvpView)
    }

    fun onSettingsClicked() {
        view?.showNetworkError()

    }

    fun showLanguageEditor() {
        view?.showEmptyState()

    }

    /**
     * Hands the presenter's own DataManager to the view so both work with the same instance.
     */
    fun initWithDataManager() {
        view?.initWithDataManager(mDataManager)
    }

    fun updateProfileLanguage(languageRequest: UpdateProfileLanguageRequest) {
        checkViewAttached()
        val disposable = mDataManager.updateProfileLanguage(mDataManager.getCSRFToken(), languageRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleUpdateLanguageResponse(it)
                }, {
                    handleUpdateLanguageError(it)
                })
        addDisposable(disposable)
    }

    private fun handleUpdateLanguageResponse(response: Response<*>) {
        // A successful update is silent, and hideLoading is called only in the failure handler,
        // not here.
        if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleUpdateLanguageError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun fetchNotificationCount() {
        checkViewAttached()
        val disposable = mDataManager.callNotificationCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleNotificationCountResponse(it)
                }, {
                    handleNotificationCountError(it)
                })
        addDisposable(disposable)
    }

    private fun handleNotificationCountResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success) {
            // The cast assumes the success body is a NotificationCount, and a null body throws at
            // the !!.
            mNotificationCount = response.body()!! as NotificationCount
            view?.showNotificationCount(mNotificationCount)
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleNotificationCountError(error: Throwable) {

        view?.hideLoading()
        view?.showError(error)
    }

    fun registerNotification(notificationRequest: NotificationRequest) {
        checkViewAttached()
        val disposable = mDataManager.callNotificationRegister(mDataManager.getCSRFToken(), notificationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleNotificationRegisterResponse(notificationRequest, it)
                }, {
                    handleNotificationRegisterError(it)
                })
        addDisposable(disposable)
    }

    private fun handleNotificationRegisterResponse(notificationRequest: NotificationRequest, response: Response<*>) {
        // Because this is tested before the error set, 400 and 401 keep the requested token even
        // if ServiceResult.error contains them, while any other error code saves an empty token.
        if (response.code() in ServiceResult.success) {
            mDataManager.saveFCMToken(notificationRequest.registration_id)
        } else if (response.code() == 400 || response.code() == 401) {
            // 400 and 401 still keep the requested token
            mDataManager.saveFCMToken(notificationRequest.registration_id)
        } else if (response.code() in ServiceResult.error) {
            mDataManager.saveFCMToken("")
            view?.showMessageRes(response.code())
        }

    }

    private fun handleNotificationRegisterError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun loadProfile() {
        view?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    handleProfileResponse(it)
                }, {
                    handleProfileError(it)
                })
        addDisposable(disposable)
    }

    private fun handleProfileResponse(response: Response<*>) {
        // hideLoading runs before the status check, so the loader clears for every code, including
        // ones that match neither set.
        view?.hideLoading()
        if (response.code() in ServiceResult.success) {
            mProfile = response.body()!! as Profile
            // A missing image is saved as an empty string, replacing any image saved earlier.
            if (mProfile.image == null) {
                mDataManager.saveImageProfile("")
            } else {
                mDataManager.saveImageProfile(mProfile.image!!)
            }
            mDataManager.saveEmailProfile(mProfile.email)
            mDataManager.savePhoneNumberProfile(mProfile.phone)

            // Example: the server returns one language and getLocale() gives another, so a second
            // request sends the local locale while showProfile still shows the server's value.
            if(mProfile.language != mDataManager.getLocale()){
                /*Update user language base on dataManager language*/
                updateProfileLanguage(UpdateProfileLanguageRequest(mDataManager.getLocale()))
            }

            view?.showProfile(mProfile)
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun handleProfileError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }


    /**
     * Reads straight from DataManager, with no request made.
     */
    fun getConfigJson(): String {
        return mDataManager.getConfigJson()
    }
}
