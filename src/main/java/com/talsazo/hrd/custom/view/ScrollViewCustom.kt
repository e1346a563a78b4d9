/*
 * A ScrollView that leaves mostly horizontal drags to its children by tracking how far a gesture
 * has moved on each axis since it began.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class ScrollViewCustom(context: Context, attrs: AttributeSet) : ScrollView(context, attrs){

    private var totalDx: Float = 0.toFloat()
    private var totalDy: Float = 0.toFloat()
    private var lastX: Float = 0.toFloat()
    private var lastY: Float = 0.toFloat()

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Each new gesture resets the totals, then falls through to the super call at the end,
            // so the ScrollView still records the down position.
            MotionEvent.ACTION_DOWN -> {
                totalDx = 0f
                totalDy = totalDx
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = event.x
                val curY = event.y
                totalDx += Math.abs(curX - lastX)
                totalDy += Math.abs(curY - lastY)
                lastX = curX
                lastY = curY
                // Mostly horizontal drags are left to the children
                return if (totalDx > totalDy) {
                    false
                } else {
                    super.onInterceptTouchEvent(event)
                }
            }
            else -> return super.onInterceptTouchEvent(event)
        }
        return super.onInterceptTouchEvent(event)
    }
}
