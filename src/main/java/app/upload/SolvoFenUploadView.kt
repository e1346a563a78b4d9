/*
 * Declares the callbacks SolvoFenUploadPresenter uses for the upload progress dialog, the empty
 * and content states, the loaded content and attachments, and the outcome of each upload action.
 */
package app.upload

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.base.mvp.MvpView

/**
 * This is the screen contract driven by SolvoFenUploadPresenter. Callbacks are invoked on
 * the main thread.
 */
interface SolvoFenUploadView : MvpView {
    fun showUploadProgressDialog()
    fun hideUploadProgressDialog()
    fun showEmptyState()
    fun showContent()
    fun setDataManager(dataManager: DataManager)
    fun showUploadedAttachment(upload: BaseAttachment)
    fun onDeleteSucceeded()
    /**
     * withLoading receives the presenter's isRefresh flag, passed on unchanged from
     * loadContentDetail.
     */
    fun showBrideTec(publicRequest: PublicRequest, brideTec: BrideTec, withLoading: Boolean)
    fun onUploadSucceeded(id: Int)
    fun onClearAllSucceeded()
}
