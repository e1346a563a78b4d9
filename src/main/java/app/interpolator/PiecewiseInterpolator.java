/*
 * Maps animation progress onto a curve of evenly spaced samples, returning exactly 0 and 1 at or
 * past the ends.
 */
package app.interpolator;

import android.view.animation.Interpolator;

// Linearly interpolates between evenly spaced sample values.
abstract class PiecewiseInterpolator implements Interpolator {

    private final float[] values;
    private final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float progress) {
        if (progress >= 1f) {
            return 1f;
        }
        if (progress <= 0f) {
            return 0f;
        }
        // Values {0, 0.5, 1}: step 0.5, progress 0.75 gives idx 1 and 0.5 + 0.5 * 0.5 = 0.75; min
        // keeps idx + 1 in range.
        final int idx = Math.min((int) ((values.length - 1) * progress), values.length - 2);
        return values[idx] + (progress - idx * step) / step * (values[idx + 1] - values[idx]);
    }
}
