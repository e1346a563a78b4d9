/*
 * Hosts five tab fragments in mainContainer, building each on its first selection and caching it
 * in tabs by index. Startup parses the stored config JSON and loads the profile and the
 * notification count. The first profile reply selects tab 0, and no tab opens before it. Switching
 * tabs clears every stacked list, and the companion keeps the live instance so other screens can
 * reach a Navigator.
 */
package com.talsazo.hrd.ui.main

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.menu.more.MoreFragment
import app.explore.adapter.ExploreFragment
import app.factory.admin.HomeFragment
import app.mylibrary.ui.MyLibraryFragment
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_main.*
import profile.ProfilePresenter
import profile.ProfileView
import profile.Refreshable
import ui.notification.NotificationFragment
import javax.inject.Inject

/**
 * The shell after login: tabs Home, Explore, My library, Notifications and More over one
 * container. Lists that a tab opens (FragmentHost) stack above it; the navigator pops them.
 */
class MainActivity : BaseMvpActivity(), ProfileView, BaseMvpFragment.FragmentHost, Refreshable {

    @Inject
    lateinit var presenter: ProfilePresenter

    private lateinit var mDataManager: DataManager
    private lateinit var configResponse: ConfigResponse
    private lateinit var profile: Profile
    /**
     * Cached fragments by index 0 to 4, in the same order as the tab views; null until first
     * shown.
     */
    private val tabs = arrayOfNulls<Fragment>(5)
    /**
     * -1 means no tab has been chosen yet, which lets the first showProfile select Home.
     */
    private var currentTab = -1

    companion object LAUNCHER {
        /**
         * Set in onCreate, and cleared in onDestroy only by that same instance.
         */
        private var current: MainActivity? = null

        /** The shown shell's navigator, or null when no MainActivity is alive. */
        @get:JvmName("navigatorOrNull")
        val navigator: Navigator?
            get() = current?.let { Navigator(it) }

        /**
         * The property getter is renamed navigatorOrNull on the JVM so it does not clash with this
         * function; both wrap the current instance in a fresh Navigator.
         */
        fun getNavigator(): Navigator? = navigator

        fun launch(activity: Activity) = startWithDeepLink(activity)

        /** Starts the shell as the task's only screen (SuperAdminActivity restarts it with false). */
        fun startWithDeepLink(activity: Activity, isDeepLink: Boolean = false) {
            val intent = Intent(activity, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK drops every other activity in the task, including any
            // previous shell.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

    class Navigator(private val activity: MainActivity) {
        fun popFragment() {
            // Only back-stack entries are popped; the tab fragment was committed without one, so
            // it stays.
            if (activity.supportFragmentManager.backStackEntryCount > 0) activity.supportFragmentManager.popBackStack()
        }

        fun navigateBack() = popFragment()
    }

    override fun getLayoutResId(): Int = R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        current = this
        presenter.initWithDataManager()
        // Parsed once here; HomeFragment and MoreFragment get this same object when first built.
        configResponse = Gson().fromJson(presenter.getConfigJson(), ConfigResponse::class.java)
        // The click index matches the tabs array and the when in selectTab: 0 Home, 1 Explore, 2
        // My library, 3 Notifications, 4 More.
        listOf(tabHome, tabExplore, tabMyLibrary, tabNotification, tabMore).forEachIndexed { index, tab ->
            tab.setOnClickListener { selectTab(index) }
        }
        presenter.loadProfile()
        presenter.fetchNotificationCount()
    }

    /** The language pick (More tab, request 0) answers RESULT_OK once the new locale is stored: the shell is built again in it. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) recreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A newer MainActivity may already have replaced the reference in its own onCreate; it is
        // cleared only if it still points here.
        if (current == this) current = null
        presenter.detachView()
    }

    override fun initWithDataManager(dataManager: DataManager) {
        mDataManager = dataManager
        tabHome.text = dataManager.getDict("home")
        tabExplore.text = dataManager.getDict("explore")
        tabMyLibrary.text = dataManager.getDict("my_library")
        tabNotification.text = dataManager.getDict("notification")
        tabMore.text = dataManager.getDict("more")
    }

    override fun showProfile(profile: Profile) {
        this.profile = profile
        // Later profile replies update the field but keep the current tab and its cached fragment.
        if (currentTab < 0) selectTab(0)
    }

    private fun selectTab(index: Int) {
        // Tabs need the profile, which the first profile response brings.
        if (!::profile.isInitialized) return
        // Tapping the shown tab again refreshes it, if it is Refreshable, instead of rebuilding
        // it.
        if (index == currentTab) {
            (tabs[index] as? Refreshable)?.refresh()
            return
        }
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so lists opened over the old
        // tab are gone before the switch.
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Example: the first tap on My library builds MyLibraryFragment with the profile and
        // stores it in tabs[2]; later taps reuse it.
        val fragment = tabs[index] ?: when (index) {
            0 -> HomeFragment.newInstance(configResponse, profile)
            1 -> ExploreFragment.newInstance()
            2 -> MyLibraryFragment.newInstance(profile)
            3 -> NotificationFragment.newInstance()
            else -> MoreFragment.newInstance(configResponse, profile)
        }
        tabs[index] = fragment
        currentTab = index
        // Replaced without addToBackStack, so popFragment never removes a tab.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commit()
        // mDataManager.primaryColor must be a string Color.parseColor accepts, such as #RRGGBB, or
        // it throws IllegalArgumentException.
        listOf(tabHome, tabExplore, tabMyLibrary, tabNotification, tabMore).forEachIndexed { i, tab ->
            tab.setTextColor(if (i == index) Color.parseColor(mDataManager.primaryColor) else Color.GRAY)
        }
    }

    /** A list opened from a tab; fragments the manager attaches itself pass through untouched. */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment.isAdded) return
        // Stacked with addToBackStack so Navigator.popFragment, or the next tab switch, removes
        // it.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).addToBackStack(null).commit()
    }

    override fun showNotificationCount(notificationCount: NotificationCount) {
        // A count of zero or below hides the badge; the text is set either way, so 3 shows "3".
        tvNotificationCount.visibility = if (notificationCount.count > 0) View.VISIBLE else View.GONE
        tvNotificationCount.text = notificationCount.count.toString()
    }

    /** Called by the notification lists after one is read. */
    override fun refresh() {
        presenter.fetchNotificationCount()
    }

    override fun showNetworkError() {}

    override fun showEmptyState() {}

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, mDataManager)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }

    override fun showLoading() {
        progressMain.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        progressMain.visibility = View.GONE
    }
}
