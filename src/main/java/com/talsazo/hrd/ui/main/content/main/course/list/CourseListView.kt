/*
 * Defines the callbacks the course list presenter makes on its screen: the DataManager handoff,
 * the empty state and each loaded list.
 */
package com.talsazo.hrd.ui.main.content.main.course.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CourseListView: MvpView {
    fun onDataManagerReady(dataManager: DataManager)
    fun displayEmptyState()
    fun onCourseListLoaded(response: BaseResponseList)
}
