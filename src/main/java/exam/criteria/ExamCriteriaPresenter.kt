/*
 * Loads an exam's detail through the DataManager, either as a standalone exam or as one inside a
 * learning path section, and, when gamification is enabled, chains a second request for that
 * exam's criteria before handing both to the view. Every request runs on the io scheduler,
 * delivers its result on the Android main thread and is registered with addDisposable. The fetched
 * exam is kept in mExam, which the detail loaders and loadExamCriteria share, so criteria can only
 * be shown after a detail load has succeeded. The detail loaders show the loading state, and
 * whichever callback ends the chain hides it.
 */
package exam.criteria

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExamCriteriaPresenter(val dataManager: DataManager) :
    BasePresenter<ExamCriteriaView>() {

    /**
     * Assigned only in a success branch of a detail load; reading it earlier throws
     * UninitializedPropertyAccessException, which is why loadExamCriteria is reached from those
     * branches.
     */
    private lateinit var mExam: Exam

    override fun attachView(mvpView: ExamCriteriaView) {
        super.attachView(mvpView)
    }

    /**
     * Learning Path when type is 0, otherwise Learning Path Schedule
     */
    fun loadLearningPathSectionExam(learningPathId: Int, sectionId: Int, type: Int, examId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Both endpoints feed the one subscription below, which reads only code() and body(), so
        // either choice is handled the same way from here on.
        val callApi = if (type == 0)
            dataManager.callLearningPathSectionExamDetail(learningPathId, sectionId, examId)
        else
            dataManager.callLearningPathScheduleSectionExamDetail(learningPathId, sectionId, examId)
        callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mExam = response.body()!!
                            // With gamification on, the loading state stays visible, and
                            // loadExamCriteria hides it; examId, not learningPathId, keys the
                            // criteria request.
                            if (dataManager.gamificationIsEnable)
                                loadExamCriteria(examId)
                            else {
                                view?.hideLoading()
                                view?.showCriteria(mExam, null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            // A code in neither range matches no branch, so no view method is
                            // called for it.
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    view?.hideLoading()
                    // Transport or stream failures arrive here instead of as a response code.
                    view?.showError(error)
                },
            ).apply { addDisposable(this) }
    }

    /**
     * Exam
     */
    fun loadExamDetail(id: Int) {
        view?.showLoading()
        checkViewAttached()
        // Same flow as the learning path loader, but id serves for both the detail and the
        // criteria request.
        dataManager.callExamDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            mExam = response.body()!!
                            if (dataManager.gamificationIsEnable)
                                loadExamCriteria(id)
                            else {
                                view?.hideLoading()
                                view?.showCriteria(mExam, null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    view?.hideLoading()
                    view?.showError(error)
                },
            ).apply { addDisposable(this) }
    }

    fun showCriteriaPage() {
        view?.showExamLoading()
    }

    fun showExamList() {
        // Hands the DataManager itself to the view rather than any loaded data.
        view?.showExamDetail(dataManager)
    }

    /**
     * Precondition: mExam must already be set; this method does not show loading itself and relies
     * on the caller having done so.
     */
    fun loadExamCriteria(id: Int) {
        checkViewAttached()
        dataManager.callExamCriteria(id, 1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    view?.hideLoading()
                    // Loading is hidden before the code is checked, so both the success and the
                    // error branches end with it hidden.
                    when (response.code()) {
                        in ServiceResult.success -> {
                            view?.showCriteria(mExam, response.body()!!)
                        }
                        in ServiceResult.error -> {
                            // A failed criteria request still shows the exam, with null criteria,
                            // and then the error message.
                            view?.showCriteria(mExam, null)
                            view?.showMessageRes(response.code())
                        }
                    }
                },
                { error ->
                    view?.hideLoading()
                    view?.showCriteria(mExam, null)
                    view?.showError(error)
                },
            ).apply { addDisposable(this) }
    }
}
