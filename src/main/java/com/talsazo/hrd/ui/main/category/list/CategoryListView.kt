/*
 * Callbacks the category list presenter makes on its fragment for results, data manager and
 * toolbar.
 */
package com.talsazo.hrd.ui.main.category.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CategoryListView : MvpView {
    fun showResults(response: BaseResponseList)
    fun initDataManager(dataManager: DataManager)
    fun setupToolbar()
}
