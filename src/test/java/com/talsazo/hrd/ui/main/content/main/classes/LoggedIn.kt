package com.talsazo.hrd.ui.main.content.main.classes

import app.context.AppModule
import backend.Backend
import com.google.gson.JsonParser
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.SharedPrefsHelper
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.remote.ServicesFactory
import java.io.File
import org.robolectric.RuntimeEnvironment

/** Test helper: the sample seed's backend with the state the start chain leaves (config with its colours and these entries saved, "learner" logged in). */
object LoggedIn {
    fun backend(vararg entries: Pair<String, String>): Backend {
        val backend = StartChain.backend()
        val app = RuntimeEnvironment.getApplication()
        val prefs = AppModule(app).getPreferences()
        val dm = DataManager(ServicesFactory.provideServices(app, prefs), SharedPrefsHelper(prefs))
        val config = JsonParser.parseString(File(StartChain.SEED).readText()).asJsonObject
            .getAsJsonObject("documents").getAsJsonObject("config")
        val dict = config.getAsJsonObject("config_dict")
        // every colour the config can carry, grey where the sample seed has none
        for (f in SharedPrefsHelper::class.java.fields) if (f.name.endsWith("_COLOR") && !dict.has(f.get(null) as String))
            dict.add(f.get(null) as String, JsonParser.parseString("""{"value": "#607D8B"}"""))
        dict.add("event_session_conference_duration_check_in", JsonParser.parseString("""{"value": "15"}"""))
        for ((key, value) in entries) dict.add(key, JsonParser.parseString("""{"value": "$value"}"""))
        dm.saveConfigJson(config.toString())
        dm.callLogin(LoginRequest(username = "learner", password = "learner-pass")).blockingGet()
        return backend
    }
}
