/*
 * Callbacks the discussion screen provides to show progress, an empty list or an error.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import com.talsazo.hrd.ui.base.mvp.MvpView

interface DiscussionView : MvpView {

    fun showDiscussionProgressDialog()
    fun hideDiscussionProgressDialog()
    fun showEmptyView()
    fun showError()
}
