/*
 * Fetches the detail of one content slot for a class, a course, a learning path or an onboarding
 * section through DataManager, and passes the result to the attached SlotDetailView. Each load
 * method first shows loading. It then runs the request on the io scheduler, delivers the result on
 * the main thread and registers the subscription with addDisposable. Success handlers branch on
 * the HTTP status: a code in ServiceResult.success sends the body and an id from DeviceIdProvider
 * to showContent, and a code in ServiceResult.error goes to showMessageRes. Thrown errors hide
 * loading and call showError. Every view call uses ?., so nothing is shown while view is null.
 */
package app.inject.weblink

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import app.hrd.ui.DeviceIdProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager is public and supplies both the requests and the session id used by displayContent.
 */
class SlotDetailPresenter constructor(val mDataManager: DataManager) : BasePresenter<SlotDetailView>() {

    fun onRetry() {
        // Only sets up the toolbar; no request is made here.
        view?.setupWeblinkToolbar()
    }

    /**
     * Hands the data manager to the view, which decides what to load; the presenter makes no
     * request here.
     */
    fun initView() {
        view?.loadData(mDataManager)
    }

    /**
     * Shows content already in hand, paired with the stored mDataManager.sessionId rather than an
     * id taken from response headers.
     */
    fun displayContent(mContent: Content) {
        view?.showContent(mContent, mDataManager.sessionId)
    }

    override fun attachView(mvpView: SlotDetailView) {
        super.attachView(mvpView)
    }

    /**
     * The class id and slot id go unchanged to callClassesSlotDetail; the other three load methods
     * follow the same shape with their own endpoint and handlers.
     */
    fun loadClassSlotDetail(classId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callClassesSlotDetail(classId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onClassSlotSuccess(it) }, { e -> onClassSlotError(e) }).let { addDisposable(it) }
    }

    fun loadCourseSlotDetail(courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callCourseSlotDetail(courseId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onCourseSlotSuccess(it) }, { e -> onCourseSlotError(e) }).let { addDisposable(it) }
    }

    /**
     * Four ids identify the slot and are passed in this order: learning path, section, course,
     * slot.
     */
    fun loadLearningPathSlotDetail(lpId: Int, sectionId: Int, courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callLearningPathSectionCourseSlotDetail(lpId, sectionId, courseId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onLearningPathSuccess(it) }, { e -> onLearningPathError(e) }).let { addDisposable(it) }
    }

    /**
     * Takes the same four ids as the learning path load but calls the onboarding endpoint.
     */
    fun loadOnboardSlotDetail(lpId: Int, sectionId: Int, courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callOnboardSectionCourseSlotDetail(lpId, sectionId, courseId, slotId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onOnboardSuccess(it) }, { e -> onOnboardError(e) }).let { addDisposable(it) }
    }

    /**
     * Codes in neither ServiceResult.success nor ServiceResult.error fall through the when with no
     * view call. A success code needs a non-null body, because body()!! throws on null.
     */
    private fun onClassSlotSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                // The id shown with the content is derived from the response headers together with
                // the data manager, not read from mDataManager.sessionId.
                val sessionId = DeviceIdProvider.getDeviceId(
                        response.headers(),
                        mDataManager
                )
                view?.showContent(
                        response.body()!!,
                        sessionId
                )
            }

            in ServiceResult.error -> {
                // The raw HTTP status code is passed as the message argument.
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Only failures of the request itself land here; HTTP error statuses arrive as a Response in
     * onClassSlotSuccess.
     */
    private fun onClassSlotError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }


    /**
     * Same status handling as onClassSlotSuccess, for course slots.
     */
    private fun onCourseSlotSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val sessionId = DeviceIdProvider.getDeviceId(
                        response.headers(),
                        mDataManager
                )
                view?.showContent(
                        response.body()!!,
                        sessionId
                )
            }

            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onCourseSlotError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Same status handling as onClassSlotSuccess, for learning path slots.
     */
    private fun onLearningPathSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val sessionId = DeviceIdProvider.getDeviceId(
                        response.headers(),
                        mDataManager
                )
                view?.showContent(
                        response.body()!!,
                        sessionId
                )
            }

            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onLearningPathError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }

    /**
     * Same status handling as onClassSlotSuccess, for onboarding slots.
     */
    private fun onOnboardSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val sessionId = DeviceIdProvider.getDeviceId(
                    response.headers(),
                    mDataManager
                )
                view?.showContent(
                    response.body()!!,
                    sessionId
                )
            }

            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onOnboardError(throwable: Throwable) {
        view?.hideLoading()
        view?.showError(throwable)
    }
}
