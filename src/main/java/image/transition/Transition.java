package image.transition;

import android.graphics.drawable.Drawable;

/**
 * Applies a newly loaded resource to a {@link TransitionTarget}, possibly animating it.
 *
 * @param <R> The type of resource being animated.
 */
public interface Transition<R> {
    /**
     * Supplies the current {@link Drawable} and receives the {@link Drawable} to show.
     */
    interface TransitionTarget {
        /** Returns the current {@link Drawable}, or null if there is none. */
        Drawable getCurrentDrawable();

        /** Sets the {@link Drawable} to show. */
        void setDrawable(Drawable drawable);
    }

    /**
     * @param data   The newly loaded resource.
     * @param target The target that contains the existing {@link Drawable} and the target
     *               on which to place the new {@link Drawable}.
     * @return True if the transition made changes to the target, and false otherwise.
     */
    boolean apply(R data, TransitionTarget target);
}
