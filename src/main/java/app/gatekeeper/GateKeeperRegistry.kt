/*
 * Stores gate keeper sets per app ID in nested concurrent maps. setGateKeepers replaces an app's
 * whole set, and getGateKeepers returns a copied list.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRegistry {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns null for an unknown app ID. The list is a fresh copy, so callers can edit it
        // without changing the registry.
        return gateKeepersByApp[appId]?.let { appGateKeepers ->
            ArrayList<GateKeeper>(appGateKeepers.size).also { gateKeeperList ->
                appGateKeepers.forEach { entry ->
                    gateKeeperList.add(entry.value)
                }
            }
        }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // The inner map is filled before it is swapped in, so readers see either the old set or
        // the new one. A repeated name keeps its last entry.
        val appGateKeepers = ConcurrentHashMap<String, GateKeeper>()
        gateKeeperList.forEach { gateKeeper ->
            appGateKeepers[gateKeeper.name] = gateKeeper
        }
        gateKeepersByApp[appId] = appGateKeepers
    }
}
