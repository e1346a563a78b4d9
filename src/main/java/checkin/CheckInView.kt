/*
 * Callbacks CheckInPresenter uses beyond the base view: showing the fetched path, switching
 * between list and form, and receiving the DataManager.
 */
package checkin

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CheckInView : MvpView {

    fun showCheckInPath(checkInCheckIns: CheckInPath)
    fun showCheckInList()
    fun setDataManager(mDataManager:DataManager)
    fun hideCheckInForm()

}
