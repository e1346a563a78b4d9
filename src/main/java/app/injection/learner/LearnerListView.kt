/*
 * Contract that LearnerListPresenter drives: a page of learners, loading and empty states, hiding
 * the content, and receiving the shared DataManager.
 */
package app.injection.learner

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearnerListView: MvpView{
    fun showLearners(data: BaseResponseList)
    override fun showLoading()
    override fun hideLoading()
    fun hideEmptyView()
    fun showEmptyView()
    fun hideContent()
    fun setDataManager(dataManager: DataManager)
}
