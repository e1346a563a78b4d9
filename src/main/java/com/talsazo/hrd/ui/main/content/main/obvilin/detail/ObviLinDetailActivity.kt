package com.talsazo.hrd.ui.main.content.main.obvilin.detail

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.talsazo.blcp.R
import app.milevik.adapter.PlayerController
import app.milevik.adapter.SafeTitleFragmentPagerAdapter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColorHex
import app.ui.helpers.setTextColorHex
import app.ui.helpers.setTextColorRes
import app.ui.helpers.setTintColor
import app.ui.helpers.setupWithAddButton
import logging.Logger
import app.learning.adapter.LearningContentViewHolder
import app.learning.adapter.ObviLinCardViewHolder
import app.obvilin.ui.ActionViewHolder
import app.obvilin.ui.ObviLinFragment

import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.helper.PlayerService
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.TagViewHelper
import com.talsazo.hrd.util.EnrollmentHelper
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.tabs.TabLayout
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import com.santalu.emptyview.EmptyView

import java.io.File
import java.util.Timer
import java.util.TimerTask
import kotlin.math.ceil

/**
 * Acts as the callback target for many roles at once: dialogs, view holders, the list and detail
 * fragments, the PDF page SeekBar and YouTube initialization all call back into this activity, so
 * each interface method below runs on the screen's shared state.
 */
class ObviLinDetailActivity : BaseMvpActivity(), ObviLinDetailView, ActionViewHolder.ActionListener,
    ObviLinCardViewHolder.MaterialClickListener, ObviLinListFragment.ClickListener,
    TagViewHelper.LearningTagClickListener, WaitingDialog2.CancelListener,
    ConfirmDialog.ConfirmListener, ReviewDialog2.ReviewClickListener,
    ObviLinFragment.EnrollListener, LearningContentViewHolder.FilterClickListener,
    ObviLinListFragment.TagClickListener, SeekBar.OnSeekBarChangeListener,
    YouTubePlayer.OnInitializedListener {

    companion object {
        /**
         * The extra keys written here must match readExtras character for character, including the
         * "MATEIAL" spelling; videoType is forwarded later to loadDetail and to the enroll form,
         * and playWhenReady makes setupPlayer start playback without waiting for a cover tap.
         */
        fun start(activity: Activity, materialId: Int, materialContentTypeCode: String,
            videoType: Int = 0, playWhenReady: Boolean = false) {
            activity.startActivity(
                Intent(activity, ObviLinDetailActivity::class.java).apply {
                    putExtra("EXTRAS_MATEIAL_ID", materialId)
                    putExtra("EXTRAS_MATEIAL_TYPE", materialContentTypeCode)
                    putExtra("EXTRAS_MATEIAL_TYPE_VIDEO", videoType)
                    putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", playWhenReady)
                }
            )
        }

        /**
         * Leaves out the video-type extra, so readExtras gets 0 from getInt and loadDetail
         * receives videoType 0.
         */
        fun startWithoutVideo(activity: Activity, materialId: Int, materialContentTypeCode: String, playWhenReady: Boolean = false) {
            activity.startActivity(
                Intent(activity, ObviLinDetailActivity::class.java).apply {
                    putExtra("EXTRAS_MATEIAL_ID", materialId)
                    putExtra("EXTRAS_MATEIAL_TYPE", materialContentTypeCode)
                    putExtra("EXTRAS_MATEIAL_PLAY_WHEN_READY", playWhenReady)
                }
            )
        }

        /** [startWithoutVideo] under the name the highlight and enroll-form screens call. */
        fun startDefaultsNoVideo(activity: Activity, materialId: Int, contentType: String?) =
            startWithoutVideo(activity, materialId, contentType ?: "")
    }

    /**
     * presenter, presenterFile, adapterUnEnroll and exoPlayer are not assigned anywhere in this
     * class; onCreate uses presenter and presenterFile right after activityComponent.inject(this),
     * so nothing may touch them before that call.
     */
    lateinit var presenter: ObviLinDetailPresenter
    lateinit var presenterFile: DownloadFileListener
    lateinit var adapterUnEnroll: ObviLinDetailAdapter2
    lateinit var exoPlayer: PlayerController

    /**
     * Set by readExtras or readSavedState and compared with "video.video", "audio.audio" and
     * "material.pdf" to choose player branches; some branches test obviLin.content_type?.code
     * instead, so the two can lead to different choices if they disagree.
     */
    private lateinit var materialContentTypeCode: String
    private var videoType: Int = 0
    private var materialId: Int = 0
    private var courseId: Int = 0
    private var onboardId: Int = 0
    private var onboardSectionId: Int = 0
    private var learningPathId: Int = 0
    private var learningPathSectionId: Int = 0
    private var learningPathType: Int = 0
    /**
     * True when the screen is opened right after enrolling; setupPlayer then hides the cover and
     * starts playback, and startAudioServiceIntent starts the foreground service at once.
     */
    var playWhenReady: Boolean = false
    /**
     * When the extra is true, loadMaterial goes back instead of loading anything.
     */
    var isFormPlayBack: Boolean = false
    /**
     * The first service intent carries the server's saved resume position; every later one carries
     * the player's live position, so a service restarted mid-play picks up where the player is.
     */
    private var isServiceStarted: Boolean = false
    /**
     * Once true, further "start" requests in controlPlayerService do nothing for this activity
     * instance; stopping does not reset it.
     */
    private var isForegroundStarted: Boolean = false
    /**
     * Lets the first seek (the jump to the saved resume point) count as continued playback instead
     * of a user seek, in both the ExoPlayer and YouTube listeners.
     */
    private var isFirstPlay: Boolean = true
    /**
     * Raised by every back-stack change through onTagClickRequested and consumed by onBackPressed
     * or onPause, which pop the fragment back stack instead of leaving.
     */
    private var isTagClickPending: Boolean = false
    /**
     * Set only when onCreate restores a saved material; setupPlayer treats it like playWhenReady
     * so a restored player resumes on its own.
     */
    private var isRestored: Boolean = false
    /**
     * Set on entering picture-in-picture and not cleared on leaving, so any later finish of this
     * instance runs removeExtraTasks.
     */
    private var isInPictureInPicture: Boolean = false
    /**
     * Guards the one-time seek to the saved resume point on the first YouTube onVideoStarted.
     */
    private var isYoutubeStarted: Boolean = false
    /**
     * Records that a YouTube load was asked for before a player existed; onInitializationSuccess
     * consumes it and loads the video.
     */
    private var isYoutubeLoadPending: Boolean = false
    /**
     * Seconds counted by the duration Timer while playing; it is sent as time used on each save
     * and then reset to 0, so each save reports only the time since the previous one.
     */
    var durationUse: Int = 0
    /**
     * Furthest position in seconds seen since the last save, raised at pause and seek; PDF saves
     * send it directly and every save resets it to 0.
     */
    var maxProgress: Int = 0
    /**
     * Last rating chosen, 0 to 5; submitRating sends it.
     */
    private var starRating: Int = 0
    /**
     * One-based page shown in the PDF view, sent as the page on PDF saves.
     */
    var currentPage: Int = 0

    private lateinit var obviLin: ObviLin

    /** The material shown, as the review and schedule check actions read it. */
    val mObviLin get() = obviLin
    /**
     * criteria and responseList arrive with the material from loadDetail; responseList.user_review
     * decides whether the review prompt may appear, and submitRating replaces it.
     */
    private var criteria: Criteria? = null
    var responseList: BaseResponseList? = null
    /**
     * Latest progress from loadProgress; its status_label "completed" is what unlocks the review
     * prompt.
     */
    var progress: BaseProgress? = null
    /**
     * Only bindMaterialView creates it, so on the un-enrolled list it stays null and loadProgress
     * does nothing.
     */
    private var detailFragment: ObviLinFragment? = null
    /**
     * Replaced only when loadDetail returns a non-empty list; an empty list keeps the previous
     * value and the related tab is omitted.
     */
    private var relatedMaterials: ArrayList<ObviLin> = arrayListOf()
    /**
     * Comes from the EXTRAS_SCHEDULE_PATH_LIST extra and is passed to PrerequisiteActivity when a
     * learning path id is present.
     */
    private var schedulePaths: ArrayList<SchedulePath> = arrayListOf()

    private lateinit var adapterEnroll: SafeTitleFragmentPagerAdapter

    /**
     * Assigned in onInitializationSuccess; computeCurrentSeconds, the YouTube listeners and the
     * cover tap read it, so a type-2 video must be initialized before any of them run.
     */
    private lateinit var youtubePlayer: YouTubePlayer
    private lateinit var progressDialog: LoadingDialog
    /**
     * Null whenever counting is stopped; setTimerMode uses the null check so that only one Timer
     * runs at a time.
     */
    private var durationTimer: Timer? = null
    private lateinit var dataManager: DataManager
    /**
     * Passed unchanged as the filter parameters when a tag opens RelatedMaterialActivity.
     */
    private var tagParams: HashMap<String, Any> = hashMapOf()

    /**
     * Set when the PDF download finishes; onProgressChanged reloads the PDFView from it at the
     * chosen page.
     */
    private var pdfFile: File? = null
    private val youtubeApiKey: String = "YOUR_YOUTUBE_API_KEY"

    /**
     * Built only by startAudioServiceIntent for audio; until then controlPlayerService ignores
     * every request.
     */
    private lateinit var serviceIntent: Intent
    /**
     * Created in setupPlayer on Android O and later; buildPipActions and enterPip both read it, so
     * setupPlayer must run before either.
     */
    private lateinit var pipParamsBuilder: PictureInPictureParams.Builder

    /**
     * Receives the broadcasts fired by the picture-in-picture RemoteActions from buildPipActions:
     * control_type 1 resumes and 2 pauses, and a missing value (0) does nothing. It is registered
     * on entering picture-in-picture and unregistered on leaving.
     */
    private val controlReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null) when (intent.action) {
                ("media_control") -> when (intent.getIntExtra("control_type", 0)) {
                    1 -> exoPlayer.resumePlayer()
                    2 -> exoPlayer.pausePlayer()
                }
            }
        }
    }

    /**
     * Registered on the local broadcast "material-vdo-receiver" during audio setup; an intent
     * without isPause counts as false and resumes the player.
     */
    private val playerReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val status = intent.getBooleanExtra("isPause", false)
            if (status) {
                exoPlayer.pausePlayer()
            } else {
                exoPlayer.resumePlayer()
            }
        }
    }

    /**
     * Modes 0 and 1 both cancel and drop the running Timer; mode 2 starts one only if none exists,
     * so repeated starts never stack counters, and any other mode does nothing. With delay 0 and
     * period 1000 ms the first tick comes at once, so playing 3.5 seconds gives ticks at 0, 1, 2
     * and 3 and adds 4 to durationUse.
     */
    fun setTimerMode(mode: Int) {
        when (mode) {
            0, 1 -> {
                durationTimer?.cancel()
                durationTimer?.purge()
                durationTimer = null
            }

            2 -> if (durationTimer == null) {
                durationTimer = Timer().apply {
                    schedule(object : TimerTask() {
                        override fun run() {
                            // This runs on the Timer's own thread, so the count is advanced on the main thread.
                            runOnUiThread { durationUse = durationUse + 1 }

                            // Reads durationUse from the Timer thread while the increment is still
                            // queued for the main thread, so the logged value can be one behind.
                            Logger.debug("---------------------------------------- durationUse" + durationUse)
                        }
                    }, 0, 1000)
                }
            }
        }
    }

    /**
     * Fills the bottom enroll bar. With no enroll_condition, isSchedule defaults to true and the
     * schedule formatter gets a null schedule; with is_schedule false the label is the dictionary
     * entry for the condition code. Only when is_clickable is true does the text turn white and
     * get a click handler; otherwise the label shows with no action. The final hideLoading makes
     * this the last step of both binding paths.
     */
    private fun bindEnrollButton() {
        val layout = findViewById<LinearLayout>(R.id.layoutBottom)
        layout.visibility = View.VISIBLE
        val view = findViewById<TextViewCustom>(R.id.textview)
        val isSchedule = obviLin.enroll_condition?.let {
            it.is_schedule
        } ?: true
        val condition =
            if (!isSchedule) dataManager.getDict(obviLin.enroll_condition?.code ?: "")
            else EnrollmentHelper.formatOpenEnrollmentPeriod(obviLin.enroll_condition?.schedule, dataManager)
        view.setText(condition)
        view.setBackgroundColorHex(
            obviLin.enroll_condition?.color ?: ""
        )
        if (obviLin.enroll_condition?.is_clickable == true) {
            view.setTextColorRes(R.color.white)
            view.setOnClickListener { onEnrollClick(it) }
        }
        hideLoading()
    }

    /**
     * is_dependency wins over the case code and opens the prerequisite screen. Otherwise the case
     * number selects the action, and cases not listed do nothing. The !! reads hold because the
     * click handler is only attached when enroll_condition?.is_clickable is true, which needs a
     * non-null condition.
     */
    private fun onEnrollClick(view: View) {
        when {
            obviLin.enroll_condition!!.is_dependency -> openPrerequisite()
            else -> {
                when (obviLin.enroll_condition!!.case) {
                    2 -> {
                        // Enrolls quietly only when enrollment is not required and no transaction
                        // exists yet; playback below still starts in place, and enrollMaterial
                        // later finishes and relaunches the screen when its request returns.
                        if (!obviLin.enrollment_required) {
                            if (obviLin.transaction == null) {
                                enrollMaterial()
                            }
                        }

                        // Type 1 resumes the ExoPlayer; otherwise YouTube loads at once if a
                        // player exists, or the load is flagged and the fragment initialized so
                        // onInitializationSuccess loads it.
                        if (materialContentTypeCode == "video.video") {
                            if (obviLin.type == 1) {
                                exoPlayer.getPlayer()?.playWhenReady = true
                            } else {
                                if (this::youtubePlayer.isInitialized) {
                                    youtubePlayer.loadVideo(obviLin.uuid)
                                } else {
                                    isYoutubeLoadPending = true
                                    initYoutubeFragment()
                                }
                            }
                        } else if (materialContentTypeCode == "audio.audio") {
                            findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
                            findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
                            exoPlayer.getPlayer()?.playWhenReady = true

                            // Tells the player service to show a playing state before the
                            // foreground service is started below.
                            val broadCastIntent = Intent()
                            broadCastIntent.putExtra("type", "playpause")
                            broadCastIntent.putExtra("isPause", false)
                            broadCastIntent.action = "player-service-receiver"
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)

                            controlPlayerService("start")
                        } else if (materialContentTypeCode == "material.pdf") {
                            findViewById<PlayerView>(R.id.playerView).visibility = View.GONE
                            findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
                            findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
                            downloadPdf()
                        }
                        // The cover layout stays visible only for PDF, where its tap opens the
                        // document; video and audio hide it once playback starts.
                        findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = if (materialContentTypeCode == "material.pdf") View.VISIBLE else View.GONE
                    }
                    // Cases 3, 19 and 20 pass content_request_id to helpers that open
                    // ApproveFlowActivity when an id is present and a WaitingDialog2 variant when
                    // it is null.
                    3 -> showApproveDialog(obviLin.enroll_condition!!.content_request_id)
                    4 -> showWaitingDialog()
                    6 -> showEnrollConfirm()
                    // Cases 10 and 12 enroll at once when enrollment is not required, otherwise
                    // ask first through the confirm dialog, whose answer arrives in onConfirmed.
                    10, 12 -> {
                        if (!obviLin.enrollment_required) {
                            enrollMaterial()
                        } else {
                            showEnrollConfirmDialog()
                        }
                    }
                    19 -> showRejectDialog(obviLin.enroll_condition!!.content_request_id)
                    20 -> showApprovalFlow(obviLin.enroll_condition!!.content_request_id)
                }
            }
        }
    }

    /**
     * Closes the PDF frame and brings back the player view and cover; onPdfOverlayTap does the
     * same for the image, so both overlay targets behave alike.
     */
    private fun onPdfOverlayClick(view: View) {
        findViewById<FrameLayout>(R.id.frameLayout_pdf).visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.VISIBLE
    }

    private fun onPdfOverlayTap(view: View) {
        findViewById<FrameLayout>(R.id.frameLayout_pdf).visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.VISIBLE
    }

    /**
     * Pages arrive zero-based and are shown one-based against obviLin.page, not
     * pageCount. With page 0 and 12 pages the label reads "1/12" and currentPage becomes 1.
     */
    private fun onPdfPageChanged(page: Int, pageCount: Int) {
        findViewById<SeekBar>(R.id.seekBar).progress = page
        findViewById<TextViewCustom>(R.id.textView_pdf_page).text =
            String.format("%s/%s", page + 1, obviLin.page)
        currentPage = page + 1
    }

    /**
     * update is the autoplay flag for playUrl and the YouTube load: true after an enroll relaunch
     * or a restore. The first block only adjusts visibility when playWhenReady is true; the second
     * sets up the player for the content type. The PDF test reads materialContentTypeCode and the
     * video test reads obviLin.content_type.
     */
    private fun setupPlayer() {
        val update = playWhenReady || isRestored
        if (playWhenReady) {
            if (materialContentTypeCode == "material.pdf") {
                findViewById<PlayerView>(R.id.playerView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.VISIBLE
            } else if (obviLin.content_type?.code == "video.video") {
                if (obviLin.type == 1) {
                    findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.GONE
            }
        }
        when (materialContentTypeCode) {
            "video.video" -> {
                if (obviLin.type == 1) {
                    // A saved duration_resume of 42 and a duration of 300 give playUrl(url,
                    // update, 42, 300); a missing transaction or duration passes 0.
                    val controller = exoPlayer
                    val primaryColor = dataManager.primaryColor
                    val playerView = findViewById<PlayerView>(R.id.playerView)
                    controller.initPlayer(this, primaryColor, playerView, true, true, obviLin.image)
                    exoPlayer.initFullScreenButton()
                    exoPlayer.playUrl(
                        obviLin.url,
                        update,
                        obviLin.transaction?.progress?.duration_resume ?: 0,
                        obviLin.duration?.toInt() ?: 0
                    )

                    findViewById<ConstraintLayout>(R.id.layoutCenter).setOnClickListener { onVideoCoverClick(it) }
                } else if (obviLin.type == 2) {
                    // Initializes the fragment again; when autoplaying, the video is loaded
                    // through youtubePlayer, which onInitializationSuccess must already have set.
                    initYoutubeFragment()
                    findViewById<ImageView>(R.id.imageView_close).visibility = View.GONE
                    if (update) {
                        youtubePlayer.loadVideo(obviLin.uuid)
                    }
                    findViewById<ConstraintLayout>(R.id.layoutCenter).setOnClickListener { onYoutubeCoverClick(it) }
                }
            }
            "audio.audio" -> {
                // Only the audio branch registers playerReceiver; onDestroy and onItemClick
                // unregister it for every type.
                LocalBroadcastManager.getInstance(this)
                    .registerReceiver(
                        playerReceiver,
                        IntentFilter("material-vdo-receiver")
                    )
                // The callback relays each play or pause of the in-app player to the service as a
                // "playpause" broadcast carrying the status.
                exoPlayer.initPlayerWithCallback(
                    this,
                    dataManager.primaryColor,
                    findViewById(R.id.playerView),
                    true,
                    true,
                    obviLin.image,
                    true
                ) { status ->
                    val broadCastIntent = Intent()
                    broadCastIntent.putExtra("type", "playpause")
                    broadCastIntent.putExtra("isPause", status)
                    broadCastIntent.action = "player-service-receiver"
                    LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)
                }

                exoPlayer.initFullScreenButton()
                val controller = exoPlayer
                val url = obviLin.url

                val resumePosition = obviLin.transaction?.progress?.duration_resume ?: 0

                val totalDuration: Int = obviLin.duration?.toInt() ?: 0
                controller.playUrl(url, update, resumePosition, totalDuration)
                findViewById<ConstraintLayout>(R.id.layoutCenter).setOnClickListener { onAudioCoverClick(it) }
            }
            "material.pdf" -> {
                findViewById<ConstraintLayout>(R.id.layoutCenter).setOnClickListener { onPdfCoverClick(it) }
            }
        }
        // Picture-in-picture parameters exist only on O and later, and the pip button is shown
        // only for video.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder = PictureInPictureParams.Builder()
            findViewById<ImageView>(R.id.imageView_pip).visibility = if (materialContentTypeCode == "video.video") View.VISIBLE else View.GONE
            findViewById<ImageView>(R.id.imageView_pip).setOnClickListener { onPipClick(it) }
        }
        // Runs last because the listeners attach to exoPlayer.getPlayer() or youtubePlayer, which
        // the branches above prepare.
        setupPlayerListeners()
    }

    /**
     * Hides the tapped cover, shows the ExoPlayer view and starts playback; the state listener
     * then starts the timer and the PiP pause action.
     */
    private fun onVideoCoverClick(view: View) {
        view.visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).setVisibility(View.VISIBLE)
        findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
        exoPlayer.getPlayer()?.playWhenReady = true
    }

    /**
     * Shows the YouTube layout and loads the video by uuid, which requires youtubePlayer to be
     * initialized.
     */
    private fun onYoutubeCoverClick(view: View) {
        view.visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.VISIBLE
        youtubePlayer.loadVideo(obviLin.uuid)
    }

    /**
     * Keeps the cover visible and starts the download; showDownloadedFile swaps in the PDF frame
     * when the file arrives.
     */
    private fun onPdfCoverClick(view: View) {
        view.visibility = View.VISIBLE
        findViewById<PlayerView>(R.id.playerView).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
        downloadPdf()
    }

    /**
     * Needs API N and the picture-in-picture system feature, but enterPip only acts on O and
     * later, so on N and N_MR1 the tap does nothing.
     */
    private fun onPipClick(view: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                enterPip()
            }
        }
    }

    private fun onAudioCoverClick(view: View) {
        view.visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
        exoPlayer.getPlayer()?.playWhenReady = true

        val broadCastIntent = Intent()
        broadCastIntent.putExtra("type", "playpause")
        broadCastIntent.putExtra("isPause", false)
        broadCastIntent.action = "player-service-receiver"
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)

        controlPlayerService("start")
    }

    /**
     * Does nothing unless the screen is in audio mode. It rebuilds the service intent with the
     * material's metadata on every call, which happens on each resume from the ExoPlayer listener.
     * The service is started here only when playWhenReady is true; otherwise the prepared intent
     * waits for a cover or enroll tap to call controlPlayerService("start").
     */
    private fun startAudioServiceIntent() {
        if (materialContentTypeCode == "audio.audio") {
            serviceIntent = Intent(this, PlayerService::class.java)
            serviceIntent.putExtra("contentId", obviLin.id)
            serviceIntent.putExtra("materialContentType", obviLin.content_type)
            serviceIntent.putExtra("titleName", obviLin.name_content)
            serviceIntent.putExtra("description", obviLin.desc)
            serviceIntent.putExtra("image", obviLin.image)
            serviceIntent.putExtra("url", obviLin.url)
            serviceIntent.putExtra("activity", 1)

            if (!isServiceStarted) {
                isServiceStarted = true
                serviceIntent.putExtra("resumePosition", obviLin.transaction?.progress?.duration_resume ?: 0)
            } else {
                serviceIntent.putExtra("resumePosition", exoPlayer.getPosition())
            }

            serviceIntent.putExtra("totalDuration", obviLin.duration?.toInt() ?: 0)
            if (playWhenReady) {
                exoPlayer.getPlayer()?.playWhenReady = true
                val broadCastIntent = Intent()
                broadCastIntent.putExtra("type", "playpause")
                broadCastIntent.putExtra("isPause", false)
                broadCastIntent.action = "player-service-receiver"
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)
                controlPlayerService("start")
            }
        }
    }

    /**
     * "start" launches the service once per instance, as a foreground service on O and later; any
     * other value stops it. Before startAudioServiceIntent has built the intent, every request is
     * ignored.
     */
    private fun controlPlayerService(control: String) {
        if (this::serviceIntent.isInitialized) {
            when (control) {
                "start" -> {
                    if (!isForegroundStarted) {
                        isForegroundStarted = true
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(serviceIntent)
                        } else {
                            startService(serviceIntent)
                        }
                    }
                }
                else -> stopService(serviceIntent)
            }
        }
    }

    /**
     * The is_allow_download check here is what blocks the download, since the layout still
     * receives clicks once bindLabels sets a listener on it. A null name falls back to
     * "download.pdf", and a null url is sent as an empty string.
     */
    private fun onDownloadClick(view: View) {
        if (obviLin.is_allow_download == true) {
            val fileName = String.format("%s", obviLin.name ?: "download.pdf")
            val listener = presenterFile
            val urlFile = obviLin.url ?: ""
            listener.requestDownload(fileName = fileName, urlFile = urlFile)
        }
    }

    /**
     * Builds the enrolled view: cover image, player area, tabs and enroll bar. The visibility
     * checks run in order, so a type-1 material shows the player view even when it is audio, and
     * audio of any type shows it before the type-2 case is tested. It finishes by calling
     * setupPlayer and then bindEnrollButton, which hides the loading view.
     */
    private fun bindMaterialView() {
        findViewById<LinearLayout>(R.id.pic_linearLayout).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.rvItem).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.constraintLayout_player).visibility = View.VISIBLE
        val picHeader = findViewById<ImageView>(R.id.img_cover)
        picHeader.loadImage(obviLin.image)

        if (obviLin.content_type?.code == "material.pdf") {
            val coverLayout = findViewById<ConstraintLayout>(R.id.layoutCenter)
            coverLayout.findViewById<ImageView>(R.id.imgCenter).setBackgroundResource(R.drawable.ic_new_eye)
        } else {
            val coverLayout = findViewById<ConstraintLayout>(R.id.layoutCenter)
            DimensionUtils.setMarginsDp(
                coverLayout.context,
                coverLayout.findViewById<ImageView>(R.id.imgCenter).layoutParams as ConstraintLayout.LayoutParams,
                6, 0, 0, 0, coverLayout.findViewById<ImageView>(R.id.imgCenter)
            )
        }

        findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.VISIBLE

        when {
            obviLin.type == 1 -> {
                findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
            }
            obviLin.content_type?.code == "audio.audio" -> {
                findViewById<PlayerView>(R.id.playerView).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
            }
            obviLin.type == 2 -> {
                findViewById<ImageView>(R.id.imageView_close).visibility = View.GONE

                findViewById<PlayerView>(R.id.playerView).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.VISIBLE
            }
            else -> {
                findViewById<PlayerView>(R.id.playerView).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.layoutCenter).visibility = View.VISIBLE
            }
        }

        findViewById<ImageView>(R.id.imageView_close).setOnClickListener { onBackClick(it) }

        // dataManager.blackColor must be a string Color.parseColor accepts, or the tab styling
        // throws.
        findViewById<TabLayout>(R.id.tabLayout)!!.setSelectedTabIndicatorColor(Color.parseColor(dataManager.blackColor))
        findViewById<TabLayout>(R.id.tabLayout)!!.setTabTextColors(ContextCompat.getColor(this, R.color.gray), Color.parseColor(dataManager.blackColor))
        findViewById<TabLayout>(R.id.tabLayout)!!.setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)
        adapterEnroll = SafeTitleFragmentPagerAdapter(supportFragmentManager)

        // The information tab is always first; the discussion tab is added when is_discussion is
        // true and the related tab when relatedMaterials is non-empty, so the pager holds one to
        // three pages.
        detailFragment = ObviLinFragment.newInstance(
            obviLin,
            criteria,
            responseList,
            this,
            this
        )
        adapterEnroll.addFragment(detailFragment!!, dataManager.getDict("information"))

        if (obviLin.is_discussion == true) {
            adapterEnroll.addFragment(
                DiscussionFragment.newInstance(obviLin),
                dataManager.getDict("discussion")
            )
        }

        if (relatedMaterials.isNotEmpty()) {
            adapterEnroll.addFragment(
                ObviLinListFragment.newInstance(relatedMaterials),
                dataManager.getDict("relate_material")
            )
        }

        findViewById<ViewPager>(R.id.viewPager)!!.adapter = adapterEnroll
        findViewById<TabLayout>(R.id.tabLayout)!!.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(R.id.viewPager).currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
        setupPlayer()
        bindEnrollButton()
    }

    private fun onBackClick(view: View) {
        this.onBackPressed()
    }

    /**
     * Shown when the material has no progress yet: the RecyclerView replaces the player and tabs,
     * the adapter receives this activity for all five listener roles, and detailFragment stays
     * null so loadProgress has nothing to refresh.
     */
    private fun setupUnEnrollView() {
        findViewById<RecyclerView>(R.id.rvItem).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.pic_linearLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.constraintLayout_player).visibility = View.GONE

        adapterUnEnroll.setData(
            this,
            dataManager,
            obviLin,
            null,
            relatedMaterials,
            criteria,
            responseList
        )
        adapterUnEnroll.setClickListeners(this, this, this, this, this)
        val layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rvItem).adapter = adapterUnEnroll
        findViewById<RecyclerView>(R.id.rvItem).setupWithAddButton(findViewById(R.id.layoutBottom), true)
        bindEnrollButton()
    }

    /**
     * Sends a progress stamp and then resets durationUse and maxProgress. The callback runs right
     * after the request is issued, not when its result returns. PDF saves are skipped once
     * status_label is completed, though the counters are still reset. For other media a position
     * of 299 of 300 seconds is sent as 300; a position equal to the total stays as it is only when
     * duration is an Int.
     */
    private fun saveProgressThen(callback: () -> Unit) {
        if (maxProgress < computeCurrentSeconds()) maxProgress = computeCurrentSeconds()
        if (obviLin.content_type?.code == "material.pdf") {
            if (obviLin.transaction?.progress?.status_label != "completed") {
                // PDF stamps carry the position, durationUse twice, the furthest position and
                // currentPage.
                presenter.stampSlot(materialContentTypeCode, materialId, 10,
                    computeCurrentSeconds(), durationUse, durationUse, maxProgress, "app", currentPage
                ) { onProgressLoaded(it) }
            }
        } else {
            var duration = computeCurrentSeconds()
            val totalDuration = obviLin.duration
            if (totalDuration is Int && duration == totalDuration) {
                duration = computeCurrentSeconds()
            } else {
                duration = computeCurrentSeconds() + 1
            }
            // ceil on these Int values leaves them unchanged; the total falls back to 1 when the
            // material has no duration, and the page argument is 0 for non-PDF media.
            presenter.stampSlot(materialContentTypeCode, materialId, 10,
                ceil(duration.toDouble()).toInt(), ceil(durationUse.toDouble()).toInt(),
                ceil(durationUse.toDouble()).toInt(),
                obviLin.duration?.toInt() ?: 1, "app", 0
            ) { onProgressLoaded(it) }
        }
        // Resetting here makes the next save report only the time and furthest position gathered
        // since this one.
        durationUse = 0
        maxProgress = 0
        callback()
    }

    /**
     * Type-2 video reads the YouTube player and other materials read ExoPlayer; integer division
     * drops the fraction, so 12,999 ms gives 12, and a missing ExoPlayer player gives 0.
     */
    private fun computeCurrentSeconds(): Int {
        if (obviLin.content_type?.code == "video.video" && obviLin.type == 2) {
            return youtubePlayer.currentTimeMillis / 1000
        }
        return ((exoPlayer.getPlayer()?.currentPosition ?: 0L) / 1000).toInt()
    }

    /**
     * The PDF rating row's star handlers; setStarRating picks the icons to tint by content type,
     * not by which row was tapped.
     */
    private fun onStar1Click(view: View) {
        setStarRating(1)
    }

    private fun onStar2Click(view: View) {
        setStarRating(2)
    }

    private fun onStar3Click(view: View) {
        setStarRating(3)
    }

    private fun onStar4Click(view: View) {
        setStarRating(4)
    }

    private fun onStar5Click(view: View) {
        setStarRating(5)
    }

    /**
     * Replaces the "review this content" prompt above the player with its row of stars.
     */
    private fun onPlayerReviewOpenClick(view: View) {
        findViewById<ConstraintLayout>(R.id.clReviewVideo).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clReviewStarVideo).visibility = View.VISIBLE
    }

    private fun onPlayerReviewCloseClick(view: View) {
        findViewById<ConstraintLayout>(R.id.clReviewVideo).visibility = View.GONE
    }

    /**
     * Star handlers for the rating row over the player, wired by updateReviewVisibility for
     * non-PDF content.
     */
    private fun onPlayerStar1Click(view: View) {
        setStarRating(1)
    }

    private fun onPlayerStar2Click(view: View) {
        setStarRating(2)
    }

    private fun onPlayerStar3Click(view: View) {
        setStarRating(3)
    }

    private fun onPlayerStar4Click(view: View) {
        setStarRating(4)
    }

    private fun onPlayerStar5Click(view: View) {
        setStarRating(5)
    }

    /**
     * Reads the keys onSaveInstanceState writes, including EXTRAS_LEARNINGPATH_TYPE, which is used
     * as a state key on both sides. courseId, videoType and playWhenReady are not in the bundle,
     * so they keep their defaults after a restore.
     */
    private fun readSavedState(state: Bundle) {
        obviLin = state.getParcelable<ObviLin>("STATE_CONTENT") ?: obviLin
        materialContentTypeCode = state.getString("STATE_CONTENT_TYPE") ?: ""
        materialId = state.getInt("STATE_MATERIAL_ID")
        onboardId = state.getInt("STATE_ONBOARD_ID")
        onboardSectionId = state.getInt("STATE_ONBOARD_SECTION_ID")
        learningPathId = state.getInt("STATE_LEARNINGPATH_ID")
        learningPathSectionId = state.getInt("STATE_LEARNINGPATH_SECTION_ID")
        learningPathType = state.getInt("EXTRAS_LEARNINGPATH_TYPE")
        exoPlayer.setMiniScreen(state.getBoolean("STATE_PLAYER_FULLSCREEN"))
    }

    /**
     * Any material whose type is not 2 listens on ExoPlayer, including audio and PDF; type 2
     * listens on the YouTube player. onPlayerStateChanged runs for every state change. With
     * playWhenReady set, an ended state pauses the service, saves and then reloads progress and
     * the review prompt, and any other state starts counting, refreshes the service intent and
     * offers a PiP pause. With it cleared, counting stops, PiP offers play, and maxProgress is
     * raised.
     */
    private fun setupPlayerListeners() {
        if (obviLin.type != 2) {
            exoPlayer.getPlayer()?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    onPlaybackTick(computeCurrentSeconds())
                    if (playWhenReady) {
                        // When playback has ended, the service is told to pause, then
                        // progress is saved, reloaded, and the review prompt is re-evaluated.
                        if (playbackState == Player.STATE_ENDED) {
                            Logger.debug("----------------------------------- VDO FINISH")
                            val isPause = true
                            val broadCastIntent = Intent()
                            broadCastIntent.putExtra("type", "playpause")
                            broadCastIntent.putExtra("isPause", isPause)
                            broadCastIntent.action = "player-service-receiver"
                            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)

                            saveProgressThen { loadProgress { updateReviewVisibility() } }
                        } else {
                            Logger.debug("-------------------------------- VDO RESUME ")
                            setTimerMode(2)
                            startAudioServiceIntent()
                            buildPipActions(R.drawable.ic_pause, "pause", 2, 2)
                        }
                    } else {
                        Logger.debug("----------------------------------- VDO PAUSE")
                        setTimerMode(0)
                        buildPipActions(R.drawable.ic_play, "Play", 1, 1)
                        if (maxProgress < computeCurrentSeconds()) maxProgress = computeCurrentSeconds()
                    }
                }

                // isResume is true when the saved resume point is 0. With a resume of 42, the
                // first seek is the jump to 42 and counts as continued play; later seeks stop the
                // timer and send the service a "seek" broadcast with the new second. With no
                // transaction, null does not equal 0, so the first seek is also treated as
                // continued play.
                override fun onSeekProcessed() {
                    val isResume = obviLin.transaction?.progress?.duration_resume == 0
                    if (isResume or !isFirstPlay) {
                        setTimerMode(0)
                        if (maxProgress < computeCurrentSeconds()) maxProgress = computeCurrentSeconds()
                        Logger.debug("----------------------------------- VDO SEEK")
                        buildPipActions(R.drawable.ic_play, "Play", 1, 1)

                        val broadCastIntent = Intent()
                        broadCastIntent.putExtra("type", "seek")
                        broadCastIntent.putExtra("isSeek", true)
                        broadCastIntent.putExtra("duration", computeCurrentSeconds())
                        broadCastIntent.action = "player-service-receiver"
                        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(broadCastIntent)
                    } else {
                        isFirstPlay = false
                        Logger.debug("----------------------------------- VDO CONTINUE")
                        setTimerMode(2)
                        buildPipActions(R.drawable.ic_pause, "pause", 2, 2)
                    }
                }
            })
        } else {
            // The first onVideoStarted seeks to the saved resume seconds times 1000, so it
            // requires a transaction with a non-null duration_resume; end of video sets
            // maxProgress to the final position before the save.
            youtubePlayer.setPlayerStateChangeListener(object : YouTubePlayer.PlayerStateChangeListener {
                override fun onLoading() {
                    setTimerMode(0)
                }

                override fun onLoaded(videoId: String?) {
                    Logger.debug("Nothing")
                }

                override fun onVideoStarted() {
                    setTimerMode(2)
                    if (!isYoutubeStarted) {
                        isYoutubeStarted = true
                        youtubePlayer.seekToMillis(obviLin.transaction!!.progress?.duration_resume!! * 1000)
                    }
                }

                override fun onVideoEnded() {
                    setTimerMode(0)
                    Logger.info("VDO FINISH")
                    maxProgress = computeCurrentSeconds()
                    saveProgressThen { loadProgress { updateReviewVisibility() } }
                }

                override fun onAdStarted() {
                    setTimerMode(0)
                }

                override fun onError(reason: YouTubePlayer.ErrorReason?) {
                    setTimerMode(0)
                }
            })
            youtubePlayer.setPlaybackEventListener(object : YouTubePlayer.PlaybackEventListener {
                override fun onBuffering(isBuffering: Boolean) {
                    Logger.info("youtube onBuffering")
                }

                override fun onStopped() {
                    Logger.info("youtube onStopped")
                    setTimerMode(0)
                }

                override fun onPaused() {
                    Logger.info("YOUTUBE PAUSE")
                    setTimerMode(0)
                    if (maxProgress < computeCurrentSeconds()) maxProgress = computeCurrentSeconds()
                }

                override fun onPlaying() {
                    setTimerMode(2)
                    Logger.info("YOUTUBE Resume")
                }

                // Decides from the player's current time, not newPositionMillis. At second 0
                // counting starts; the first seek when there is a saved resume point continues
                // counting; any other seek stops it and raises maxProgress.
                override fun onSeekTo(newPositionMillis: Int) {
                    if (computeCurrentSeconds() == 0) {
                        Logger.info("YOUTUBE START")
                        setTimerMode(2)
                    } else {
                        val isResume = obviLin.transaction?.progress?.duration_resume == 0
                        if (!isResume && isFirstPlay) {
                            isFirstPlay = false
                            setTimerMode(2)
                            Logger.info("YOUTUBE CONTINUE")
                        } else {
                            setTimerMode(0)
                            if (maxProgress < computeCurrentSeconds()) maxProgress = computeCurrentSeconds()
                            Logger.info("YOUTUBE SEEK")
                        }
                    }
                }
            })
        }
    }

    /**
     * The fragment found under youtube_fragment must be a YouTubePlayerSupportFragmentX or the
     * cast throws; each call initializes again and leads to onInitializationSuccess.
     */
    private fun initYoutubeFragment() {
        val youTubePlayerFragment = supportFragmentManager.findFragmentById(R.id.youtube_fragment) as YouTubePlayerSupportFragmentX
        youTubePlayerFragment.initialize(youtubeApiKey, this)
    }

    /**
     * Replaces the PiP actions with one button. Play uses control 1 with request code 1 and pause
     * uses 2 with 2, so the two PendingIntents stay distinct; the "media_control" broadcast
     * reaches controlReceiver. Requires pipParamsBuilder from setupPlayer.
     */
    private fun buildPipActions(icon: Int, title: String, control: Int, requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val actions = arrayListOf<RemoteAction>()
            val pendingIntent = PendingIntent.getBroadcast(this, requestCode, Intent("media_control").putExtra("control_type", control), 0)
            val remoteAction = RemoteAction(Icon.createWithResource(this, icon), title, title, pendingIntent)
            actions.add(remoteAction)
            pipParamsBuilder.setActions(actions)
            setPictureInPictureParams(pipParamsBuilder.build())
        }
    }

    private fun enterPip() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enterPictureInPictureMode(pipParamsBuilder.build())
        }
    }

    /**
     * For every task of the app, the one whose base intent has the launcher category is brought to
     * the front and all others are finished and removed.
     */
    private fun removeExtraTasks() {
        with(getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {
            val tasks = appTasks
            tasks.forEach {
                Logger.debug("appTasks is ${tasks.size}")
                if (it.taskInfo.baseIntent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true) {
                    it.moveToFront()
                } else {
                    it.finishAndRemoveTask()
                }
            }
        }
    }

    fun onPlaybackTick(position: Int) {
    }

    /**
     * Registered as the back-stack listener, so every push or pop of fragments sets the flag.
     */
    private fun onTagClickRequested() {
        isTagClickPending = true
    }

    /**
     * Each page reached after a SeekBar jump updates the label and page number and saves progress,
     * which also reloads progress and the review prompt.
     */
    private fun onSeekProgress(seekBar: SeekBar?, page: Int, pageCount: Int) {
        seekBar?.progress = page
        val formattedPageCount = String.format("%s/%s", page + 1, obviLin.page)

        findViewById<TextViewCustom>(R.id.textView_pdf_page).text = formattedPageCount
        currentPage = page + 1
        saveProgressThen { loadProgress { updateReviewVisibility() } }
    }

    override fun onEnrollClick() {
        enrollMaterial()
    }

    override fun onCancel() {
    }

    override fun onCancelled() {
    }

    override fun onPreviewClick() {
        onBackPressed()
    }

    override fun onFilterSelected() {
        TODO("Not yet implemented")
    }

    /**
     * With a learning path id the prerequisite screen gets the path, section, type and schedule
     * list; otherwise it gets only the course id, both with content type "course.course".
     */
    fun openPrerequisite() {
        if (learningPathId != 0) {
            PrerequisiteActivity.startWithSchedule(
                this, learningPathId, learningPathSectionId, courseId,
                learningPathType = learningPathType,
                contentType = "course.course",
                schedulePathList = schedulePaths
            )
        } else {
            PrerequisiteActivity.startForContent(this, courseId, "course.course")
        }
    }

    fun showEnrollConfirm() {
        WaitingDialog2(this, dataManager).show(3, this)
    }

    /**
     * These helpers open ApproveFlowActivity with modes 0, 1 and 2 for approve, reject and flow
     * when a request id exists, and otherwise show WaitingDialog2 with modes 2, 5 and 4.
     */
    fun showApproveDialog(contentRequestId: Int?) {
        if (contentRequestId == null) {
            WaitingDialog2(this, dataManager).show(2, this)
        } else {
            ApproveFlowActivity.start(this, contentRequestId, 0)
        }
    }

    fun showEnrollConfirmDialog() {
        ConfirmDialog(this, dataManager, obviLin.name_content!!).show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    fun showWaitingDialog() {
        WaitingDialog2(this, dataManager).show(1, this, obviLin.enroll_condition?.waiting_no ?: 0)
    }

    fun showRejectDialog(contentRequestId: Int?) {
        if (contentRequestId == null) {
            WaitingDialog2(this, dataManager).show(5, this)
        } else {
            ApproveFlowActivity.start(this, contentRequestId, 1)
        }
    }

    fun showApprovalFlow(contentRequestId: Int?) {
        if (contentRequestId == null) {
            WaitingDialog2(this, dataManager).show(4, this)
        } else {
            ApproveFlowActivity.start(this, contentRequestId, 2)
        }
    }

    /**
     * On success the screen finishes and reopens with playWhenReady true so playback starts at
     * once; audio, PDF and articles reopen without a video type, and every other content type
     * needs a non-null obviLin.type.
     */
    fun enrollMaterial() {
        Logger.debug("-----------------------------Enroll")
        presenter.enroll(materialContentTypeCode, materialId) {
            if (obviLin.content_type?.code != "audio.audio" &&
                obviLin.content_type?.code != "material.pdf" &&
                obviLin.content_type?.code != "material.article") {
                finish()
                start(this, obviLin.id, obviLin.content_type?.code!!, obviLin.type!!, true)
            } else {
                finish()
                startWithoutVideo(this, obviLin.id, obviLin.content_type?.code!!, true)
            }
        }
    }

    /**
     * Request code 3 must match onRequestPermissionsResult, which downloads on a grant and
     * finishes the screen on a refusal.
     */
    fun downloadPdf() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 3)
        } else {
            presenter.downloadPdf(obviLin.url!!)
        }
    }

    /**
     * The durationUse parameter from the review dialog shadows the field of the same name.
     */
    override fun onEnroll(dialog: Dialog, message: String, durationUse: Int, isFinish: Boolean) {
        presenter.submitReview(materialId, message, durationUse, isFinish) { dialog.dismiss() }
    }

    /**
     * The fields set here belong to this finishing instance; the new screen reads only the intent
     * built by startWithoutVideo or the article activity.
     */
    override fun onMaterialClick(mObviLin: ObviLin) {
        materialContentTypeCode = mObviLin.content_type?.code ?: ""
        materialId = mObviLin.id
        finish()
        if (mObviLin.content_type?.code == "material.article") {
            ObviLinArticleDetailActivity.start(this@ObviLinDetailActivity, mObviLin.id)
        } else {
            startWithoutVideo(this, mObviLin.id, mObviLin.content_type?.code ?: "")
        }
    }

    /**
     * Unlike enrollMaterial, the relaunch here passes no playWhenReady, so playback waits for a
     * tap; only audio and PDF drop the video type, and an article goes through start and needs
     * obviLin.type.
     */
    override fun onConfirmed(type: Int) {
        if (type == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            if (NetworkUtil.isNetworkAvailable(this@ObviLinDetailActivity, true)) {
                presenter.enroll(materialContentTypeCode, materialId) {
                    finish()
                    if (obviLin.content_type?.code == "audio.audio" ||
                        obviLin.content_type?.code == "material.pdf") {
                        startWithoutVideo(this, obviLin.id, obviLin.content_type?.code!!)
                    } else {
                        start(this, obviLin.id, obviLin.content_type?.code!!, obviLin.type!!)
                    }
                }
            }
        }
    }

    /**
     * Tints the first rating stars and leaves the rest grey: rating 3 colours indexes 0, 1 and 2
     * and leaves 3 and 4 default. Rating 0 greys all five and sends nothing, and a value outside 0
     * to 5 tints nothing but is still submitted.
     */
    fun setStarRating(rating: Int) {
        starRating = rating
        findViewById<View>(R.id.layoutRating)
        val isPdf = obviLin.content_type?.code == "material.pdf"
        val starImages = if (isPdf)
            listOf(R.id.iconStar1, R.id.iconStar2, R.id.iconStar3, R.id.iconStar4, R.id.iconStar5)
        else
            listOf(R.id.iconStar1Player, R.id.iconStar2Player, R.id.iconStar3Player, R.id.iconStar4Player, R.id.iconStar5Player)

        val defaultColor = "#ECECED"
        val selectedColor = "#FFC700"

        when (rating) {
            0, 1, 2, 3, 4, 5 -> {
                starImages.forEachIndexed { index, id ->
                    val color = when {
                        rating == 0 -> defaultColor
                        index < rating -> selectedColor
                        else -> defaultColor
                    }
                    val view = findViewById<ImageView>(id)
                    view.setTintColor(color)
                }
            }
        }

        if (rating != 0) {
            submitRating()
        }
    }

    /**
     * The callback stores the returned list as responseList, so a later updateReviewVisibility
     * sees user_review and keeps the prompt hidden, then swaps the stars for the thank-you panel
     * of the matching layout.
     */
    fun submitRating() {
        presenter.submitReview(materialId, "", starRating, false) { list ->
            responseList = list
            if (obviLin.content_type?.code == "material.pdf") {
                findViewById<ConstraintLayout>(R.id.pdfReviewStar2).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutThankYouPdf).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.btnThankYouClosePdf).setOnClickListener { onPdfThankYouCloseClick(it) }
            } else {
                findViewById<ConstraintLayout>(R.id.clReviewStarVideo).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.layoutThankYouPlayer).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.btnThankYouClosePlayer).setOnClickListener { onPlayerThankYouCloseClick(it) }
            }
        }
    }

    /**
     * Closing the thank-you panel finishes and reopens the same material without autoplay; a null
     * type is sent as 0.
     */
    private fun onPdfThankYouCloseClick(view: View) {
        findViewById<ConstraintLayout>(R.id.layoutThankYouPdf).visibility = View.GONE
        finish()
        start(this, obviLin.id, obviLin.content_type?.code!!, obviLin.type ?: 0)
    }

    private fun onPlayerThankYouCloseClick(view: View) {
        findViewById<ConstraintLayout>(R.id.layoutThankYouPlayer).visibility = View.GONE
        finish()
        start(this, obviLin.id, obviLin.content_type?.code!!, obviLin.type ?: 0)
    }

    fun onProgressLoaded(progress: BaseProgress) {
    }

    /**
     * Sets the texts of both the PDF and the player review panels, greys out the download button
     * when downloads are off, then chooses the un-enrolled list when there is no progress and the
     * enrolled view otherwise. Both loadMaterial and the restore path in onCreate end here.
     */
    fun bindLabels() {
        presenter.initView()
        presenter.refreshView()
        findViewById<TextViewCustom>(R.id.pdfClose).text = dataManager.getDict("close")
        findViewById<TextViewCustom>(R.id.pdfReview).text = dataManager.getDict("review")
        findViewById<TextViewCustom>(R.id.pdfText2).text =
            dataManager.getDict("review_this_content")
        findViewById<TextViewCustom>(R.id.pdfText3).text =
            dataManager.getDict("this_content_has_ended")
        findViewById<TextViewCustom>(R.id.pdfText4).text =
            dataManager.getDict("rating_this_content_of_learning")
        findViewById<TextViewCustom>(R.id.pdfText5).text =
            dataManager.getDict("thank_you_for_your_rating")
        findViewById<TextViewCustom>(R.id.textView_cancel_replayTitle).text = dataManager.getDict("close")
        findViewById<TextViewCustom>(R.id.reviewTitle).text = dataManager.getDict("review")
        findViewById<TextViewCustom>(R.id.txt_title2).text =
            dataManager.getDict("review_this_content")
        findViewById<TextViewCustom>(R.id.txt_title3).text =
            dataManager.getDict("this_content_has_ended")
        findViewById<TextViewCustom>(R.id.txt_title4).text =
            dataManager.getDict("rating_this_content_of_learning")
        findViewById<TextViewCustom>(R.id.txt_title5).text =
            dataManager.getDict("thank_you_for_your_rating")

        findViewById<TextViewCustom>(R.id.tvDownloadName).text = dataManager.getDict("download")
        if (obviLin.is_allow_download == false) {
            findViewById<LinearLayout>(R.id.downloadLayout).isClickable = false
            findViewById<ImageView>(R.id.imgDownload).setTintColor(
                dataManager.buttonDisableColor
            )
            findViewById<TextViewCustom>(R.id.tvDownloadName).setTextColorHex(
                dataManager.buttonDisableColor
            )
        }
        findViewById<LinearLayout>(R.id.downloadLayout).setOnClickListener { onDownloadClick(it) }

        if (obviLin.transaction?.progress == null) {
            setupUnEnrollView()
        } else {
            bindMaterialView()
        }
    }

    /**
     * Does nothing without detailFragment or for content types other than the three listed, in
     * which case callSuccess never runs. Type-1 video uses the plain video loader and every other
     * video type the external one. Each loader stores the result, pushes it into row 3 of the
     * detail adapter and then runs the callback, so the result must be non-null.
     */
    fun loadProgress(callSuccess: () -> Unit) {
        detailFragment?.let { fragment ->
            when (materialContentTypeCode) {
                "video.video" -> {
                    if (fragment.obviLin.type != 1) {
                        presenter.loadExternalVideoDetail(materialId) {
                            progress = it
                            fragment.adapter.updateLearningProgress(it!!)
                            fragment.adapter.notifyItemChanged(3)
                            callSuccess()
                        }
                    } else {
                        presenter.loadVideoDetail(materialId) {
                            progress = it
                            fragment.adapter.updateLearningProgress(it!!)
                            fragment.adapter.notifyItemChanged(3)
                            callSuccess()
                        }
                    }
                }
                "audio.audio" -> {
                    presenter.loadAudioDetail(materialId) {
                        progress = it
                        fragment.adapter.updateLearningProgress(it!!)
                        fragment.adapter.notifyItemChanged(3)
                        callSuccess()
                    }
                }
                "material.pdf" -> {
                    presenter.loadDocumentDetail(materialId) {
                        progress = it
                        fragment.adapter.updateLearningProgress(it!!)
                        fragment.adapter.notifyItemChanged(3)
                        callSuccess()
                    }
                }
            }
        }
    }

    /**
     * The prompt appears only when no user review exists and the latest progress is "completed"; a
     * null progress is not "completed" and keeps it hidden. Showing it resets the stars to 0
     * without submitting and attaches the open, close and star handlers.
     */
    fun updateReviewVisibility() {
        if (obviLin.content_type?.code == "material.pdf") {
            if (responseList?.user_review != null || progress?.status_label != "completed") {
                findViewById<ConstraintLayout>(R.id.pdfReviewLayout).visibility = View.GONE
            } else {
                setStarRating(0)
                findViewById<ConstraintLayout>(R.id.pdfReviewLayout).visibility = View.VISIBLE
                findViewById<TextViewCustom>(R.id.pdfReview).setOnClickListener { onReviewOpenClick(it) }
                findViewById<TextViewCustom>(R.id.pdfClose).setOnClickListener {
                    onReviewCloseClick(
                        it
                    )
                }
                findViewById<ImageView>(R.id.iconStar1).setOnClickListener { onStar1Click(it) }
                findViewById<ImageView>(R.id.iconStar2).setOnClickListener { onStar2Click(it) }
                findViewById<ImageView>(R.id.iconStar3).setOnClickListener { onStar3Click(it) }
                findViewById<ImageView>(R.id.iconStar4).setOnClickListener { onStar4Click(it) }
                findViewById<ImageView>(R.id.iconStar5).setOnClickListener { onStar5Click(it) }
            }
        } else {
            if (responseList?.user_review != null || progress?.status_label != "completed") {
                findViewById<ConstraintLayout>(R.id.clReviewVideo).visibility = View.GONE
            } else {
                setStarRating(0)
                findViewById<ConstraintLayout>(R.id.clReviewVideo).visibility = View.VISIBLE
                findViewById<TextViewCustom>(R.id.reviewTitle).setOnClickListener { onPlayerReviewOpenClick(it) }
                findViewById<TextViewCustom>(R.id.textView_cancel_replayTitle).setOnClickListener { onPlayerReviewCloseClick(it) }
                findViewById<ImageView>(R.id.iconStar1Player).setOnClickListener { onPlayerStar1Click(it) }
                findViewById<ImageView>(R.id.iconStar2Player).setOnClickListener { onPlayerStar2Click(it) }
                findViewById<ImageView>(R.id.iconStar3Player).setOnClickListener { onPlayerStar3Click(it) }
                findViewById<ImageView>(R.id.iconStar4Player).setOnClickListener { onPlayerStar4Click(it) }
                findViewById<ImageView>(R.id.iconStar5Player).setOnClickListener { onPlayerStar5Click(it) }
            }
        }
    }

    private fun onReviewOpenClick(view: View) {
        findViewById<ConstraintLayout>(R.id.pdfReviewLayout).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.pdfReviewStar2).visibility = View.VISIBLE
    }

    private fun onReviewCloseClick(view: View) {
        findViewById<ConstraintLayout>(R.id.pdfReviewLayout).visibility = View.GONE
    }

    /**
     * The save must run before releasePlayer, because computeCurrentSeconds reads the ExoPlayer
     * position; the teardown then stops the timer, the service and the audio receiver before the
     * next material opens.
     */
    override fun onItemClick(mObviLin: ObviLin) {
        saveProgressThen {
            exoPlayer.pausePlayer()
            exoPlayer.releasePlayer()
            setTimerMode(1)
            controlPlayerService("stop")
            LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver)
            finish()
            if (mObviLin.content_type?.code == "material.article") {
                ObviLinArticleDetailActivity.start(this, mObviLin.id)
            } else {
                startWithoutVideo(this, mObviLin.id, mObviLin.content_type?.code ?: "")
            }
        }
    }

    /**
     * A tag without an id is sent as 0.
     */
    override fun onLearningTagSelected(tagItem: ObviLin.TagContent) {
        RelatedMaterialActivity.start(
            this,
            tagItem.name,
            "tag",
            obviLin.id,
            false,
            tagParams,
            tagItem.id ?: 0
        )
    }

    override fun showDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    override fun showError(error: Throwable) {
        Logger.info(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this@ObviLinDetailActivity, error)
    }

    /**
     * progressDialog is lateinit, so this must run before hideDetailProgressDialog or the
     * no-argument showError, which shows the dialog.
     */
    override fun createDetailProgressDialog() {
        progressDialog = LoadingDialog(this)
    }

    override fun hideDetailProgressDialog() {
        progressDialog.hideDialog()
    }

    override fun showError() {
        progressDialog.showDialog()
    }

    override fun showMessageRes(id: Int) {
        ServiceResult.onAlertError(this@ObviLinDetailActivity, id, dataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_learning_material_detail
    }

    /**
     * The presenter's (position, progress) pair is forwarded as the content id and form id of the
     * enroll form.
     */
    override fun updateProgress(position: Int, progress: Int) = openEnrollForm(position, progress)

    /**
     * On O and later other content screens are closed first; the material's content_type code must
     * be non-null.
     */
    fun openEnrollForm(contentId: Int, formId: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DisplayHelper(this).closeContentActivities()
        }
        finish()
        EnrollFormActivity.startWithMaterialCode(this, contentId, formId, learningPathType, obviLin.content_type?.code!!, videoType)
    }

    /**
     * findViewById may return null here, and the null-checked call then skips the change.
     */
    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    /**
     * After picture-in-picture, finishing first trims the app's tasks so that only the launcher
     * task stays.
     */
    override fun finish() {
        if (isInPictureInPicture) {
            removeExtraTasks()
        }
        super.finish()
    }

    /**
     * Back first leaves the player's mini-screen mode and returns to portrait, then pops a pending
     * fragment, and only otherwise leaves the screen.
     */
    override fun onBackPressed() {
        if (exoPlayer.isMiniScreen()) {
            exoPlayer.showFullScreen()
            exoPlayer.setPortraitOrientation()
        } else {
            if (isTagClickPending) {
                isTagClickPending = false
                supportFragmentManager.popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Landscape hides the enroll bar and sets the window fullscreen; portrait reverses both.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.GONE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            findViewById<LinearLayout>(R.id.layoutBottom).visibility = View.VISIBLE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Injection comes before attachView and register because both use injected fields. A restore
     * with a saved material rebinds from it without a network call; otherwise extras are read and
     * the material loads.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.attach(this, lifecycle, downloadMode = DownloadFileListener.DOWNLOAD_MODE_FOR_FILE_FROM_VIEW_FILE_FRAGMENT)
        window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG)
        dataManager = dataManagerUtils.getDataManager()

        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_CONTENT")) {
            isRestored = true
            readSavedState(savedInstanceState)
            bindLabels()
            initYoutubeFragment()
        } else if (savedInstanceState != null) {
            readExtras()
            initYoutubeFragment()
            loadMaterial()
        } else {
            // A fresh start closes other content screens on O and later before loading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                DisplayHelper(this).closeContentActivities()
            readExtras()
            initYoutubeFragment()
            loadMaterial()
        }

        supportFragmentManager.addOnBackStackChangedListener { onTagClickRequested() }
    }

    /**
     * Mode 1 stops the duration Timer; the receiver is unregistered whether or not the audio
     * branch registered it.
     */
    override fun onDestroy() {
        super.onDestroy()
        setTimerMode(1)
        presenter.detachView()
        exoPlayer.releasePlayer()
        controlPlayerService("stop")
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playerReceiver)
    }

    /**
     * When EXTRAS_MATEIAL_ID is missing or 0, the id comes from a "content_id" string, so "125"
     * becomes 125; a string that is not a number makes toInt throw.
     */
    fun readExtras() {
        intent.extras?.let {
            isFormPlayBack = it.getBoolean("EXTRAS_FORM_PLAY_BACK", false)
            playWhenReady = it.getBoolean("EXTRAS_MATEIAL_PLAY_WHEN_READY", false)
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE")
            schedulePaths = it.getParcelableArrayList<SchedulePath>("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            materialId = it.getInt("EXTRAS_MATEIAL_ID")
            materialContentTypeCode = it.getString("EXTRAS_MATEIAL_TYPE") ?: ""
            videoType = it.getInt("EXTRAS_MATEIAL_TYPE_VIDEO")

            if (materialId == 0) materialId = if (it.getString("content_id") != null) it.getString("content_id")!!.toInt() else 0
        }
    }

    /**
     * Without a network nothing loads. A transaction status of 3 sends the user to the enroll
     * form, which needs a non-null form id; any other status binds the screen.
     */
    fun loadMaterial() {
        if (isFormPlayBack) {
            onBackPressed()
        } else if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadDetail(materialContentTypeCode, materialId, videoType) { mObviLin, list, materialCriteria, materialResponseList ->
                obviLin = mObviLin
                criteria = materialCriteria
                responseList = materialResponseList
                if (!list.isNullOrEmpty()) {
                    relatedMaterials = list
                }
                if (mObviLin.transaction?.status == 3) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        DisplayHelper(this).closeContentActivities()
                    }
                    finish()
                    openEnrollForm(mObviLin.id, mObviLin.transaction!!.form?.id!!)
                } else {
                    bindLabels()
                }
            }
        }
    }

    /**
     * Counting stops on every pause. YouTube progress is always saved; ExoPlayer progress is saved
     * only when the player view has a player, and video is paused first unless the activity is in
     * picture-in-picture (API N and later).
     */
    override fun onPause() {
        super.onPause()
        Logger.debug("------------------------------tagClick" + isTagClickPending)
        if (isTagClickPending) {
            isTagClickPending = false
            supportFragmentManager.popBackStack()
        }
        Logger.debug("----------------------------------------------- onPause 3 " + materialId)
        setTimerMode(1)
        if (this::obviLin.isInitialized) {
            if (obviLin.content_type?.code == "video.video" && obviLin.type == 2) {
                saveProgressThen {}
            } else if (findViewById<PlayerView>(R.id.playerView).player != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (!isInPictureInPictureMode) {
                        if (materialContentTypeCode == "video.video") {
                            exoPlayer.pausePlayer()
                            setTimerMode(1)
                        }
                    }
                } else {
                    if (materialContentTypeCode == "video.video") {
                        exoPlayer.pausePlayer()
                        setTimerMode(1)
                    }
                }

                saveProgressThen {}
            }
        }
    }

    /**
     * Entering picture-in-picture hides the pip button and the header, and registers
     * controlReceiver for the RemoteActions. Leaving restores them, saves progress and then
     * unregisters the receiver, which runs straight after the save request is issued.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            isInPictureInPicture = true
            findViewById<ImageView>(R.id.imageView_pip).visibility = View.GONE
            setPipViewsVisible(true)
            registerReceiver(controlReceiver, IntentFilter("media_control"))
        } else {
            findViewById<ImageView>(R.id.imageView_pip).visibility = View.VISIBLE
            setPipViewsVisible(false)

            saveProgressThen {
                unregisterReceiver(controlReceiver)
            }
        }
    }

    /**
     * true means picture-in-picture: the header and close button become INVISIBLE and keep their
     * space.
     */
    fun setPipViewsVisible(visible: Boolean) {
        val visibility = if (visible) View.INVISIBLE else View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layoutHeader).visibility = visibility
        findViewById<ImageView>(R.id.imageView_close).visibility = visibility
    }

    /**
     * Each SeekBar change reloads the document from pdfFile at that page, including changes made
     * in code; the page callback then goes to onSeekProgress, which saves progress.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        findViewById<PDFView>(R.id.pdfView).fromFile(pdfFile)
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(progress)
            .onPageChange { page, pageCount -> onSeekProgress(seekBar, page, pageCount) }
            .load()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

    /**
     * Code 3 is the storage request made by downloadPdf; anything but a single grant closes the
     * screen.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 3) {
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.downloadPdf(obviLin.url!!)
            } else {
                finish()
            }
        }
    }

    override fun onTagBackClick() {
        Logger.debug("===============================================================================kaowpaow waaaaass")
        supportFragmentManager.popBackStack()
    }

    override fun onInitializationFailure(provider: YouTubePlayer.Provider?, result: YouTubeInitializationResult?) {
        Logger.debug("youtube error: " + result.toString())
    }

    /**
     * youtubePlayer is assigned on every initialization; a restored player also has its style
     * reset.
     */
    override fun onInitializationSuccess(provider: YouTubePlayer.Provider?, player: YouTubePlayer?, wasRestored: Boolean) {
        if (player == null) return
        youtubePlayer = player
        if (wasRestored) {
            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT)
        }
        // Consumes a load requested by onEnrollClick before the player existed.
        if (isYoutubeLoadPending) {
            isYoutubeLoadPending = false
            player.loadVideo(obviLin.uuid)
        }
    }

    /**
     * STATE_CONTENT is written only after the material has loaded, and onCreate uses its presence
     * to choose between rebinding and reloading.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("STATE_CONTENT_TYPE", materialContentTypeCode)
        if (this::obviLin.isInitialized) outState.putParcelable("STATE_CONTENT", obviLin)
        outState.putInt("STATE_MATERIAL_ID", materialId)
        outState.putInt("STATE_ONBOARD_ID", onboardId)
        outState.putInt("STATE_ONBOARD_SECTION_ID", onboardSectionId)
        outState.putInt("STATE_LEARNINGPATH_ID", learningPathId)
        outState.putInt("STATE_LEARNINGPATH_SECTION_ID", learningPathSectionId)
        outState.putInt("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
        outState.putBoolean("STATE_PLAYER_FULLSCREEN", exoPlayer.isMiniScreen())
    }

    /**
     * Video is paused and counting stopped whenever the activity stops; audio keeps playing.
     */
    override fun onStop() {
        super.onStop()
        if (materialContentTypeCode == "video.video") {
            exoPlayer.pausePlayer()
            setTimerMode(1)
        }
    }

    fun onDoneLoading() {
        // no-op
    }

    /**
     * Fewer than 3 pages hide the SeekBar; otherwise its maximum is the page count. With a
     * transaction the start page is the saved current_page, or 1 when it is null, and opens at
     * index page minus 1, so page 5 opens index 4; without a transaction startPage stays 0 and
     * defaultPage gets -1.
     */
    override fun showDownloadedFile(filePdf: File) {
        pdfFile = filePdf
        findViewById<LinearLayout>(R.id.youtubeLayout).visibility = View.GONE
        findViewById<PlayerView>(R.id.playerView).visibility = View.GONE
        findViewById<FrameLayout>(R.id.frameLayout_pdf).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clPdf).setOnClickListener { onPdfOverlayClick(it) }
        findViewById<ImageView>(R.id.imageView4).setOnClickListener { onPdfOverlayTap(it) }
        findViewById<SeekBar>(R.id.seekBar).setOnSeekBarChangeListener(this)

        if (obviLin.page < 3) {
            findViewById<SeekBar>(R.id.seekBar).visibility = View.INVISIBLE
        } else {
            findViewById<SeekBar>(R.id.seekBar).max = obviLin.page
        }

        var startPage = 0
        if (obviLin.transaction != null) {
            startPage = if (obviLin.transaction!!.progress?.current_page == 0 &&
                obviLin.transaction!!.progress?.current_page == null) {
                1
            } else {
                obviLin.transaction?.progress?.current_page ?: 1
            }
        }
        // Starts at 1 until the first page-change callback reports the real page.
        currentPage = 1
        findViewById<PDFView>(R.id.pdfView).fromFile(filePdf)
            .enableSwipe(true)
            .swipeHorizontal(true)
            .defaultPage(startPage - 1)
            .onPageChange { page, pageCount -> onPdfPageChanged(page, pageCount) }
            .load()
        // Stamps progress right after opening, then reloads progress and re-evaluates the review
        // prompt.
        saveProgressThen {
            loadProgress { updateReviewVisibility() }
        }
        invalidateOptionsMenu()
    }
}
