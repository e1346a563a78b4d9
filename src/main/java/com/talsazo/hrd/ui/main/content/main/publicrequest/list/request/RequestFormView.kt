/*
 * Callbacks the request-form presenter drives: progress and loading state, the three lists from
 * its chained location and form calls, one content list by id, and setup hooks for the data
 * manager and progress dialog.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm
import com.talsazo.hrd.ui.base.mvp.MvpView

interface RequestFormView : MvpView {

    fun showRefreshed()
    fun showContentList(responseList: BaseResponseList)
    fun showRequestForms(locations: ArrayList<Location>, extraLocations: ArrayList<Location>, requestForms: ArrayList<RequestForm>)
    fun showProgress()
    fun hideProgress()
    fun showNoData()
    fun showEmpty()
    fun initWithDataManager(dataManager: DataManager)
    fun initProgressDialog()
}
