/*
 * Contract the fragment implements so the presenter can drive its toolbar, theme and tabs.
 */
package app.mylibrary.ui

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.ui.base.mvp.MvpView

interface MyLibraryView : MvpView {
    fun setupToolbar()
    fun applyTheme(dataManager: DataManager)
    fun showContentTypes(contentTypes: List<BaseContentType>)
}
