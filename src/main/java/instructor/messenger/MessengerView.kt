/*
 * Callbacks the presenter uses to drive the messenger screen; the loading, error and message calls
 * it also makes come from MvpView.
 */
package instructor.messenger

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.ui.base.mvp.MvpView

interface MessengerView : MvpView {
    fun showInstructors(instructors: ArrayList<Instructor>)
    fun showProgress()
    fun hideProgress()

    fun showEmptyInstructors()
    fun showEmptyMembers()

    fun showMessenger(messenger: Messenger)

    fun showDataManager(dataManager: DataManager)
}
