package app.hrd.ui

import com.talsazo.hrd.data.DataManager
import okhttp3.Headers

/**
 * The session id the web materials (web link, SCORM) hand to their WebView: the sessionid cookie
 * a response sets, else the one the data manager has kept.
 */
object DeviceIdProvider {

    fun getDeviceId(headers: Headers, dataManager: DataManager): String {
        val cookie = headers.values("Set-Cookie").map { it.substringBefore(';').trim() }
            .lastOrNull { it.startsWith("sessionid=") }
        return cookie?.substringAfter('=') ?: dataManager.sessionId
    }
}
