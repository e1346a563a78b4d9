/*
 * Lists the two outcomes the presenter can request: instructors drawn with a DataManager, or an
 * empty state.
 */
package instructor.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InstructorView : MvpView {

    fun showInstructors(dataManager: DataManager)

    fun showEmptyState()
}
