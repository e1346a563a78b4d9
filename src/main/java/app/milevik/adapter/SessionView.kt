/*
 * Callbacks reporting a loaded session, a session count, or no sessions.
 */
package app.milevik.adapter

import com.talsazo.hrd.data.model.response.success.classes.Session

interface SessionView {
    fun onSessionLoaded(session: Session?)
    fun onSessionCount(size: Int)
    fun onSessionsEmpty()
}
