/*
 * Sealed with no members, so Kotlin allows subclasses only in this package and module.
 */
package app.nav

sealed class HostBase
