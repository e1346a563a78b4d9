/*
 * Shows one program's detail screen: a header with its name, code and image, and a tabbed pager
 * with one list page per content type plus a closing About page. onCreate injects the presenter,
 * attaches this view, reads the program id from the launch intent, then asks the presenter to
 * load. Results reach the screen through the DrabeVexView overrides. mDataManager is lateinit and
 * set only in initDataManager, so every method that reads it throws
 * UninitializedPropertyAccessException if it runs first. showContentTypes must build the adapter
 * before the pager and tabs use it.
 */
package com.talsazo.hrd.ui.main.drabevex.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.milevik.adapter.TitledFragmentPagerAdapter
import app.provider.ProviderAboutFragment
import app.injection.drabevex.DrabeVexPresenter
import app.injection.drabevex.DrabeVexView
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import logging.Logger
import javax.inject.Inject

/**
 * Injected MVP view for one program; the program id it shows comes only from the intent extra
 * written by start.
 */
class DrabeVexDetailActivity : BaseMvpActivity(), DrabeVexView {

    @Inject
    lateinit var presenter: DrabeVexPresenter

    /**
     * Created anew in each setupFragments call, which must run before setupViewPager reads it.
     */
    private lateinit var adapter: TitledFragmentPagerAdapter

    private lateinit var mDataManager: DataManager
    /**
     * Holds the unfiltered list from the last showContentTypes call; setupFragments filters it.
     */
    private lateinit var mBaseContentTypeList: List<BaseContentType>

    /**
     * Stays 0 when the intent has no extras. It is passed both to loadProgramDetail and to every
     * tab fragment.
     */
    var drabeVexId = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_content_program_detail
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, mDataManager)
    }

    /**
     * Order matters: setupViewPager reads the adapter that setupFragments creates, and setupTabs
     * builds its tabs from the pager.
     */
    override fun showContentTypes(mBaseContentTypeList: List<BaseContentType>) {
        this.mBaseContentTypeList = mBaseContentTypeList

        setupFragments()
        setupViewPager()
        setupTabs()
    }

    override fun showProgram(mDrabeVex: DrabeVex) {
        findViewById<TextViewCustom>(R.id.tvTitle).text = mDrabeVex.name
        // Example: if getDict returns "ID" and code is "P-7", this gives "ID : P-7"; a null code
        // gives "ID : ".
        findViewById<TextViewCustom>(R.id.tvId).text =
            String.format("%s : %s", mDataManager.getDict("learning_program_id"), mDrabeVex.code ?: "")
        val imageView = findViewById<ImageView>(R.id.imgProfile)
        imageView.loadImage(mDrabeVex.image)
    }

    /**
     * Each call replaces the adapter, so a repeated showContentTypes puts a new set of pages on
     * the pager.
     */
    fun setupFragments() {
        val fragmentManager: FragmentManager = this.supportFragmentManager
        adapter = TitledFragmentPagerAdapter(fragmentManager)

        val contentTypeList = mutableListOf<BaseContentType>()

        // Content types with a count of zero get no tab
        mBaseContentTypeList.forEach { it ->
            if (it.count != null) {
                if (it.count != 0) {
                    contentTypeList.add(it)
                }
            } else {
                // A null count keeps the type, so counts 3, 0 and null keep the first and third
                // types.
                contentTypeList.add(it)
            }
        }

        contentTypeList.forEach {
            // Tabs follow the filtered list's order, each labelled by getDict of its code. An
            // unmatched code adds no page. Each fragment gets the program id, the type's id and
            // "contentprogram" as source.
            when (it.code) {
                "live.live" -> {
                    val liveSessionFragment =
                        LiveListFragment.newInstance(drabeVexId, it.id, "contentprogram")
                    adapter.addFragment(liveSessionFragment, mDataManager.getDict(it.code))
                }
                "course.course" -> {
                    val courseListFragment =
                        CourseListFragment.newInstance(drabeVexId, it.id, "contentprogram")
                    adapter.addFragment(courseListFragment, mDataManager.getDict(it.code))
                }
                "learning_path.learningpath" -> {
                    val learningPathListFragment = LearningPathListFragment.newInstance(drabeVexId, it.id, "contentprogram", true, true)
                    adapter.addFragment(learningPathListFragment, mDataManager.getDict(it.code))
                }
                "learning_content.learningcontent" -> {
                    val assignedAttachmentEntitiesFragment =
                        ObviLinListFragment.newInstance(
                            drabeVexId,
                            it.id,
                            "contentprogram",
                        )
                    adapter.addFragment(assignedAttachmentEntitiesFragment, mDataManager.getDict(it.code))
                }
                "event.event" -> {
                    val classesListFragment =
                        ClassesListFragment.newInstance(drabeVexId, it.id, "contentprogram")
                    adapter.addFragment(classesListFragment, mDataManager.getDict(it.code))
                }
                "exam.exam" -> {
                    val assignedExamsFragment = ExamListFragment.newInstance(
                        drabeVexId,
                        it.id,
                        "contentprogram",
                    )
                    adapter.addFragment(assignedExamsFragment, mDataManager.getDict(it.code))
                }
                "survey.survey" -> {
                    val assignedSurveyEntitiesFragment = SurveyListFragment.newInstance(drabeVexId, it.id, "contentprogram")
                    adapter.addFragment(assignedSurveyEntitiesFragment, mDataManager.getDict(it.code))
                }
            }
        }

        // Added after the loop no matter what it added, so the pager always has at least this
        // page, even when every count is zero.
        val providerAboutFragment =
            ProviderAboutFragment.newInstance(drabeVexId, "contentprogram")
        adapter.addFragment(providerAboutFragment, mDataManager.getDict("about"))
    }

    fun setupTabs() {
        // Builds tabs from the pager's current adapter, so setupViewPager has to run before this.
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.vpContentPrograms))
        findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab and page positions match one to one because both come from the same adapter.
                findViewById<ViewPager>(R.id.vpContentPrograms).currentItem = tab.position
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
    }

    fun setupViewPager() {
        findViewById<ViewPager>(R.id.vpContentPrograms).adapter = adapter
    }

    override fun showError(error: Throwable) {
        // When the throwable has no message, toString on null gives the text "null", which is what
        // is logged and shown.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }


    override fun showLoading() {
        // If the layout has no emptyView, findViewById gives null and the call is skipped.
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showEmptyState() {
        // Passes an empty string and the data manager to the inherited toolbar helper; this needs
        // initDataManager to have run.
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), "", mDataManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before attachView because presenter is lateinit until injection fills it.
        activityComponent.inject(this)

        presenter.attachView(this)

        // The id has to be read before requestDrabeVex, which passes it to the presenter.
        readIntentExtras()

        loadData()

        requestDrabeVex()
    }

    fun readIntentExtras(){
        val extras = intent.extras
        if (extras != null) {
            // getInt gives 0 when the key is missing.
            drabeVexId = extras.getInt(extraKey)
        }
    }

    fun loadData() {
        presenter.initViewWithData()
        // Both presenter calls run before the network request, so the screen is set up before any
        // result arrives.
        presenter.showEmptyState()
    }

    fun requestDrabeVex(){
        // With no network the detail is never requested, and the screen stays as loadData left it.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadProgramDetail(drabeVexId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into the destroyed activity.
        presenter.detachView()
    }

    override fun initDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse,
        // and the calls below use it.
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(mDataManager.headerBackgroundColor)
        findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        // Arguments are the unselected text colour, then the selected one.
        findViewById<TabLayout>(R.id.tabs).setTabTextColors(
            Color.parseColor(mDataManager.blackColor),
            Color.parseColor(mDataManager.primaryColor)
        )
        findViewById<TextViewCustom>(R.id.tvId).setTextColor(mDataManager.contentProgramColor)
        // The id badge gets a stroke of width 2 and a fill, both in the program colour.
        findViewById<TextViewCustom>(R.id.tvId).setStrokeColorAndFill(
            2,
            mDataManager.contentProgramColor
        )
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_filter, menu)

        val count = menu.size()
        if (count > 0) {
            for (i in 0 until count) {
                val drawable: Drawable = menu.getItem(i).icon
                // mutate gives this item its own drawable state, so the colour filter does not
                // also tint other users of the same icon resource.
                drawable.mutate()
                // SRC_ATOP recolours only the icon's opaque pixels, tinting every menu icon with
                // the header text colour.
                drawable.setColorFilter(
                    Color.parseColor(mDataManager.headerTextColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Up goes back, but control still falls through to the superclass handler and its return
        // value.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * The same key is written by start and read by readIntentExtras.
         */
        val extraKey = "EXTRAS_LEARNING_PROGRAM_ID"

        /** The companion as callers reach it (`DrabeVexDetailActivity.launcher`), and [start] as `launch`. */
        val launcher get() = this

        /**
         * Same as start; kept so callers can use either name.
         */
        fun launch(activity: Activity, mDrabeVexId: Int) = start(activity, mDrabeVexId)

        fun start(activity: Activity, mDrabeVexId: Int) {
            // An explicit intent aimed at this activity, carrying only the program id as an Int
            // extra.
            val intent = Intent(
                activity,
                DrabeVexDetailActivity::class.java
            )

            intent.putExtra(DrabeVexDetailActivity.extraKey, mDrabeVexId)
            activity.startActivity(intent)
        }
    }
}
