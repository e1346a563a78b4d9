/*
 * Callbacks the presenter makes on its view for theming, the toolbar, the progress dialog and
 * delivery of each loaded page.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SolvoFenListView: MvpView {

    fun applyTheme(mDataManager: DataManager)
    fun setupToolbar()
    fun checkViewAttached()
    fun disposeAll()
    fun detachView()

    fun onListLoaded(mBaseResponseList: BaseResponseList)
}
