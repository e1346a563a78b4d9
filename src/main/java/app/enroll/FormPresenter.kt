/*
 * Runs the upload and delete calls on the io scheduler and reports back to the attached FormView
 * on the main thread. Each call first requires an attached view and is tracked with addDisposable.
 * Response codes in ServiceResult.success reach the view's success method, codes in
 * ServiceResult.error reach showError, and any other code or stream error is ignored.
 */
package app.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import okhttp3.MultipartBody
import okhttp3.RequestBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FormPresenter(private val mDataManager: DataManager) : BasePresenter<FormView>() {
    override fun attachView(mvpView: FormView) {
        super.attachView(mvpView)
    }
    fun uploadFile(body: MultipartBody.Part, name: RequestBody) {
        checkViewAttached()
        addDisposable(
            mDataManager.callUpload(mDataManager.csrfToken, body, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        // The response body becomes the upload whose id the fragment stores for
                        // later deletion.
                        mvpView?.showUpload(response.body()!!)
                    } else if (code in ServiceResult.error) {
                        mvpView?.showError(response.code())
                    }
                }, { })
        )
    }

    fun deleteUpload(uploadId: Int) {
        checkViewAttached()
        addDisposable(
            mDataManager.callUploadDelete(mDataManager.csrfToken, uploadId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val code = response.code()
                    if (code in ServiceResult.success) {
                        mvpView?.onUploadSuccess()
                    } else if (code in ServiceResult.error) {
                        mvpView?.showError(response.code())
                    }
                }, { })
        )
    }

    /**
     * Hands the repository to the view, and does nothing if no view is attached.
     */
    fun updateDataManager() {
        mvpView?.setDataManager(mDataManager)
    }
}
