/*
 * Lazily yields only the source items whose predicate result equals sendWhen, e.g. an even test
 * over 1..5 gives 2, 4 with true and 1, 3, 5 with false.
 */
package app.sequence

internal class FilteringSequence<T>(
    private val sequence: Sequence<T>, private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        // Pulls items until one matches and caches it; running out marks the iterator done.
        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun next(): T {
            if (nextState == -1) calcNext()
            if (nextState == 0) throw NoSuchElementException()
            val result = nextItem as T
            nextItem = null
            nextState = -1
            return result
        }

        // Repeated calls do not advance, since only next resets the state to unknown.
        override fun hasNext(): Boolean {
            if (nextState == -1) calcNext()
            return nextState == 1
        }
    }
}
