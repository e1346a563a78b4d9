/*
 * Callbacks CheckInPresenter uses to pass the DataManager, open or close the check-in page, and
 * show check-in results or error text.
 */
package app.checkin3

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CheckInView : MvpView {
    fun onDataManagerReady(dataManager: DataManager)

    fun showCheckInPage()

    fun hideCheckInPage()

    fun showCheckInResult(checkInList: List<CheckIn.CheckInList>?, popup: String, dateCheckin: String?)

    fun showErrorMessage(message: String)
}
