/*
 * Checks CustomTabsPrefetcher's static prefetch path. A URL given before any client connects must
 * not be sent. Once a client connects, one URL must cause warmup, newSession and mayLaunchUrl, in
 * that order. The session made must be handed out once by takeSession.
 */
package app.tabs.prefetch

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.support.customtabs.ICustomTabsService
import androidx.browser.customtabs.CustomTabsClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class CustomTabsPrefetcherTest {
    @Test
    fun urlsWaitForTheBrowserServiceThenAreSentToItsSession() {
        val calls = ArrayList<String>()
        // Each call is logged as its method name followed by its Uri arguments. Methods returning
        // primitive boolean, such as warmup, newSession and mayLaunchUrl, answer true, and other
        // methods return null.
        val service = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ICustomTabsService::class.java)) { _, m, args ->
            calls.add(m.name + (args?.filterIsInstance<Uri>()?.joinToString() ?: ""))
            if (m.returnType == Boolean::class.javaPrimitiveType) true else null
        } as ICustomTabsService
        val component = ComponentName("com.android.chrome", "Service")
        // The browser library builds clients only for a connected service.
        val client = CustomTabsClient::class.java
            .getDeclaredConstructor(ICustomTabsService::class.java, ComponentName::class.java, Context::class.java)
            .apply { isAccessible = true }
            .newInstance(service, component, RuntimeEnvironment.getApplication())

        CustomTabsPrefetcher.prefetchUrl(Uri.parse("https://example.com/early"))
        // The list after connecting holds only the later URL, so the early one is neither sent nor
        // replayed.
        assertEquals(emptyList<String>(), calls)

        // The connection callback is a fresh instance, while prefetchUrl and takeSession are
        // called on the class, so the connected client must reach shared state.
        CustomTabsPrefetcher().onCustomTabsServiceConnected(component, client)
        CustomTabsPrefetcher.prefetchUrl(Uri.parse("https://example.com/course"))
        assertEquals(listOf("warmup", "newSession", "mayLaunchUrlhttps://example.com/course"), calls)
        // The first take gets the session and the second gets null.
        assertNotNull(CustomTabsPrefetcher.takeSession())
        assertNull(CustomTabsPrefetcher.takeSession())
    }
}
