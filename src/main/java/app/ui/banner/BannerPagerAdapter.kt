/*
 * Supplies a ViewPager with one inflated banner page per highlight, in list order. Each page shows
 * the highlight image stretched to fill, and a click on it reports that highlight to the listener.
 * The page view itself is returned as the page's key object. That is why isViewFromObject compares
 * by equality and destroyItem casts the key back to a View.
 */
package app.ui.banner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import app.ui.helpers.loadCircle

import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.highlight.Highlight

import kotlinx.android.synthetic.main.vh_home_banner_item.view.*

class BannerPagerAdapter(private val context: Context, val highlights: List<Highlight>, val clickListener: OnBannerClickListener) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return highlights.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bannerView = View.inflate(context, R.layout.vh_home_banner_item, null)
        bannerView.imgBanner.loadCircle(highlights[position].image)
        bannerView.imgBanner.scaleType = ImageView.ScaleType.FIT_XY
        // The lambda captures position, so a click reports whichever highlight sits at that index
        // of the list.
        bannerView.setOnClickListener { clickListener.onBannerClicked(highlights[position]) }
        container.addView(bannerView)
        return bannerView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    interface OnBannerClickListener {
        fun onBannerClicked(highlight: Highlight)
    }
}
