/*
 * Contract the presenter uses to drive the More screen: header, toolbar, informative list, setup
 * steps and navigation to login after logout.
 */
package com.talsazo.hrd.ui.main.menu.more

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.ui.base.mvp.MvpView

interface MoreView : MvpView {
    fun showInformative(informativeList: List<Informative>)
    fun showHeader(dataManager: DataManager)
    fun setupToolbar()
    fun openLogin()
    fun openNewLogin()
    fun setupViews()
    fun checkNetworkAndLoad()
}
