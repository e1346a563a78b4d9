/*
 * Applies the stored locale to a context through LocaleHelper, allowing only Thai or English.
 */
package com.talsazo.hrd.util

import android.content.Context
import app.hrd.ui.LocaleHelper
import com.talsazo.hrd.data.DataManager

class LanguageSwitcher(private val dataManager: DataManager) {

    fun applyLocale(context: Context) {
        val locale = dataManager.locale

        // Any stored value other than exactly "th" selects English.
        if (locale == "th") {
            LocaleHelper.setLanguage(context, "th")
        } else {
            LocaleHelper.setLanguage(context, "en")
        }
    }
}
