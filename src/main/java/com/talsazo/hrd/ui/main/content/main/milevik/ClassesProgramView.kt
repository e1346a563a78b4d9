/*
 * Callbacks the presenter uses on its fragment: receiving the data manager, creating the progress
 * dialog, and getting a loaded page.
 */
package com.talsazo.hrd.ui.main.content.main.milevik

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ClassesProgramView : MvpView {

    fun setDataManager(dataManager: DataManager)

    fun showProgressDialog()

    fun onClassesLoaded(baseResponse: BaseResponseList)
}
