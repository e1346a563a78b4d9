/*
 * Callbacks the SolvoFen presenter invokes: show a loaded item, take the data manager, and set up
 * the toolbar, list and view.
 */
package app.inject.solvofen

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SolvoFenView : MvpView {

    fun showSolvoFen(learning: SolvoFen)

    fun setDataManager(dataManager: DataManager)

    fun setupToolbar()

    fun setupRecyclerView()

    fun initView()
}
