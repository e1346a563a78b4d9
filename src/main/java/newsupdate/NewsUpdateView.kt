/*
 * Callbacks NewsUpdatePresenter uses to deliver a loaded update, a loading state and the data
 * manager.
 */
package newsupdate

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.ui.base.mvp.MvpView

interface NewsUpdateView : MvpView {
    fun showNewsUpdate(newsUpdate: NewsUpdate)

    fun showLoadingView()

    fun showDataManager(dataManager: DataManager)
}
