/*
 * Callbacks the news list presenter drives: the fetched page, the data manager handed over on
 * request, and an empty state.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface NewsUpdateListView : MvpView {
    fun showNewsUpdateList(baseResponseList: BaseResponseList)

    fun provideDataManager(dataManager: DataManager)

    fun showEmptyState()
}
