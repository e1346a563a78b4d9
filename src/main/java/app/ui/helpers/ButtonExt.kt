/*
 * Recolors a Button's current background drawable with an SRC_IN color filter, so the color fills
 * the drawable's shape; an unparseable color string makes parseColor throw.
 */
package app.ui.helpers

import android.graphics.Color
import android.graphics.PorterDuff
import android.widget.Button
import androidx.annotation.ColorRes
import compat.ColorResolver

fun Button.applyBackgroundTintRes(@ColorRes colorRes: Int) {
    background.setColorFilter(ColorResolver.resolveColor(context, colorRes), PorterDuff.Mode.SRC_IN)
}

fun Button.applyBackgroundTint(color: String) {
    background.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN)
}
