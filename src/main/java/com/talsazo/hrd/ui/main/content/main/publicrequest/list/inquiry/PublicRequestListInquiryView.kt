package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.ui.base.mvp.MvpView

interface PublicRequestListInquiryView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun showEmptyView()
    fun showLoading18()
    fun hideLoading20()
    fun showError()
    fun showRetry()
    fun showRequestList(requestList: BaseResponseList, name_label: Status)

    /**
     * Each index picks a position in its matching list. Districts arrive only as an index, with no
     * list of their own.
     */
    fun showLocations(
        provinceIndex: Int,
        cityIndex: Int,
        districtIndex: Int,
        provinces: ArrayList<Location>,
        cities: ArrayList<Location>
    )
    fun onRefreshDone()
}
