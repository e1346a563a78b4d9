/*
 * Defines the contract the learning-path list screen implements so LearningPathListPresenter can
 * drive it.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathListView : MvpView {

    fun setDataManager(dataManager: DataManager)

    fun showEmptyView()

    /**
     * Every presenter load method sends its successful response body here.
     */
    fun showLearningPathList(response: BaseResponseList)

    fun loadPresenterData()
    fun loadData()
    fun onLoadMore(page: Int)
    fun removeLoadingItem()

}
