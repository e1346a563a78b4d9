/*
 * Loads a learning path's detail or schedule detail, or enrolls in one, and routes the result to a
 * LearningPathView by transaction status. Each request runs on the io scheduler, delivers on the
 * Android main thread, and is registered through addDisposable. Both flows use the same routing:
 * statuses -6, -4, -3, 1, 2 and 5 open the path, status 3 opens a form, and any other status shows
 * the enroll form. The remaining methods only forward state changes or the DataManager to the
 * view.
 */
package app.learningpath4

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter : BasePresenter<LearningPathView> {

    private val mDataManager: DataManager

    constructor(mDataManager: DataManager) : super() {
        this.mDataManager = mDataManager
    }

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    fun loadDetail(pathId: Int, type: Int) {
        view?.showLoading()

        checkViewAttached()

        // A type of 0 fetches the plain detail. Any other value, such as 1, fetches the schedule
        // detail. Both calls return the same LearningPath response type.
        val apiDetail: Single<Response<LearningPath>> = if (type == 0) {
            mDataManager.callLearningPathDetail(pathId)
        } else {
            mDataManager.callLearningPathScheduleDetail(pathId)
        }

        addDisposable(apiDetail
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        it ->

                    view?.hideLoading()

                    // An HTTP code in neither ServiceResult.success nor ServiceResult.error falls
                    // through: loading is hidden, but nothing else reaches the view.
                    if (it.code() in ServiceResult.success) {
                        val body = it.body()!!
                        // A path with no transaction is treated as opened. For example, status 3
                        // calls openForm with the path id and the transaction's form id, while
                        // status 0 falls to showEnrollForm.
                        if (body.transaction != null) {
                            when (body.transaction?.status) {
                                -6, -4, -3, 1, 2, 5 -> {
                                    view?.showOpenedPath(body)
                                }
                                3 -> {
                                    view?.openForm(body.id, body.transaction?.form!!.id)
                                }
                                else -> {
                                    view?.showEnrollForm(body)
                                }
                            }
                        } else {
                            view?.showOpenedPath(body)
                        }
                    } else if (it.code() in ServiceResult.error) {
                        view?.showMessageRes(it.code())
                    }
                }, {
                    error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    fun enroll(mLearningPath: LearningPath) {
        view?.showProgress()

        checkViewAttached()

        addDisposable(mDataManager.callLearningPathEnroll(mLearningPath.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                        it ->

                    view?.hideProgress()

                    if (it.code() in ServiceResult.success) {
                        // The routing mirrors loadDetail, but the status comes from the enroll
                        // response, and the view receives the mLearningPath that was passed in
                        // rather than the response body.
                        val body = it.body()!!
                        when (body.status) {
                            -6, -4, -3, 1, 2, 5 -> {
                                view?.showOpenedPath(mLearningPath)
                            }
                            3 -> {
                                view?.openForm(mLearningPath.id, body.form!!.id)
                            }
                            else -> {
                                view?.showEnrollForm(mLearningPath)
                            }
                        }
                    } else if (it.code() in ServiceResult.error) {
                        view?.showMessageRes(it.code())
                    }
                }, {
                    error ->
                    view?.hideProgress()
                    view?.showError(error)
                }))
    }

    /**
     * showContent runs before setupToolbar. Both have empty default bodies in LearningPathView.
     */
    fun showContentState() {
        view?.showContent()
        view?.setupToolbar()
    }

    fun showRetryState() {
        view?.showRetry()
    }

    fun showDataState() {
        view?.setDataManager(mDataManager)
    }

}
