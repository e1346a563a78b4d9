/*
 * Declares the callbacks an MVP view implements for the public request list screen: a progress
 * dialog that is created and hidden, empty, error and retry states, delivery of a fetched list
 * with its status label, a row's location form with both location lists, and the end of a refresh.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.ui.base.mvp.MvpView

interface PublicRequestListInquiryView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun showEmptyView()
    fun initProgressDialog()
    fun hideProgressDialog()
    fun showError()
    fun showRetry()
    fun showRequestList(requestList: BaseResponseList, name_label: Status)

    /**
     * The request form of a row opens with the domestic and overseas location lists.
     */
    fun showLocationForm(
        id: Int,
        type: Int,
        position: Int,
        mLocationDomestic: ArrayList<Location>,
        mLocationOverseas: ArrayList<Location>
    )
    fun onRefreshDone()
}
