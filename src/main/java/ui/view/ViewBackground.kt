/*
 * Sets a view's background drawable through the deprecated setBackgroundDrawable call.
 */
package ui.view

import android.graphics.drawable.Drawable
import android.view.View

@Suppress("DEPRECATION")
fun View.setBackground(drawable: Drawable?) {
    this.setBackgroundDrawable(drawable)
}

/**
 * JvmName keeps this from clashing on the JVM with the extension above, which also compiles to a
 * static setBackground(View, Drawable); its view.setBackground call resolves to View's own member.
 */
@JvmName("setBackgroundOf")
fun setBackground(view: View, drawable: Drawable?) = view.setBackground(drawable)
