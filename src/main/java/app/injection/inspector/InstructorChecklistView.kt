/*
 * Adds list and DataManager callbacks to the MvpView methods the presenter uses for loading and
 * errors.
 */
package app.injection.inspector

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InstructorChecklistView : MvpView {
    fun setDataManager(dataManager: DataManager)
    fun clearInstructors()
    fun showInstructors(listOfInstructor: List<Instructor>)

}
