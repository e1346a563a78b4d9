/*
 * Shows a two-column grid of content-source entries that SolvoFenListPresenter fetches one page at
 * a time and returns through SolvoFenListView. In onViewCreated the presenter calls back
 * applyTheme, setupToolbar and checkViewAttached, which set mDataManager and the progress dialog
 * that later steps read. Page 1 builds the adapter and scroll listener. The scroll callback
 * requests each later page, first adding a null loading row that is removed once the page arrives
 * or fails. Tapping an entry opens its url in a Custom Tab or pushes a nested list.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import common.BrowserPackageResolver
import app.hrd.ui.GridSpacingItemDecoration
import app.ui.helpers.addScrollCallback
import app.ui.helpers.applyBackgroundColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray

class SolvoFenContentSourceFragment : BaseMvpFragment(), SolvoFenListView, SolvoFenSourceAdapter.OnSolvoFenClickListener  {

    companion object {
        private const val ARGS_TITLE: String = "ARGS_TITLE"

        /**
         * Only the title goes into the arguments, and the toolbar later uses it as a dictionary
         * key.
         */
        fun newInstance(title: String): SolvoFenContentSourceFragment {
            val fragment = SolvoFenContentSourceFragment()
            val args = Bundle()
            args.putString(ARGS_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var presenter: SolvoFenListPresenter

    @Inject
    lateinit var adapter: SolvoFenSourceAdapter

    private var title: String = ""

    private lateinit var mDataManager: DataManager
    /**
     * A null entry at the end marks the loading row while a later page is fetched.
     */
    private val items: ArrayList<SolvoFen?> = arrayListOf()
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var mDialogProgressCustom: LoadingDialog

    /**
     * Stays 1 until the scroll callback passes the response's next value to loadPage.
     */
    private var page: Int = 1
    private lateinit var mlayoutManager: GridLayoutManager
    /**
     * Blocks further page requests from the scroll callback until removeLoadingItem clears it.
     */
    private var isLoadingMore: Boolean = false
    /**
     * Size of items just after the loading row was added, so the row sits at pendingPosition - 1.
     * A value of -1 means no row is pending.
     */
    private var pendingPosition: Int = -1

    /**
     * Built on each use and read once per view, so the grid and decoration are added a single time
     * to each view. View type 1 takes one of the two columns; every other type, including the
     * loading row, spans the full width.
     */
    private val recyclerViewLazy: RecyclerView get() {
        mlayoutManager = GridLayoutManager(context, 2)
        mlayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    1 -> 1
                    else -> 2
                }
            }
        }
        return rvItem.apply {
            this.layoutManager = mlayoutManager
            setPadding(24, 0, 24, 0)
            addItemDecoration(GridSpacingItemDecoration(2, 0, true, 1))
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bindView(this)
        readTitleArgument()
        initViews()
        // mBaseResponseList survives when only the view is rebuilt, so a returning fragment reuses
        // items instead of fetching page 1 again.
        if (!::mBaseResponseList.isInitialized)
            loadData()
        else {
            updateEmptyState()
            setupAdapter()
            setupList()
        }
    }

    /**
     * applyTheme must come first because setupToolbar reads the mDataManager it stores.
     */
    fun initViews() {
        presenter.applyThemeColors()
        presenter.setupViewToolbar()
        presenter.prepareProgress()
    }

    fun readTitleArgument() {
        val args = arguments
        // Without a title argument the toolbar keeps its layout visibility and title stays empty.
        if (args != null && args.getString(ARGS_TITLE) != null) {
            title = args.getString(ARGS_TITLE) ?: ""
            toolBar.visibility = View.VISIBLE
        }
    }

    override fun checkViewAttached() {
        // Builds the progress dialog that later pages use. The presenter triggers it through
        // prepareProgress.
        mDialogProgressCustom = LoadingDialog(hostActivity)
    }

    override fun disposeAll() {
        mDialogProgressCustom.hideDialog()
    }

    override fun detachView() {
        // Shows the progress dialog. The presenter calls this before fetching any page after the
        // first.
        mDialogProgressCustom.showDialog()
    }

    override fun onItemClick(mSolvoFen: SolvoFen) {

        // Type 1 entries are links opened in a Custom Tab tinted with the primary color.
        // BrowserPackageResolver picks the browser package for the url.
        if (mSolvoFen.type == 1) {
            val packageResolver = BrowserPackageResolver()
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            builder.setToolbarColor(Color.parseColor(mDataManager.primaryColor))
            val customTabsIntent = builder.build()
            customTabsIntent.intent.setPackage(
                packageResolver.resolveBrowserPackage(hostActivity, mSolvoFen.url ?: ""))
            customTabsIntent.launchUrl(hostActivity, Uri.parse(mSolvoFen.url ?: ""))
        } else {
            // Any other type opens a nested list for this entry's id, titled with its name.
            fragmentHost?.onAttachFragment(
                SolvoFenListFragment.newInstanceWithTitle(
                    mSolvoFen.name ?: "",
                    mSolvoFen.id,
                    true)
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            MainActivity.navigator?.navigateBack()
        }
        return super.onOptionsItemSelected(item)
    }

    fun loadData() {
        // With no network no request is made. removeLoadingItem is posted so a pending loading row
        // is dropped and scrolling can ask again.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true))
            presenter.fetchList(page)
        else rvItem.post { removeLoadingItem() }
    }

    fun loadPage(page: Int) {
        this.page = page
        // null entry stands for the loading row while the next page is fetched
        items.add(null)

        // Posted so the adapter is not notified from inside the scroll callback that called
        // loadPage.
        rvItem.post { notifyLastItemInserted() }
        // Example: with 10 items the null makes 11, so pendingPosition is 11 and the row sits at
        // index 10.
        pendingPosition = items.size

        loadData()
    }

    private fun notifyLastItemInserted() {
        adapter.notifyItemInserted(items.size - 1)
    }

    fun removeLoadingItem() {
        // With no pending row only the flags are reset, so calls after page 1 or repeated calls
        // change no items.
        if (pendingPosition == -1) {
            isLoadingMore = false
            pendingPosition = -1
        } else {
            // Page results are appended after the null, so this index still holds it. With 10
            // items plus the row plus 20 results, index 10 is removed.
            items.removeAt(pendingPosition - 1)
            adapter.setSolvoFenList(items)
            isLoadingMore = false
            pendingPosition = -1
        }
    }

    fun setupAdapter() {
        // The first response's count is passed as the total, both on page 1 and when a kept list
        // is reused.
        adapter.setup(hostActivity, mDataManager, items, mBaseResponseList.count!!)
        adapter.setClickListener(this)
    }

    fun setupList() {
        recyclerViewLazy.adapter = adapter
        // Requests more only when no page is loading, the first row is scrolled away and a last
        // visible position exists.
        rvItem.addScrollCallback(mlayoutManager) { firstVisible, lastVisible ->
            if (isLoadingMore || firstVisible > lastVisible + 1 || firstVisible == 0 || lastVisible == RecyclerView.NO_POSITION)
                return@addScrollCallback

            // A null next means the last page has loaded, so no loading row is added.
            if (mBaseResponseList.next != null) {
                loadPage(mBaseResponseList.next!!.toInt())
                isLoadingMore = true
            }
        }
    }

    fun appendResults(mBaseResponseList: BaseResponseList) {
        // Kept because its next drives the scroll callback, and its presence lets onViewCreated
        // skip refetching.
        this.mBaseResponseList = mBaseResponseList
        // results are written out as JSON text through JSONArray, then parsed by Gson into
        // SolvoFen objects appended after any existing items.
        items.addAll(JSONArray(mBaseResponseList.results).run {
            Gson().fromJson<Collection<SolvoFen>>(this.toString(), object :
                TypeToken<Collection<SolvoFen>>() {}.type
            )
        })
    }

    private fun updateEmptyState() {
        if (items.isEmpty()) {
            textView.text = mDataManager.getDict("no_contents")
            viewUpload.visibility = View.VISIBLE
        } else viewUpload.visibility = View.GONE
    }

    override fun applyTheme(mDataManager: DataManager) {
        // Stores the DataManager that the toolbar, link colors and empty text read later.
        this.mDataManager = mDataManager
        toolBar.applyBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun setupToolbar() {
        setupToolbarWithBack(toolBar, mDataManager.getDict(title), mDataManager)
    }

    override fun showError(error: Throwable) {
        Logger.log(error.message.toString())
        // Drops the loading row so scrolling can retry the failed page.
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun onListLoaded(mBaseResponseList: BaseResponseList) {
        appendResults(mBaseResponseList)
        updateEmptyState()
        // Later pages only remove the loading row, and removeLoadingItem hands the grown list to
        // the adapter.
        if (page == 1) {
            setupAdapter()
            setupList()
        } else removeLoadingItem()
    }

    override fun showLoading() {
        emptyView.showLoading()
        viewUpload.visibility = View.GONE
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    override fun showMessageRes(messageRes: Int) {
        // Receives the HTTP status code of responses matched by ServiceResult.error.
        removeLoadingItem()
        ServiceResult.onAlertError(hostActivity, messageRes, mDataManager)
    }
}
