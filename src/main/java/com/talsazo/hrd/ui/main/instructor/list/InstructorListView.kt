/*
 * Declares the callbacks that InstructorListPresenter drives: showing results, setting up the
 * toolbar and applying the theme, on top of MvpView.
 */
package com.talsazo.hrd.ui.main.instructor.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InstructorListView : MvpView {
    fun showInstructorList(mInstructorList: BaseResponseList)

    fun setupToolbar()

    fun applyTheme(mDataManager: DataManager)

}
