/*
 * Downloads PDF material and hands it to a view as a local file. The class, course, learning path
 * and onboarding loaders run the same two network steps: fetch the slot's Content and keep it in
 * mContent, then download mContent.url. The report and downloadPdf flows start with a download
 * directly. Every flow ends in toFileObservable, which writes the body to one shared temporary
 * file. The view then gets the file together with mContent, the passed Content or contentUrl.
 * Network and disk work run on the io scheduler, while each flatMap step and the final callbacks
 * run on the main thread so they may update the view.
 */
package ui.material

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import okhttp3.ResponseBody
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class MaterialDownloadPresenter(val dataManager: DataManager) : BasePresenter<MaterialDownloadView>() {

    override fun attachView(mvpView: MaterialDownloadView) {
        super.attachView(mvpView)
    }

    // CLASS -----------------------------------------------------------------------------------------------------------------------------

    fun downloadClassSlotDetail(id: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Each observeOn(mainThread()) moves the next flatMap or callback onto the main thread.
        // Each Single returned by a step carries its own subscribeOn(io()), so its request or file
        // write runs off the main thread. The chain goes to addDisposable so the disposeAll calls
        // in later steps can stop it.
        addDisposable(dataManager.callClassesSlotDetail(id, slotId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap { response: Response<Content> -> onClassSlotQueryResponse(response) }
                .observeOn(mainThread())
                .flatMap { response: Response<ResponseBody> -> onClassSlotFinished(response) }
                .observeOn(mainThread())
                .subscribe({ file: File -> onClassSlotFile(file) }) { error: Throwable -> onClassSlotError(error) })
    }

    /**
     * Holds the Content of the last slot fetched by any of the four slot loaders, and the file
     * callbacks show whatever a success step stored last. Because it is lateinit, reading it
     * before any success step has assigned it throws.
     */
    private lateinit var mContent: Content

    /**
     * A success code stores the slot Content; an error code shows a message for that code and ends
     * the load, as it brings no Content to download. The next step downloads mContent.url.
     */
    private fun onClassSlotQueryResponse(response: Response<Content>): Single<Response<ResponseBody>> {
        when {
            response.code() in ServiceResult.success -> {
                mContent = response.body()!!
            }
            response.code() in ServiceResult.error -> {
                view?.showMessageRes(response.code())
                view?.hideLoading()
                // Single.never emits neither a value nor an error, so neither subscribe callback
                // runs and the subscription stays open until it is disposed.
                return Single.never()
            }
        }
        // The !! requires a non-null url. A null url throws inside flatMap, and that error reaches
        // onClassSlotError through the chain.
        return dataManager.callDownloadPdf(mContent.url!!)
                .subscribeOn(io())
    }

    private fun onClassSlotFinished(response: Response<ResponseBody>): Single<File> {
        // An error code from the download hides loading and disposes the presenter's
        // subscriptions, this chain among them, so the file step still returned below is not
        // delivered. Unlike the detail step, no message is shown here.
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            disposeAll()
        }
        return toFileObservable(response)
                .subscribeOn(io())
    }

    /**
     * mContent here is the Content stored by the query step earlier in this chain.
     */
    private fun onClassSlotFile(file: File) {
        view?.hideLoading()
        view?.showPdfFile(mContent, file)
    }

    private fun onClassSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // CONTENT REPORT
    private var contentUrl = ""
    /**
     * This flow makes a single request, unlike the slot loaders: the report endpoint's own
     * response body is written to the file. The view then gets contentUrl rather than a Content.
     */
    fun requestContentReport(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(dataManager.callContentRequestReport(id)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap { response: Response<ResponseBody> -> onContentReportResponse(response) }
                .observeOn(mainThread())
                .subscribe({ file: File -> onContentReportFile(file) }) { error: Throwable -> onContentReportError(error) })
    }

    private fun onContentReportResponse(response: Response<ResponseBody>): Single<File> {
        when {
            response.code() in ServiceResult.success -> {
                // Records the URL of the request that produced this response, as OkHttp's raw
                // response reports it, so onContentReportFile can pass the file's source to the
                // view. On an error code, contentUrl keeps the value of the last successful
                // report.
                contentUrl = response.raw().request().url().toString()
            }
            response.code() in ServiceResult.error -> {
                view?.hideLoading()
                disposeAll()
            }
        }
        return toFileObservable(response)
                .subscribeOn(io())
    }

    private fun onContentReportFile(file: File) {
        view?.hideLoading()
        view?.showPdfFileFromUrl(contentUrl, file)
    }

    private fun onContentReportError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // COURSE SLOT -----------------------------------------------------------------------------------------------------------------------

    fun loadCourseSlotDetail(id: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Runs the same two-step flow as downloadClassSlotDetail against the course slot endpoint,
        // and its steps also write the shared mContent.
        addDisposable(dataManager.callCourseSlotDetail(id, slotId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap { response: Response<Content> -> onCourseSlotQueryResponse(response) }
                .observeOn(mainThread())
                .flatMap { response: Response<ResponseBody> -> onCourseSlotFinished(response) }
                .observeOn(mainThread())
                .subscribe({ file: File -> onCourseSlotFile(file) }) { error: Throwable -> onCourseSlotError(error) })
    }

    private fun onCourseSlotQueryResponse(response: Response<Content>): Single<Response<ResponseBody>> {
        when {
            response.code() in ServiceResult.success -> {
                mContent = response.body()!!
            }
            response.code() in ServiceResult.error -> {
                view?.showMessageRes(response.code())
                view?.hideLoading()
                return Single.never()
            }
        }
        return dataManager.callDownloadPdf(mContent.url!!)
                .subscribeOn(io())

    }

    private fun onCourseSlotFinished(response: Response<ResponseBody>): Single<File> {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            disposeAll()
        }
        return toFileObservable(response)
                .subscribeOn(io())
    }

    private fun onCourseSlotFile(file: File) {
        view?.hideLoading()
        view?.showPdfFile(mContent, file)
    }

    private fun onCourseSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // DOWNLOAD PDF -----------------------------------------------------------------------------------------------------------------------
    fun downloadPdf(mContent: Content) {
        view?.showLoading()
        checkViewAttached()
        // The parameter mContent shadows the field. The Content passed in is captured by the
        // subscribe lambda and handed to onPdfFile, and this flow neither reads nor writes the
        // field mContent.
        addDisposable(dataManager.callDownloadPdf(mContent.url!!)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap { response: Response<ResponseBody> -> onPdfResponse(response) }
                .observeOn(mainThread())
                .subscribe({ file: File -> onPdfFile(mContent, file) }) { error: Throwable -> onPdfError(error) })
    }

    private fun onPdfResponse(response: Response<ResponseBody>): Single<File> {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            disposeAll()
        }
        return toFileObservable(response)
                .subscribeOn(io())

    }

    private fun onPdfFile(mContent: Content, file: File) {
        view?.hideLoading()
        view?.showPdfFile(mContent, file)
    }

    private fun onPdfError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // LEARNING PATH -----------------------------------------------------------------------------------------------------------------------
    fun loadLearningPathSlotDetail(id: Int, section: Int, courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Runs the same two-step flow for a slot reached through a learning path section and
        // course; the four ids go to the detail endpoint as given.
        addDisposable(dataManager.callLearningPathSectionCourseSlotDetail(id, section, courseId, slotId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap { response: Response<Content> -> onLearningPathSlotQueryResponse(response) }
                .observeOn(mainThread())
                .flatMap { response: Response<ResponseBody> -> onLearningPathSlotFinished(response) }
                .observeOn(mainThread())
                .subscribe({ file: File -> onLearningPathSlotFile(file) })
                { error: Throwable -> onLearningPathSlotError(error) })
    }

    private fun onLearningPathSlotQueryResponse(response: Response<Content>): Single<Response<ResponseBody>> {
        when {
            response.code() in ServiceResult.success -> {
                mContent = response.body()!!
            }
            response.code() in ServiceResult.error -> {
                view?.showMessageRes(response.code())
                view?.hideLoading()
                return Single.never()
            }
        }
        return dataManager.callDownloadPdf(mContent.url!!)
                .subscribeOn(io())
    }

    private fun onLearningPathSlotFinished(response: Response<ResponseBody>): Single<File> {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            disposeAll()
        }
        return toFileObservable(response)
                .subscribeOn(io())
    }

    private fun onLearningPathSlotFile(file: File) {
        view?.hideLoading()
        view?.showPdfFile(mContent, file)
    }

    private fun onLearningPathSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // ONBOARDING -----------------------------------------------------------------------------------------------------------------------
    fun loadOnboardSlotDetail(id: Int, section: Int, courseId: Int, slotId: Int) {
        view?.showLoading()
        checkViewAttached()
        // Runs the same two-step flow for an onboarding section's course slot, again storing the
        // fetched Content in the shared mContent.
        addDisposable(dataManager.callOnboardSectionCourseSlotDetail(id, section, courseId, slotId)
                .subscribeOn(io())
                .observeOn(mainThread())
                .flatMap { response: Response<Content> -> onOnboardSlotQueryResponse(response) }
                .observeOn(mainThread())
                .flatMap { response: Response<ResponseBody> -> onOnboardSlotFinished(response) }
                .observeOn(mainThread())
                .subscribe({ file: File -> onOnboardSlotFile(file) })
                { error: Throwable -> onOnboardSlotError(error) })
    }

    private fun onOnboardSlotQueryResponse(response: Response<Content>): Single<Response<ResponseBody>> {
        when {
            response.code() in ServiceResult.success -> {
                mContent = response.body()!!
            }
            response.code() in ServiceResult.error -> {
                view?.showMessageRes(response.code())
                view?.hideLoading()
                return Single.never()
            }
        }
        return dataManager.callDownloadPdf(mContent.url!!)
                .subscribeOn(io())
    }

    private fun onOnboardSlotFinished(response: Response<ResponseBody>): Single<File> {
        if (response.code() in ServiceResult.error) {
            view?.hideLoading()
            disposeAll()
        }
        return toFileObservable(response)
                .subscribeOn(io())
    }

    private fun onOnboardSlotFile(file: File) {
        view?.hideLoading()
        view?.showPdfFile(mContent, file)
    }

    private fun onOnboardSlotError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    // RESPONSE TO FILE
    fun toFileObservable(response: Response<ResponseBody>): Single<File> = Single.create<File> { emitter ->
        writeResponseToFile(response, emitter)
    }

    // Saves the response body as material.pdf in the app's own temporary folder
    private fun writeResponseToFile(response: Response<ResponseBody>, emitter: SingleEmitter<File>) {
        try {
            // Every flow writes to this same path, so each download replaces the previous file.
            // deleteOnExit only asks the JVM to remove the file when the process exits normally.
            val pdfFile = File(File(System.getProperty("java.io.tmpdir")).absoluteFile,
                    "material.pdf")
            pdfFile.deleteOnExit()
            // A single buffer of BUFFER_SIZE bytes is reused for every read.
            val fileReader = ByteArray(BUFFER_SIZE)
            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null
            try {
                // body() must be non-null. A NullPointerException from !! is not an IOException,
                // but Single.create still passes it to the subscriber's error callback.
                inputStream = response.body()!!.byteStream()
                outputStream = FileOutputStream(pdfFile)
                // Each pass writes only the count just read, because a read may return less than
                // the buffer. For a 5000-byte body, the reads return 2048, 2048 and 904, then -1
                // ends the loop.
                var read = inputStream.read(fileReader)
                while (read != -1) {
                    outputStream.write(fileReader, 0, read)
                    read = inputStream.read(fileReader)
                }
            } catch (e: IOException) {
                // A read or write failure fails the Single (in the outer catch, once the streams
                // are closed) rather than handing on the part written.
                throw e
            } finally {
                // A failure while closing is only printed, so it does not stop the onSuccess
                // below.
                try {
                    if (null != inputStream) inputStream.close()
                    if (null != outputStream) outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Reached only when the copy finished without an IOException; the subscriber then
            // receives the file on the main thread.
            emitter.onSuccess(pdfFile)
        } catch (e: IOException) {
            e.printStackTrace()
            // An IOException from opening or copying fails the Single, and each flow routes that
            // to its own error callback and view.showError.
            emitter.onError(e)
        }
    }

    fun showLoadingView() {
        // Only asks the view to set up its document toolbar; it does not touch the loading
        // indicator.
        view?.setupDocumentToolbar()
    }

    fun passDataManager() {
        // Gives the view the same DataManager this presenter uses for every request.
        view?.initWithDataManager(dataManager)
    }

    companion object {
        /**
         * Number of bytes read per pass in writeResponseToFile.
         */
        private const val BUFFER_SIZE = 2048
    }
}
