/*
 * Checks GateKeeperRegistry: null for an app never set, a second setGateKeepers call replaces the
 * first list, and of two keepers named c the later one wins.
 */
package app.gatekeeper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GateKeeperRegistryTest {
    @Test
    fun setReplacesTheAppsGateKeepersAndTheLastDuplicateWins() {
        val registry = GateKeeperRegistry()
        assertNull(registry.getGateKeepers("app"))
        registry.setGateKeepers("app", listOf(GateKeeper("a", true), GateKeeper("b", true)))
        registry.setGateKeepers("app", listOf(GateKeeper("c", true), GateKeeper("c", false)))
        assertEquals(listOf(GateKeeper("c", false)), registry.getGateKeepers("app"))
    }
}
