/*
 * A callback that, when invoked, forwards to refreshPlayer on the MaterialVdoAudioActivity it
 * holds.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal class RefreshAction(private val activity: MaterialVdoAudioActivity) : () -> Unit {
    override fun invoke() {
        refreshPlayer()
    }

    private fun refreshPlayer() {
        activity.refreshPlayer()
    }
}
