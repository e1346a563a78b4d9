/*
 * A RecyclerView that measures with a capped height.
 */
package com.talsazo.hrd.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.util.DisplayHelper

class MaxHeightRecyclerView(context: Context, attrs: AttributeSet?): RecyclerView(context, attrs) {

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var displayHelper: DisplayHelper = DisplayHelper(getContext())
        // AT_MOST lets the list be shorter when its items need less room, but never taller than
        // the pixel value dpToPx returns for 170. The parent's height spec is ignored.
        var currentHeightSpec: Int = View.MeasureSpec.makeMeasureSpec(displayHelper.dpToPx(170), View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, currentHeightSpec)
    };
}
