/*
 * Declares the callbacks a presenter can drive on the enroll screen: lifecycle pause, QR code
 * display and its progress dialog, error and success notices, and delivery of loaded data. The
 * activity, checklist and information are always required. The public request and criteria may be
 * missing.
 */
package app.activity.detail3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.base.mvp.MvpView

interface EnrollView : MvpView {
    fun onViewPause()
    fun hideQrCodeProgressDialog()
    fun showError()
    fun showData(dataManager: DataManager)
    fun onEnrollSuccess()
    fun bindViews()
    fun loadData()
    fun showQrCode(qr2: BaseQrCode)
    /**
     * Takes the same nullable publicRequest and criteria that EnrollAdapter.initialize accepts.
     */
    fun showEnrollDetails(activity: Activity,
                          checkList: BaseCheckList,
                          information: Information,
                          publicRequest: PublicRequest?,
                          criteria: Criteria?)
}
