/*
 * Extends the AppBarLayout behavior so that, after every nested pre-scroll and nested scroll, it
 * checks whether a fling (a non-touch scroll) has reached the fully expanded or fully collapsed
 * edge of the app bar. When it has, it marks the scrolling view as important for accessibility and
 * stops its non-touch nested scroll, ending the fling there. Both overrides call the superclass
 * first, so the offset read afterwards already includes this step's movement.
 */
package com.talsazo.hrd.helper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class FixAppBarLayoutBehavior(context: Context?, attrs: AttributeSet?) :
    com.google.android.material.appbar.AppBarLayout.Behavior(
        context,
        attrs
    ) {
    // Acts only on non-touch scrolls that reach either end of the app bar's scroll range
    private fun updateAccessibilityImportance(
        dy: Int,
        child: com.google.android.material.appbar.AppBarLayout,
        target: View,
        type: Int
    ) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            val l_currentScroll = topAndBottomOffset
            // topAndBottomOffset is 0 when fully expanded and -totalScrollRange when fully
            // collapsed; with a range of 300, a downward scroll (dy > 0) at offset -300 matches
            // the second case.
            if (dy < 0 && l_currentScroll == 0 || (dy > 0 && l_currentScroll == -child.totalScrollRange)) {
                ViewCompat.setImportantForAccessibility(target, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
            }
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: com.google.android.material.appbar.AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        updateAccessibilityImportance(dy, child, target, type)
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: com.google.android.material.appbar.AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        updateAccessibilityImportance(dyUnconsumed, child, target, type)
    }
}
