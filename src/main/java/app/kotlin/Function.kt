/*
 * Marker interface for function values, covariant in result type R.
 */
package app.kotlin

public interface Function<out R>
