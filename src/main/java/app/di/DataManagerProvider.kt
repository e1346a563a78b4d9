/*
 * Exposes a single getter that returns a DataManager to whoever holds it.
 */
package app.di

import com.talsazo.hrd.data.DataManager

interface DataManagerProvider {

    fun getDataManager(): DataManager
}
