/*
 * Defines the callbacks that the instructor profile screen implements for
 * InstructorProfilePresenter: show the profile with its content types, show an empty state, and
 * receive the DataManager.
 */
package app.injection.instructor

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.ui.base.mvp.MvpView

interface InstructorProfileView : MvpView {
  fun showContentTypes(
      mInstructorProfile: InstructorProfile,
      instructorContentTypeList: List<BaseContentType>
    )

  fun showEmptyView()
  fun showDataManager(dataManager: DataManager)
}
