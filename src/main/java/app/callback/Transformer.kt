/*
 * Maps an integer key to an integer, optionally through a Resolver, possibly throwing
 * UnsupportedOperationException.
 */
package app.callback

interface Transformer {
    @Throws(UnsupportedOperationException::class)
    fun transform(key: Int, resolver: Resolver?): Int
}
