/*
 * Screen contract driven by LiveListPresenter: show an empty state, accept its DataManager, and
 * display a fetched BaseResponseList.
 */
package com.talsazo.hrd.ui.main.content.main.live.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LiveListView : MvpView {
    fun showEmptyState()

    fun setDataManager(dataManager: DataManager)

    fun showLiveList(responseList: BaseResponseList)

}
