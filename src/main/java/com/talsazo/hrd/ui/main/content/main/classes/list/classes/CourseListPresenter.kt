/*
 * Drives a course list screen by fetching lists through DataManager and pushing the results into
 * CourseListView. Each of the five load methods shows a loading indicator and runs its DataManager
 * call on the io scheduler. It delivers the result on the Android main thread and registers the
 * subscription through addDisposable. The result goes to a paired private handler, which hides the
 * loader and then calls showClasses, showMessageRes or showError. So the view gets the same
 * callback whichever endpoint answered. The view is read through safe calls, so while it is null
 * those calls do nothing.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

class CourseListPresenter constructor(private val mDataManager: DataManager) : BasePresenter<CourseListView>() {

    override fun attachView(mvpView: CourseListView) {
        super.attachView(mvpView)
    }

    /**
     * Fetches the class list for a content type, filtered by the filter and class type maps. The
     * DataManager call takes classType before filter, the reverse of this method's parameter
     * order.
     */
    fun loadClasses(contentType: Int, filter: HashMap<String, Any?>, classType: HashMap<String,String>){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesList(
                contentType,
                classType,
                filter
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleClassesResponse(response)
                }, { throwable ->
                    handleClassesError(throwable)
                })
        )
    }

    /**
     * Pages through content of one type; page and pageSize pass to DataManager unchanged, so any
     * paging rules live there.
     */
    fun loadContent(contentType: Int,page: Int,pageSize: Int){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callContentProviderContentType(contentType,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleContentResponse(response)
                }, { throwable ->
                    handleContentError(throwable)
                })
        )
    }

    /**
     * Same flow as loadContent against the instructor call; its results still reach the view
     * through showClasses.
     */
    fun loadInstructorContent(contentType: Int,page: Int,pageSize: Int){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callInstructorContentType(contentType,page,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleInstructorContentResponse(response)
                }, { throwable ->
                    handleInstructorContentError(throwable)
                })
        )
    }

    /**
     * Like loadContent, but also forwards the filter map to the category call.
     */
    fun loadCategoryContent(contentType: Int,page: Int,pageSize: Int,filter: HashMap<String, Any?>){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callCategoryContentType(contentType,page,pageSize,filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleCategoryResponse(response)
                }, { throwable ->
                    handleCategoryError(throwable)
                })
        )
    }

    /**
     * Loads program content detail with paging and a filter; even though it is a detail call, the
     * result is a BaseResponseList shown through showClasses.
     */
    fun loadContentDetail(
        contentType: Int,
        page: Int,
        pageSize: Int,
        filter: HashMap<String, Any?>
    ){
        view?.showLoading()
        checkViewAttached()
        addDisposable(
            mDataManager.callContentProgramContentTypeDetail(contentType,page,pageSize, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    handleContentDetailResponse(response)
                }, { throwable ->
                    handleContentDetailError(throwable)
                })
        )
    }

    fun showEmptyState(){
        view?.showEmptyView()
    }

    /**
     * Hands the view the same DataManager instance this presenter uses, so the view can make its
     * own calls with it.
     */
    fun sendDataManager(){
        view?.onDataManagerReady(mDataManager)
    }


    /**
     * Handles API response
     */
    private fun handleClassesResponse(response: Response<BaseResponseList>) {
        // The loader is hidden first so it clears for every status code. Codes outside both
        // ServiceResult ranges fall through the when and have no other effect.
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // Only a code inside ServiceResult.success reaches this branch, and the body is
                // passed on as a BaseResponseList.
                view?.showClasses(response.body()!!)
            }
            in ServiceResult.error -> {
                // The raw HTTP status code is passed as is; turning it into a message is left to
                // the view.
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Runs when the request itself fails, for example on a network error, rather than on a
     * non-success status code.
     */
    private fun handleClassesError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles API response
     */
    private fun handleContentResponse(response: Response<BaseResponseList>) {
        // Same branching as handleClassesResponse, kept separate so each load method has its own
        // handler.
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showClasses(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Like every error handler here, hides the loader before reporting the throwable.
     */
    private fun handleContentError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles API response
     */
    private fun handleInstructorContentResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showClasses(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleInstructorContentError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles API response
     */
    private fun handleCategoryResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                view?.showClasses(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleCategoryError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Handles API response
     */
    private fun handleContentDetailResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()
        when (response.code()) {
            in ServiceResult.success -> {
                // A successful detail response is shown with the same showClasses callback as the
                // plain lists.
                view?.showClasses(response.body()!!)
            }
            in ServiceResult.error -> {
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun handleContentDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

}
