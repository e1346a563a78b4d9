/*
 * Shows one learning path as a tabbed pager and loads it through LearningPathPresenter once the
 * view exists. onCreate injects and attaches the presenter and reads the id and type from the
 * arguments. onViewCreated opens a loading dialog and requests the path if the network is
 * available. When the presenter delivers the path, showLearningPath stores it, has the presenter
 * push the DataManager back, and then builds the tabs, the adapter and the tab layout in that
 * order, because tab titles come from the DataManager and the choice of tabs from the stored path.
 */
package app.factory.settings

import logging.Logger
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.course2.LearningPathDetailFragment
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTabColors
import app.ui.helpers.setTabIndicatorColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_viewpager.*

class LearningPathFragment : BaseMvpFragment(), LearningPathView {

    @Inject
    lateinit var presenter: LearningPathPresenter
    private lateinit var pagerAdapter: TitledFragmentPagerAdapter
    // Set only in setDataManager; setupViewPager reads tab titles from it, so it must be assigned
    // before the pager is built.
    private lateinit var dataManager: DataManager
    private lateinit var learningPath: LearningPath

    // Taken from the loaded path in showLearningPath before setDataManager reads it for tab
    // colors; if it is null, those colors are passed as null.
    private var themeConfig: BaseThemeConfig? = null

    override fun getLayoutResId(): Int =
        R.layout.view_viewpager

    // Both stay 0 if no arguments were given; a type of 0 makes the presenter call the plain
    // detail endpoint, and any other value calls the schedule endpoint.
    private var learningPathId: Int = 0
    private var learningPathType: Int = 0

    fun loadLearningPath() {
        // Without a network the fetch is skipped, so no response arrives to fill the tabs.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.fetchLearningPath(learningPathId, learningPathType)
        }
    }

    // Tabs are added in a fixed order, and the last newInstance argument differs per tab: 0
    // curriculum, 1 survey, 2 info, 3 certificate, 4 approval. For example, count_survey 2,
    // is_certificate null and no content request give three tabs: curriculum, survey, info.
    fun setupViewPager() {
        pagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)

        pagerAdapter.addFragment(LearningPathDetailFragment.Factory.newInstance(learningPathId, learningPathType,0,0), dataManager.getDict("curriculum"))

        // A null survey count is treated as 0, so the tab appears only for a positive count.
        if ((learningPath.count_survey?:0) > 0)
            pagerAdapter.addFragment(LearningPathDetailFragment.Factory.newInstance(learningPathId, learningPathType,0,1), dataManager.getDict("survey"))

        pagerAdapter.addFragment(LearningPathDetailFragment.Factory.newInstance(learningPathId, learningPathType,0,2), dataManager.getDict("info"))

        // Comparing with true makes a null flag hide the tab.
        if (learningPath.is_certificate == true)
            pagerAdapter.addFragment(LearningPathDetailFragment.Factory.newInstance(learningPathId, learningPathType,0,3), dataManager.getDict("e_certification"))

        // The approval tab is keyed by the content request instead of the learning path id
        if (learningPath.enroll_condition?.content_request_id != null)
            // The !! relies on the non-null check just above, and the id argument here is 0.
            pagerAdapter.addFragment(LearningPathDetailFragment.Factory.newInstance(0, learningPathType, learningPath.enroll_condition?.content_request_id!!,4), dataManager.getDict("approval_result"))

    }

    fun setupTabLayout() {
        // Scrollable mode suits a tab count that varies from two to five.
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // Links the tabs to the pager's current adapter, which setPagerAdapter must have set
        // first.
        tabLayout.setupWithViewPager(viewPager_view_viewpager)
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting a tab moves the pager to the same position.
                viewPager_view_viewpager.currentItem = tab.position
            }

        })
    }

    fun setPagerAdapter() {
        val pager = viewPager_view_viewpager
        pager.adapter = pagerAdapter
    }

    fun loadData() {
        // The presenter calls back showDialog, which creates the LoadingDialog.
        presenter.openDialog()
        loadLearningPath()

    }

    fun readArguments() {
        val arguments = arguments

        if (arguments != null) {
            // Bundle.getInt returns 0 for a missing key.
            learningPathId = arguments.getInt(ARGS_LEARNINGPATH_ID)
            learningPathType = arguments.getInt(ARGS_LEARNINGPATH_TYPE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView, since presenter is lateinit.
        fragmentComponent.inject(this)
        presenter.attachView(this)

        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers a back press, but the superclass result is still returned.
        if (item.itemId == android.R.id.home) {
            hostActivity.onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here rather than in onCreate because the callbacks touch tabLayout and
        // the pager, which exist only after the view is created.
        loadData()
    }

    override fun showLearningPath(learningPath: LearningPath) {
        this.learningPath = learningPath
        this.themeConfig = learningPath.theme_config

        // Order matters: themeConfig is set above so that setDataManager can color the tabs, and
        // dataManager must be set before setupViewPager reads titles from it.
        presenter.pushDataManager()
        setupViewPager()
        setPagerAdapter()
        setupTabLayout()
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager

        tabLayout.setTabIndicatorColor(themeConfig?.config?.main_color)
        tabLayout.setTabColors(themeConfig?.config?.text_color,themeConfig?.config?.main_color)
        // A missing menu color falls back to an empty string instead of null.
        tabLayout.setBackgroundColor(themeConfig?.config?.menu_background_color?:"")
    }

    override fun showLoading() {
        emptyView_view_viewpagerA?.showLoading()
    }

    override fun hideLoading() {
       // The ?. skips this when the synthetic view lookup finds nothing.
       emptyView_view_viewpagerA?.showContent()
    }

    override fun showMessageRes(stringResourceId: Int) {
        ServiceResult.onAlertError(hostActivity,stringResourceId,dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        // After logging and toasting the message, the throwable goes to ServiceResult.
        ServiceResult.onThrowableException(hostActivity,error)
    }

    override fun showDialog() {
        LoadingDialog(hostActivity)
    }


    companion object {

        private val ARGS_LEARNINGPATH_ID = "ARGS_LEARNINGPATH_ID"
        private val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"

        /**
         * Stores the id and type under the keys that readArguments reads back in onCreate.
         */
        fun newInstance(learningPathId: Int,
                        learningPathType: Int): LearningPathFragment {

            val fragment = LearningPathFragment()
            val args = Bundle()
            args.putInt(ARGS_LEARNINGPATH_ID, learningPathId)
            args.putInt(ARGS_LEARNINGPATH_TYPE,learningPathType)
            fragment.arguments = args
            return fragment
        }
    }
}
