/*
 * Fetches survey and content-type lists through DataManager and hands them to a
 * SurveyStandaloneView. Each public load method first shows loading. It then runs its DataManager
 * call on the io scheduler, receives the Response on the Android main thread and registers the
 * subscription with addDisposable from BasePresenter. Each request has its own response handler
 * and error handler. All five response handlers hide loading and, on a success code, render the
 * body through the same showSurveyStandaloneList call, so the view gets the same kind of list
 * whichever request produced it.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import retrofit2.Response

class SurveyStandalonePresenter @Inject constructor(private val dataManager: DataManager): BasePresenter<SurveyStandaloneView>() {

    private val disposables: ArrayList<Disposable> = arrayListOf()

    /**
     * Loading is hidden before the code is checked, so the spinner stops for any outcome. A code
     * in ServiceResult.success passes the body to the list. A code in ServiceResult.error goes to
     * showMessageRes as the raw HTTP code, so 404 becomes showMessageRes(404). A code in neither
     * set only hides loading. On success, a null body fails at !!, and a body that is not a
     * BaseResponseList fails the cast.
     */
    private fun onInstructorContentTypeResponse(presenter: SurveyStandalonePresenter, response: Response<*>){
        presenter.getView()?.hideLoading()
        if (response.code() in ServiceResult.success) {
            presenter.getView()?.showSurveyStandaloneList(response.body()!! as BaseResponseList)
        } else if (response.code() in ServiceResult.error){
            presenter.getView()?.showMessageRes(response.code())
        }
    }

    /**
     * Runs for failures of the stream itself rather than for HTTP error codes; it hides loading
     * before passing the throwable to the view.
     */
    private fun onInstructorContentTypeError(presenter: SurveyStandalonePresenter, error: Throwable){
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)

    }

    /**
     * Uses the same success and error split as onInstructorContentTypeResponse, for the survey
     * list request.
     */
    private fun onSurveyStandaloneListResponse(presenter: SurveyStandalonePresenter, response: Response<*>){
        presenter.getView()?.hideLoading()
        if (response.code() in ServiceResult.success) {
            presenter.getView()?.showSurveyStandaloneList(response.body()!! as BaseResponseList)
        } else if (response.code() in ServiceResult.error){
            presenter.getView()?.showMessageRes(response.code())
        }
    }

    private fun onSurveyStandaloneListError(presenter: SurveyStandalonePresenter, error: Throwable){
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)

    }

    /**
     * The category result is also rendered as a survey list, with the same code handling as the
     * other response handlers.
     */
    private fun onCategoryContentTypeResponse(presenter: SurveyStandalonePresenter, response: Response<*>){
        presenter.getView()?.hideLoading()
        if (response.code() in ServiceResult.success) {
            presenter.getView()?.showSurveyStandaloneList(response.body()!! as BaseResponseList)
        } else if (response.code() in ServiceResult.error){
            presenter.getView()?.showMessageRes(response.code())
        }
    }

    private fun onCategoryContentTypeError(presenter: SurveyStandalonePresenter, error: Throwable){
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)

    }

    /**
     * The content program detail result goes to the same list renderer as every other request.
     */
    private fun onContentProgramResponse(presenter: SurveyStandalonePresenter, response: Response<*>){
        presenter.getView()?.hideLoading()
        if (response.code() in ServiceResult.success) {
            presenter.getView()?.showSurveyStandaloneList(response.body()!! as BaseResponseList)
        } else if (response.code() in ServiceResult.error){
            presenter.getView()?.showMessageRes(response.code())
        }
    }

    private fun onContentProgramError(presenter: SurveyStandalonePresenter, error: Throwable){
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)

    }

    /**
     * Same three-way split on the status code: success, error, or neither.
     */
    private fun onContentProviderResponse(presenter: SurveyStandalonePresenter, response: Response<*>){
        presenter.getView()?.hideLoading()

        if (response.code() in ServiceResult.success) {
            presenter.getView()?.showSurveyStandaloneList(response.body()!! as BaseResponseList)
        } else if (response.code() in ServiceResult.error){
            presenter.getView()?.showMessageRes(response.code())
        }
    }

    private fun onContentProviderError(presenter: SurveyStandalonePresenter, error: Throwable){
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)

    }

    /**
     * showLoading runs before checkViewAttached; the safe call on getView() means a missing view
     * simply gets no spinner. The three ids reach DataManager unchanged.
     */
    fun loadInstructorContentTypes(programId: Int, providerId: Int, programTypeId: Int){

        getView()?.showLoading()

        checkViewAttached()

        // The handlers receive this presenter and call getView() when the response arrives, not
        // when the request starts.
        val presenter = this

        addDisposable(dataManager.callInstructorContentType(programId, providerId, programTypeId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({onInstructorContentTypeResponse(presenter, it)}, {onInstructorContentTypeError(presenter, it)}))

    }

    /**
     * typeCode and the filter map go to DataManager as given, and the result lands in
     * onSurveyStandaloneListResponse.
     */
    fun loadSurveyStandaloneList(typeCode: Int, filter: HashMap<String, Any>){

        getView()?.showLoading()

        checkViewAttached()

        val presenter = this

        addDisposable(dataManager.callSurveyStandaloneList(typeCode, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onSurveyStandaloneListResponse(presenter, it)}, {onSurveyStandaloneListError(presenter, it)}))

    }

    fun clearTitle(){
        getView()?.clearToolbarTitle()
    }

    /**
     * Hands DataManager itself to the view, so the view reads its theme values from it.
     */
    fun sendThemeToView(){
        getView()?.applyTheme(dataManager)
    }

    /**
     * Only delegates to BasePresenter; attaching adds no setup of its own.
     */
    override fun attachView(mvpView: SurveyStandaloneView) {
        super.attachView(mvpView)
    }

    fun loadCategoryContentType(programId: Int,
                                providerId: Int,
                                programTypeId: Int,
                                filter: HashMap<String, Any>){

        getView()?.showLoading()

        checkViewAttached()

        val presenter = this

        addDisposable(dataManager.callCategoryContentType(programId, providerId, programTypeId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onCategoryContentTypeResponse(presenter, it)}, {onCategoryContentTypeError(presenter, it)}))

    }

    /**
     * Takes a content program id and mileVikId instead of a provider id, yet its result is still
     * shown as a survey list.
     */
    fun loadContentProgramDetail(contentProgramId: Int,
                                 mileVikId: Int,
                                 programTypeId: Int,
                                 filter: HashMap<String, Any>){

        getView()?.showLoading()

        checkViewAttached()

        val presenter = this

        addDisposable(dataManager.callContentProgramContentTypeDetail(contentProgramId, mileVikId, programTypeId, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onContentProgramResponse(presenter, it)}, {onContentProgramError(presenter, it)}))

    }


    /**
     * Same flow as loadInstructorContentTypes, without a filter map.
     */
    fun loadContentProviderContentType(programId: Int,
                                       providerId: Int,
                                       programTypeId: Int){

        getView()?.showLoading()

        checkViewAttached()

        val presenter = this

        addDisposable(dataManager.callContentProviderContentType(programId, providerId, programTypeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({onContentProviderResponse(presenter, it)}, {onContentProviderError(presenter, it)}))

    }

}
