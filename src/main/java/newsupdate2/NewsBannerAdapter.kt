/*
 * Feeds a ViewPager one page per news image, where each page shows its image and opens a zoom
 * dialog when tapped.
 */
package newsupdate2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.ui.helpers.loadImage
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ZoomImageDialog
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate

class NewsBannerAdapter(
    val context: Context,
    val mNewsUpdateImageList: List<NewsUpdate.Image>
): PagerAdapter() {

    /**
     * Shows the full image for this position in a zoom dialog. The position is the one captured
     * when the page was built.
     */
    private fun showImageDialog(adapter: NewsBannerAdapter, position: Int, view: View) {

        ZoomImageDialog(adapter.context)
            .show(adapter.mNewsUpdateImageList[position].image)

    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // instantiateItem returns the page view itself as its key, so the key can be cast back and
        // detached.
        container.removeView(obj as View)
    }

    override fun getCount() = mNewsUpdateImageList.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Inflating with a null parent leaves the view unattached until addView below.
        val view = View.inflate(context, R.layout.vh_news_update_banner_item, null)
        val iv = view.findViewById<ImageView>(ViewIds.imgBanner)

        iv.loadImage(mNewsUpdateImageList[position].image)

        view.setOnClickListener {
            showImageDialog(this, position, it)
        }

        container.addView(view)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // A page matches its key only when both are the same view object.
        return view == obj
    }

}
