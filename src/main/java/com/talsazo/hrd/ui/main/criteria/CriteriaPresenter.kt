/*
 * Fetches several kinds of criteria through DataManager and pushes each result to the attached
 * CriteriaMvpView. Every load method follows one path: DataManager builds the request, it runs on
 * the io scheduler, and its callbacks are observed on the Android main thread. The status code is
 * then sorted into the success range, which calls showCriteria, or the error range, which calls
 * showMessageRes, while thrown errors reach showError. Each subscription is handed to
 * BasePresenter's addDisposable. All view calls go through the nullable view, so nothing is shown
 * while no view is attached.
 */
package com.talsazo.hrd.ui.main.criteria

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CriteriaPresenter (private val dataManager: DataManager) :
        BasePresenter<CriteriaMvpView>() {

    /**
     * Loads one page of onboard criteria, passing pageNo and pageSize unchanged to
     * DataManager.callOnboardCriteria; the activity, course, class, exam and survey loaders below
     * repeat this exact pipeline with their own DataManager call.
     */
    fun loadOnboardCriteria(pageNo: Int, refresh: Boolean, pageSize: Int) {
        view?.hideLoading()
        // checkViewAttached runs after hideLoading but before the request is subscribed, so it is
        // evaluated before any network work starts.
        checkViewAttached()
        // subscribeOn moves the call onto the io scheduler, and observeOn brings both callbacks
        // back to the Android main thread, where the view can be touched.
        addDisposable(dataManager.callOnboardCriteria(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            // A code within the inclusive success range shows the body. If the
                            // body is null, !! throws, and RxJava 2's lambda observer routes that
                            // exception to the error callback below. A code that falls in neither
                            // range, for example one above success.last but below error.first,
                            // triggers no view call at all.
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    // This callback is reached for request failures and for exceptions thrown in
                    // the success callback. hideLoading is called before showError here, which the
                    // success path of this method does not do.
                    view?.showError(error)
                })
        )
    }

    /**
     * Same flow as loadOnboardCriteria, but against callActivityCriteria.
     */
    fun loadActivityCriteria(pageNo: Int, refresh: Boolean, pageSize: Int) {
        view?.hideLoading()
        checkViewAttached()
        addDisposable(dataManager.callActivityCriteria(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Same flow as loadOnboardCriteria, but against callCourseCriteria.
     */
    fun loadCourseCriteria(pageNo: Int, refresh: Boolean, pageSize: Int) {
        view?.hideLoading()
        checkViewAttached()
        addDisposable(dataManager.callCourseCriteria(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Same flow as loadOnboardCriteria, but against callClassCriteria.
     */
    fun loadClassCriteria(pageNo: Int, refresh: Boolean, pageSize: Int) {
        view?.hideLoading()
        checkViewAttached()
        addDisposable(dataManager.callClassCriteria(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Same flow as loadOnboardCriteria, but against callExamCriteria.
     */
    fun loadExamCriteria(pageNo: Int, refresh: Boolean, pageSize: Int) {
        view?.hideLoading()
        checkViewAttached()
        addDisposable(dataManager.callExamCriteria(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Same flow as loadOnboardCriteria, but against callSurveyCriteria.
     */
    fun loadSurveyCriteria(pageNo: Int, refresh: Boolean, pageSize: Int) {
        view?.hideLoading()
        checkViewAttached()
        addDisposable(dataManager.callSurveyCriteria(pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * Takes the learning path's id and the page to load, the first page when none is given.
     */
    fun loadLearningPathCriteria(id: Int, refresh: Boolean, page: Int = 1) {
        // Unlike the paged loaders above, this method takes an id rather than a page size.
        view?.hideLoading()
        checkViewAttached()
        addDisposable(dataManager.callLearningPathCriteriaDetail(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    view?.hideLoading()
                    // hideLoading has already run for every delivered response, whatever its code,
                    // so it is also called for codes that fall outside both ranges.
                    when (response.code()) {
                        in ServiceResult.success.first..ServiceResult.success.last -> {
                            view?.showCriteria(response.body()!!)
                        }
                        in ServiceResult.error.first..ServiceResult.error.last ->
                            view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    fun passDataManagerToView() {
        // Gives the view the same DataManager instance this presenter was constructed with; it
        // does nothing while no view is attached.
        view?.setDataManager(dataManager)
    }

    override fun attachView(mvpView: CriteriaMvpView) {
        // This override adds nothing beyond BasePresenter.attachView.
        super.attachView(mvpView)
    }

    fun hideCriteria() {
        // Forwards to the view's hideCriteria; it is a no-op when view is null.
        view?.hideCriteria()
    }

}
