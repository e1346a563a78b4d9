/*
 * Checks PiecewiseInterpolator's linear steps between evenly spaced samples and its clamping
 * outside 0 to 1.
 */
package app.interpolator

import org.junit.Assert.assertEquals
import org.junit.Test

class PiecewiseInterpolatorTest {
    @Test
    fun interpolatesBetweenEvenlySpacedSamplesAndClampsEnds() {
        val interpolator = object : PiecewiseInterpolator(floatArrayOf(0f, 0.5f, 0.6f, 0.8f, 1f)) {}
        // Five samples sit at inputs 0, 0.25, 0.5, 0.75 and 1; 0.6 is 0.4 of the way from 0.5 to
        // 0.75, so 0.6 + 0.4 × 0.2 = 0.68.
        assertEquals(0.68f, interpolator.getInterpolation(0.6f), 1e-5f)
        assertEquals(0f, interpolator.getInterpolation(-1f), 0f)
        assertEquals(1f, interpolator.getInterpolation(2f), 0f)
    }
}
