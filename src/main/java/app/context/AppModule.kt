/*
 * Gives the app its Application context, a Services instance and a SharedPreferences store.
 * getServices builds Services from the context and from getPreferences, so each call to it also
 * runs the preferences setup. getPreferences first clears the legacy plain preferences file if it
 * holds any entry. It then opens an encrypted preferences file protected by an AES-256-GCM master
 * key.
 */
package app.context

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.talsazo.hrd.data.remote.Services
import com.talsazo.hrd.data.remote.ServicesFactory

class AppModule(mApplication: Application) {

    val application: Application = mApplication

    fun getContext(): Context = application

    fun getServices(): Services {
        // getServices keeps no reference between calls and asks the factory again each time.
        return ServicesFactory.provideServices(getContext(), getPreferences())
    }

    fun getPreferences(): SharedPreferences {

        // Plain preferences from older versions are wiped before switching to the encrypted file
        val legacy = application.getSharedPreferences("demo-prefs", Context.MODE_PRIVATE)
        // Checking for entries first skips the write when the legacy file is already empty.
        if (!legacy.all.isEmpty()) {
            legacy.edit().clear().apply()
        }

        val masterKey = MasterKey.Builder(application, "_androidx_security_master_key_")
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // Key names use deterministic AES-256-SIV, so lookups by the same name still match. Values
        // use AES-256-GCM.
        return EncryptedSharedPreferences.create(
            application,
            "talsazo-prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
