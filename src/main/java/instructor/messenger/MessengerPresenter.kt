/*
 * Loads messenger data for an instructor or a member through DataManager and reports each outcome
 * to the attached MessengerView. Each load shows its own indicator, runs the request on the io
 * scheduler and delivers the result on the Android main thread. The subscription is registered
 * through addDisposable. Status codes in ServiceResult.success pass the body to the view, codes in
 * ServiceResult.error go to showMessageRes, and a thrown failure goes to showError. The instructor
 * path pairs showLoading with hideLoading, and the member path pairs showProgress with
 * hideProgress.
 */
package instructor.messenger

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class MessengerPresenter(private val dataManager: DataManager) : BasePresenter<MessengerView>() {

    override fun attachView(mvpView: MessengerView) {
        super.attachView(mvpView)
    }

    fun loadInstructorMessenger(id: Int) {

        view?.showLoading()

        checkViewAttached()
        addDisposable(dataManager.callMessengerInstructor(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleInstructorResponse(it)
            }, {
                handleInstructorError(it)
            })
        )
    }

    fun loadMemberMessenger(id: Int) {

        view?.showProgress()

        checkViewAttached()
        // The member call sends the stored CSRF token and wraps the id in a MessageMemberRequest
        // body.
        addDisposable(dataManager.callMessengerMember(dataManager.csrfToken, MessageMemberRequest (id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                handleMemberResponse(it)
            }, {
                handleMemberError(it)
            })
        )
    }

    fun showEmptyMembers() {
        view?.showEmptyMembers()
    }

    fun showEmptyInstructors() {
        view?.showEmptyInstructors()
    }

    fun showDataManager() {
        view?.showDataManager(dataManager)
    }

    private fun handleInstructorResponse(response: Response<ArrayList<Instructor>>) {
        // The indicator is hidden before the status check, so it also closes for a code in neither
        // range, which shows nothing else.
        view?.hideLoading()
        // Each success code is expected to carry a body, because the !! throws if the body is
        // null.
        when (response.code()) {
            in ServiceResult.success -> view?.showInstructors(response.body()!!)
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun handleInstructorError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun handleMemberResponse(response: Response<Messenger>) {
        view?.hideProgress()
        when (response.code()) {
            in ServiceResult.success -> view?.showMessenger(response.body()!!)
            in ServiceResult.error -> view?.showMessageRes(response.code())
        }
    }

    private fun handleMemberError(error: Throwable) {
        view?.hideProgress()
        view?.showError(error)
    }
}
