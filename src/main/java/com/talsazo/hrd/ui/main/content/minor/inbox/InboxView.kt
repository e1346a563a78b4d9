/*
 * Callbacks the inbox screen implements for its presenter: header styling, toolbar title,
 * empty-state and no-message text, and delivery of each loaded page.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InboxView : MvpView {

    fun applyHeaderColor(dataManager: DataManager)

    fun setupToolbarTitle()

    fun showEmptyState()

    fun showNoMessageText()

    /**
     * Parse result
     *
     * @param baseResponseList
     */
    fun onInboxLoaded(baseResponseList: BaseResponseList)
}
