/*
 * Holds one QR code string, empty rather than null by default.
 */
package com.talsazo.hrd.data.model.response.base

data class BaseQrCode(
    val qr_code: String = ""
)
