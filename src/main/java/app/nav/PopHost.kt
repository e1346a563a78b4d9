/*
 * Hands pop requests to the Transformer and returns true only when transform returns a value above
 * 0. Saving, selecting and restoring do nothing.
 */
package app.nav

import android.os.Bundle
import app.callback.Resolver
import app.callback.Transformer

class PopHost(fragNavPopController: Transformer) : AbstractPopHost(fragNavPopController) {

    @Throws(UnsupportedOperationException::class)
    override fun popTo(index: Int, transaction: Resolver?): Boolean {
        return fragNavPopController.transform(index, transaction) > 0
    }

    override fun onSave(outState: Bundle) {
    }

    override fun onSelect(index: Int) {
    }

    override fun onRestore(savedInstanceState: Bundle?) {
    }
}
