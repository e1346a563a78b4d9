/*
 * Sets an ImageView's drawable from a resource that ColorResolver resolves against the view's
 * context.
 */
package app.ui.helpers

import android.widget.ImageView
import androidx.annotation.DrawableRes
import compat.ColorResolver

fun ImageView.setImageResource(@DrawableRes resId: Int) {
    setImageDrawable(ColorResolver.resolveDrawable(this.context, resId))
}
