package com.talsazo.hrd.ui.main.content.main.obvilin.detail

/**
 * Empty callback A.
 */
object ObviLinEmptyActionA : () -> Unit {
    /** Callback does nothing. */
    override fun invoke() = Unit
}
