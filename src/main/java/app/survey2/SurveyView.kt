/*
 * Callbacks SurveyPresenter calls to show a survey list, receive its DataManager, or show empty,
 * error and offline states.
 */
package app.survey2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SurveyView : MvpView {
	fun showSurveyList(surveyList: SurveyList)

	fun setDataManager(dataManager: DataManager?)

	fun showNoSurveys()

	fun showLoadError()

	fun showNoNetwork()
}
