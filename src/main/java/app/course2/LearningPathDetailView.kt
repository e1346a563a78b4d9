/*
 * Lists the callbacks a learning path presenter uses to drive its screen: one loaded-data method
 * per content kind (learning path with sections, survey list, criteria, Obsaren image, public
 * request), plus approver paging, request form opening, progress dialog control and retry.
 * LearningPathDetailFragment implements it, storing each result and rebuilding its list.
 */
package app.course2

import android.graphics.Bitmap
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface LearningPathDetailView : MvpView {

    fun setDataManager(mDataManager : DataManager)

    fun onLearningPathLoaded(mLearningPath: LearningPath, mSection: ArrayList<Material>, mSchedulePathList: ArrayList<SchedulePath>, criteria: Criteria?)

    fun onSurveyListLoaded(mSurveyList: SurveyList)

    fun onRetry()

    fun onCriteriaLoaded(mLearningPath: LearningPath, criteria: Criteria?)

    fun onObsarenLoaded(mObsaren: Obsaren, imgView: Bitmap?)

    fun onPublicRequestLoaded(mPublicRequest: PublicRequest)

    fun openRequestForm(firstId : Int, secondId : Int, thirdId : Int, mLocationDomestic: ArrayList<Location>, mLocationOverseas: ArrayList<Location>)

    fun createProgressDialog()

    fun showProgress()

    fun hideProgress()

    /**
     * Delivers one page of approvers; the shown implementation decides between starting fresh and
     * appending from its own page counter.
     */
    fun onApproversLoaded(mBaseResponseList: BaseResponseList, pageNumber: Int)
}
