/*
 * Loads one page of learners through DataManager on an IO thread and delivers the result on the
 * main thread. The HTTP status range picks between showing the learners and showing a message. The
 * subscription is handed to addDisposable. The other methods pass calls straight to the attached
 * view, and every call tolerates a missing view.
 */
package app.injection.learner

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LearnerListPresenter(mDataManager: DataManager) : BasePresenter<LearnerListView>(){
    private val dataManager = mDataManager
    override fun attachView(mvpView: LearnerListView) {
        super.attachView(mvpView)
    }

    fun loadLearners(perpage: Int,pageNo: Int,search: String){
        // The loading indicator is asked for before checkViewAttached runs, and the safe call
        // skips it when no view is attached.
        view?.showLoading()
        checkViewAttached()
        val disposable : Disposable =  dataManager.callRequestFormLearner(perpage,pageNo,search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // Both ranges are inclusive. A code in neither range only hides the loading
                    // indicator.
                    if (response.code() in (ServiceResult.success.first..ServiceResult.success.last)){
                        view?.showLearners(response.body()!!)
                    } else if (response.code() in (ServiceResult.error.first..ServiceResult.error.last)){
                        // The raw status code goes to the view, not a string resource id.
                        view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        addDisposable(disposable)
    }

    fun hideEmptyView(){
        view?.hideEmptyView()
    }

    fun showEmptyView(){
        view?.showEmptyView()
    }

    fun hideContent(){
        view?.hideContent()
    }

    /**
     * Gives the view the same DataManager instance that the presenter uses for requests.
     */
    fun syncDataManager(){
        view?.setDataManager(dataManager)
    }
}
