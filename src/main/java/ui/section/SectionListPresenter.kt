/*
 * Loads section and slot lists for a course screen and drives SectionListView through each
 * request. Each load method shows loading, checks that the view is attached, and subscribes to a
 * DataManager call. The call runs on the io scheduler, its results arrive on the main thread, and
 * the subscription goes to addDisposable. The companion handlers then hide loading and send the
 * outcome to the view: a success body, an error status code, or a thrown error. The click methods
 * forward straight to matching view calls.
 */
package ui.section

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class SectionListPresenter(private val mDataManager: DataManager) :
    BasePresenter<SectionListView>() {
    override fun attachView(mvpView: SectionListView) {
        super.attachView(mvpView)
    }

    fun onHomeClicked() {
        mvpView?.showHome()
    }

    fun onRetryClicked() {
        mvpView?.showRetry()
    }

    fun onEmptyClicked() {
        mvpView?.showEmpty()
    }

    fun onRefreshClicked() {
        mvpView?.showFailure()
    }

    fun onDataManagerReady() {
        mvpView?.showDataManager(mDataManager)
    }

    fun loadLearningPathSections(courseId: Int, classId: Int, schedule: Int, moduleId: Int) {
        // The safe call skips showLoading rather than failing when no view is attached.
        mvpView?.showLoading()
        checkViewAttached()
        // A schedule of 0 picks the plain learning-path endpoint, and any other value, negatives
        // included, picks the schedule endpoint. Both take the same three ids and yield the same
        // response type, so one subscription serves either.
        val callApi = if (schedule == 0) mDataManager.callLearningPathSectionCourseSectionList(
            courseId,
            classId,
            moduleId
        ) else mDataManager.callLearningPathScheduleSectionCourseSectionList(
            courseId,
            classId,
            moduleId
        )
        // The handlers are companion functions that receive the presenter explicitly. They read
        // mvpView when the result arrives, so a view detached mid-request gets no calls through
        // the ?. chain.
        addDisposable(callApi.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<ArrayList<Material>> ->
                onSectionListResponse(
                    this,
                    response
                )
            }) { e: Throwable -> onSectionListError(this, e) })
    }

    fun loadOnboardSections(courseId: Int, classId: Int, moduleId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        // This follows the same request pattern as loadLearningPathSections, with a single onboard
        // endpoint.
        addDisposable(mDataManager.callOnboardSectionCourseSectionList(courseId, classId, moduleId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<ArrayList<Material>> ->
                onOnboardResponse(
                    this,
                    response
                )
            }) { error: Throwable -> onOnboardError(this, error) })
    }

    fun loadCourseSections(classId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        // This loads by class id alone, and its result reaches the same showMaterials path.
        addDisposable(mDataManager.callCourseSectionList(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<ArrayList<Material>> ->
                onCourseListResponse(
                    this,
                    response
                )
            }) { error: Throwable -> onCourseListError(this, error) })
    }

    fun loadClassSlots(classId: Int) {
        mvpView?.showLoading()
        checkViewAttached()
        // This is the only load whose body is a SlotList, so its handlers end in showSlots.
        addDisposable(mDataManager.callClassesSlotList(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response: Response<SlotList> -> onSlotListResponse(this, response) })
            { e: Throwable -> onSlotListError(this, e) })
    }

    companion object {
        private fun onSectionListResponse(
            presenter: SectionListPresenter,
            response: Response<ArrayList<Material>>
        ) {
            presenter.mvpView?.hideLoading()
            // Codes in ServiceResult.success go to showMaterials, and codes in ServiceResult.error
            // go to showMessageRes with the raw code. A code in neither range only hides loading.
            // The success branch expects a body, since it is asserted with !!.
            when (response.code()) {
                in ServiceResult.success -> presenter.mvpView?.showMaterials(
                    response.body()!!
                )
                in ServiceResult.error -> presenter.mvpView?.showMessageRes(
                    response.code()
                )
            }
        }

        /**
         * Thrown errors, such as transport failures, land here. HTTP error codes arrive as
         * responses instead, because the stream carries Response objects.
         */
        private fun onSectionListError(presenter: SectionListPresenter, error: Throwable) {
            presenter.mvpView?.hideLoading()
            presenter.mvpView?.showError(error)
        }

        private fun onOnboardResponse(
            presenter: SectionListPresenter,
            response: Response<ArrayList<Material>>
        ) {
            presenter.mvpView?.hideLoading()
            // The onboard result is dispatched exactly as onSectionListResponse does.
            when (response.code()) {
                in ServiceResult.success -> presenter.mvpView?.showMaterials(
                    response.body()!!
                )
                in ServiceResult.error -> presenter.mvpView?.showMessageRes(
                    response.code()
                )
            }
        }

        private fun onOnboardError(presenter: SectionListPresenter, error: Throwable) {
            presenter.mvpView?.hideLoading()
            presenter.mvpView?.showError(error)
        }

        private fun onCourseListResponse(
            presenter: SectionListPresenter,
            response: Response<ArrayList<Material>>
        ) {
            presenter.mvpView?.hideLoading()
            when (response.code()) {
                in ServiceResult.success -> presenter.mvpView?.showMaterials(
                    response.body()!!
                )
                in ServiceResult.error -> presenter.mvpView?.showMessageRes(
                    response.code()
                )
            }
        }

        private fun onCourseListError(presenter: SectionListPresenter, error: Throwable) {
            presenter.mvpView?.hideLoading()
            presenter.mvpView?.showError(error)
        }

        /**
         * This handler checks the same status ranges but sends a success body to showSlots.
         */
        private fun onSlotListResponse(
            presenter: SectionListPresenter,
            response: Response<SlotList>
        ) {
            presenter.mvpView?.hideLoading()
            when (response.code()) {
                in ServiceResult.success -> presenter.mvpView?.showSlots(
                    response.body()!!
                )
                in ServiceResult.error -> presenter.mvpView?.showMessageRes(
                    response.code()
                )
            }
        }

        private fun onSlotListError(presenter: SectionListPresenter, error: Throwable) {
            presenter.mvpView?.hideLoading()
            presenter.mvpView?.showError(error)
        }
    }
}
