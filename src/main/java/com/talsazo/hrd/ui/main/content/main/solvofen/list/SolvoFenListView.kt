/*
 * Contract the list presenter drives: it shows an empty state, takes the DataManager and renders a
 * fetched BaseResponseList.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SolvoFenListView : MvpView {
    fun showEmptyState()

    fun setDataManager(dataManager: DataManager)

    fun showSolvoFenList(solvoFenList: BaseResponseList)
}
