/*
 * Callbacks the presenter uses to show progress, hand over the DataManager and switch between
 * empty and content states.
 */
package syncprogress

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SyncProgressView : MvpView {

    fun showSyncProgress(syncProgress: SyncProgress)

    fun setDataManager(dataManager: DataManager)

    fun showEmptyState()

    fun showContent()
}
