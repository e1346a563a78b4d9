/*
 * Loads one learning path's detail and reports the outcome to the attached LearningPathView.
 * loadDetail shows loading, makes the call on the IO scheduler and handles the result on the main
 * thread. A successful body is stored and passed to onLearningPathLoaded, while an error status
 * code goes to showMessageRes. Two relay methods let the view receive the DataManager and trigger
 * its bottom-bar refresh.
 */
package app.learningpath2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LearningPathPresenter(private val dataManager: DataManager) : BasePresenter<LearningPathView>() {

    private lateinit var learningPath: LearningPath

    private fun handleDetailResponse(response: Response<LearningPath>) {
        view?.hideLoading()
        // Status codes in neither range only hide the loading state.
        when (response.code()) {
            in ServiceResult.success -> {
                // Throws if a successful response carries no body.
                learningPath = response.body()!!
                view?.onLearningPathLoaded(learningPath)
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    fun loadDetail(learningPathId: Int) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callLearningPathDetail(learningPathId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response -> handleDetailResponse(response)
                }, { e -> handleDetailError(e) })
        // Registers the subscription with the base presenter rather than keeping it here.
        addDisposable(disposable)
    }

    fun onLearningPathReady(){
        view?.updateBottomBar()
    }

    fun onBottomBarReady(){
        view?.onDataManagerLoaded(dataManager)
    }
}
