/*
 * Converts theme, platform and dp measurements into pixel values for layout code. Each method
 * reads the context's resources or display density at call time and keeps no state. Both margin
 * setters convert dp to pixels with the same rounding step and then write the margins back onto
 * the given view.
 */
package com.talsazo.hrd.util

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.talsazo.blcp.R

object DimensionUtils {
    /** The object itself, as callers name it (`DimensionUtils.instance`). */
    val instance get() = this


    /**
     * Resolves the theme's actionBarSize to pixels and returns half of it, or 0 when the attribute
     * does not resolve. For example, 56 dp at density 3 gives 168 px, which is returned as 84.
     */
    fun getActionBarHeight(context: Context): Int {
        val result = TypedValue()
        val height: Int = if (context.theme.resolveAttribute(R.attr.actionBarSize, result, true)) {
            TypedValue.complexToDimensionPixelSize(result.data, context.resources.displayMetrics)
        } else {
            0
        }
        return height / 2
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when
     * the dimension is absent, and the height is then 0.
     */
    fun getStatusBarHeight(context: Context): Int {
        val resourceId: Int = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    fun setMarginsDp(
        context: Context,
        params: ViewGroup.LayoutParams,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        view: View
    ) {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel: 10 dp at
        // density 2.625 is 26.25 + 0.5, which gives 26. Despite their names, the *Dp values hold
        // pixels.
        val scale = context.resources.displayMetrics.density
        val leftDp = (left * scale + 0.5f).toInt()
        val topDp = (top * scale + 0.5f).toInt()
        val rightDp = (right * scale + 0.5f).toInt()
        val bottomDp = (bottom * scale + 0.5f).toInt()

        // The cast throws ClassCastException unless params are MarginLayoutParams. Reassigning
        // layoutParams makes the view request a new layout.
        val plParams = params as ViewGroup.MarginLayoutParams
        plParams.setMargins(leftDp, topDp, rightDp, bottomDp)
        view.layoutParams = plParams
    }

    fun setItemMargins(context: Context, params: ViewGroup.LayoutParams, view: View, position: Int) {
        val scale = context.resources.displayMetrics.density

        // The first item gets an 8 dp left margin and later items 4 dp, all with 4 dp right and
        // zero top and bottom. At density 2, item 0 gets 16 px left and 8 px right.
        val leftDp = ((if (position == 0) 8 else 4) * scale + 0.5f).toInt()
        val topDp = (0 * scale + 0.5f).toInt()
        val rightDp = (4 * scale + 0.5f).toInt()
        val bottomDp = (0 * scale + 0.5f).toInt()

        val plParams = params as ViewGroup.MarginLayoutParams
        plParams.setMargins(leftDp, topDp, rightDp, bottomDp)
        view.layoutParams = plParams
    }
}
