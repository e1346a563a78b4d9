/*
 * A singleton callback whose invocation runs an empty private method.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo

internal object IdleActionH : () -> Unit {
    override fun invoke() {
        perform()
    }

    private fun perform() {}
}
