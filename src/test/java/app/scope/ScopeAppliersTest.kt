/*
 * Checks two Sentry scope appliers that copy data onto an EventBuilder. ScopeApplierImpl reads the
 * client's context: its tags, extras, user and breadcrumbs. RequestScopeApplier reads the request
 * that SentryServletRequestListener holds between requestInitialized and requestDestroyed, and
 * adds nothing when no request is held. The servlet objects are dynamic proxies made by fake(),
 * and only the methods a test names answer with values.
 */
package app.scope

import io.sentry.SentryClient
import io.sentry.connection.NoopConnection
import io.sentry.context.SingletonContextManager
import io.sentry.event.BreadcrumbBuilder
import io.sentry.event.EventBuilder
import io.sentry.event.User
import io.sentry.event.interfaces.HttpInterface
import io.sentry.event.interfaces.UserInterface
import io.sentry.servlet.SentryServletRequestListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.lang.reflect.Proxy
import java.security.Principal
import java.util.Collections
import javax.servlet.ServletContext
import javax.servlet.ServletRequestEvent
import javax.servlet.http.HttpServletRequest

class ScopeAppliersTest {
    @Test
    fun contextScopeIsCopiedOntoTheEvent() {
        // The context filled below is this client's, and apply must copy each of its tag, extra,
        // user and breadcrumb onto the builder's event.
        val client = SentryClient(NoopConnection(), SingletonContextManager())
        client.context.addTag("screen", "home")
        client.context.addExtra("count", 3)
        client.context.user = User("7", "ann", "192.0.2.1", "ann@example.com")
        client.context.recordBreadcrumb(BreadcrumbBuilder().setMessage("opened").build())
        val builder = EventBuilder()
        ScopeApplierImpl(client).apply(builder)
        val event = builder.event
        assertEquals(mapOf("screen" to "home"), event.tags)
        assertEquals(3, event.extra["count"])
        assertEquals("ann", (event.sentryInterfaces[UserInterface.USER_INTERFACE] as UserInterface).username)
        assertEquals("opened", event.breadcrumbs.single().message)
    }

    /**
     * Builds a JDK dynamic proxy for interface T that passes each call's method name to answer. A
     * null answer falls back to false for a primitive boolean return, 0 for a primitive int return
     * and null otherwise, since a proxy returning null for a primitive return type throws.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: when (m.returnType) {
                Boolean::class.javaPrimitiveType -> false
                Int::class.javaPrimitiveType -> 0
                else -> null
            }
        } as T

    @Test
    fun currentServletRequestAddsRequestAndUser() {
        val builder = EventBuilder()
        RequestScopeApplier().apply(builder)
        // No request is held yet, so this first apply must add no interfaces at all.
        assertTrue(builder.event.sentryInterfaces.isEmpty())

        // Any request method not named here gets fake()'s fallback value.
        val request = fake<HttpServletRequest> {
            when (it) {
                "getRequestURL" -> StringBuffer("http://app/page")
                "getRemoteAddr" -> "192.0.2.5"
                "getUserPrincipal" -> Principal { "ann" }
                "getParameterMap" -> emptyMap<String, Array<String>>()
                "getHeaderNames" -> Collections.emptyEnumeration<String>()
                else -> null
            }
        }
        val listener = SentryServletRequestListener()
        val event = ServletRequestEvent(fake<ServletContext> { null }, request)
        // The finally pairs requestDestroyed with this call, so it runs even if apply throws.
        listener.requestInitialized(event)
        try {
            RequestScopeApplier().apply(builder)
        } finally {
            listener.requestDestroyed(event)
        }
        val interfaces = builder.event.sentryInterfaces
        assertEquals("192.0.2.5", (interfaces[HttpInterface.HTTP_INTERFACE] as HttpInterface).remoteAddr)
        // Both the user's name, from the principal, and the user's IP, from the remote address,
        // must come from the request.
        val user = interfaces[UserInterface.USER_INTERFACE] as UserInterface
        assertEquals("ann", user.username)
        assertEquals("192.0.2.5", user.ipAddress)
    }
}
