/*
 * Connects a DataManager to a ProfileMvpView by issuing three requests: the profile, the
 * transaction content types and the profile-image upload. Each request runs on the IO scheduler
 * and delivers its result on the Android main thread. Each subscription is passed to addDisposable
 * from BasePresenter. The response handlers check the HTTP status against ServiceResult.success
 * and ServiceResult.error, and a code in neither makes no view call. Several public methods only
 * forward to the matching view method, and because every view call uses a safe call, nothing
 * reaches the screen while no view is set.
 */
package app.mylibrary

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class ProfilePresenter(val mDataManager: DataManager)
    : BasePresenter<ProfileMvpView>() {

    override fun attachView(mvpView: ProfileMvpView) {
        super.attachView(mvpView)
    }

    fun loadProfile() {
        // The fetched Profile is not passed to the view here, because onProfileResponse only
        // stores its image through the DataManager.
        val subscribe = mDataManager.callProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Profile> -> this.onProfileResponse(response) },
                        { error: Throwable -> this.onProfileError(error) })
        addDisposable(subscribe)
    }

    fun openEditScreen(){
        view?.showEditScreen()
    }

    fun setupDataManager(){
        view?.setDataManager(mDataManager)
    }

    fun loadTransactionContentTypes(){
        // Loading is shown before checkViewAttached runs. Both the response and error handlers
        // call hideLoading, so the indicator is dismissed on either path.
        view?.showLoading()
        checkViewAttached()
        val subscribe = mDataManager.callTransactionContentTypeList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<List<BaseContentType>> -> this.onTransactionContentTypesResponse(response) },
                        { error: Throwable -> this.onTransactionContentTypesError(error) })
        addDisposable(subscribe)
    }


    private fun onProfileResponse(response: Response<Profile>) {
        val responseHttpCode = response.code()
        if (responseHttpCode in ServiceResult.success) {
            // The !! throws if a success response carries no body.
            var profile = response.body()!!
            // A null image is still saved, as an empty string, so every successful load writes an
            // image value.
            if(profile.image == null)
                mDataManager.saveImageProfile("")
            else
                mDataManager.saveImageProfile(profile.image!!)
        } else if (responseHttpCode in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onProfileError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun showTransactionTypes() {
        view?.showTransactionTypeError()
    }

    private fun onTransactionContentTypesResponse(response: Response<List<BaseContentType>>) {
        view?.hideLoading()
        val responseHttpCode = response.code()
        if (responseHttpCode in ServiceResult.success) {
            val transactionContentTypes = response.body()!!
            view?.showTransactionContentTypes(transactionContentTypes)
        } else if (responseHttpCode in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onTransactionContentTypesError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun hideProgress(){
        view?.hideProgress()
    }

    fun uploadProfileImage(uploadProfileImageRequest: UploadProfileImageRequest){
        checkViewAttached()
        // The CSRF token is read from the DataManager at call time and sent alongside the upload
        // request.
        val subscribe = mDataManager.callUploadProfileImage(mDataManager.getCSRFToken(),uploadProfileImageRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Profile> -> this.onUploadProfileImageResponse(response) },
                        { error: Throwable -> this.onUploadProfileImageError(error) })
        addDisposable(subscribe)
    }

    private fun onUploadProfileImageResponse(response: Response<Profile>) {
        val responseHttpCode = response.code()
        if (responseHttpCode in ServiceResult.success) {
            var profile = response.body()!!
            // A null image skips the save here, but the loadProfile call below starts a fresh
            // fetch whose handler saves again, possibly as an empty string.
            if (profile.image != null) {
                mDataManager.saveImageProfile(profile.image!!)
            }
            loadProfile()
            // The view receives the Profile returned by the upload itself, not the one loadProfile
            // fetches asynchronously.
            view?.showProfile(response.body()!!)
        } else if (responseHttpCode in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onUploadProfileImageError(error: Throwable) {
        // This is the same error path as the other requests: loading is hidden before the error is
        // shown.
        view?.hideLoading()
        view?.showError(error)
    }

    fun showEditProfileImage(){
        view?.showEditProfileImage()
    }

    fun showProfileImageDialog(){
        view?.showProfileImageDialog()
    }

}
