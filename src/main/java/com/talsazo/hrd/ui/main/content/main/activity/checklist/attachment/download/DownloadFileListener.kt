/*
 * Ties presenter cleanup to the lifecycle: on ON_DESTROY, onDestroy calls disposeAll on presenter,
 * which must be assigned before then or the lateinit read throws.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist.attachment.download

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.base.BaseContentAdapter
import com.talsazo.hrd.ui.base.BaseFileListener

class DownloadFileListener protected constructor() : BaseFileListener(null) {
    lateinit var presenter: BaseContentAdapter

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        presenter.disposeAll()
    }
}
