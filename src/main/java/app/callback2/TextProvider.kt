/*
 * Interface whose implementers return a display string from getText.
 */
package app.callback2

interface TextProvider<T> {
    fun getText(): String
}
