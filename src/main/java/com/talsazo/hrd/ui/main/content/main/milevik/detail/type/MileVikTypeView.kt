/*
 * Declares the callbacks a presenter uses to hand its screen a class program list and the
 * DataManager.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface MileVikTypeView : MvpView {
    fun showClassPrograms(mBaseResponse: BaseResponseList)
    fun setDataManager(mDataManager: DataManager)
}
