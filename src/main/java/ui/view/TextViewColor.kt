/*
 * Forwards a color int to TextView's own setTextColor member, which Kotlin resolves before
 * extensions.
 */
package ui.view

import android.widget.TextView

fun TextView.setTextColor(color: Int) {
    this.setTextColor(color)
}
