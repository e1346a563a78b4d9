/*
 * A Material TextInputEditText that loads the regular custom font from assets, using a path from a
 * string resource. It does this in its only constructor, which takes the attribute set supplied by
 * layout inflation.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.talsazo.blcp.R
import com.google.android.material.textfield.TextInputEditText

class TextInputEditTextCustom: TextInputEditText {
    internal var context: Context;

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context;
        this.typeface = Typeface.createFromAsset(getContext().assets, context.getString(R.string.custom_font_regular));
    }

    override fun setIncludeFontPadding(includepad: Boolean) {
        super.setIncludeFontPadding(includepad)
    }
}
