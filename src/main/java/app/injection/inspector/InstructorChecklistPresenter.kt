/*
 * Fetches the instructors attached to a checklist for one of six scopes and hands them to an
 * InstructorChecklistView. The scopes are plain activity, course section, onboard section, onboard
 * section plus course section, learning path section, and learning path section plus course
 * section. Every load method follows the same path: it shows the loading state and requests from
 * DataManager on the IO scheduler. Then, on the main thread, it hides loading and either parses
 * the result list into Instructor objects, reports the status code, or reports the Throwable.
 * Overlapping loads are not cancelled here, so whichever response arrives last decides the list
 * the view shows.
 */
package app.injection.inspector

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

/**
 * The same DataManager instance serves every network call and is also handed to the view by
 * pushDataManager.
 */
class InstructorChecklistPresenter(private val dataManager: DataManager)
    : BasePresenter<InstructorChecklistView>() {

    /**
     * Holds the body of the most recent successful response from any loader; it is assigned only
     * inside success branches, each of which reads it right after assigning, so it is never read
     * uninitialized.
     */
    private lateinit var baseResponseList: BaseResponseList

    /**
     * Only empties the view's list; it starts no request, so a load method must run afterwards to
     * fill it again.
     */
    fun handleViewReady() {
        view?.clearInstructors()
    }

    /**
     * Gives the view the same DataManager the presenter uses, so both read from one data source.
     */
    fun pushDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * Adds nothing to the base behaviour; it only delegates.
     */
    override fun attachView(mvpView: InstructorChecklistView) {
        super.attachView(mvpView)
    }

    fun loadActivityChecklist(activityId: Int, instructorId: Int) {
        // The safe call skips showLoading when no view is attached, and it runs before
        // checkViewAttached.
        view?.showLoading()
        checkViewAttached()
        // subscribeOn moves the request to the IO scheduler, and observeOn brings both callbacks
        // back to the Android main thread so the view is touched only there; the returned
        // Disposable goes to addDisposable.
        addDisposable(dataManager.callActivityChecklistInspector(activityId, instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onActivityChecklistResponse(it)},
                        { this.onActivityChecklistError(it)}))
    }

    private fun onActivityChecklistResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        // A code in neither ServiceResult.success nor ServiceResult.error falls through both
        // branches, so loading is hidden but the view gets no list and no message.
        if (response.code() in ServiceResult.success) {
            // A success code is assumed to carry a non-null body; the !! throws otherwise.
            baseResponseList = response.body()!!

            // Results arrive as raw objects; round-trip through JSON to get typed instructors
            view?.showInstructors(Gson().fromJson<List<Instructor>>(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<Instructor>>() {}.type))
        } else if (response.code() in ServiceResult.error) {
            // The raw HTTP status code, for example 404, is passed unchanged to showMessageRes.
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Retrofit delivers non-success HTTP codes through the Response above, so this path carries
     * failures such as network exceptions; RxJava never passes a null Throwable to onError, so the
     * !! holds.
     */
    private fun onActivityChecklistError(error: Throwable?) {
        view?.hideLoading()
        view?.showError(error!!)
    }

    /**
     * Same flow as loadActivityChecklist, narrowed by course and course section; the four ids are
     * forwarded to DataManager in the order given.
     */
    fun loadCourseSectionActivityChecklist(courseId: Int,
                                           courseSectionId: Int,
                                           activityId: Int,
                                           instructorId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager
            .callCourseSectionActivityChecklistInspector(courseId, courseSectionId, activityId, instructorId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.onCourseSectionActivityChecklistResponse(it) },
                { this.onCourseSectionActivityChecklistError(it) }))
    }

    /**
     * Identical to onActivityChecklistResponse; any change to parsing or status handling has to be
     * repeated in all six response handlers.
     */
    private fun onCourseSectionActivityChecklistResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            baseResponseList = response.body()!!

            // The anonymous TypeToken subclass keeps the List<Instructor> element type at runtime,
            // which Gson needs because the generic argument is erased; a results array of two
            // objects yields a list of two Instructor instances.
            view?.showInstructors(Gson().fromJson<List<Instructor>>(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<Instructor>>() {}.type))
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onCourseSectionActivityChecklistError(error: Throwable?) {
        view?.hideLoading()
        view?.showError(error!!)
    }

    // Onboard
    fun loadOnboardSectionActivityChecklist(sectionId: Int, activityId: Int, checklistId: Int, instructorId: Int) {
        // The onboard loaders add a checklistId, which the activity and course-section loaders do
        // not take.
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callOnboardSectionActivityChecklistInspector(sectionId, activityId, checklistId, instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onOnboardSectionActivityChecklistResponse(it) },
                        { this.onOnboardSectionActivityChecklistError(it) }))
    }

    private fun onOnboardSectionActivityChecklistResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            baseResponseList = response.body()!!

            view?.showInstructors(Gson().fromJson<List<Instructor>>(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<Instructor>>() {}.type))
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onOnboardSectionActivityChecklistError(error: Throwable?) {
        view?.hideLoading()
        view?.showError(error!!)
    }

    /**
     * Takes the most ids of any loader; all six are forwarded positionally, so swapping two Int
     * arguments still compiles but queries a different scope.
     */
    fun loadOnboardSectionCourseSectionActivityChecklist(sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, checklistId: Int, instructorId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callOnboardSectionCourseSectionActivityChecklistInspector(sectionId, courseId, courseSectionId, activityId, checklistId, instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onOnboardSectionCourseSectionActivityChecklistResponse(it) },
                        { this.onOnboardSectionCourseSectionActivityChecklistError(it) }))
    }

    private fun onOnboardSectionCourseSectionActivityChecklistResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            baseResponseList = response.body()!!

            view?.showInstructors(Gson().fromJson<List<Instructor>>(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<Instructor>>() {}.type))
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onOnboardSectionCourseSectionActivityChecklistError(error: Throwable?) {
        view?.hideLoading()
        view?.showError(error!!)
    }

    // Learning Path Section
    fun loadLearningPathSectionActivityChecklist(learningPathId: Int, sectionId: Int, activityId: Int, instructorId: Int) {
        // The learning path loaders take no checklistId, unlike the onboard ones.
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callLearningPathSectionActivityChecklistInspector(learningPathId, sectionId, activityId, instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onLearningPathSectionActivityChecklistResponse(it) },
                        { this.onLearningPathSectionActivityChecklistError(it) }))
    }

    private fun onLearningPathSectionActivityChecklistResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            baseResponseList = response.body()!!

            view?.showInstructors(Gson().fromJson<List<Instructor>>(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<Instructor>>() {}.type))
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    private fun onLearningPathSectionActivityChecklistError(error: Throwable?) {
        view?.hideLoading()
        view?.showError(error!!)
    }

    fun loadLearningPathSectionCourseSectionActivityChecklist(
        learningPathId: Int, sectionId: Int, courseId: Int, courseSectionId: Int, activityId: Int, instructorId: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callLearningPathSectionCourseSectionActivityChecklistInspector(
                learningPathId, sectionId, courseId, courseSectionId, activityId, instructorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onLearningPathSectionCourseSectionActivityChecklistResponse(it) },
                        { this.onLearningPathSectionCourseSectionActivityChecklistError(it) }))
    }

    /**
     * Same handling as the other five response handlers: hide loading, then list on success or
     * code on error.
     */
    private fun onLearningPathSectionCourseSectionActivityChecklistResponse(response: Response<BaseResponseList>) {
        view?.hideLoading()

        if (response.code() in ServiceResult.success) {
            baseResponseList = response.body()!!

            view?.showInstructors(Gson().fromJson<List<Instructor>>(
                    JSONArray(baseResponseList.results).toString(),
                    object : TypeToken<List<Instructor>>() {}.type))
        } else if (response.code() in ServiceResult.error) {
            view?.showMessageRes(response.code())
        }
    }

    /**
     * Mirrors the other error handlers: loading is hidden before the Throwable reaches showError.
     */
    private fun onLearningPathSectionCourseSectionActivityChecklistError(error: Throwable?) {
        view?.hideLoading()
        view?.showError(error!!)
    }
}
