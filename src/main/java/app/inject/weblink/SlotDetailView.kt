/*
 * Callbacks the presenter drives: showContent receives a fetched slot with its session id, and
 * loadData receives the data manager.
 */
package app.inject.weblink

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SlotDetailView : MvpView {
    fun showContent(content: Content,
                    sessionId: String)

    fun loadData(mDataManager: DataManager)
    fun setupWeblinkToolbar()
}
