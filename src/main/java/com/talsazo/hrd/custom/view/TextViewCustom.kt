/*
 * A text view that replaces its typeface with the bold or regular custom font from assets. It
 * chooses by the bold bit of its current typeface or of the XML textStyle.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.talsazo.blcp.R

class TextViewCustom : AppCompatTextView {

    constructor(context: Context) : super(context) {
        this.applyFont(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.applyFont(attrs)
    }

    private fun applyFont(attrs: AttributeSet?) {
        // Layout previews on versions below Lollipop keep the default typeface.
        if (isInEditMode && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return
        }

        var style = Typeface.NORMAL
        if (attrs != null) {
            val textAttrs = intArrayOf(android.R.attr.textStyle)
            // Index 0 of the TypedArray is textStyle, the only requested attribute. recycle
            // returns the array to the pool.
            val typedArray = context.obtainStyledAttributes(attrs, textAttrs)
            style = typedArray.getInt(0, Typeface.NORMAL)
            typedArray.recycle()
        }


        // Use the bold font when the current typeface or the XML textStyle is bold
        val typeface = typeface
        // With textStyle bold the style is 1, so the bold font is chosen. When typeface is null
        // the result is false regardless of textStyle.
        val isBold = if (typeface != null) (typeface.style and Typeface.BOLD) == Typeface.BOLD || (style and Typeface.BOLD) == Typeface.BOLD else false
        val fontPath: String =
                if (isBold) context.getString(R.string.custom_font_bold) else context.getString(R.string.custom_font_regular)
        this.typeface = Typeface.createFromAsset(context.assets, fontPath)
    }
}
