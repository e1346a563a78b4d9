/*
 * Strokes a quadratic curve across the canvas, or a horizontal line for any other style. It can
 * add a second stroke in another color, drawn on top along the same path. setDual must be called
 * before setColors and setStrokeWidths, because both skip the secondary paint while dual is false.
 * setStrokeWidths also sets curveOffset, the x where every curve starts and bends; until it runs,
 * the offset is 0.
 */
package app.graphics

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable

class CurveDrawable(private val style: Int) : Drawable() {
    private var primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The curve leaves its start vertically, toward a control point at the same x, so the stroke
     * spreads sideways there. This offset, half the stroke width, puts the stroke's left edge at x
     * = 0.
     */
    private var curveOffset = 0f
    private var dual = false

    companion object {
        const val STYLE_CURVE_ASC = 1
        const val STYLE_CURVE_DESC = 2
    }

    /**
     * Runs from start, bends toward (curveOffset, end.y / 2) and ends at (end.x, end.y / 2). Under
     * STYLE_CURVE_ASC with width 100, height 40 and offset 5, the path is (5, 0), then control (5,
     * 20), then (100, 20).
     */
    private fun buildPrimaryCurve(start: PointF, end: PointF, midY: Int): Path? {
        val path = Path()
        path.moveTo(start.x, start.y)
        path.quadTo(curveOffset, end.y / 2, end.x, end.y / 2)

        return path
    }

    /**
     * Builds the same path as buildPrimaryCurve, so the secondary stroke lies exactly over the
     * primary one.
     */
    private fun buildSecondaryCurve(start: PointF, end: PointF, midY: Int): Path? {
        val path = Path()
        path.moveTo(start.x, start.y)
        path.quadTo(curveOffset, end.y / 2, end.x, end.y / 2)

        return path
    }

    fun setColors(colorBase: String, secondaryColor: String?) {
        primaryPaint.color = Color.parseColor(colorBase)
        if (dual) {
            secondaryPaint.color = Color.parseColor(secondaryColor)
        }
    }

    fun setDual(b: Boolean) {
        dual = b
    }

    override fun draw(canvas: Canvas) {
        primaryPaint.isAntiAlias = true
        primaryPaint.style = Paint.Style.STROKE

        if (dual) {
            secondaryPaint.isAntiAlias = true
            secondaryPaint.style = Paint.Style.STROKE
        }

        // The sizes come from the canvas, not from the drawable's bounds.
        val width = canvas.width
        val height = canvas.height
        val midX = width / 2
        val midY = height / 2

        // ASC starts at the top left and DESC at the bottom left. Both end at the right edge,
        // halfway down.
        if (style == STYLE_CURVE_ASC) {
            val start = PointF(curveOffset, 0f)
            val end = PointF(width.toFloat(), height.toFloat())
            canvas.drawPath(buildPrimaryCurve(start, end, midX)!!, primaryPaint)
            if (dual) {
                canvas.drawPath(buildSecondaryCurve(start, end, midX)!!, secondaryPaint)
            }
        } else if (style == STYLE_CURVE_DESC) {
            val start = PointF(curveOffset, height.toFloat())
            val end = PointF(width.toFloat(), height.toFloat())
            canvas.drawPath(buildPrimaryCurve(start, end, midX)!!, primaryPaint)
            if (dual) {
                canvas.drawPath(buildSecondaryCurve(start, end, midX)!!, secondaryPaint)
            }
        } else {
            // Any other style draws a straight line at half height, and the secondary line uses
            // the same coordinates.
            canvas.drawLine(0f, midY.toFloat(), 2000f, midY.toFloat(), primaryPaint)
            if (dual) {
                canvas.drawLine(0f, midY.toFloat(), 2000f, midY.toFloat(), secondaryPaint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * With dual set, the primary is widened by the gap between the two widths, so it shows on both
     * sides of the secondary drawn over it. Width 4 and secondaryWidth 2 give (4 + 2) × 2.3 = 13.8
     * and 2 × 2.8 = 5.6, with curveOffset 6.9. Without dual, width 4 gives 11.2 and an offset of
     * 5.6.
     */
    fun setStrokeWidths(width: Int, secondaryWidth: Int) {
        if (dual) {
            primaryPaint.strokeWidth = (width.toFloat() + (width - secondaryWidth)) * 2.3f
            secondaryPaint.strokeWidth = (secondaryWidth * 2.8f)
        } else {
            primaryPaint.strokeWidth = (width * 2.8f)
        }

        curveOffset = primaryPaint.strokeWidth / 2
    }
}
