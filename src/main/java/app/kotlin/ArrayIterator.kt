/*
 * Walks an array front to back with a cursor; stepping past the end restores the cursor and throws
 * NoSuchElementException.
 */
package app.kotlin

internal class ArrayIterator<T> (private val array: Array<out T>): kotlin.collections.Iterator<T> {
    private var index = 0
    
    override fun hasNext(): Boolean {
        return index < array.size
    }
    
    override fun next(): T {
        try {
            return array[index ++]
        } catch (e: java.lang.ArrayIndexOutOfBoundsException) {
            index--
            throw java.util.NoSuchElementException(e.message)
        }
    }
}
