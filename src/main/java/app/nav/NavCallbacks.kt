/*
 * Callbacks a navigation host answers: pop to a depth, select an index, save and restore Bundle
 * state.
 */
package app.nav

import android.os.Bundle
import app.callback.Resolver

interface NavCallbacks {
    fun popTo(depth: Int, operation: Resolver?): Boolean
    fun onSave(outState: Bundle)
    fun onSelect(index: Int)
    fun onRestore(savedInstanceState: Bundle?)
}
