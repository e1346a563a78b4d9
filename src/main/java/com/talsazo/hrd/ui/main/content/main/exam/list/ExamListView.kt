/*
 * These are the callbacks the exam-list presenter makes. It passes a BaseResponseList to
 * showExamList, hands its DataManager to setDataManager and calls showEmptyState on refresh.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ExamListView : MvpView {
    fun showEmptyState()
    fun setDataManager(dataManager: DataManager)
    fun showExamList(it: BaseResponseList)
    fun initPresenter()
    fun loadPage(page: Int)
    fun fetchExams()
    fun removeLoadingItem()
}
