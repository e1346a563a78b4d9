/*
 * Drives the enroll screen by chaining up to three network calls and passing their combined
 * results to the view in one showEnrollInfo call. fetchLearningPathDetail stores the learning path
 * and, depending on its certificate flag and content request id, continues into fetchObsaren
 * and/or fetchContentRequestDetail. Those two read learningPath and earlier results from the
 * presenter's fields. Each request runs on the io scheduler, delivers on the Android main thread
 * and is registered through addDisposable. Error status codes go to showMessageRes, and thrown
 * errors go to showError.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnrollPresenter(
    mDataManager: DataManager
) : BasePresenter<EnrollView>() {

    private val dataManager: DataManager = mDataManager

    /**
     * Set only by a successful fetchLearningPathDetail. fetchObsaren and fetchContentRequestDetail
     * both read it, so calling either one first throws UninitializedPropertyAccessException.
     */
    private lateinit var learningPath: LearningPath
    /**
     * These stay null unless their own fetch succeeds, and are then passed to showEnrollInfo as
     * null.
     */
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null

    override fun attachView(mvpView: EnrollView) {
        super.attachView(mvpView)
    }

    // Loads the learning path, then its e-certificate and content request when present.
    fun fetchLearningPathDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPathDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.code() in ServiceResult.success) {
                            learningPath = response.body()!!
                            // When a certificate exists, the content request is fetched from
                            // fetchObsaren instead, so both are loaded before showEnrollInfo.
                            if (learningPath.is_certificate!!) {
                                // For example, with is_certificate true and content_request_id 7,
                                // the chain runs fetchObsaren(id), then
                                // fetchContentRequestDetail(7), then showEnrollInfo(learningPath,
                                // obsaren, publicRequest).
                                fetchObsaren(id)
                            } else if (learningPath.enroll_condition?.content_request_id != null) {
                                fetchContentRequestDetail(learningPath.enroll_condition?.content_request_id!!)
                            } else {
                                view?.hideLoading()
                                // No extra request is needed here, so the view gets both optional
                                // arguments as null.
                                view?.showEnrollInfo(learningPath, null, null)
                            }
                        } else if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        error?.let { view?.showError(it) }
                    }
                )
        )
    }

    /**
     * Loads the e-certification for the learning path id and needs learningPath to be set already.
     * On success it either continues to the content request or finishes with no publicRequest.
     */
    fun fetchObsaren(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPathEcertification(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.code() in ServiceResult.success) {
                            // This is stored in a field rather than passed along, so that
                            // fetchContentRequestDetail can include it in its showEnrollInfo call.
                            obsaren = response.body()!!
                            if (learningPath.enroll_condition?.content_request_id != null) {
                                fetchContentRequestDetail(learningPath.enroll_condition?.content_request_id!!)
                            } else {
                                view?.hideLoading()
                                view?.showEnrollInfo(learningPath, obsaren, null)
                            }
                        } else if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        error?.let { view?.showError(it) }
                    }
                )
        )
    }

    /**
     * This is the last step of every chain that reaches it. It passes whatever obsaren holds,
     * which is null when the path had no certificate.
     */
    fun fetchContentRequestDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callContentRequestDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        view?.hideLoading()
                        if (response.code() in ServiceResult.success) {
                            publicRequest = response.body()!!
                            view?.showEnrollInfo(learningPath, obsaren, publicRequest)
                        } else if (response.code() in ServiceResult.error) {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    },
                    { error ->
                        view?.hideLoading()
                        error?.let { view?.showError(it) }
                    }
                )
        )
    }

    fun onEnrollClicked() {
        // Only asks the view to open its dialog. The presenter keeps no state for it.
        view?.showEnrollDialog()
    }

    fun startEnrollment() {
        // Hands over the presenter's own DataManager, so the view starts the flow with the same
        // data source.
        view?.showEnrollFlow(dataManager)
    }
}
