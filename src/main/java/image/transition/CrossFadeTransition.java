/*
 * Animates a target from its current drawable to newly loaded data by installing a
 * TransitionDrawable that has already started, timed in milliseconds.
 */
package image.transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * A {@link Transition} that fades between two {@link Drawable}s using the
 * {@link android.graphics.drawable.TransitionDrawable} from the framework.
 */
public class CrossFadeTransition implements Transition<Drawable> {
    private final int duration;
    private final boolean crossFade;

    public CrossFadeTransition(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    @Override
    public boolean apply(Drawable data, TransitionTarget target) {
        Drawable previous = target.getCurrentDrawable();
        // A target showing nothing gets a transparent layer, so the TransitionDrawable always has
        // two layers and the new image fades in from blank.
        if (previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable result =
                new TransitionDrawable(new Drawable[]{previous, data });
        // With cross-fade on, the old layer fades out as the new one fades in. With it off, the
        // old layer stays fully drawn beneath.
        result.setCrossFadeEnabled(crossFade);
        result.startTransition(duration);
        target.setDrawable(result);
        return true;
    }
}
