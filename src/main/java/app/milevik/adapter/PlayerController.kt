/*
 * Wraps an ExoPlayer instance and the PlayerView that shows it, and switches the view between a
 * compact audio bar, a constrained layout and a parent-filling layout. One of the two init methods
 * must run first, since every other method reads the context, view and player they store. playUrl
 * turns a URL into a media source, seeks and prepares the player. bindControls or initLiveControl
 * then wire the overlay controls for a lesson status. bindControls also starts a timer thread that
 * adds one to a shared seconds counter each second, while a main-thread runnable keeps showing
 * that counter as text.
 */
package app.milevik.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.ViewPager

import app.ui.helpers.loadCircle
import app.ui.helpers.loadImageResource

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.AudioExtractorFactory
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.KeyboardUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.util.Timer
import java.util.TimerTask

/**
 * Holds view and player state across calls, so the same instance must see the init call, playUrl
 * and the layout toggles in that order.
 */
class PlayerController {


    private lateinit var context: Context
    private lateinit var activity: Activity
    private lateinit var playerView: PlayerView
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private lateinit var bandwidthMeter: BandwidthMeter
    private lateinit var fullScreenIcon: ImageView

    private var positionText: TextView? = null
    private var exitButton: ConstraintLayout? = null
    private var trackSelector: DefaultTrackSelector? = null
    private var windowIndex: Int = 0
    /**
     * Seek target in milliseconds, read by playUrl through getStartPosition.
     */
    private var startPosition: Long = 0
    private var player: SimpleExoPlayer? = null
    private var positionTimer: Timer? = null
    /**
     * Seconds counter written by the timer thread and advancePosition and read on the main thread
     * by updatePositionText, hence volatile.
     */
    @Volatile
    private var position = 0
    private var primaryColor = ""
    private var coverUrl: String? = null
    private var fullScreenButtonEnabled = true
    private var isFullScreen = false
    private var commentBarEnabled = true



    private var isMiniScreen: Boolean = false
    private var commentBar: LinearLayout? = null
    private var viewPager: ViewPager? = null
    private var commentEditText: EditText? = null
    private var coverImage: ImageView? = null

    fun initPlayer(
        context: Context, primaryColor: String, playerView: PlayerView,
        compact: Boolean, fullScreenButtonEnabled: Boolean, coverUrl: String?
    ) {
        // These fields must be set before the layout branch below, because both setupShutterCover
        // and applyCompactLayout read playerView, and applyCompactLayout also reads context and
        // primaryColor.
        this.context = context
        // Throws ClassCastException unless the context is an Activity; the activity is later used
        // for orientation changes and back presses.
        this.activity = context as Activity
        this.primaryColor = primaryColor
        this.playerView = playerView
        this.fullScreenButtonEnabled = fullScreenButtonEnabled
        this.coverUrl = coverUrl

        // When compact is true the shutter shows the cover and the full-screen button is wired;
        // otherwise the view becomes a 60dp control bar. Only the first path sets fullScreenIcon,
        // which showFullScreen and enterMiniScreen need.
        if (compact) {
            setupShutterCover()
        } else {
            applyCompactLayout()
        }

        val mainHandler = Handler()

        bandwidthMeter = DefaultBandwidthMeter()

        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        // Data source for HLS streams; createMediaSource relies on it, so it must be built before
        // playUrl.
        mediaDataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        val trackSelectionFactory: AdaptiveTrackSelection.Factory = AdaptiveTrackSelection.Factory()

        trackSelector = DefaultTrackSelector(trackSelectionFactory)


        // Adaptive selection lets the player change track quality as measured bandwidth changes.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector!!)

        playerView.requestFocus()

        playerView.setPlayer(player)

    }

    /**
     * Same setup as initPlayer, plus an initial mute choice and a dispatcher that reports play and
     * pause presses to the click callback.
     */
    fun initPlayerWithCallback(
        context: Context, primaryColor: String, playerView: PlayerView,
        compact: Boolean, fullScreenButtonEnabled: Boolean, coverUrl: String?, startMuted: Boolean, click: (Boolean) -> Unit
    ) {
        this.context = context
        this.activity = context as Activity
        this.primaryColor = primaryColor
        this.playerView = playerView
        this.fullScreenButtonEnabled = fullScreenButtonEnabled
        this.coverUrl = coverUrl

        if (compact) {
            setupShutterCover()
        } else {
            applyCompactLayout()
        }

        val mainHandler = Handler()

        bandwidthMeter = DefaultBandwidthMeter()

        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        mediaDataSourceFactory = DefaultDataSourceFactory(context, userAgent)

        val trackSelectionFactory: AdaptiveTrackSelection.Factory = AdaptiveTrackSelection.Factory()

        trackSelector = DefaultTrackSelector(trackSelectionFactory)

        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector!!)


        // Muting sets volume to 0; otherwise the volume is written back unchanged.
        if(startMuted) {
            player?.setVolume(0f)
        } else {
            player?.setVolume(player?.getVolume()!!)
        }

        playerView.requestFocus()

        playerView.setPlayer(player)

        playerView.setControlDispatcher(ClickDispatcher(click))
    }

    /**
     * Does nothing until bindControls has found the cover image. While the cover shows, touching
     * the view does not hide the controller, so the controls stay usable over it.
     */
    fun setCoverVisible(visible: Boolean) {
        if (coverImage != null) {
            if (visible) {
                playerView.setControllerHideOnTouch(false)
                coverImage!!.visibility = View.VISIBLE
            } else {
                playerView.setControllerHideOnTouch(true)
                coverImage!!.visibility = View.GONE
            }
        }
    }

    /**
     * After release the player is null, so resumePlayer, pausePlayer, restorePlayback and playUrl
     * do nothing until an init method runs again.
     */
    fun releasePlayer() {
        if (player != null) {
            player!!.release()
            player = null
            trackSelector = null
        }
    }


    fun setupShutterCover() {
        // The layout must supply an ImageView with the exo_shutter id, or this cast throws.
        val shuffer = playerView.findViewById<View>(R.id.exo_shutter) as ImageView
        if (coverUrl != null) {
            shuffer.loadCircle(coverUrl!!)
        }
        initFullScreenButton()
    }

    fun applyCompactLayout() {
        val params = playerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Fixed 60dp height turns the view into an audio-style bar with no video frame.
        params.height = DisplayHelper(context).dpToPx(60)
        playerView.layoutParams = params
        playerView.setControllerHideOnTouch(false)
        // A timeout of 0 keeps the controller from auto-hiding, so play, pause and the time bar
        // always show.
        playerView.setControllerShowTimeoutMs(0)
        (playerView.findViewById<View>(R.id.exo_content_frame) as AspectRatioFrameLayout).visibility = View.GONE
        (playerView.findViewById<View>(R.id.exo_play) as ImageButton).setColorFilter(Color.parseColor(primaryColor))
        (playerView.findViewById<View>(R.id.exo_pause) as ImageButton).setColorFilter(Color.parseColor(primaryColor))
        val progress = playerView.findViewById<View>(R.id.exo_progress) as DefaultTimeBar
        progress.setPlayedColor(Color.parseColor(primaryColor))
        progress.setScrubberColor(Color.parseColor(primaryColor))
    }

    /**
     * Toggles using the isMiniScreen flag: the first press hides the keyboard, locks landscape and
     * fills the parent; the next press restores portrait and the constrained layout.
     */
    private fun onFullScreenClicked(v: View) {
        if (!isMiniScreen()) {
            if (commentEditText != null) KeyboardUtils.hideKeyboard(context, commentEditText!!)
            setLandscapeOrientation()
            enterMiniScreen()
        } else {
            setPortraitOrientation()
            showFullScreen()
        }
    }


    fun initFullScreenButton() {
        fullScreenIcon = playerView.findViewById(R.id.btnFullScreen)
        fullScreenIcon.setOnClickListener { v -> onFullScreenClicked(v) }
        if (!fullScreenButtonEnabled) {
            fullScreenIcon.visibility = View.GONE
        } else {
            fullScreenIcon.visibility = View.VISIBLE
        }
    }

    /**
     * Zero width and height below mean match constraints inside a ConstraintLayout, so the size
     * comes from the constraints and any ratio set by setPlayerRatio. isFullScreen picks the icon
     * set and whether the comment bar and exit button return.
     */
    fun showFullScreen() {
        isMiniScreen = false

        if (isFullScreen) {
            if (commentBarEnabled) {
                commentBar?.visibility = View.VISIBLE
            }
            fullScreenIcon.loadImageResource(R.drawable.ic_new_full_screen)
            if (exitButton != null) {
                setExitButtonVisible(true)
            }
        } else {
            fullScreenIcon.loadImageResource(R.drawable.ic_fullscreen)
        }

        val params = playerView.layoutParams
        params.width = 0
        params.height = 0
        playerView.layoutParams = params

        // The comment bar is shown again only when the pager is on page 1. viewPager is set only
        // by initLiveControl, which also sets commentBar, so the non-null assertions hold on that
        // path.
        if (viewPager != null) {
            if (viewPager!!.currentItem == 1) {
                if (commentBarEnabled) {
                    commentBar!!.visibility = View.VISIBLE
                } else {
                    commentBar!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Named mini, but this expands the view to MATCH_PARENT in both directions and hides the
     * comment bar and exit button while expanded.
     */
    fun enterMiniScreen() {
        isMiniScreen = true

        if (isFullScreen) {
            commentBar?.visibility = View.GONE
            fullScreenIcon.loadImageResource(R.drawable.ic_new_mini_screen)
            if (exitButton != null) {
                setExitButtonVisible(false)
            }
        } else {
            fullScreenIcon.loadImageResource(R.drawable.ic_fullscreen_exit)
        }

        val params = playerView.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerView.layoutParams = params

        if (viewPager != null) {
            if (viewPager!!.currentItem == 1) {
                commentBar?.visibility = View.GONE
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private fun updatePositionText() {
        // Worked example: position 4970 gives hour 1, minute 1370 / 60 = 22, second 50, shown as
        // "1:22:50"; position 125 gives "02:05". Any value outside 0..3599 uses the hour format.
        val hour = position / 3600
        val minute = position % 3600 / 60
        val second = position % 60

        var str: String? = ""
        if (position in 0..59) {
            // ex: 00:50
            str = String.format("00:%02d", second)
        } else if (position in 60..3599) {
            // ex: 10:50
            str = String.format("%02d:%02d", minute, second)
        } else {
            // ex: 1:22:50
            str = String.format("%d:%02d:%02d", hour, minute, second)
        }

        positionText?.text = str
    }

    /**
     * Posts itself again on every run with no delay, so the text is refreshed on each pass of the
     * main message queue. It needs positionText to be non-null, which bindControls ensures before
     * the first post.
     */
    private val positionUpdater = object : Runnable {
        override fun run() {
            updatePositionText()
            positionText!!.post(this)
        }
    }

    fun resumePlayer() {
        player?.let {
            it.playWhenReady = true
            it.playbackState
        }
    }


    /**
     * Stores the current position in milliseconds so a later seek can resume from it.
     */
    fun pausePlayer() {
        player?.let {
            it.playWhenReady = false
            startPosition = it.currentPosition
            it.playbackState
        }
    }

    /**
     * Sets the flag before applying the layout so the stored state matches what is shown.
     * startPosition is in milliseconds and is ignored when no player exists.
     */
    fun restorePlayback(isMini: Boolean, startPosition: Long) {
        player?.let {
            setMiniScreen(isMini)
            if (isMini) {
                enterMiniScreen()
            } else {
                showFullScreen()
            }
            it.seekTo(startPosition)
        }
    }


    fun createMediaSource(uri: Uri): MediaSource {
        val mediaSource: BaseMediaSource

        // The !! throws NullPointerException for a URI with no path segment. .mp3 and .mp4 files
        // use a progressive extractor with its own HTTP factory; every other URI is treated as HLS
        // and needs the factory built in the init methods.
        if (uri.lastPathSegment!!.endsWith(".mp3") || uri.lastPathSegment!!.endsWith(".mp4")) {
            mediaSource = ExtractorMediaSource.Factory(DefaultHttpDataSourceFactory("exoplayer-codelab")).createMediaSource(uri)
        } else if (uri.lastPathSegment!!.endsWith(".m3u8")) {
            val defaultExtractorsFactory = AudioExtractorFactory()
            mediaSource = HlsMediaSource.Factory(mediaDataSourceFactory).setExtractorFactory(defaultExtractorsFactory).createMediaSource(uri)
        } else {
            val defaultExtractorsFactory = AudioExtractorFactory()
            mediaSource = HlsMediaSource.Factory(mediaDataSourceFactory).setExtractorFactory(defaultExtractorsFactory).createMediaSource(uri)
        }

        return mediaSource
    }

    /**
     * from and to are in seconds. Example: from 30 and to 100 span 70 seconds, so playback starts
     * at 29000 ms; from 30 and to 35 span 5 seconds, which is 10 or fewer, so it starts at 0.
     * startPosition is overwritten on every call, even when urlString is null, so setStartPosition
     * must not be relied on before this.
     */
    fun playUrl(urlString: String?, play: Boolean, from: Int = 0, to: Int = 0) {

        if(from != 0) {
            if(to - from <= 10) {
                startPosition = 0
            } else {
                startPosition = (from - 1) * 1000L
            }
        } else {
            startPosition = 0
        }


        if (urlString != null) {
            val uri = Uri.parse(urlString)

            val mediaSource = createMediaSource(uri)

            player?.let {
                // windowIndex stays 0 in this class, so this seek to window 0 at startPosition
                // runs before prepare. playerView must already hold a player, or the !! throws.
                if (windowIndex != C.INDEX_UNSET) {
                    playerView.player!!.seekTo(windowIndex, getStartPosition())
                }

                // Passing false for both reset flags keeps the seek made just above; the
                // one-argument prepare resets the position to the start.
                if(getStartPosition() != 0L) {
                    it.prepare(mediaSource, false, false) // isReset = false to keep position
                } else {
                    it.prepare(mediaSource) // isReset = true to reset position

                }

                if (play) {
                    it.playWhenReady = true
                }
            }
        }
    }

    /**
     * Example: width 16 and height 9 give the ratio "16:9". The layout must contain a child with
     * the playerView id for the ratio to take effect.
     */
    fun setPlayerRatio(constraintLayout: ConstraintLayout, width: Int, height: Int) {
        val constraintSet = ConstraintSet()
        val ratio = String.format("%d:%d", width, height)
        constraintSet.clone(constraintLayout)
        constraintSet.setDimensionRatio(R.id.playerView, ratio)
        constraintSet.applyTo(constraintLayout)
    }

    fun initLiveControl(mDataManager: DataManager, mLive: Live, vpItem: ViewPager, mCommentBar: LinearLayout, edtComment: EditText) {
        viewPager = vpItem
        commentBar = mCommentBar
        commentEditText = edtComment

        val layoutPosition = playerView.findViewById<View>(R.id.layoutPosition) as LinearLayout
        val layoutPlayPause = playerView.findViewById<View>(R.id.layoutPlayPause) as RelativeLayout
        val layoutLiveStatus = playerView.findViewById<View>(R.id.layoutLiveStatus) as LinearLayout
        val btnExit = playerView.findViewById<View>(R.id.btnExit) as ImageView

        val tvLiveStatus = playerView.findViewById<View>(R.id.tvLive) as TextViewCustom

        // Statuses 1 and 2 hide seeking and play/pause and show only the live badge; status 5
        // shows full controls with the badge relabelled from the dictionary key "rerun". Any other
        // status leaves visibility as the layout defines it.
        when (mLive.status) {
            1, 2 -> {
                layoutPosition.visibility = View.INVISIBLE
                layoutPlayPause.visibility = View.GONE
                layoutLiveStatus.visibility = View.VISIBLE
            }
            5 -> {
                layoutPosition.visibility = View.VISIBLE
                layoutPlayPause.visibility = View.VISIBLE
                layoutLiveStatus.visibility = View.VISIBLE
                tvLiveStatus.background = context.getDrawable(R.drawable.stroke_white_rad_3)
                tvLiveStatus.text = mDataManager.getDict("rerun")
            }
        }

        btnExit.setOnClickListener { v -> onBackButtonClicked(v) }
    }

    /**
     * Throws until bindControls has set exitButton.
     */
    fun setExitButtonVisible(isVisible: Boolean) {
        exitButton!!.visibility = if (isVisible) View.VISIBLE else View.GONE
    }


    private fun onBackButtonClicked(v: View) {
        activity.onBackPressed()
    }

    /**
     * Resets the mini flag to false and stores the flags that showFullScreen and enterMiniScreen
     * read later. The overlay must hold the cover, live, rerun and exit views with these ids and
     * types, or the casts throw.
     */
    fun bindControls(lessonStatus: Int, mCommentBar: LinearLayout, edtComment: EditText, isFullScreen: Boolean, commentBarEnabled: Boolean) {
        isMiniScreen = false
        commentBar = mCommentBar
        commentEditText = edtComment
        this.isFullScreen = isFullScreen
        this.commentBarEnabled = commentBarEnabled

        exitButton = playerView.findViewById<View>(R.id.btnExit) as ConstraintLayout

        coverImage = playerView.findViewById<View>(R.id.imgCover) as ImageView
        coverImage!!.loadCircle(coverUrl)

        // SET LIVE CONTROLS
        val layoutLive = playerView.findViewById<View>(R.id.exo_layoutLive) as LinearLayout
        positionText = playerView.findViewById<View>(R.id.exo_live_position) as TextView
        // Starts the self-reposting text updater; it reads position, which the timer below
        // increments.
        positionText!!.post(positionUpdater)

        // SET VOD CONTROLS
        val layoutRerun = playerView.findViewById<View>(R.id.exo_layoutRerun) as LinearLayout
        val layoutPlayPause = playerView.findViewById<View>(R.id.layoutPlayPause) as RelativeLayout
        val progress = playerView.findViewById<View>(R.id.exo_progress) as DefaultTimeBar
        val currentPosition = playerView.findViewById<View>(R.id.exo_position) as TextView


        // Status 1 or 2 shows the live block and 5 shows the rerun block; any other status leaves
        // both as laid out.
        when (lessonStatus) {
            1, 2 -> {
                layoutLive.visibility = View.VISIBLE
                layoutRerun.visibility = View.GONE
            }
            5 -> {
                layoutLive.visibility = View.GONE
                layoutRerun.visibility = View.VISIBLE
            }
        }

        // Fires at once and then every 1000 ms on a background thread. It adds one second whether
        // or not the player is playing, and locks on the controller, the same monitor
        // advancePosition uses, so no increments are lost.
        val positionTimer = Timer()
        this.positionTimer = positionTimer
        positionTimer.schedule(object : TimerTask() {
            override fun run() {
                synchronized(this@PlayerController) {
                    setPosition(getPosition() + 1)
                }
            }
        }, 0, 1000)

        setExitButtonVisible(true)

        exitButton!!.setOnClickListener { v -> onBackClicked(v) }

    }

    private fun onBackClicked(v: View) {
        activity.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun setLandscapeOrientation() {
        // Sensor landscape allows both landscape directions as the device turns.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun setPortraitOrientation() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setStartPosition(startPosition: Long) {
        this.startPosition = startPosition
    }

    fun getPlayer(): SimpleExoPlayer? {
        return player
    }

    /**
     * Stops the timer tick; the main-thread text updater is separate and keeps reposting itself.
     */
    fun cancelTimer() {
        if (positionTimer != null) {
            positionTimer!!.cancel()
        }
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getStartPosition(): Long {
        return startPosition
    }

    fun isMiniScreen(): Boolean {
        return isMiniScreen
    }

    fun setMiniScreen(miniScreen: Boolean) {
        isMiniScreen = miniScreen
    }

    fun setPipEnabled(isFullScreen: Boolean) {
        // The stored flag selects the icon set and comment-bar handling in showFullScreen and
        // enterMiniScreen.
        this.isFullScreen = isFullScreen
        val pipButton = playerView.findViewById<View>(R.id.btnPip) as ImageView
    }

    /**
     * The lateinit check lets this run before any init method without throwing. The controller is
     * hidden while playing and shown while paused.
     */
    fun setPlaying(playing: Boolean) {
        if (::playerView.isInitialized) {
            if (playing) {
                playerView.hideController()
            } else {
                playerView.showController()
            }
        }
    }

    /**
     * Calls the callback with the inverse of playWhenReady (true on pause, false on play) before
     * the default dispatch changes the player state, then returns the default result.
     */
    class ClickDispatcher(private val click: (Boolean) -> Unit) : DefaultControlDispatcher() {
        override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
            if(playWhenReady) {
                click.invoke(false)
            }else {
                click.invoke(true)
            }
            return super.dispatchSetPlayWhenReady(player, playWhenReady)
        }
    }

    /**
     * Adds get seconds to the counter under the controller's lock, the same lock the timer task
     * holds, so neither update overwrites the other.
     */
    fun advancePosition(get: Int) {
        synchronized(this) {
            this@PlayerController.position += get
        }
    }
}
