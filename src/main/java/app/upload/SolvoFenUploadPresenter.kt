/*
 * Drives an upload screen: it loads a content detail and then a BrideTec record, and it creates,
 * checks, sends, deletes, submits and clears attachments through DataManager. Each request runs on
 * the io scheduler, and its result is handled on the main thread, where the HTTP code is matched
 * against ServiceResult.success or ServiceResult.error before the view is told. loadContentDetail
 * must succeed before loadBrideTec, because loadBrideTec reads mPublicRequest. The upload path
 * chains uploadFile, then checkResumableUpload, then resumeUpload, and passes the created
 * attachment along. Every view call uses view?, so a detached view receives nothing.
 */
package app.upload

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import java.util.HashMap

class SolvoFenUploadPresenter(
        private val mDataManager: DataManager
) : BasePresenter<SolvoFenUploadView>() {
    /**
     * Assigned only by a successful loadBrideTec and passed straight to showBrideTec.
     */
    private lateinit var mBrideTec: BrideTec
    /**
     * Assigned by a successful loadContentDetail and read by loadBrideTec. Reading it before that
     * assignment throws UninitializedPropertyAccessException, so a direct loadBrideTec call needs
     * an earlier successful detail load.
     */
    private lateinit var mPublicRequest: PublicRequest

    fun loadContentDetail(id: Int, idLearning: Int, isRefresh: Boolean) {
        // The loading indicator is shown only when isRefresh is false.
        if (!isRefresh) view?.showLoading()
        checkViewAttached()
        addDisposable(
                mDataManager.callContentRequestDetail(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            when (it.code()) {
                                in ServiceResult.success -> {
                                    mPublicRequest = it.body()!!
                                    // Loading is not hidden here, so the indicator stays up until
                                    // loadBrideTec finishes. isRefresh is passed on unchanged as
                                    // its withLoading flag.
                                    loadBrideTec(idLearning, isRefresh)
                                }
                                in ServiceResult.error -> {
                                    view?.hideLoading()
                                    view?.hideUploadProgressDialog()
                                    view?.showMessageRes(it.code())
                                }
                            }
                        }, {
                            view?.hideLoading()
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    fun loadBrideTec(id: Int, withLoading: Boolean) {
        checkViewAttached()

        addDisposable(
                mDataManager.callSolvoFenBrideTec(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Both indicators are hidden before the code is checked, so they come
                            // down on success and error alike.
                            view?.hideLoading()
                            view?.hideUploadProgressDialog()
                            when (it.code()) {
                                in ServiceResult.success -> {
                                    mBrideTec = it.body()!!
                                    // The view gets both stored results together, which is why the
                                    // detail load has to come first.
                                    view?.showBrideTec(mPublicRequest, mBrideTec, withLoading)
                                }
                                in ServiceResult.error -> {
                                    view?.showMessageRes(it.code())
                                }
                            }
                        }, {
                            view?.hideLoading()
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }


    fun deleteUpload(uploadId: Int, id: Int) {
        view?.showUploadProgressDialog()
        checkViewAttached()

        // The CSRF token is read at call time for each mutating request. The read-only loads above
        // pass none.
        addDisposable(
                mDataManager.callSolvoFenUploadDelete(mDataManager.getCSRFToken(), uploadId, id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.hideUploadProgressDialog()
                            when (it.code()) {
                                in ServiceResult.success -> view?.onUploadSucceeded(id)
                                in ServiceResult.error -> view?.showMessageRes(it.code())
                            }
                        }, {
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    fun submitUpload(uploadId: Int, note: String, id: Int, instructor: String) {
        view?.showUploadProgressDialog()
        checkViewAttached()

        addDisposable(
                mDataManager.callSolvoFenUploadSubmit(mDataManager.getCSRFToken(), uploadId, note, id, instructor)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.hideUploadProgressDialog()
                            when (it.code()) {
                                in ServiceResult.success -> view?.onClearAllSucceeded()
                                in ServiceResult.error -> view?.showMessageRes(it.code())
                            }
                        }, {
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    /**
     * This is step one of three: create the attachment, check its resumable state, then send the
     * bytes. showUploadProgressDialog stays on until the last step or a failure hides it.
     */
    fun uploadFile(id: Int, fileName: String, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>) {
        // The dialog shown here is hidden in this method only on failure. On success it stays up
        // while checkResumableUpload, and possibly resumeUpload, run.
        view?.showUploadProgressDialog()
        checkViewAttached()

        addDisposable(
                mDataManager.callSolvoFenUpload(mDataManager.getCSRFToken(), id, fileName)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            when (it.code()) {
                                in ServiceResult.success -> {
                                    // The attachment returned by the create call supplies
                                    // upload.id for the next two requests. body and fileUpload are
                                    // carried along unchanged until resumeUpload sends them.
                                    checkResumableUpload(id, fileName, body, fileUpload, it.body()!!)
                                }
                                in ServiceResult.error -> {
                                    view?.hideUploadProgressDialog()
                                    view?.showMessageRes(it.code())
                                }
                            }
                        }, {
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    fun checkResumableUpload(id: Int, fileName: String, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>, upload: BaseAttachment) {
        checkViewAttached()

        addDisposable(
                mDataManager.callSolvoFenUploadDetailResumableCheck(id, upload.id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // 404 from the check means the file has not been sent yet
                            when (it.code()) {
                                // when takes the first matching branch, and this branch comes
                                // before the error range. So a 404 resumes the upload even if
                                // ServiceResult.error also covers 404, and the dialog stays up for
                                // resumeUpload.
                                404 -> resumeUpload(id, upload, fileName, body, fileUpload)
                                in ServiceResult.success -> {
                                    view?.hideUploadProgressDialog()
                                    // A success code skips resumeUpload entirely. The attachment
                                    // is shown with the local file name written onto it.
                                    upload.name = fileName
                                    view?.showUploadedAttachment(upload)
                                }
                                in ServiceResult.error -> {
                                    view?.hideUploadProgressDialog()
                                    view?.showMessageRes(it.code())
                                }
                            }
                        }, {
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    fun resumeUpload(id: Int, upload: BaseAttachment, fileName: String, body: MultipartBody.Part, fileUpload: HashMap<String, RequestBody>) {
        checkViewAttached()

        addDisposable(
                mDataManager.callSolvoFenUploadDetailResumable(mDataManager.getCSRFToken(), id, upload.id, body, fileUpload)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // This is the last step of the chain, and the dialog from uploadFile
                            // is hidden here whatever the code is.
                            view?.hideUploadProgressDialog()
                            when (it.code()) {
                                in ServiceResult.success -> {
                                    // Sets the name on the attachment object from the create step
                                    // before the view shows it.
                                    upload.name = fileName
                                    view?.showUploadedAttachment(upload)
                                }
                                in ServiceResult.error -> {
                                    view?.showMessageRes(it.code())
                                }
                            }
                        }, {
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    fun clearAllUploads(id: Int) {
        // This follows the same pattern as the other mutating calls: the dialog is shown first and
        // hidden on any result or error.
        view?.showUploadProgressDialog()
        checkViewAttached()

        addDisposable(
                mDataManager.callSolvoFenUploadClearAll(mDataManager.getCSRFToken(), id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            view?.hideUploadProgressDialog()
                            when (it.code()) {
                                in ServiceResult.success -> {
                                    view?.onDeleteSucceeded()
                                }
                                in ServiceResult.error -> {
                                    view?.showMessageRes(it.code())
                                }
                            }
                        }, {
                            view?.hideUploadProgressDialog()
                            view?.showError(it)
                        })
        )
    }

    fun showContent() {
        view?.showContent()
    }

    fun showEmptyState() {
        view?.showEmptyState()
    }

    /**
     * Only delegates to BasePresenter.
     */
    override fun attachView(mvpView: SolvoFenUploadView) {
        super.attachView(mvpView)
    }

    /**
     * Gives the view the same DataManager instance this presenter uses.
     */
    fun setDataManager() {
        view?.setDataManager(mDataManager)
    }
}
