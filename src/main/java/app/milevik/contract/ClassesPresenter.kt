/*
 * Loads class data for a program or a learning-path step through DataManager and reports it to a
 * ClassesView. Each request shows loading and builds a Single. It runs that Single on an IO thread
 * and observes it on the Android main thread, so the handlers touch the view only on the main
 * thread. Each subscription is registered through addDisposable. A code in the ServiceResult
 * success range hides loading and shows the body, and a code in the error range shows a message
 * keyed by the code. A thrown error hides loading and shows the error.
 */
package app.milevik.contract

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassesPresenter constructor(mDataManager: DataManager) : BasePresenter<ClassesView>() {
    override fun attachView(mvpView: ClassesView) {
        super.attachView(mvpView)
    }

    private val dataManager = mDataManager

    /**
     * A code in neither ServiceResult range leads to no view call at all. The body is asserted
     * non-null with !! in the success branch.
     */
    private fun onClassesResponse(presenter: ClassesPresenter?, response: Response<Classes>) {

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            presenter?.view?.hideLoading()
            presenter?.view?.showClasses(response.body()!!)

        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            presenter!!.view?.showMessageRes(response.code())
        }

    }

    private fun onClassesError(presenter: ClassesPresenter?, error: Throwable) {
        presenter?.view?.hideLoading()
        presenter?.view?.showError(error)
    }

    /**
     * Handles learning-path responses exactly as onClassesResponse handles program responses.
     */
    private fun onLearningPathResponse(presenter: ClassesPresenter?, response: Response<Classes>) {

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {
            presenter?.view?.hideLoading()
            presenter?.view?.showClasses(response.body()!!)

        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            presenter!!.view?.showMessageRes(response.code())
        }

    }

    private fun onLearningPathError(presenter: ClassesPresenter?, error: Throwable) {
        presenter?.view?.hideLoading()
        presenter?.view?.showError(error)
    }

    fun requestProgramDetail(programObjectId: Int) {

        // Runs before checkViewAttached, and the safe call skips it when no view is attached.
        view?.showLoading()

        checkViewAttached()

        // Always holds this presenter; it is typed nullable only because the handlers take a
        // nullable parameter.
        val presenter: ClassesPresenter? = this

        dataManager.callClassesProgramDetail(programObjectId).run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Classes> -> onClassesResponse(presenter, response) }, { error: Throwable -> onClassesError(presenter, error) })
                .also { disposable -> this@ClassesPresenter.addDisposable(disposable) }
        }
    }

    fun requestLearningPath(scheduleObjectId: Int, pathId: Int, stepId: Int, type: Int) {

        view?.showLoading()

        checkViewAttached()

        val schedule: Single<Response<Classes>>

        // Type 0 loads the class detail, any other type the schedule detail
        schedule = if (type == 0)
            // Both calls take pathId, stepId and then scheduleObjectId, which differs from this
            // method's parameter order.
            dataManager.callLearningPathClassesProgramDetail(pathId, stepId, scheduleObjectId)
        else
            dataManager.callLearningPathScheduleClassesProgramDetail(pathId, stepId, scheduleObjectId)

        val presenter: ClassesPresenter? = this

        schedule.run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<Classes> -> onLearningPathResponse(presenter, response) }, { error: Throwable -> onLearningPathError(presenter, error) })
                .also { disposable -> this@ClassesPresenter.addDisposable(disposable) }
        }
    }

    /**
     * Calls createLoadingDialog, which is separate from the showLoading the requests use.
     */
    fun showLoading() {
        view?.createLoadingDialog()
    }

    fun showEmpty() {
        view?.showEmpty()
    }

    /**
     * Gives the view the same DataManager instance that every request here uses.
     */
    fun bindDataManager() {
        view?.bindDataManager(dataManager)
    }

}
