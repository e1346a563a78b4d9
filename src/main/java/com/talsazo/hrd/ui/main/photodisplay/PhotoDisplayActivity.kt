/*
 * Shows one image, fetched by URL, full screen in a zoomable view with a close button. Callers
 * open it through the companion's start, which puts the URL in the intent under the companion's
 * key. onCreate injects and attaches the presenter, reads that extra into imgUrl and then loads
 * the image. Glide decodes the URL into a bitmap and hands it to the SubsamplingScaleImageView
 * once it is ready. The close button goes through the presenter, which calls back closeScreen to
 * finish, and the presenter is detached in onDestroy.
 */
package com.talsazo.hrd.ui.main.photodisplay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import javax.inject.Inject
import photo.PhotoDisplayPresenter
import photo.PhotoDisplayView
import com.talsazo.blcp.R.id as ViewIds

class PhotoDisplayActivity : BaseMvpActivity(), PhotoDisplayView {
    @Inject
    lateinit var presenter: PhotoDisplayPresenter
    /**
     * Stays empty when the intent has no extras or no string under the key, because orEmpty turns
     * a missing value into an empty string.
     */
    var imgUrl = ""

    override fun getLayoutResId(): Int = layoutResId
    /**
     * JvmName renames this getter so it does not clash on the JVM with the getLayoutResId override
     * above.
     */
    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.activity_photo_display

    fun onViewReady() {
        // No additional setup is needed for this screen.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is lateinit, and
        // readIntentExtras must run before loadImage so that imgUrl is set when Glide uses it.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadImage()
        onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    private fun onCloseClicked(view: View) {
        presenter.onCloseClick()
    }

    override fun closeScreen() {
        finish()
    }

    fun readIntentExtras() {
        val extras: Bundle? = getIntent().extras
        if (extras != null) {
            imgUrl = extras.getString(extrasImgUrlKey).orEmpty()
        }
    }

    fun loadImage() {
        presenter.start()
        // Only success is handled, so a failed load leaves the photo view blank while the close
        // button still works.
        Glide.with(this).asBitmap().load(imgUrl).into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                (findViewById<View>(ViewIds.photoView) as SubsamplingScaleImageView).setImage(ImageSource.bitmap(resource))
            }
        })
        (findViewById<View>(ViewIds.closeButton) as ImageView).setOnClickListener { view -> onCloseClicked(view) }
    }

    override fun applyTheme(mDataManager: DataManager) {
        (findViewById<View>(ViewIds.closeButton) as ImageView).setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
    }

    companion object Navigator {
        private val extrasImgUrlKey: String = "EXTRAS_IMG_URL"

        /** The companion itself, as callers name it (`PhotoDisplayActivity.navigator.start`). */
        val navigator: Navigator get() = this

        fun start(activity: Activity, imgUrl: String) {
            val photoDisplayIntent = Intent(activity, PhotoDisplayActivity::class.java)
            photoDisplayIntent.putExtra(extraKey, imgUrl)
            activity.startActivity(photoDisplayIntent)
        }

        /**
         * Exposes the private key so that start and any reader of the intent use the same name.
         */
        public val extraKey: String
            get() {
                return extrasImgUrlKey
            }
    }
}
