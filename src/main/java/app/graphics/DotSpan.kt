/*
 * Draws a filled dot under each line of text the span covers, as a line background.
 */
package app.graphics

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan

class DotSpan(private var radius: Float, private var color: Int, private var mode: Int) : LineBackgroundSpan {

    companion object {
        val MODE_CENTER: Int = 0
        private val MODE_LEFT = 1
        private val MODE_RIGHT = 2
    }

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        charSequence: CharSequence,
        start: Int,
        end: Int,
        lineNumber: Int
    ) {

        val oldColor = paint.getColor()
        // A color of 0 keeps the paint's own color. The old color is restored at the end, so later
        // drawing with this paint keeps its color.
        if (color != 0) {
            paint.setColor(color)
        }

        // The dot's centre sits one radius below the line's bottom, so its top touches that
        // bottom. Left and right modes shift the centre 10 px from the middle: with left 0 and
        // right 100, the x is 50, 40 or 60. Any other mode draws nothing.
        if (mode == MODE_CENTER) {
            val centerX = ((left + right) / 2).toFloat()
            canvas.drawCircle(centerX, (bottom + radius), radius, paint)
        } else if (mode == MODE_RIGHT) {
            val centerX = ((left + right) / 2).toFloat() + 10f
            canvas.drawCircle(centerX, (bottom + radius), radius, paint)
        } else if (mode == MODE_LEFT) {
            val centerX = ((left + right) / 2).toFloat() - 10f
            canvas.drawCircle(centerX, (bottom + radius), radius, paint)
        }

        paint.setColor(oldColor)
    }
}
