/*
 * Loads an instructor profile off the main thread and hands the result to the attached
 * InstructorProfileView. loadProfile shows the loading indicator, then runs the call on the io
 * scheduler. The result goes on the main thread to onProfileResponse or onProfileError, and the
 * subscription is registered with addDisposable. The remaining methods forward to the view.
 */
package app.injection.instructor2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructorProfilePresenter(val mDataManager: DataManager) :
    BasePresenter<InstructorProfileView>() {

    override fun attachView(mvpView: InstructorProfileView) {
        super.attachView(mvpView)
    }

    fun loadProfile(id_instructor: Int) {
        // The loading indicator is hidden on a success code, an error status code or a thrown
        // error.
        view?.showLoading()
        // showLoading uses a safe call, so it runs before this check and is skipped when no view
        // is attached.
        checkViewAttached()
        var disposable = mDataManager.callInstructorProfile(id_instructor).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
                this::onProfileResponse,
                this::onProfileError
            )

        addDisposable(disposable)
    }

    private fun onProfileResponse(response: Response<InstructorProfile>) {

        // A code in neither ServiceResult.success nor ServiceResult.error leaves the loading
        // indicator shown and shows nothing.
        if (response.code() in ServiceResult.success) {
            view?.hideLoading()
            view?.showProfile(response.body()!!)
        } else if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            // The raw HTTP status code is handed to the view to pick a message.
            view?.showMessageRes(response.code())
        }
    }

    private fun onProfileError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun hideContent() {
        view?.hideContent()
    }

    fun showContent() {
        view?.showContent()
    }

    fun pushDataManager() {
        view?.setDataManager(mDataManager)
    }
}
