/*
 * Supplies a fixed list of table names as a JSON array string.
 */
package com.talsazo.hrd.util

import com.google.gson.Gson

object SyncTableNames {

    /**
     * The list is serialized once when the object initializes, so each call returns the same
     * string, ["profile","content_duration",...].
     */
    private val tableNamesJson = Gson().toJson(listOf("profile", "content_duration", "transaction", "competency", "progress", "session"))

    fun getTableNamesJson(): String {
        return tableNamesJson
    }
}
