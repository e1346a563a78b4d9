/*
 * Gives more names to view helpers that already exist elsewhere in this package, so screens
 * written against different names reach the same background, tint, image, text-color and stroke
 * code. Four functions add logic of their own: ImageView.setTintColor(Int), applyStyle,
 * applyStyleColor and setGradientBackground. Every other function is a one-line delegation, and
 * the name does not always show where it goes; applyTextStyle, for one, draws a stroke. The
 * plain-function twins of extensions carry @JvmName so that both forms can live in the one
 * compiled ViewStyleExtKt class.
 */
package app.ui.helpers

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

// The other names under which the screens call the helpers of ViewExt.kt, ImageExt.kt and
// RecyclerViewExt.kt. Hex and String colors take the "#RRGGBB" form of the stored config.

fun View.applyBackgroundColor(color: String) = setBackgroundColor(color)

fun View.setBackgroundColorHex(color: String) = setBackgroundColor(color)

fun View.changeBackgroundColor(color: String) = setBackgroundColor(color)

fun View.setBackgroundColorFromTheme(color: String) = setBackgroundColor(color)

fun View.setBackgroundColorRes(@ColorRes colorRes: Int) = setBackgroundRes(colorRes)

fun View.setBackgroundTintHex(color: String) = setBackgroundTint(color)

fun View.setBackgroundTintFromTheme(color: String) = setBackgroundTint(color)

fun View.loadBackgroundImage(url: String?) = loadDrawableInto(url)

/**
 * Unlike loadBackgroundImage just above, this goes through loadDrawableRounded, so the two names
 * are not interchangeable.
 */
fun View.loadFormBackgroundImage(url: String?) = loadDrawableRounded(url)

fun ImageView.setImageTintHex(color: String) = setImageTint(color)

fun ImageView.setTintColor(color: String) = setImageTint(color)

/**
 * This overload is for an already resolved ARGB int. ColorStateList.valueOf wraps that one color
 * for every state, so pressed, focused and disabled images all get the same tint.
 */
fun ImageView.setTintColor(color: Int) {
    imageTintList = ColorStateList.valueOf(color)
}

/**
 * A plain function rather than an extension, taking the ImageView first. It ends in the same
 * setImageTint as setImageTintHex and setTintColor(String).
 */
fun setIconColor(icon: ImageView, color: String) = icon.setImageTint(color)

/**
 * These six names, plus setIcon, setImageDrawableRes, setDrawableResource and loadImage(Int)
 * further down, all end in loadResImage. Changing how resource images load therefore means
 * changing only that one function.
 */
fun ImageView.loadImageResource(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.loadImageRes(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.loadDrawable(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.setImageRes(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.setDrawableRes(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.setDrawable(@DrawableRes resId: Int) = loadResImage(resId)

/**
 * This resolves to TextView's member setTextColor(int), because members win over extensions. The
 * String overload just below goes to this package's extension instead.
 */
fun TextView.applyTextColor(color: Int) = setTextColor(color)

fun TextView.applyTextColor(color: String) = setTextColor(color)

fun TextView.setTextColorHex(color: String) = setTextColor(color)

fun TextView.setTextColorString(color: String) = setTextColor(color)

/**
 * Sets the style on the view's current typeface, then the text color from a resource.
 */
fun TextView.applyStyle(style: Int, @ColorRes colorRes: Int) {
    // Passing the view's own typeface keeps the current family and changes only its style. style
    // takes the Typeface style constants, such as Typeface.BOLD or Typeface.BOLD_ITALIC.
    setTypeface(typeface, style)
    setTextColorRes(colorRes)
}

/**
 * Works like applyStyle, but the color arrives as text, so it goes through the String setTextColor
 * extension rather than a resource lookup.
 */
fun TextView.applyStyleColor(style: Int, color: String) {
    setTypeface(typeface, style)
    setTextColor(color)
}

// Solid strokes; the background must be a GradientDrawable, as for setStrokeColorAndFill.

fun View.setStroke(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

@JvmName("setStrokeOf")
fun setStroke(view: View, strokeWidth: Int, color: String) = view.setStrokeColorAndFill(strokeWidth, color)

fun View.setStrokeColor(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

/**
 * Renamed for the same clash with the View.setStrokeColor extension above, which compiles to the
 * same parameter list.
 */
@JvmName("setStrokeColorOf")
fun setStrokeColor(view: View, strokeWidth: Int, color: String) = view.setStrokeColorAndFill(strokeWidth, color)

/**
 * The optional fill is a color resource id, while the stroke color is text. Leaving the fill null
 * passes no fill to setStrokeColorAndFill.
 */
fun View.setStrokeHex(strokeWidth: Int, color: String, @ColorRes fillColorRes: Int? = null) =
    setStrokeColorAndFill(strokeWidth, color, fillColorRes)

fun View.setStrokeRes(strokeWidth: Int, @ColorRes colorRes: Int, @ColorRes fillColorRes: Int? = null) =
    setStrokeAndFill(strokeWidth, colorRes, fillColorRes)

fun setStrokeRes(view: View, strokeWidth: Int, @ColorRes colorRes: Int) = view.setStrokeAndFill(strokeWidth, colorRes)

fun View.setBorder(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

fun View.setBorderHex(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

fun View.setBorderColor(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

fun View.setBorderRes(strokeWidth: Int, @ColorRes colorRes: Int) = setStrokeAndFill(strokeWidth, colorRes)

fun View.setBorderColorRes(strokeWidth: Int, @ColorRes colorRes: Int) = setStrokeAndFill(strokeWidth, colorRes)

fun View.setGradientColorState(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

/**
 * Acts on the background drawable, not on the text: it draws a stroke of the given width and
 * color, exactly as setStroke does.
 */
fun TextView.applyTextStyle(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

/**
 * The RecyclerView is the receiver of hideBottomOnScroll, and the bottom layout and flag are
 * forwarded in the same order.
 */
fun RecyclerView.setupWithAddButton(layoutBottom: LinearLayout, hideShow: Boolean) =
    hideBottomOnScroll(layoutBottom, hideShow)

fun ImageView.setIcon(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.setImageDrawableRes(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.setDrawableResource(@DrawableRes resId: Int) = loadResImage(resId)

fun ImageView.applyTint(color: String) = setImageTint(color)

fun TextView.setTextTint(color: String) = setTextColor(color)

fun Button.applyColor(color: String) = applyBackgroundTint(color)

fun Button.applyButtonColor(color: String) = applyBackgroundTint(color)

fun View.setGradientStroke(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

fun View.setStrokeRounded(strokeWidth: Int, color: String) = setStrokeColorAndFill(strokeWidth, color)

fun View.setStrokeColorRes(strokeWidth: Int, @ColorRes colorRes: Int) = setStrokeAndFill(strokeWidth, colorRes)

fun View.setStrokeColorAndFillRes(strokeWidth: Int, @ColorRes colorRes: Int) = setStrokeAndFill(strokeWidth, colorRes)

/**
 * Fills the view's GradientDrawable with color and draws a solid stroke of the same color.
 */
fun setGradientColorWithStroke(view: View, strokeWidth: Int, color: String) =
    view.setStrokeColorAndFill(strokeWidth, color, fillColorStr = color)

/**
 * orientation indexes GradientDrawable.Orientation (0 = TOP_BOTTOM); colorsStr holds one color
 * or several separated by commas. A single color gives a solid fill.
 */
fun View.setGradientBackground(orientation: Int, colorsStr: String) {
    // The background must already be a GradientDrawable, or the cast below throws
    // ClassCastException; the drawable is changed in place. Each piece is trimmed, so "#FF0000,
    // #00FF00" parses the same as the text without the space. Color.parseColor throws
    // IllegalArgumentException on a color it cannot read.
    val colors = colorsStr.split(",").map { Color.parseColor(it.trim()) }
    (background as GradientDrawable).apply {
        // GradientDrawable.Orientation has eight values, so orientation must be 0 to 7; 6, for
        // example, picks LEFT_RIGHT. Any other index throws ArrayIndexOutOfBoundsException.
        this.orientation = GradientDrawable.Orientation.values()[orientation]
        // A gradient takes at least two stops, so a single color is doubled. "#336699" becomes
        // [#336699, #336699] and draws a flat fill, while "#336699,#FFFFFF" keeps its two stops
        // and "#A,#B,#C"-style lists keep all of theirs.
        this.colors = if (colors.size > 1) colors.toIntArray() else intArrayOf(colors[0], colors[0])
    }
}

/**
 * Renamed because this function and the View.setGradientBackground extension have the same JVM
 * parameter list once the receiver is counted.
 */
@JvmName("setGradientBackgroundOf")
fun setGradientBackground(view: View, orientation: Int, colorsStr: String) =
    view.setGradientBackground(orientation, colorsStr)

/**
 * Colors the toolbar background with a "#RRGGBB" color, for screens that are not a
 * BaseMvpActivity (which has its own setupToolbarHeaderColor).
 */
fun setupToolbarHeaderColor(toolbar: Toolbar, color: String) = toolbar.setBackgroundColor(color)

/**
 * An Int overload of loadImage: a call with a drawable resource id lands here, while a URL string
 * goes to the String? version.
 */
fun ImageView.loadImage(@DrawableRes resId: Int) = loadResImage(resId)
