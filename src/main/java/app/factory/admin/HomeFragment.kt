/*
 * Hosts the home feed screen, whose content and toolbar styling are driven by an injected
 * presenter calling back through HomeView methods. onCreate injects dependencies and reads the
 * config and profile from arguments. onViewCreated attaches the presenter, has it hand over the
 * DataManager and style the toolbar, then either requests home data or, if data was already
 * delivered, just reattaches the adapter. The fragment passes itself as every click listener to
 * the adapter and dialogs, and each callback either pushes a list fragment through fragmentHost or
 * starts a detail activity. Several members (dataManager, the consent dialog) are assigned late,
 * so callbacks depend on the presenter calling them in order.
 */
package app.factory.admin

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import uiutil.CustomTabsPackageResolver
import app.hrd.ui.SpacingItemDecoration
import app.classes.ui2.ClassesViewHolder
import app.course3.CourseSectionHolder
import app.survey.SurveySectionViewHolder
import ui.learningpath.LearningPathCardViewHolder
import exam.card.ExamCardViewHolder
import solvofen.SolvoFenSectionViewHolder
import drabevex.SectionViewHolder
import app.cydaro.SolvoFenCardHolder
import home.activity.ActivitySectionViewHolder
import app.classes.card.ClassesViewHolder as ClassesViewHolderCard
import app.category.CategorySectionViewHolder
import app.instructor.InstructorSectionHolder
import ui.contentprovider.ContentProviderSectionViewHolder
import livehome.LiveViewHolder
import app.velvevik.ObviLinSectionHolder
import app.ui.banner.BannerPagerAdapter
import app.highlight.ui.HighlightPagerAdapter
import newsupdate4.NewsUpdateCardViewHolder
import app.ui.helpers.loadCircle
import app.ui.helpers.setBackgroundColor
import app.learningpath.view.LearningPathFragment
import app.daltevo.DalteVoFragment
import logging.Logger
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.NewsBannerDialog
import com.talsazo.hrd.custom.dialog.custom.TermsConditionDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.term.IsPublish
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.calendar.CalendarActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.SolvoFenContentSourceFragment as ContentSourceListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFragment
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.NetworkUtil
import kotlinx.android.synthetic.main.view_recyclerview_nestedscrollview_toolbar.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import javax.inject.Inject

class HomeFragment : BaseMvpFragment(), HomeView,
    HighlightPagerAdapter.HighlightClickListener,
    NewsUpdateCardViewHolder.CardClickListener,
    ClassesViewHolder.ViewAllListener,
    CourseSectionHolder.CourseListOpener,
    SurveySectionViewHolder.OnViewAllListener,
    LearningPathCardViewHolder.OnSeeAllClickListener,
    ExamCardViewHolder.SeeMoreListener,
    NewsBannerDialog.BannerClickListener,
    SolvoFenSectionViewHolder.ViewAllListener,
    SectionViewHolder.SectionListener,
    SolvoFenCardHolder.CardClickListener,
    ActivitySectionViewHolder.OnSeeMoreClickListener,
    ClassesViewHolderCard.OnSeeMoreListener,
    CategorySectionViewHolder.CategoryClickListener,
    TermsConditionDialog.Listener,
    BannerPagerAdapter.OnBannerClickListener,
    InstructorSectionHolder.SectionClickListener,
    ContentProviderSectionViewHolder.OnSeeMoreListener,
    LiveViewHolder.OnSeeMoreListener,
    ObviLinSectionHolder.OnSectionMoreClickListener {

    /**
     * The argument keys written here must match the ones loadArguments reads back with !!, so
     * renaming one side breaks loading.
     */
    companion object {
        fun newInstance(
            configResponse: ConfigResponse,
            profile: Profile
        ): HomeFragment {
            val fragment = HomeFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("ARGS_CONFIG_RESPONSE", configResponse)
                putParcelable("ARGS_PROFILE", profile)
            }
            return fragment
        }
    }

    /**
     * Injected in onCreate by fragmentComponent.inject; touching it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var presenter: HomePresenter

    /**
     * The same adapter instance outlives a destroyed view, which lets setupRecyclerView reattach
     * already bound content when the view is recreated.
     */
    @Inject
    lateinit var adapter: HomeAdapter
    /**
     * Not injected: it is assigned only when the presenter calls passDataManager, so menu tinting,
     * the toolbar logo, dialogs and error handling all need loadHomeData to have run first.
     */
    private lateinit var dataManager: DataManager
    private lateinit var configResponse: ConfigResponse
    private lateinit var profile: Profile

    /**
     * Created only in showConsentDialog; showTerm and onAccept use it, so they rely on that method
     * having built it beforehand.
     */
    private lateinit var dialogTermConditionCustom: TermsConditionDialog
    /**
     * Stays false until showIsPublish sets it; showConsentDialog builds the consent dialog only if
     * it is already true when showHomeList runs.
     */
    private var isPublish: Boolean = false


    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_nestedscrollview_toolbar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        loadArguments()
    }

    /**
     * Tints every menu icon with the header text color; Color.parseColor throws
     * IllegalArgumentException if dataManager.headerTextColor is not a valid color string.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val resId = R.menu.menu_search_calendar
        inflater.inflate(resId, menu)

        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            // mutate gives this icon its own drawable state, so the color filter does not spread
            // to other users of the same drawable resource.
            drawable.mutate()
            drawable.setColorFilter(
                Color.parseColor(dataManager.headerTextColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /**
     * Whether or not the item matched, the result of super is returned, so both handled items also
     * reach the base implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_calendar -> {
                CalendarActivity.start(hostActivity)
            }

            R.id.menu_search -> {
                SearchSuggestionActivity.launcher.launch(hostActivity, 1)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Order matters: the presenter must be attached before loadHomeData and requestHomeData call
     * into it, and loadHomeData supplies the dataManager the later steps use.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)

        loadHomeData()

        // isLoading is set true by showHomeList, so after a view recreation the existing adapter
        // is reattached instead of fetching again.
        if (!isLoading) {
            requestHomeData()
        } else {
            setupRecyclerView()
        }
    }

    /**
     * After showing the banner dialog, the current time is formatted by DateUtils2 and stored
     * through dataManager.
     */
    private fun showNewsUpdateDialog(newsUpdateList: ArrayList<NewsUpdate>) {
        NewsBannerDialog(hostActivity, dataManager).show(newsUpdateList, this)

        val currentDateTime = DateUtils2.formatDateTime(Calendar.getInstance().time)
        dataManager.saveNewsUpdateDateTime(currentDateTime)
    }

    private fun showConsentDialog() {
        // The !! throws NullPointerException if the profile has no consent value; the term detail
        // is requested here and the result arrives later in showTerm, which shows the dialog built
        // on the next line.
        if (isPublish && !profile.is_accepted_active_consent!!) {
            presenter.loadTermDetail()
            dialogTermConditionCustom = TermsConditionDialog(hostActivity, dataManager, 1)
        }
    }

    open fun loadHomeData() {
        // passDataManager must come first, because showTermPopup ends in a call to setupToolbar
        // that reads dataManager.
        presenter.passDataManager()
        presenter.showTermPopup()
    }

    open fun requestHomeData() {
        // With no network nothing is requested, so the screen keeps whatever loading or content
        // state it already had.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadIsPublish()
            presenter.loadNewHome()
        }
    }

    /**
     * Initializes the adapter with the current profile and sections, then registers this fragment
     * for every listener slot, since it implements each section's listener interface.
     */
    fun bindHomeData(profile: Profile, homeResponse: List<HomeResponse>) {
        adapter.init(hostActivity, dataManager, profile, homeResponse)

        adapter.setClickListeners(
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this,
            this
        )
    }

    /**
     * Called both from onViewCreated on recreation and from showHomeList; disabling nested
     * scrolling stops the list from dispatching its own nested scroll events.
     */
    fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(hostActivity)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.addItemDecoration(SpacingItemDecoration(8))
        recyclerView.adapter = adapter
    }

    /**
     * Error codes from the presenter are turned into alerts by ServiceResult using the
     * dataManager.
     */
    override fun showMessageRes(errorCode: Int) {
        ServiceResult.onAlertError(hostActivity, errorCode, dataManager)
    }

    /**
     * This two-argument onSeeMore ignores title and filter and always opens the content provider
     * list.
     */
    override fun onSeeMore(title: String, filter: String) {
        fragmentHost?.onAttachFragment(ContentProviderListFragment.newInstance())
    }

    /**
     * Opens the tapped news item, then dismisses the banner dialog that reported the click.
     */
    override fun onBannerClick(mNewsUpdate: NewsUpdate, dialog: Dialog) {
        NewsUpdateDetailActivity.start(hostActivity, mNewsUpdate.id)
        dialog.dismiss()

    }

    override fun showHomeList(
        homeResponse: List<HomeResponse>,
        newsUpdateList: ArrayList<NewsUpdate>
    ) {
        // Marks data as delivered so a later onViewCreated reuses the adapter instead of
        // requesting again.
        isLoading = true

        bindHomeData(profile, homeResponse)
        setupRecyclerView()

        showConsentDialog()

        // The news banner dialog and its saved timestamp appear only when the list has at least
        // one item.
        if (newsUpdateList.isNotEmpty()) {
            showNewsUpdateDialog(newsUpdateList)
        }
    }

    /**
     * Parses filter into a map and opens the course list. For "a=1&is_coniclex=true" the split
     * gives ["a=1","is_coniclex=true"], producing {a=1, is_coniclex=true}. Each key is the text
     * before the first "=" and each value the text after the last, so "a=b=c" maps a to c and "x"
     * maps x to x. A repeated key keeps its last value.
     */
    override fun openCourseList(title: String, filter: String) {
        val filters = HashMap<String, String>()
        val urlList = ArrayList<String>()
        // The filter has the form "key=value&key=value"
        if (filter.isNotEmpty()) {
            if (filter.split("&").isNotEmpty()) {
                urlList.addAll(filter.split("&"))
            } else {
                urlList.add(filter)
            }

            for (i in 0 until urlList.size) {
                filters[urlList[i].split("=").first()] =
                    urlList[i].split("=").last()
            }
        }

        // This flag comes from a substring test on the raw filter string, not from the parsed map.
        val isStandAloneCourse = filter.contains("is_coniclex=true")
        fragmentHost?.onAttachFragment(
            CourseListFragment.newInstanceWithFilter(
                title,
                filters,
                true,
                isStandAloneCourse
            )
        )
    }

    override fun onTypeClick(title: String?) {
        // A null title is passed on as an empty string.
        fragmentHost?.onAttachFragment(ContentSourceListFragment.newInstance(title.orEmpty()))
    }

    override fun onSeeMoreDrabeVex(title: String?) {
        fragmentHost?.onAttachFragment(DrabeVexListFragment.newInstance())
    }

    /**
     * The incoming title is not used; the list title comes from the "event" dictionary entry.
     */
    override fun onSeeMoreClassPrograms(title: String) {
        fragmentHost?.onAttachFragment(
            DalteVoFragment.newInstance(dataManager.getDict("event"), isFromMileVik = true)
        )
    }

    /**
     * This two-argument onViewAll uses the same key=value parsing as openCourseList, but passes
     * the map to DalteVoFragment with false and no standalone flag.
     */
    override fun onViewAll(title: String, filter: String) {
        val filters = HashMap<String, String>()
        val urlList = ArrayList<String>()
        // The filter has the form "key=value&key=value"
        if (filter.isNotEmpty()) {
            if (filter.split("&").isNotEmpty()) {
                urlList.addAll(filter.split("&"))
            } else {
                urlList.add(filter)
            }

            for (i in 0 until urlList.size) {
                filters[urlList[i].split("=").first()] =
                    urlList[i].split("=").last()
            }
        }
        fragmentHost?.onAttachFragment(DalteVoFragment.newInstance(title, filters, false))
    }

    override fun onBannerClicked(highlight: Highlight) {
        // A highlight banner click only writes a log entry; navigation for highlights happens in
        // onHighlightClick.
        Logger.log("Banner Clicked")
    }

    override fun onSeeMoreClick(title: String?, filter: String?) {
        // Ignores title and filter and always opens the full category list.
        fragmentHost?.onAttachFragment(CategoryListFragment.newInstance())


    }

    override fun onSeeMoreExams(title: String) {
        fragmentHost?.onAttachFragment(ExamListFragment.newInstance(title, true))
    }

    override fun showIsPublish(isPublish: IsPublish) {
        // Only caches the flag; showConsentDialog reads it the next time showHomeList runs.
        this.isPublish = isPublish.is_publish
    }

    override fun onSeeAllClick(title: String) {
        fragmentHost?.onAttachFragment(LearningPathFragment.newInstance(title))
    }

    override fun passDataManager(dataManager: DataManager) {
        // Stores the DataManager the rest of the fragment reads, and colors the toolbar with its
        // header background color.
        this.dataManager = dataManager
        toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
    }

    override fun showError(error: Throwable) {
        // A null error message becomes the text "null" through toString, for both the log and the
        // toast.
        Logger.logError(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Despite its name, this sets up the toolbar with an empty title and loads the configured logo
     * as a circle; it needs dataManager and configResponse already set.
     */
    override fun showTermPopup() {
        setupToolbar(toolBar, "", dataManager)
        toolBarLogo.visibility = View.VISIBLE
        toolBarLogo.loadCircle(configResponse.config_dict.config_logo.value)
    }

    override fun onSolvoFenClick(solvoFen: SolvoFen) {
        // Type 1 opens the item's url in a Custom Tab tinted with the primary color; any other
        // type opens the SolvoFen list for this item's name and id. A null url or name is replaced
        // by an empty string.
        if (solvoFen.type == 1) {
            val customTabsIntent = CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor(dataManager.primaryColor))
                .build()

            // The resolved package is set on the tab intent so the url opens in that browser
            // package.
            val packageName = CustomTabsPackageResolver().resolve(
                hostActivity,
                solvoFen.url ?: ""
            )
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(hostActivity, Uri.parse(solvoFen.url ?: ""))
        } else {
            fragmentHost?.onAttachFragment(SolvoFenListFragment.newInstanceWithTitle(solvoFen.name ?: "", solvoFen.id, true))
        }
    }

    /**
     * A non-empty external link takes priority and is opened with ACTION_VIEW, which throws
     * ActivityNotFoundException if no app handles it. Otherwise content_type picks a detail
     * screen, with a null content_id sent as 0. Types not listed below do nothing.
     */
    override fun onHighlightClick(highlight: Highlight) {
        if (!highlight.external_link.isNullOrEmpty()) {
            val internetIntent = Intent(Intent.ACTION_VIEW,
                Uri.parse(highlight.external_link))
            hostActivity.startActivity(internetIntent)
        } else if (highlight.content_type != null) {
            when(highlight.content_type){
               "video.video", "audio.audio", "material.pdf" -> {
                   ObviLinDetailActivity.startWithoutVideo(hostActivity, highlight.content_id ?: 0, highlight.content_type)
               }

               "material.article"->{
                   ObviLinArticleDetailActivity.start(hostActivity, highlight.content_id ?: 0)
               }

                "course.course"-> {
                    // Both "course.course" and "course.coniclex" open the same course detail
                    // screen.
                    CourseDetailActivity.start(hostActivity, highlight.content_id ?: 0)
                }

                "course.coniclex"->{
                    CourseDetailActivity.start(hostActivity, highlight.content_id ?: 0)
                }

                "exam.exam"->{
                    ExamDetailActivity.launchForExam(hostActivity, highlight.content_id ?: 0, "exam.exam")
                }

               "live.live"->{
                   LiveDetailActivity.start(hostActivity, highlight.content_id ?: 0)
               }

               "event.event"->{
                   ClassesDetailActivity.startWithContentType(hostActivity, highlight.content_id ?: 0)
               }

                "learning_path.learningpath"->{
                    // Starts the schedule detail screen with 0 as its third argument.
                    LearningPathScheduleDetailActivity.start(hostActivity, highlight.content_id ?: 0, 0)
                }

               "survey.survey"->{
                   SurveyDetailActivity.startWithSurveyId(hostActivity, highlight.content_id ?: 0,
                       "survey.survey")
               }

               "category.category"->{
                   NewCategoryDetailActivity.startWithCategory(hostActivity, highlight.content_id ?: 0)
               }

                "activity.activity"->{
                    ActivityDetailActivity.LAUNCHER.launch(hostActivity, highlight.content_id ?: 0)
                }
            }

        }
    }

    override fun showLoading() {
        // Loading and content states are both shown by toggling emptyView.
        emptyView.showLoading()
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    fun loadArguments() {
        // If arguments are null, nothing is assigned and the first read of configResponse or
        // profile throws; a missing key throws NullPointerException at once through !!.
        arguments?.let {
            configResponse = it.getParcelable("ARGS_CONFIG_RESPONSE")!!
            profile = it.getParcelable("ARGS_PROFILE")!!
        }
    }

    override fun onSectionClick(title: String, filter: String) {
        // Ignores title and filter and opens the instructor list with fixed arguments and list
        // reloading turned on.
        fragmentHost?.onAttachFragment(InstructorListFragment.newInstance(0, "explore.explore", isReloadList = true))
    }

    override fun onSeeMoreActivities(title: String) {
        fragmentHost?.onAttachFragment(ActivityListFragment.newInstance(title, true))
    }

    /**
     * The single-argument onSeeMore opens the live list, while the no-argument one opens news
     * updates and the two-argument one opens content providers.
     */
    override fun onSeeMore(title: String?) {
        fragmentHost?.onAttachFragment(LiveListFragment.newInstanceWithTitle(title, true))
    }

    override fun onSeeMoreClick(title: String) {
        fragmentHost?.onAttachFragment(ObviLinListFragment.newInstance(title, true))
    }

    override fun showTerm(term: Term) {
        // Consent is checked again here, and the dialog created in showConsentDialog is shown with
        // this fragment as its listener.
        if (!profile.is_accepted_active_consent!!) {
            dialogTermConditionCustom.show(term, this)
        }
    }

    override fun onAccept() {
        // Sends acceptance to the presenter before closing the dialog.
        presenter.acceptTerm()
        dialogTermConditionCustom.dismiss()
    }

    override fun onSeeMore() {
        NewsUpdateListActivity.start(hostActivity)
    }

    override fun onViewAllClick(title: String?) {
        // Opens the whole SolvoFen list with id 0, whereas onSolvoFenClick passes a specific
        // item's id.
        fragmentHost?.onAttachFragment(SolvoFenListFragment.newInstanceWithTitle(title.orEmpty(), 0, true))
    }

    override fun onViewAll(title: String) {
        // The single-argument onViewAll opens the survey list, unlike the two-argument overload,
        // which opens DalteVoFragment.
        fragmentHost?.onAttachFragment(SurveyListFragment.newInstanceWithTitle(title, true))
    }

}
