/*
 * Copies a Retrofit response body into a file in the public Downloads directory, updating a
 * DownloadingDialog and reporting to a DownloadView. saveToDisk runs the copy as a Single on the
 * io scheduler and handles the result on the main thread, where the downloading flag decides
 * whether onDownloaded fires. A subclass must call attach and assign dialog before saveToDisk;
 * onCancel stops a copy by closing the shared output stream.
 */
package app.milevik.adapter

import android.content.Context
import android.os.Environment
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.DataManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import io.reactivex.Single
import io.reactivex.SingleEmitter
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

open class DownloadPresenter : DownloadingDialog.CancelListener {
    protected lateinit var mvpView: DownloadView
    protected lateinit var context: Context
    protected lateinit var mDataManager: DataManager
    protected lateinit var dialog: DownloadingDialog
    protected var downloading: Boolean = false
    /**
     * Lets writeToFile tell an IOException caused by onCancel from a real failure; each saveToDisk
     * resets it.
     */
    private var cancelled = false
    protected lateinit var file: File
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun onSaveSucceeded(file: File) {
        dialog.dismissDialog()

        // writeToFile sends onSuccess for cancelled copies too, so only this flag, set when the
        // copy reached 100 percent, keeps onDownloaded from firing for them.
        if(downloading){
            downloading = false
            mvpView.onDownloaded(this.file)
        }
    }

    private fun onSaveFailed(t: Throwable) {
        dialog.dismissDialog()
        mvpView.hideLoading()
        mvpView.showError(t)
    }
 
    private fun writeToFile(response: Response<ResponseBody>, fileName: String, emitter: SingleEmitter<File>) {
        try {
            var progress = 0
            var total = 0L
            var quotient = 1
            val lastTimeMs = System.currentTimeMillis()
            // OkHttp reports -1 for an unknown length, so progress then stays 0 through the loop
            // and becomes 100 only at the end.
            val fileSize = response.body()!!.contentLength()
            file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absoluteFile, fileName)
            val fileReader = ByteArray(8192)

            try {
                inputStream = response.body()!!.byteStream()
                outputStream = FileOutputStream(file)
                var read: Int = inputStream!!.read(fileReader)

                while (read != -1) {
                    total += read;
                    // Example: 24576 bytes of a 200000-byte body give 2457600 / 200000 = 12
                    // percent; the product is a Long, so large files do not overflow it.
                    if (fileSize > 0) progress = (total * 100 / fileSize).toInt()

                    if (System.currentTimeMillis() - lastTimeMs > quotient * 1000) {
                        dialog.setProgress(progress)
                        quotient++
                    }

                    dialog.setProgress(progress)
                    downloading = false
                    outputStream?.write(fileReader, 0, read)
                    read = inputStream!!.read(fileReader)
                }
                // The whole body has been read, even when its length was not declared
                progress = 100
            } catch (exception: IOException) {
                exception.printStackTrace()
                // A write that fails because onCancel closed the stream stays silent.
                if (!cancelled) emitter.onError(exception)
            } finally {              
                // Only a download that reached 100 percent counts as finished
                if(progress == 100) {
                    dialog.setProgress(100)
                    downloading = true
                }

                // Sent even after onError; a Single keeps only its first terminal signal, so a
                // real failure still reaches onSaveFailed, while a cancelled copy arrives as a
                // success with downloading false.
                emitter.onSuccess(file)
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            emitter.onError(e)
        }
    }

    fun saveToDiskRx(response: Response<ResponseBody>, fileName: String): Single<File> =
        Single.create { e -> writeToFile(response, fileName, e) }


    var outputStream: FileOutputStream? = null
    var inputStream: InputStream? = null

    protected fun saveToDisk(response: Response<ResponseBody>, fileName: String) {
        cancelled = false
        addDisposable(
            saveToDiskRx(response, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { file: File -> onSaveSucceeded(file) },
                    { t -> onSaveFailed(t) }
                )
        )
    }

    override fun onCancel() {
        cancelled = true
        downloading = false
        outputStream?.flush()
        // Closing makes the next write in writeToFile throw, which ends the copy loop.
        outputStream?.close()
    }

   
    fun addDisposable(dis: Disposable) {
        disposables.add(dis)
    }

  
    fun attach(mvpView: DownloadView, context: Context) {
        this.mvpView = mvpView
        this.context = context
    }

   
    /**
     * A disposed composite disposes anything added later, so a saveToDisk after this has its
     * subscription disposed at once.
     */
    fun disposeAll() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

   
    fun injectDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }
}
