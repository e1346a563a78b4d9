package image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * Builds the {@link Transition} for a load, given where its data came from and whether it is the
 * first resource shown for the request.
 *
 * @param <R> The type of resource being animated.
 */
public interface TransitionFactory<R> {
    Transition<R> build(DataSource dataSource, boolean isFirstResource);
}
