/*
 * A memberless reply type; Gson keeps nothing from the body.
 */
package com.talsazo.hrd.data.model.response.success.term

class TermAccept
