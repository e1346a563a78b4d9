/*
 * Drives a multi-section form screen: it loads a form section, submits the user's answers, and
 * then either loads the next section or reports that none is left. Content forms are keyed by
 * contentId and sectionId, and request forms by a request id. Each request runs on the io
 * scheduler and reports back on the main thread through a private handler, which toggles the
 * view's loading indicators and shows the list, a message or the error. The remaining click
 * methods just forward to single view calls.
 */
package app.form

import android.widget.Button
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import java.util.HashMap
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FormPresenter(private val dataManager: DataManager) : BasePresenter<FormView>() {
    /**
     * Only delegates to the base implementation.
     */
    override fun attachView(mvpView: FormView) {
        super.attachView(mvpView)
    }

    /**
     * Each click handler forwards straight to one view method and keeps no state; for example
     * onRefreshClick only calls showSubmitSuccess and onBackClick only calls showEmptyState.
     */
    fun onStartClick() {
        mvpView?.showOverview()
    }

    fun onNextClick() {
        mvpView?.openInformation()
    }

    fun onRefreshClick() {
        mvpView?.showSubmitSuccess()
    }

    fun onBackClick() {
        mvpView?.showEmptyState()
    }

    fun onOverviewClick() {
        mvpView?.hideKeyboard()
    }

    fun onFirstButtonClick(button: Button) {
        mvpView?.bindButton(button)
    }

    fun onSecondButtonClick(button: Button) {
        mvpView?.updateButtonState(button)
    }

    fun cancel() {
        mvpView?.dismissDialog()
    }

    /**
     * Passes the presenter's own DataManager to the view, so both work with the same instance.
     */
    fun openWithDataManager() {
        mvpView?.bindDataManager(dataManager)
    }

    /**
     * formPosition is never sent to the server; it is only handed back to showFormList so the view
     * can place the loaded section.
     */
    fun loadContentFormSection(
        contentId: Int,
        sectionId: Int,
        nextSection: Int,
        formPosition: Int
    ) {
        mvpView?.showLoading()
        // Earlier subscriptions are cleared before the new one is added, so a new load or submit
        // replaces any call still tracked by the presenter.
        disposeAll()
        // The call runs on the io scheduler and both callbacks run on the Android main thread,
        // where the view methods are called.
        addDisposable(
            dataManager.callContentRequestRequestFormSectionInformation(
                contentId,
                sectionId,
                nextSection
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onContentFormLoaded(formPosition, it) },
                    { onContentFormLoadError(it) })
        )
    }

    /**
     * A null nextSection marks the last section: after a successful submit the view gets
     * showNoData instead of another load.
     */
    fun submitContentFormAnswers(
        contentId: Int,
        sectionId: Int,
        formId: Int,
        nextSection: Int?,
        requestFormAnswer: HashMap<String, Any>,
        formPosition: Int
    ) {
        mvpView?.showSubmitLoading()
        disposeAll()
        // Inside apply, getCSRFToken and the submit call resolve against dataManager; the token is
        // read when this method runs.
        dataManager.apply {
            addDisposable(
                callContentRequestRequestFormSectionSubmit(
                    getCSRFToken(),
                    contentId,
                    sectionId,
                    formId,
                    requestFormAnswer
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onContentFormSubmitted(nextSection, contentId, sectionId, formPosition, it) },
                        { onContentFormSubmitError(it) })
            )
        }
    }

    fun loadRequestFormSection(requestId: Int, section: Int, formPosition: Int) {
        mvpView?.showLoading()
        disposeAll()
        addDisposable(
            dataManager.callRequestFormSectionInformation(requestId, section)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { onRequestFormLoaded(formPosition, it) },
                    { onRequestFormLoadError(it) })
        )
    }

    /**
     * requestId is passed into the callback's sectionId slot, and that value is later used as the
     * request id for loading the next section.
     */
    fun submitRequestFormAnswers(
        requestId: Int,
        sectionId: Int,
        nextSection: Int?,
        requestFormAnswer: HashMap<String, Any>,
        formPosition: Int
    ) {
        mvpView?.showSubmitLoading()
        disposeAll()
        dataManager.apply {
            addDisposable(
                callRequestFormSectionSubmit(
                    getCSRFToken(),
                    requestId,
                    sectionId,
                    requestFormAnswer
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { onRequestFormSubmitted(nextSection, requestId, formPosition, it) },
                        { onRequestFormSubmitError(it) })
            )
        }
    }

    private fun onContentFormLoaded(
        formPosition: Int, value: Response<FormList>
    ) {
        mvpView?.hideLoading()
        // The status code is tested against ServiceResult.success and then ServiceResult.error; a
        // code in neither only hides the loader. On success body() is asserted with !!, so an
        // empty body throws inside the subscriber.
        when (value.code()) {
            in ServiceResult.success -> {
                mvpView?.showFormList(value.body()!!, formPosition)
            }
            in ServiceResult.error -> {
                mvpView?.showMessageRes(value.code())
            }
        }
    }

    /**
     * Same handling as onContentFormLoaded, for request forms.
     */
    private fun onRequestFormLoaded(
        formPosition: Int, value: Response<FormList>
    ) {
        mvpView?.hideLoading()
        when (value.code()) {
            in ServiceResult.success -> {
                mvpView?.showFormList(value.body()!!, formPosition)
            }
            in ServiceResult.error -> {
                mvpView?.showMessageRes(value.code())
            }
        }
    }

    private fun onContentFormSubmitted(
        nextSection: Int?,
        contentId: Int,
        sectionId: Int,
        formPosition: Int,
        value: Response<*>
    ) {
        mvpView?.hideSubmitLoading()
        when (value.code()) {
            in ServiceResult.success -> {
                // loadContentFormSection returns Unit, which is non-null, so the elvis branch runs
                // only when nextSection is null. For example, nextSection = 3 reloads with
                // (contentId, sectionId, 3, formPosition) and shows the loader again.
                nextSection?.run {
                    loadContentFormSection(
                        contentId,
                        sectionId,
                        nextSection,
                        formPosition
                    )
                }
                    ?: run {
                        mvpView?.showNoData()
                    }
            }
            in ServiceResult.error -> {
                mvpView?.hideSubmitLoading()
                mvpView?.showMessageRes(value.code())
            }
        }
    }

    private fun onRequestFormSubmitted(
        nextSection: Int?,
        sectionId: Int,
        formPosition: Int,
        value: Response<*>
    ) {
        mvpView?.hideSubmitLoading()
        when (value.code()) {
            in ServiceResult.success -> {
                // Here sectionId holds the requestId from submitRequestFormAnswers, so nextSection
                // = 2 loads section 2 of the same request.
                nextSection?.run { loadRequestFormSection(sectionId, nextSection, formPosition) }
                    ?: run {
                        mvpView?.showNoData()
                    }
            }
            in ServiceResult.error -> {
                mvpView?.hideSubmitLoading()
                mvpView?.showMessageRes(value.code())
            }
        }
    }

    /**
     * Each transport-level failure hides the loader that matches its call kind, then passes the
     * Throwable to showError.
     */
    private fun onContentFormLoadError(value: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(value)
    }

    private fun onRequestFormLoadError(value: Throwable) {
        mvpView?.hideLoading()
        mvpView?.showError(value)
    }

    private fun onContentFormSubmitError(value: Throwable) {
        mvpView?.hideSubmitLoading()
        mvpView?.showError(value)
    }

    private fun onRequestFormSubmitError(value: Throwable) {
        mvpView?.hideSubmitLoading()
        mvpView?.showError(value)
    }
}
