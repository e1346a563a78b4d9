/*
 * An EditText that applies the regular custom font from assets when built. It has only the
 * attribute-set constructor, so it can come from XML inflation but not from a Context alone.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.EditText
import com.talsazo.blcp.R

class EditTextCustom: EditText {
    internal var context: Context;

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context;
        this.typeface = Typeface.createFromAsset(getContext().getAssets(), context.getString(R.string.custom_font_regular));
    }

    override fun setIncludeFontPadding(includepad: Boolean) {
        super.setIncludeFontPadding(includepad)
    }
}
