package com.talsazo.hrd.util

import android.content.Context
import android.graphics.Typeface
import com.talsazo.blcp.R
import y.f_2

object AppFonts {

    /**
     * The !! throws if no typeface comes back, so callers never get null.
     */
    fun getTypeface(context: Context) : Typeface{
        return f_2.b(context, R.font.ibmplexsansmedium)!!
    }
}
