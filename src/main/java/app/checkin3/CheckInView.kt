package app.checkin3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CheckInView : MvpView {
    fun onDataManagerReady(dataManager: DataManager)

    fun showCheckInPage()

    fun hideCheckInPage()

    /**
     * The presenter calls this before the multiple check-in request. hideLoading32 is called on
     * both its success and its error path.
     */
    fun showLoading33()

    fun hideLoading32()

    fun showCheckInResult(checkInList: List<CheckIn.CheckInList>, popup: String, dateCheckin: String)

    fun showErrorMessage(message: String)
}
