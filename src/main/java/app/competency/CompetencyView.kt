/*
 * Declares the callbacks CompetencyPresenter uses to drive the competency screen: the combined
 * competency data, session lists, profile-upload progress and state toggles. Every call arrives on
 * the Android main thread.
 */
package app.competency

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.ui.base.mvp.MvpView

interface CompetencyView : MvpView {
    /**
     * Arguments arrive in the order of the presenter's stored fields; each may be null when its
     * request failed. totalPoint is 0 when gamification is off or no total came back.
     */
    fun showCompetency(transactionResponse: BaseResponseList?
                       , sessionResponse: BaseResponseList?
                       , continueLearningResponse: BaseResponseList?
                       , progressList: ArrayList<Any>?
                       , contentDuration: ContentDuration?, continueLearningList: ArrayList<ContinueLearning>?
                       , totalPoint:Int)
    fun setDataManager(dataManager: DataManager)
    fun showEmptyState()
    fun showContent()
    fun showUploadProgress()
    fun hideUploadProgress()
    fun onProfileImageUploaded()
    /**
     * Receives null when session loading failed, so implementations should treat null as a cleared
     * list.
     */
    fun showSessions(sessions: ArrayList<Any>?)
}
