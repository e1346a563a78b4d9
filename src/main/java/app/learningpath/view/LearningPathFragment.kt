/*
 * Shows a two-tab pager with a "schedule" and an "online" LearningPathListFragment, titled by
 * DataManager dictionary lookups. onViewCreated attaches the presenter, reads the arguments, asks
 * the presenter for theme and toolbar, then builds and binds the adapter and tabs. The order
 * matters: mDataManager is only assigned when the presenter calls back into applyTheme, and
 * setToolbarMenu and setupPagerAdapter both read it. The type argument chooses the tab that opens
 * first.
 */
package app.learningpath.view

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.view_viewpager_tabs.*

class LearningPathFragment : BaseMvpFragment(), LearningPathView {

    // Not assigned in this class; it has to be filled by the inject call in onCreate before
    // onViewCreated uses it.
    lateinit var presenter: LearningPathPresenter

    // Assigned only in applyTheme; any read before that callback throws
    // UninitializedPropertyAccessException.
    private lateinit var mDataManager: DataManager
    private lateinit var adapter: TitledFragmentPagerAdapter
    // 0 opens the online tab; any other value opens schedule.
    private var learningPathType = 1

    companion object Factory {

        /**
         * Values go into the arguments bundle under the same keys readArguments reads, so the keys
         * must stay in step.
         */
        fun newInstance(title: String = "schedule_learning_path", type: Int = 1): LearningPathFragment {
            val fragment = LearningPathFragment()

            val args = Bundle()

            args.putString("ARGS_TITLE", title)
            args.putInt("ARGS_LEARNING_PATH_TYPE", type)

            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_viewpager_tabs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentComponent.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After going back, the call still falls through to super and returns its result.
                hostActivity.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        readArguments()
        // Must run before setupPagerAdapter, since the page titles come from mDataManager, which
        // only exists after this theme callback.
        requestData()
        setupPagerAdapter()
        bindPagerAdapter()
        setupTabs()
    }

    fun setupPagerAdapter() {
        adapter = TitledFragmentPagerAdapter(childFragmentManager)

        // Insertion order fixes the positions, schedule at 0 and online at 1, which setupTabs
        // relies on.
        adapter.addFragment(LearningPathListFragment.newInstanceWithTitle(type = "schedule"), mDataManager.getDict("schedule"))

        adapter.addFragment(LearningPathListFragment.newInstanceWithTitle(type = "online"), mDataManager.getDict("online"))
    }

    fun setupTabs() {
        tabs.tabMode = TabLayout.MODE_SCROLLABLE

        tabs.setupWithViewPager(viewPager)
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // For example type 1 or 2 selects index 0, and only type 0 selects index 1.
        if (learningPathType == 0) viewPager.currentItem = 1 // online tab
        else viewPager.currentItem = 0 // schedule tab
    }

    fun bindPagerAdapter() {
        viewPager.adapter = adapter
    }

    fun readArguments() {
        arguments?.let {
            // the title argument is read but not used here
            it.getString("ARGS_TITLE")
            // Bundle.getInt yields 0 for a missing key, which would open the online tab.
            learningPathType = it.getInt("ARGS_LEARNING_PATH_TYPE")
        }
    }

    fun requestData() {
        presenter.onThemeReady()
        presenter.onToolbarReady()
    }

    override fun applyTheme(mDataManager: DataManager) {
        this.mDataManager = mDataManager

        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so these
        // DataManager values must be valid color strings.
        tabs.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        // The first color is for unselected tab text and the second for the selected tab.
        tabs.setTabTextColors(Color.parseColor(mDataManager.blackColor), Color.parseColor(mDataManager.primaryColor))
    }

    override fun setToolbarMenu() {
        val mnu = mDataManager.getDict("menu_learning_path")
        setupToolbarWithBack(toolBar as Toolbar, mnu, mDataManager)
    }
}
