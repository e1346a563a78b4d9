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
import com.bumptech.glide.load.resource.bitmap.y_2
import com.talsazo.blcp.R
import app.image.strategy.a_2
import o1.c_2
import s0.b_2
import ui.view.setBackground
import v1.e_2
import v1.f_2
import compat.ColorResolver
import w1.d_2
import w1.h_2
import w1.j_2

fun ImageView.loadDominantColorBackground(url: String?) {
    RequestManagers.getHelperForContext(context)
        .j()
        .U0()
        .O0(url)
        .D0(object : h_2<Bitmap>() {
            override fun d(bitmap: Bitmap, transition: x1.d_2<in Bitmap>?) {
                b_2.b_3(bitmap).a { palette ->
                    applyDominantColor(this@loadDominantColorBackground, palette)
                }
            }

            // A null result leaves the background untouched. Otherwise it.e is given resolved
            // white, and its result becomes the background.
            private fun applyDominantColor(imageView: ImageView, palette: b_2?) {
                palette?.let {
                    val context = imageView.context
                    imageView.setBackgroundColor(it.e(ColorResolver.resolveColor(context, R.color.white)))
                }
            }
        })
}

fun ImageView.loadResImage(@DrawableRes resId: Int) {
    RequestManagers.getHelperForContext(context)
        .F(resId)
        .b(f_2().d())
        .q1(c_2.k())
        .I0(this)
}

fun ImageView.loadImage(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2()
            .d()
            .m(R.drawable.preload))
        .q1(c_2.k())
        .I0(this)
}

fun ImageView.loadImagePlaceholder(url: String?, @DrawableRes placeholder: Int) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2()
            .d()
            .m(placeholder))
        .q1(c_2.k())
        .I0(this)
}

/**
 * The loaded drawable goes to the view's background through setBackground, not to an image source,
 * so this works on any View.
 */
fun View.loadDrawableInto(url: String?) {
    RequestManagers.getHelperForContext(this.context)
        .G(url)
        .b(f_2()
            .d()
            .m(R.color.white))
        .q1(c_2.k())
        .D0(object : d_2<View, Drawable>(this) {
            override fun d(resource: Drawable, transition: x1.d_2<in Drawable>?) {
                setBackground(this@loadDrawableInto, resource)
            }

            // On failure the background becomes a white ColorDrawable and errorDrawable is
            // ignored, so a failed load never leaves the previous background in place.
            override fun h(errorDrawable: Drawable?) {
                setBackground(
                    this@loadDrawableInto,
                    this@loadDrawableInto.context.getDrawable(R.color.white)
                )
            }

            override fun o(placeholder: Drawable?) {
                // No action needed on placeholder
            }
        })
}

/**
 * Same as loadDrawableRoundedRadius(url, 24).
 */
fun View.loadDrawableRounded(url: String?) {
    RequestManagers.getHelperForContext(this.context)
        .G(url)
        .b(f_2()
            .d()
            .m(R.color.white))
        .n0(y_2(24))
        .q1(c_2.k())
        .D0(object : d_2<View, Drawable>(this) {
            override fun d(resource: Drawable, transition: x1.d_2<in Drawable>?) {
                setBackground(this@loadDrawableRounded, resource)
            }

            override fun h(errorDrawable: Drawable?) {
                setBackground(
                    this@loadDrawableRounded,
                    this@loadDrawableRounded.context.getDrawable(R.color.white)
                )
            }

            override fun o(placeholder: Drawable?) {
                // No action needed on placeholder
            }
        })
}

fun View.loadDrawableRoundedRadius(url: String?, radius: Int) {
    RequestManagers.getHelperForContext(this.context)
        .G(url)
        .b(f_2()
            .d()
            .m(R.color.white))
        .n0(y_2(radius))
        .q1(c_2.k())
        .D0(object : d_2<View, Drawable>(this) {
            override fun d(resource: Drawable, transition: x1.d_2<in Drawable>?) {
                setBackground(this@loadDrawableRoundedRadius, resource)
            }

            override fun h(errorDrawable: Drawable?) {
                setBackground(
                    this@loadDrawableRoundedRadius,
                    this@loadDrawableRoundedRadius.context.getDrawable(R.color.white)
                )
            }

            override fun o(placeholder: Drawable?) {
                // No action needed on placeholder
            }
        })
}

fun ImageView.loadDocumentIcon(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2().d().m(R.drawable.ic_v2_document))
        .q1(c_2.k())
        .I0(this)
}

fun ImageView.loadThumbRes(@DrawableRes resId: Int?) {
    RequestManagers.getHelperForContext(context)
        .F(resId)
        .b(f_2
            .s0()
            .j(a_2.a)
            .m(R.drawable.preload)
            .k())
        .I0(this)
}

fun ImageView.loadThumb(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2
            .s0()
            .j(a_2.a)
            .m(R.drawable.preload)
            .k())
        .I0(this)
}

fun ImageView.loadWithTransition(url: String?, activity: FragmentActivity) {
    RequestManagers.getHelperForView(this)
        .G(url)
        .b(f_2
            .s0()
            .j(a_2.a))
        .b1(object : e_2<Drawable> {
            // The postponed enter transition is started on failure as well as on success, so a
            // failed image never holds back the activity's entry animation.
            override fun a(e: GlideException?, model: Any?, target: j_2<Drawable>?, isFirstResource: Boolean): Boolean {
                activity.supportStartPostponedEnterTransition()
                return false
            }

            override fun b(resource: Drawable?, model: Any?, target: j_2<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                activity.supportStartPostponedEnterTransition()
                return false
            }
        })
        .I0(this)
}

fun ImageView.loadCircleRes(@DrawableRes resId: Int?) {
    RequestManagers.getHelperForContext(context)
        .F(resId)
        .b(f_2()
            .n()
            .j(a_2.b)
            .m(R.drawable.preload))
        .q1(c_2.k())
        .I0(this)
}

fun ImageView.loadCircle(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2()
            .n()
            .j(a_2.a)
            .m(R.drawable.preload))
        .q1(c_2.k())
        .I0(this)
}

fun ImageView.loadCircleNoPlaceholder(url: String?) {
    RequestManagers.getHelperForContext(context)
        .j()
        .O0(url)
        .b(f_2()
            .n()
            .j(a_2.a)
            .m(R.drawable.preload))
        .I0(this)
}

fun ImageView.loadUserThumbRes(@DrawableRes resId: Int?) {
    RequestManagers.getHelperForContext(context)
        .F(resId)
        .b(f_2
            .s0()
            .j(a_2.a)
            .m(R.drawable.thumb_user)
            .k())
        .I0(this)
}

fun ImageView.loadUserThumb(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2
            .s0()
            .j(a_2.a)
            .m(R.drawable.thumb_user)
            .k())
        .I0(this)
}

fun ImageView.loadProfileIcon(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2
            .s0()
            .j(a_2.a)
            .m(R.drawable.ic_profile)
            .k())
        .q1(c_2.k())
        .I0(this)
}

fun ImageView.loadImageNoCrossfade(url: String?) {
    RequestManagers.getHelperForContext(context)
        .G(url)
        .b(f_2()
            .j(a_2.a)
            .m(R.drawable.preload))
        .q1(c_2.k())
        .I0(this)
}
