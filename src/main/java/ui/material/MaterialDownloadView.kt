/*
 * Lets the material download presenter give the view toolbar setup, a downloaded PDF with its
 * Content or source URL, and a DataManager.
 */
package ui.material

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.ui.base.mvp.MvpView
import java.io.File

interface MaterialDownloadView : MvpView {
    fun setupDocumentToolbar()
    fun showPdfFile(content: Content, file: File)
    fun showPdfFileFromUrl(url: String, file: File)
    fun initWithDataManager(dataManager: DataManager)
}
