package app.ui.helpers

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/** Sets the typeface style (Typeface.BOLD, ITALIC...) and the text colour from a colour resource. */
fun TextView.applyStyle(style: Int, @ColorRes colorRes: Int) {
    setTypeface(typeface, style)
    setTextColorRes(colorRes)
}

/** Sets the typeface style and the text colour from a "#RRGGBB" string. */
fun TextView.applyStyleColor(style: Int, color: String) {
    setTypeface(typeface, style)
    setTextColor(color)
}

/**
 * Fills the background with a gradient: [orientation] indexes GradientDrawable.Orientation, and
 * [colorsStr] holds one colour or several separated by commas. A shaped background keeps its shape.
 */
fun View.setGradientBackground(orientation: Int, colorsStr: String) {
    val colors = colorsStr.split(",").map { Color.parseColor(it.trim()) }
    val drawable = background?.mutate() as? GradientDrawable ?: GradientDrawable()
    drawable.orientation = GradientDrawable.Orientation.values()[orientation]
    drawable.colors = (if (colors.size > 1) colors else colors + colors).toIntArray()
    background = drawable
}

fun setGradientBackground(view: View, orientation: Int, colorsStr: String) = view.setGradientBackground(orientation, colorsStr)
