/*
 * Inflates a layout with this group as parent for its layout params, without attaching it.
 */
package app.ui.helpers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateView(@LayoutRes resId: Int): View =
    LayoutInflater.from(context).inflate(resId, this, false)
