/*
 * Loads survey lists for onboarding, onboarding section courses, learning paths and their sections
 * and events, courses, classes, class sessions and public requests, and reports each outcome to a
 * SurveyView. Every load method shows loading, gets a Single from the DataManager, subscribes on
 * the io scheduler, observes on the Android main thread and passes the subscription to
 * addDisposable. A reply goes to a paired private response handler. That handler hides loading,
 * then shows the body when the status code falls in ServiceResult.success, or passes the code to
 * showMessageRes when it falls in ServiceResult.error. A thrown error goes to a paired handler
 * that hides loading and calls showError.
 */
package app.survey2

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Single
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * mDataManager is the only source of requests here, and sendDataManager also hands it to the view.
 */
class SurveyPresenter(private val mDataManager: DataManager) : BasePresenter<SurveyView>() {
	override fun attachView(mvpView: SurveyView) {
		super.attachView(mvpView)
	}

	/**
	 * Gives the view the same DataManager instance this presenter uses; with no view, nothing
	 * happens.
	 */
	fun sendDataManager() {
		getView()?.setDataManager(mDataManager)
	}

	fun loadOnboardSectionCourseSurveys(onboardId: Int, sectionId: Int, mOnboardSectionCourseId: Int) {
		// The indicator is shown through a safe call before checkViewAttached runs, so this line
		// does nothing rather than fail when the view is null.
		view?.showLoading()
		checkViewAttached()
        val single: Single<Response<SurveyList>>
            // All three ids go to the DataManager in the order the method receives them.
            single = mDataManager.callOnboardSectionCourseSurveyList(
                onboardId,
                sectionId,
                mOnboardSectionCourseId
            )
        single

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onOnboardSectionCourseResponse(response) }) { error ->
                onOnboardSectionCourseError(
                    error
                )
            }.apply {
                // The Disposable that subscribe returns is registered with the base presenter,
                // which keeps a handle on the in-flight request.
                addDisposable(this)
            }
	}

	/**
	 * Takes the same three ids as the onboarding variant plus mState, which only picks the
	 * endpoint; for example, mState 3 sends the ids to the schedule call.
	 */
	fun loadLearningPathSectionCourseSurveys(learningPathId: Int, learningPathSectionId: Int, mState: Int, mLearningPathSectionCourseId: Int) {
		view?.showLoading()
		checkViewAttached()
        val single: Single<Response<SurveyList>>
        // state 0 uses the learning path endpoint, any other the schedule endpoint
        single = if (mState == 0) {
            mDataManager.callLearningPathSectionCourseSurveyList(
                learningPathId,
                learningPathSectionId,
                mLearningPathSectionCourseId
            )
        } else {
            mDataManager.callLearningPathScheduleSectionCourseSurveyList(
                learningPathId,
                learningPathSectionId,
                mLearningPathSectionCourseId
            )
        }
        // Both branches yield the same Single type, so one subscription chain serves either
        // endpoint.
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningPathSectionCourseResponse(response) }) { error ->
                onLearningPathSectionCourseError(
                    error
                )
            }.apply {
                addDisposable(this)
            }
	}

	/**
	 * Has a single endpoint, so the Single is chained directly without a local variable.
	 */
	fun loadLearningPathSectionEventSurveys(learningPathId: Int, learningPathSectionId: Int, mLearningPathEventId: Int) {
		view?.showLoading()
		checkViewAttached()
        mDataManager
            .callLearningPathSectionEventSurveyList(
                learningPathSectionId,
                mLearningPathEventId,
                learningPathId
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onLearningPathSectionEventResponse(response) }) { error ->
                onLearningPathSectionEventError(
                    error
                )
            }.apply {
                addDisposable(this)
            }
	}

	/**
	 * For example, mState 0 with learningPathId 5 calls callLearningPathSurveyList(5); mState 1
	 * with id 5 calls callLearningPathScheduleSurveyList(5).
	 */
	fun loadLearningPathSurveys(learningPathId: Int, mState: Int) {
		view?.showLoading()
		checkViewAttached()
        // state 0 uses the learning path endpoint, any other the schedule endpoint
        val single: Single<Response<SurveyList>> = if (mState == 0) {
            mDataManager.callLearningPathSurveyList(learningPathId)
        } else {
            mDataManager.callLearningPathScheduleSurveyList(learningPathId)
        }
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLearningPathResponse(response) }) { error ->
                onLearningPathError(
                    error
                )
            }.apply {
                addDisposable(
                    this)
            }
	}

	fun loadOnboardSurveys(onboardId: Int) {
		view?.showLoading()
		checkViewAttached()
        mDataManager.callOnboardSurveyList(onboardId)

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onOnboardResponse(response) }) { error ->
                onOnboardError(
                    error
                )
            }.apply {
                addDisposable(this)
            }
	}

    // -------------------------------------------------
    // PUBLIC REQUEST SURVEY
    // -------------------------------------------------

    fun loadPublicRequestSurveys(reqID : Int?) {
        // reqID is nullable and goes to callPublicRequestSurveyList unchanged; this method adds no
        // null check.
        view?.showLoading()
        checkViewAttached()
        mDataManager.callPublicRequestSurveyList(reqID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onPublicRequestResponse(response) }
            ) { error ->
                onPublicRequestError(
                    error
                )
            }.apply {
                addDisposable(
                    this)
            }
    }

    // -------------------------------------------------
    // CLASSES SURVEY FLOW
    // -------------------------------------------------

    fun loadClassesSurveys(classId: Int) {
        // Follows the same show-loading, subscribe and register sequence as the other loaders,
        // keyed by classId alone.
        view?.showLoading()
        checkViewAttached()
        mDataManager.callClassesSurveyList(classId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onClassesSurveyResponse(response) }
            ) { error ->
                onClassesSurveyError(
                    error
                )
            }.apply {
                addDisposable(
                    this)
            }
    }

    /**
     * Fetches the survey for one session of a class, so both ids are needed; the reply still
     * arrives as a SurveyList.
     */
    fun loadClassesSessionSurvey(classId: Int, sessionId: Int) {
        view?.showLoading()
        checkViewAttached()
        mDataManager.callClassesSessionSurvey(classId, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onClassesSessionResponse(response) }
            ) { error ->
                onClassesSessionError(
                    error
                )
            }.apply {
                addDisposable(
                    this)
            }
    }

	// -------------------------------------------------
	// COURSE SURVEY FLOW
	// -------------------------------------------------

	fun loadCourseSurveys(courseId: Int) {
		// Same flow as the class loader, with courseId as the only key.
		view?.showLoading()
		checkViewAttached()
		mDataManager.callCourseSurveyList(courseId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ response -> onCourseSurveyResponse(response) }
			) { error ->
				onCourseSurveyError(
					error
				)
			}.apply {
				addDisposable(
					this)
			}
	}

	/**
	 * This and the next two methods forward straight to the view and send no request, so loading
	 * state is left as it is.
	 */
	fun showNoSurveys() {
		getView()?.showNoSurveys()
	}

	fun showLoadError() {
		getView()?.showLoadError()
	}

	fun showNoNetwork() {
		getView()?.showNoNetwork()
	}

    /**
     * Every response handler has this shape: hide loading, read the HTTP status code once, then
     * test it against the success range and the error range in that order.
     */
    private fun onPublicRequestResponse(response: Response<SurveyList>) {
        view?.let { view ->
            view.hideLoading()
            val code: Int = response.code()
            // minRes..maxRes builds a closed IntRange, so a code equal to either bound counts as
            // inside.
            val minRes = ServiceResult.success.first
            val maxRes = ServiceResult.success.last
            if (code in minRes..maxRes) {
                view.showSurveyList(
                    response.body()!!
                )
            } else {
                // These declarations shadow the success bounds above, so the check below compares
                // only against the error range.
                val minRes: Int = ServiceResult.error.first
                val maxRes = ServiceResult.error.last
                // A code in neither range leaves the view with loading hidden and nothing else
                // shown.
                if (code in minRes..maxRes) {
                    // showMessageRes receives the numeric status code, not the response body.
                    view.showMessageRes(
                        response.code()
                    )
                }
            }
        }
    }

    /**
     * A network or parsing failure lands here instead of in the response handler, and only one of
     * the two runs for a given subscription.
     */
    private fun onPublicRequestError(error: Throwable) {
        getView()?.let {
            it.hideLoading()
            it.showError(
                error
            )
        }
    }

    /**
     * Handles the class session reply with the same success, error and neither outcomes as the
     * public request handler.
     */
    private fun onClassesSessionResponse(response: Response<SurveyList>) {
        view?.let { view ->
            view.hideLoading()
            val code: Int = response.code()
            val minRes = ServiceResult.success.first
            val maxRes = ServiceResult.success.last
            if (code in minRes..maxRes) {
                view.showSurveyList(
                    response.body()!!
                )
            } else {
                val minRes: Int = ServiceResult.error.first
                val maxRes = ServiceResult.error.last
                if (code in minRes..maxRes) {
                    view.showMessageRes(
                        response.code()
                    )
                }
            }
        }
    }

    /**
     * The lambda's it is the non-null view, so both calls reach the same view instance.
     */
    private fun onClassesSessionError(error: Throwable) {
        getView()?.let {
            it.hideLoading()
            it.showError(
                error
            )
        }
    }

    /**
     * The class list reply follows the same status code ranges; only its caller differs.
     */
    private fun onClassesSurveyResponse(response: Response<SurveyList>) {
        view?.let { view ->
            view.hideLoading()
            val code: Int = response.code()
            val minRes = ServiceResult.success.first
            val maxRes = ServiceResult.success.last
            if (code in minRes..maxRes) {
                view.showSurveyList(
                    response.body()!!
                )
            } else {
                val minRes: Int = ServiceResult.error.first
                val maxRes = ServiceResult.error.last
                if (code in minRes..maxRes) {
                    view.showMessageRes(
                        response.code()
                    )
                }
            }
        }
    }

    /**
     * Any Throwable from the chain is passed to showError unchanged.
     */
    private fun onClassesSurveyError(error: Throwable) {
        getView()?.let {
            it.hideLoading()
            it.showError(
                error
            )
        }
    }

	/**
	 * Here the bounds carry explicit Int types; the comparison works the same as in the handlers
	 * above.
	 */
	private fun onCourseSurveyResponse(response: Response<SurveyList>) {
		view?.let { view ->
			view.hideLoading()
			val code: Int = response.code()
            val minRes: Int = ServiceResult.success.first
            val maxRes: Int = ServiceResult.success.last
            if (code in minRes..maxRes) {
				view.showSurveyList(
					response.body()!!
				)
			} else {
                val minRes: Int = ServiceResult.error.first
                val maxRes: Int = ServiceResult.error.last
                if (code in minRes..maxRes) {
					view.showMessageRes(
						response.code()
					)
				}
			}
		}
	}

	/**
	 * Hides loading before showError, so the error never appears while the indicator is still up.
	 */
	private fun onCourseSurveyError(error: Throwable) {
		getView()?.let {
			it.hideLoading()
			it.showError(
				error
			)
		}
	}

	/**
	 * Onboarding replies share the same logic, so a change to the range handling must be repeated
	 * in every handler.
	 */
	private fun onOnboardResponse(response: Response<SurveyList>) {
        view?.let { view ->
            view.hideLoading()
            val code: Int = response.code()
            val minRes = ServiceResult.success.first
            val maxRes = ServiceResult.success.last
            if (code in minRes..maxRes) {
                view.showSurveyList(
                    response.body()!!
                )
            } else {
                val minRes: Int = ServiceResult.error.first
                val maxRes = ServiceResult.error.last
                if (code in minRes..maxRes) {
                    view.showMessageRes(
                        response.code()
                    )
                }
            }
        }
	}

	/**
	 * With no view attached at the time of the error, let skips both calls.
	 */
	private fun onOnboardError(error: Throwable) {
		getView()?.let {
			it.hideLoading()
			it.showError(
				error
			)
		}
	}

	/**
	 * Serves both learning path endpoints, since loadLearningPathSurveys routes either Single
	 * here.
	 */
	private fun onLearningPathResponse(response: Response<SurveyList>) {
		view?.let { view ->
			view.hideLoading()
			val code: Int = response.code()
            val minRes: Int = ServiceResult.success.first
            val maxRes: Int = ServiceResult.success.last
            if (code in minRes..maxRes) {
				view.showSurveyList(
					response.body()!!
				)
			} else {
                val minRes: Int = ServiceResult.error.first
                val maxRes: Int = ServiceResult.error.last
                if (code in minRes..maxRes) {
					view.showMessageRes(
						response.code()
					)
				}
			}
		}
	}

	/**
	 * Uses view with a named lambda parameter instead of getView() with it; both forms call the
	 * view the same way.
	 */
	private fun onLearningPathError(error: Throwable) {
		view?.let { view ->
			view.hideLoading()
			view.showError(
				error
			)
		}
	}

	/**
	 * Receives the event survey reply; status handling matches the other handlers.
	 */
	private fun onLearningPathSectionEventResponse(response: Response<SurveyList>) {
		view?.let { view ->
			view.hideLoading()
			val code: Int = response.code()
            val minRes: Int = ServiceResult.success.first
            val maxRes: Int = ServiceResult.success.last
            if (code in minRes..maxRes) {
				view.showSurveyList(
					response.body()!!
				)
			} else {
                val minRes: Int = ServiceResult.error.first
                val maxRes: Int = ServiceResult.error.last
                if (code in minRes..maxRes) {
					view.showMessageRes(
						response.code()
					)
				}
			}
		}
	}

	/**
	 * Only hideLoading and showError are called, so any earlier list on the view stays as it was.
	 */
	private fun onLearningPathSectionEventError(error: Throwable) {
		view?.let { view ->
			view.hideLoading()
			view.showError(
				error
			)
		}
	}

	/**
	 * Shared by the learning path and schedule section course requests, because both subscribe
	 * here.
	 */
	private fun onLearningPathSectionCourseResponse(response: Response<SurveyList>) {
		view?.let { view ->
			view.hideLoading()
			val code: Int = response.code()
            val minRes: Int = ServiceResult.success.first
            val maxRes: Int = ServiceResult.success.last
            if (code in minRes..maxRes) {
				view.showSurveyList(
					response.body()!!
				)
			} else {
                val minRes: Int = ServiceResult.error.first
                val maxRes: Int = ServiceResult.error.last
                if (code in minRes..maxRes) {
					view.showMessageRes(
						response.code()
					)
				}
			}
		}
	}

	/**
	 * Error path for both section course endpoints chosen by mState.
	 */
	private fun onLearningPathSectionCourseError(error: Throwable) {
		view?.let { view ->
			view.hideLoading()
			view.showError(
				error
			)
		}
	}

	/**
	 * Last of the paired handlers; the survey list only reaches the view through showSurveyList in
	 * a success branch like this one.
	 */
	private fun onOnboardSectionCourseResponse(response: Response<SurveyList>) {
		view?.let { view ->
			view.hideLoading()
			val code: Int = response.code()
            val minRes: Int = ServiceResult.success.first
            val maxRes: Int = ServiceResult.success.last
            if (code in minRes..maxRes) {
				view.showSurveyList(
					response.body()!!
				)
			} else {
                val minRes: Int = ServiceResult.error.first
                val maxRes: Int = ServiceResult.error.last
                if (code in minRes..maxRes) {
					view.showMessageRes(
						response.code()
					)
				}
			}
		}
	}

	/**
	 * Error counterpart for loadOnboardSectionCourseSurveys.
	 */
	private fun onOnboardSectionCourseError(error: Throwable) {
		view?.let { view ->
			view.hideLoading()
			view.showError(
				error
			)
		}
	}
}
