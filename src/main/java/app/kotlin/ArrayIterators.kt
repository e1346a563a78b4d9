package app.kotlin

/**
 * Returns an [Iterator] for iterating over the elements of the array.
 */
public operator fun <T> Array<out T>.iterator(): kotlin.collections.Iterator<T> {
    // Each call returns a new iterator starting at index zero.
    return ArrayIterator(this)
}
