/*
 * Wraps the view extensions of this package as plain functions that take the view as their first
 * parameter. Kotlin compiles these top-level functions into static methods of HelperCallsKt, so
 * Java code calls them as HelperCallsKt.loadImage(view, url) and so on. No state is kept: each
 * function reads only its arguments and acts on the view passed in.
 */
package app.ui.helpers

import android.view.ViewGroup
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// The helpers of this package in the form many screens call them: the receiver passed as the
// first argument. Each one only forwards to the extension of the same name.

fun inflateView(parent: ViewGroup, @LayoutRes resId: Int) = parent.inflateView(resId)

fun loadImage(view: ImageView, url: String?) = view.loadImage(url)

fun loadCircle(view: ImageView, url: String?) = view.loadCircle(url)

fun loadCircleNoPlaceholder(view: ImageView, url: String?) = view.loadCircleNoPlaceholder(url)

fun loadDominantColorBackground(view: ImageView, url: String?) = view.loadDominantColorBackground(url)

fun loadDrawableInto(view: View, url: String?) = view.loadDrawableInto(url)

fun loadThumb(view: ImageView, url: String?) = view.loadThumb(url)

fun loadThumbRes(view: ImageView, @DrawableRes resId: Int?) = view.loadThumbRes(resId)

fun loadUserThumb(view: ImageView, url: String?) = view.loadUserThumb(url)

/**
 * ImageView has its own setImageResource(int), and in Kotlin a member wins over an extension with
 * the same signature, so this call reaches the platform method.
 */
fun setImageResource(view: ImageView, @DrawableRes resId: Int) = view.setImageResource(resId)

fun setImageTint(view: ImageView, color: String) = view.setImageTint(color)

fun setImageTintRes(view: ImageView, @ColorRes colorRes: Int) = view.setImageTintRes(colorRes)

/**
 * TextView has no setTextColor(String), so the string form resolves to this package's extension.
 * An Int color would instead hit the member setTextColor(int).
 */
fun setTextColor(view: TextView, color: String) = view.setTextColor(color)

fun setTextColorRes(view: TextView, @ColorRes colorRes: Int) = view.setTextColorRes(colorRes)

fun setBackgroundColor(view: View, color: String) = view.setBackgroundColor(color)

fun setBackgroundRes(view: View, @ColorRes colorRes: Int) = view.setBackgroundRes(colorRes)

fun setBackgroundTint(view: View, color: String) = view.setBackgroundTint(color)

fun setBackgroundTintRes(view: View, @ColorRes colorRes: Int) = view.setBackgroundTintRes(colorRes)

fun setGradientColor(view: View, color: String) = view.setGradientColor(color)

fun setGradientColorAlphaHex(view: View, color: String, alphaValue: Float) = view.setGradientColorAlphaHex(color, alphaValue)

fun setRadioTint(view: RadioButton, color: String) = view.setRadioTint(color)

fun applyBackgroundTint(view: Button, colorHex: String) = view.applyBackgroundTint(colorHex)

fun applyBackgroundTintRes(view: Button, @ColorRes colorRes: Int) = view.applyBackgroundTintRes(colorRes)

fun setStrokeAndFill(view: View, strokeWidth: Int, @ColorRes strokeColorRes: Int, @ColorRes fillColorRes: Int? = null, fillColorStr: String? = null) =
    view.setStrokeAndFill(strokeWidth, strokeColorRes, fillColorRes, fillColorStr)

/**
 * Takes the same optional fills as setStrokeAndFill, but the stroke color arrives as color text
 * rather than a resource id.
 */
fun setStrokeColorAndFill(view: View, strokeWidth: Int, strokeColorStr: String, @ColorRes fillColorRes: Int? = null, fillColorStr: String? = null) =
    view.setStrokeColorAndFill(strokeWidth, strokeColorStr, fillColorRes, fillColorStr)

fun toggleBottomOnScroll(view: RecyclerView, layoutManager: LinearLayoutManager, layoutBottom: LinearLayout, hideShow: Boolean) =
    view.toggleBottomOnScroll(layoutManager, layoutBottom, hideShow)

/**
 * The callback is a Kotlin (Int, Int) -> Unit, so a Java caller passes a Function2<Integer,
 * Integer, Unit> whose invoke returns Unit.INSTANCE.
 */
fun addScrollCallback(view: RecyclerView, layoutManager: LinearLayoutManager, callback: (Int, Int) -> Unit) =
    view.addScrollCallback(layoutManager, callback)
