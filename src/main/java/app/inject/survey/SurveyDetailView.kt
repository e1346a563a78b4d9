package app.inject.survey

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.ui.base.mvp.MvpView

/**
 * Contract for the survey detail view.
 */
interface SurveyDetailView : MvpView {

    fun setupToolbar()

    fun setupBottomButton()

    /**
     * criteria is null when gamification is off.
     */
    fun showSurvey(it: Survey, criteria: Criteria?)

    fun setDataManager(dataManager: DataManager)
}
