/*
 * Callbacks the presenter invokes on the main thread with fetched messages, poll results, the
 * shared DataManager and deleted message ids.
 */
package live.chat

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.ui.base.mvp.MvpView

interface MessengerView: MvpView {

    fun showMessengerById(messenger: BaseResponseList)

    /**
     * mode is passed through from the caller, and the presenter's rescheduled polling rounds
     * always pass 3.
     */
    fun showMessengerChunk(messengers: ArrayList<Messenger>, mode: Int)

    fun showPolledChunk(messengers: ArrayList<Messenger>, mode: Int)

    fun onDataManagerReady(dataManager: DataManager)

    fun onMessengerDeleted(messengerId: Int)
}
