/*
 * Contract the presenter drives, adding the explore list display and toolbar setup to MvpView.
 */
package app.explore.adapter

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExploreView : MvpView {
  fun showExploreList(
    exploreList: List<Explore>,
    contentCount: Int
  )

  fun initToolbar(dataManager: DataManager)

  fun updateToolbarTitle()
}
