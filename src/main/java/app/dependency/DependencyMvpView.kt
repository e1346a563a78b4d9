/*
 * Defines what a dependency screen must render for DependencyPresenter, on top of MvpView,
 * including receiving the presenter's DataManager.
 */
package app.dependency

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.ui.base.mvp.MvpView

interface DependencyMvpView : MvpView {

    fun showDependencies(dependencies: ArrayList<Dependency>)

    fun showEmptyState()

    fun showRetryState()

    fun bindDataManager(dataManager: DataManager)

}
