/*
 * Callbacks that LiveSessionPresenter calls on the live screen. Loading, message and error display
 * come from MvpView. The Live and Session parameters are nullable, although the presenter passes
 * values it has already asserted non-null.
 */
package app.factory.live

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LiveSessionView : MvpView {
    fun showReactionSuccess()
    fun showLive(live: Live?)
    fun showSession(session: Session?, live: Live?, type: Int)
    fun showDataManager(dataManager: DataManager)
    fun showMessageSent()
    fun showRetry()
    fun showLiveInfo(live: Live?)
}
