/*
 * Declares what a home screen view can be told to do: set up its toolbar and progress dialog, show
 * user data, show an empty state or clear its list, show progress counts, and render upcoming,
 * past and open classes, messenger data and a QR code.
 */
package app.classes2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.ui.base.mvp.MvpView

interface HomeView : MvpView{

    fun setupClassDetailToolbar()
    fun createClassProgressDialog()
    fun showUserData(dataManager: DataManager)
    fun showEmptyState()
    fun clearList()
    fun showProgress(upcomingSize: Int,totalSize: Int)
    fun showUpcomingClasses(classes: Classes)
    fun showPastClasses(classes: Classes)
    fun showOpenClasses(classes: Classes)
    fun showMessenger(messenger: Messenger)
    fun showQrCode(qrCode: BaseQrCode)
}
