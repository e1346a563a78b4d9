/*
 * Draws a row of page dots for a ViewPager as one bitmap inside an ImageView, and redraws it each
 * time a page is selected. setViewPager reads the page count from the pager's adapter, draws the
 * first dot as selected, and then registers the page listener. Size, shadow and alpha must
 * therefore be set before setViewPager to affect the first drawing. Each redraw replaces the
 * previous ImageView with a new one instead of updating it.
 */
package com.talsazo.hrd.custom.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talsazo.blcp.R
import compat.ColorResolver

class ViewPagerDotIndicatorCustom(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private var pageCount: Int = 0
    private var viewPager: ViewPager? = null
    private var pagerAdapter: PagerAdapter? = null
    private var indicatorView: ImageView? = null
    /**
     * Radius of each dot in dp. It also sets the size of the cell each dot sits in.
     */
    private var size = 4
    private var drawShadow = true
    /**
     * Paint alpha from 0 to 255. The value 127 draws the dots at about half opacity.
     */
    private var alpha = 127

    fun setColor(color: Int) {

    }

    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * Each page gets a square cell whose side is twice (size + 2) dp, with the dot centred in it.
     * For example, with size 4 at density 2: sizeInPx is 8, sizePadding is 12 and width is 24.
     * Three pages then give a 72 by 24 bitmap with circles of radius 8 at x 12, 36 and 60, all at
     * y 12.
     */
    private fun drawIndicator(size: Int, coloredPosition: Int) {
        try {
            // remove old indicator view
            if (indicatorView != null) {
                // Removing the previous ImageView keeps only one row of dots in the layout after
                // each redraw.
                this.removeView(indicatorView)
            }

            val sizeInPx = dpToPx(size)
            val sizePadding = dpToPx(size + 2)
            val sizeBiggerInPx = dpToPx(size - 2)
            val width = sizePadding * 2
            val height = width
            // finally draw the indicator in a bitmap & put it in a ImageView
            val indicatorBitmap = Bitmap.createBitmap(pageCount * width, height, Bitmap.Config.ARGB_8888)
            val indicatorCanvas = Canvas(indicatorBitmap)
            var pageIndex = 0
            while (pageIndex < pageCount) {
                val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                indicatorPaint.alpha = alpha
                // The shadow is offset 1 dp downward with a 1 dp blur, in gray.
                if (drawShadow) {
                    indicatorPaint.setShadowLayer(
                        dpToPx(1).toFloat(),
                        0f,
                        dpToPx(1).toFloat(),
                        ColorResolver.getColor(context, R.color.gray)
                    )
                }
                if (pageIndex == coloredPosition) {
                    indicatorPaint.color = ColorResolver.getColor(context, R.color.colorPrimary)
                    indicatorPaint.alpha = alpha
                    indicatorCanvas.drawCircle(
                        (sizePadding + width * pageIndex).toFloat(),
                        sizePadding.toFloat(),
                        sizeInPx.toFloat(),
                        indicatorPaint
                    )
                } else {
                    indicatorPaint.color = ColorResolver.getColor(context, R.color.gray)
                    indicatorPaint.alpha = alpha
                    indicatorCanvas.drawCircle(
                        (sizePadding + width * pageIndex).toFloat(),
                        sizePadding.toFloat(),
                        sizeInPx.toFloat(),
                        indicatorPaint
                    )
                }
                pageIndex++
            }
            indicatorView = ImageView(context)
            indicatorView!!.setImageBitmap(indicatorBitmap)
            this.addView(indicatorView)
        } catch (e: Exception) {
            // Failures, such as a zero-width bitmap when the adapter has no pages, are only
            // logged, and only when they carry a message.
            if (e.message != null)
                Log.e("drawIndicator", e.message.toString())
        }

    }

    private fun addPageChangeListener() {
        viewPager!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // select the indicator
                drawIndicator(size, position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    fun setSize(size: Int) {
        this.size = size
    }

    fun setDrawShadow(drawShadow: Boolean) {
        this.drawShadow = drawShadow
    }

    fun setAlpha(alpha: Int) {
        this.alpha = alpha
    }

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager

        this.pagerAdapter = viewPager.adapter
        // The count is read once here, so pages added to the adapter later get no dots.
        this.pageCount = pagerAdapter!!.count

        // display first indicator
        drawIndicator(size, 0)
        addPageChangeListener()
    }


}
