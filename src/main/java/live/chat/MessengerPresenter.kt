/*
 * Fetches, polls and deletes messages of a class session through DataManager and passes the
 * results to the attached MessengerView. Every network call runs on the io scheduler and delivers
 * on the Android main thread, and its subscription goes to the base presenter through
 * addDisposable. Responses are routed by status code: codes in ServiceResult.success reach a view
 * callback, and codes in ServiceResult.error reach showMessageRes. A thrown error hides loading
 * and shows the error. Two of the loading methods reschedule themselves after each successful
 * round, which forms polling loops.
 */
package live.chat

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MessengerPresenter constructor(private val dataManager: DataManager): BasePresenter<MessengerView>() {

    override fun attachView(mvpView: MessengerView) {
        super.attachView(mvpView)
    }

    /**
     * Fetches one page starting from messengerId at the given offset and shows its body once, with
     * no follow-up scheduled. A code outside both the success and error ranges produces no view
     * call.
     */
    fun loadMessengerById(classesSessionId: Int, messengerId: Int, offset: Int) {
        checkViewAttached()
        addDisposable(dataManager.callClassesSessionMessengerByID(classesSessionId, messengerId, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when(response.code()) {
                    in ServiceResult.success -> {
                        view?.showMessengerById(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            }))
    }

    /**
     * Each successful round shows the chunk and schedules the next round 10 s later with mode 3,
     * so only the first call uses the caller's mode. An error code or a thrown error schedules
     * nothing, which ends the loop.
     */
    fun loadMessengerChunk(classesSessionId: Int, sessionId: Int, messengerId: Int, mode: Int) {
        checkViewAttached()
        addDisposable(dataManager.callClassesSessionMessengerChunk(classesSessionId, sessionId, messengerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when(response.code()) {
                    in ServiceResult.success -> {
                        view?.showMessengerChunk(response.body()!!, mode)
                        // Polls again after a delay, starting from the newest message id if any
                        addDisposable(Observable.timer(10000.toLong(), TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                // An empty chunk keeps the previous messengerId, so the next round
                                // asks from the same anchor instead of calling last() on an empty
                                // list.
                                val id = response.body()!!.let {
                                    // For example, if the chunk ends with a message of id 57, the
                                    // next round asks from 57. If the chunk is empty and
                                    // messengerId was 40, it asks from 40 again.
                                    return@let if (it.isNotEmpty()) it.last().id else messengerId
                                }
                                // The recursive call runs checkViewAttached again and adds another
                                // disposable, so every round adds to the presenter's disposables.
                                loadMessengerChunk(classesSessionId, sessionId, id, 3)
                            }
                            .subscribe())
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            }))
    }

    /**
     * Runs the same loop as loadMessengerChunk, but with a 3 s delay, and delivers results through
     * showPolledChunk instead.
     */
    fun loadMessengerChunkAndPoll(classesSessionId: Int, sessionId: Int, messengerId: Int, mode: Int) {
        checkViewAttached()
        addDisposable(dataManager.callClassesSessionMessengerChunk(classesSessionId, sessionId, messengerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when(response.code()) {
                    in ServiceResult.success -> {
                        view?.showPolledChunk(response.body()!!, mode)
                        // Polls again after a delay, starting from the newest message id if any
                        addDisposable(Observable.timer(3000.toLong(), TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext {
                                val id = response.body()!!.let {
                                    return@let if (it.isNotEmpty()) it.last().id else messengerId
                                }
                                loadMessengerChunkAndPoll(classesSessionId, sessionId, id, 3)
                            }
                            .subscribe())
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            }))
    }

    /**
     * The CSRF token is read from dataManager when this is called and is sent with the delete
     * request.
     */
    fun deleteMessenger(classesSessionId: Int, sessionId: Int, messengerId: Int) {
        checkViewAttached()
        addDisposable(dataManager.callClassesSessionMessengerDelete(dataManager.getCSRFToken(), classesSessionId, sessionId, messengerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when(response.code()) {
                    in ServiceResult.success -> {
                        // The view receives the id that was passed in, not a value read from the
                        // response body.
                        view?.onMessengerDeleted(messengerId)
                    }
                    in ServiceResult.error -> {
                        view?.showMessageRes(response.code())
                    }
                }
            }, { e ->
                view?.hideLoading()
                view?.showError(e)
            }))
    }

    /**
     * Does not call checkViewAttached, so with no view attached nothing happens.
     */
    fun shareDataManager() {
        view?.onDataManagerReady(dataManager)
    }
}
