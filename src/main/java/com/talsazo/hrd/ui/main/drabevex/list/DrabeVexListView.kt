/*
 * Adds the callbacks the presenter needs beyond MvpView: delivering a loaded page, and header and
 * toolbar setup.
 */
package com.talsazo.hrd.ui.main.drabevex.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface DrabeVexListView : MvpView {

    fun onResultsLoaded(baseResponseList: BaseResponseList)

    fun applyHeaderColor(dataManager: DataManager)

    fun setupToolbarTitle()

}
