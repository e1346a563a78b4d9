package com.talsazo.hrd.ui.main.content.main.exam

import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper

/**
 * Test helper for the exam and activity screens: logs the seeded account in and saves every
 * config colour (status badges and buttons paint with them), as a loaded config leaves them.
 */
object ThemedLogin {
    fun login(): DataManager {
        val dataManager = SessionLogin.login()
        val colours = SharedPrefsHelper::class.java.fields.filter { it.name.endsWith("_COLOR") }
            .joinToString(",") { """"${it.get(null)}": {"value": "#1565C0"}""" }
        dataManager.saveConfigJson("""{"config_dict": {$colours}}""")
        return dataManager
    }
}
