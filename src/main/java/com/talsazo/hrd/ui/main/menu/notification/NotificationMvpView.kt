/*
 * Contract the notification presenter drives: show a page of notifications, clear them, show an
 * empty state, or accept the DataManager.
 */
package com.talsazo.hrd.ui.main.menu.notification

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface NotificationMvpView : MvpView {

    fun showNotifications(response: BaseResponseList)

    fun setDataManager(dataManager: DataManager)

    fun clearNotifications()

    fun showEmptyState()

}
