/*
 * Token has no fields or members, so equality falls back to identity.
 */
package com.talsazo.hrd.data.model.response.success.account

class Token
