/*
 * Loads Dependency lists for activities, classes, courses and learning-path items and hands them
 * to the attached DependencyMvpView. Every public fetch method follows one sequence: show loading,
 * check that a view is attached, pick a DataManager call, run it on the io scheduler, deliver on
 * the Android main thread, and register the Disposable with addDisposable. Each result goes to a
 * private response handler, which hides loading and branches on the HTTP status code, or to an
 * error handler, which hides loading and shows the Throwable. The learning-path fetches choose
 * between a plain and a schedule endpoint by whether scheduleType equals 0.
 */
package app.dependency

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Response

/**
 * The injected DataManager is the source of every network call here, and notifyDataManagerReady
 * passes this same instance to the view.
 */
class DependencyPresenter(private val dataManager: DataManager) : BasePresenter<DependencyMvpView>() {

    /**
     * Only delegates to BasePresenter.attachView, so attaching behaves exactly as in the base
     * class.
     */
    override fun attachView(mvpView: DependencyMvpView) {
        super.attachView(mvpView)
    }

    /*
    Activity Dependency
     */

    fun fetchActivityDependencies(id: Int) {
        // The safe call makes this a no-op when no view is attached, and it runs before
        // checkViewAttached, so loading is requested before the attachment check.
        getView()?.showLoading()
        checkViewAttached()
        // subscribeOn moves the network call onto the io scheduler, and observeOn delivers the
        // Response or error on the main thread, where the handlers touch the view.
        val disposable = dataManager.callActivityDependency(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Inside this lambda, this is the presenter; it is passed explicitly, and the
                // handler reaches the view through it.
                response -> onActivityDependencyResponse(this, response)
            }, {
                // Any error the Observable emits ends here instead of reaching RxJava's global
                // error handler.
                error -> onActivityDependencyError(this, error)
            })
        // The Disposable is kept in the presenter's shared set through addDisposable rather than
        // discarded.
        addDisposable(disposable)
    }

    /**
     * Hides loading first, so the indicator clears whatever the code is. The when tests success
     * before error, so a code in both ranges counts as success; a code in neither range only hides
     * loading and shows nothing else.
     */
    private fun onActivityDependencyResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                // The body is cast unchecked to ArrayList<Dependency>?, and the elvis turns a null
                // body into a new empty list, so on a success code showDependencies never receives
                // null.
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                // The numeric status code itself is the argument; no lookup or mapping happens in
                // this class.
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Runs when the Observable signals an error instead of emitting a Response; loading is hidden
     * before the Throwable reaches the view, so the indicator never stays up after a failure.
     */
    private fun onActivityDependencyError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /*
    Classes Dependency
     */

    fun fetchClassesDependencies(id: Int) {
        // Same pipeline as fetchActivityDependencies; only the DataManager call differs, with the
        // id forwarded unchanged.
        getView()?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callClassesDependency(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onClassesDependencyResponse(this, response)
            }, {
                error -> onClassesDependencyError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Branches exactly like onActivityDependencyResponse: success shows the body or an empty list,
     * error passes the code to showMessageRes.
     */
    private fun onClassesDependencyResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Mirrors onActivityDependencyError: loading is hidden, then the Throwable is shown.
     */
    private fun onClassesDependencyError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /*
    Course Dependency
     */

    fun fetchCourseDependencies(id: Int) {
        // Same order as the other fetches: loading first, then the attachment check, then the
        // call.
        getView()?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callCourseDependency(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onCourseDependencyResponse(this, response)
            }, {
                error -> onCourseDependencyError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Same success, error and fall-through handling as the other response handlers.
     */
    private fun onCourseDependencyResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading before showing the error, as every error handler here does.
     */
    private fun onCourseDependencyError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /*
    Learning Path Dependency
     */

    fun fetchLearningPathDependencies(learningPathId: Int, scheduleType: Int) {
        // Takes learningPathId and a scheduleType flag instead of a single id, because two
        // endpoints are possible.
        getView()?.showLoading()
        checkViewAttached()
        // Only scheduleType 0 selects callLearningPathDependency; any other value, for example 1
        // or -1, selects callLearningPathScheduleDependency. Both branches feed the same
        // subscription below.
        val observable = if (scheduleType == 0) dataManager.callLearningPathDependency(learningPathId)
        else dataManager.callLearningPathScheduleDependency(learningPathId)
        // The chosen Observable goes through the same scheduler and subscription steps, so both
        // endpoints share one response handler.
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathDependencyResponse(this, response)
            }, {
                error -> onLearningPathDependencyError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Handles responses from both the plain and the schedule endpoint; it cannot tell which one
     * was called.
     */
    private fun onLearningPathDependencyResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Shared by both learning-path endpoints, like the response handler above.
     */
    private fun onLearningPathDependencyError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * learningPathId, sectionId and itemId are forwarded in that order to whichever endpoint
     * scheduleType selects.
     */
    fun fetchLearningPathSectionActivities(learningPathId: Int, sectionId: Int, scheduleType: Int, itemId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // scheduleType 0 selects the plain section-activity call; any other value selects the
        // schedule variant with the same three arguments.
        val observable = if (scheduleType == 0)
            dataManager.callLearningPathSectionActivityDependency(learningPathId, sectionId, itemId)
        else
            dataManager.callLearningPathScheduleSectionActivityDependency(learningPathId, sectionId, itemId)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathSectionActivityResponse(this, response)
            }, {
                error -> onLearningPathSectionActivityError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * A null body on a success code still yields an empty list for the view.
     */
    private fun onLearningPathSectionActivityResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading, then shows the Throwable.
     */
    private fun onLearningPathSectionActivityError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * Same shape as fetchLearningPathSectionActivities, but with the section-event calls.
     */
    fun fetchLearningPathSectionEvents(learningPathId: Int, sectionId: Int, scheduleType: Int, itemId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // 0 selects the plain section-event endpoint; any other scheduleType selects the schedule
        // one.
        val observable = if (scheduleType == 0)
            dataManager.callLearningPathSectionEventDependency(learningPathId, sectionId, itemId)
        else
            dataManager.callLearningPathScheduleSectionEventDependency(learningPathId, sectionId, itemId)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathSectionEventResponse(this, response)
            }, {
                error -> onLearningPathSectionEventError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Same branching on the status code as the other handlers; codes outside both ranges only
     * clear loading.
     */
    private fun onLearningPathSectionEventResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading, then shows the Throwable.
     */
    private fun onLearningPathSectionEventError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * Same shape as the other section fetches, using the section-course calls.
     */
    fun fetchLearningPathSectionCourses(learningPathId: Int, sectionId: Int, scheduleType: Int, itemId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // 0 selects the plain section-course endpoint; any other scheduleType selects the schedule
        // one.
        val observable = if (scheduleType == 0)
            dataManager.callLearningPathSectionCourseDependency(learningPathId, sectionId, itemId)
        else
            dataManager.callLearningPathScheduleSectionCourseDependency(learningPathId, sectionId, itemId)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathSectionCourseResponse(this, response)
            }, {
                error -> onLearningPathSectionCourseError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Success shows the list or an empty one; error codes go to showMessageRes unchanged.
     */
    private fun onLearningPathSectionCourseResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading, then shows the Throwable.
     */
    private fun onLearningPathSectionCourseError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * Takes both eventId and programEventId instead of one itemId, and forwards them after
     * learningPathId and sectionId, with eventId first.
     */
    fun fetchLearningPathSectionEventProgramEvents(learningPathId: Int, sectionId: Int, scheduleType: Int, eventId: Int, programEventId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // 0 selects the plain endpoint; any other scheduleType selects the schedule variant with
        // the same four arguments.
        val observable = if (scheduleType == 0)
            dataManager.callLearningPathSectionEventProgramEventDependency(learningPathId, sectionId, eventId, programEventId)
        else
            dataManager.callLearningPathScheduleSectionEventProgramEventDependency(learningPathId, sectionId, eventId, programEventId)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathSectionEventProgramEventResponse(this, response)
            }, {
                error -> onLearningPathSectionEventProgramEventError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Same handling as the other response handlers, for program-event results.
     */
    private fun onLearningPathSectionEventProgramEventResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading, then shows the Throwable.
     */
    private fun onLearningPathSectionEventProgramEventError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * Same shape as the other section fetches, using the section-exam calls.
     */
    fun fetchLearningPathSectionExams(learningPathId: Int, sectionId: Int, scheduleType: Int, itemId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // 0 selects the plain section-exam endpoint; any other scheduleType selects the schedule
        // one.
        val observable = if (scheduleType == 0)
            dataManager.callLearningPathSectionExamDependency(learningPathId, sectionId, itemId)
        else
            dataManager.callLearningPathScheduleSectionExamDependency(learningPathId, sectionId, itemId)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathSectionExamResponse(this, response)
            }, {
                error -> onLearningPathSectionExamError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Success shows the list or an empty one; error codes go to showMessageRes unchanged.
     */
    private fun onLearningPathSectionExamResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading, then shows the Throwable.
     */
    private fun onLearningPathSectionExamError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * Same shape as the other section fetches, using the section-survey calls.
     */
    fun fetchLearningPathSectionSurveys(learningPathId: Int, sectionId: Int, scheduleType: Int, itemId: Int) {
        getView()?.showLoading()
        checkViewAttached()
        // 0 selects the plain section-survey endpoint; any other scheduleType selects the schedule
        // one.
        val observable = if (scheduleType == 0)
            dataManager.callLearningPathSectionSurveyDependency(learningPathId, sectionId, itemId)
        else
            dataManager.callLearningPathScheduleSectionSurveyDependency(learningPathId, sectionId, itemId)
        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                response -> onLearningPathSectionSurveyResponse(this, response)
            }, {
                error -> onLearningPathSectionSurveyError(this, error)
            })
        addDisposable(disposable)
    }

    /**
     * Same success, error and fall-through handling as every other response handler here.
     */
    private fun onLearningPathSectionSurveyResponse(presenter: DependencyPresenter, response: Response<*>) {
        presenter.getView()?.hideLoading()

        when (response.code()) {
            in ServiceResult.success -> {
                presenter.getView()?.showDependencies((response.body() as ArrayList<Dependency>?) ?: ArrayList())
            }
            in ServiceResult.error -> {
                presenter.getView()?.showMessageRes(response.code())
            }
        }
    }

    /**
     * Hides loading, then shows the Throwable.
     */
    private fun onLearningPathSectionSurveyError(presenter: DependencyPresenter, error: Throwable) {
        presenter.getView()?.hideLoading()
        presenter.getView()?.showError(error)
    }

    /**
     * Forwards to the view without inspecting any loaded list, so the caller decides when the
     * empty state applies.
     */
    fun notifyEmptyState() { getView()?.showEmptyState() }

    /**
     * Forwards to the view only; no request is repeated here, so a retry has to call a fetch
     * method again.
     */
    fun notifyRetryState() { getView()?.showRetryState() }

    /**
     * Hands the view the same DataManager this presenter sends its calls through; with no view
     * attached, the safe call skips it.
     */
    fun notifyDataManagerReady() { getView()?.bindDataManager(dataManager) }

}
