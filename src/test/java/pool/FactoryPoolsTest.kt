/*
 * Tests pools that hand out released objects before making new ones through a factory. The cases
 * are a bounded pool of one, a list pool that gives lists back empty and refuses releases beyond
 * its size, and a second release of the same object, which throws.
 */
package pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FactoryPoolsTest {
    class Item : FactoryPools.Poolable {
        /**
         * CollectionFilters serves as the state object that the pool reads through getPoolState.
         */
        private val state = CollectionFilters()
        override fun getPoolState() = state
    }

    @Test
    fun boundedPoolHandsBackReleasedObjectsAndCreatesWhenEmpty() {
        var created = 0
        val pool = FactoryPools.createBoundedPool(1) { created++; Item() }
        val first = pool.acquire()!!
        assertTrue(pool.release(first))
        assertSame(first, pool.acquire()!!)
        // The pool is empty again, so the factory runs a second time, which is why created ends at
        // 2.
        assertNotSame(first, pool.acquire()!!)
        assertEquals(2, created)
    }

    @Test
    fun listsComeBackEmptyAndAFullPoolRefusesMore() {
        val pool = FactoryPools.createListPool<String>(1)
        val list = pool.acquire()!!.apply { add("a") }
        assertTrue(pool.release(list))
        // The one slot is already taken by list, so this second release is refused with false.
        assertTrue(!pool.release(ArrayList()))
        assertTrue(pool.acquire()!!.isEmpty())
    }

    @Test(expected = IllegalStateException::class)
    fun releasingTheSameObjectTwiceFails() {
        val pool = FactoryPools.createDefaultListPool<String>()
        val list = pool.acquire()!!
        pool.release(list)
        pool.release(list)
    }
}
