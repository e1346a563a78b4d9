/*
 * A button that loads the regular custom font from assets, using a path read from a string
 * resource, in both constructors, so buttons built in code and buttons inflated from XML look
 * alike.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.talsazo.blcp.R

class ButtonCustom : AppCompatButton {
    internal var context: Context;

    constructor(context: Context) : super(context) {
        this.context = context;
        // A new Typeface is loaded from assets for every button constructed.
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), context.getString(R.string.custom_font_regular));
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context;
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), context.getString(R.string.custom_font_regular));
    }

    override fun setIncludeFontPadding(includepad: Boolean) {
        super.setIncludeFontPadding(includepad)
    }
}
