/*
 * Checks PopHost.popTo against a recording Transformer that returns key - 1. popTo(3) gets 2 back
 * and must return true; popTo(1) gets 0 and must return false. Both keys must reach the
 * transformer, in call order.
 */
package app.nav

import app.callback.Resolver
import app.callback.Transformer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PopHostTest {
    @Test
    fun popSucceedsOnlyWhenTheTransformerPoppedSomething() {
        val depths = ArrayList<Int>()
        val host = PopHost(object : Transformer {
            override fun transform(key: Int, resolver: Resolver?): Int {
                depths.add(key)
                return key - 1
            }
        })
        assertTrue(host.popTo(3, null))
        assertFalse(host.popTo(1, null))
        assertEquals(listOf(3, 1), depths)
    }
}
