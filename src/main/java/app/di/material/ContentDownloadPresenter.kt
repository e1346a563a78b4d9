/*
 * Downloads a content file for a learning path, onboard, class or course slot and saves it to the
 * public Downloads folder while a progress dialog is shown. Each load method asks the data manager
 * for slot detail and keeps the returned Content. It then downloads that Content's url on the io
 * scheduler. The matching loaded handler opens a DownloadingDialog and hands the response to
 * saveToDisk, which streams the body into a file. setDataManager and attach must run before any
 * load because those fields are lateinit. All subscriptions share one CompositeDisposable, and the
 * dialog's cancel callback closes the output stream to stop the copy.
 */
package app.di.material

import android.content.Context
import android.os.Environment
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import io.reactivex.Single
import io.reactivex.SingleSource
import okhttp3.ResponseBody
import io.reactivex.disposables.Disposable
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ContentDownloadPresenter : DownloadingDialog.CancelListener {

    /**
     * Must be set through setDataManager before any load method, or the first access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private lateinit var context: Context
    private lateinit var mvpView: DownloadView
    /**
     * A new dialog is created for each download in the loaded handlers; the copy loop reports
     * progress to it, so it must exist before saveToDisk runs.
     */
    private lateinit var dialog: DownloadingDialog
    /**
     * Written by the fetch step and read later by the loaded handler for the file name, so
     * overlapping loads share one value.
     */
    private lateinit var content: Content
    /**
     * Target of the current copy; it is set only after the name passes the Downloads check, and it
     * is passed to showFile when done.
     */
    private lateinit var file: File
    /**
     * Holds every load and save subscription so that cancelDownload can stop them together.
     */
    private val disposables = CompositeDisposable()
    /**
     * Becomes true only when a copy reaches 100 percent; onSaveToDiskSuccess reads it to decide
     * whether to open the file.
     */
    private var openWhenDone: Boolean = false
    /**
     * Set by onCancel so that the IOException caused by closing the stream is not shown as an error.
     */
    @Volatile
    private var cancelled: Boolean = false
    /**
     * Kept as fields rather than locals so onCancel can close the output stream from the dialog
     * while the copy loop runs.
     */
    var inputStream: InputStream? = null
    var outputStream: FileOutputStream? = null

    fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
    }

    fun attach(mvpView: DownloadView, context: Context) {
        this.mvpView = mvpView
        this.context = context
    }

    // Learning Path ------------------------------------------------------------------------------

    fun loadLearningPathSection(
        learningPathId: Int,
        sectionId: Int,
        unitId: Int,
        slotId: Int
    ) {
        // The slot detail call runs on io, then flatMap starts the file download; both results
        // arrive on the main thread, and a failure in either step goes to the error handler.
        addDisposable(dataManager.callLearningPathSectionCourseSlotDetail(
            learningPathId,
            sectionId,
            unitId,
            slotId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { res -> fetchLearningPathContentFile(res) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res -> onLearningPathSectionLoaded(res) },
                { se -> showLearningPathLoadError(se) }))
    }

    // Fetch file from content url
    private fun fetchLearningPathContentFile(response: Response<*>):
            SingleSource<Response<ResponseBody>> {

        // An error code only shows a message; the chain is not stopped here, and the body is still
        // read as Content.
        if (response.code() in ServiceResult.error) {
            mvpView.showMessageRes(response.code())
        }

        content = response.body()!! as Content
        return dataManager.callDownloadFile(content.url!!).subscribeOn(Schedulers.io())
    }

    private fun onLearningPathSectionLoaded(response: Response<ResponseBody>) {
        // The dialog registers this presenter as its cancel listener before the copy starts.
        dialog = DownloadingDialog(context, dataManager)
        dialog.showDialog(this)
        openWhenDone = false
        saveToDisk(response, content.name!!)
    }

    private fun showLearningPathLoadError(error: Throwable) {
        mvpView.showError(error)
    }

    // Onboard ------------------------------------------------------------------------------------

    fun loadOnboardSection(onboardId: Int, sectionId: Int, unitId: Int, slotId: Int) {
        // Same chain as the learning path load, using the onboard slot detail call.
        addDisposable(dataManager.callOnboardSectionCourseSlotDetail(
            onboardId,
            sectionId,
            unitId,
            slotId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { res -> fetchOnboardContentFile(res) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res -> onOnboardSectionLoaded(res) },
                { se -> showOnboardLoadError(se) }))
    }

    // Fetch file from content url
    private fun fetchOnboardContentFile(response: Response<*>):
            SingleSource<Response<ResponseBody>> {

        if (response.code() in ServiceResult.error) {
            mvpView.showMessageRes(response.code())
        }

        content = response.body()!! as Content
        return dataManager.callDownloadFile(content.url!!).subscribeOn(Schedulers.io())
    }

    private fun onOnboardSectionLoaded(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.showDialog(this)
        openWhenDone = false
        saveToDisk(response, content.name!!)
    }

    private fun showOnboardLoadError(error: Throwable) {
        mvpView.showError(error)
    }

    // Save to disk -------------------------------------------------------------------------------

    fun cancelDownload() {
        // clear disposes the held subscriptions but leaves the composite usable for later loads.
        if (!disposables.isDisposed)
            disposables.clear()
    }

    /**
     * The dialog closes on every successful emission; the file opens only if the copy reached 100
     * percent.
     */
    private fun onSaveToDiskSuccess(file: File) {
        dialog.dismissDialog()
        if (openWhenDone) {
            openWhenDone = false
            mvpView.showFile(this.file)
        }
    }

    private fun saveToDisk(body: Response<ResponseBody>, name: String) {
        // Reset so that a cancel from an earlier download does not hide errors in this one.
        cancelled = false
        addDisposable(saveResponseToDisk(body, name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSaveToDiskSuccess(it) },
                { error -> onSaveToDiskError(error) }))
    }

    fun saveResponseToDisk(response: Response<ResponseBody>, fileName: String): Single<File> {
        return Single.create { emitter ->
            try {
                val startTime: Long = System.currentTimeMillis()
                var time = 1
                var fileSizeDownloaded = 0L
                // contentLength is -1 when the server sends no length; fileSize is then <= 0, and
                // progress stays 0 until the read ends.
                val fileSize = response.body()!!.contentLength()
                val path =
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile
                val target = File(
                    path,
                    fileName
                )
                // The resolved path must lie inside Downloads; a name such as "../x" resolves
                // outside it and raises an IOException, which the outer catch sends to onError.
                if (!target.canonicalPath.startsWith(path.canonicalPath + File.separator)) {
                    throw IOException("Invalid file name: $fileName")
                }
                file = target

                // Copies in 8192-byte chunks; read returns -1 at the end of the stream.
                val data = ByteArray(8192)
                var count: Int
                var progress = 0

                // A failed read or write reports an error unless the copy was cancelled
                try {
                    inputStream = response.body()!!.byteStream()
                    outputStream = FileOutputStream(file)

                    count = inputStream!!.read(data)
                    while (count != -1) {
                        fileSizeDownloaded += count
                        // Whole-number percent: 50 of 200 bytes gives 5000 / 200 = 25. Multiplying
                        // before dividing keeps the fraction, and the Long maths handles large
                        // files.
                        if (fileSize > 0) progress = (fileSizeDownloaded * 100 / fileSize).toInt()

                        // Fires at most once per elapsed second: with time at 1, a chunk read
                        // after 1000 ms updates the dialog and moves the next mark to 2000 ms.
                        if (System.currentTimeMillis() - startTime > time * 1000) {
                            dialog.setProgress(progress)
                            time++
                        }

                        dialog.setProgress(progress)
                        openWhenDone = false
                        outputStream?.write(data, 0, count)
                        count = inputStream!!.read(data)
                    }
                    // Without a content length progress cannot be computed, so a finished read counts as complete.
                    if (fileSize <= 0) progress = 100
                } catch (e: IOException) {
                    e.printStackTrace()
                    // After onCancel closes the stream, the failing write or read is expected, so
                    // no error is sent.
                    if (!cancelled) emitter.tryOnError(e)
                } finally {
                    // Only a full copy, or a finished read of unknown length, marks the file to be
                    // opened.
                    if (progress == 100) {
                        dialog.setProgress(100)
                        openWhenDone = true
                    }

                    // Emits the file after any copy attempt that gets this far, including a
                    // cancelled one.
                    emitter.onSuccess(file)

                    // Closed after emitting; the output stream may already have been closed by
                    // onCancel.
                    inputStream?.close()
                    outputStream?.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Reached for a rejected name, a failing canonicalPath, or a close that throws in
                // the finally block.
                emitter.onError(e)
            }
        }
    }

    private fun onSaveToDiskError(error: Throwable) {
        // Save errors hide loading before the error is shown, unlike the load error handlers.
        mvpView.hideLoading()
        mvpView.showError(error)
    }

    // Classes ------------------------------------------------------------------------------------

    fun loadClassesSection(classId: Int, slotId: Int) {
        // Same chain as the learning path load, using the class slot detail call with two ids.
        addDisposable(dataManager.callClassesSlotDetail(
            classId,
            slotId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { res -> fetchClassContentFile(res) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res -> onClassesSectionLoaded(res) },
                { se -> showClassesLoadError(se) }))
    }

    // Fetch file from content url
    private fun fetchClassContentFile(response: Response<*>):
            SingleSource<Response<ResponseBody>> {

        if (response.code() in ServiceResult.error) {
            mvpView.showMessageRes(response.code())
        }

        content = response.body()!! as Content
        return dataManager.callDownloadFile(content.url!!).subscribeOn(Schedulers.io())
    }

    private fun onClassesSectionLoaded(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.showDialog(this)
        openWhenDone = false
        saveToDisk(response, content.name!!)
    }

    private fun showClassesLoadError(error: Throwable) {
        mvpView.showError(error)
    }

    // Course -------------------------------------------------------------------------------------

    fun loadCourseSection(courseId: Int, unitSlotId: Int) {
        // Same chain as the learning path load, using the course slot detail call with two ids.
        addDisposable(dataManager.callCourseSlotDetail(
            courseId,
            unitSlotId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { res -> fetchCourseContentFile(res) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res -> onCourseSectionLoaded(res) },
                { se -> showCourseLoadError(se) }))
    }

    // Fetch file from content url
    private fun fetchCourseContentFile(response: Response<*>):
            SingleSource<Response<ResponseBody>> {

        if (response.code() in ServiceResult.error) {
            mvpView.showMessageRes(response.code())
        }

        content = response.body()!! as Content
        return dataManager.callDownloadFile(content.url!!).subscribeOn(Schedulers.io())
    }

    private fun onCourseSectionLoaded(response: Response<ResponseBody>) {
        dialog = DownloadingDialog(context, dataManager)
        dialog.showDialog(this)
        openWhenDone = false
        saveToDisk(response, content.name!!)
    }

    private fun showCourseLoadError(error: Throwable) {
        mvpView.showError(error)
    }

    /**
     * Stops the copy from the dialog: closing the output stream makes the next write throw, and
     * the cancelled flag keeps that exception from being reported.
     */
    override fun onCancel() {
        this.openWhenDone = false
        this.cancelled = true
        outputStream?.flush()
        outputStream?.close()
    }

    /**
     * Every subscription is tracked here so that cancelDownload can clear them all.
     */
    fun addDisposable(dis: Disposable) {
        disposables.add(dis)
    }
}
