/*
 * Drives a class detail screen. Each load or action method asks the DataManager for a network
 * call, runs it on the io scheduler, handles the result on the Android main thread and hands the
 * subscription to addDisposable. Responses are sorted by HTTP code into the ServiceResult.success
 * or ServiceResult.error ranges. Successful detail responses are then routed by transaction status
 * to the open, progress, upcoming or past view. Each enroll method chains into its matching detail
 * loader with reload set to true, so after enrolling the screen is redrawn from the server's
 * reply. A reload flag chooses which pair of view calls brackets a request: clearList and
 * showEmptyState, or showLoading and hideLoading.
 */
package app.classes2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The presenter's only state is the DataManager, and every request goes through it. The view is
 * reached through BasePresenter's nullable view property, so each view?. call is skipped while no
 * view is attached.
 */
class ClassesPresenter(
    private val mDataManager: DataManager
) : BasePresenter<HomeView>() {

    /**
     * Adds nothing to BasePresenter's attachView. The view stored there is what every view?. call
     * below reaches.
     */
    override fun attachView(mvpView: HomeView) {
        super.attachView(mvpView)
    }

    // MARK: Class Detail
    // MARK: ========================================================================================
    fun loadClassDetail(id: Int, reload : Boolean) {
        // With reload true, the list is cleared here and closed later with showEmptyState.
        // Otherwise a loading indicator is shown here and hidden later. Both subscribe callbacks
        // repeat this branch, so the pair is closed whether the call succeeds or fails.
        if (reload)
            view?.clearList()
        else
            view?.showLoading()

        // checkViewAttached runs after the view calls above. Those calls have already run, or been
        // skipped on a null view, by the time it is reached.
        checkViewAttached()
        // The call is subscribed on Schedulers.io() so the network work stays off the main thread.
        // It is observed on the main thread because both callbacks touch the view.
        val subscription = mDataManager.callClassesDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (reload) view?.showEmptyState()
                    else view?.hideLoading()

                    // A code in neither the ServiceResult.success range nor the
                    // ServiceResult.error range matches no branch. In that case the only visible
                    // effect is the loading or empty-state change above.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // body()!! expects a successful response to carry a body. apply makes
                            // that body the receiver, so this.id and this.transaction below refer
                            // to the loaded class.
                            response.body()!!.apply {
                                // A class with no transaction is shown as open, the same as the
                                // open statuses below.
                                if (this.transaction == null) view?.showOpenClasses(this) else {
                                    // Status mapping: -6, -4, -3, 1, 2 and 5 show the open screen,
                                    // and 3 shows progress. A status of 0 picks upcoming or past.
                                    // Any other value, for example 4 or -1, falls through to past.
                                    when (this.transaction.status) {
                                        // show open classes
                                        -6, -4, -3, 1, 2, 5 -> {
                                            view?.showOpenClasses(this)
                                        }
                                        3 -> { // show progress class
                                            // Progress takes both the class id and the
                                            // transaction's form id, and form!! expects status 3
                                            // to come with a form.
                                            view?.showProgress(this.id, this.transaction.form!!.id)
                                        }
                                        0 -> {
                                            // Both flags are compared with literal booleans, so a
                                            // null flag counts as a mismatch. For example,
                                            // reserved false with allow true gives upcoming.
                                            // Reserved null, allow null or allow false gives past.
                                            if (this.is_session_reserved == false && this.is_allow_reserve == true) view?.showUpcomingClasses(this)
                                            else view?.showPastClasses(this)
                                        }
                                        else -> {
                                            view?.showPastClasses(this)
                                        }
                                    }
                                }
                            }
                        }
                        in ServiceResult.error -> {
                            // Passes the raw HTTP code to showMessageRes; no message text is built
                            // in the presenter.
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    if (reload) view?.showEmptyState()
                    else view?.hideLoading()
                    // On a failed call, the loading or empty-state pair is closed first, and then
                    // the Throwable is handed to showError.
                    view?.showError(error)
                }
            )
        // The subscription is handed to addDisposable so BasePresenter holds it. Every request
        // method below ends the same way.
        addDisposable(subscription)
    }

    // MARK: Cancel Classes
    // MARK: =======================================================================================
    fun cancelClasses(mClasses: Classes) {
        // Cancel has no reload flag and always uses the clearList and showEmptyState pair.
        view?.clearList()
        checkViewAttached()
        val subscription = mDataManager.callClassesCancel(mClasses.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.showEmptyState()
                    // On success, the passed-in object is shown as open without refetching. Its
                    // fields, including any transaction status, are the ones the caller held
                    // before the cancel.
                    when (response.code()) {
                        in ServiceResult.success -> view?.showOpenClasses(mClasses)
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // MARK: Enroll Classes
    // MARK: =======================================================================================
    fun enrollClasses(mClasses: Classes) {
        // Enroll clears the list but does not close it on success. The chained loadClassDetail,
        // called with reload true, clears again and calls showEmptyState when its own response
        // arrives.
        view?.clearList()
        checkViewAttached()
        // mClasses.id is used both for the enroll request and for the follow-up detail load, so
        // the reload reads the class that was just enrolled.
        val subscription = mDataManager.callClassesEnroll(mClasses.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> loadClassDetail(mClasses.id, true)
                        in ServiceResult.error -> {
                            // Only the error and failure paths close the list here, because on
                            // success loadClassDetail does that.
                            view?.showEmptyState()
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // messenger rooms
    // MARK: =======================================================================================
    fun loadMessengerRoom(id : Int) {
        view?.clearList()
        checkViewAttached()
        // The messenger body goes straight to showMessenger; the status mapping used by the detail
        // loaders does not apply here.
        val subscription = mDataManager.callClassesMessengerRoom(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> // messenger response
                    view?.showEmptyState()
                    when (response.code()) {
                        in ServiceResult.success -> view?.showMessenger(response.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // MARK: QR Code
    // MARK: ========================================================================================
    fun loadQrCode(id: Int) {
        view?.clearList()
        checkViewAttached()
        // The three QR loaders differ only in the DataManager call they make. Each sends a
        // successful body to showQrCode and brackets the request with clearList and
        // showEmptyState.
        val subscription = mDataManager.callClassesQrcode(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> // qrCode response
                    view?.showEmptyState()
                    when (response.code()) {
                        in ServiceResult.success -> view?.showQrCode(response.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // MARK: QR Code
    // MARK: ========================================================================================
    fun loadQrCodeSchedule(id: Int, formId : Int) {
        view?.clearList()
        checkViewAttached()
        // Schedule variant: both the class id and formId go to the request.
        val subscription = mDataManager.callClassesQrcodeSchedule(id, formId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> // qrCode response
                    view?.showEmptyState()
                    when (response.code()) {
                        in ServiceResult.success -> view?.showQrCode(response.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // QR code session
    // MARK: ============================================================================
    fun loadQrCodeSession(id: Int, formId : Int) {
        view?.clearList()
        checkViewAttached()
        // Session variant: it takes the same two arguments as the schedule variant but makes a
        // different DataManager call.
        val subscription = mDataManager.callClassesQrcodeSession(id, formId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> // qrCode response
                    view?.showEmptyState()
                    when (response.code()) {
                        in ServiceResult.success -> view?.showQrCode(response.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(response.code())
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // learning path section event detail
    // MARK: ============================================================================
    fun loadSectionEventDetail(id: Int, lpath_id: Int, section_id : Int, schedulingVar : Int, reload: Boolean) {
        if (reload) view?.clearList()
        else view?.showLoading()

        // A schedulingVar of 0 picks the plain learning path endpoint. Any other value, for
        // example 1, picks the schedule endpoint. The item id is passed last, after lpath_id and
        // section_id.
        val callApi =
            if (schedulingVar == 0) mDataManager.callLearningPathSectionEventDetail(lpath_id, section_id, id)
            else mDataManager.callLearningPathScheduleSectionEventDetail(lpath_id, section_id, id)

        checkViewAttached()
        val subscription = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (reload) view?.showEmptyState()
                    else view?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Uses the same status mapping as loadClassDetail. A change to the
                            // status rules has to be made in all three detail loaders.
                            response.body()!!.apply {
                                if (this.transaction == null) view?.showOpenClasses(this) else {
                                    when (this.transaction.status) {
                                        // show open classes
                                        -6, -4, -3, 1, 2, 5 -> {
                                            view?.showOpenClasses(this)
                                        }
                                        3 -> { // show progress class
                                            view?.showProgress(this.id, this.transaction.form!!.id)
                                        }
                                        0 -> {
                                            if (this.is_session_reserved == false && this.is_allow_reserve == true) view?.showUpcomingClasses(this)
                                            else view?.showPastClasses(this)
                                        }
                                        else -> {
                                            view?.showPastClasses(this)
                                        }
                                    }
                                }
                            }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    if (reload) view?.showEmptyState()
                    else view?.hideLoading()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // MARK: Enroll Classes
    // MARK: =======================================================================================
    fun enrollSectionEvent(mClasses: Classes, lpath_id : Int, section_id : Int, schedulingVar : Int) {
        view?.clearList()
        checkViewAttached()
        // Chooses the endpoint by the same schedulingVar test as loadSectionEventDetail. The same
        // value is passed on to the follow-up reload, so the refreshed detail comes from the
        // matching endpoint.
        val callApi =
            if (schedulingVar == 0) mDataManager.callLearningPathSectionEventEnroll(lpath_id, section_id, mClasses.id)
            else mDataManager.callLearningPathScheduleSectionEventEnroll(lpath_id, section_id, mClasses.id)
        val subscription = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> loadSectionEventDetail(mClasses.id, lpath_id, section_id, schedulingVar, true)
                        in ServiceResult.error -> {
                            // Only failures close the list here; on success the chained
                            // loadSectionEventDetail with reload true closes it.
                            view?.showEmptyState()
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // learning path section program event detail
    // MARK: ============================================================================
    fun loadProgramEventDetail(id: Int, lpath_id: Int, section_id : Int, programEventId : Int, schedulingVar : Int, reload: Boolean) {
        if (reload) view?.clearList()
        else view?.showLoading()

        // The request takes its arguments in a different order from this method's parameters:
        // lpath_id, section_id, programEventId, then id.
        val callApi =
            if (schedulingVar == 0) mDataManager.callLearningPathSectionEventProgramEventDetail(lpath_id, section_id, programEventId, id)
            else mDataManager.callLearningPathScheduleSectionEventProgramEventDetail(lpath_id, section_id, programEventId, id)

        checkViewAttached()
        val subscription = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    if (reload) view?.showEmptyState()
                    else view?.hideLoading()

                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Same status mapping as the other two detail loaders: open, progress,
                            // upcoming or past, depending on transaction and status.
                            response.body()!!.apply {
                                if (this.transaction == null) view?.showOpenClasses(this) else {
                                    when (this.transaction.status) {
                                        // show open classes
                                        -6, -4, -3, 1, 2, 5 -> {
                                            view?.showOpenClasses(this)
                                        }
                                        3 -> { // show progress class
                                            view?.showProgress(this.id, this.transaction.form!!.id)
                                        }
                                        0 -> {
                                            if (this.is_session_reserved == false && this.is_allow_reserve == true) view?.showUpcomingClasses(this)
                                            else view?.showPastClasses(this)
                                        }
                                        else -> {
                                            view?.showPastClasses(this)
                                        }
                                    }
                                }
                            }
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    if (reload) view?.showEmptyState()
                    else view?.hideLoading()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // MARK: Enroll Classes
    // MARK: =======================================================================================
    fun enrollProgramEvent(mClasses: Classes, lpath_id : Int, section_id : Int, section_event_id : Int, schedulingVar : Int) {
        view?.clearList()
        checkViewAttached()
        // section_event_id fills the programEventId slot both here and in the follow-up
        // loadProgramEventDetail, so the reload reads the same item that was enrolled.
        val callApi =
            if (schedulingVar == 0) mDataManager.callLearningPathSectionEventProgramEventEnroll(lpath_id, section_id, section_event_id, mClasses.id)
            else mDataManager.callLearningPathScheduleSectionEventProgramEventEnroll(lpath_id, section_id, section_event_id, mClasses.id)
        val subscription = callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> loadProgramEventDetail(mClasses.id, lpath_id, section_id, section_event_id, schedulingVar, true)
                        in ServiceResult.error -> {
                            // Only failures close the list here; on success the chained
                            // loadProgramEventDetail closes it.
                            view?.showEmptyState()
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    view?.showEmptyState()
                    view?.showError(error)
                }
            )
        addDisposable(subscription)
    }

    // MARK: ========================================================================================
    fun showEnrolledClasses(mClasses: Classes) {
        // Shows the given class on the past view directly, with no request and no status check.
        view?.showPastClasses(mClasses)
    }

    // MARK: ========================================================================================
    fun showClassesInfo(mClasses: Classes) {
        // Shows the given class on the open view directly, with no request and no status check.
        view?.showOpenClasses(mClasses)
    }

    // MARK: ========================================================================================
    fun showEmptyState() {
        // Forwards only to the view's createClassProgressDialog; no request is made and no list
        // state changes.
        view?.createClassProgressDialog()
    }

    fun showRetry() {
        // Forwards only to the view's setupClassDetailToolbar; no request is made.
        view?.setupClassDetailToolbar()
    }

    // MARK: ========================================================================================
    fun showDataManagerState() {
        // Passes the DataManager instance itself to showUserData, so the view receives the same
        // object the presenter uses for its requests.
        view?.showUserData(mDataManager)
    }
}
