package image.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * A factory class that produces cross-fading {@link Transition}s between {@link Drawable}s.
 * Loads from the memory cache get no transition.
 */
public class DrawableTransitionFactory implements TransitionFactory<Drawable> {
    private final int duration;
    private final boolean crossFade;

    /**
     * Created on the first build that is not a memory-cache hit, then returned to every later
     * call. It keeps only final settings, so one instance can serve every load.
     */
    private CrossFadeTransition transition;

    protected DrawableTransitionFactory(int duration, boolean crossFade) {
        this.duration = duration;
        this.crossFade = crossFade;
    }

    private Transition<Drawable> createTransition() {
        if (transition == null) {
            transition = new CrossFadeTransition(duration, crossFade);
        }
        return transition;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        return (dataSource == DataSource.MEMORY_CACHE)
                ? NoTransition.<Drawable>getInstance() : createTransition();
    }

    /**
     * Build a new {@link TransitionFactory} for {@link Drawable}s.
     */
    public static class Builder {
        private final int duration;

        private boolean crossFade;

        public Builder() {
            // Default duration in milliseconds.
            this(300);
        }

        /**
         * Sets the duration for transitions produced by this factory to the given duration
         * in milliseconds.
         *
         * @param durationMillis The duration to use in milliseconds.
         */
        public Builder(int durationMillis) {
            duration = durationMillis;
        }

        /**
         * Returns a new {@link DrawableTransitionFactory}.
         */
        public DrawableTransitionFactory build() {
            return new DrawableTransitionFactory(duration, crossFade);
        }
    }
}
