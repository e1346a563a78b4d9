/*
 * Shows classes of one type in a view pager, optionally preceded by a class program page with a
 * visible tab strip and per-tab toolbar titles. The factory packs the type, filter and two flags
 * into arguments. onViewCreated reads them, then has the presenter call back into applyColors and
 * updateToolbarTitle, and only then builds the pager. applyColors is where the DataManager gets
 * stored, so anything reading labels or flags must run after loadData.
 */
package app.daltevo

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.milevik.adapter.TitledFragmentPagerAdapter
import logging.Logger
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment
import com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramFragment
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_viewpager_tabs_content.*

class DalteVoFragment : BaseMvpFragment(), DalteVoView {
    // Assigned only in applyColors; being lateinit, any read before that throws.
    private lateinit var dataManager: DataManager

    @Inject
    lateinit var presenter: DalteVoPresenter

    private lateinit var adapter: TitledFragmentPagerAdapter

    private var isFromMileVik: Boolean = false
    private var isSecondTabSelected: Boolean = false
    private var filter: HashMap<String, String> = hashMapOf()
    private var classType: String = ""

    companion object Factory {
        /**
         * These keys must match the ones readArguments reads. A null filter is stored as null,
         * which readArguments skips, so the empty default map stays.
         */
        fun newInstance(classType: String,
                        filter: HashMap<String, String>? = null,
                        isFromMileVik: Boolean = false,
                        isSecondTabSelected: Boolean = false) =
                DalteVoFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARGS_TYPE_CLASS", classType)
                        putSerializable("ARGS_FILTER", filter)
                        putBoolean("ARGS_IS_FROM_CLASS_PROGRAM", isFromMileVik)
                        putBoolean("ARGS_IS_GET_SECOND_TAB", isSecondTabSelected)
                    }
                }
    }

    override fun getLayoutResId() = R.layout.view_viewpager_tabs_content

    // Makes the toolbar the receiver. The JvmName keeps its compiled signature apart from the
    // three-argument setupToolbarWithBack it forwards to, which takes the same parameter types.
    @JvmName("setupToolbarWithBackOn")
    private fun Toolbar.setupToolbarWithBack(titleName: String, mDataManager: DataManager) =
        setupToolbarWithBack(this, titleName, mDataManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    // Strips a list prefix such as "latest_" before looking up the label
    private fun getTabTitle(tabName: String): String {
        // Each prefixed branch splits on the prefix and uses the second piece: "popular_x" splits
        // into "" and "x", so the label for "x" is looked up. Unprefixed names are looked up
        // whole.
        var name = ""
        if (tabName.startsWith("latest_")) {
            val temp = tabName.split("latest_")

            name = dataManager.getDict(temp[1])
        } else if (tabName.startsWith("popular_")) {
            val temp = tabName.split("popular_")

            name = dataManager.getDict(temp[1])
        } else if (tabName.startsWith("editor_pick_")) {
            val temp = tabName.split("editor_pick_")

            name = dataManager.getDict(temp[1])
        } else {
            name = dataManager.getDict(tabName)
        }

        return name
    }

    override fun applyColors(dataManager: DataManager) {
        this.dataManager = dataManager
        dataManager.headerBackgroundColor.apply {
            toolBar.setBackgroundColor(this)
        }
        dataManager.primaryColor.apply {
            tabs.setSelectedTabIndicatorColor(Color.parseColor(this))
        }

        // The first color is for unselected tab text and the second for the selected tab.
        tabs.setTabTextColors(Color.parseColor(dataManager.blackColor), Color.parseColor(dataManager.primaryColor))
    }

    override fun loadData() {
        // The order matters: applyColors stores dataManager, which the toolbar setup reached
        // through updateTitle then reads.
        presenter.applyColors()
        presenter.updateTitle()
    }

    private fun readArguments() {
        arguments?.run {
            // A missing type leaves classType empty, and absent booleans read as false.
            if (getString("ARGS_TYPE_CLASS") != null) {
                classType = getString("ARGS_TYPE_CLASS") ?: ""
            }

            if (getSerializable("ARGS_FILTER") != null) {
                this@DalteVoFragment.filter = getSerializable("ARGS_FILTER") as HashMap<String, String>
            }

            isFromMileVik = getBoolean("ARGS_IS_FROM_CLASS_PROGRAM")
            isSecondTabSelected = getBoolean("ARGS_IS_GET_SECOND_TAB")
        }
    }

    private fun setupAdapter() {
        adapter = TitledFragmentPagerAdapter(childFragmentManager).apply {
            // In the program flow, each page is added only when its flag on dataManager is on, so
            // the pager may hold zero, one or two pages. Otherwise it holds exactly one class list
            // page.
            if (isFromMileVik) {
                if (dataManager.eventProgramIsEnabled) {
                    addFragment(ClassesProgramFragment.newInstance(), dataManager.getDict("class_program"))
                }

                if (dataManager.eventIsEnabled) {
                    // The list gets the dictionary label of classType, while the tab title goes
                    // through getTabTitle, which strips a list prefix first.
                    addFragment(ClassesListFragment.newInstanceWithClassType(dataManager.getDict(classType), filter, ""), getTabTitle(classType))
                }
            } else {
                addFragment(ClassesListFragment.newInstanceWithClassType(dataManager.getDict(classType), filter, ""), getTabTitle(classType))
            }
        }
    }

    private fun setupTabs() {
        tabs.tabMode = TabLayout.MODE_SCROLLABLE

        // Tabs are built from the pager's adapter, so bindPagerAdapter has to run before this.
        tabs.setupWithViewPager(content)

        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                content.currentItem = tab.position

                Logger.log("current is ${tab.position}")
                // Position 0 gets the class program label inside the all_xx template, and any
                // other position gets the classType label.
                if (tab.position == 0) {
                    toolBar.setupToolbarWithBack(String.format(dataManager.getDict("all_xx"), dataManager.getDict("class_program")), dataManager)
                } else {
                    toolBar.setupToolbarWithBack(String.format(dataManager.getDict("all_xx"), dataManager.getDict(classType)), dataManager)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //Ignore
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //Ignore
            }
        })

        if (isSecondTabSelected) {
            // getTabAt returns null when there is no second tab, and then nothing is selected.
            tabs.getTabAt(1)?.select()
        }
    }

    private fun bindPagerAdapter() {
        content.adapter = adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        readArguments()
        // This comes after attachView, because the presenter reaches this fragment only through
        // its view. It also comes before setupAdapter, which reads dataManager.
        loadData()

        setupAdapter()
        bindPagerAdapter()

        if (isFromMileVik) {
            setupTabs()
        } else {
            // Outside the program flow there is a single page, so the strip is hidden and no
            // listener changes titles.
            tabs.visibility = View.GONE
        }
    }

    override fun updateToolbarTitle() {
        if (isFromMileVik) {
            toolBar.setupToolbarWithBack(String.format(dataManager.getDict("all_xx"), dataManager.getDict("class_program")), dataManager)
        } else {
            toolBar.setupToolbarWithBack(dataManager.getDict(classType), dataManager)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Back navigation goes to the host activity, and the superclass result is still
                // returned.
                hostActivity.onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()

        presenter.detachView()
    }
}
