/*
 * Runs the upload and delete calls of the survey upload screen on an io thread and reports their
 * results to the attached SurveyUploadView on the main thread. Each call sends the DataManager's
 * current CSRF token. Codes in ServiceResult.success reach onUploadSucceeded or onUploadCleared,
 * codes in ServiceResult.error go to showMessageRes, and thrown failures go to showError. The
 * DataManager itself reaches the view through passDataManagerToView.
 */
package app.survey.upload

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class SurveyUploadPresenter (private val dataManager: DataManager) : BasePresenter<SurveyUploadView>() {

    override fun attachView(mvpView: SurveyUploadView) {
        super.attachView(mvpView)
    }

    /**
     * Upload file
     * @param body [MultipartBody]
     * @param description [RequestBody]
     */
    fun uploadFile(body: MultipartBody.Part, description : RequestBody) {
        // checkViewAttached runs before the request. Results are observed on the main thread
        // because the view handlers change widgets.
        checkViewAttached()
        dataManager.callUpload(dataManager.csrfToken, body, description)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({this.handleUploadResponse(response = it)},
        {this.handleUploadError(error = it)})
    }

    fun deleteUpload(id : Int) {
        checkViewAttached()
        dataManager.callUploadDelete(dataManager.csrfToken, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({this.handleDeleteResponse(response = it)},
        {this.handleDeleteError(error = it)})
    }

    /**
     * With no view attached, view?. skips the call.
     */
    fun passDataManagerToView() {
        view?.setDataManager(dataManager)
    }

    private fun handleUploadResponse(response: Response<BaseUpload>) {
        // A code outside both ranges produces no callback, and a success code with a null body
        // throws on !!.
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> view?.onUploadSucceeded(response.body()!!)
            in ServiceResult.error.first..ServiceResult.error.last -> view?.showMessageRes(response.code())
        }
    }

    private fun handleUploadError(error: Throwable) {
        view?.showError(error)
    }

    /**
     * The delete body is never read; only the status code decides the outcome.
     */
    private fun handleDeleteResponse(response: Response<*>) {
        when (response.code()) {
            in ServiceResult.success.first..ServiceResult.success.last -> view?.onUploadCleared()
            in ServiceResult.error.first..ServiceResult.error.last -> view?.showMessageRes(response.code())
        }
    }

    private fun handleDeleteError(error: Throwable) {
        view?.showError(error)
    }

}
