package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard. */
object KeyboardUtils {

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    /** Hides the keyboard opened for [view]'s window. */
    fun hideKeyboard(context: Context, view: View) {
        inputMethodManager(context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the focused view when [context] is an activity. */
    fun hideKeyboard(context: Context) {
        val view = (context as? Activity)?.currentFocus ?: return
        hideKeyboard(context, view)
    }

    fun showKeyboard(context: Context) {
        @Suppress("DEPRECATION")
        inputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }
}
