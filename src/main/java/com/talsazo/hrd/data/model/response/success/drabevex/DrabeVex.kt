/*
 * Holds a name, code, image and id as JVM fields, with hand-written getters for callers that use
 * getter calls.
 */
package com.talsazo.hrd.data.model.response.success.drabevex

data class DrabeVex(
    @JvmField val name: String? = null,
    @JvmField val code: String? = null,
    @JvmField val image: String? = null,
    @JvmField val id: Int = 0
) {
    fun getName(): String? = name
    fun getCode(): String? = code
    fun getImage(): String? = image
    fun getId(): Int = id
}
