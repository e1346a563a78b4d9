/*
 * Keeps the chosen language code in the default SharedPreferences and applies it to both the JVM
 * default Locale and the given Context's resources. getCurrentLanguage reads the stored code and
 * falls back to the device locale's language when none is saved. setLanguage stores a code and
 * then applies it at once.
 */
package app.hrd.ui

import android.content.Context
import android.preference.PreferenceManager
import java.util.Locale

object LocaleHelper {
    private val languageKey = "Locale.Helper.Selected.Language"

    private fun loadLanguage(context: Context, defaultLanguage: String): String? {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getString(languageKey, defaultLanguage)
    }

    private fun saveLanguage(context: Context, language: String?) {
        val editor = PreferenceManager.getDefaultSharedPreferences(context).edit()
        editor.putString(languageKey, language)
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value. A getCurrentLanguage call straight afterwards therefore sees it.
        editor.apply()
    }

    fun getCurrentLanguage(context: Context): String? {
        return this.loadLanguage(context, Locale.getDefault().language)
    }

    fun setLanguage(context: Context, language: String?) {
        this.saveLanguage(context, language)
        this.applyLocale(context, language)
    }

    private fun applyLocale(context: Context, language: String?) {
        val newLocale = Locale(language)
        Locale.setDefault(newLocale)

        val configuration = context.resources.configuration
        configuration.locale = newLocale
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}
