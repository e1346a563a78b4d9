/*
 * Color helpers for views, most in two forms: one resolves a color resource through ColorResolver,
 * the other parses a hex string with Color.parseColor, which throws IllegalArgumentException on
 * malformed input. Several string variants turn an empty string into white instead of parsing it.
 * The gradient and stroke helpers cast the background to GradientDrawable, so the view needs a
 * shape drawable background or the cast fails.
 */
package app.ui.helpers

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.talsazo.blcp.R
import com.google.android.material.tabs.TabLayout
import compat.ColorResolver

fun View.setBackgroundRes(@ColorRes colorRes: Int) {
    setBackgroundColor(ColorResolver.resolveColor(context, colorRes))
}

fun View.setBackgroundColor(color: String) {
    // The Int argument selects View's own setBackgroundColor member, not this String overload, so
    // there is no recursion; setTextColor below works the same way.
    if (color.isNotEmpty()) setBackgroundColor(Color.parseColor(color))
    else setBackgroundColor(Color.parseColor("#FFFFFF"))
}

fun View.setGradientColorRes(@ColorRes colorRes: Int) {
    (this.background as GradientDrawable).setColor(ColorResolver.resolveColor(context, colorRes))
}

fun View.setGradientColor(color: String) {
    (this.background as GradientDrawable).setColor(Color.parseColor(color))
}

fun View.setGradientColorAlpha(@ColorRes colorRes: Int, alphaValue: Float) {
    with((this.background as GradientDrawable)) {
        setColor(ColorResolver.resolveColor(context, colorRes))
        // Inside with, alpha is the drawable's Int alpha from 0 to 255, not the View's float
        // alpha; alphaValue is a fraction scaled and truncated, so 0.5 gives 127.
        alpha = (255 * alphaValue).toInt()
    }
}

fun View.setGradientColorAlphaHex(color: String, alphaValue: Float) {
    with((this.background as GradientDrawable)) {
        setColor(Color.parseColor(color))
        alpha = (255 * alphaValue).toInt()
    }
}

fun View.setBackgroundTintRes(@ColorRes colorRes: Int) {
    backgroundTintList = ColorStateList.valueOf(ColorResolver.resolveColor(context, colorRes))
}

fun View.setBackgroundTint(color: String) {
    if (color.isNotEmpty()) backgroundTintList = ColorStateList.valueOf(Color.parseColor(color))
    else backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
}

fun CheckBox.setCheckBoxTintRes(@ColorRes colorRes: Int) {
    buttonTintList = ColorStateList.valueOf(ColorResolver.resolveColor(context, colorRes))
}

fun CheckBox.setCheckBoxTint(color: String) {
    buttonTintList = ColorStateList.valueOf(Color.parseColor(color))
}

fun RadioButton.setRadioTintRes(@ColorRes colorRes: Int) {
    buttonTintList = ColorStateList.valueOf(ColorResolver.resolveColor(context, colorRes))
}

fun RadioButton.setRadioTint(color: String) {
    buttonTintList = ColorStateList.valueOf(Color.parseColor(color))
}

/**
 * Draws a dashed outline with 10-pixel dashes and 10-pixel gaps; strokeWidth is also in pixels.
 */
fun View.setStroke2(strokeWidth: Int, strokeColor: String) {
    (this.background as GradientDrawable).setStroke(strokeWidth, Color.parseColor(strokeColor), 10f, 10f)
}

/**
 * Both fill arguments may be given; the string is applied last and wins. With neither, the
 * drawable keeps its existing fill.
 */
fun View.setStrokeAndFill(strokeWidth: Int, @ColorRes strokeColorRes: Int, @ColorRes fillColorRes: Int? = null, fillColorStr: String? = null) {
    (this.background as GradientDrawable).apply {
        setStroke(strokeWidth, ColorResolver.resolveColor(context, strokeColorRes))
        fillColorRes?.let { setColor(ColorResolver.resolveColor(context, it)) }
        fillColorStr?.let { setColor(Color.parseColor(it)) }
    }
}

fun View.setStrokeColorAndFill(strokeWidth: Int, strokeColorStr: String, @ColorRes fillColorRes: Int? = null, fillColorStr: String? = null) {
    (this.background as GradientDrawable).apply {
        // An empty stroke string gives a white stroke; the fill rules match setStrokeAndFill.
        if(strokeColorStr.isNotEmpty()) setStroke(strokeWidth, Color.parseColor(strokeColorStr))
        else setStroke(strokeWidth, Color.parseColor("#FFFFFF"))
        fillColorRes?.let { setColor(ColorResolver.resolveColor(context, it)) }
        fillColorStr?.let { setColor(Color.parseColor(it)) }
    }
}

fun ImageView.setImageTintRes(@ColorRes colorRes: Int) {
    imageTintList = ColorStateList.valueOf(ColorResolver.resolveColor(context, colorRes))
}

fun ImageView.setImageTint(color: String) {
    if (color.isNotEmpty()) this.imageTintList = ColorStateList.valueOf(Color.parseColor(color))
    else this.imageTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
}

fun TabLayout.setTabIndicatorColor(color: String?) {
    if (color.isNullOrEmpty()) setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"))
    else setSelectedTabIndicatorColor(Color.parseColor(color))
}

/**
 * Each color falls back to white on its own when null or empty; for example, null normal and
 * "#FF0000" selected gives white normal text and red selected text.
 */
fun TabLayout.setTabColors(normalColor: String?, selectedColor: String?) {
    if (normalColor.isNullOrEmpty() && selectedColor.isNullOrEmpty()) {
        setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor("#FFFFFF"))
    } else if (normalColor.isNullOrEmpty() && !selectedColor.isNullOrEmpty()) {
        setTabTextColors(Color.parseColor("#FFFFFF"), Color.parseColor(selectedColor))
    } else if (!normalColor.isNullOrEmpty() && selectedColor.isNullOrEmpty()) {
        setTabTextColors(Color.parseColor(normalColor), Color.parseColor("#FFFFFF"))
    } else {
        setTabTextColors(Color.parseColor(normalColor), Color.parseColor(selectedColor))
    }
}

fun TextView.setTextColorRes(@ColorRes colorRes: Int) {
    setTextColor(ColorResolver.resolveColor(context, colorRes))
}

fun TextView.setTextColor(color: String) {
    if (color.isNotEmpty()) setTextColor(Color.parseColor(color))
    else setTextColor(Color.parseColor("#FFFFFF"))
}

/**
 * checkedColor is an already resolved color int, not a resource id. Both ColorStateLists map the
 * unchecked state (negated state_checked) to the first color and the checked state to the second,
 * so the track is gray_medium when off and checkedColor when on, while the thumb stays white
 * either way.
 */
fun SwitchCompat.setSwitchColors(checkedColor: Int) {
    val states = arrayOf(
        intArrayOf(-android.R.attr.state_checked),
        intArrayOf(android.R.attr.state_checked)
    )

    DrawableCompat.setTintList(
        trackDrawable,
        ColorStateList(
            states, intArrayOf(
                ColorResolver.resolveColor(context, R.color.gray_medium),
                checkedColor
            )
        )
    )

    DrawableCompat.setTintList(
        thumbDrawable,
        ColorStateList(
            states, intArrayOf(
            Color.WHITE,
            Color.WHITE
        )
        )
    )
}
