/*
 * Declares an empty singleton object with no members.
 */
package app.kotlin

public object StringCompanion
