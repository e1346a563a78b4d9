/*
 * Contract the presenter drives: toolbar setup, header colouring with its DataManager, and
 * delivery of results.
 */
package com.talsazo.hrd.ui.main.contentprovider.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ContentProviderListView : MvpView {

    fun setupToolbar()

    fun applyToolbarColor(dataManager: DataManager)

    fun showResults(responseList: BaseResponseList)

}
