/*
 * Runs a search screen that shows typed-ahead suggestions and then a tabbed set of result pages
 * for the chosen keyword. Text changes restart a 500 ms timer, and when it fires
 * `fetchSuggestions` asks `SearchPresenter` for matches, which come back through
 * `showSearchResults`. Submitting from the keyboard or tapping a suggestion switches to results
 * mode and builds the pager and tabs from the current `keyword`. `awaitingSuggestions` is shared
 * between fetching, results mode and the response handler, so suggestions that arrive after a
 * submit are dropped. `setContentMode` decides which of the initial view, the suggestion list or
 * the results is visible.
 */
package com.talsazo.hrd.ui.main.search.newsearch

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.milevik.adapter.SafeTitleFragmentPagerAdapter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.search.SearchSuggestion
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFragment
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment
import com.talsazo.hrd.util.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_search_suggestion.*
import logging.Logger
import search.SearchPresenter
import search.SearchView

class SearchSuggestionActivity : BaseMvpActivity(), SearchView {

    override fun getLayoutResId(): Int {
        return R.layout.activity_search_suggestion
    }

    /**
     * Assigned in onCreate before initViews, which reads its colors and dictionary strings, so it
     * must stay ahead of any view setup.
     */
    private lateinit var dataManager: DataManager
    /**
     * Holds the pending debounce task; each text change cancels it and replaces it, and onDestroy
     * cancels the last one.
     */
    private var timer: Timer? = null
    /**
     * Set true by fetchSuggestions and cleared only by setContentMode(2), so a suggestion response
     * is shown only while the user has not yet submitted a search.
     */
    private var awaitingSuggestions = false
    /**
     * Kept so setupTabs can remove the previous listener before adding a new one; without this
     * each submitted search would add another listener.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private var contentId = 0

    @Inject
    lateinit var presenter: SearchPresenter

    /**
     * Replaced, not appended to, on each response; the view builders below iterate over these
     * lists.
     */
    private var suggestions: ArrayList<SearchSuggestion> = arrayListOf()
    private var providerSuggestions: ArrayList<SearchSuggestion> = arrayListOf()

    /**
     * Filter values
     */
    private var filterData: HashMap<String, Any> = hashMapOf()

    // Launcher
    companion object IntentLauncher {
        /** The companion as callers reach it (`SearchSuggestionActivity.launcher`). */
        val launcher get() = this

        // Passes the search type, content id and filter map as extras; the map goes in as a
        // Serializable because HashMap implements it.
        fun launch(activity: Activity, searchType: Int, contentId: Int = 0,
                   filterData: HashMap<String, Any> = hashMapOf<String, Any>()) {
            val intent = Intent(activity, SearchSuggestionActivity::class.java)
            intent.putExtra("EXTRAS_SEARCH_TYPE", searchType)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_FILTER_DATA", filterData)
            activity.startActivity(intent)
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    /**
     * View changes are posted to the UI thread.
     */
    override fun showLoading() {
        runOnUiThread {
            tvSuggestionKeyword.visibility = View.GONE
            emptyView.showLoading()
        }
    }

    override fun hideLoading() {
        runOnUiThread {
            emptyView.showContent()
        }
    }

    override fun showSearchResults(mSearchResponse: BaseSearch) {

        // Shows the suggestion list first, then rebuilds both lists from scratch so results from
        // an earlier keyword never remain. Suggestions arriving after a search was submitted are
        // not shown.
        if (!awaitingSuggestions) {
            hideLoading()
            return
        }
        setContentMode(1)

        // A null list becomes empty, so the checks below only need to branch on emptiness.
        suggestions = mSearchResponse.results ?: arrayListOf()
        providerSuggestions = mSearchResponse.provider_results ?: arrayListOf()

        llSuggestions.removeAllViews()
        llProviderSuggestions.removeAllViews()

        tvSuggestionTitle.visibility = View.GONE
        tvProviderSuggestionTitle.visibility = View.GONE
        // The typed-text echo stays visible only when neither list is shown, for example when
        // suggestions are empty and provider results exist but searchType is not 1.
        tvSuggestionKeyword.visibility = View.VISIBLE

        if (suggestions.isNotEmpty()) {
            tvSuggestionKeyword.visibility = View.GONE
            tvSuggestionTitle.visibility = View.VISIBLE
            addSuggestionViews()
        }
        // Provider suggestions are used only for searchType 1, the only type whose pager has a
        // content provider tab to open.
        if (providerSuggestions.isNotEmpty() && searchType == 1) {
            tvSuggestionKeyword.visibility = View.GONE
            tvProviderSuggestionTitle.visibility = View.VISIBLE
            addProviderSuggestionViews()
        }
        hideLoading()
    }

    /**
     * Stays 99 only if the intent has no extras; the value 1 enables the extra result pages, the
     * tabs and the provider suggestions.
     */
    private var searchType = 99
    /**
     * Last text fetched or submitted; the debounce compares against it to skip a request for
     * unchanged text.
     */
    private var keyword = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must come first because presenter is a lateinit field filled by it.
        activityComponent.inject(this)
        presenter.attachView(this)

        dataManager = dataManagerUtils.getDataManager()

        readIntentExtras()
        initViews()
        setupListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        toggleKeyboard(false)
        // Cancelling stops a pending debounce task from posting work to this activity's views
        // after it is destroyed.
        timer?.purge()
        timer?.cancel()
        presenter.detachView()
    }

    /**
     * Initialize all views
     */

    fun initViews() {
        setBackgroundColor(toolBar, dataManager.headerBackgroundColor)
        tvCancel.text = dataManager.getDict("cancel")
        tvCancel.setTextColor(dataManager.headerTextColor)
        // Starts in the initial view; the first keystroke hides llContainer.
        setContentMode(3)
        tvSuggestion.text = dataManager.getDict("search")
        tvSuggestionTitle.text = dataManager.getDict("suggestion")
        tvProviderSuggestionTitle.text = dataManager.getDict("content_provider")
        edtSearch.hint = dataManager.getDict("search")
        edtSearch.requestFocus()
        toggleKeyboard(false)
    }

    /**
     * Read Intent Extras
     */
    fun readIntentExtras() {
        // Without extras, keyword, contentId and searchType keep their field defaults.
        intent.extras?.let {
            keyword = it.getString("EXTRAS_KEYWORD") ?: ""
            contentId = it.getInt("EXTRAS_CONTENT_ID")
            searchType = it.getInt("EXTRAS_SEARCH_TYPE")
            // The cast to HashMap<String, Any> is unchecked, so a value of another type under this
            // key would fail here.
            it.getSerializable(FilterActivity.filterDataKey)?.let { data ->
                filterData = data as HashMap<String, Any>
            }
        }
    }

    /**
     * Toggle Keyboard
     */
    fun toggleKeyboard(show: Boolean) {
        // Moves the cursor to the end of the text before the keyboard is shown or hidden.
        edtSearch.setSelection(edtSearch.text.length)

        if (show) {
            KeyboardUtils.showKeyboard(this)
        } else {
            KeyboardUtils.hideKeyboard(this, edtSearch)
        }
    }

    /**
     * Setup Listeners
     */
    fun setupListeners() {
        edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the text into the echo view that showSearchResults shows when no
                // suggestions come back.
                tvSuggestionKeyword.text = edtSearch.text.toString()
            }

            override fun afterTextChanged(s: Editable?) {
                llContainer.visibility = View.GONE
                runOnUiThread {
                    timer?.cancel()
                    // A new Timer replaces the cancelled one on each change, so only the last
                    // keystroke within 500 ms fires; typing "abc" quickly sends a single request,
                    // for "abc".
                    timer = Timer()
                    timer?.schedule(object : TimerTask() {
                        override fun run() {
                            // TimerTask.run executes on the timer's background thread, so the view
                            // reads and the request are posted back to the UI thread.
                            runOnUiThread {
                                // Requires at least two characters and text different from
                                // keyword; after a suggestion tap, setText triggers this watcher,
                                // but the text equals keyword, so nothing is refetched.
                                if (edtSearch.text.length > 1 && edtSearch.text.toString() != keyword) {
                                    keyword = edtSearch.text.toString()
                                    fetchSuggestions()
                                }
                            }
                        }
                    }, 500)
                }
            }
        })

        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    when {
                        // An empty field ignores the search action.
                        edtSearch.text.isNullOrEmpty() -> {
                        }
                        else -> {
                            keyword = edtSearch.text.toString()
                            setContentMode(2)
                            setupViewPager()
                            setupTabs(0)
                            toggleKeyboard(false)
                        }
                    }
                }
            }
            // Returning false leaves the editor action unconsumed.
            false
        }

        ivClearKeyword.setOnClickListener {
            // Clearing triggers the watcher; an empty field fails the length check, so no request
            // is sent.
            edtSearch.text.clear()
        }

        tvCancel.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Setup View Pager
     */
    fun setupViewPager() {
        // A new adapter is built on each submit so every page receives the current keyword.
        val adapter = SafeTitleFragmentPagerAdapter(supportFragmentManager)
        adapter.addFragmentWithTitle(
            SearchResultFragment.newInstance(
                keyword = keyword,
                searchType = searchType,
                contentId = contentId,
                filterData = filterData
            ), "")
        // searchType 1 yields five pages in the order that setupTabs assigns icons to them:
        // results, categories, content providers, instructors, then the DrabeVex list.
        if (searchType == 1) {
            adapter.addFragmentWithTitle(
                fragment = CategoryListFragment.newInstance(
                    true,
                    keyword
                ),
                title = ""
            )
            adapter.addFragmentWithTitle(
                fragment = ContentProviderListFragment.newInstance(
                    true,
                    keyword
                ),
                title = ""
            )
            adapter.addFragmentWithTitle(
                fragment = InstructorListFragment.newInstance(
                    isSearchFragment = true,
                    searchTitle = keyword
                ),
                title = ""
            )
            adapter.addFragmentWithTitle(
                fragment = DrabeVexListFragment.newInstance(
                    true,
                    keyword
                ),
                title = ""
            )
        }
        vpContent.adapter = adapter
    }

    /**
     * Setup tabs
     */
    fun setupTabs(tabPosition: Int) {
        if (searchType == 1) {
            tlTabMain.visibility = View.VISIBLE
            tlTabMain.tabMode = TabLayout.MODE_SCROLLABLE
            // setupWithViewPager creates one tab per adapter page, which is what lets the loop
            // below attach a custom view to each tab by index.
            tlTabMain.setupWithViewPager(vpContent)
            tlTabMain.setSelectedTabIndicatorColor(Color.parseColor(dataManager.primaryColor))
            var mainIndex = 0
            // Runs for indices 0 to 4; getTabAt returns null for an index with no tab, so the
            // custom view is skipped there.
            do {
                val tabView =
                    LayoutInflater.from(this).inflate(R.layout.tablayout_custom_ic, null) as LinearLayout
                when (mainIndex) {
                    0 -> {
                        tabView.findViewById<ImageView>(R.id.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_material)
                    }
                    1 -> {
                        tabView.findViewById<ImageView>(R.id.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_category)
                    }
                    2 -> {
                        tabView.findViewById<ImageView>(R.id.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_content_provider)
                    }
                    3 -> {
                        tabView.findViewById<ImageView>(R.id.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_instructor)
                    }
                    4 -> {
                        tabView.findViewById<ImageView>(R.id.tab_icon)
                            .setBackgroundResource(R.drawable.ic_v2_learning_program)
                    }
                }
                tlTabMain.getTabAt(mainIndex)?.setCustomView(tabView)
                mainIndex++
            } while (mainIndex <= 4)
            // A provider suggestion opens the content provider tab
            val tab = when (tabPosition) {
                1 -> {
                    tlTabMain.getTabAt(2)
                }
                else -> {
                    tlTabMain.getTabAt(0)
                }
            }
            // The chosen tab is styled directly because the listener below is only added
            // afterwards, and select() on tab 0 when it is already selected does not fire
            // onTabSelected.
            tab?.let {
                val customView = it.customView
                customView?.let {
                    it.findViewById<ImageView>(R.id.tab_icon)?.setBackgroundTintRes(R.color.white)
                }
                customView?.let {
                    it.findViewById<FrameLayout>(R.id.tab_bg)?.setBackgroundTint(dataManager.primaryColor)
                }
                tab.select()
            }
            tabSelectedListener?.let { tlTabMain.removeOnTabSelectedListener(it) }
            tlTabMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Keeps the pager page in step with the tapped tab.
                    vpContent.setCurrentItem(tab.position)
                    val customView = tab.customView
                    customView?.let {
                        it.findViewById<ImageView>(R.id.tab_icon)
                            .setBackgroundTintRes(R.color.white)
                    }
                    customView?.let {
                        it.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTint(dataManager.primaryColor)
                    }
                }

                // An unselected tab returns to the gray icon and background.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val customView = tab.customView
                        customView?.let {
                            it.findViewById<ImageView>(R.id.tab_icon).setBackgroundTintRes(R.color.dark_gray)
                        }
                        customView?.let {
                            it.findViewById<FrameLayout>(R.id.tab_bg).setBackgroundTintRes(R.color.gray_light_medium)
                        }
                    }
                }
            }.also { tabSelectedListener = it })
            return
        }
        // Other search types have one page, so the whole tab container is hidden.
        llTabContainer.visibility = View.GONE
    }

    /**
     * Setup items for suggestions
     */
    fun addSuggestionViews() {
        for (suggestion in suggestions) {
            // Inflated without a parent; the view is attached when llSuggestions.addView is called
            // below.
            val view = LayoutInflater.from(this).inflate(R.layout.vh_item_search_suggestion, null, false)

            view.findViewById<TextViewCustom>(R.id.tvAutoCompleteKeyword).text = highlightPhrase(suggestion.phrase ?: "")

            view.setOnClickListener {
                // keyword is assigned before setText so the debounce triggered by setText finds
                // matching text and skips a new fetch.
                keyword = suggestion.phrase.toString()
                edtSearch.setText(keyword)
                setContentMode(2)
                setupViewPager()
                setupTabs(0)
                toggleKeyboard(false)
            }

            llSuggestions.addView(view)
        }
    }

    /**
     * Setup items for provider suggestions
     */
    fun addProviderSuggestionViews() {
        for (suggestion in providerSuggestions) {
            val view = LayoutInflater.from(this).inflate(R.layout.vh_item_search_provider, null, false)

            view.findViewById<TextViewCustom>(R.id.tvProviderKeyword).text = highlightPhrase(suggestion.phrase ?: "")

            val logo: ImageView = view.findViewById(R.id.imgProfile)
            // Loads the provider's image into the row's logo.
            logo.loadImage(suggestion.image)

            view.setOnClickListener {
                keyword = suggestion.phrase.toString()
                edtSearch.setText(keyword)
                setContentMode(2)
                setupViewPager()
                // Opens the content provider tab, index 2.
                setupTabs(1)
                toggleKeyboard(false)
            }

            llProviderSuggestions.addView(view)
        }
    }

    /**
     * Fetch Suggestions
     */
    fun fetchSuggestions() {
        // The flag is set before the request so that showSearchResults accepts the response.
        awaitingSuggestions = true
        showLoading()
        presenter.search(keyword)
    }

    /**
     * Highlight the keyword in phrase
     */
    fun highlightPhrase(phrase: String): SpannableString {
        val ss = SpannableString(phrase)
        // Set which portion of text should be highlighted and how
        val highlightIndex = phrase.toLowerCase(Locale.getDefault()).indexOf(keyword.toLowerCase(Locale.getDefault()), 0)
        val highlightIndexEnd = highlightIndex + keyword.length
        // Only the first occurrence is bolded; the end check prevents a span past the phrase when
        // lowercasing changes the text's length.
        if (highlightIndex > -1 && highlightIndexEnd <= phrase.length) {
            ss.setSpan(StyleSpan(Typeface.BOLD), highlightIndex, highlightIndexEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ss
    }

    /**
     * Switch between the suggestion list (1), the search results (2) and the initial view (3)
     */
    fun setContentMode(mode: Int) {
        // The echo is hidden in every mode; showSearchResults turns it back on when no list is
        // shown.
        tvSuggestionKeyword.visibility = View.GONE
        when (mode) {
            1 -> {
                llContent.visibility = View.VISIBLE
                vpContent.visibility = View.GONE
                tlTabMain.visibility = View.GONE
                llContainer.visibility = View.GONE
            }
            2 -> {
                // Clearing the flag makes showSearchResults drop any suggestion response that
                // arrives after the submit.
                awaitingSuggestions = false
                llContent.visibility = View.GONE
                vpContent.visibility = View.VISIBLE
                tlTabMain.visibility = View.VISIBLE
                llContainer.visibility = View.GONE
            }
            3 -> {
                llContent.visibility = View.GONE
                vpContent.visibility = View.GONE
                tlTabMain.visibility = View.GONE
                llContainer.visibility = View.VISIBLE
            }
        }
    }
}
