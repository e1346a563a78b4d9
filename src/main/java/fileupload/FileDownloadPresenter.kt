/*
 * Downloads a file through DataManager and saves the response body to disk under the given file
 * name. Each download method runs its request on the io scheduler and handles the result on the
 * main thread. On success it creates and shows a DownloadingDialog, sets downloading to false and
 * passes the body to saveToDisk. On error it forwards the error to mvpView, if one is attached.
 * The download methods differ only in which DataManager call supplies the body.
 */
package fileupload

import app.milevik.adapter.DownloadPresenter
import com.talsazo.hrd.custom.dialog.custom.DownloadingDialog
import com.talsazo.hrd.data.DataManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FileDownloadPresenter : DownloadPresenter() {

    /** The DataManager the base class holds, under the name this presenter reads. */
    private val dataManager: DataManager
        get() = mDataManager

    fun downloadFileById(id: Int, fileName: String) {
    }

    fun downloadFile(url: String, fileName: String) {
        val disposable = dataManager.callDownloadFile(url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                dialog = DownloadingDialog(context, dataManager)
                // The dialog is created and shown only after the response has arrived, not when
                // the request starts.
                dialog.showDialog(this)

                // The flag is cleared before saveToDisk starts, so anything reading it during the
                // save sees false.
                downloading = false
                saveToDisk(body, fileName)
            }, { error ->
                mvpView?.showError(error)
            })
        // Registering the subscription with the base class lets that class dispose it, which stops
        // a pending request from reaching the callbacks afterwards.
        addDisposable(disposable)
    }

    fun downloadSolvoFenFile(id: Int, type: Int, fileName: String) {
        val disposable = dataManager.callSolvoFenDownloadUploadDetail(id, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                dialog = DownloadingDialog(context, dataManager)
                dialog.showDialog(this)

                downloading = false
                saveToDisk(body, fileName)
            }, { error ->
                mvpView?.showError(error)
            })
        addDisposable(disposable)
    }

    fun downloadRequestForm(id: Int, fileName: String) {
        val disposable = dataManager.callRequestFormDownload(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                dialog = DownloadingDialog(context, dataManager)
                dialog.showDialog(this)

                downloading = false
                saveToDisk(body, fileName)
            }, { error ->
                mvpView?.showError(error)
            })
        addDisposable(disposable)
    }
}
