/*
 * MVP view that receives the file once a download completes.
 */
package app.milevik.adapter

import com.talsazo.hrd.ui.base.mvp.MvpView
import java.io.File

interface DownloadView : MvpView {
    fun onDownloaded(file: File)
}
