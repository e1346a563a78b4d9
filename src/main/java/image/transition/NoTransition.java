/*
 * Supplies one shared no-op transition for any resource type, and one shared factory that always
 * returns it, so targets are left untouched.
 */
package image.transition;

import com.bumptech.glide.load.DataSource;

/**
 * A {@link Transition} that never transitions.
 */
public class NoTransition<R> implements Transition<R> {
    static final NoTransition<?> INSTANCE = new NoTransition<Object>();

    @SuppressWarnings("unchecked")
    public static <R> Transition<R> getInstance() {
        // One object serves every R because apply never reads data; the unchecked cast changes
        // nothing at run time.
        return (Transition<R>) INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static <R> TransitionFactory<R> getFactory() {
        return (TransitionFactory<R>) FACTORY;
    }

    private static final TransitionFactory<?> FACTORY = new NoTransitionFactory<Object>();

    public static class NoTransitionFactory<R> implements TransitionFactory<R> {
        @Override
        @SuppressWarnings("unchecked")
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) INSTANCE;
        }
    }

    @Override
    public boolean apply(Object data, TransitionTarget target) {
        // Returning false tells the caller that the target was not changed.
        return false;
    }
}
