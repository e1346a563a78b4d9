/*
 * Loads course content lists from five different remote calls and hands each result to the
 * attached CourseListView. Each load method shows loading, runs its DataManager call on the io
 * scheduler, delivers on the Android main thread, and registers the subscription through
 * addDisposable. Each response handler hides loading, then passes the body to onCourseListLoaded
 * for codes in ServiceResult.success, or passes the code to showMessageRes for codes in
 * ServiceResult.error. Stream errors hide loading and go to showError. All five paths report
 * through the same onCourseListLoaded callback, so the view gets every loaded list the same way.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.ArrayList
import java.util.HashMap

class CourseListPresenter(private val mDataManager: DataManager): BasePresenter<CourseListView>() {

    private val data: ArrayList<Any> = ArrayList()
    /**
     * callCourseList receives courseType before filter, which is the reverse of this method's
     * parameter order, so callers must keep the two maps straight.
     */
    fun loadCourseList(index: Int, filter: HashMap<String, Any?>, courseType: HashMap<String, Any?>
) {
        // showLoading is a null-safe call made before checkViewAttached, so it is skipped without
        // notice when no view is attached.
        view?.showLoading()
        checkViewAttached()
        // The subscription is handed to the base presenter through addDisposable instead of being
        // kept here.
        addDisposable(
            mDataManager.callCourseList(index, courseType, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleCourseListResponse(this, it) },
                    { handleCourseListError(this, it) }
                )
        )
    }

    /**
     * The handler gets the presenter as an argument and reaches the view only through it. Any
     * status code outside both ServiceResult ranges only hides the loading indicator and shows
     * nothing else.
     */
    private fun handleCourseListResponse(presenter: CourseListPresenter, response: Response<BaseResponseList>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // The !! throws if a code in the success range arrives with a null body.
                presenter.view?.onCourseListLoaded(response.body()!!)
            }
            in ServiceResult.error -> {
                // The raw HTTP status code is passed as the message argument. For example, a code
                // in the error range is handed over as is to showMessageRes.
                presenter.view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Handles failures that produce no Response, such as a failed network call, and not error
     * status codes, which go to the response handler.
     */
    private fun handleCourseListError(presenter: CourseListPresenter, error: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(error)
    }

    /**
     * The three ids go unchanged to callInstructorContentType. No filter map is sent on this path.
     */
    fun loadInstructorContent(categoryId: Int, subId: Int, videoType: Int ) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callInstructorContentType(categoryId, subId, videoType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleInstructorContentResponse(this, it) },
                    { handleInstructorContentError(this, it) }
                )
        )
    }

    /**
     * Same range checks and view calls as handleCourseListResponse, for the instructor content
     * request.
     */
    private fun handleInstructorContentResponse(presenter: CourseListPresenter, response: Response<BaseResponseList>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.onCourseListLoaded(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleInstructorContentError(presenter: CourseListPresenter, error: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(error)
    }

    /**
     * This path is like loadInstructorContent, but it also forwards the filter map to
     * callCategoryContentType.
     */
    fun loadCategoryContent(categoryId: Int, subId: Int, contentType: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callCategoryContentType(categoryId, subId, contentType, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleCategoryContentResponse(this, it) },
                    { handleCategoryContentError(this, it) }
                )
        )
    }

    /**
     * Same handling as the other response handlers, so category results also reach
     * onCourseListLoaded.
     */
    private fun handleCategoryContentResponse(presenter: CourseListPresenter, response: Response<BaseResponseList>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.onCourseListLoaded(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleCategoryContentError(presenter: CourseListPresenter, error: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(error)
    }

    /**
     * Forwards the ids, content type and filter map to callContentProgramContentTypeDetail.
     */
    fun loadContentProgramDetail(categoryId: Int, subId: Int, contentType: Int, filter: HashMap<String, Any?>) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callContentProgramContentTypeDetail(categoryId, subId, contentType, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleContentProgramResponse(this, it) },
                    { handleContentProgramError(this, it) }
                )
        )
    }

    /**
     * The program detail result is shown through the same list callback as the other requests.
     */
    private fun handleContentProgramResponse(presenter: CourseListPresenter, response: Response<BaseResponseList>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.onCourseListLoaded(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleContentProgramError(presenter: CourseListPresenter, error: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(error)
    }

    /**
     * Like loadInstructorContent, this call takes the ids and content type with no filter map.
     */
    fun loadContentProvider(categoryId: Int, subId: Int, contentType: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callContentProviderContentType(categoryId, subId, contentType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { handleContentProviderResponse(this, it) },
                    { handleContentProviderError(this, it) }
                )
        )
    }

    /**
     * Applies the same success and error handling as the other response handlers, for the content
     * provider request.
     */
    private fun handleContentProviderResponse(presenter: CourseListPresenter, response: Response<BaseResponseList>) {
        presenter.view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                presenter.view?.onCourseListLoaded(response.body()!!)
            }
            in ServiceResult.error -> {
                presenter.view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleContentProviderError(presenter: CourseListPresenter, error: Throwable) {
        presenter.view?.hideLoading()
        presenter.view?.showError(error)
    }

    /**
     * Show empty State
     */
    fun showEmptyState() {
        view?.displayEmptyState()

    }

    /**
     * Passes the data manager to the view
     */
    fun notifyDataManagerReady() {
        view?.onDataManagerReady(mDataManager)
    }

    /**
     * Only forwards to the base attachView and adds no work of its own.
     */
    override fun attachView(mvpView: CourseListView) {
        super.attachView(mvpView)
    }


}
