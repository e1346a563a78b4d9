package app.image.strategy;

/**
 * Wraps a loaded value with its class, size and a release hook.
 */
public interface Resource<Z> {
    Z get();

    Class<Z> getResourceClass();

    int size();

    void recycle();
}
