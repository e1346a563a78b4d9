/*
 * Declares the screen callbacks that MessagePresenter drives: indicator pairs, message and filter
 * results, search input, the filter panel and adapter setup from a DataManager.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.ui.base.mvp.MvpView
import java.util.ArrayList

/**
 * Presenter calls pair showProgress with hideProgress for refresh and filter loads.
 */
interface MessageView : MvpView {
    fun hideProgress()
    fun showProgress()
    /**
     * Called on the main thread for each successful page, including every five-second repeat.
     */
    fun showMessages(messages: ArrayList<Messenger>)
    fun showFilters(filters: ArrayList<Filter>)
    fun showSearchKeyword(keyword: String)
    fun clearSearchInput()
    fun showFilterPanel()
    fun hideFilterPanel()
    fun setupAdapter(dataManager: DataManager)
}
