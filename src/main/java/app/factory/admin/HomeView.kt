/*
 * Callbacks that HomePresenter uses to push home data, term information and the DataManager to the
 * screen.
 */
package app.factory.admin

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.term.IsPublish
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.ui.base.mvp.MvpView

interface HomeView : MvpView {

    /**
     * newsUpdateList is empty when pinned news was skipped or its request returned an error code.
     */
    fun showHomeList(homeList: List<HomeResponse>,newsUpdateList: ArrayList<NewsUpdate>)
    fun showIsPublish(isPublish: IsPublish)
    fun passDataManager(dataManager: DataManager)
    fun showTermPopup()
    fun showTerm(term: Term)
}
