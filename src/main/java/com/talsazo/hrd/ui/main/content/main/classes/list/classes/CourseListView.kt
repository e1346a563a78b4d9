/*
 * Declares the callbacks CourseListPresenter uses to push list results, its DataManager and an
 * empty state into the screen.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CourseListView: MvpView {
    fun showClasses(data: BaseResponseList)
    fun onDataManagerReady(dataManager: DataManager)
    fun showEmptyView()
}
