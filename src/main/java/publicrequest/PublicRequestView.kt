package publicrequest

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.base.mvp.MvpView

interface PublicRequestView : MvpView {

    /**
     * A second loading indicator used by cancel, location and tab-1 progress calls. Each show is
     * paired with hideRequestProgressDialog in the same flow.
     */
    fun showRequestProgressDialog()

    fun hideRequestProgressDialog()

    fun setupToolbar()

    fun setupProgressDialog()

    fun openRequestForm(contentRequestId: Int, requestFormId: Int, questionIndex: Int, domesticLocations: ArrayList<Location>, overseasLocations: ArrayList<Location>)

    fun onDataManager(dataManager: DataManager)

    /**
     * position is the value given to updateProgressStep.
     */
    fun showProgressList(progressList: BaseResponseList, position: Int)

    fun onActionSuccess()

    fun showPublicRequest(publicRequest: PublicRequest)

}
