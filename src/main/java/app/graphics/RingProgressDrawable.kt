/*
 * Draws progress as two filled wedges that share one start angle. The primary sweep covers the
 * share set by setProgress, out of 100, and the secondary sweep is always 360 degrees less.
 * setProgress recomputes both sweeps and asks for a redraw. Bounds must be set before the first
 * draw, because draw reads the inner rectangle that onBoundsChange creates.
 */
package app.graphics

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

class RingProgressDrawable : Drawable() {
    private var primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private lateinit var mInnerBoundsF: RectF
    private var startAngle = 0f
    private var secondarySweep = 0f
    private var primarySweep = 0f
    /**
     * This must be non-null whenever onLevelChange runs, since that method reads it with !!.
     */
    private var progress: Float? = 0f

    fun setPrimaryColor(color: Int) {
        primaryPaint.color = color
    }

    fun setSecondaryColor(color: Int) {
        secondaryPaint.color = color
    }

    /**
     * Calls onLevelChange directly, which ignores its level argument, then invalidates so the new
     * sweeps are drawn.
     */
    fun setProgress(progress: Float?) {
        this.progress = progress
        onLevelChange(0)
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // Rotating -90° about the centre moves angle 0 to the top, so arcs start at twelve
        // o'clock. The canvas is restored after the arcs, so later drawing on it is not rotated.
        canvas.save()
        canvas.rotate(-90f, bounds.centerX().toFloat(), bounds.centerY().toFloat())

        primaryPaint.style = Paint.Style.STROKE
        primaryPaint.style = Paint.Style.FILL

        // With useCenter true, each arc becomes a wedge to the centre. The primary paint ends up
        // with FILL, the later of the two assignments above, and the secondary paint keeps Paint's
        // default FILL.
        canvas.drawArc(mInnerBoundsF, startAngle, primarySweep, true, primaryPaint)
        canvas.drawArc(mInnerBoundsF, startAngle, secondarySweep, true, secondaryPaint)
        canvas.restore()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        mInnerBoundsF = RectF(bounds)
        // Insets by half the primary stroke width, rounded: a stroke of 5 gives 2.5 + 0.5 = 3.
        // This class never sets the stroke width, so it stays at Paint's default of 0 and the
        // inset is 0.
        val inset = (primaryPaint.strokeWidth / 2 + 0.5f).toInt()
        mInnerBoundsF.inset(inset.toFloat(), inset.toFloat())
    }

    override fun onLevelChange(level: Int): Boolean {
        // startAngle stays 0, so progress 25 gives a primarySweep of 90 and a secondarySweep of
        // -270. changed compares the new end with the previous primary sweep.
        val end = (startAngle + progress!! * 360 / 100)
        val changed = end != primarySweep
        primarySweep = end
        secondarySweep = end - 360
        return changed
    }

    /**
     * Alpha and the color filter reach only the primary paint.
     */
    override fun setAlpha(alpha: Int) {
        primaryPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        primaryPaint.setColorFilter(colorFilter)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
