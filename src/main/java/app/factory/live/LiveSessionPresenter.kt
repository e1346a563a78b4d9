/*
 * Runs a live class session screen: it loads session details, posts chat comments and reactions,
 * and polls the live status. Each action is a DataManager call on the io scheduler, with results
 * delivered to LiveSessionView on the main thread. The mLive field holds the latest Live, taken
 * from the session detail or from each poll result. Each 200 poll response schedules the next poll
 * three seconds later. Those timer subscriptions are registered with addDisposable, like the
 * requests themselves.
 */
package app.factory.live

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LiveSessionPresenter(private val mDataManager: DataManager) : BasePresenter<LiveSessionView>() {

    // Vars
    private lateinit var mLive: Live

    // LIFECYCLE
    override fun attachView(mvpView: LiveSessionView) {
        super.attachView(mvpView)
    }

    // ACTION MVP
    fun loadSessionDetail(classId: Int, sessionId: Int, type: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callClassesSessionDetail(classId, sessionId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({  response ->
                view?.hideLoading()
                if (response.code() in ServiceResult.success) {
                    // Both the body and its live are asserted non-null. In RxJava 2 a throw inside
                    // onNext is passed to the error consumer, so a missing live ends in showError
                    // with mLive left unchanged.
                    val session = response.body()!!
                    mLive = session.live!!
                    // Types 1 and 2 both show the session and pass the type on, and 3 shows only
                    // the live. Any other value still updates mLive but shows nothing.
                    when (type) {
                        1 -> view?.showSession(session, mLive, type)
                        2 -> view?.showSession(session, mLive, type)
                        3 -> view?.showLive(mLive)
                    }
                } else if (response.code() in ServiceResult.error) {
                    view?.showMessageRes(response.code())
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            })
        )
    }

    /**
     * Only asks the view to show its retry state; it hides nothing itself.
     */
    fun hideContent() {
        view?.showRetry()
    }

    fun loadLive() {
        view?.showDataManager(mDataManager)
    }

    fun sendMessengerComment(
        classId: Int, sessionId: Int, userId: Int, text: String?, description: String?
    ) {
        checkViewAttached()
        // The CSRF token is read while the call is built, before subscribing, and is sent with the
        // LiveMessengerRequest, whose text and description may be null.
        addDisposable(
            mDataManager.callClassesSessionMessengerComment(
                mDataManager.getCSRFToken(), classId, sessionId, LiveMessengerRequest(userId, text, description)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        // Sending shows no loading indicator, although the error path below still
                        // calls hideLoading.
                        view?.showMessageSent()
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }

    /**
     * The reaction code string is sent as is, with the CSRF token read the same way as for
     * comments.
     */
    fun sendReaction(classId: Int, sessionId: Int, code: String) {
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesSessionReaction(mDataManager.getCSRFToken(), classId, sessionId, LiveReactionRequest(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.code() in ServiceResult.success) {
                        view?.showReactionSuccess()
                    } else if (response.code() in ServiceResult.error) {
                        view?.showMessageRes(response.code())
                    }
                }, { e ->
                    view?.hideLoading()
                    view?.showError(e)
                })
        )
    }

    fun pollStatus(classId: Int, sessionId: Int) {
        checkViewAttached()
        addDisposable(
            mDataManager.callClassesSessionStatus(classId, sessionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        // Only exactly 200 stores the status and continues the loop. An error code
                        // or a thrown error ends polling, and so does any other code.
                        200 -> {
                            // Overwrites mLive with each fresh status, so the field always holds
                            // the latest successful poll.
                            mLive = response.body()!!
                            // Query the status again after 3 seconds
                            val timerDisposable =
                                Observable.timer(3000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext { pollStatus(classId, sessionId) }
                                    .subscribe()
                            // Each 200 adds one more timer disposable. With responses at about 0
                            // s, 3 s, 6 s and so on, a minute of polling registers about 20 of
                            // them.
                            addDisposable(timerDisposable)
                            view?.showLiveInfo(mLive)
                        }
                        else -> {
                            // Codes other than 200 that are not in ServiceResult.error show
                            // nothing and are not polled again.
                            if (response.code() in ServiceResult.error) {
                                view?.showMessageRes(response.code())
                            }
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                })
        )
    }
}
