/*
 * View contract that receives successful search results from SearchPresenter.
 */
package search

import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SearchView : MvpView {
    fun showSearchResults(baseSearch: BaseSearch)
}
