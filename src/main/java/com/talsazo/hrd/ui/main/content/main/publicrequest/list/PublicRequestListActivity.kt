/*
 * Shows the public requests as tabs: a request-list tab always, plus a waiting-for-approval tab
 * when the presenter reports hasInquiry. onCreate reads whether to preselect the waiting tab,
 * calls the presenter's setup methods, then loadStatus if the network is up. applyTheme supplies
 * mDataManager, which the tab titles and colours need, so it must arrive before showInquiryCount.
 * showInquiryCount builds the pager adapter, attaches the tabs, sets their custom title views and
 * the badge, and installs a listener that recolours the titles. A RESULT_OK result for request 999
 * reloads the status, and leaving the screen always returns RESULT_OK.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.PublicRequestListFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_viewpager_toolbar.*
import logging.Logger
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.inquiry.presenter.InquiryPresenter
import app.inquiry.presenter.InquiryView

class PublicRequestListActivity : BaseMvpActivity(), InquiryView {

    @Inject lateinit var presenter: InquiryPresenter

    private lateinit var adapter: TitledFragmentPagerAdapter
    private lateinit var mDataManager: DataManager

    /**
     * Read from the launch extras and used only after the tabs are built, to select the tab at
     * index 1.
     */
    private var selectWaitingTab: Boolean = false
    /**
     * Holds the last count given to showInquiryCount; a positive value lets the second tab get its
     * custom title view and badge.
     */
    private var waitingCount: Int = 0

    private lateinit var tabTitleRequest: TextView
    /**
     * Created only when waitingCount is positive and hasInquiry is true, so every use goes through
     * ?. and does nothing while it is null.
     */
    private var tabTitleWaiting: TextView? = null

    /**
     * Remains null unless the waiting tab got a custom view, in which case updateBadge has no
     * effect.
     */
    private var redDotView: TextView? = null

    /**
     * Kept so the previous listener can be removed before a new one is added, so repeated
     * showInquiryCount calls don't stack listeners.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    companion object Launcher {
        fun start(activity: Activity, selectWaitingTab: Boolean = false) {
            val intent = Intent(activity, PublicRequestListActivity::class.java)
            intent.putExtra("EXTRAS_IS_SELECT_WAITING_LIST_TAB", selectWaitingTab)
            activity.startActivity(intent)
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.view_viewpager_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        if (intent.extras != null) {
            selectWaitingTab = intent.extras!!.getBoolean("EXTRAS_IS_SELECT_WAITING_LIST_TAB")
        }
        loadTabCounts()
        fetchRequests()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a RESULT_OK for request code 999 triggers a reload; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 999) {
            presenter.loadStatus()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The toolbar home button also goes through here, so every normal exit returns RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    fun loadTabCounts() {
        presenter.onDataReady()

        presenter.showEmptyState()
    }

    override fun applyTheme(dataManager: DataManager) {
        mDataManager = dataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
        // Colours are held as strings, and Color.parseColor throws IllegalArgumentException for
        // one it cannot parse. Unselected tab text is black and selected tab text uses the primary
        // colour.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        tabLayout.setTabTextColors(Color.parseColor(mDataManager.blackColor), Color.parseColor(mDataManager.primaryColor))
    }

    override fun showInquiryCount(count: Int, hasInquiry: Boolean) {

        this.waitingCount = count

        // Order matters: setupTabs builds the adapter, setPagerAdapter gives it to the pager, and
        // setupWithViewPager in setupTabTitles then creates one tab per page.
        setupTabs(hasInquiry)

        setPagerAdapter()

        setupTabTitles(hasInquiry)
    }

    override fun showEmptyState() {
        setupToolbarHeaderColor(toolBar, mDataManager.getDict("public_request"), mDataManager)
    }

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(this, message, mDataManager)
    }


    fun fetchRequests() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadStatus()
        }
    }

    fun setupTabs(hasInquiry: Boolean) {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)

        // A new adapter is made on every call and replaces the one before it.
        adapter = TitledFragmentPagerAdapter(supportFragmentManager)

        adapter.addFragment(PublicRequestListFragment.newInstance(), mDataManager.getDict("request_list"))

        // Without hasInquiry the pager has a single page, so getTabAt(1) returns null later.
        if (hasInquiry)
            adapter.addFragment(PublicRequestInquiryFragment.newInstance(), mDataManager.getDict("waiting_for_approval"))
    }

    fun setPagerAdapter() {
        viewPager.adapter = adapter
    }

    fun setupTabTitles(hasInquiry: Boolean) {

        tabLayout.setupWithViewPager(viewPager)

        // The request-list page is always added, so tab 0 exists and the !! holds. Its custom
        // layout keeps the title in tv_tab_title.
        tabLayout.getTabAt(0)!!.setCustomView(R.layout.tablayout_notification_item)
        tabTitleRequest = tabLayout.getTabAt(0)!!.customView!!.findViewById(R.id.tv_tab_title)
        tabTitleRequest.text = adapter.getPageTitle(0)

        // Example: a waitingCount of 3 with hasInquiry gives tab 1 a custom view showing the badge
        // "3". With a count of 0, tab 1 keeps its default title and no badge appears.
        if (waitingCount > 0) {
            if (hasInquiry) {
                tabLayout.getTabAt(1)!!.setCustomView(R.layout.tablayout_notification_item)
                tabTitleWaiting = tabLayout.getTabAt(1)!!.customView!!.findViewById(R.id.tv_tab_title)

                redDotView = tabLayout.getTabAt(1)!!.customView!!.findViewById(R.id.iv_tab_red)

                tabTitleWaiting?.text = adapter.getPageTitle(1)
            }
        }

        updateBadge(waitingCount)

        // Removes the listener from any earlier call before installing a new one.
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (tab.position == 0) {
                        // A selected or reselected tab's title takes the primary colour, and an
                        // unselected one turns black. Tab 1 without a custom view is skipped
                        // through ?.
                        tabTitleRequest.setTextColor(mDataManager.primaryColor)
                    } else {
                        tabTitleWaiting?.setTextColor(mDataManager.primaryColor)
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Keeps the pager page in step with the tapped tab.
                viewPager.currentItem = tab.position
                if (tab.position == 0) {
                    tabTitleRequest.setTextColor(mDataManager.primaryColor)
                } else {
                    tabTitleWaiting?.setTextColor(mDataManager.primaryColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    if (tab.position == 0) {
                        tabTitleRequest.setTextColorRes(R.color.black)
                    } else {
                        tabTitleWaiting?.setTextColorRes(R.color.black)
                    }
                }
            }
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener!!)

        if (selectWaitingTab) {
            // When only one tab exists, getTabAt(1) is null and the list tab stays selected.
            tabLayout.getTabAt(1)?.select()
        }
    }

    /**
     * A status of 0 hides the red dot; any other value shows it with the number, so 12 is shown as
     * "12".
     */
    fun updateBadge(status: Int) {
        Logger.d("status is $status")
        if (status == 0) {
            redDotView?.visibility = View.GONE
        } else {
            redDotView?.visibility = View.VISIBLE
            redDotView?.text = "$status"
        }
    }
}
