/*
 * Declares the callbacks SearchPagePresenter uses to deliver search results and its DataManager.
 */
package com.talsazo.hrd.ui.main.search.viewpager

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SearchPageView : MvpView{
    fun showResults(response: BaseResponseList)
    fun setDataManager(dataManager: DataManager?)
}
