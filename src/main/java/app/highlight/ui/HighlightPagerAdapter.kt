/*
 * Supplies one tappable image page per highlight to a ViewPager. It inflates a view for each
 * position and removes that view when the pager discards the page. Taps are passed to
 * HighlightClickListener with the highlight at that page's position.
 */
package app.highlight.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import app.ui.helpers.loadImage

class HighlightPagerAdapter(
    private val context: Context,
    val highlightList: List<Highlight>,
    val clickListener: HighlightClickListener
) : PagerAdapter() {

    interface HighlightClickListener {
        fun onHighlightClick(highlight: Highlight)
    }

    override fun getCount(): Int {
        return highlightList.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object, so a plain equality
        // check is enough.
        return view == obj
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent; addView below attaches it to the pager's container.
        val itemView = View.inflate(context, R.layout.vh_home_banner_item, null)
        itemView.findViewById<ImageView>(ViewIds.imgBanner).loadImage(highlightList[position].image)
        // The position captured here indexes highlightList when the page is tapped.
        itemView.setOnClickListener { onBannerClick(position, it) }
        container.addView(itemView)
        return itemView
    }

    private fun onBannerClick(position: Int, view: View) {
        clickListener.onHighlightClick(highlightList[position])
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
