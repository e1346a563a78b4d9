/*
 * Screen contract for ReviewListPresenter: empty and list states, plus a submit progress separate
 * from the fetch loading indicator.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ReviewListView : MvpView {
  fun initDataManager(dataManager: DataManager)
  fun showEmptyView()
  fun showReviewList()
  fun hideSubmitProgress()
  fun showSubmitProgress()
}
