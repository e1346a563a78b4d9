/*
 * Immutable value pairing a gate keeper name with its boolean setting.
 */
package app.gatekeeper

data class GateKeeper(val name: String, val value: Boolean)
