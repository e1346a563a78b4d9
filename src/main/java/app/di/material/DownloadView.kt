/*
 * View contract that adds showing a saved file to MvpView.
 */
package app.di.material

import com.talsazo.hrd.ui.base.mvp.MvpView
import java.io.File

interface DownloadView : MvpView {
    fun showFile(file: File)

}
