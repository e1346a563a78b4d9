package crashreport

import android.app.Application
import android.os.Looper
import com.facebook.FacebookSdk
import com.facebook.internal.FetchedAppGateKeepersManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.URLStreamHandler
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream

/**
 * Stand-in for the Facebook Graph API, which can't be reached here. It answers the Facebook SDK's https requests in the test JVM
 * (any other host fails as it would offline): the gate keepers turned on by startSdk, and an
 * upload to the instruments edge, which is kept in [uploads] and answered with [uploadSucceeds].
 */
object FakeGraph {
    const val APP_ID = "1234"
    val uploads = CopyOnWriteArrayList<String>()
    @Volatile var uploadSucceeds = true
    @Volatile private var gateKeepers = emptyList<String>()
    private var installed = false

    /**
     * Starts the SDK with background work run at once, the given features' gate keepers on and
     * an empty report directory.
     */
    fun startSdk(autoLog: Boolean, vararg features: String) {
        synchronized(this) {
            if (!installed) {
                URL.setURLStreamHandlerFactory { if (it == "https") Handler else null }
                installed = true
            }
        }
        gateKeepers = features.toList()
        uploads.clear()
        uploadSucceeds = true
        FacebookSdk.setApplicationId(APP_ID)
        FacebookSdk.setClientToken("token")
        FacebookSdk.setExecutor { it.run() }
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication() as Application)
        FetchedAppGateKeepersManager.queryAppGateKeepers(APP_ID, true)
        FetchedAppGateKeepersManager.resetRuntimeGateKeeperCache()
        FacebookSdk.setAutoLogAppEventsEnabled(autoLog)
        idle()
        CrashReportUtils.getReportDirectory()?.listFiles()?.forEach { it.delete() }
        uploads.clear()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private object Handler : URLStreamHandler() {
        override fun openConnection(url: URL) = Connection(url)
    }

    private class Connection(url: URL) : HttpURLConnection(url) {
        private val body = ByteArrayOutputStream()

        override fun connect() {
            if (!url.host.endsWith("facebook.com")) throw UnknownHostException(url.host)
        }

        override fun disconnect() {}
        override fun usingProxy() = false
        override fun getOutputStream() = body.also { connect() }
        override fun getResponseCode() = 200.also { connect() }
        override fun getInputStream() = ByteArrayInputStream(answer().toByteArray())

        private fun answer(): String {
            connect()
            return when {
                url.path.endsWith("/instruments") -> {
                    val bytes = body.toByteArray()
                    val text = if (getRequestProperty("Content-Encoding") == "gzip") {
                        GZIPInputStream(ByteArrayInputStream(bytes)).readBytes().toString(Charsets.UTF_8)
                    } else {
                        String(bytes, Charsets.UTF_8)
                    }
                    uploads.add(URLDecoder.decode(text, "UTF-8"))
                    "{\"success\":$uploadSucceeds}"
                }
                url.path.endsWith("mobile_sdk_gk") -> gateKeepers.joinToString(",",
                    "{\"data\":[{\"gatekeepers\":[", "]}]}") { "{\"key\":\"FBSDKFeature$it\",\"value\":true}" }
                else -> "{}"
            }
        }
    }
}
