/*
 * Forwards to the attached InstructorView. showInstructors passes along the held DataManager, and
 * showViewEmptyState requests the empty state. Both do nothing while getView() returns null.
 */
package instructor.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BasePresenter

class InstructorPresenter constructor(private val dataManager: DataManager) : BasePresenter<InstructorView>() {

    fun attachMvpView(mvpView: InstructorView) {
        super.attachView(mvpView)
    }

    fun showViewEmptyState() {
        getView()?.showEmptyState()
    }

    fun showInstructors() {
        getView()?.showInstructors(dataManager)
    }

}
