/*
 * Copies a collection into an array by iterating it, treating size only as a first guess. The copy
 * grows by about half when the iterator yields more elements than size said, and is trimmed when
 * it yields fewer. The untyped variant returns Any? arrays and shares one empty array. The typed
 * variant fills the caller's array when it is large enough, and otherwise creates a new array with
 * the same component type.
 */
package app.kotlin

import java.util.Arrays

/**
 * Shared zero-length result, so empty collections allocate nothing.
 */
private val EMPTY = arrayOfNulls<kotlin.Any?>(0)

public fun kotlin.collections.Collection<*>.toArray(): kotlin.Array<kotlin.Any?> {
    val thisCollection = this
    val size = thisCollection.size
    if (size == 0) {
        return EMPTY
    } else {
        val it = thisCollection.iterator()
        // A nonzero size with no elements still gives the empty result, because size and iteration
        // can disagree.
        if (!it.hasNext()) {
            return EMPTY
        } else {
            var result = arrayOfNulls<kotlin.Any?>(size)
            var i = 0
            do {
                i++
                val element = it.next()
                result[i - 1] = element
                if (i >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }
                    // Grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    // With i = 10, newSize is 31 ushr 1 = 15. If i * 3 + 1 overflows, newSize
                    // falls to i or below and is capped at Int.MAX_VALUE - 2.
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!it.hasNext()) {
                    // The iterator ended early, so only the first i slots are kept.
                    return Arrays.copyOf(result, i)
                }
            } while (true)
        }
    }
}

@Suppress("UNCHECKED_CAST")
public fun <T> kotlin.collections.Collection<*>.toArray(array: kotlin.Array<T?>): kotlin.Array<T?> {
    val thisCollection = this
    val size = thisCollection.size
    if (size == 0) {
        if (array.size > 0)
            // Nulls the first slot so the caller can see that nothing was copied.
            array[0] = null
        return array
    } else {
        val it = thisCollection.iterator()
        if (!it.hasNext()) {
            if (array.size > 0)
                array[0] = null
            return array
        } else {
            // Reflection creates the new array with the caller's element type, not Any.
            var result = if (size <= array.size) (array) else (java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as kotlin.Array<T?>)
            var i = 0
            do {
                i++
                val element = it.next()
                result[i - 1] = element as T?
                if (i >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }
                    // Grow by about half, capped just below Int.MAX_VALUE
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        if (i >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!it.hasNext()) {
                    if (result === array) {
                        // Mark the end of the copied elements in the caller's array
                        array[i] = null
                        return array
                    } else {
                        return Arrays.copyOf(result, i)
                    }
                }
            } while (true)
        }
    }
}
