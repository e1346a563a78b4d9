/*
 * Loads a class detail screen through chained network calls. First comes a detail request, either
 * for a plain class or for a learning-path section or program event, scheduled or not. Its body is
 * stored as the class, and then the curriculum for the same id is requested. When gamification is
 * enabled, a criteria request follows. Results wait in the private fields between steps so one
 * showClassDetail call can receive them together. Requests subscribe on the io scheduler, handlers
 * run on the Android main thread, and each subscription goes through addDisposable so disposeAll
 * can cancel it.
 */
package app.classdetail

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.SingleSource
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassDetailPresenter(val mDataManager: DataManager) : BasePresenter<ClassDetailView>() {
    private var scheduleList: ScheduleList? = null
    /**
     * Assigned from the detail response in the flatMap step, which runs before the curriculum
     * result handler reads it.
     */
    private lateinit var mClasses: Classes
    /**
     * Filled only by a successful criteria response, and null if that body is null.
     */
    private var criteria: Criteria? = null
    /**
     * A null date_list from the curriculum becomes an empty list, so the view never receives null
     * here.
     */
    private lateinit var mSessionList: List<Curriculum.DateList>
    /**
     * A null is_display_qr_code from the curriculum is read as false.
     */
    private var displayQrCode: Boolean = false

    // Keeps the loaded class, then chains the curriculum request for the same id
    private fun onSectionDetailResponseMapped(
        id: Int,
        response: Response<*>
    ): SingleSource<Response<Curriculum>> {
        // This runs on the main thread because observeOn comes before flatMap, so the view calls
        // here are allowed. A code in neither ServiceResult set stores nothing and shows nothing.
        when (response.code()) {
            in ServiceResult.success -> {
                mClasses = response.body()!! as Classes
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }

        // Subscribed on io so the curriculum call leaves the main thread, and its response reaches
        // the pipeline's second observeOn.
        return mDataManager.callClassesCurriculumList(id)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Last step of the section chain, with id passed on so the criteria request targets the same
     * class.
     */
    private fun onSectionDetailResult(id: Int, result: Response<*>) {
        when (result.code()) {
            in ServiceResult.success -> {
                mSessionList = (result.body()!! as Curriculum).date_list ?: listOf()
                displayQrCode = (result.body()!! as Curriculum).is_display_qr_code ?: false

                // With gamification on, loading stays visible and onCriteriaResult fills the view
                // later. Otherwise the view is filled now with null criteria.
                if (mDataManager.getGamificationIsEnable())
                    fetchClassCriteria(id)
                else {
                    view?.hideLoading()
                    view?.showClassDetail(mClasses, mSessionList, scheduleList, displayQrCode, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(result.code())
                disposeAll()
            }
        }
    }

    /**
     * Receives exceptions thrown by either request in the chain, such as network failures, rather
     * than HTTP error codes.
     */
    private fun onSectionDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Same handling as the section variant, used by the program-event chain. The curriculum is
     * fetched by the event id, not by programId.
     */
    private fun onSectionProgramDetailResponseMapped(
        id: Int,
        response: Response<*>
    ): SingleSource<Response<Curriculum>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mClasses = response.body()!! as Classes
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }

        return mDataManager.callClassesCurriculumList(id)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Same outcome rules as onSectionDetailResult, for the program-event chain.
     */
    private fun onSectionProgramDetailResult(id: Int, result: Response<*>) {
        when (result.code()) {
            in ServiceResult.success -> {
                mSessionList = (result.body()!! as Curriculum).date_list ?: listOf()
                displayQrCode = (result.body()!! as Curriculum).is_display_qr_code ?: false

                if (mDataManager.getGamificationIsEnable())
                    fetchClassCriteria(id)
                else {
                    view?.hideLoading()
                    view?.showClassDetail(mClasses, mSessionList, scheduleList, displayQrCode, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(result.code())
                disposeAll()
            }
        }
    }

    private fun onSectionProgramDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onCriteriaError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Loading is hidden before branching, so both outcomes stop the indicator. On an error code
     * only a message appears and showClassDetail is not called.
     */
    private fun onCriteriaResult(result: Response<*>) {
        view?.hideLoading()

        when (result.code()) {
            in ServiceResult.success -> {
                // The cast is nullable, so a null body passes through as null criteria.
                criteria = result.body() as Criteria?
                view?.showClassDetail(mClasses, mSessionList, scheduleList, displayQrCode, criteria)
            }

            in ServiceResult.error -> {
                view?.showMessageRes(result.code())
            }
        }
    }

    /**
     * Same steps as the section variants, for the plain class chain started by fetchClassDetail.
     */
    private fun onClassDetailResponseMapped(
        id: Int,
        response: Response<*>
    ): SingleSource<Response<Curriculum>> {
        when (response.code()) {
            in ServiceResult.success -> {
                mClasses = response.body()!! as Classes
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
                disposeAll()
            }
        }

        return mDataManager.callClassesCurriculumList(id)
            .subscribeOn(Schedulers.io())
    }

    private fun onClassDetailResult(id: Int, result: Response<*>) {
        when (result.code()) {
            in ServiceResult.success -> {
                mSessionList = (result.body()!! as Curriculum).date_list ?: listOf()
                displayQrCode = (result.body()!! as Curriculum).is_display_qr_code ?: false

                if (mDataManager.getGamificationIsEnable())
                    fetchClassCriteria(id)
                else {
                    view?.hideLoading()
                    view?.showClassDetail(mClasses, mSessionList, scheduleList, displayQrCode, null)
                }
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(result.code())
                disposeAll()
            }
        }
    }

    private fun onClassDetailError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * A scheduleFlag of 0 picks the unscheduled section-event endpoint, and any other value picks
     * the scheduled one. For example, scheduleFlag 2 calls
     * callLearningPathScheduleSectionEventDetail(pathId, sectionId, id).
     */
    fun fetchLearningPathSectionDetail(id: Int, pathId: Int, sectionId: Int, scheduleFlag: Int) {
        view?.showLoading()

        checkViewAttached()

        // The first observeOn moves the flatMap handler to the main thread so it can touch the
        // view. The second brings the curriculum response, subscribed on io, back to the main
        // thread for the subscriber.
        val disposable = (if (scheduleFlag == 0)
            mDataManager.callLearningPathSectionEventDetail(pathId, sectionId, id)
        else
            mDataManager.callLearningPathScheduleSectionEventDetail(
                pathId,
                sectionId,
                id
            )).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { onSectionDetailResponseMapped(id, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSectionDetailResult(id, it)
            }, {
                onSectionDetailError(it)
            })

        // Registered so that disposeAll, called by the error branches, cancels this chain.
        addDisposable(disposable)
    }

    /**
     * Uses the same scheduleFlag rule as fetchLearningPathSectionDetail, with programId added to
     * the detail request.
     */
    fun fetchLearningPathSectionProgramDetail(
        id: Int,
        pathId: Int,
        sectionId: Int,
        scheduleFlag: Int,
        programId: Int
    ) {
        view?.showLoading()

        checkViewAttached()

        val disposable = (if (scheduleFlag == 0)
            mDataManager.callLearningPathSectionEventProgramEventDetail(
                pathId,
                sectionId,
                programId,
                id
            )
        else
            mDataManager.callLearningPathScheduleSectionEventProgramEventDetail(
                pathId,
                sectionId,
                programId,
                id
            )).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { onSectionProgramDetailResponseMapped(id, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onSectionProgramDetailResult(id, it)
            }, {
                onSectionProgramDetailError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Hides content when the view is created, before any detail has loaded.
     */
    fun onViewCreated() {
        view?.hideContent()
    }

    fun passDataManagerToView() {
        view?.showDataManager(mDataManager)
    }

    fun loadBottomView() {
        view?.showBottomView()
    }

    override fun attachView(mvpView: ClassDetailView) {
        super.attachView(mvpView)
    }

    /**
     * The second argument is always 1 here. No loading is shown, so it relies on the caller's
     * indicator, which the result handlers then hide.
     */
    fun fetchClassCriteria(id: Int) {
        checkViewAttached()

        val disposable = mDataManager.callClassCriteria(id, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onCriteriaResult(it)
            }, {
                onCriteriaError(it)
            })

        addDisposable(disposable)
    }

    /**
     * Entry for a plain class: detail, then curriculum, then criteria if gamification is on, all
     * keyed by the same id.
     */
    fun fetchClassDetail(id: Int) {
        view?.showLoading()

        checkViewAttached()

        val disposable = mDataManager.callClassesDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { onClassDetailResponseMapped(id, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onClassDetailResult(id, it)
            }, {
                onClassDetailError(it)
            })

        addDisposable(disposable)
    }

}
