/*
 * Callbacks that SearchPresenter drives: results, empty state, keyword and DataManager, beside the
 * loading and error calls inherited from MvpView.
 */
package ui.search

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SearchView : MvpView {
    fun showResults(response: BaseResponseList)
    fun showEmpty()
    fun setDataManager(dataManager: DataManager)
    fun showKeyword(keyword: String)
}
