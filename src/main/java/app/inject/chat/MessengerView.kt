/*
 * Main-thread callbacks from the messenger presenter: the data manager, message batches with
 * instructors and a type code (2 after a posted comment, 3 for instructor-started loads and
 * polls), and progress or empty states.
 */
package app.inject.chat

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.ui.base.mvp.MvpView

interface MessengerView : MvpView {

    fun setDataManager(dataManager: DataManager)

    fun showMessages(messages: ArrayList<Message>, instructors: ArrayList<Instructor>, type: Int)

    fun showProgress()

    fun showEmptyState()


}
