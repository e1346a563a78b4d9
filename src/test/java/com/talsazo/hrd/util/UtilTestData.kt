/*
 * Builds a DataManager for tests on a cleared preferences file, seeded with a server config and a
 * dictionary, so code that reads either sees the values a test chooses.
 */
package com.talsazo.hrd.util

import android.content.Context
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.remote.ServicesFactory
import org.robolectric.RuntimeEnvironment

/** A DataManager over fresh preferences, with the given server config entries and dictionary. */
fun dataManagerWith(config: Map<String, String> = emptyMap(), dict: String = "{}"): DataManager {
    val app = RuntimeEnvironment.getApplication()
    val prefs = app.getSharedPreferences("util-test", Context.MODE_PRIVATE)
    // Cleared so each call starts from empty preferences, whatever an earlier test left in the
    // same file.
    prefs.edit().clear().commit()
    val dataManager = DataManager(ServicesFactory.provideServices(app, prefs), SharedPrefsHelper(prefs))
    // Each entry becomes "key":{"value":"v"}; mapOf("a" to "1") gives
    // {"config_dict":{"a":{"value":"1"}}}.
    val entries = config.entries.joinToString(",") { "\"${it.key}\":{\"value\":\"${it.value}\"}" }
    dataManager.saveConfigJson("{\"config_dict\":{$entries}}")
    dataManager.saveDict(dict)
    return dataManager
}
