/*
 * Empty subclass of HostBase that adds no members or callbacks.
 */
package app.nav

class DefaultPopHost : HostBase()
