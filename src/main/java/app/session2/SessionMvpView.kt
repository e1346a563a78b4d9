/*
 * Declares the screen calls that SessionPresenter makes. Check-in and QR code loading use
 * showLoading and hideLoading, session detail uses showProgress and hideProgress, and each refresh
 * method in the presenter maps to one show method here.
 */
package app.session2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.ui.base.mvp.MvpView

interface SessionMvpView : MvpView {
	fun showSessionSurvey(dataManager: DataManager, classes: Session, surveyList: SurveyList)

	fun showQrCode(qrCode: BaseQrCode)

	fun showSurveys()
	fun showSessionInfo()
	fun showLiveCard()
	fun showMaterials()

	fun showSessionData(dataManager: DataManager)

	override fun showLoading()
	override fun hideLoading()
	fun showProgress()
	fun hideProgress()

}
