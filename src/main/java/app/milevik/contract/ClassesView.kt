/*
 * Callbacks ClassesPresenter uses beyond the base view: a loading dialog, the empty state, the
 * loaded classes and the DataManager handoff.
 */
package app.milevik.contract

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.base.mvp.MvpView

interface ClassesView : MvpView {

    fun createLoadingDialog()
    fun showEmpty()
    fun showClasses(classes: Classes)
    fun bindDataManager(mDataManager: DataManager)
}
