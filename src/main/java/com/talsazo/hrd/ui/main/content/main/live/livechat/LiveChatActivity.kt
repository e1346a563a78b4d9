package com.talsazo.hrd.ui.main.content.main.live.livechat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.context.AppModule
import app.milevik.adapter.PlayerController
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
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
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
    private var webSocket: WebSocket? = null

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
        live = intent.getParcelableExtra("EXTRAS_LIVE")!!
        presenter.bindDataManager()
        presenter.loadUserId()
        adapter.initialize(this, dataManager, ArrayList(), true)
        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(this@LiveChatActivity)
            adapter = this@LiveChatActivity.adapter
        }
        exoPlayer.initPlayer(this, dataManager.getPrimaryColor(), findViewById<PlayerView>(R.id.playerView), true, true, live.image)
        exoPlayer.playUrl(live.url, true)
        findViewById<ImageView>(R.id.send).setOnClickListener { sendMessage() }
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.joinLive(live.id)
            presenter.fetchLiveActionLog(live.id)
            presenter.connectWebSocket()
        }
    }

    override fun onPause() {
        super.onPause()
        exoPlayer.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer.resumePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        webSocket?.close(1000, null)
        presenter.detachView()
        exoPlayer.releasePlayer()
    }

    private fun sendMessage() {
        val edtComment = findViewById<EditText>(R.id.edtComment)
        val text = edtComment.text.toString()
        if (text.isEmpty()) return
        val send = JSONObject()
        send.put("event", "message")
        send.put("data", JSONObject().put("message", text))
        webSocket?.send(send.toString())
    }

    // ----- LiveChatView

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    /** Opens the live socket on the host the services use (ws/wss), the listener being the presenter's. */
    override fun showReaction(liveChatPresenter: LiveChatPresenter.WebSocketListener) {
        val url = ServicesFactory.baseUrl(this, AppModule(application).getPreferences()).replaceFirst("http", "ws") +
            ServicesName.LIVE_MESSENGER.replace("{live_id}", live.id.toString())
        webSocket = OkHttpClient().newWebSocket(Request.Builder().url(url).build(), liveChatPresenter)
        hideLoading()
    }

    override fun appendMessage(newMessage: NewMessage) {
        adapter.appendMessages(arrayListOf(newMessage)) { scrollToLatest() }
    }

    override fun showMessages(mMessage: ArrayList<NewMessage>, showOption: Int?) {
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
        findViewById<LinearLayout>(R.id.information_live).visibility = if (status == 1) View.GONE else View.VISIBLE
    }

    override fun hideLoading15() {
        hideLoading()
    }

    override fun showReactionList(reactionList: List<Reaction>) {}

    override fun showReactions(reactions: ArrayList<ReactionList>) {}

    override fun showQuestions(mQuestionList: ArrayList<Question>) {}

    override fun showAnswers(selectedQuestion: Question, mAnswerList: ArrayList<Answer>?, defaultAnswerOfSelectedQuestion: Boolean) {}

    override fun showLastMessenger(lastMessenger: LastMessenger) {}

    private fun scrollToLatest() {
        findViewById<RecyclerView>(R.id.rvItem).scrollToPosition(adapter.itemCount - 1)
    }
}
