package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Resolves colour and drawable resources for the current theme (ContextCompat under the app's names). */
object ColorResolver {
    @JvmStatic fun getColor(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic fun resolveColor(context: Context, @ColorRes colorRes: Int): Int = getColor(context, colorRes)

    @JvmStatic fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? =
        ContextCompat.getDrawable(context, drawableRes)

    @JvmStatic fun resolveDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? = getDrawable(context, drawableRes)
}
