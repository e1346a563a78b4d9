/*
 * Shows a content provider's items as a row of custom-styled tabs over a ViewPager, one page per
 * supported content type. newInstance puts the provider id and content type list into the fragment
 * arguments, onViewCreated reads them back, and then either an empty message or the pager and tabs
 * are shown. setupViewPager must run before setupTabs, because the tabs are created from the
 * pager's adapter and only restyled afterwards. tabCodes keeps the two code mappings aligned, and
 * a code outside it gets neither a page nor a tab. The selected tab takes the data manager's
 * primary color and the others take gray_medium.
 */
package app.contentprovider

import app.milevik.adapter.TitledFragmentPagerAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.util.DisplayHelper
import com.google.android.material.tabs.TabLayout
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

class LearningCenterFragment : BaseMvpFragment() {
    /**
     * Set in onCreate, which the fragment lifecycle runs before onViewCreated, so every getDict
     * and primaryColor read made from the view setup sees it.
     */
    private lateinit var mDataManager: DataManager
    /**
     * Stays 0 until readArguments finds arguments; Bundle.getInt also returns 0 when the key is
     * absent.
     */
    private var providerId: Int = 0
    /**
     * Assigned only inside readArguments, and only when arguments exist; every other method
     * reading it relies on that having happened first.
     */
    private lateinit var mBaseContentTypeList: ArrayList<BaseContentType>
    /**
     * The nine codes that have branches in both setupViewPager and setupTabs. A new content type
     * has to be added here and to both when blocks, or tab positions stop matching pager pages.
     */
    private val tabCodes = setOf(
        "learning_content.learningcontent", "event.event", "exam.exam", "course.course",
        "live.live", "public_learning.solvofen", "learning_path.learningpath",
        "activity.activity", "survey.survey"
    )

    /**
     * Supplies the layout resource to BaseMvpFragment through the private property below.
     */
    override fun getLayoutResId(): Int = layoutResId
    /**
     * Without the JvmName, this private property's getter would get the JVM name getLayoutResId
     * and clash with the override above; renaming it lets both exist.
     */
    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.view_viewpager_learning_center

    companion object {

        /**
         * Packs the provider id and content type list into the arguments Bundle under the keys
         * readArguments reads back, so the values travel with the fragment when Android recreates
         * it.
         */
        fun newInstance(
            providerId: Int,
            mBaseContentTypeList: ArrayList<BaseContentType>
        ): LearningCenterFragment {
            val fragment = LearningCenterFragment()
            val args = Bundle()
            args.putInt("ARGS_PROVIDER_ID", providerId)
            args.putParcelableArrayList("ARGS_CONTENT_LIST", mBaseContentTypeList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Selects the tab at each position whose code matches, counting positions in the full
     * mBaseContentTypeList. getTabAt returns null past the last tab, and the safe call then does
     * nothing. If several entries match, each is selected in turn and the last one stays selected.
     * Needs the view to exist.
     */
    public fun selectTabForCode(contentCode: String) {
        for (i in mBaseContentTypeList.indices) {
            if (mBaseContentTypeList[i].code == contentCode) {
                this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)?.select()
            }
        }
    }

    /**
     * Restores what newInstance stored. A missing list falls back to an empty ArrayList, which
     * showContentOrEmpty then treats as no content. When arguments is null, nothing is assigned.
     */
    fun readArguments() {
        val args = arguments
        if (args != null) {
            providerId = args.getInt("ARGS_PROVIDER_ID")
            mBaseContentTypeList =
                args.getParcelableArrayList<BaseContentType>("ARGS_CONTENT_LIST") ?: ArrayList()

        }
    }

    /**
     * Builds one page per entry whose code has a branch, in list order. Each list fragment gets
     * the provider id, the content type id and the fixed "contentprovider" string, and the text
     * getDict returns for the code becomes its title.
     */
    fun setupViewPager() {
        val fragmentAdapter =
            TitledFragmentPagerAdapter(
                childFragmentManager
            )
        // The when has no else, so an unknown code adds no page and every later entry lands one
        // position lower.
        for (type in mBaseContentTypeList) {
            when (type.code) {
                "learning_content.learningcontent" -> {
                    fragmentAdapter.addFragment(
                        ObviLinListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "event.event" -> {
                    fragmentAdapter.addFragment(
                        ClassesListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "exam.exam" -> {
                    fragmentAdapter.addFragment(
                        ExamListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "course.course" -> {
                    fragmentAdapter.addFragment(
                        CourseListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "live.live" -> {
                    fragmentAdapter.addFragment(
                        LiveListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "public_learning.solvofen" -> {
                    fragmentAdapter.addFragment(
                        SolvoFenListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "learning_path.learningpath" -> {
                    // Unlike the other branches, this factory takes two extra boolean arguments,
                    // both passed as false.
                    fragmentAdapter.addFragment(
                        LearningPathListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider",
                            false,
                            false
                        ), mDataManager.getDict(type.code)
                    )
                }
                "activity.activity" -> {
                    // Activity pages use newContentInstance rather than newInstance.
                    fragmentAdapter.addFragment(
                        ActivityListFragment.newContentInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
                "survey.survey" -> {
                    fragmentAdapter.addFragment(
                        SurveyListFragment.newInstance(
                            providerId,
                            type.id,
                            "contentprovider"
                        ), mDataManager.getDict(type.code)
                    )
                }
            }
        }
        // The adapter is attached only after every page is added, so the pager sees the full set
        // at once; setupTabs relies on this adapter being in place.
        this.view!!.findViewById<ViewPager>(R.id.viewPager).adapter = fragmentAdapter

    }

    /**
     * With an empty list, only the message is shown and the tabs and pager are hidden; nothing is
     * built and no tab listener is registered. Otherwise the pager must be set up before the tabs,
     * since setupWithViewPager takes its tabs from the adapter and setupTabs then styles them by
     * index.
     */
    fun showContentOrEmpty() {

        if (mBaseContentTypeList.isEmpty()) {
            this.view!!.findViewById<TextViewCustom>(R.id.tvEmpty).let {
                it.text = mDataManager.getDict("no_contents")
            }
            this.view!!.findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
            this.view!!.findViewById<ViewPager>(R.id.viewPager).visibility = View.GONE
        } else {
            setupViewPager()
            setupTabs()

        }


    }

    fun setupTabs() {
        // Iterate over all tabs and set the custom view

        this.view!!.findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorHeight(0)
        // Creates one tab per adapter page. This must follow setupViewPager, otherwise there are
        // no tabs and every getTabAt below returns null.
        this.view!!.findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(this.view?.findViewById(R.id.viewPager))
        // Fixes the tab row height at 100 dp, converted to pixels for the host activity's display.
        this.view!!.findViewById<TabLayout>(R.id.tabLayout)
            .setLayoutParams(
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayHelper(hostActivity).dpToPx(100)
                )
            )
        // Tab positions follow adapter pages, so codes that no branch in setupViewPager matches
        // are skipped here, as they add no page. When no tab exists at an index, getTabAt returns
        // null and the custom view is skipped.
        for ((index, type) in mBaseContentTypeList.filter { it.code in tabCodes }.withIndex()) {

            // Example of the index matching: for codes [course.course, an unknown code,
            // exam.exam], the pager has two pages. The filter yields course at index 0 and exam at
            // index 1, so each custom view lands on the tab for its own page.
            val tab: LinearLayout =
                LayoutInflater.from(hostActivity)
                    .inflate(R.layout.tablayout_custom, null) as LinearLayout
            // The count line comes from ChoiceFormatter, given the "items" text and this type's
            // count.
            tab.findViewById<TextViewCustom>(R.id.tvCount).text =
                ChoiceFormatter.formatChoice(mDataManager.getDict("items"), type.count)


            // The !! cannot fail here, because the filter only lets through codes in tabCodes,
            // none of which is null.
            tab.findViewById<TextViewCustom>(R.id.tab_tv).text = mDataManager.getDict(type.code!!)
            // Every branch sets an icon, tints it white and gives the background gray_medium, the
            // unselected look, before installing the view on the tab at index.
            when (type.code) {
                "learning_content.learningcontent" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv)
                        .setImageResource(R.drawable.ic_v2_learning_material)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }

                "event.event" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv).setImageResource(R.drawable.ic_v2_class)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "exam.exam" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv).setImageResource(R.drawable.ic_v2_test)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "course.course" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv).setImageResource(R.drawable.ic_v2_course)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "live.live" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv).setImageResource(R.drawable.ic_new_live)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "public_learning.solvofen" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv)
                        .setImageResource(R.drawable.ic_v2_public_learning)
                    // setPadding takes pixels, so this icon and the learning path and survey icons
                    // get 4 px on every side whatever the screen density.
                    tab.findViewById<ImageView>(R.id.tab_iv).setPadding(4, 4, 4, 4)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "learning_path.learningpath" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv)
                        .setImageResource(R.drawable.ic_v2_learning_path)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<ImageView>(R.id.tab_iv).setPadding(4, 4, 4, 4)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "activity.activity" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv)
                        .setImageResource(R.drawable.ic_v2_activity)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)

                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab

                }
                "survey.survey" -> {
                    tab.findViewById<ImageView>(R.id.tab_iv)
                        .setImageResource(R.drawable.ic_v2_survey)
                    tab.findViewById<ImageView>(R.id.tab_iv).setColorFilter(Color.WHITE)
                    tab.findViewById<ImageView>(R.id.tab_iv).setPadding(4, 4, 4, 4)
                    tab.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_medium)
                    this.view!!.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)?.customView =
                        tab
                }
            }
            // The first tab starts out highlighted in the primary color
            if (index == 0) {
                // The listener is added only after this loop, so the tab that starts selected
                // never passes through onTabSelected and gets its primary-color styling here
                // instead.
                tab.findViewById<TextViewCustom>(R.id.tab_tv)
                    .setTextColor(mDataManager.primaryColor)
                tab.findViewById<TextViewCustom>(R.id.tvCount)
                    .setTextColor(mDataManager.primaryColor)
                tab.findViewById<FrameLayout>(R.id.tab_bg)
                    .setBackgroundTint(mDataManager.primaryColor)
            }
        }
        // From here on, keeps the pager position and the tab colors in step with the user's
        // selection.
        this.view!!.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager to the chosen tab's position, then recolors its custom view; a
                // tab without a custom view only switches the page.
                this@LearningCenterFragment.view!!.findViewById<ViewPager>(R.id.viewPager)
                    .currentItem = tab.position
                val view = tab.customView
                if (view != null) {
                    view.findViewById<TextViewCustom>(R.id.tab_tv)
                        .setTextColor(mDataManager.primaryColor)
                    view.findViewById<TextViewCustom>(R.id.tvCount)
                        .setTextColor(mDataManager.primaryColor)
                    view.findViewById<FrameLayout>(R.id.tab_bg)
                        .setBackgroundTint(mDataManager.primaryColor)
                }


            }

            // Returns an unselected tab to gray_medium text and background, the same look
            // setupTabs gave it. A null tab or a missing custom view is ignored.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    val customView = tab?.customView
                    if (customView != null) {
                        customView.findViewById<TextViewCustom>(R.id.tab_tv)
                            .setTextColorRes(R.color.gray_medium)
                        customView.findViewById<TextViewCustom>(R.id.tvCount)
                            .setTextColorRes(R.color.gray_medium)
                        customView.findViewById<FrameLayout>(R.id.tab_bg)
                            .setBackgroundTintRes(R.color.gray_medium)
                    }
                }

            }

            // Tapping the current tab again changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        // mDataManager is taken here, before any view exists, so it is ready for the getDict calls
        // made from onViewCreated.
        mDataManager = dataManagerUtils.getDataManager()
    }


    /**
     * The view exists from this point, which the view!! lookups in the methods called here depend
     * on. Arguments are read first so that loadContent sees the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        loadContent()
    }

    /**
     * Calls showContentOrEmpty, which decides between the empty message and the tabbed pager.
     */
    fun loadContent() {
        showContentOrEmpty()
    }

}
