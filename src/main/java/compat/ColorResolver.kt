/*
 * Kotlin object whose @JvmStatic functions Java can call as ColorResolver.getColor(...) without
 * INSTANCE. Each resolve* function makes the same ContextCompat call as its get* twin, so either
 * name gives the same result.
 */
package compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Colors and drawables of the app's resources for the current theme, through ContextCompat.
 */
object ColorResolver {
    @JvmStatic fun getColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    @JvmStatic fun resolveColor(context: Context, @ColorRes resId: Int): Int = ContextCompat.getColor(context, resId)

    /**
     * Nullable because ContextCompat.getDrawable declares a nullable result.
     */
    @JvmStatic fun getDrawable(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    @JvmStatic fun resolveDrawable(context: Context, @DrawableRes resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
}
