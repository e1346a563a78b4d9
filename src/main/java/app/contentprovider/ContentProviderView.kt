/*
 * The presenter calls these to display the loaded provider and its types, to show the empty or
 * error states, and to hand its DataManager onward.
 */
package app.contentprovider

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ContentProviderView : MvpView {
    fun showContentTypes(contentTypes: List<BaseContentType>)
    fun showContentProvider(contentProvider: ContentProvider)
    fun openDataManager(dataManager: DataManager)
    fun showContentError()
    fun hideContent()
}
