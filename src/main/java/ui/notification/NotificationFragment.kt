/*
 * Shows a toolbar over two tabs, notifications and messages, each a child fragment in a ViewPager.
 * `onCreate` injects the presenter, and `onViewCreated` attaches it and runs `initViews`.
 * `presenter.loadTheme` calls back into `applyTheme`, which stores `dataManager`. That must happen
 * first, because toolbar setup, pager titles and tab colouring all read the lateinit
 * `dataManager`. Selected tab titles take `primaryColor` and unselected ones turn black. A result
 * with request code 999 and RESULT_OK refreshes the message tab.
 */
package ui.notification

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessageFragment
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_viewpager_toolbar.*

class NotificationFragment : BaseMvpFragment(), NotificationView {

    // This layout supplies `toolBar`, `tabLayout` and `viewPager`, which are reached through the
    // synthetic import.
    override fun getLayoutResId(): Int = R.layout.view_viewpager_toolbar

    @Inject
    lateinit var presenter: NotificationPresenter

    private lateinit var pagerAdapter: TitledFragmentPagerAdapter

    private lateinit var messageFragment: MessageFragment

    private lateinit var dataManager: DataManager

    private lateinit var notiTabTitle: TextView
    private lateinit var msgTabTitle: TextView


    companion object Factory {
        /**
         * The arguments Bundle is empty; it is attached so the fragment always has a non-null
         * arguments object.
         */
        fun newInstance(): NotificationFragment {
            val fragment = NotificationFragment()
            val args = Bundle().apply {
            }
            fragment.arguments = args
            return fragment
        }
    }

    // The order matters: the theme sets `dataManager`, the toolbar reads it, and the pager gets
    // its adapter before `setupTabs`. `setupTabs` builds its tabs from that adapter.
    fun initViews() {
        presenter.loadTheme()
        presenter.updateToolbar()
        setupPagerAdapter()
        bindPager()
        setupTabs()
    }

    fun setupPagerAdapter() {
        pagerAdapter = TitledFragmentPagerAdapter(childFragmentManager)
        messageFragment = MessageFragment.newInstance()
        // Fully qualified because the child notification fragment shares this class's simple name.
        pagerAdapter.addFragment(
            com.talsazo.hrd.ui.main.menu.notificationmessage.notification.NotificationFragment.newInstance(),
            dataManager.getDict("notification")
        )
        pagerAdapter.addFragment(
            messageFragment,
            dataManager.getDict("message")
        )
    }

    fun setupTabs() {
        // Creates one tab per adapter page, so with the two pages added above, tabs 0 and 1 exist.
        tabLayout.setupWithViewPager(viewPager)
        val notiTabItem = tabLayout.getTabAt(0)
        notiTabItem?.setCustomView(R.layout.tablayout_notification_item)
        // The `!!` throws if the tab or its custom view is missing, and the cast requires
        // `tv_tab_title` to be a TextView.
        notiTabTitle = notiTabItem?.customView!!.findViewById<View>(R.id.tv_tab_title) as TextView
        val iv_tab_red = notiTabItem?.customView!!.findViewById<View>(R.id.iv_tab_red) as TextView
        notiTabTitle.text = pagerAdapter.getPageTitle(0)
        val msgTabItem = tabLayout.getTabAt(1)
        msgTabItem?.setCustomView(R.layout.tablayout_notification_item)
        msgTabTitle = msgTabItem?.customView!!.findViewById<View>(R.id.tv_tab_title) as TextView
        val iv_tab_red2 = msgTabItem?.customView!!.findViewById<View>(R.id.iv_tab_red) as TextView
        msgTabTitle.text = pagerAdapter.getPageTitle(1)
        // Position 0 maps to the notification title and any other position to the message title.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    when (position) {
                        0 -> notiTabTitle.setTextColor(dataManager.primaryColor)
                        else -> msgTabTitle.setTextColor(dataManager.primaryColor)
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
                if (tab.position == 0) {
                    notiTabTitle.setTextColor(dataManager.primaryColor)
                } else {
                    msgTabTitle.setTextColor(dataManager.primaryColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val position = it.position
                    when (position) {
                        0 -> notiTabTitle.setTextColorRes(R.color.black)
                        else -> msgTabTitle.setTextColorRes(R.color.black)
                    }
                }
            }

        })
        // Both the select and the reselect callbacks colour tab 0 with `primaryColor`, so the
        // first tab starts highlighted either way.
        notiTabItem?.select()
    }

    fun bindPager() {
        viewPager.adapter = pagerAdapter
    }

    override fun applyTheme(dataManager: DataManager) {
        this.dataManager = dataManager
        toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
        // `Color.parseColor` throws IllegalArgumentException if `primaryColor` is not a valid
        // colour string.
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(dataManager.primaryColor))
    }

    override fun setupToolbar() {
        // Reads `dataManager`, so `applyTheme` must have run before the presenter triggers this.
        val title = dataManager.getDict("notification")
        super.setupToolbar(toolBar, title, dataManager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, is ignored.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // Guards against a result arriving before `setupPagerAdapter` has created the message
            // fragment.
            if (::messageFragment.isInitialized) {
                messageFragment.refresh()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with `attachView` in `onViewCreated`, so the presenter stops calling into views
        // that are gone.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        initViews()
    }
}
