/*
 * Drives a discussion screen for course posts and for video or audio media posts. Each public
 * method shows a progress indicator on the attached view, builds one request through DataManager,
 * and reports the outcome either to the view or to the caller's callSuccess lambda. Read requests
 * go out without a token, while delete, edit, post and like calls fetch dataManager.getCSRFToken()
 * and pass it along. Every request runs on the RxJava io scheduler, is delivered on the Android
 * main thread, and is registered through addDisposable. The response code is matched against the
 * ServiceResult.success and ServiceResult.error ranges, and the media methods repeat the course
 * bodies, choosing a video or audio endpoint from contentType.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import logging.Logger
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds no state of its own beyond dataManager; the view and the disposables come from
 * BasePresenter, and every callback reaches the view through it at the moment the callback fires.
 */
class DiscussionPresenter(
    private val dataManager: DataManager
) : BasePresenter<DiscussionView>() {

    /**
     * Calls the view's no-argument showError overload; with no view attached the safe call makes
     * this do nothing.
     */
    fun showNoDiscussions() {
        view?.showError()
    }

    /**
     * Only asks the view for its empty state; no progress indicator is hidden here.
     */
    fun dismissProgress() {
        view?.showEmptyView()
    }

    /**
     * Delegates straight to BasePresenter.attachView with no extra setup.
     */
    override fun attachView(mvpView: DiscussionView) {
        super.attachView(mvpView)
    }

    /**
     * Deletes one course post identified by courseId and discussionId, and calls callSuccess with
     * no data once the server answers with a success code; error codes and thrown errors hide the
     * indicator and report to the view instead.
     */
    fun deleteCoursePost(
        courseId: Int, discussionId: Int,
        callSuccess: () -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        // The indicator request above uses a safe call and is skipped silently when no view is
        // attached; checkViewAttached runs after it but before the subscription is made.
        checkViewAttached()
        // The lambdas below read presenter.view when they run, not when subscribed, so a view
        // detached during the request receives none of the ?. calls.
        val presenter = this
        // subscribeOn moves the network call onto the io scheduler and observeOn brings both
        // callbacks back to the main thread, where touching the view is allowed; the resulting
        // subscription is handed to addDisposable.
        addDisposable(dataManager.callCourseDiscussionDeletePost(
            dataManager.getCSRFToken(),
            courseId, discussionId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        Logger.error("deleted!")
                        // Success never calls hideDiscussionProgressDialog here, so the indicator
                        // shown at the start stays up after callSuccess.
                        callSuccess()
                    }
                    in ServiceResult.error -> {
                        // A status code that falls in neither ServiceResult range matches no
                        // branch, so neither callSuccess nor any hide runs for it.
                        presenter.view?.hideDiscussionProgressDialog()
                        // The raw status code, for example 404, is handed to showMessageRes
                        // unchanged.
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                // Reached by failures of the request Observable, and also by an exception thrown
                // inside the success lambda, because RxJava's lambda observer routes such an
                // exception to this error callback.
                presenter.view?.hideDiscussionProgressDialog()
                presenter.view?.showError(it)
            })
        )
    }

    /**
     * Loads one page of course discussions sorted by ordering and passes the whole
     * BaseResponseList to callSuccess; offset only decides whether a success hides the indicator.
     */
    fun loadDiscussions(
        courseId: Int, page: Int, ordering: String,
        isRefresh: Boolean, offset: Int,
        callSuccess: (BaseResponseList) -> Unit
    ) {
        // isRefresh picks a pair, showDiscussionProgressDialog/hideDiscussionProgressDialog or
        // showLoading/hideLoading. Every later hide in this method branches on the same flag so it
        // matches what was shown.
        if (isRefresh) view?.showDiscussionProgressDialog()
        else view?.showLoading()

        checkViewAttached()
        val presenter = this
        addDisposable(
            dataManager.callCourseDiscussion(courseId, page, ordering)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Only the first load hides the loading indicator
                            if (offset == 0) {
                                // Worked case: offset 0 with isRefresh false calls hideLoading
                                // here, but offset 20 skips this block, so the showLoading from
                                // the start is still shown after callSuccess, while the error
                                // paths below hide it in either case.
                                if (isRefresh) presenter.view?.hideDiscussionProgressDialog()
                                else presenter.view?.hideLoading()
                            }
                            // body()!! throws on a success response without a body; that exception
                            // reaches the error callback below, which hides the indicator and
                            // calls showError.
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            // Error codes hide the indicator whatever the offset is, unlike the
                            // success branch.
                            if (isRefresh) presenter.view?.hideDiscussionProgressDialog()
                            else presenter.view?.hideLoading()
                            presenter.view?.showMessageRes(response.code())
                        }
                    }
                }, {
                    if (isRefresh) presenter.view?.hideDiscussionProgressDialog()
                    else presenter.view?.hideLoading()
                    presenter.view?.showError(it)
                })
        )
    }

    /**
     * Sends body as the edit for one course post and passes the Discussion parsed from the
     * response to callSuccess.
     */
    fun editCourseDiscussion(
        courseId: Int, discussionId: Int,
        body: HashMap<String, String>,
        callSuccess: (Discussion) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        checkViewAttached()
        val presenter = this
        addDisposable(dataManager.callCourseDiscussionEditPost(
            dataManager.getCSRFToken(), courseId,
            discussionId, body
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                presenter.view?.hideDiscussionProgressDialog()
                // hideDiscussionProgressDialog has already run above for any status code, before
                // the code is checked.
                when (response.code()) {
                    in ServiceResult.success -> {
                        Logger.error("edited!")
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        presenter.view?.hideDiscussionProgressDialog()
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                presenter.view?.hideDiscussionProgressDialog()
                presenter.view?.showError(it)
            })
        )
    }

    /**
     * Creates a course post from discussionRequest; callSuccess gets the Discussion parsed from
     * the response body, not the request that was sent.
     */
    fun postCourseDiscussion(
        courseId: Int, discussionRequest: DiscussionRequest,
        callSuccess: (Discussion) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        checkViewAttached()
        val presenter = this
        addDisposable(
            dataManager.callCourseDiscussionPost(
                dataManager.getCSRFToken(),
                courseId, discussionRequest
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Only comment_type 2 hides the indicator on success. For any other
                            // type the showDiscussionProgressDialog indicator is still up when
                            // callSuccess runs.
                            if (discussionRequest.comment_type == 2) {
                                presenter.view?.hideDiscussionProgressDialog()
                            }
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            presenter.view?.hideDiscussionProgressDialog()
                            presenter.view?.showMessageRes(response.code())
                        }
                    }
                }, {
                    presenter.view?.hideDiscussionProgressDialog()
                    presenter.view?.showError(it)
                })
        )
    }

    /**
     * Sends a reaction request for one course post and passes the count_likes field of the
     * response body to callSuccess, so the count comes from the server and nothing is incremented
     * locally.
     */
    fun likeCourseDiscussion(
        courseId: Int, discussionId: Int,
        callSuccess: (Int) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        checkViewAttached()
        val presenter = this
        addDisposable(dataManager.callCourseDiscussionReaction(
            dataManager.getCSRFToken(),
            courseId, discussionId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        // Unlike the delete and post methods, the like success path always hides
                        // the indicator before callSuccess runs.
                        presenter.view?.hideDiscussionProgressDialog()
                        callSuccess(response.body()!!.count_likes)
                    }
                    in ServiceResult.error -> {
                        presenter.view?.hideDiscussionProgressDialog()
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                presenter.view?.hideDiscussionProgressDialog()
                presenter.view?.showError(it)
            })
        )
    }

    /**
     * Fetches one page of replies to a discussion and hands them over as a new
     * ArrayList<Discussion>.
     */
    fun loadDiscussionReplies(
        discussionId: Int, page: Int,
        callSuccess: (list: ArrayList<Discussion>) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        checkViewAttached()
        val presenter = this
        addDisposable(
            dataManager.callCourseDiscussionReplyList(
                discussionId,
                page
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            presenter.view?.hideDiscussionProgressDialog()
                            val replies = ArrayList<Discussion>()
                            // getResults() is wrapped in a JSONArray and serialized back to text
                            // so Gson can map each element onto Discussion; the anonymous
                            // TypeToken subclass keeps the Collection<Discussion> element type
                            // that erasure would otherwise drop.
                            val res = Gson().fromJson<Collection<Discussion>>(
                                JSONArray(response.body()!!.getResults()).toString(),
                                object : TypeToken<Collection<Discussion>>() {}.type
                            )
                            // Copying into a new ArrayList matches the callback's ArrayList
                            // parameter; 3 results give a list of size 3, and an empty results
                            // array parses to an empty collection, so callSuccess gets an empty
                            // list.
                            replies.addAll(res)
                            callSuccess(replies)
                        }
                        in ServiceResult.error -> {
                            presenter.view?.hideDiscussionProgressDialog()
                            presenter.view?.showMessageRes(response.code())
                        }
                    }
                }, {
                    presenter.view?.hideDiscussionProgressDialog()
                    presenter.view?.showError(it)
                })
        )
    }

    /**
     * Deletes a media post, choosing the video or audio endpoint before subscribing.
     */
    fun deleteMediaDiscussion(
        contentType: String,
        courseId: Int, discussionId: Int,
        callSuccess: () -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        // The comparison is exact and case-sensitive, so only "video.video" selects the video
        // endpoint; a value such as "video.Video", or any other string, goes to the audio
        // endpoint.
        val callApi =
            if (contentType == "video.video") {
                dataManager.callVideoDiscussionDeletePost(
                    dataManager.getCSRFToken(),
                    courseId,
                    discussionId
                )
            } else {
                dataManager.callAudioDiscussionDeletePost(
                    dataManager.getCSRFToken(),
                    courseId,
                    discussionId
                )
            }

        checkViewAttached()
        val presenter = this
        addDisposable(callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        Logger.error("deleted!")
                        // As in deleteCoursePost, success reaches callSuccess without hiding the
                        // showDiscussionProgressDialog indicator.
                        callSuccess()
                    }
                    in ServiceResult.error -> {
                        presenter.view?.hideDiscussionProgressDialog()
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                presenter.view?.hideDiscussionProgressDialog()
                presenter.view?.showError(it)
            })
        )
    }

    /**
     * Loads a page of media discussions; unlike loadDiscussions it takes no offset, and it hides
     * the indicator at the top of the success callback before looking at the code.
     */
    fun loadMediaDiscussions(
        contentType: String,
        courseId: Int, page: Int,
        ordering: String, isRefresh: Boolean,
        callSuccess: (BaseResponseList) -> Unit
    ) {
        if (isRefresh) view?.showDiscussionProgressDialog()
        else view?.showLoading()

        val callApi =
            if (contentType == "video.video") {
                dataManager.callVideoDiscussion(courseId, page, ordering)
            } else {
                dataManager.callAudioDiscussion(courseId, page, ordering)
            }

        checkViewAttached()
        val presenter = this
        addDisposable(callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (isRefresh) presenter.view?.hideDiscussionProgressDialog()
                else presenter.view?.hideLoading()
                // Because the hide above has already run, a status code in neither ServiceResult
                // range still clears the indicator, even though no branch below runs for it.
                when (response.code()) {
                    in ServiceResult.success -> {
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                if (isRefresh) presenter.view?.hideDiscussionProgressDialog()
                else presenter.view?.hideLoading()
                presenter.view?.showError(it)
            })
        )
    }

    /**
     * Sends body as the edit for a media post through the video or audio edit endpoint, and passes
     * the returned Discussion to callSuccess.
     */
    fun editMediaDiscussion(
        contentType: String,
        courseId: Int, discussionId: Int,
        body: HashMap<String, String>,
        callSuccess: (Discussion) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        val callApi =
            if (contentType == "video.video") {
                dataManager.callVideoDiscussionEditPost(
                    dataManager.getCSRFToken(),
                    courseId, discussionId,
                    body
                )
            } else {
                dataManager.callAudioDiscussionEditPost(
                    dataManager.getCSRFToken(),
                    courseId, discussionId,
                    body
                )
            }

        checkViewAttached()
        val presenter = this
        addDisposable(callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                presenter.view?.hideDiscussionProgressDialog()
                // hideDiscussionProgressDialog already ran above for every code, so the indicator
                // is down before this branch.
                when (response.code()) {
                    in ServiceResult.success -> {
                        Logger.error("edited!")
                        callSuccess(response.body()!!)
                    }
                    in ServiceResult.error -> {
                        presenter.view?.hideDiscussionProgressDialog()
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                presenter.view?.hideDiscussionProgressDialog()
                presenter.view?.showError(it)
            })
        )
    }

    /**
     * Posts a new media discussion through the video or audio endpoint and applies the same
     * comment_type check as postCourseDiscussion.
     */
    fun postMediaDiscussion(
        contentType: String,
        courseId: Int,
        discussionRequest: DiscussionRequest,
        callSuccess: (Discussion) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        val callApi =
            if (contentType == "video.video") {
                dataManager.callVideoDiscussionPost(
                    dataManager.getCSRFToken(),
                    courseId, discussionRequest
                )
            } else {
                dataManager.callAudioDiscussionPost(
                    dataManager.getCSRFToken(),
                    courseId, discussionRequest
                )
            }

        checkViewAttached()
        val presenter = this
        addDisposable(
            callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            // Worked case: comment_type 2 hides the indicator and then runs
                            // callSuccess, while comment_type 1 or 3 goes straight to callSuccess
                            // with the indicator still shown.
                            if (discussionRequest.comment_type == 2) {
                                presenter.view?.hideDiscussionProgressDialog()
                            }
                            callSuccess(response.body()!!)
                        }
                        in ServiceResult.error -> {
                            presenter.view?.hideDiscussionProgressDialog()
                            presenter.view?.showMessageRes(response.code())
                        }
                    }
                }, {
                    presenter.view?.hideDiscussionProgressDialog()
                    presenter.view?.showError(it)
                })
        )
    }

    /**
     * Sends a reaction for a media post; as in likeCourseDiscussion, callSuccess receives the
     * server's count_likes after the indicator is hidden.
     */
    fun likeMediaDiscussion(
        contentType: String,
        courseId: Int, discussionId: Int,
        callSuccess: (Int) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        val callApi =
            if (contentType == "video.video") {
                dataManager.callVideoDiscussionReaction(
                    dataManager.getCSRFToken(),
                    courseId, discussionId
                )
            } else {
                dataManager.callAudioDiscussionReaction(
                    dataManager.getCSRFToken(),
                    courseId, discussionId
                )
            }

        checkViewAttached()
        val presenter = this
        addDisposable(
            callApi
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    when (response.code()) {
                        in ServiceResult.success -> {
                            presenter.view?.hideDiscussionProgressDialog()
                            callSuccess(response.body()!!.count_likes)
                        }
                        in ServiceResult.error -> {
                            presenter.view?.hideDiscussionProgressDialog()
                            presenter.view?.showMessageRes(response.code())
                        }
                    }
                }, {
                    presenter.view?.hideDiscussionProgressDialog()
                    presenter.view?.showError(it)
                })
        )
    }

    /**
     * Fetches one page of replies to a media discussion from the video or audio reply endpoint,
     * parsed the same way as in loadDiscussionReplies.
     */
    fun loadMediaDiscussionReplies(
        contentType: String,
        discussionId: Int, page: Int,
        callSuccess: (list: ArrayList<Discussion>) -> Unit
    ) {
        view?.showDiscussionProgressDialog()

        val callApi =
            if (contentType == "video.video") {
                dataManager.callVideoDiscussionReplyList(
                    discussionId,
                    page
                )
            } else {
                dataManager.callAudioDiscussionReplyList(
                    discussionId,
                    page
                )
            }

        checkViewAttached()
        val presenter = this
        addDisposable(callApi
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                when (response.code()) {
                    in ServiceResult.success -> {
                        presenter.view?.hideDiscussionProgressDialog()
                        val replies = ArrayList<Discussion>()
                        // An element that Gson cannot map onto Discussion makes fromJson throw
                        // inside the success lambda; the indicator has already been hidden above,
                        // and the error callback then calls showError.
                        val res = Gson().fromJson<Collection<Discussion>>(
                            JSONArray(response.body()!!.getResults()).toString(),
                            object : TypeToken<Collection<Discussion>>() {}.type
                        )
                        replies.addAll(res)
                        callSuccess(replies)
                    }
                    in ServiceResult.error -> {
                        presenter.view?.hideDiscussionProgressDialog()
                        presenter.view?.showMessageRes(response.code())
                    }
                }
            }, {
                presenter.view?.hideDiscussionProgressDialog()
                presenter.view?.showError(it)
            })
        )
    }

}
