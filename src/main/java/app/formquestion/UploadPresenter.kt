/*
 * Sends upload and delete requests for form files through the DataManager and routes each result
 * back to the attached UploadView. uploadFile and deleteUpload each pass the DataManager's
 * csrfToken, run the request on the io scheduler and deliver the response on the Android main
 * thread. A handler there sorts the response by HTTP status code. Each subscription goes to
 * addDisposable, and a thrown error goes to showError.
 */
package app.formquestion

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UploadPresenter(private val mDataManager: DataManager) : BasePresenter<UploadView>() {

    override fun attachView(view: UploadView) {
        super.attachView(view)
    }

    /**
     * Hands the view the same DataManager instance the presenter uses for its requests.
     */
    fun initView() {
        getView()?.setDataManager(mDataManager)
    }

    private fun onUploadResponse(response: Response<BaseUpload>) {
        // A code in neither ServiceResult.success nor ServiceResult.error leaves the view
        // untouched.
        if (response.code() in ServiceResult.success) {
            getView()?.onUploaded(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            getView()?.showMessageRes(response.code())
        }
    }

    /**
     * Accepts any body type because only the status code is read.
     */
    private fun onDeleteResponse(response: Response<*>) {
        if (response.code() in ServiceResult.success) {
            getView()?.onDeleted()
        } else if (response.code() in ServiceResult.error) {
            getView()?.showMessageRes(response.code())
        }
    }

    fun uploadFile(body: okhttp3.MultipartBody.Part, name: okhttp3.RequestBody) {
        checkViewAttached()
        addDisposable(
                mDataManager.callRequestFormUpload(mDataManager.csrfToken, body, name)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this@UploadPresenter::onUploadResponse, { error -> getView()?.showError(error) })
        )
    }

    fun deleteUpload(id: Int) {
        checkViewAttached()
        addDisposable(
                mDataManager.callRequestFormUploadDelete(mDataManager.csrfToken, id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this@UploadPresenter::onDeleteResponse, { error -> getView()?.showError(error) })
        )
    }
}
