/*
 * Drives a material detail screen by loading the material and then chaining three more requests,
 * each started only from the previous one's success branch: related materials, gamification
 * criteria, then reviews. Each step stores its result in a presenter field, and
 * loadMaterialDetail's callback reads those fields when the last step finishes, so the fields must
 * be filled in that order. callReview reads mObviLinDetail, so it and the steps that lead to it
 * need a loaded detail first. Every request runs on the io scheduler, delivers on the main thread
 * and is handed to addDisposable; enrollment, slot stamps and review posting use the same pattern.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger
import org.json.JSONArray

/**
 * Every request, and the CSRF token used when posting reviews, comes from the injected
 * DataManager.
 */
class ObviLinDetailPresenter2 constructor(val mDataManager: DataManager) :
        BasePresenter<ObviLinDetailView2>() {

    companion object {}

    /**
     * Set only by a successful detail response in loadMaterialDetail; reading it earlier, as
     * callReview does, throws UninitializedPropertyAccessException.
     */
    lateinit var mObviLinDetail: ObviLin

    /**
     * This list is cleared and refilled with addAll by each successful related-material load.
     */
    var materials: ArrayList<ObviLin> = ArrayList()
        private set
    /**
     * Stays null until callGamificationPoint succeeds; the chain only reaches the final callback
     * after that step has stored it.
     */
    private var criteria: Criteria? = null
    /**
     * Filled by callReview's success branch and then passed to loadMaterialDetail's callback.
     */
    private var responseList: BaseResponseList? = null

    /**
     * Loads the detail, then the related materials, the gamification
     * criteria and the reviews in sequence before reporting back.
     */
    fun loadMaterialDetail(
            materialId: Int,
            callSuccess: (ObviLin, ArrayList<ObviLin>, Criteria?, BaseResponseList?) -> Unit
    ) {
        // Each chained step shows the loading indicator again and hides it when its own response
        // arrives.
        getView()?.showLoading()
        Logger.debug("-----------------------------------api/inpresenter")
        checkViewAttached()
        val disposable = mDataManager.callArticleDetail(materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            val code = response.code()
                            // A code in neither the success nor the error range takes neither
                            // branch, so the chain stops silently.
                            if (code in ServiceResult.success) {
                                mObviLinDetail = response.body()!!
                                val contentType = mObviLinDetail.content_type
                                // A missing content_type is sent as content type 0.
                                callAwesomeMaterialList(contentType?.id ?: 0, materialId) {
                                    // The fields are read when this lambda runs at the end of the
                                    // chain, so they hold the values the later steps stored, not
                                    // the ones present now.
                                    callSuccess(mObviLinDetail, materials, criteria, responseList)
                                }
                            } else if (code in ServiceResult.error) {
                                getView()?.hideLoading()
                                getView()?.showMessageRes(response.code())
                            }
                        },
                        { error ->
                            getView()?.hideLoading()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    fun enrollCourse(materialId: Int, callSuccess: () -> Unit) {
        checkViewAttached()
        // A successful response either opens a form or calls callSuccess, depending on the
        // transaction status.
        val disposable = mDataManager.callArticleEnroll(materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            val code = response.code()
                            if (code in ServiceResult.success) {
                                val transaction = response.body()!!
                                // A status of 3 opens the form dialog instead of calling
                                // callSuccess, and that path asserts that transaction.form is
                                // non-null.
                                if (transaction.status == 3) {
                                    getView()?.showFormDialog(materialId, transaction.form!!.id)
                                } else {
                                    callSuccess()
                                }
                            } else if (code in ServiceResult.error) {
                                getView()?.showMessageRes(response.code())
                            }
                        },
                        { error ->
                            getView()?.hideSubmitting()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    fun callAwesomeMaterialList(contentType: Int, materialId: Int, callSuccess: () -> Unit) {
        getView()?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callContentRelatedMaterial(contentType, materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            getView()?.hideLoading()
                            val code = response.code()
                            if (code in ServiceResult.success) {
                                val results = response.body()!!.results
                                // The TypeToken keeps the generic element type at runtime, so Gson
                                // builds ObviLin objects rather than generic maps.
                                val type = object : TypeToken<Collection<ObviLin>>() {}.type
                                // The results are wrapped in an org.json JSONArray and written out
                                // as text so that Gson can parse them into typed ObviLin objects.
                                val jsonString = JSONArray(results).toString()
                                // The list is cleared first so it holds only the latest load; an
                                // error or failure skips this and leaves the previous contents.
                                materials.clear()
                                materials.addAll(Gson().fromJson<Collection<ObviLin>>(jsonString, type))
                                // Criteria are requested only after the materials are stored,
                                // keeping the fields filled in chain order.
                                callGamificationPoint(materialId) { callSuccess() }
                            } else if (code in ServiceResult.error) {
                                getView()?.showMessageRes(response.code())
                            }
                        },
                        { error ->
                            getView()?.hideLoading()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    fun callSlotStamp(
            name: String?,
            materialId: Int,
            slot: Int,
            start: Int,
            end: Int,
            duration: Int,
            progress: Int,
            device: String,
            position: Int,
            callSuccess: (BaseProgress) -> Unit
    ) {
        checkViewAttached()
        // Only the material, slot, timing, progress and device values are sent with the request.
        val disposable = mDataManager.callArticleSlotStamp(materialId, slot, start, end, duration, progress, device)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            val code = response.code()
                            if (code in ServiceResult.success) {
                                // The parsed BaseProgress goes straight to the caller; nothing is
                                // stored on the presenter.
                                callSuccess(response.body()!!)
                            } else if (code in ServiceResult.error) {
                                getView()?.hideLoading()
                            }
                        },
                        { error ->
                            getView()?.hideLoading()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    fun callGamificationPoint(materialId: Int, callSuccess: () -> Unit) {
        getView()?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callArticleGamificationPoint(materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            getView()?.hideLoading()
                            val code = response.code()
                            if (code in ServiceResult.success) {
                                // The criteria are stored before reviews are requested, so they
                                // are in place when the final callback reads them.
                                criteria = response.body()!!
                                callReview(materialId) { callSuccess() }
                            } else if (code in ServiceResult.error) {
                                getView()?.showMessageRes(response.code())
                            }
                        },
                        { error ->
                            getView()?.hideLoading()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    fun callReview(materialId: Int, callSuccess: () -> Unit) {
        getView()?.showLoading()
        checkViewAttached()
        val disposable = mDataManager.callArticleReview(materialId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            getView()?.hideLoading()
                            val code = response.code()
                            if (code in ServiceResult.success) {
                                responseList = response.body()!!
                                // When enrollment_required is false and no transaction exists, the
                                // presenter enrolls automatically. On enrollment success it calls
                                // showEnrollmentSuccess instead of callSuccess, so
                                // loadMaterialDetail's callback does not fire on that path. For
                                // example, a free material never opened before goes down this
                                // branch, while one with an existing transaction goes to
                                // callSuccess.
                                if (!mObviLinDetail.enrollment_required && mObviLinDetail.transaction == null) {
                                    enrollCourse(mObviLinDetail.id) {
                                        getView()?.showEnrollmentSuccess(mObviLinDetail.id)
                                    }
                                } else {
                                    callSuccess()
                                }
                            } else if (code in ServiceResult.error) {
                                getView()?.showMessageRes(response.code())
                            }
                        },
                        { error ->
                            getView()?.hideLoading()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    /** Posts or edits a review, then reloads the review list. */
    fun postReview(
            materialId: Int,
            message: String,
            rating: Int,
            isEdit: Boolean,
            callSuccess: (BaseResponseList) -> Unit
    ) {
        getView()?.showSubmitting()
        checkViewAttached()
        // isEdit picks the edit endpoint or the new-post endpoint; both get the same CSRF token
        // and a ReviewMessageRequest built from rating and message.
        val contentApi = if (isEdit) {
            mDataManager.callArticleReviewEditPost(mDataManager.getCSRFToken(), materialId, ReviewMessageRequest(rating, message))
        } else {
            mDataManager.callArticleReviewPost(mDataManager.getCSRFToken(), materialId, ReviewMessageRequest(rating, message))
        }
        // Records whether the post succeeded. The flatMap always reloads reviews, so the
        // subscriber needs this flag to tell a real success apart.
        var posted = false
        val disposable = contentApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap { response ->
                    val code = response.code()
                    // The observeOn above makes this flatMap run on the main thread, so the view
                    // can be called here directly.
                    posted = code in ServiceResult.success
                    if (code !in ServiceResult.success) {
                        if (code in ServiceResult.error) {
                            getView()?.showMessageRes(response.code())
                        }
                    }
                    // The review list is reloaded whether or not the post succeeded.
                    mDataManager.callArticleReview(materialId).subscribeOn(Schedulers.io())
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            getView()?.hideSubmitting()
                            val code = response.code()
                            // For example, if the post returns an error code and the reload
                            // succeeds, posted is false and callSuccess is skipped; the user sees
                            // only the post's error message from the flatMap.
                            if (code in ServiceResult.success && posted) {
                                callSuccess(response.body()!!)
                            } else if (code in ServiceResult.error) {
                                getView()?.showMessageRes(response.code())
                            }
                        },
                        { error ->
                            getView()?.hideSubmitting()
                            getView()?.showError(error)
                        }
                )
        addDisposable(disposable)
    }

    fun hideDialog() {
        getView()?.hideDialog()
    }

    fun showDataManager() {
        // Passes the presenter's own DataManager to the view.
        getView()?.showDataManager(mDataManager)
    }
}
