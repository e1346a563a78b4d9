/*
 * Callbacks the presenter drives: showing or hiding content, the loaded profile, and the
 * DataManager sent through pushDataManager.
 */
package app.injection.instructor2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InstructorProfileView : MvpView {
    fun setDataManager(dataManager: DataManager)

    fun showContent()

    fun hideContent()

    fun showProfile(profile: InstructorProfile)
}
