/*
 * Callbacks QuestionPresenter calls: notifyLoading, notifyData and notifyError invoke setupViews,
 * showData and setupToolbar respectively.
 */
package app.webview

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface QuestionView : MvpView {

    fun setupToolbar()


    fun showData(dataManager: DataManager)

    fun setupViews()

}
