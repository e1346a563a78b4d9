/*
 * Drives the learning path screen. Each load method calls a DataManager endpoint on the io
 * scheduler, handles the response on the main thread, and tells the LearningPathView what to show.
 * The response code is checked against the ServiceResult.success and ServiceResult.error ranges,
 * and a code in neither range only hides the indicator. loadLearningPathDetail and
 * enrollLearningPath map a transaction status the same way, choosing between the detail screen,
 * the form and the enrollment screen. Each subscription is handed to addDisposable from
 * BasePresenter.
 */
package app.ui.learningpath

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter(private val dataManager: DataManager)
    : BasePresenter<LearningPathView>() {

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    /**
     * Uses the loading indicator rather than the progress one used by the other calls, and hides
     * it on both success and failure.
     */
    fun loadLearningPathDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()

        dataManager.callLearningPathDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                val body: LearningPath? = response.body()

                (response.code()).let { code ->
                    if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
                        val data = body!!
                        // Without a transaction the detail screen is shown directly.
                        if (data.transaction != null) {
                            // A null status, or any status outside the listed set and other than 3
                            // (for example 0 or 4), ends in showEnrollment.
                            var status: Int? = data.transaction!!.status
                            // Transaction statuses that open the detail screen directly
                            if (status in listOf(-6, -4, -3, 1, 2, 5)) {
                                view?.showLearningPathDetail(data)
                            } else if (status == 3) {
                                // The form has to be filled in before continuing
                                view?.navigateToForm(data.id, data.transaction!!.form!!.id)
                            } else view?.showEnrollment(data)
                        } else view?.showLearningPathDetail(data)
                    } else if (code <= ServiceResult.error.last && code >= ServiceResult.error.first) {
                        // The HTTP code itself is passed, so the view can choose the message.
                        this.view?.showMessageRes(response.code())
                    }
                }
            }, { error ->
                view?.hideLoading()
                view?.showError(error)
            })
            .let(::addDisposable)
    }

    /**
     * Enrolls using the id of the already loaded path. On success the returned Transaction's
     * status is mapped the same way as in loadLearningPathDetail. The detail or enrollment screen
     * is then shown with the passed-in data, not with data from the response.
     */
    fun enrollLearningPath(data: LearningPath) {
        view?.showProgress()
        checkViewAttached()

        dataManager.callLearningPathEnroll(data.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgress()
                val body: Transaction? = response.body()
                (response.code()).let { code ->
                    if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) {
                        // As in loadLearningPathDetail, a null status falls through to
                        // showEnrollment.
                        var status: Int? = body!!.status
                        // Transaction statuses that open the detail screen directly
                        if (status in listOf(-6, -4, -3, 1, 2, 5)) {
                            view?.showLearningPathDetail(data)
                        } else if (status == 3) {
                            // The form has to be filled in before continuing
                            view?.navigateToForm(data.id, body.form!!.id)
                        } else {
                            view?.showEnrollment(data)
                        }
                    } else if (code <= ServiceResult.error.last && code >= ServiceResult.error.first) view?.showMessageRes(response.code())
                }
            }, { error ->
                view?.hideProgress()
                view?.showError(error)
            }).let(::addDisposable)
    }

    /**
     * Fetches the messenger for a content id and passes the body to showMessenger when the code is
     * a success code.
     */
    fun loadMessenger(contentId: Int) {
        view?.showProgress()
        checkViewAttached()

        dataManager.callLearningPathMessenger(contentId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideProgress()
                val body: Messenger? = response.body()
                (response.code()).let { code ->
                    if (code <= ServiceResult.success.last && code >= ServiceResult.success.first) view?.showMessenger(body!!)
                    else if (code <= ServiceResult.error.last && code >= ServiceResult.error.first) view?.showMessageRes(response.code())
                }
            }, { error ->
                view?.hideProgress()
                view?.showError(error)
            }).let(::addDisposable)
    }

    /**
     * These three methods only forward to the view without any request, and nothing happens when
     * no view is attached.
     */
    fun showErrorView() {
        view?.showErrorState()
    }

    fun showContentView() {
        view?.showContent()
    }

    fun showDataManagerView() {
        // Hands the presenter's own DataManager to the view.
        view?.showDataManager(dataManager)
    }
}
