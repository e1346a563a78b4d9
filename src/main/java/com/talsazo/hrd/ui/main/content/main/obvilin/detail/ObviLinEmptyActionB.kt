package com.talsazo.hrd.ui.main.content.main.obvilin.detail

/**
 * Empty callback B.
 */
object ObviLinEmptyActionB : () -> Unit {
    /** Callback does nothing. */
    override fun invoke() = Unit
}
