/*
 * Drives the session-enrollment screen: it loads a class's session dates and submits the chosen
 * session ids. Each request runs on the io scheduler, delivers its result on the Android main
 * thread and is registered through addDisposable. A progress indicator is shown first, and a
 * private handler then hides it and maps the HTTP status to a view call. The remaining public
 * methods only forward to the attached view. Every view call uses a safe call, so a detached view
 * is skipped.
 */
package app.di.enroll

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EnrollSessionPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<EnrollSessionView>() {

    /**
     * Set only after a successful list response, so reading it before that throws; it is handed
     * straight to the view.
     */
    private lateinit var sessionList: List<Curriculum.DateList>

    override fun attachView(mvpView: EnrollSessionView) {
        super.attachView(mvpView)
    }

    fun enrollSessions(
        classId: Int,
        sessionSelectedList: ArrayList<Int>
    ) {
        view?.showSessionProgressDialog()

        checkViewAttached()
        addDisposable(
            dataManager.callClassesReserve(
                dataManager.csrfToken,
                classId,
                EnrollSessionRequest(sessionSelectedList.toList())
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleEnrollResponse(response) },
                    { error -> handleEnrollError(error) }
                )
        )
    }

    /**
     * showCustomLoading picks the dialog or the standard loader; the list handlers hide both, so
     * whichever was shown is cleared.
     */
    fun loadSessionList(id: Int, showCustomLoading: Boolean) {
        if (showCustomLoading) {
            view?.showSessionProgressDialog()
        } else {
            view?.showLoading()
        }

        checkViewAttached()
        addDisposable(
            dataManager.callClassesReserveList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleSessionListResponse(response) },
                    { error -> handleSessionListError(error) }
                )
        )
    }

    fun navigateBack() {
        view?.showSessionList()
    }

    fun showCurriculum() {
        view?.showEmptyState()
    }

    fun showSessionSelection() {
        view?.showContent()
    }

    fun showDataManagerState() {
        view?.initDataManager(dataManager)
    }

    private fun handleEnrollResponse(response: Response<*>) {
        view?.hideSessionProgressDialog()

        // Branches are tried in order, so 406 is handled before the error range even if that range
        // contains it; a code matching no branch leaves only the hidden dialog. Example: a 406
        // parses the body into an enrollment error for showEnrollError.
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showEnrollSuccess()
            }

            406 -> {
                val error = ErrorResponseParser.parseEnrollSessionError(response)
                view?.showEnrollError(error)
            }

            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleEnrollError(error: Throwable) {
        view?.apply {
            hideSessionProgressDialog()

            showError(error)
        }
    }

    private fun handleSessionListResponse(response: Response<*>) {
        view?.apply {
            hideSessionProgressDialog()

            hideLoading()
        }

        when (response.code()) {
            in ServiceResult.success -> {
                // A success response must carry a Curriculum body; a null date_list becomes an
                // empty list, so the view always gets a non-null list.
                val curriculum = response.body()!! as Curriculum
                sessionList = curriculum.date_list ?: emptyList()
                view?.showSessionDates(sessionList, curriculum.minimum_session_enrollment)

            }

            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleSessionListError(error: Throwable) {
        view?.apply {
            hideSessionProgressDialog()
            hideLoading()
            showError(error)
        }
    }
}
