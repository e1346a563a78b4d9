/*
 * Fills a hint area inside a given view with one kind of material hint: an image, a document or
 * web-link row with a button, or a video or audio player. Each public show method first calls
 * bindViews, which looks up every hint view in the passed view, tints the button and hides
 * everything. It then turns on the views for its kind through one of the visibility helpers and
 * fills them from the Content and DataManager. The view fields are lateinit and shared between
 * calls, so the helpers work only after bindViews has run on the current view.
 */
package com.talsazo.hrd.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.milevik.adapter.PlayerController
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The context must be an Activity, because it is cast in init and used both to start other screens
 * and to set up the player.
 */
class MaterialHintBinder(private val context: Context, private val dataManager: DataManager) {
    private lateinit var activity: Activity

    private lateinit var layoutHintMaterial: LinearLayout
    private lateinit var hintText: TextView
    private lateinit var hintImage: ImageView
    private lateinit var hintVdo: ConstraintLayout
    private lateinit var hintVdoPlayerView: PlayerView
    private lateinit var hintAudio: ConstraintLayout
    private lateinit var hintAudioPlayerView: PlayerView
    private lateinit var tvNameAudioHint: TextView
    private lateinit var iconAudioHint: ImageView

    private lateinit var layoutHintButton: LinearLayout
    private lateinit var iconBtnHint: ImageView
    private lateinit var tvNameBtnHint: TextView
    private lateinit var btnHint: Button

    init {
        // Throws ClassCastException at construction if the given context is not an Activity, for
        // example an application context.
        activity = context as Activity
    }

    fun showImageHint(view: View, url: String?) {
        bindViews(view)
        showImageAndTextHint()
        hintImage.loadImage(url)
        // The url is forced non-null only when the image is tapped, so a null url still goes to
        // loadImage but throws on click.
        hintImage.setOnClickListener { PhotoDisplayActivity.start(activity, url!!) }
    }

    fun showDocumentHint(view: View, content: Content) {
        bindViews(view)
        showTextAndButtonHint()
        iconBtnHint.setImageResource(R.drawable.ic_v2_document)
        tvNameBtnHint.text = content.name
        btnHint.text = dataManager.getDict("open_document")
        btnHint.setOnClickListener {
            // Opens the document screen for the same Content whose name the row shows.
            MaterialDocActivity.start(activity, content, 5)
        }
    }

    fun showWeblinkHint(view: View, content: Content) {
        bindViews(view)
        showTextAndButtonHint()
        iconBtnHint.setImageResource(R.drawable.ic_v2_weblinks)
        tvNameBtnHint.text = content.name
        btnHint.text = dataManager.getDict("open_link")
        btnHint.setOnClickListener {
            MaterialWeblinkActivity.start(activity, content)
        }

    }

    /**
     * Only the exact type string video.video takes the video path; every other value, including
     * unknown ones, is treated as audio.
     */
    fun showMediaHint(view: View, materialType: String, content: Content, exoPlayer: PlayerController) {
        bindViews(view)
        if (materialType == "video.video") {
            showVideoHint()
            iconAudioHint.visibility = View.GONE
            tvNameAudioHint.visibility = View.GONE
            val colorPrimary = dataManager.primaryColor
            // The video player is attached to the video container's PlayerView and gets null where
            // the audio path passes an image, then receives the content url and sizes its
            // container to a 16:9 ratio.
            exoPlayer.initPlayer(activity, colorPrimary, hintVdoPlayerView, true, false, null)
            exoPlayer.playUrl(content.url, false)
            exoPlayer.setPlayerRatio(hintVdo, 16, 9)
        } else {
            showAudioHint()
            iconAudioHint.visibility = View.VISIBLE
            tvNameAudioHint.visibility = View.VISIBLE
            // SRC_IN keeps the icon's shape but replaces all its colours with black.
            iconAudioHint.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
            tvNameAudioHint.text = content.name
            val colorPrimary = dataManager.primaryColor
            // The audio player uses its own PlayerView and receives content.image in the slot
            // where the video path passes null.
            exoPlayer.initPlayer(activity, colorPrimary, hintAudioPlayerView, false, false, content.image)
            exoPlayer.playUrl(content.url, false)
        }
    }

    /**
     * Must run before any other method on a new view. It fills every lateinit field from that
     * view, so each field refers to the latest view passed in, and it ends with hideAllHints so
     * nothing from an earlier hint kind stays visible.
     */
    fun bindViews(view: View) {
        hintImage = view.findViewById(R.id.hintImage)
        hintText = view.findViewById(R.id.hintText)
        layoutHintMaterial = view.findViewById(R.id.layoutHintMaterial)
        hintVdo = view.findViewById(R.id.constraintVdo)
        hintVdoPlayerView = view.findViewById(R.id.playerView)
        hintAudio = view.findViewById(R.id.constraintAudio)
        hintAudioPlayerView = view.findViewById(R.id.playerViewAudio)
        iconAudioHint = view.findViewById(R.id.iconAudioHint)
        tvNameAudioHint = view.findViewById(R.id.tvNameAudioHint)

        layoutHintButton = view.findViewById(R.id.layoutHintButton)
        iconBtnHint = view.findViewById(R.id.iconBtnHint)
        tvNameBtnHint = view.findViewById(R.id.tvNameBtnHint)
        btnHint = view.findViewById(R.id.btnHint)
        // The tint is reapplied on each bind, so it picks up the current primary colour.
        btnHint.applyBackgroundTint(dataManager.primaryColor)
        hideAllHints()
    }

    /**
     * Resets the six hint containers. The show helpers below also set all six explicitly, so their
     * result does not depend on what was visible before.
     */
    fun hideAllHints() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    fun showImageAndTextHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.VISIBLE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    fun showTextAndButtonHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.VISIBLE
    }

    /**
     * The video and audio helpers both show layoutHintMaterial and differ only in which player
     * container is visible.
     */
    fun showVideoHint() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.GONE
        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.VISIBLE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    fun showAudioHint() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE
        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.VISIBLE
        layoutHintButton.visibility = View.GONE
    }
}
