/*
 * Runs session requests for a SessionMvpView: check-in, QR code, and session detail followed by
 * its survey list. Each chain runs on the io scheduler, delivers results on the main thread and is
 * registered with addDisposable. Response codes are split into ServiceResult.success and
 * ServiceResult.error, codes in neither range are ignored, and thrown errors go to showError. The
 * refresh methods only forward to the matching view call when a view is attached.
 */
package app.session2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SessionPresenter(val mDataManager : DataManager) : BasePresenter<SessionMvpView>(){
	fun refreshSessionInfo(){
		view?.showSessionInfo()
	}

	fun refreshSurveys(){
		view?.showSurveys()
	}

	fun refreshLiveCard(){
		view?.showLiveCard()
	}

	fun refreshMaterials(){
		view?.showMaterials()
	}

	fun refreshSessionData(){
		view?.showSessionData(mDataManager)
	}

	/**
	 * Written on the io thread when a detail call succeeds and read on the main thread. It keeps
	 * its value across calls, so a later failed detail load still shows the session from an
	 * earlier success.
	 */
	private lateinit var mSession: Session

	override fun attachView(mvpView: SessionMvpView) {
		super.attachView(mvpView)
	}

	fun checkIn(classId: Int, sessionId: Int) {

		view?.showLoading()
		checkViewAttached()
		addDisposable(mDataManager.callCheckInConference(classId,sessionId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->

				view?.hideLoading()
				// A successful check-in changes nothing on screen. Only error codes produce a
				// message.
				when (response.code()) {

					in ServiceResult.success -> {
						// nothing to update after a successful check-in
					}

					in ServiceResult.error -> {

						view?.showMessageRes(response.code())

					}

				}

			}, { error ->

				view?.hideLoading()
				view?.showError(error)

			}))
	}
	fun loadQrCode(classId: Int, sessionId: Int) {

		view?.showLoading()

		checkViewAttached()

		addDisposable(mDataManager.callClassesSessionQrcode(classId,sessionId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->

				view?.hideLoading()

				when (response.code()) {

					in ServiceResult.success -> {

						// The body is unwrapped with !!, so a success response without a body
						// throws inside the callback instead of showing a code.
						view?.showQrCode(response.body()!!)

					}

					in ServiceResult.error -> {

						view?.showMessageRes(response.code())

					}

				}

			}, { error ->

				view?.hideLoading()
				view?.showError(error)

			}))
	}

	/**
	 * Chains the detail request into the survey request so that one progress indicator covers
	 * both.
	 */
	fun loadSessionDetail(classId: Int, sessionId: Int){

		view?.showProgress()
		checkViewAttached()

		addDisposable(mDataManager.callClassesSessionDetail(classId,sessionId)
			.subscribeOn(Schedulers.io())
			.flatMap { response ->
				when(response.code()){
					in ServiceResult.success->{
						mSession = response.body()!!
					}
					in ServiceResult.error-> {
						val code = response.code()
						// flatMap runs on the io thread, so the message is posted to the main
						// thread. The code is read into a local before posting.
						AndroidSchedulers.mainThread().scheduleDirect { view?.showMessageRes(code) }
					}
				}
				// the survey list is requested whatever the detail response was
				mDataManager.callClassesSessionSurvey(classId,sessionId)
			}
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				view?.hideProgress()
				// The survey list is shown only after some session has been stored. Otherwise a
				// successful survey response is dropped without a message.
				when(response.code()){
					in ServiceResult.success->if (::mSession.isInitialized) view?.showSessionSurvey(mDataManager, mSession, response.body()!!)
					in ServiceResult.error->view?.showMessageRes(response.code())
				}
			},{ error ->
				view?.hideProgress()
				view?.showError(error)
			}))
	}
}
