/*
 * Checks that services built after a base URL is saved send their requests to that URL, and that
 * the session cookies from the first reply go out on later calls and are stored. A local HTTP
 * server records each request's path and Cookie header. Only its first reply sets cookies.
 */
package com.talsazo.hrd.data.remote

import android.content.Context
import com.sun.net.httpserver.HttpServer
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class ServicesFactoryTest {

    /**
     * Port 0 makes the system pick a free port, which the test reads back from server.address when
     * it builds the base URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val seen = mutableListOf<Pair<String, String?>>()

    @After
    fun stop() = server.stop(0)

    @Test
    fun callsGoToTheSavedBaseUrlAndCarryTheSessionCookies() {
        server.createContext("/") { exchange ->
            seen += exchange.requestURI.path to exchange.requestHeaders.getFirst("Cookie")
            // Only the first request gets Set-Cookie, so any cookie seen on the second request
            // must come from the client's own store.
            if (seen.size == 1) {
                exchange.responseHeaders.add("Set-Cookie", "csrftoken=tok1; Path=/")
                exchange.responseHeaders.add("Set-Cookie", "sessionid=ses1; Path=/; HttpOnly")
            }
            // A length of -1 sends a reply with no body, which is enough because the test reads
            // only the status code.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test-prefs", Context.MODE_PRIVATE)
        val dataManager = DataManager(ServicesFactory.provideServices(app, prefs), SharedPrefsHelper(prefs))
        dataManager.saveLitePackageBaseUrlPath("http://127.0.0.1:${server.address.port}/api/")
        // Built after the base URL is saved, so these calls go to the local server.
        val services = ServicesFactory.provideServices(app, prefs)

        assertEquals(200, services.callAccountSsoAuthenticate("code").blockingGet().code())
        services.callAccountOAuthAuthenticate("code", false).blockingGet()

        assertEquals("/api/account/sso/authenticate/" to null, seen[0])
        // Both cookies from the first reply come back together, in the order they were set.
        assertEquals("/api/account/oauth/validate/" to "csrftoken=tok1; sessionid=ses1", seen[1])
        // The session cookie also ends up in the stored preferences that DataManager reads.
        assertEquals("ses1", dataManager.sessionId)
    }
}
