package pool;

/**
 * The pool state of a Poolable: FactoryPools marks it recycled on release and clears the mark on
 * acquire.
 */
public final class CollectionFilters {
    private volatile boolean recycled;

    void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }
}
