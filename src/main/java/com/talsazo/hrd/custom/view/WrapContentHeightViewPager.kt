/*
 * Makes a ViewPager as tall as its tallest child. Each child is measured at its own unconstrained
 * height, and the pager is then remeasured with the largest of those heights as an exact size.
 * With no children the pager gets height 0.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class WrapContentHeightViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxHeight = 0
        var h: Int

        if (childCount > 0) {
            var i = 0
            while (i < childCount) {
                val child = getChildAt(i)
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                h = child.measuredHeight
                if (h > maxHeight)
                    maxHeight = h
                i++
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }
}
