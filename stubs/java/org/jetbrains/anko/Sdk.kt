// Stand-in for Anko's textColor property (org.jetbrains.anko:anko-sdk), which no registry serves.
package org.jetbrains.anko

import android.widget.TextView

/** The text colour of a TextView; it can only be set (reading it is an error, as in Anko). */
var TextView.textColor: Int
    @Deprecated("write-only", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("textColor is write-only")
    set(value) = setTextColor(value)
