/*
 * Puts a tab strip and a pager inside a list row, with a single page built by LiveDetailFragment
 * under the dictionary's information title. init calls setupViews, which styles the tabs from
 * mDataManager's color strings. It then creates the adapter, attaches it to the pager and finally
 * links the tab strip to the pager.
 */
package app.live.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.milevik.adapter.TitledFragmentPagerAdapter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.WrapContentHeightViewPager
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.material.tabs.TabLayout

class LiveTabsViewHolder (
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    private val mLive: Live,
    private val tagContentClickListener: TagViewHelper.TagClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Requires an Activity; setupAdapter further requires an AppCompatActivity for its
     * supportFragmentManager.
     */
    private val activity = context as Activity
    /**
     * Set by setupAdapter; calling bindPager before it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TitledFragmentPagerAdapter

    init {
        setupViews()
    }

    fun setupAdapter() {
        this.adapter =
            TitledFragmentPagerAdapter((activity as AppCompatActivity).supportFragmentManager)
        adapter.addFragment(
            LiveDetailFragment.newInstance(mLive, mDataManager, tagContentClickListener),
            mDataManager.getDict("information")
        )
    }

    fun setupTabLayout() {

        with(this) {

            itemView.findViewById<TabLayout>(ViewIds.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE

            // setupWithViewPager builds the tabs from the pager adapter's page titles, which is
            // why bindPager must run first.
            itemView.findViewById<TabLayout>(ViewIds.tabLayout)
                .setupWithViewPager(itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pagerInTab))

            itemView.findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Keeps the pager in step when a tab is picked; the other two callbacks need
                    // no action.
                    itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pagerInTab).currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
        }
    }

    fun setupViews() {

        with(this) {

            // Color.parseColor throws IllegalArgumentException if a color string from mDataManager
            // cannot be parsed.
            itemView.findViewById<TabLayout>(ViewIds.tabLayout).setSelectedTabIndicatorColor(Color.parseColor(mDataManager.blackColor))

            itemView.findViewById<TabLayout>(ViewIds.tabLayout).setTabTextColors(
                Color.parseColor(mDataManager.secondaryColor),
                Color.parseColor(mDataManager.blackColor)
            )

            itemView.findViewById<TabLayout>(ViewIds.tabLayout).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_bottom)

            // Order matters: the adapter first, then the pager, then the tabs.
            setupAdapter()
            bindPager()
            setupTabLayout()
        }

    }

    fun bindPager() {

        val viewPager: ViewPager = itemView.findViewById<WrapContentHeightViewPager>(ViewIds.pagerInTab)
        viewPager.adapter = adapter

    }

}
