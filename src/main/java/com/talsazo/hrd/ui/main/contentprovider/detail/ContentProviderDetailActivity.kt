/*
 * Shows one content provider's header and a four-page ViewPager of its content. onCreate injects
 * and attaches the presenter, reads the provider id from the intent and, when a network is
 * available, asks for the provider. The presenter then calls back into the ContentProviderView
 * methods here. Any callback that reads mDataManager throws if it runs before openDataManager sets
 * that lateinit property. showContentTypes builds the pager and tabs, and only after that can
 * openContentType and onBackToHome switch pages.
 */
package com.talsazo.hrd.ui.main.contentprovider.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.contentprovider.ContentProviderPresenter
import app.contentprovider.ContentProviderView
import app.contentprovider.LearningCenterFragment
import app.content.list.ContentListFragment
import logging.Logger
import app.provider.ProviderAboutFragment
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadResImage
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import de.hdodenhof.circleimageview.CircleImageView
import javax.inject.Inject

class ContentProviderDetailActivity: BaseMvpActivity(), ContentProviderView, ContentListFragment.Listener {

    companion object {

        private val extrasProviderIdKey = "EXTRAS_PROVIDER_ID"

        fun getExtrasProviderIdKey(): String {
            return extrasProviderIdKey
        }

        /**
         * Starts the screen for a result with request code 999. On the way back, onBackPressed
         * sets RESULT_OK.
         */
        fun start(activity: Activity, providerId: Int) {
            val intent = Intent(activity, ContentProviderDetailActivity::class.java)
            intent.putExtra(getExtrasProviderIdKey(), providerId)
            activity.startActivityForResult(intent, 999)

        }
    }

    @Inject
    lateinit var presenter: ContentProviderPresenter

    /**
     * Stays 0 when the intent carries no extras; Bundle.getInt also returns 0 for a missing key.
     */
    private var providerId: Int = 0

    /**
     * Holds only the types whose count is above zero; showContentTypes sets it before
     * setupViewPager reads it.
     */
    private lateinit var mBaseContentTypeList: ArrayList<BaseContentType>

    private lateinit var adapter: TitledFragmentPagerAdapter

    private lateinit var mDataManager: DataManager

    /**
     * Null until setupViewPager runs. openContentType and onBackToHome check these fields to know
     * whether the pager exists.
     */
    private var learningCenterFragment: LearningCenterFragment? = null

    private var instructorListFragment: InstructorListFragment? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_content_provider_detail
    }

    override fun showMessageRes(stringRes: Int) {
        ServiceResult.onAlertError(this, stringRes, mDataManager)
    }

    /**
     * Switches to page 1, the learning center, and lets that fragment select the tab for
     * contentCode. Before the pager is built, the call does nothing.
     */
    override fun openContentType(contentCode: String) {

        val learningCenterFragment = this.learningCenterFragment

        if (learningCenterFragment != null){
            val viewPager = findViewById<ViewPager>(ViewIds.vpContentProvider)
            viewPager.setCurrentItem(1, true)
            learningCenterFragment.selectTabForCode(contentCode)
        }
    }

    /**
     * Drops types with a count of 0 or less, so counts [3, 0, 5] keep the first and third. A null
     * count throws at !!. Each call builds a new adapter and new fragments.
     */
    override fun showContentTypes(mBaseContentTypeList: List<BaseContentType>) {

        val temp = arrayListOf<BaseContentType>()

        for (baseContentType in mBaseContentTypeList){
            if (baseContentType.count!! > 0){
                temp.add(baseContentType)
            }
        }

        this.mBaseContentTypeList = temp

        setupViewPager()
        setupTabLayout()

    }

    /**
     * The header always uses the bundled drawable. Only the thumbnail and the name come from the
     * provider, and the name is tinted with the primary color.
     */
    override fun showContentProvider(mContentProvider: ContentProvider) {

        val imgVwThumb = findViewById<CircleImageView>(ViewIds.civCpImage)
        imgVwThumb.loadThumb(mContentProvider.image)

        val imgVwHeader = findViewById<ImageView>(ViewIds.imgVwCpHeader)
        imgVwHeader.loadResImage(R.drawable.bg_content_provider_header)

        findViewById<TextViewCustom>(ViewIds.txtVwCpName).text = mContentProvider.name
        findViewById<TextViewCustom>(ViewIds.txtVwCpName).setTextColor(mDataManager.primaryColor)

    }

    /**
     * Calls the presenter's three view-state methods in this order before any request starts.
     */
    fun loadInitialData() {

        presenter.showContent()
        presenter.showEmptyView()
        presenter.showErrorView()

    }

    fun readIntentExtras() {

        val bundle = intent.extras

        if (bundle != null) {
            this.providerId = bundle.getInt(ContentProviderDetailActivity.extrasProviderIdKey)
        }

    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse. Selected tabs
     * use the primary color and unselected tabs the black color.
     */
    override fun openDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        findViewById<Toolbar>(ViewIds.toolbarContentProvider).setBackgroundColor(mDataManager.getHeaderBackgroundColor())
        findViewById<TabLayout>(ViewIds.tbContentProvider).setSelectedTabIndicatorColor(Color.parseColor(mDataManager.getPrimaryColor()))
        findViewById<TabLayout>(ViewIds.tbContentProvider).setTabTextColors(Color.parseColor(mDataManager.getBlackColor()), Color.parseColor(mDataManager.getPrimaryColor()))
    }

    /**
     * When the throwable has no message, message.toString() gives the text "null", and both the
     * log and the toast show it.
     */
    override fun showError(error: Throwable) {

        Logger.error(error.message.toString())

        showToast(error.message.toString())

        ServiceResult.onThrowableException(this, error)

    }

    /**
     * Colors the toolbar header and sets its title to an empty string.
     */
    override fun showContentError() {
        val toolbar = findViewById<Toolbar>(ViewIds.toolbarContentProvider)
        setupToolbarHeaderColor(toolbar, "", mDataManager)
    }

    fun loadProviderDetail() {

        // No request is made when NetworkUtil reports no network.
        if (NetworkUtil.isNetworkAvailable(this, true)){
            presenter.loadContentProvider(providerId)
        }

    }

    /**
     * The page order fixes the indexes the other methods use: 0 home list, 1 learning center, 2
     * instructors, 3 about. Titles come from DataManager's dictionary, so mDataManager must
     * already be set.
     */
    fun setupViewPager() {

        this.adapter =  TitledFragmentPagerAdapter(supportFragmentManager)

        learningCenterFragment = LearningCenterFragment.newInstance(providerId, mBaseContentTypeList)

        instructorListFragment = InstructorListFragment.createForProvider(providerId, "provider.provider")

        adapter.addFragment(ContentListFragment.newInstance(providerId, mBaseContentTypeList), mDataManager.getDict("home"))
        adapter.addFragment(learningCenterFragment!!, mDataManager.getDict("learning_center"))
        adapter.addFragment(instructorListFragment!!, mDataManager.getDict("all_instructors"))
        adapter.addFragment(ProviderAboutFragment.newInstance(providerId, "contentprovider"), mDataManager.getDict("about"))

        val viewPager = findViewById<ViewPager>(ViewIds.vpContentProvider)
        viewPager.adapter = adapter

    }

    /**
     * setupWithViewPager links the tabs to the pager, and the added listener also sets the pager
     * item on each selection. Reselecting or unselecting a tab does nothing.
     */
    fun setupTabLayout() {

        val toolbar = findViewById<TabLayout>(ViewIds.tbContentProvider)
        toolbar.setupWithViewPager(findViewById(ViewIds.vpContentProvider))
        toolbar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val viewPager = findViewById<ViewPager>(ViewIds.vpContentProvider)
                viewPager?.currentItem = tab.position
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) { }
            override fun onTabReselected(tab: TabLayout.Tab?) { }
        })

    }

    /**
     * Sets the activity title to the dictionary entry content_provider.
     */
    override fun hideContent() {

        val txtVwActivityTitle = findViewById<TextViewCustom>(ViewIds.txtVwActivityTitle)
        txtVwActivityTitle.text = mDataManager.getDict("content_provider")

    }

    /**
     * showLoading and hideLoading switch the same EmptyView between its loading and content
     * states.
     */
    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.mainEmptyView)?.showLoading()
    }

    /**
     * Every back exit returns RESULT_OK to the caller that used request code 999.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Injection must come before attachView uses presenter, and the extras must be read before
     * loadProviderDetail uses providerId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activityComponent.inject(this)

        this.presenter.attachView(this)

        readIntentExtras()

        loadInitialData()

        loadProviderDetail()

    }

    override fun onDestroy() {
        super.onDestroy()
        this.presenter.detachView()

    }

    /**
     * The home item goes through onBackPressed, so it also sets RESULT_OK, and then still falls
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.mainEmptyView)?.showContent()
    }

    /**
     * Moves to page 2, the instructors list, once the pager exists.
     */
    override fun onBackToHome() {

        val instructorFragment = this.instructorListFragment

        if (instructorFragment != null){
            val viewPager = findViewById<ViewPager>(ViewIds.vpContentProvider)
            viewPager.setCurrentItem(2, true)
        }

    }
}
