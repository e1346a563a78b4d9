/*
 * Loads slot detail content for four kinds of source (class, course, learning path section and
 * onboarding section) through DataManager and reports the outcome to an attached SlotDetailView.
 * Each load method shows loading, checks the view, runs its DataManager call and registers the
 * subscription with addDisposable. A finished response goes to a success handler that branches on
 * the HTTP status code. A thrown error goes to an error handler that hides loading and shows the
 * error. Each view call uses a safe call, so nothing reaches the view while none is attached.
 */
package slot.detail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import app.hrd.ui.DeviceIdProvider
import java.net.MalformedURLException
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SlotDetailPresenter(val dataManager: DataManager) :
    BasePresenter<SlotDetailView>() {

    /**
     * Gives the view the same DataManager instance this presenter uses for its requests.
     */
    fun bindDataManager() {
        view?.bindDataManager(dataManager)
    }

    fun showPlaceholder() {
        view?.showPlaceholder()
    }

    override fun attachView(mvpView: SlotDetailView) {
        super.attachView(mvpView)
    }

    /**
     * showLoading is a safe call made before checkViewAttached, so it is skipped, not failed, when
     * no view is attached.
     */
    fun loadClassesSlotDetail(classesSlot: Int, detailSlot: Int) {
        view?.showLoading()
        checkViewAttached()
        // The request runs on the IO scheduler and its callbacks run on the Android main thread,
        // where the view methods are called.
        addDisposable(
            dataManager.callClassesSlotDetail(classesSlot, detailSlot)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        onClassSlotSuccess(
                                    response
                                )
                            },
                    { error ->
                        onClassSlotError(
                                    error
                                )
                            }
                )
        )
    }

    /**
     * Follows the same loading, scheduling and disposal steps as loadClassesSlotDetail, with board
     * and content passed to DataManager in that order.
     */
    fun loadCourseSlotDetail(board: Int, content: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callCourseSlotDetail(board, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        onCourseSlotSuccess(
                                    response
                                )
                            },
                    { error ->
                        onCourseSlotError(
                                    error
                                )
                            }
                )
        )
    }

    /**
     * The four ids are passed to DataManager in the same order as they are received here.
     */
    fun loadLearningPathSectionCourseSlotDetail(learningPathSectionResourceSlot: Int, learningPathSectionResourceType: Int, sections: Int, contents: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callLearningPathSectionCourseSlotDetail(
                        learningPathSectionResourceSlot,
                        learningPathSectionResourceType,
                        sections,
                        contents
                    )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        onLearningPathSlotSuccess(
                                    response
                                )
                            },
                    { error ->
                        onLearningPathSlotError(
                                    error
                                )
                            }
                )
        )
    }

    /**
     * Same flow as the other loaders, but it calls callOnboardSectionCourseSlotDetail with the
     * onboarding item, section, resource type and contents.
     */
    fun loadOnboardSectionCourseSlotDetail(onboardItem: Int, onboardSection: Int, digitalMaterialResourceType: Int, contents: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            dataManager.callOnboardSectionCourseSlotDetail(
                        onboardItem,
                        onboardSection,
                        digitalMaterialResourceType,
                        contents
                    )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        onOnboardSlotSuccess(
                                    response
                                )
                            },
                    { error ->
                        onOnboardSlotError(
                                    error
                                )
                            }
                )
        )
    }

    /**
     * Declares MalformedURLException because SlotDetailView.showContent declares it.
     */
    @Throws(MalformedURLException::class)
    private fun onOnboardSlotSuccess(response: Response<Content>) {
        // A status code in neither ServiceResult.success nor ServiceResult.error matches no
        // branch, so the view gets no call at all.
        when (response.code()) {
            in ServiceResult.success -> {
                // The device id is built from the response headers together with the DataManager.
                val deviceId = DeviceIdProvider.getDeviceId(response.headers(), dataManager)
                // A success status is expected to come with a body, because body()!! throws if it
                // is null.
                view?.showContent(
                        content = response.body()!!,
                        deviceId = deviceId
                    )
            }
            in ServiceResult.error ->
                view?.showMessageRes(response.code())
        }
    }

    /**
     * Covers failures that produce no HTTP response, such as a thrown network error.
     */
    private fun onOnboardSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles class slot responses exactly as onOnboardSlotSuccess handles onboarding responses.
     */
    @Throws(MalformedURLException::class)
    private fun onClassSlotSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val deviceId = DeviceIdProvider.getDeviceId(response.headers(), dataManager)
                view?.showContent(
                        content = response.body()!!,
                        deviceId = deviceId
                    )
            }
            in ServiceResult.error ->
                view?.showMessageRes(response.code())
        }
    }

    /**
     * Hides loading before the error is shown to the view.
     */
    private fun onClassSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles course slot responses with the same status branching and device id lookup as the
     * other success handlers.
     */
    @Throws(MalformedURLException::class)
    private fun onCourseSlotSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val deviceId = DeviceIdProvider.getDeviceId(response.headers(), dataManager)
                view?.showContent(
                        content = response.body()!!,
                        deviceId = deviceId
                    )
            }
            in ServiceResult.error ->
                view?.showMessageRes(response.code())
        }
    }

    /**
     * Course request failures hide loading and then pass the Throwable to showError.
     */
    private fun onCourseSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles learning path section responses with the same status branching as the other success
     * handlers.
     */
    @Throws(MalformedURLException::class)
    private fun onLearningPathSlotSuccess(response: Response<Content>) {
        when (response.code()) {
            in ServiceResult.success -> {
                val deviceId = DeviceIdProvider.getDeviceId(response.headers(), dataManager)
                view?.showContent(
                        content = response.body()!!,
                        deviceId = deviceId
                    )
            }
            in ServiceResult.error ->
                view?.showMessageRes(response.code())
        }
    }

    /**
     * Learning path request failures hide loading and then pass the Throwable to showError.
     */
    private fun onLearningPathSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }
}
