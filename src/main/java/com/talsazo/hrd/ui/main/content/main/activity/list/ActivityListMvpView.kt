/*
 * Declares the screen callbacks the list presenter drives: hiding the empty state, showing a
 * loaded list response, and showing categories.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ActivityListMvpView : MvpView {

    fun hideEmptyState()

    fun showContent(content: BaseResponseList)

    fun showCategories(dataManager: DataManager)

}
