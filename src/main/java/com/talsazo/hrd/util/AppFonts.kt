package com.talsazo.hrd.util

import android.content.Context
import android.graphics.Typeface
import com.talsazo.blcp.R
import androidx.core.content.res.ResourcesCompat

object AppFonts {
    /** The object itself, for callers that reach it as `AppFonts.instance`. */
    val instance get() = this


    /**
     * The !! throws if no typeface comes back, so callers never get null.
     */
    fun getTypeface(context: Context) : Typeface{
        return ResourcesCompat.getFont(context, R.font.ibmplexsansmedium)!!
    }
}
