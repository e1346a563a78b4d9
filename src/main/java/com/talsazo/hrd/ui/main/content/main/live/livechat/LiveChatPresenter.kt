/*
 * Presenter for the live chat screen, driving a LiveChatView through two channels. First, REST
 * calls to DataManager (join, action log, last messenger, slot stamp) run on the io scheduler, and
 * their results come back on the main thread to private handlers that update the view. Second, an
 * inner OkHttp WebSocketListener decodes each text frame into a BaseSocket and passes it to
 * dispatchSocketMessage, which picks a branch by event name, decodes the payload with Gson and
 * forwards it to the view. The branches share state: reactions are filtered against the userId
 * stored by loadUserId, and the answer_list branch reads the question stored by an earlier
 * action_log_publish.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSocket
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.LiveDuration
import com.talsazo.hrd.data.model.response.success.live.LiveStatus
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.live.Reaction
import com.talsazo.hrd.data.model.response.success.live.ReactionList
import com.talsazo.hrd.data.model.response.success.live.ReactionShow
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.Logger
import okhttp3.WebSocket
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds only the most recently decoded payload of each socket event, overwriting it on every new
 * frame of that event.
 */
class LiveChatPresenter constructor(private val dataManager: DataManager) :
    BasePresenter<LiveChatView>() {

    /**
     * Stays 0 until loadUserId runs, so reactions received before then are compared against 0.
     */
    private var userId: Int = 0

    /**
     * Created by connectWebSocket and handed to the view. The view, not this presenter, opens the
     * socket with it.
     */
    private lateinit var webSocketListener: WebSocketListener

    /**
     * Paging cursor copied from the next field of each message_list payload and passed to the view
     * unchanged, null included.
     */
    private var pageNext: Int? = 1

    private lateinit var messageList: ArrayList<NewMessage>
    private lateinit var reactionList: ArrayList<ReactionList>
    private var answerList: ArrayList<Answer>? = null

    /**
     * The lateinit fields below are set only inside their own dispatch branch, so reading one
     * before its event has arrived throws UninitializedPropertyAccessException.
     */
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var message: NewMessage
    private lateinit var reactionShow: ReactionShow
    private lateinit var learnerCount: NotificationCount
    private lateinit var question: Question
    private lateinit var liveDuration: LiveDuration
    private lateinit var liveStatus: LiveStatus

    /**
     * These TypeToken subclasses capture generic types such as ArrayList<NewMessage> at runtime,
     * which Gson needs because type erasure would otherwise hide the element type.
     */
    class ChatMessageListType : TypeToken<ArrayList<NewMessage>>()

    class ReactionListListType : TypeToken<ArrayList<ReactionList>>()

    class AnswerListType : TypeToken<ArrayList<Answer>>()

    class BaseResponseListType : TypeToken<BaseResponseList>()

    class NewMessageType : TypeToken<NewMessage>()

    class ReactionShowType : TypeToken<ReactionShow>()

    class NotificationCountType : TypeToken<NotificationCount>()

    class QuestionType : TypeToken<Question>()

    class LiveDurationType : TypeToken<LiveDuration>()

    class LiveStatusType : TypeToken<LiveStatus>()

    private fun onJoinLiveResponse(response: Response<*>) {
        /**
         * Codes in neither ServiceResult.success nor ServiceResult.error match no branch and are
         * ignored.
         */
        when (response.code()) {
            in ServiceResult.success -> {
                Logger.debug("--------------------- join live")
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onJoinLiveError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onLiveActionLogResponse(response: Response<*>) {
        // The body is cast without a check, and a null body is skipped by the safe call, so the
        // view is then left untouched.
        Logger.debug("-----------------------------> callLiveActionLog ${response.body()}")
        (response.body() as ArrayList<Question>?)
            ?.let { view?.showQuestions(it) }
    }

    private fun onLiveActionLogError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onLiveActionMessengerResponse(response: Response<*>) {
        Logger.debug("-----------------------------> callLiveActionMessenger${response.body()}")

        (response.body() as LastMessenger?)
            ?.let {
                view?.showLastMessenger(it)
            }
    }

    private fun onLiveActionMessengerError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun onSlotStampResponse(response: Response<*>) {
        // A successful slot stamp needs no view update; only error codes hide the loading state
        // and show a message for the code.
        when (response.code()) {
            in ServiceResult.success -> {
            }
            in ServiceResult.error -> {
                view?.hideLoading()
                view?.showMessageRes(response.code())
            }
        }
    }

    private fun onSlotStampError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    private fun parseSocket(jsonString: String): BaseSocket {
        // Decodes only the envelope. The data field stays untyped until a dispatch branch decodes
        // it again into its concrete model.
        return Gson().fromJson(jsonString, BaseSocket::class.java)
    }

    fun loadUserId() {
        view?.hideLoading15()
        userId = dataManager.userId
    }

    fun onUnpublish() {
        view?.clearInput()
    }

    fun updateLiveStatus(status: Int, statusRtmp: Boolean, lastInterruptDuration: Float?) {
        // Passes the three live_status fields straight through; lastInterruptDuration may be null.
        view?.updateProgress(status, statusRtmp, lastInterruptDuration)
    }

    fun showMessages(messageList: ArrayList<NewMessage>, pageNext: Int?) {
        view?.showMessages(messageList, pageNext)
    }

    fun showNewMessage(message: NewMessage) {
        view?.appendMessage(message)
    }

    fun showLiveDuration(liveDuration: LiveDuration) {
        // When the payload has no duration, the view is not updated at all.
        liveDuration.duration?.let {
            view?.showStatus(it.toInt())
        }
    }

    fun showReactionList(reactionList: ArrayList<ReactionList>) {
        view?.showReactions(reactionList)
    }

    fun showReactions(reactionShow: List<Reaction>) {
        view?.showReactionList(reactionShow)
    }

    fun showLearnerCount(count: Int) {
        view?.showCount(count)
    }

    /**
     * These three methods share view.showAnswers. The boolean is true for a poll with answers and
     * for a questionnaire, and false for a question result, which also gets no answer list.
     */
    fun showAnswers(question: Question, answers: ArrayList<Answer>?) {
        view?.showAnswers(question, answers, true)
    }

    fun showQuestionResult(question: Question) {
        view?.showAnswers(question, null, false)
    }

    fun showQuestionnaire(question: Question) {
        view?.showAnswers(question, null, true)
    }

    fun bindDataManager() {
        view?.setDataManager(dataManager)
    }

    /**
     * Shows loading and gives the view a fresh listener, replacing any earlier one held in
     * webSocketListener.
     */
    fun connectWebSocket() {
        view?.showLoading()
        webSocketListener = WebSocketListener()
        view?.showReaction(webSocketListener)
    }

    /**
     * Runs on the thread OkHttp uses for listener callbacks, not through the main-thread scheduler
     * the REST calls use. Events matching no branch are only logged.
     */
    fun dispatchSocketMessage(socketChatMessage: BaseSocket, webSocket: WebSocket) {
        when (socketChatMessage.event) {
            "reaction" -> {
                Logger.debug("-------------------------> onMessage Receive Reaction")

                // The data field was left untyped by the envelope decode, so it is serialized back
                // to JSON and decoded again into the concrete type. The same round trip is used by
                // most branches below.
                reactionShow = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    ReactionShowType().type
                )

                // skip reactions sent by the current user
                Logger.debug("------------------------> userID$userId")
                val othersReactions = ArrayList<Reaction>()
                for (reaction: Reaction in reactionShow.results) {
                    Logger.debug("------------------------> account_id${reaction.account_id}")
                    // For example, with userId 7 and reactions from accounts 7 and 9, only the
                    // reaction from 9 reaches the view.
                    if (reaction.account_id != userId)
                        othersReactions.add(reaction)
                }

                showReactions(othersReactions)
            }
            "learner_count" -> {

                learnerCount = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    NotificationCountType().type
                )
                Logger.debug("-------------------------> onMessage learner count")
                Logger.debug("-------------------------> learner count: ${learnerCount.count}")

                showLearnerCount(learnerCount.count)

            }
            "answer_list" -> {
                Logger.debug("-------------------------> onMessage answer list")



                Logger.debug("-------------------------> publish question answer list: $question")

                // For list events the data is cast to a list and wrapped in a JSONArray instead of
                // going through JSONObject.
                answerList = Gson().fromJson(
                    JSONArray(socketChatMessage.data as ArrayList<*>?).toString(),
                    AnswerListType().type
                )

                Logger.debug("-------------------------> mAnswerList: $answerList")

                // Pairs the answers with the question stored by the last action_log_publish, which
                // is the question a poll request was sent for.
                showAnswers(question, answerList)

            }
            "action_log_publish" -> {
                Logger.debug("-------------------------> onMessage action log")

                question = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    QuestionType().type
                )

                Logger.debug("-------------------------> publish question action log: $question")

                // Only the codes question, unpublish and question_result are handled; any other
                // code is ignored. Question types other than 0 and 1 are ignored too.
                when (question.code) {
                    "question" -> when (question.detail.type) {
                        // Type 0 is shown as a questionnaire right away, with no answers.
                        0 -> {
                            Logger.debug("-------------------------> QUESTIONNAIRE")
                            showQuestionnaire(question)
                        }
                        // A poll is not shown here. The branch sends an answer_list request, and
                        // the reply, when it arrives, is handled by the answer_list branch above.
                        1 -> {
                            Logger.debug("-------------------------> POLL")

                            // request the answer list for the poll question
                            val send = JSONObject()
                            val params = JSONObject()

                            params.put("question_id", question.detail.id)

                            // The frame sent looks like
                            // {"event":"answer_list","data":{"question_id":<id>}}, the same
                            // event/data envelope that incoming frames use.
                            send.put("event", "answer_list")
                            send.put("data", params)

                            Logger.debug("------------------> send: $send")
                            webSocket.send(send.toString())
                        }
                    }
                    "unpublish" -> {
                        // An unpublish only clears the input field through onUnpublish.
                        onUnpublish()
                    }
                    "question_result" -> {
                        showQuestionResult(question)
                    }
                }

            }
            "live_duration" -> {
                Logger.debug("-------------------------> onMessage live duration")

                liveDuration = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    LiveDurationType().type
                )

                Logger.debug("-------------------------> live duration: $liveDuration")

                showLiveDuration(liveDuration)

            }
            "live_status" -> {
                Logger.debug("-------------------------> onMessage Live Status")

                liveStatus = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    LiveStatusType().type
                )

                Logger.debug("-------------------------> mLiveStatus: $liveStatus")

                // Status code, RTMP flag and last interruption duration are read from the payload
                // and passed to updateLiveStatus.
                val liveStatusCode = liveStatus.status
                val statusRtmp = liveStatus.status_rtmp
                val lastInterruptDuration = liveStatus.last_interrupt_duration

                updateLiveStatus(liveStatusCode, statusRtmp, lastInterruptDuration)

            }
            "message_list" -> {
                Logger.debug("-------------------------> onMessage list")

                // Decoding happens in two stages: first the paging envelope, which supplies next,
                // then its results turned back into a JSON array and decoded as NewMessage items.
                baseResponseList = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    BaseResponseListType().type
                )

                messageList = Gson().fromJson(
                    JSONArray(baseResponseList.results).toString(),
                    ChatMessageListType().type
                )

                // Logging only; the list is passed on unchanged.
                for (message: NewMessage in messageList) {
                    Logger.debug("${message.account.id}: ${message.message}")
                }

                pageNext = baseResponseList.next
                Logger.debug("--------------------------> page_next: $pageNext")

                showMessages(messageList, pageNext)

            }
            "message" -> {
                Logger.debug("-------------------------> onMessage 1 New Message")

                // A single pushed message is appended to the chat, whereas message_list replaces
                // the view's messages together with the paging cursor.
                message = Gson().fromJson(
                    JSONObject(Gson().toJson(socketChatMessage.data)).toString(),
                    NewMessageType().type
                )

                Logger.debug("${message.account.id}: ${message.message}")

                showNewMessage(message)

            }
            "reaction_list" -> {
                Logger.debug("-------------------------> onMessage re-action list")

                reactionList = Gson().fromJson(
                    JSONArray(socketChatMessage.data as ArrayList<*>?).toString(),
                    ReactionListListType().type
                )

                // The loop variable shadows the reactionList field; inside the loop the name
                // refers to each item.
                for (reactionList: ReactionList in reactionList) {
                    Logger.debug("${reactionList.id}, ${reactionList.code}, ${reactionList.image}")
                }

                showReactionList(reactionList)

            }
            else -> {
                Logger.debug("-------------------------> onMessage other")
                Logger.debug("---------> other event: ${socketChatMessage.event}")
                Logger.debug("---------> other data: ${socketChatMessage.data}")
            }
        }
    }

    /**
     * Sends the CSRF token from DataManager along with the live id. The subscription is registered
     * through addDisposable, and a failure goes to onJoinLiveError rather than to the success-code
     * handler.
     */
    fun joinLive(liveId: Int) {
        checkViewAttached()
        val disposable = dataManager.callJoinLive(
            dataManager.getCSRFToken(),
            liveId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onJoinLiveResponse(response) },
                { error -> onJoinLiveError(error) }
            )
        addDisposable(disposable)
    }

    /**
     * Fetches the live action log. A non-null body is cast to a list of Question and shown through
     * view.showQuestions.
     */
    fun fetchLiveActionLog(liveId: Int) {
        checkViewAttached()
        val disposable = dataManager.callLiveActionLog(
            liveId
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLiveActionLogResponse(response) },
                { error -> onLiveActionLogError(error) }
            )
        addDisposable(disposable)
    }

    /**
     * The three arguments go to callLiveActionMessenger unchanged, and a non-null result is shown
     * as a LastMessenger.
     */
    fun fetchLiveActionMessenger(accountId: Int, eventId: Float, EventIdNumberYear: Float) {
        checkViewAttached()
        val disposable = dataManager.callLiveActionMessenger(
            accountId,
            eventId,
            EventIdNumberYear
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onLiveActionMessengerResponse(response) },
                { error -> onLiveActionMessengerError(error) }
            )
        addDisposable(disposable)
    }

    /**
     * All seven arguments are passed to callLiveSlotStamp in the order received. The result only
     * matters to the view when its code falls in ServiceResult.error.
     */
    fun submitLiveSlotStamp(
        learnSlotStampRecord: Int,
        learnSlotStampOption: Int,
        slotStampCheckPointId: Int,
        learnSlotStampArea: Int,
        learnSlotStampAreaType: Int,
        lectureId: Int,
        device: String
    ) {
        checkViewAttached()
        val disposable = dataManager.callLiveSlotStamp(
            learnSlotStampRecord,
            learnSlotStampOption,
            slotStampCheckPointId,
            learnSlotStampArea,
            learnSlotStampAreaType,
            lectureId,
            device
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response -> onSlotStampResponse(response) },
                { error -> onSlotStampError(error) }
            )
        addDisposable(disposable)
    }

    inner class WebSocketListener : okhttp3.WebSocketListener() {

        /**
         * Once the socket opens, a live_duration frame with empty data is sent. Any duration
         * pushed back under that event is handled by the live_duration branch in
         * dispatchSocketMessage.
         */
        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            super.onOpen(webSocket, response)
            Logger.debug("-------------------------> onOpen: $response")

            val send = JSONObject()
            send.put("event", "live_duration")
            send.put("data", "")
            webSocket.send(send.toString())
        }

        /**
         * Binary frames are only logged as hex and never dispatched; all protocol handling goes
         * through text frames.
         */
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            Logger.debug("-------------------------> onMessage bytes")
            Logger.debug("Receiving bytes : " + bytes.hex())
        }

        /**
         * Every text frame goes through parseSocket and then dispatchSocketMessage, so an
         * unparseable frame throws inside this OkHttp callback.
         */
        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)

            val socketChatMessage = parseSocket(text)
            dispatchSocketMessage(socketChatMessage, webSocket)
        }

        /**
         * The listener answers the peer's close with the normal close code 1000, then cancels the
         * socket so it is released right away.
         */
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            Logger.debug("-------------------------> onClosing")
            Logger.debug("Closing : $code -- $reason")
            webSocket.close(1000, null)
            webSocket.cancel()
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            Logger.debug("-------------------------> onClosed")
        }

        /**
         * A failure is only logged. Nothing here reconnects or notifies the view, so the loading
         * shown by connectWebSocket is not hidden by this path.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            super.onFailure(webSocket, t, response)
            Logger.debug("Socket Error : " + t.message + " response: $response")
        }

    }

}
