package com.talsazo.hrd.ui.main.menu.more

import android.app.Activity
import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talsazo.blcp.R
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.withText
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.MainActivity
import java.io.File
import org.robolectric.RuntimeEnvironment

/**
 * Test helper: logs the seeded account in, saves the config and dictionary of stubs/seed the way
 * the splash screen does (plus the given config entries), starts Main as login does and opens a
 * tab once the profile came.
 */
object MainTabs {
    lateinit var dataManager: DataManager

    fun login(config: String = ""): DataManager {
        val seed = JsonParser.parseString(File(StartChain.SEED).readText()).asJsonObject["documents"].asJsonObject
        val saved = seed["config"].asJsonObject
        if (config.isNotEmpty()) JsonParser.parseString("{$config}").asJsonObject.entrySet()
            .forEach { saved["config_dict"].asJsonObject.add(it.key, JsonObject().apply { add("value", it.value) }) }
        dataManager = SessionLogin.login()
        dataManager.saveUserId(1)
        dataManager.saveConfigJson(saved.toString())
        dataManager.saveDict(seed["dict/android"].toString())
        return dataManager
    }

    /** Main after login; tab 0 stays on Home. */
    fun open(tab: Int, config: String = ""): MainActivity {
        login(config)
        val main = StartChain.launch(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) as MainActivity
        check(StartChain.until { main.supportFragmentManager.findFragmentById(R.id.mainContainer) != null })
        if (tab != 0) main.findViewById<View>(tab).performClick()
        return main
    }

    /** Taps the shown row holding this text (its nearest clickable ancestor); false when none shows it. */
    fun Activity.tap(text: String): Boolean = window.decorView.withText(text)?.let { v ->
        var row: View = v
        while (!row.isClickable && row.parent is View) row = row.parent as View
        row.performClick()
    } ?: false
}
