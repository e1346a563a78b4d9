package headers

import com.talsazo.hrd.data.DataManager
import okhttp3.Headers

/**
 * Keeps what a response's headers hand the app for its next requests: the CSRF token its
 * csrftoken cookie sets becomes the one later writes send.
 */
object HeaderStore {

    fun save(headers: Headers, dataManager: DataManager) {
        headers.values("Set-Cookie").map { it.substringBefore(';').trim() }
            .lastOrNull { it.startsWith("csrftoken=") }
            ?.let { dataManager.saveCSRFToken(it.substringAfter('=')) }
    }
}
