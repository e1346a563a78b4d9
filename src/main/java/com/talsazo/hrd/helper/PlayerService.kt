/*
 * Plays one audio or video URL in the background with ExoPlayer and keeps a media notification for
 * it. onCreate builds the player and registers a local broadcast receiver on
 * "player-service-receiver", through which other screens seek, pause, resume or force-pause.
 * onStartCommand rebuilds the PlayerNotificationManager, copies the intent extras into fields and
 * calls preparePlayer. The notification's description adapter reads those fields later, so its
 * title, text, icon and tap target follow the latest start command. Player state changes go back
 * out as "material-vdo-receiver" broadcasts carrying isPause, and the service runs in the
 * foreground while the notification is posted and stops itself when it is cancelled.
 */
package com.talsazo.hrd.helper

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import app.hrd.ui.RequestManagers
import logging.Logger

class PlayerService: Service() {
    private var url: String? = null
    /**
     * Held in seconds, since preparePlayer multiplies it by 1000 to get a seek position in
     * milliseconds, and compared directly against totalDuration.
     */
    private var resumePosition: Int = 0
    private var totalDuration: Int = 0
    private var contentId: Int = 0
    private var contentType: BaseContentType? = null
    /**
     * A value of 1 makes the notification open ObviLinDetailActivity with content id and type; any
     * other value, including the default 99, opens MaterialVdoAudioActivity.
     */
    private var activity: Int = 99
    private var titleName: String = ""
    private var description: String = ""
    private var image: String = ""
    private val context: PlayerService = this

    private var notificationManager: PlayerNotificationManager? = null
    private var playerListener: Player.EventListener? = null
    /**
     * Extra keys put on the intent that the notification opens.
     */
    val materialIdKey: String = "EXTRAS_MATEIAL_ID"
    val materialTypeKey: String = "EXTRAS_MATEIAL_TYPE"
    val formPlayBackKey: String = "EXTRAS_FORM_PLAY_BACK"

    /**
     * Assigned in onCreate, which the service lifecycle runs before onStartCommand or any
     * broadcast the receiver can get.
     */
    lateinit var player: SimpleExoPlayer

    /**
     * isForcePause overrides every other extra: it pauses and hides the notification's play/pause
     * buttons, and otherwise the buttons are shown again and type selects the action.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val type = intent.getStringExtra("type")
            val isSeek = intent.getBooleanExtra("isSeek", false)
            val isPause = intent.getBooleanExtra("isPause", false)
            if(intent.getBooleanExtra("isForcePause", false)) {
                notificationManager?.setUsePlayPauseActions(false)
                player.setPlayWhenReady(false)
                player.playbackState
            } else {
                notificationManager?.setUsePlayPauseActions(true)
                if (type == "seek") {
                    if (isSeek) {
                        // duration is a position in seconds, so 75 seeks to 75000 ms; with isSeek
                        // false the seek is ignored, and isPause true leaves playback paused at
                        // the new position.
                        val duration = intent.getIntExtra("duration", 0)
                        player.seekTo(duration * 1000L)
                        if (!isPause) {
                            player.setPlayWhenReady(true)
                            player.playbackState
                        }
                    }
                } else if (type == "playpause") {
                    if (isPause) {
                        player.setPlayWhenReady(false)
                        player.playbackState
                    } else {
                        player.setPlayWhenReady(true)
                        player.playbackState
                    }
                }
            }
        }
    }

    private val notificationListener = object : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(
            notificationId: Int,
            notification: Notification,
            ongoing: Boolean
        ) {
            // Posting the notification moves the service into the foreground under that
            // notification's id.
            startForeground(notificationId, notification)
        }

        override fun onNotificationCancelled(
            notificationId: Int,
            dismissedByUser: Boolean
        ) {
            // A cancelled notification, whether dismissed by the user or removed by the manager,
            // stops the service.
            stopSelf()
        }
    }

    private val channelId = "playback_channel"
    private val notificationId = 1

    override fun onBind(intent: Intent?): IBinder? {
        Logger.log("onBind")
        Logger.debug("------ PlayerService ------ onBind")

        // Returning null means no client can bind; commands arrive through start intents and local
        // broadcasts.
        return null
    }

    override fun onCreate() {
        super.onCreate()
        Logger.debug("------ PlayerService ------ onCreate")

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the player it controls.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter("player-service-receiver"))
        player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(
            context,
            DefaultTrackSelector()
        )
    }

    override fun onDestroy() {
        Logger.debug("------ PlayerService ------ onDestroy")
        // Detaching the player first lets the notification manager drop its notification before
        // the player is released.
        notificationManager?.setPlayer(null)
        player.release()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("------ PlayerService ------ onStartCommand")

        // Each start command detaches the previous manager before building a new one, so two
        // managers never drive the same player.
        notificationManager?.setPlayer(null)
        notificationManager = PlayerNotificationManager.createWithNotificationChannel(context, channelId, R.string.app_name, notificationId, object : PlayerNotificationManager.MediaDescriptionAdapter {
            override fun getCurrentContentTitle(player: com.google.android.exoplayer2.Player): String {
                return titleName
            }

            override fun createCurrentContentIntent(player: com.google.android.exoplayer2.Player): PendingIntent {
                val l_intent = if(activity == 1) Intent(context, ObviLinDetailActivity::class.java) else Intent(context, MaterialVdoAudioActivity::class.java) //Your app's open activity.
                l_intent.putExtra(formPlayBackKey, true)
                if(activity == 1) {
                    l_intent.putExtra(materialTypeKey, contentType)
                    l_intent.putExtra(materialIdKey, contentId)
                }

                // Request code 0 with FLAG_UPDATE_CURRENT means the extras of the latest command
                // replace those of an earlier PendingIntent for the same activity.
                return PendingIntent.getActivity(context, 0, l_intent, PendingIntent.FLAG_UPDATE_CURRENT)
            }

            // Returns null at once and delivers the bitmap through the callback when the load
            // finishes, so the notification first appears without a large icon and is updated
            // later.
            override fun getCurrentLargeIcon(player: com.google.android.exoplayer2.Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
                loadBitmap(image, callback)

                return null
            }

            override fun getCurrentContentText(player: com.google.android.exoplayer2.Player): String {
                return description
            }
        }, notificationListener)

        // Stop, previous/next, fast-forward and rewind are switched off (an increment of 0 hides
        // those buttons), leaving play/pause.
        with(notificationManager) {
            this!!.setPlayer(player)
            this.setSmallIcon(R.drawable.ic_v2_audio)
            this.setUseStopAction(false)
            this.setUseNavigationActions(false)
            this.setFastForwardIncrementMs(0)
            this.setRewindIncrementMs(0)
        }

        // With a null intent, which START_STICKY restarts can deliver, the fields keep their
        // current values, and in a freshly created service url is still null, so preparePlayer
        // does nothing.
        if (intent != null) {
            contentId = intent.getIntExtra("contentId",0)
            contentType = intent.getParcelableExtra("materialContentType")
            titleName = intent.getStringExtra("titleName") ?: ""
            description = intent.getStringExtra("description") ?: ""
            image = intent.getStringExtra("image") ?: ""
            url = intent.getStringExtra("url") ?: ""
            activity = intent.getIntExtra("activity", 99)
            resumePosition = intent.getIntExtra("resumePosition",0)
            totalDuration = intent.getIntExtra("totalDuration",0)
        }

        preparePlayer()
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        Logger.log("onUnbind")
        Logger.debug("------ PlayerService ------ onUnbind")
        return super.onUnbind(intent)
    }

    // Chooses the source type from the file extension of the last path segment
    fun createMediaSource(uri: Uri): MediaSource {
        // The !! throws if the URI has no path segment; for example .../a.mp3 gives an extractor
        // source, .../index.m3u8 gives HLS, and anything else, including no extension, is treated
        // as DASH.
        val filename = uri.lastPathSegment!!

        return when {
            filename.endsWith(".mp3") or filename.endsWith(".mp4") -> {
                val dataSourceFactory = DefaultHttpDataSourceFactory("exoplayer-codelab")
                ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            filename.endsWith(".m3u8") -> {
                val dataSourceFactory = DefaultDataSourceFactory(this.context, Util.getUserAgent(this.context, "AudioDemo"))
                HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            }
            else -> {
                val dataSourceFactory = DefaultDashChunkSource.Factory(DefaultHttpDataSourceFactory("ua"))
                val manifestDataSourceFactory = DefaultHttpDataSourceFactory("exoplayer-codelab")
                DashMediaSource.Factory(dataSourceFactory, manifestDataSourceFactory).createMediaSource(uri)
            }
        }
    }

    fun preparePlayer() {
        if (!url.isNullOrBlank()) {
            val concatenatingMediaSource = ConcatenatingMediaSource()
            val uri = Uri.parse(url)
            val concatenatingMediaResource = createMediaSource(uri)
            concatenatingMediaSource.addMediaSource(concatenatingMediaResource)

            // Resume one second before the saved position unless fewer than ten seconds would remain
            val seekingValue = if(((totalDuration - resumePosition) > 10) && (resumePosition != 0)) (resumePosition - 1) * 1000L else 0L
            // For example, resumePosition 30 and totalDuration 120 give 120 - 30 = 90 > 10, so
            // playback seeks to 29000 ms; resumePosition 115 leaves only 5 seconds and starts at
            // 0.
            if (seekingValue != 0.toLong()) {
                // Preparing with resetPosition and resetState false keeps the player's position,
                // and the seekTo just below sets the start point in either branch.
                player.prepare(concatenatingMediaResource, false, false)
            } else {
                player.prepare(concatenatingMediaResource)
            }
            player.seekTo(seekingValue)
            player.setPlayWhenReady(true)

            // Removing the previous listener keeps repeated start commands from stacking listeners
            // on the same player, each of which would send its own broadcast.
            playerListener?.let { player.removeListener(it) }
            playerListener = object : Player.EventListener {
                // Every state change, buffering and ended included, broadcasts only whether
                // playback is meant to run; playbackState itself is not sent.
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    val intent = Intent()
                    if(playWhenReady) {
                        intent.putExtra("isPause", false)
                    } else {
                        intent.putExtra("isPause", true)
                    }
                    intent.setAction("material-vdo-receiver")
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
                }
            }
            player.addListener(playerListener!!)
        }
    }

    /**
     * Forwards a loaded bitmap to the notification's callback; a failed load never calls the
     * callback, so the notification keeps no large icon.
     */
    class BitmapCallbackTarget(private val callback: PlayerNotificationManager.BitmapCallback?) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            callback?.onBitmap(bitmap)
        }
    }

    /**
     * Loads imageUri as a Bitmap through the request manager returned for this service and hands
     * the result to BitmapCallbackTarget.
     */
    private fun loadBitmap(imageUri: String, callback: PlayerNotificationManager.BitmapCallback?) {
        RequestManagers.getHelperForContext(this).asBitmap().load(imageUri).into(
            BitmapCallbackTarget(callback))
    }
}
