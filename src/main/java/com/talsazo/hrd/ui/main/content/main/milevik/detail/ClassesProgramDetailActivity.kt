/*
 * Shows one class program. The activity reads its ids from the launching intent and asks the
 * injected presenter for either the program on its own or the program inside a learning path. It
 * then renders the result in showClasses. The presenter drives the screen through the ClassesView
 * callbacks, so bindDataManager must have stored dataManager before any callback that reads it.
 * showClasses must set classes before the header, the upcoming/past pager and the schedule bar are
 * built from it. Tag taps arrive through TagViewHelper.TagClickListener and open the
 * related-material screen.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramFragment
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import app.milevik.contract.ClassesPresenter
import app.milevik.contract.ClassesView
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setStrokeAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import logging.Logger
import app.milevik.adapter.TitledFragmentPagerAdapter
import com.talsazo.blcp.R.id as ViewIds

class ClassesProgramDetailActivity: BaseMvpActivity(), ClassesView, TagViewHelper.TagClickListener {
    /**
     * Injected in onCreate by activityComponent.inject, so it can be used only after that call.
     * attachView in onCreate and detachView in onDestroy bracket the activity's life.
     */
    @Inject
    lateinit var presenter: ClassesPresenter

    /**
     * Created anew on every setupPagerAdapter call and then handed to the ViewPager.
     */
    private lateinit var adapter: TitledFragmentPagerAdapter

    /**
     * Assigned only in bindDataManager. Toolbar colours, dictionary texts and feature flags all
     * read it, so any use before that callback throws for an uninitialized lateinit.
     */
    private lateinit var dataManager: DataManager
    /**
     * Set in showClasses. Every bind step reads it, so none of them may run before a program has
     * arrived.
     */
    private lateinit var classes: Classes
    /**
     * Zero means no id came in the extras, in which case readIntentExtras falls back to the
     * content_id string extra.
     */
    private var classesProgramId = 0
    private var learningPathId = 0
    private var learningPathSectionId = 0
    private var learningPathType = 0
    /**
     * When true, setupSchedulePath shows the slot bar that walks schedulePaths.
     */
    private var isFromSchedule = false
    /**
     * Tracks which way the see-more button toggles: true means the text is open and the button
     * reads see_less.
     */
    private var isDescriptionExpanded = false
    /**
     * Set once collapseDescription runs, so the pre-draw check collapses the text only the first
     * time it finds more than three lines.
     */
    private var isDescriptionTruncated = false

    /**
     * Start and count handed to addPlainTags. With start 0 and count equal to the list size, the
     * range spans the whole event type list.
     */
    private var tagStartIndex = 0
    private var tagCount = 0


    /**
     * Filled from the intent. setupSchedulePath finds this program's slot in it and passes the
     * whole list on when opening a neighbouring slot.
     */
    private var schedulePaths = arrayListOf<SchedulePath>()
    /**
     * Passed to RelatedMaterialActivity on each tag tap. No code here adds entries, so it goes out
     * empty.
     */
    private var filters = hashMapOf<String, Any>()

    /**
     * Styles the toolbar header with the class_program_detail dictionary text, so dataManager must
     * already be bound.
     */
    override fun showEmpty() {
        setupToolbarHeaderColor(findViewById<Toolbar>(ViewIds.toolBar), dataManager.getDict("class_program_detail"), dataManager)
    }

    /**
     * Colours the tab strip from dataManager's black and primary colours, links it to the pager
     * and then fills the pager, so it needs both dataManager and classes. Scrollable mode lets
     * long titles fit without squeezing.
     */
    private fun setupTabs() {
        findViewById<TabLayout>(ViewIds.tabLayout).setSelectedTabIndicatorColor(Color.parseColor(dataManager.primaryColor))
        findViewById<TabLayout>(ViewIds.tabLayout).setTabTextColors(Color.parseColor(dataManager.blackColor), Color.parseColor(dataManager.primaryColor))
        findViewById<TabLayout>(ViewIds.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(findViewById(ViewIds.viewPager))
        findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Moves the pager to the tapped tab. The unselect and reselect callbacks do nothing.
            override fun onTabSelected(tab: TabLayout.Tab) {
                findViewById<ViewPager>(ViewIds.viewPager).currentItem = tab.position
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

        })

        findViewById<TabLayout>(ViewIds.tabLayout).visibility = View.VISIBLE
        setupPagerAdapter()
    }

    /**
     * Adds a tab only for a count above zero, and a null count counts as 0. Example: 4 upcoming
     * and 0 past gives one tab, titled with the upcoming dictionary text followed by (4), holding
     * a type 0 fragment. Past classes use type 1. With both counts at 0 the pager gets an empty
     * adapter.
     */
    private fun setupPagerAdapter() {
        adapter = TitledFragmentPagerAdapter(this.supportFragmentManager)
        if (classes.count_upcoming ?: 0 > 0) {
            adapter.addFragment(
                ClassesProgramFragment.newInstance(classes.id, 0),
                String.format("%s (%d)", dataManager.getDict("upcoming"), classes.count_upcoming ?: 0)
            )
        }

        if (classes.count_past ?: 0 > 0) {
            adapter.addFragment(
                ClassesProgramFragment.newInstance(classes.id, 1),
                String.format("%s (%d)", "Past", classes.count_past ?: 0)
            )
        }
        findViewById<ViewPager>(ViewIds.viewPager).adapter = adapter

    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    /**
     * Opens related material for the tapped tag, passing the fixed type "tag", this program's id
     * and the filters map. A tag without an id sends 0.
     */
    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.startActivity(this, tagItem.name, "tag", classes.id, false, filters, tagItem.id?:0)
    }

    /**
     * Stores the data manager for the rest of the screen and paints the toolbar background from
     * its header colour.
     */
    override fun bindDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        findViewById<Toolbar>(ViewIds.toolBar).setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    /**
     * Logs the message, shows it as a toast and hands the throwable to ServiceResult. A null
     * message appears as the text null.
     */
    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun createLoadingDialog() {
        LoadingDialog(this)
    }

    /**
     * Intent
     */
    companion object {
        /**
         * Builds the launch intent, whose extra keys must match those readIntentExtras reads. A
         * caller that passes only the program id gets learningPathId 0, so the program is fetched
         * on its own.
         */
        fun startWithProgramId(
            activity: Activity,
            classesProgramId: Int,
            learningPathId: Int = 0,
            learningPathSectionId: Int = 0,
            learningPathType: Int = 0,
            isFromSchedule: Boolean = false,
            mSchedulePathList: ArrayList<SchedulePath> = ArrayList<SchedulePath>()
        ) {
            val intent = Intent(activity, ClassesProgramDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_PROGRAM_ID", classesProgramId)
            intent.putExtra("EXTRAS_LEARNING_PATH_ID", learningPathId)
            intent.putExtra("EXTRAS_LEARNING_PATH_SECTION_ID", learningPathSectionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", mSchedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivity(intent)
        }
    }

    /**
     * Data
     */

    fun loadInitialData(){
        // Asks the presenter to bind the data manager, show the empty state and show loading, in
        // that order, before fetchMileVik requests data.
        presenter.bindDataManager()
        presenter.showEmpty()
        presenter.showLoading()
    }

    /**
     * With no extras bundle every id stays 0 and isFromSchedule stays false. getInt gives 0 for a
     * missing key, which is why the content_id string is tried next. A missing content_id leaves
     * 0, and a non-numeric one makes toInt throw.
     */
    fun readIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            classesProgramId = extras.getInt("EXTRAS_CLASSES_PROGRAM_ID")
            if (classesProgramId == 0)
                classesProgramId = extras.getString("content_id")?.toInt() ?: 0
            learningPathId =  extras.getInt("EXTRAS_LEARNING_PATH_ID")
            learningPathSectionId = extras.getInt("EXTRAS_LEARNING_PATH_SECTION_ID")
            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE")
            // A missing list becomes an empty one, so setupSchedulePath can still take its size.
            schedulePaths = extras.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
        }
    }

    fun fetchMileVik(){
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // A learningPathId of 0, the startWithProgramId default, means the class is opened on its own. Any
            // other value requests it within that learning path and section. Nothing is requested
            // without a network.
            if(learningPathId != 0){
                presenter.requestLearningPath(classesProgramId, learningPathId, learningPathSectionId, learningPathType)
            }else{
                presenter.requestProgramDetail(classesProgramId)
            }

        }

    }
    /**
     * Keeps the EmptyView in its loading state until hideLoading switches it to the content.
     */
    override fun showLoading() {
        findViewById<EmptyView>(ViewIds.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(ViewIds.emptyView).showContent()
    }

    /**
     * Fills the header from classes. Sections with no data are hidden or left as the layout has
     * them, and the provider, cluster and school lines also need their dataManager flags switched
     * on.
     */
    fun bindClassDetails(){
        if (classes.code.isNullOrEmpty()) findViewById<TextViewCustom>(ViewIds.tvId).visibility =
            View.GONE
        else {
            findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.VISIBLE
            findViewById<TextViewCustom>(ViewIds.tvId).text = String.format("%s : %s", dataManager.getDict("id"), classes.code)
            findViewById<TextViewCustom>(ViewIds.tvId).setTextColorRes(R.color.black)
            findViewById<TextViewCustom>(ViewIds.tvId).setStrokeAndFill(2, R.color.black)
        }

        findViewById<ImageView>(ViewIds.imgCover).loadCircle(classes.image)
        findViewById<TextViewCustom>(ViewIds.tvName).text = classes.name ?: ""

        //Category
        if (classes.category?.name != null) {
            findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.VISIBLE
            // The check above guarantees that category and its name are non-null here.
            findViewById<TextViewCustom>(ViewIds.tvCategory).text =
                String.format("%s: %s", dataManager.getDict("category"), classes.category!!.name!!)
        }

        //Provider
        if (dataManager.providerIsEnabled) {
            if (classes.provider != null) {
                findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.VISIBLE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvContentProvider).text = String.format("%s", classes.provider?.name ?: "")
                findViewById<CircleImageView>(ViewIds.imgContentProvider).loadThumb(classes.provider?.image)
            } else {
                findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
                findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.GONE
            }
        } else {
            findViewById<TextViewCustom>(ViewIds.tvContentProvider).visibility = View.GONE
            findViewById<CircleImageView>(ViewIds.imgContentProvider).visibility = View.GONE
        }

        //Tag Cluster
        if (dataManager.tagContentCluster) {
            // Shown only when the cluster name is non-null and non-empty. Otherwise the view keeps
            // the visibility the layout gives it.
            if (classes.extra?.tag_content_cluster?.name !=null && !classes.extra?.tag_content_cluster?.name ?.isEmpty()!!) {
                findViewById<TextViewCustom>(ViewIds.tvCluster).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvCluster).text =
                    String.format("%s : %s", dataManager.getDict("cluster"), classes.extra?.tag_content_cluster?.name?:"")
            }
        }

        //Tag School
        if (dataManager.tagContentSchool) {
            if (classes.extra?.tag_content_school?.name !=null && !classes.extra?.tag_content_school?.name ?.isEmpty()!!) {
                findViewById<TextViewCustom>(ViewIds.tvSchool).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvSchool).text =
                    String.format("%s : %s", dataManager.getDict("school"), classes.extra?.tag_content_school?.name?:"")
            }
        }

        //Description
        // Shows the see-more button and collapses the text once it needs more than three lines
        findViewById<TextViewCustom>(ViewIds.tvDescription)
            .viewTreeObserver
            .addOnPreDrawListener {
                // The layout is null before the first measure, giving 0 lines, which skips the
                // collapse. Example: 5 lines on a draw shows the button and collapses the text to
                // 3 lines. Later draws, even after expanding, skip because isDescriptionTruncated
                // is set. Returning true lets each draw go ahead.
                val layout = findViewById<TextViewCustom>(ViewIds.tvDescription).layout
                val lines = layout?.lineCount ?: 0
                if (lines <= 0 || lines <= 3 || isDescriptionTruncated) {
                } else {
                    findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = VISIBLE
                    collapseDescription()
                }
                true
            }
        findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColor(dataManager.primaryColor)
        findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")
        if (classes.desc != null && classes.desc!!.isNotEmpty() ) {
            findViewById<TextViewCustom>(ViewIds.tvDescription).text = classes.desc
            findViewById<TextViewCustom>(ViewIds.tvDescriptionTitle).text = dataManager.getDict("description")
            findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = VISIBLE
            // Toggles maxLines between 1000 and 3 with a 100 ms animation and swaps the button
            // text between see_less and see_more.
            findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener {
                if (!isDescriptionExpanded) {
                    isDescriptionExpanded = true
                    ObjectAnimator.ofInt(findViewById<TextViewCustom>(ViewIds.tvDescription), "maxLines", 1000)
                        .setDuration(100)
                        .start()
                    findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_less")
                } else {
                    isDescriptionExpanded = false
                    ObjectAnimator.ofInt(findViewById<TextViewCustom>(ViewIds.tvDescription), "maxLines", 3).setDuration(100).start()
                    findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")
                }
            }
        } else {
            findViewById<LinearLayout>(ViewIds.layoutDescription).visibility = View.GONE
        }

        //Tag Type
        if (classes.extra?.tag_event_type_list?.isNotEmpty() == true) {
            findViewById<TextViewCustom>(ViewIds.tvTagType).text = String.format("%s%s", dataManager.getDict("tag_type"), ":")
            findViewById<LinearLayout>(ViewIds.layoutTagType).visibility = View.VISIBLE
            tagCount = classes.extra!!.tag_event_type_list!!.size
            TagViewHelper(this)
                .addPlainTags(
                    findViewById(ViewIds.layoutItemTag),
                    classes.extra!!.tag_event_type_list!!,
                    tagStartIndex, tagCount,
                    dataManager
                )
        }

        //Tag Content
        if (classes.tag_list?.isNotEmpty() == true) {
            findViewById<TextViewCustom>(ViewIds.tvTag).text = String.format("%s:", dataManager.getDict("tag"))
            findViewById<ConstraintLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
            // Clears earlier chips first, so a repeated showClasses does not add the tag list
            // twice.
            findViewById<FlexboxLayout>(ViewIds.layoutItemTag2).removeAllViews()
            TagViewHelper(this)
                .addTagContentTags(findViewById(ViewIds.layoutItemTag2), classes.tag_list, dataManager,  this)

        }
    }


    /**
     * Runs the slot bar only for schedule launches. The current slot is the first path whose slot
     * content id equals classesProgramId, and its indexSlot is the position shown, for example 3 /
     * 5.
     */
    fun setupSchedulePath(){
        if(isFromSchedule){
            findViewById<LinearLayout>(ViewIds.layoutSchedule).visibility = View.VISIBLE

            ContentStyles.applyIconTint(dataManager,
                findViewById<ImageView>(ViewIds.iconBackSchedule),
                findViewById<ImageView>(ViewIds.iconNextSchedule))
            var position: SchedulePath? = null

            for (path in schedulePaths) {
                if (path.slot?.content?.id == classesProgramId) {
                    position = path
                    break
                }
            }

            // With no matching slot the position is 0, shown as 0 / size.
            val currentPosition = position?.indexSlot ?: 0

            findViewById<TextViewCustom>(ViewIds.tvSchedulePosition).text = String.format("%d / %d", currentPosition, schedulePaths.size)

            // Back is hidden at the first slot and next at the last, so a single slot hides both.
            // An arrow not hidden here keeps its current visibility.
            if (currentPosition == 1) {
                findViewById<ImageView>(ViewIds.iconBackSchedule).visibility = View.INVISIBLE
            }
            if (currentPosition == schedulePaths.size) {
                findViewById<ImageView>(ViewIds.iconNextSchedule).visibility = View.INVISIBLE
            }

            // The next arrow opens schedulePaths[currentPosition] and then finishes this screen,
            // so only the newly opened slot stays on the back stack. Example: at position 3 of 5
            // it opens schedulePaths[3].
            findViewById<ImageView>(ViewIds.iconNextSchedule).setOnClickListener {
                SlotHelper.openLearningPathSlot(this@ClassesProgramDetailActivity,
                    dataManager,
                    schedulePaths[currentPosition].slot!!,
                    schedulePaths[currentPosition].materialId,learningPathId ,learningPathType, schedulePaths)
                finish()
            }

            // The back arrow opens schedulePaths[currentPosition - 2]. Example: at position 3 it
            // opens schedulePaths[1]. Positions below 2 return early, because they would give an
            // index below 0.
            findViewById<ImageView>(ViewIds.iconBackSchedule).setOnClickListener {
                if (currentPosition < 2) return@setOnClickListener
                SlotHelper.openLearningPathSlot(this@ClassesProgramDetailActivity,
                    dataManager,
                    schedulePaths[currentPosition - 2].slot!!,
                    schedulePaths[currentPosition - 2].materialId, learningPathId,learningPathType,schedulePaths)
                finish()
            }
        }else{
            findViewById<LinearLayout>(ViewIds.layoutSchedule).visibility = View.GONE
        }
    }

    /**
     * Sets the truncated flag first so the pre-draw listener stops collapsing. It then resets the
     * expanded flag and the button text so the next see-more tap expands the text.
     */
    fun collapseDescription(){
        isDescriptionTruncated = true
        isDescriptionExpanded = false
        ObjectAnimator.ofInt(findViewById<TextViewCustom>(ViewIds.tvDescription), "maxLines", 3)
            .setDuration(100)
            .start()
        findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_more")
    }

    /**
     * classes must be assigned before the three setup calls, because each of them reads it.
     */
    override fun showClasses(mClasses: Classes) {
        classes = mClasses
        bindClassDetails()
        setupTabs()
        setupSchedulePath()

    }

    /**
     * Lifecycle
     */
    override fun getLayoutId() = R.layout.activity_milevik_detail

    /**
     * Injection must come before attachView, since presenter is a lateinit that inject fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)

        // The ids must be read before fetchMileVik uses them.
        readIntentExtras()
        loadInitialData()
        fetchMileVik()

    }

    /**
     * Releases the view that was attached in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }


    /**
     * The toolbar home button acts as back, and the method still returns the superclass result.
     */
    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        if(item.itemId == android.R.id.home){
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
