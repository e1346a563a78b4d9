/*
 * Starts checklist and transcript downloads and saves what the server returns to a file. Every
 * public method follows the same path. It builds a DownloadingDialog and shows it with this
 * presenter, then subscribes to one DataManager call whose work runs on the IO scheduler and whose
 * results arrive on the Android main thread. On success it clears the base class's downloading
 * flag and passes the result, with the caller's file name, to saveToDisk; on failure it hands the
 * error to the view. Each subscription goes to addDisposable, and the dialog, context, flag, view
 * and saving all belong to the DownloadPresenter base class.
 */
package app.download

import app.milevik.adapter.DownloadPresenter
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Adds only request starters to DownloadPresenter. The methods differ just in which DataManager
 * call they subscribe to and which ids they forward to it.
 */
class ChecklistDownloadPresenter : DownloadPresenter() {

    /** The DataManager the base class holds, under the name this presenter reads. */
    private val dataManager: DataManager
        get() = mDataManager

    /**
     * Fetches by public id and execution id. The dialog is created and shown before the
     * subscription is made, so it is already on screen when the request begins.
     */
    fun downloadSolvoFenChecklist(publicId: Int, executionId: Int, fileName: String) {
        // The dialog field is overwritten on every call, so a second download started while one is
        // running leaves the base class holding only the newest dialog.
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        // subscribeOn moves the request off the main thread, and observeOn brings both callbacks
        // back to the main thread, where the view and the dialog may be touched.
        val disposable = dataManager.callSolvoFenDownloadUploadDetail(publicId, executionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The flag is cleared before saveToDisk runs, so the base class already sees the
                // transfer as finished while the result is being written.
                downloading = false
                saveToDisk(it, fileName)
            }, {
                // Because of the safe call, the error is dropped with no message when no view is
                // attached.
                mvpView?.showError(it)
            })
        // The subscription is handed to the base class rather than kept here, so this method holds
        // no reference to it once it returns.
        addDisposable(disposable)
    }

    fun downloadActivityChecklist(activityId: Int, uploadId: Int, executionId: Int, fileName: String) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)

        val disposable = dataManager.callActivityChecklistDownloadUploadDetail(activityId, uploadId, executionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }

    fun downloadOnboardSectionActivityChecklist(
        onboardId: Int,
        sectionId: Int,
        activityId: Int,
        uploadId: Int,
        executionId: Int,
        fileName: String
    ) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)

        val disposable = dataManager.callOnboardSectionActivityChecklistDownloadUploadDetail(onboardId, sectionId, activityId, uploadId, executionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }

    fun downloadOnboardCourseSectionActivityChecklist(
        onboardId: Int,
        courseId: Int,
        sectionId: Int,
        courseSectionId: Int,
        activityId: Int,
        uploadId: Int,
        executionId: Int,
        fileName: String
    ) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)

        val disposable = dataManager.callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
            onboardId, courseId, sectionId, courseSectionId, activityId, uploadId, executionId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }

    fun downloadCourseSectionActivityChecklist(
        learningId: Int,
        sectionId: Int,
        activityId: Int,
        uploadId: Int,
        executionId: Int,
        fileName: String
    ) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)

        val disposable = dataManager.callCourseSectionActivityChecklistDownloadUploadDetail(
            learningId, sectionId, activityId, uploadId, executionId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }

    fun downloadLearningPathSectionActivityChecklist(
        learningId: Int,
        sectionId: Int,
        sectionType: Int,
        activityId: Int,
        uploadId: Int,
        executionId: Int,
        fileName: String
    ) {
        // Any non-zero section type goes to the schedule endpoint
        val call = if (sectionType == 0) {
            // For example, sectionType 0 reads the plain section endpoint, while 1 or -1 both read
            // the schedule endpoint with the same five ids.
            dataManager.callLearningPathSectionActivityChecklistDownloadUploadDetail(learningId, sectionId, activityId, uploadId, executionId)
        } else {
            dataManager.callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(learningId, sectionId, activityId, uploadId, executionId)
        }

        // Unlike the other methods, the request is chosen before the dialog is created, but the
        // subscription still starts only after the dialog is shown.
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }

    fun downloadLearningPathCourseSectionActivityChecklist(
        learningId: Int,
        courseId: Int,
        sectionType: Int,
        sectionId: Int,
        courseSectionId: Int,
        activityId: Int,
        uploadId: Int,
        executionId: Int,
        fileName: String
    ) {
        // Any non-zero section type goes to the schedule endpoint
        val call = if (sectionType == 0) {
            // This is the same split as the learning path section method, with courseId and
            // courseSectionId also forwarded. sectionType only picks the endpoint and is never
            // sent itself.
            dataManager.callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(learningId, courseId, sectionId, courseSectionId, activityId, uploadId, executionId)
        } else {
            dataManager.callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(learningId, courseId, sectionId, courseSectionId, activityId, uploadId, executionId)
        }
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        val disposable = call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }

    /**
     * Both dates are forwarded as strings without being parsed here, and a null typeReport is
     * passed on unchanged to the DataManager call.
     */
    fun downloadLearningHistoryTranscript(dateStart: String, dateEnd: String, typeReport: Int?, fileName: String) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.show(this)
        val disposable = dataManager.callLearningHistoryTranscriptReport(dateStart, dateEnd, typeReport)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                downloading = false
                saveToDisk(it, fileName)
            }, {
                mvpView?.showError(it)
            })
        addDisposable(disposable)
    }
}
