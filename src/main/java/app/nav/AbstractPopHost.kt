/*
 * Base NavCallbacks host holding the Transformer that pops are passed to.
 */
package app.nav

import app.callback.Transformer

abstract class AbstractPopHost(val fragNavPopController: Transformer) : NavCallbacks
