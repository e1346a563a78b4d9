/*
 * A ViewPager whose swipe paging can be switched off, and it starts enabled. While pagingEnabled
 * is false both touch hooks return false, so drags neither turn pages nor are taken from children.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NoSwipePagerCustom(context: Context, attrs: AttributeSet) : ViewPager(context, attrs){
    private var pagingEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (this.pagingEnabled) super.onInterceptTouchEvent(event) else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (this.pagingEnabled) super.onTouchEvent(event) else false
    }

    fun setPagingEnabled(pagingEnabled: Boolean) {
        this.pagingEnabled = pagingEnabled
    }
}
