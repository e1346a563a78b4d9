/*
 * Wraps one DataManager, and both getters return that same stored instance.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.data.DataManager

class DataManagerHolder(
    private val dataManager: DataManager,
) {
    fun getDataManager(): DataManager = dataManager

    fun getDataManagerCopy(): DataManager = dataManager
}
