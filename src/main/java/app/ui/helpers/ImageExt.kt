/*
 * Wraps Glide image loading for views: every helper starts from RequestManagers, takes a URL
 * string or drawable resource as source, layers crop, disk cache, placeholder and transition
 * options, and hands the request to an ImageView or to a custom target. Loading is asynchronous,
 * so the view changes only when Glide delivers a resource or reports failure. The View helpers put
 * the image into the background rather than an image source, one helper decodes a bitmap only to
 * sample its dominant color, and another resumes an activity's postponed enter transition when the
 * load ends.
 */
package app.ui.helpers

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity
import app.hrd.ui.RequestManagers
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.talsazo.blcp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.palette.graphics.Palette
import ui.view.setBackground
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import compat.ColorResolver
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition

/**
 * The bitmap is never displayed; it only feeds Palette, whose asynchronous generate callback sets
 * this view's background color. SimpleTarget is given no size, so the bitmap is decoded at its
 * original dimensions.
 */
fun ImageView.loadDominantColorBackground(url: String?) {
    RequestManagers.getHelperForContext(context)
        .asBitmap()
        .dontAnimate()
        .load(url)
        .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                Palette.from(bitmap).generate { palette ->
                    applyDominantColor(this@loadDominantColorBackground, palette)
                }
            }

            // A null result leaves the background untouched. Otherwise getDominantColor is given resolved
            // white, and its result becomes the background.
            private fun applyDominantColor(imageView: ImageView, palette: Palette?) {
                palette?.let {
                    val context = imageView.context
                    imageView.setBackgroundColor(it.getDominantColor(ColorResolver.resolveColor(context, R.color.white)))
                }
            }
        })
}

/**
 * Center-crops a drawable resource and cross-fades it in with no placeholder; no cache strategy is
 * set, so Glide's defaults apply.
 */
fun ImageView.loadResImage(@DrawableRes resId: Int) {
    RequestManagers.getHelperForContext(context)
        .load(resId)
        .apply(RequestOptions().centerCrop())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Same chain as loadImagePlaceholder with the preload drawable fixed as placeholder.
 */
fun ImageView.loadImage(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions()
            .centerCrop()
            .placeholder(R.drawable.preload))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Shows the caller's drawable resource while the URL loads, then cross-fades to the center-cropped
 * result.
 */
fun ImageView.loadImagePlaceholder(url: String?, @DrawableRes placeholder: Int) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions()
            .centerCrop()
            .placeholder(placeholder))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * A CustomViewTarget makes the image this View's background, so any View type can host it; the
 * white color resource is both the placeholder option and the background set on failure.
 */
fun View.loadDrawableInto(url: String?) {
    RequestManagers.getHelperForContext(this.context)
        .load(url)
        .apply(RequestOptions()
            .centerCrop()
            .placeholder(R.color.white))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(object : CustomViewTarget<View, Drawable>(this) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setBackground(this@loadDrawableInto, resource)
            }

            // The error drawable Glide passes in is not used; the background becomes the white
            // color resource instead.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                setBackground(
                    this@loadDrawableInto,
                    this@loadDrawableInto.context.getDrawable(R.color.white)
                )
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // No action needed on placeholder
            }
        })
}

/**
 * Same background-target flow as loadDrawableInto, with corners rounded by RoundedCorners at a
 * fixed radius of 24 pixels.
 */
fun View.loadDrawableRounded(url: String?) {
    RequestManagers.getHelperForContext(this.context)
        .load(url)
        .apply(RequestOptions()
            .centerCrop()
            .placeholder(R.color.white))
        .transform(RoundedCorners(24))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(object : CustomViewTarget<View, Drawable>(this) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setBackground(this@loadDrawableRounded, resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                setBackground(
                    this@loadDrawableRounded,
                    this@loadDrawableRounded.context.getDrawable(R.color.white)
                )
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // No action needed on placeholder
            }
        })
}

/**
 * Like loadDrawableRounded, but the caller gives the radius in pixels; RoundedCorners requires it
 * to be greater than zero.
 */
fun View.loadDrawableRoundedRadius(url: String?, radius: Int) {
    RequestManagers.getHelperForContext(this.context)
        .load(url)
        .apply(RequestOptions()
            .centerCrop()
            .placeholder(R.color.white))
        .transform(RoundedCorners(radius))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(object : CustomViewTarget<View, Drawable>(this) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                setBackground(this@loadDrawableRoundedRadius, resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                setBackground(
                    this@loadDrawableRoundedRadius,
                    this@loadDrawableRoundedRadius.context.getDrawable(R.color.white)
                )
            }

            override fun onResourceCleared(placeholder: Drawable?) {
                // No action needed on placeholder
            }
        })
}

/**
 * Shows the document icon as placeholder while the URL loads, then cross-fades to the
 * center-cropped image.
 */
fun ImageView.loadDocumentIcon(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions().centerCrop().placeholder(R.drawable.ic_v2_document))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * centerCropTransform starts a fresh options object, DiskCacheStrategy.ALL keeps both source data
 * and the transformed result on disk, and dontAnimate asks for a static result; no transition is
 * set, so the image replaces the placeholder directly.
 */
fun ImageView.loadThumbRes(@DrawableRes resId: Int?) {
    RequestManagers.getHelperForContext(context)
        .load(resId)
        .apply(RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.preload)
            .dontAnimate())
        .into(this)
}

/**
 * URL counterpart of loadThumbRes with the same options.
 */
fun ImageView.loadThumb(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.preload)
            .dontAnimate())
        .into(this)
}

/**
 * For an activity that postponed its enter transition: the listener resumes it when the load
 * either succeeds or fails, so the transition is not left waiting on a broken URL. The request
 * comes from getHelperForView with this view rather than from its context.
 */
fun ImageView.loadWithTransition(url: String?, activity: FragmentActivity) {
    RequestManagers.getHelperForView(this)
        .load(url)
        .apply(RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL))
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                activity.supportStartPostponedEnterTransition()
                // Returning false lets Glide continue its normal handling of the target; true
                // would mark the event as consumed by the listener.
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                activity.supportStartPostponedEnterTransition()
                return false
            }
        })
        .into(this)
}

/**
 * DiskCacheStrategy.NONE writes nothing to disk here, unlike loadCircle, which caches ALL.
 */
fun ImageView.loadCircleRes(@DrawableRes resId: Int?) {
    RequestManagers.getHelperForContext(context)
        .load(resId)
        .apply(RequestOptions()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(R.drawable.preload))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

fun ImageView.loadCircle(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.preload))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * Loads through asBitmap with circle crop and the preload placeholder; no transition option is
 * set.
 */
fun ImageView.loadCircleNoPlaceholder(url: String?) {
    RequestManagers.getHelperForContext(context)
        .asBitmap()
        .load(url)
        .apply(RequestOptions()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.preload))
        .into(this)
}

/**
 * Same options as loadThumbRes with thumb_user as placeholder; loadUserThumb below is the URL
 * form.
 */
fun ImageView.loadUserThumbRes(@DrawableRes resId: Int?) {
    RequestManagers.getHelperForContext(context)
        .load(resId)
        .apply(RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.thumb_user)
            .dontAnimate())
        .into(this)
}

fun ImageView.loadUserThumb(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.thumb_user)
            .dontAnimate())
        .into(this)
}

/**
 * Center crop, full disk caching and the ic_profile placeholder, then a cross-fade once the image
 * is ready.
 */
fun ImageView.loadProfileIcon(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions
            .centerCropTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.ic_profile)
            .dontAnimate())
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}

/**
 * No crop transformation is set, so when loading into an ImageView Glide derives one from its
 * scaleType; caching is ALL with the preload placeholder.
 */
fun ImageView.loadImageNoCrossfade(url: String?) {
    RequestManagers.getHelperForContext(context)
        .load(url)
        .apply(RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.preload))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(this)
}
