/*
 * Fetches check-in progress for a program through DataManager and passes the resulting CheckInPath
 * to a CheckInView. requestCheckInProgress runs the call on an IO thread and handles the result on
 * the main thread. The response handler hides loading for every code. It then shows the path for a
 * code in the ServiceResult success range, or a message keyed by the code in the error range. The
 * remaining methods each forward one action to the view.
 */
package checkin

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CheckInPresenter constructor(mDataManager: DataManager) : BasePresenter<CheckInView>() {
    override fun attachView(mvpView: CheckInView) {
        super.attachView(mvpView)
    }

    private val dataManager = mDataManager

    private fun onCheckInResponse(presenter: CheckInPresenter?, response: Response<CheckInPath>) {

        // Loading is hidden before the range check, so the indicator clears for any HTTP code,
        // including codes in neither range.
        presenter?.view?.hideLoading()

        if (response.code() in ServiceResult.success.first..ServiceResult.success.last) {

            presenter?.view?.showCheckInPath(response.body()!!)

        } else if (response.code() in ServiceResult.error.first..ServiceResult.error.last) {
            presenter!!.view?.showMessageRes(response.code())
        }

    }

    private fun onCheckInError(presenter: CheckInPresenter?, error: Throwable) {
        presenter?.view?.hideLoading()
        presenter?.view?.showError(error)
    }

    fun requestCheckInProgress(idProgram: Int) {

        view?.showLoading()

        checkViewAttached()

        val presenter: CheckInPresenter? = this

        dataManager.callClassesCheckInProgress(idProgram).run {
            subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response: Response<CheckInPath> -> onCheckInResponse(presenter, response) }, { error: Throwable -> onCheckInError(presenter, error) })
        }
    }

    fun openCheckInForm(){
        view?.showCheckInList()
    }

    fun openCheckInHistory(){
        view?.hideCheckInForm()
    }

    fun bindDataManager(){
        view?.setDataManager(dataManager)
    }

}
