/*
 * Shows one live class session: it plays the stream, hosts an info tab and a comment tab, and
 * reacts to status updates that the presenter delivers through the LiveSessionView callbacks. A
 * fresh start reads the class and session ids, asks the presenter for the detail with step 1, and
 * builds the player, pager and tabs in onDetailSuccess; setupTabs then starts status polling. Each
 * polled status arrives in showLiveInfo, which updates the overlay and may reload the detail with
 * step 2 or 3. The lateinit dataManager is read by setupPlayer, showRetry and setupPagerAdapter,
 * so showDataManager must run before any of them.
 */
package com.talsazo.hrd.ui.main.content.minor.live

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import compat.ColorResolver
import app.ui.helpers.loadImage
import app.ui.helpers.setImageTintRes
import app.milevik.adapter.PlayerController
import app.milevik.adapter.TitledFragmentPagerAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_live.*
import live.chat.LiveChatFragment
import app.factory.live.LiveSessionPresenter
import app.factory.live.LiveSessionView
import logging.Logger

/**
 * Deprecation warnings are silenced for the whole class, which uses calls such as
 * startActivityForResult, getParcelable(String) and onBackPressed.
 */
@Suppress("DEPRECATION")
class LiveActivity : BaseMvpActivity(), LiveSessionView {

    /**
     * Both injected fields are filled by activityComponent.inject in onCreate, so reading them
     * earlier throws.
     */
    @Inject
    lateinit var presenter: LiveSessionPresenter

    @Inject
    lateinit var exoPlayer: PlayerController

    private lateinit var pagerAdapter: TitledFragmentPagerAdapter
    private lateinit var dataManager: DataManager
    private lateinit var session : Session
    private lateinit var live : Live
    /**
     * Both fragments stay null until setupPagerAdapter runs on step 1, so the ?. calls on them do
     * nothing before that.
     */
    private var commentFragment : LiveChatFragment? = null
    private var infoFragment : LiveChatFragment? = null

    /**
     * Blocks a second reaction request while the first is pending; showReactionSuccess clears it.
     */
    private var loveSent = false

    /**
     * Filled in onPause, saved and restored across recreation, and applied with seekTo after a
     * restored rebuild.
     */
    private var resumeWindow : Int = 0
    private var resumePosition : Long = 0

    private var classesId : Int = 0
    private var sessionId : Int = 0

    /**
     * Set by status 2 so that the next status 1 rebuilds the released player through a step 3
     * reload instead of only updating the info tab.
     */
    private var interrupted : Boolean = false
    /**
     * Starts true so early status 5 polls are only forwarded; statuses 1 to 4 clear it, and the
     * next status 5 then triggers one step 2 reload and sets it again to block repeats.
     */
    private var pendingLoad : Boolean = true

    override fun getLayoutResId(): Int =
        R.layout.activity_live

    /**
     * Restored instances rebuild from the saved Live and Session with step 1 when both were saved,
     * so the pager and tabs are recreated without fetching the session detail again.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView because the presenter is lateinit.
        activityComponent.inject(this)
        presenter.attachView(this)

        if(savedInstanceState == null){
            readIntentExtras()
            loadData()
            loadWithPermission()
        }else{
            restoreState(savedInstanceState)
            loadData()
            // Both objects are present only when they had loaded before the state was saved;
            // seekTo works here because onDetailSuccess has just created the player through
            // setupPlayer.
            if (::session.isInitialized && ::live.isInitialized) {
                onDetailSuccess(session, live, 1)
                playerView.player?.seekTo(resumeWindow, resumePosition)
            } else {
                // Without saved data the screen fetches the detail as a fresh launch does.
                loadWithPermission()
            }
        }
    }

    private fun restoreState(savedInstanceState: Bundle){
        classesId = savedInstanceState.getInt(STATE_CLASSES_ID)
        sessionId = savedInstanceState.getInt(STATE_SESSION_ID)
        // Either parcelable may be missing when it was not loaded before the state was saved.
        savedInstanceState.getParcelable<Live>(STATE_LIVE)?.let { live = it }
        savedInstanceState.getParcelable<Session>(STATE_SESSION)?.let { session = it }
        resumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW)
        resumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION)

        // Whatever the key name says, the stored value comes from isMiniScreen() in
        // onSaveInstanceState, so it is restored as the mini-screen flag.
        val miniScreenEnabled = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN)
        exoPlayer.setMiniScreen(miniScreenEnabled)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CLASSES_ID, classesId)
        outState.putInt(STATE_SESSION_ID, sessionId)
        if (::live.isInitialized) outState.putParcelable(STATE_LIVE, live)
        if (::session.isInitialized) outState.putParcelable(STATE_SESSION, session)
        outState.putInt(STATE_RESUME_WINDOW, resumeWindow)
        outState.putLong(STATE_RESUME_POSITION, resumePosition)
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, exoPlayer.isMiniScreen())
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        exoPlayer.releasePlayer()
    }

    override fun onPause() {
        super.onPause()
        if(playerView.player != null){
            resumeWindow = playerView.player!!.currentWindowIndex
            // Negative positions are clamped to 0 so seekTo never receives one after restore.
            resumePosition = Math.max(0L, playerView.player!!.currentPosition)
            exoPlayer.pausePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if(playerView.player != null){
            exoPlayer.resumePlayer()
        }
    }

    override fun onBackPressed() {
        // While in mini-screen, Back returns to portrait full-screen instead of closing; only the
        // next Back finishes with RESULT_OK for the caller of start.
        if(exoPlayer.isMiniScreen()){
            exoPlayer.setPortraitOrientation()
            exoPlayer.showFullScreen()
        }else{
            setResult(Activity.RESULT_OK)
            super.onBackPressed()
        }
    }

    override fun hideLoading() {
        viewHidden?.showContent()
    }

    override fun showLoading() {
        viewHidden?.showLoading()
    }

    override fun showMessageRes(code: Int) {
        ServiceResult.onAlertError(this, code, dataManager)
    }

    override fun showDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        // Color.parseColor throws IllegalArgumentException when a color string is not in a format
        // it accepts.
        tabs.setSelectedTabIndicatorColor(Color.parseColor(dataManager.getPrimaryColor()))
        tabs.setTabTextColors(Color.parseColor(dataManager.getBlackColor()), Color.parseColor(dataManager.getPrimaryColor()))
    }

    fun readIntentExtras() {
        val extras = intent?.extras
        // With no extras, or missing keys, both ids stay 0 and are sent to the presenter as 0.
        if (extras != null) {
            classesId = extras.getInt(EXTRAS_CLASSES_ID)
            sessionId = extras.getInt(EXTRAS_SESSION_ID)
        }
    }

    override fun showRetry() {
        // Only sets the input hint and title from the dictionary; it neither reloads nor retries.
        edtComment.hint = dataManager.getDict("comment_input")
        singleTitle.text = dataManager.getDict("live")
    }

    fun loadData() {
        presenter.loadLive()
        presenter.hideContent()
    }

    fun loadWithPermission() {
        // When no network is reported nothing is requested and nothing retries here.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadSessionDetail(classesId, sessionId, 1)
        }
    }

    /**
     * Throws NullPointerException if the presenter passes null.
     */
    override fun showLive(live: Live?) = onDetailLoaded(live!!)

    fun onDetailLoaded(live: Live) {
        this.live = live
        setupPlayer()
        // The player is rebuilt from the new Live before polling starts for the same ids.
        presenter.pollStatus(classesId, sessionId)
    }

    override fun showMessageSent() {
        // Forwards the current Live to the comment tab; before the pager exists the call is
        // dropped.
        if(commentFragment != null) {
            commentFragment!!.handleLiveStatus(live)
        }
    }

    override fun showReactionSuccess() {
        // Marks the reaction locally so later taps on love send nothing, then restarts polling.
        live.is_reaction = true
        loveSent = false
        presenter.disposeAll()
        presenter.pollStatus(classesId, sessionId)
    }

    override fun showSession(session: Session?, live: Live?, type: Int) = onDetailSuccess(session!!, live!!, type)

    /**
     * Step 1 comes from the first load and from restore and builds the pager and tabs; steps 2 and
     * 3 come from showLiveInfo and only push the new data into existing fragments and restart
     * polling. Each call replaces the send and love listeners.
     */
    fun onDetailSuccess(session: Session, live: Live, step : Int) {
        this.session = session
        this.live = live
        setupPlayer()

        if(step == 1) {
            setupPagerAdapter()
            bindPagerAdapter()
            setupTabs()
        }else{
            commentFragment?.updateSession(session, live)
            infoFragment?.updateSession(session, live)
            presenter.pollStatus(classesId, sessionId)
        }

        send.setOnClickListener {
            // Empty input is ignored; after sending, the field is cleared and the keyboard hidden.
            if (edtComment.text.toString().isNotEmpty()) {
                presenter.sendMessengerComment(classesId, sessionId, 0, edtComment.text.toString(), null)
                edtComment.setText("")
                KeyboardUtils.hideKeyboard(this, edtComment)
            }
        }

        love.setOnClickListener {
            // is_reaction!! throws if it is null. The heart animation below plays on every tap,
            // even when no request is sent.
            if(!live.is_reaction!! && !loveSent) {
                loveSent = true
                presenter.sendReaction(classesId, sessionId, "love")
            }
            ShowLoveFootPrint(this)
        }
    }

    /**
     * Always reinitializes the player before choosing playback: status 5 plays the url with false,
     * status 4 starts nothing and shows the information overlay, and any other status plays with
     * true; url!! throws if the url is null for those statuses.
     */
    private fun setupPlayer(){
        val primaryColor = dataManager.getPrimaryColor()
        exoPlayer.initPlayer(this, primaryColor, playerView, true, true,null)
        exoPlayer.initLiveControl(dataManager, live, vpItem, layoutComment, edtComment)

        when(live.status){
            5 -> exoPlayer.playUrl(live.url!!,false)
            4 -> ""
            else -> exoPlayer.playUrl(live.url!!,true)
        }

        if(live.status == 4){
            information_live.visibility = View.VISIBLE
            if(exoPlayer.isMiniScreen()){
                exoPlayer.showFullScreen()
            }
        }
    }

    override fun showLiveInfo(live: Live?) {
        // Throws NullPointerException on a null Live; statuses outside 1 to 5 only refresh the
        // live controls.
        live!!
        exoPlayer.initLiveControl(dataManager, live, vpItem, layoutComment, edtComment)
        when(live.status){
            1 -> {
                information_live.visibility = View.GONE
                pendingLoad = false
                // Status 2 released the player, so a step 3 detail reload is needed to play again;
                // for example, the sequence 1, 2, 1 ends in exactly one reload.
                if(interrupted){
                    interrupted = false
                    presenter.disposeAll()
                    presenter.loadSessionDetail(classesId, sessionId, 3)
                }else{
                    infoFragment?.handleLiveStatus(live)
                }
            }
            2 -> {
                pendingLoad = false
                // Releases playback, leaves mini-screen and shows the interruption text; the flag
                // arms the step 3 reload on the next status 1.
                interrupted = true
                information_title.text = dataManager.getDict("live_interrupt_1")
                imgStatus.setImageTintRes(R.color.white)
                imgStatus.visibility = View.VISIBLE
                exoPlayer.releasePlayer()
                if(exoPlayer.isMiniScreen()){
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.showFullScreen()
                }

                information_live.visibility = View.VISIBLE
                infoFragment?.handleLiveStatus(live)
            }
            3 -> {
                // Ends playback like status 2 but clears interrupted, so a later status 1 only
                // updates the info tab.
                pendingLoad = false
                interrupted = false
                information_title.text = dataManager.getDict("live_ended")
                imgStatus.setImageTintRes(R.color.white)
                imgStatus.visibility = View.VISIBLE
                exoPlayer.releasePlayer()
                if(exoPlayer.isMiniScreen()){
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.showFullScreen()
                }
                information_live.visibility = View.VISIBLE
                infoFragment?.handleLiveStatus(live)
            }
            4 -> {
                // Shows the processing text with no status icon and does not touch the player.
                pendingLoad = false
                interrupted = false
                if(exoPlayer.isMiniScreen()){
                    exoPlayer.setPortraitOrientation()
                    exoPlayer.showFullScreen()
                }
                imgStatus.visibility = View.GONE
                information_live.visibility = View.VISIBLE
                information_title.text = dataManager.getDict("live_processing")
                infoFragment?.handleLiveStatus(live)
            }
            5 -> {
                information_live.visibility = View.GONE
                // Only the first status 5 after a status from 1 to 4 reloads the detail with step
                // 2; later ones are forwarded to the info tab.
                if(!pendingLoad) {
                    pendingLoad = true
                    presenter.disposeAll()
                    presenter.loadSessionDetail(classesId, sessionId, 2)
                }else{
                    infoFragment?.handleLiveStatus(live)
                }
            }
        }
    }

    override fun showError(e: Throwable) {
        // Logs and shows the message, then hands the throwable to ServiceResult for further
        // handling.
        Logger.error(e.message.toString())
        showToast(e.message.toString())
        ServiceResult.onThrowableException(this, e)
    }

    /**
     * Adding order fixes the tab positions: 0 is info and 1 is comments, which setupTabs depends
     * on.
     */
    fun setupPagerAdapter() {
        pagerAdapter = TitledFragmentPagerAdapter(supportFragmentManager)
        infoFragment = LiveChatFragment.newInstance(classesId, session, 1)
        commentFragment = LiveChatFragment.newInstance(classesId, session, 2)
        pagerAdapter.addFragment(infoFragment!!, dataManager.getDict("info"))
        pagerAdapter.addFragment(commentFragment!!, dataManager.getDict("comment"))
    }

    fun setupTabs() {
        // setupWithViewPager reads the pager's adapter, so bindPagerAdapter has to run first, as
        // onDetailSuccess does.
        tabs.setupWithViewPager(vpItem)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // Reselecting the comment tab scrolls the chat to its latest entry.
                if(tab?.position == 1) {
                    if (commentFragment != null) {
                        commentFragment?.scrollToLatest()
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                vpItem.currentItem = tab.position
                // The comment input row is shown only on the comment tab; leaving it hides the
                // keyboard as well.
                if(vpItem.currentItem == 0) {
                    layoutComment.visibility = View.INVISIBLE
                    KeyboardUtils.hideKeyboard(this@LiveActivity, edtComment)
                }else{
                    layoutComment.visibility = View.VISIBLE
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        // On the step 1 path, status polling begins here.
        presenter.pollStatus(classesId, sessionId)
    }

    fun bindPagerAdapter() {
        vpItem.adapter = pagerAdapter
    }

    /**
     * Adds a red heart to information_container, plays one of two animations on it and removes it
     * when the animation ends; the removal is posted so it happens outside the animation callback.
     */
    private fun ShowLoveFootPrint(context: Context) {
        val loveIcon = ImageView(context)
        loveIcon.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        loveIcon.loadImage(R.drawable.ic_favorite)
        loveIcon.setColorFilter(ColorResolver.getColor(context, R.color.red), PorterDuff.Mode.SRC_IN)
        information_container.addView(loveIcon)
        val anim1 = AnimationUtils.loadAnimation(context, R.anim.love_type_1)
        val anim2 = AnimationUtils.loadAnimation(context, R.anim.love_type_2)
        val listener = object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                information_container.post { information_container.removeView(loveIcon) }
            }
        }
        anim1.setAnimationListener(listener)
        anim2.setAnimationListener(listener)

        // Pick one of the two animations at random
        when ((0..1).shuffled().first()) {
            0 -> loveIcon.startAnimation(anim1)
            1 -> loveIcon.startAnimation(anim2)
        }
    }

    companion object {

        private const val STATE_CLASSES_ID = "STATE_CLASSES_ID"
        private const val STATE_SESSION_ID = "STATE_SESSION_ID"
        private const val STATE_LIVE = "STATE_LIVE"
        private const val STATE_SESSION = "STATE_SESSION"
        private const val STATE_RESUME_WINDOW = "STATE_RESUME_WINDOW"
        private const val STATE_RESUME_POSITION = "STATE_RESUME_POSITION"
        private const val STATE_PLAYER_FULLSCREEN = "STATE_PLAYER_FULLSCREEN"
        private const val EXTRAS_CLASSES_ID = "EXTRAS_CLASSES_ID"
        private const val EXTRAS_SESSION_ID = "EXTRAS_SESSION_ID"
        /**
         * Request code used by start; the caller receives RESULT_OK when Back closes the screen.
         */
        private const val REQCODE_LIVE_SESSION = 999

        /**
         * Puts both ids into the extras that readIntentExtras reads on a fresh launch.
         */
        fun start(activity: Activity, classesId: Int, sessionId: Int) {
            val intent = Intent(activity, LiveActivity::class.java)
            intent.putExtra(EXTRAS_CLASSES_ID, classesId)
            intent.putExtra(EXTRAS_SESSION_ID, sessionId)
            activity.startActivityForResult(intent, REQCODE_LIVE_SESSION)
        }
    }
}
