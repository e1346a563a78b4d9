/*
 * Parses an HTML string into a styled Spanned through HtmlCompat in its legacy mode.
 */
package com.talsazo.hrd.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

object HtmlHelper {

    fun toSpanned(html: String): Spanned {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

}
