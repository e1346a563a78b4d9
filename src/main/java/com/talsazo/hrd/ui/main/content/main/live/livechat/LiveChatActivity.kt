/*
 * Plays a live stream and runs its chat, reactions and questions. onCreate reads the Live from the
 * intent, has the presenter hand over the DataManager before anything reads it, and starts the
 * player. When online, it asks the presenter to join, fetch the action log and earlier messages,
 * and open the socket. The presenter answers through the LiveChatView callbacks: showReaction
 * opens the OkHttp web socket, whose messages go back to the presenter on the UI thread, and the
 * other callbacks update the chat list, count, reactions and question panel. Typed messages go
 * straight out on that socket as JSON.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppModule
import app.exam.choice.QuestionPopup
import app.milevik.adapter.PlayerController
import app.ui.helpers.loadImage
import com.google.android.exoplayer2.ui.PlayerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Answer
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.live.Reaction
import com.talsazo.hrd.data.model.response.success.live.ReactionList
import com.talsazo.hrd.data.model.response.success.messenger.NewMessage
import com.talsazo.hrd.data.remote.ServicesFactory
import com.talsazo.hrd.data.remote.ServicesName
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import compat.ColorResolver
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import javax.inject.Inject

/**
 * A live stream the learner has enrolled in (LiveDetailActivity's enroll button): the player, the
 * chat and the learner count, fed by the live socket through LiveChatPresenter.
 */
class LiveChatActivity : BaseMvpActivity(), LiveChatView {

    @Inject
    lateinit var presenter: LiveChatPresenter
    @Inject
    lateinit var adapter: LiveChatAdapter
    @Inject
    lateinit var exoPlayer: PlayerController

    private lateinit var dataManager: DataManager
    private lateinit var live: Live
    /**
     * This is null until showReaction opens the socket. sendMessage and onDestroy use safe calls,
     * so text typed before then is cleared without being sent, and closing is skipped.
     */
    private var webSocket: WebSocket? = null
    /**
     * The popup's views are bound in onCreate, before any question can be shown.
     */
    private val questionPopup = QuestionPopup()

    companion object {
        fun start(activity: Activity, live: Live) {
            val intent = Intent(activity, LiveChatActivity::class.java)
            intent.putExtra("EXTRAS_LIVE", live)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_live_chat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // !! throws here if the Live extra is missing.
        live = intent.getParcelableExtra("EXTRAS_LIVE")!!
        // dataManager is lateinit and set only through setDataManager. The adapter, the player
        // colour and the popup binding below all read it, so bindDataManager must deliver it
        // before them.
        presenter.bindDataManager()
        presenter.loadUserId()
        // The adapter starts empty. Earlier messages arrive through prependMessages and new ones
        // through appendMessages.
        adapter.initialize(this, dataManager, ArrayList(), true)
        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(this@LiveChatActivity)
            adapter = this@LiveChatActivity.adapter
        }
        exoPlayer.initPlayer(this, dataManager.getPrimaryColor(), findViewById<PlayerView>(R.id.playerView), true, true, live.image)
        exoPlayer.playUrl(live.url, true)
        findViewById<ImageView>(R.id.send).setOnClickListener { sendMessage() }
        questionPopup.bindViews(findViewById(R.id.imvQuestionPopup), findViewById(R.id.layoutQuestion), findViewById(R.id.mainLayout), dataManager)
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.joinLive(live.id)
            presenter.fetchLiveActionLog(live.id)
            // Messages are requested from 0 to the live's duration as floats. A null duration
            // gives the range 0 to 0.
            presenter.fetchLiveActionMessenger(live.id, 0f, (live.duration ?: 0).toFloat())
            // Without network none of these four calls runs, so no socket is opened and typed
            // messages are never sent.
            presenter.connectWebSocket()
        }
    }

    override fun onPause() {
        super.onPause()
        // The player pauses with the screen and resumes in onResume.
        exoPlayer.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.resumePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 1000 is the WebSocket normal-closure code. The socket is closed before the presenter
        // detaches and the player is released.
        webSocket?.close(1000, null)
        presenter.detachView()
        exoPlayer.releasePlayer()
    }

    private fun sendMessage() {
        val edtComment = findViewById<EditText>(R.id.edtComment)
        val text = edtComment.text.toString()
        // Only an empty field sends nothing; text of spaces alone is not empty and is sent.
        if (text.isEmpty()) return
        // The frame nests the text under data. For example, typing hi sends
        // {"event":"message","data":{"message":"hi"}}.
        val send = JSONObject()
        send.put("event", "message")
        send.put("data", JSONObject().put("message", text))
        webSocket?.send(send.toString())
        edtComment.setText("")
    }

    // ----- LiveChatView

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    /**
     * Opens the live socket on the host the services use (ws/wss) in the signed-in session (its cookie);
     * the presenter's listener handles its events on the main thread, where it shows them.
     */
    override fun showReaction(liveChatPresenter: LiveChatPresenter.WebSocketListener) {
        // The first "http" in the base URL becomes "ws", so an https base yields wss and an http
        // base yields ws. The live id replaces {live_id} in the path.
        val url = ServicesFactory.baseUrl(this, AppModule(application).getPreferences()).replaceFirst("http", "ws") +
            ServicesName.LIVE_MESSENGER.replace("{live_id}", live.id.toString())
        // The signed-in session is carried only by the sessionid cookie taken from DataManager.
        val request = Request.Builder().url(url).header("Cookie", "sessionid=" + dataManager.sessionId).build()
        // A new OkHttpClient is built on each call. Only onMessage is moved to the UI thread;
        // onOpen, onClosing and onFailure reach the presenter on OkHttp's socket thread.
        webSocket = OkHttpClient().newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) = liveChatPresenter.onOpen(webSocket, response)
            override fun onMessage(webSocket: WebSocket, text: String) = runOnUiThread { liveChatPresenter.onMessage(webSocket, text) }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) = liveChatPresenter.onClosing(webSocket, code, reason)
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = liveChatPresenter.onFailure(webSocket, t, response)
        })
        // Loading is hidden once the socket is requested, not when it opens.
        hideLoading()
    }

    override fun appendMessage(newMessage: NewMessage) {
        // Only appended messages scroll to the latest row, through the callback given to the
        // adapter.
        adapter.appendMessages(arrayListOf(newMessage)) { scrollToLatest() }
    }

    override fun showMessages(mMessage: ArrayList<NewMessage>, showOption: Int?) {
        // showOption is not used. These messages go above the existing ones without scrolling.
        adapter.prependMessages(mMessage)
    }

    override fun clearInput() {
        findViewById<EditText>(R.id.edtComment).setText("")
    }

    override fun showCount(count: Int) {
        findViewById<TextView>(R.id.tvCount).text = count.toString()
    }

    override fun showStatus(status: Int) {
        findViewById<TextView>(R.id.tvDuration).text = status.toString()
    }

    override fun updateProgress(status: Int, isNoContent: Boolean, progress: Float?) {
        // The information_live block hides only for status 1. isNoContent and progress are not
        // used.
        findViewById<LinearLayout>(R.id.information_live).visibility = if (status == 1) View.GONE else View.VISIBLE
    }

    override fun hideLoading15() {
        hideLoading()
    }

    /** Others' reactions float up over the player, a heart each (as LiveActivity shows a love sent). */
    override fun showReactionList(reactionList: List<Reaction>) {
        // One heart is shown per list entry, whatever the reaction: a list of three starts three
        // hearts at once.
        repeat(reactionList.size) {
            val loveIcon = ImageView(this)
            loveIcon.loadImage(R.drawable.ic_favorite)
            loveIcon.setColorFilter(ColorResolver.getColor(this, R.color.red), PorterDuff.Mode.SRC_IN)
            val container = findViewById<LinearLayout>(R.id.information_container)
            container.addView(loveIcon)
            val animation = AnimationUtils.loadAnimation(this, R.anim.love_type_1)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    // Removal is posted to the container's queue, so the heart is removed after
                    // the animation callback has returned.
                    container.post { container.removeView(loveIcon) }
                }
            })
            loveIcon.startAnimation(animation)
        }
    }

    /** The reactions the live offers, by their icons. */
    override fun showReactions(reactions: ArrayList<ReactionList>) {
        val layoutReaction = findViewById<LinearLayout>(R.id.layoutReaction)
        // The layout is cleared first, so a repeated call replaces the icons instead of adding to
        // them. Each reaction's code becomes its icon's content description.
        layoutReaction.removeAllViews()
        for (reaction in reactions) {
            layoutReaction.addView(ImageView(this).apply {
                contentDescription = reaction.code
                loadImage(reaction.image)
            })
        }
    }

    /** The action log's latest entry is what the live shows now: its open question or its result. */
    override fun showQuestions(mQuestionList: ArrayList<Question>) {
        // Only the last entry counts. A "question" opens for answering and a "question_result"
        // shows its result. Any other code, or an empty list, leaves the panel unchanged. No
        // answer list is passed from here.
        mQuestionList.lastOrNull()?.takeIf { it.code == "question" || it.code == "question_result" }
            ?.let { showAnswers(it, null, it.code == "question") }
    }

    /**
     * A question to answer (a poll with its answers so far, or a questionnaire), or, when
     * defaultAnswerOfSelectedQuestion is false, its result, in the question panel docked between the
     * live's info and the comment input. No call to send an answer stands in the first commit.
     */
    override fun showAnswers(selectedQuestion: Question, mAnswerList: ArrayList<Answer>?, defaultAnswerOfSelectedQuestion: Boolean) {
        val sendAnswer: (Question, String?, String?) -> Unit = { _, _, _ -> }
        // a result shows in the choice section whatever the question's type (QuestionPopup)
        val docked = { questionPopup.showInfoLayout(if (defaultAnswerOfSelectedQuestion) selectedQuestion.detail.type else 1) }
        when {
            // Type 1 selects the choice forms, and any other type selects the questionnaire or
            // text form. For example, false with type 3 goes to showQuestionnaireResult, while
            // true with type 1 goes to showChoiceQuestion with mAnswerList, which is null when the
            // call comes from showQuestions.
            !defaultAnswerOfSelectedQuestion && selectedQuestion.detail.type == 1 -> questionPopup.showChoiceResult(selectedQuestion, docked)
            !defaultAnswerOfSelectedQuestion -> questionPopup.showQuestionnaireResult(selectedQuestion, docked)
            selectedQuestion.detail.type == 1 -> questionPopup.showChoiceQuestion(selectedQuestion, mAnswerList, sendAnswer, docked)
            else -> questionPopup.showTextQuestion(selectedQuestion, sendAnswer, docked)
        }
    }

    /** The messages posted before the screen opened, above any the socket has brought since. */
    override fun showLastMessenger(lastMessenger: LastMessenger) {
        // Earlier messages are added above, then the list scrolls to its last row.
        adapter.prependMessages(lastMessenger.results)
        scrollToLatest()
    }

    private fun scrollToLatest() {
        // The target is the last row, itemCount minus one.
        findViewById<RecyclerView>(R.id.rvItem).scrollToPosition(adapter.itemCount - 1)
    }
}
