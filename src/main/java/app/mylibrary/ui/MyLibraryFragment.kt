/*
 * Shows the user's library as a tabbed ViewPager built from content types that MyLibraryPresenter
 * fetches. onCreate injects the presenter and reads the profile. onViewCreated attaches the
 * presenter, asks it to apply the theme and then set up the toolbar, and starts a load unless one
 * is flagged as running. When content types arrive, showContentTypes builds the tab adapter,
 * attaches it to the pager and links the TabLayout. A result for request 999 with RESULT_OK
 * triggers a fresh load.
 */
package app.mylibrary.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.competency.ProfileDashboardFragment
import logging.Logger
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import javax.inject.Inject

class MyLibraryFragment : BaseMvpFragment(), MyLibraryView {

    @Inject
    lateinit var presenter: MyLibraryPresenter

    private lateinit var profile: Profile
    /**
     * Assigned only in applyTheme, so setupToolbar, buildTabs and showMessageRes all depend on the
     * presenter calling applyTheme first.
     */
    private lateinit var dataManager: DataManager
    private lateinit var adapter: TitledFragmentPagerAdapter
    private lateinit var contentTypes: List<BaseContentType>

    override fun getLayoutResId() = R.layout.view_viewpager_toolbar

    companion object {
        private const val ARGS_PROFILE = "ARGS_PROFILE"

        fun newInstance(profile: Profile): MyLibraryFragment {
            val fragment = MyLibraryFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARGS_PROFILE, profile)
            }
            return fragment
        }
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        // The error is logged, shown as a toast, then handed to the shared service error handler.
        ServiceResult.onThrowableException(getHostActivity(), error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(getHostActivity(), messageRes, dataManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        // Reads the profile after injection; if there are no arguments, profile stays
        // uninitialized and buildTabs throws when the dashboard tab is enabled.
        readArguments()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the content types only for request 999 with RESULT_OK; any other result is
        // ignored.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                loadData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // The theme must be applied before the toolbar, because applyTheme sets the dataManager
        // that setupToolbar reads.
        fetchData()
        // Loading is skipped while isLoading() is true; showContentTypes calls setLoading(true).
        if (!isLoading()) {
            loadData()
        }
    }

    fun fetchData() {
        presenter.applyTheme()
        presenter.showToolbar()
    }

    fun loadData() {
        // When no network is available, nothing is requested and no retry is scheduled here.
        if (NetworkUtil.isNetworkAvailable(getHostActivity(), true)) {
            presenter.loadContentTypes()
        }
    }

    override fun setupToolbar() {
        // The unchecked cast throws if the view is gone or has no toolbar.
        val toolbar = view?.findViewById<View>(ResourceIds.toolBar) as Toolbar
        setupToolbar(
            toolbar,
            dataManager.getDict("my_library"),
            dataManager
        )
    }

    fun buildTabs() {
        adapter = TitledFragmentPagerAdapter(childFragmentManager)
        // The dashboard tab, when enabled, is always added before any content-type tab.
        if (dataManager.enableUserDashboard)
            adapter.addFragment(
                ProfileDashboardFragment.newInstance(profile),
                dataManager.getDict("dashboard")
            )

        // Only types with a positive count get a tab, and a null count throws. For example, counts
        // 3, 0 and 5 give two tabs, in list order. The learning-history code gets its own
        // fragment; every other type gets a content fragment keyed by id and code.
        contentTypes.filter { it.count!! > 0 }.forEach {
            if (it.code == "learning_history.learninghistory")
                adapter.addFragment(
                    LearningHistoryFragment.newInstance(),
                    dataManager.getDict(it.code)
                )
            else
                adapter.addFragment(
                    MyLibraryContentFragment.newInstance(it.id, it.code!!),
                    dataManager.getDict(it.code)
                )
        }
    }

    fun setupTabs() {
        // Linking the tabs to the pager fills them from the pager's adapter, so setupPager must
        // run before this.
        view?.findViewById<TabLayout>(ResourceIds.tabLayout)!!.setupWithViewPager(view?.findViewById<ViewPager>(ResourceIds.viewPager))
        view?.findViewById<TabLayout>(ResourceIds.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Explicitly moves the pager to the selected tab's position.
                view?.findViewById<ViewPager>(ResourceIds.viewPager)!!.currentItem = tab.position
            }

        })
    }

    fun setupPager() {
        view?.findViewById<ViewPager>(ResourceIds.viewPager)!!.adapter = adapter
    }

    override fun showContentTypes(contentTypes: List<BaseContentType>) {
        // Marks the screen as loading before the tabs are built; each call replaces the pager
        // adapter with a freshly built one.
        setLoading(true)
        this.contentTypes = contentTypes
        buildTabs()
        setupPager()
        setupTabs()
    }

    override fun applyTheme(dataManager: DataManager) {
        this.dataManager = dataManager
        // The toolbar takes the header color, and the tabs take the primary color;
        // Color.parseColor throws on malformed color strings.
        view?.findViewById<View>(ResourceIds.toolBar)!!.setBackgroundColor(dataManager.headerBackgroundColor)
        val tabLayout = view?.findViewById<TabLayout>(ResourceIds.tabLayout)!!
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(dataManager.primaryColor))
        tabLayout.setTabTextColors(
            Color.parseColor(dataManager.blackColor),
            Color.parseColor(dataManager.primaryColor)
        )
        // Scrollable mode, because the tab count varies with the dashboard flag and the non-empty
        // types.
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }

    override fun showLoading() {
        view?.findViewById<EmptyView>(ResourceIds.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(ResourceIds.emptyView)?.showContent()
    }

    private fun readArguments() {
        arguments?.let {
            // A profile must be stored under ARGS_PROFILE when arguments exist, otherwise this
            // throws.
            profile = it.getParcelable(ARGS_PROFILE)!!
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter holds no view after the view is
        // destroyed.
        presenter.detachView()
    }
}
