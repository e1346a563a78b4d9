package com.talsazo.hrd.ui.base.mvp

/**
 * Base interface for views that a presenter drives. A view that shows none of these states
 * leaves them empty.
 */
interface MvpView {
    /**
     * Show a message from a string resource.
     * @param messageResId String resource id.
     */
    fun showMessageRes(messageResId: Int) {}

    /**
     * Show an error from a Throwable.
     * @param e Throwable to show
     */
    fun showError(e: Throwable) {}

    /**
     * Show loading state.
     */
    fun showLoading() {}

    /**
     * Hide loading state.
     */
    fun hideLoading() {}
}
