/*
 * Drives the messenger screen over RxJava, running each request on the io scheduler and handling
 * its result on the main thread. The usual chain starts with loadInstructors, which stores the
 * instructor list and then calls loadMessagesSince. Each successful since-response is shown and
 * schedules another loadMessagesSince five seconds later, so polling continues until a failure or
 * a disposal. postComment disposes everything, including a pending poll, and restarts the chain
 * once the post succeeds. mInstructorList is passed to every showMessages call, so instructors
 * must be loaded before any message response arrives.
 */
package app.inject.chat

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import retrofit2.Response

class MessengerPresenter(private val mDataManager: DataManager) : BasePresenter<MessengerView>() {

    /**
     * Set after the first message response of any status. Until then each load shows the loading
     * indicator, so later polls stay silent.
     */
    private var loaded = false
    private lateinit var mInstructorList: ArrayList<Instructor>

    override fun attachView(mvpView: MessengerView) {
        super.attachView(mvpView)
    }

    fun postComment(id: Int, messageId: Int?, type: Int, text: String, extra: String?) {


        // Cancels in-flight loads and the pending poll timer before posting; if the post fails,
        // polling stays stopped.
        disposeAll()
        checkViewAttached()


        this.addDisposable(mDataManager.callMessengerMessageComment(
                this.mDataManager.getCSRFToken(), id, LiveMessengerRequest(type, text, extra))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onCommentPosted(id, messageId, it)
                        },
                        {
                            onCommentError(it)
                        })
        )


    }

    private fun onCommentPosted(id: Int, messageId: Int?, response: Response<*>) {


        // Response codes that fall in neither ServiceResult range are ignored.
        if (response.code() in ServiceResult.success) {
            loadMessagesSince(id, messageId, 2)
        } else if ((response.code() in ServiceResult.error)) {
            view?.showMessageRes(response.code())
        }

    }

    private fun onCommentError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }


    fun loadInstructors(id: Int) {


        view?.showLoading()
        checkViewAttached()
        this.addDisposable(this.mDataManager.callMessengerInstructor(
                id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            onInstructorsLoaded(id, it)
                        },
                        { onInstructorsError(it) }))

    }


    private fun onInstructorsLoaded(id: Int, response: Response<ArrayList<Instructor>>) {


        if (response.code() in ServiceResult.success) {
            // A success body is asserted non-null, and this list is later sent along with every
            // batch of messages.
            mInstructorList = response.body()!!
            loadMessagesSince(id, null, 3)
        } else if ((response.code() in ServiceResult.error)) {
            view?.hideLoading()
            view?.showMessageRes(response.code())
        }


    }

    private fun onInstructorsError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }


    fun loadMessages(id: Int, messageId: Int?, type: Int) {

        if (!loaded) {
            view?.showLoading()
        }

        checkViewAttached()
        // messageId goes in the second argument here, while loadMessagesSince passes it in the
        // third and puts null in the second.
        this.addDisposable(this.mDataManager.callMessengerMessage(
                id, messageId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onMessagesLoaded(type, it) },
                        { onLoadMessagesError(it) }))
    }

    private fun onMessagesLoaded(type: Int, response: Response<ArrayList<Message>>) {

        view?.hideLoading()
        loaded = true

        if (response.code() in ServiceResult.success) {
            view?.showMessages(response.body()!!, mInstructorList, type)
        } else if ((response.code() in ServiceResult.error)) {
            view?.showMessageRes(response.code())
        }


    }

    private fun onLoadMessagesError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    fun loadMessagesSince(id: Int, messageId: Int?, type: Int) {

        if (!loaded) {
            view?.showLoading()
        }

        checkViewAttached()
        this.addDisposable(this.mDataManager.callMessengerMessage(
                id, null, messageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { onMessagesSinceLoaded(type, id, messageId, it) },
                        { onMessagesSinceError(it) }))
    }

    private fun onMessagesSinceLoaded(type: Int, id: Int, messageId: Int?, response: Response<ArrayList<Message>>) {

        view?.hideLoading()
        loaded = true

        if (response.code() in ServiceResult.success) {
            view?.showMessages(response.body()!!, mInstructorList, type)


            // Poll for newer messages after five seconds
            val disposable = Observable.timer(5000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {

                        // An empty batch keeps the previous cursor; otherwise the id of the last
                        // element is used. Starting from messageId 40, a reply with ids 41 and 42
                        // makes the next poll ask from 42, and an empty reply asks from 40 again.
                        val highestId = if (response.body()!!.isEmpty()) {
                            messageId
                        } else {
                            response.body()!!.last().id
                        }

                        // Polls always use type 3, whatever type started the chain.
                        loadMessagesSince(id, highestId, 3)

                    }
                    .subscribe()

            // Registering the timer lets disposeAll in postComment cancel a waiting poll.
            addDisposable(disposable)

        } else if ((response.code() in ServiceResult.error)) {
            view?.showMessageRes(response.code())
        }


    }

    /**
     * No new timer is scheduled after an error, which ends the polling chain.
     */
    private fun onMessagesSinceError(error: Throwable) {

        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * This method and the next two only forward to the view, and do nothing while the view is
     * null.
     */
    fun showProgress() {

        view?.showProgress()
    }


    fun showEmptyState() {

        view?.showEmptyState()
    }


    fun pushDataManager() {

        view?.setDataManager(this.mDataManager)

    }


}
