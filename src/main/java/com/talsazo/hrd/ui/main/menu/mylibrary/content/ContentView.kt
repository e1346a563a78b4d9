/*
 * Contract between ContentPresenter and its screen. The presenter drives loading and progress
 * indicators, content display, type and progress-group display, and the styling of progress-group
 * widgets that it passes in, and it hands over its DataManager through setDataManager.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.mylibrary.ProgressGroup
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ContentView : MvpView {
    fun showProgress()

    fun hideProgress()

    fun setDataManager(dataManager: DataManager)

    /**
     * ContentPresenter uses this with fullView, and uses showContentList instead when a
     * transaction request has no group and no status filter.
     */
    fun showContent(contentList: BaseResponseList, fullView: Boolean)

    fun showType(type: String)

    fun showTypeDetail(type: String)

    fun clearContent()

    fun showEmptyView()
    fun showContentList(contentList: BaseResponseList)

    fun showProgressGroup(progressGroup: ProgressGroup)
    fun showProgressGroupDetail(progressGroup: ProgressGroup)
    fun updateProgressGroupView(expanded: Boolean, btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom)

    fun loadSummary()

    fun loadTransactions()

    fun loadNextPage(nextPage: Int)

    fun handlePendingRemoval()

    fun resetProgressGroupView(btnProgressGroup: LinearLayout, imgProgressGroup: ImageView, tvProgressGroup: TextViewCustom, tvProgressGroupCount: TextViewCustom)
}
