/*
 * Nested configuration data: client and redirect strings, account mode, two Booleans that default
 * to false, and a list of authorities.
 */
package com.talsazo.hrd.data.model.request

data class MsalRequest(
    val client_id: String? = null,
    val authorization_user_agent: String? = null,
    val redirect_uri: String? = null,
    val account_mode: String? = null,
    val broker_redirect_uri_registered: Boolean = false,
    val shared_device_mode_supported: Boolean = false,
    val authorities: List<Authorities>? = null
) {
    /**
     * Each authority pairs a type with an Audience that holds its own type and tenant_id.
     */
    data class Authorities(
        val type: String? = null,
        val audience: Audience? = null
    ) {
        data class Audience(
            val type: String? = null,
            val tenant_id: String? = null
        )
    }
}
