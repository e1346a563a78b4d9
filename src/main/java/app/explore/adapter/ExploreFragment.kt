/*
 * Builds the explore screen: a toolbar plus a recycler view whose injected adapter renders explore
 * sections and reports clicks back here. On view creation the presenter is attached, the toolbar
 * is set up, and content is fetched only if nothing was loaded before. The presenter answers
 * through showExploreList, which stores the data, configures the adapter and binds it to the list.
 * The toolbar setup stores the data manager that later calls depend on. Click callbacks turn item
 * codes into list fragments pushed through fragmentHost, or into activity launches.
 */
package app.explore.adapter

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.daltevo.DalteVoFragment
import app.explore.ExploreViewHolder
import app.explore2.ExploreContentAdapter
import app.learningpath.view.LearningPathFragment
import logging.Logger
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.calendar.CalendarActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFragment
import com.talsazo.hrd.ui.main.menu.explore.viewholder.category.ExploreCategoryAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.ExploreItemAdapter
import com.talsazo.hrd.ui.main.menu.explore.viewholder.explore.MenuViewHolder
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.util.NetworkUtil
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_nestedscrollview_toolbar.*

class ExploreFragment : BaseMvpFragment(), ExploreView, ExploreContentAdapter.ExploreClickListener,
  ExploreItemAdapter.OnExploreClickListener, ExploreCategoryAdapter.OnCategoryClickListener, ExploreViewHolder.ClickListener, MenuViewHolder.OnMenuClickListener {
  companion object {
    fun newInstance(): ExploreFragment {
      val fragment = ExploreFragment()
      val bundle = Bundle()
      fragment.arguments = bundle
      return fragment
    }
  }

  // Both are injected in onCreate, so they can be used from onViewCreated onward.
  @Inject lateinit var presenter: ExplorePresenter
  @Inject lateinit var adapter: ExploreAdapter
  // exploreList keeps only the latest response, while exploreItems appends every response and is
  // the list the adapter receives.
  private var exploreList: List<Explore>? = null
  private var exploreItems: ArrayList<Explore> = arrayListOf()
  // Inquiry count from the presenter's first request, passed to the adapter with the items.
  private var contentCount = 0
  // Assigned only in initToolbar; any member that reads it before then throws
  // UninitializedPropertyAccessException.
  private lateinit var dataManager: DataManager

  override fun getLayoutResId(): Int {
    return R.layout.view_recyclerview_nestedscrollview_toolbar
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    fragmentComponent.inject(this)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Attach first, because initPresenterData and loading reach this fragment back through the
    // presenter's view.
    presenter.attachView(this)
    initPresenterData()
    // isLoading becomes true in showExploreList, so a recreated view skips the network call and
    // rebinds the items it already holds.
    if (!isLoading) {
      loadExploreContent()
    } else {
      setupRecyclerView()
      hideLoading()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Pairs with attachView in onViewCreated.
    presenter.detachView()
  }

  override fun showMessageRes(code: Int) {
    // Reads dataManager, so it relies on initToolbar having run.
    ServiceResult.onAlertError(hostActivity!!, code, dataManager)
  }

  override fun onCalendarClick() {
    CalendarActivity.start(hostActivity!!)
  }

  override fun onContentClick(exploreContent: Explore.Content) {
    NewCategoryDetailActivity.startWithCategory(hostActivity!!, exploreContent.id)
  }

  override fun onExploreClick(exploreContentList: Explore.Content) {
    // Codes other than these four do nothing.
    when (exploreContentList.code) {
      "provider" -> {
        fragmentHost?.onAttachFragment(ContentProviderListFragment.newInstance())
      }
      "category" -> {
        fragmentHost?.onAttachFragment(CategoryListFragment.newInstance())
      }
      "content_program" -> {
        fragmentHost?.onAttachFragment(DrabeVexListFragment.newInstance())
      }
      "instructor" -> {
        fragmentHost?.onAttachFragment(
            InstructorListFragment.newInstance(0, "explore.explore", true)
        )
      }
    }
  }

  override fun onContentTypeClick(exploreContent: Explore.Content) {
    when (exploreContent.code) {
      "course" -> {
        val filter = hashMapOf<String, String>()
        var pairs = arrayListOf<String>()
        // The filter is a query string of key=value pairs joined by "&"
        if (exploreContent.filter.isNotEmpty()) {

          if (exploreContent.filter.split("&").isNotEmpty()) {
            pairs.addAll(exploreContent.filter.split("&"))
          } else {
            pairs.add(exploreContent.filter)
          }

          var i = 0
          while (i < pairs.size) {
            // Each pair is split at "=" into a key (first part) and a value (last part). For
            // example, "type=1&sort=new" gives {type=1, sort=new}. A pair without "=" maps to
            // itself as both key and value, and a repeated key keeps its last value.
            filter[pairs[i].split("=").first()] = pairs[i].split("=").last()
            i++
          }

        }

        // The last argument is true only when the raw filter text contains "is_coniclex=true".
        fragmentHost?.onAttachFragment(
            CourseListFragment.newInstanceWithFilter(
                exploreContent.title, filter, false,
                exploreContent.filter.contains("is_coniclex=true")
            )
        )
      }
      "learning_path" -> {
        fragmentHost?.onAttachFragment(LearningPathFragment.newInstance())
      }
      "test" -> {
        fragmentHost?.onAttachFragment(
            ExamListFragment.newInstanceWithTitle(
                exploreContent.code
            )
        )
      }
      "activity" -> {
        fragmentHost?.onAttachFragment(
            ActivityListFragment.newTitledInstance(
                exploreContent.code
            )
        )
      }
      "live" -> {
        fragmentHost?.onAttachFragment(
            LiveListFragment.newInstanceWithTitle(
                exploreContent.code
            )
        )
      }
      "survey" -> {
        fragmentHost?.onAttachFragment(
            SurveyListFragment.newInstanceWithTitle(
                exploreContent.code
            )
        )
      }
      "event" -> {
        fragmentHost?.onAttachFragment(
            DalteVoFragment.newInstance(
                exploreContent.code, null, false
            )
        )
      }
      "learning_content" -> {
        fragmentHost?.onAttachFragment(
            ObviLinListFragment.newInstance(
                exploreContent.code, true
            )
        )
      }
    }
  }

  override fun onMenuClick(url: String) {
    // The URL is parsed as given. If no installed app handles the URI, startActivity throws
    // ActivityNotFoundException.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  override fun onPublicRequestClick() {
    PublicRequestListActivity.start(hostActivity!!)
  }

  // Order matters: initToolbar stores dataManager, which updateToolbarTitle then reads.
  private fun initPresenterData() {
    presenter.initToolbar()
    presenter.updateToolbarTitle()
  }

  private fun loadExploreContent() {
    // If the network check fails, nothing is requested and the loading view is left as it is.
    if (NetworkUtil.isNetworkAvailable(hostActivity!!, true)) {
      presenter.loadContentRequestStatus()
    }
  }

  fun setupRecyclerView() {
    recyclerViewContent.layoutManager = LinearLayoutManager(hostActivity!!)
    recyclerViewContent.adapter = adapter
  }

  // Items append rather than replace, so calling this again grows the adapter's list with repeated
  // entries.
  fun setExploreList(exploreList: List<Explore>) {
    this.exploreList = exploreList
    this.exploreItems.addAll(exploreList)
  }

  override fun showLoading() {
    emptyViewLayout.showLoading()
  }

  override fun hideLoading() {
    emptyViewLayout.showContent()
  }

  override fun showError(error: Throwable) {
    Logger.error(error.message.toString())
    showToast(error.message.toString())
    ServiceResult.onThrowableException(hostActivity!!, error)
  }

  override fun showExploreList(
    exploreList: List<Explore>,
    contentCount: Int
  ) {
    // Marks content as loaded so the next onViewCreated does not request it again.
    isLoading = true
    this.contentCount = contentCount
    setExploreList(exploreList)
    // The adapter is given data and listeners before it is attached to the recycler view.
    setupAdapter()
    setupRecyclerView()
  }

  override fun initToolbar(dataManager: DataManager) {
    this.dataManager = dataManager
    // The manager is stored before anything else uses it.
    setBackgroundColor(toolBar, dataManager.headerBackgroundColor)
  }

  override fun updateToolbarTitle() {
    setupToolbar(toolBar, dataManager.getDict("explore"), dataManager)
  }

  fun setupAdapter() {
    // Passes the accumulated exploreItems and the inquiry count from the presenter.
    adapter.setup(
        hostActivity!!, dataManager, this.exploreItems, this.contentCount
    )
    // This fragment is registered as the listener for every item type the adapter exposes.
    adapter.setClickListenerContentItem(this)
    adapter.setClickListenerExploreItem(this)
    adapter.setClickListenerCategoryItem(this)
    adapter.setClickListenerCalendarViewHolder(this)
    adapter.setClickListenerCustomMenuViewHolder(this)
  }

  override fun onCreateOptionsMenu(
    menu: Menu,
    inflater: MenuInflater
  ) {
    inflater.inflate(R.menu.menu_search, menu)

    if (menu.size() > 0) {
      for (i in 0 until menu.size()) {
        val drawable = menu.getItem(i).icon
        // mutate keeps the tint from changing the same icon's shared drawable state elsewhere.
        drawable.mutate()
        // Color.parseColor throws IllegalArgumentException if headerTextColor is not a parseable
        // color string.
        drawable.setColorFilter(
            Color.parseColor(dataManager.headerTextColor),
            PorterDuff.Mode.SRC_ATOP
        )
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      // The search launch does not consume the event, since the result of super is still returned.
      R.id.menu_search -> SearchSuggestionActivity.launch(hostActivity!!, 1)
    }

    return super.onOptionsItemSelected(item)
  }
}
