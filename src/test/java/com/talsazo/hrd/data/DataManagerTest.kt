/*
 * Checks that DataManager turns a saved config JSON into typed settings and looks words up in a
 * saved dictionary. Both tests use one DataManager over a named SharedPreferences file, so each
 * saved value goes through the same store its getters read.
 */
package com.talsazo.hrd.data

import android.content.Context
import com.talsazo.hrd.data.remote.ServicesFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("test-prefs", Context.MODE_PRIVATE)
    /**
     * The services are built only to satisfy the constructor; neither test makes a network call.
     */
    private val dataManager = DataManager(ServicesFactory.provideServices(app, prefs), SharedPrefsHelper(prefs))

    @Test
    fun savedConfigEntriesBecomeTheSettings() {
        // Each setting sits under config_dict wrapped in {"value": ...}, and the values cover a
        // string, a boolean, a number and a list, so each getter is checked against its own type.
        dataManager.saveConfigJson("""{"dict_last_datetime_update":"d1","config_dict":{
            "primary_color":{"value":"#123456"},"config-explore-is-enable":{"value":true},
            "limit_upload_file_size":{"value":5000000},"library_dashboard_list":{"value":["session"]}}}""")

        assertEquals("#123456", dataManager.primaryColor)
        assertTrue(dataManager.configExploreisEnable)
        assertEquals(5000000, dataManager.limitUploadFileSize)
        assertEquals(listOf("session"), dataManager.libraryDashboardList)
    }

    @Test
    fun dictionaryGivesTheServerTextOrTheKey() {
        dataManager.saveDict("""{"ok":"OK!"}""")

        assertEquals("OK!", dataManager.getDict("ok"))
        // A key missing from the dictionary comes back unchanged, so "close" returns "close".
        assertEquals("close", dataManager.getDict("close"))
    }
}
