/*
 * Shows a paged list of criteria results for one piece of content, starting from a first page
 * passed in through the intent. onCreate injects the presenter and adapter and reads the extras.
 * The presenter then pushes the DataManager and the toolbar header back through the view
 * callbacks, and the first page fills the adapter. Scrolling appends a null loading row and asks
 * the presenter for the next page by content type, but only while the current Criteria has a next
 * value. showCriteria appends the new results and removes that row, and showError removes it too;
 * loadingMore and loadMoreIndex hold this paging state between calls.
 */
package com.talsazo.hrd.ui.main.criteria

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.criteria.CriteriaResult
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import java.lang.reflect.Type
import java.util.ArrayList
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar_backtop.*
import logging.Logger
import org.json.JSONArray

class CriteriaDetailActivity : BaseMvpActivity(), CriteriaMvpView {

    companion object {
        /**
         * Packs the criteria, content type and id under the keys readIntentExtras reads back; the
         * criteria must be non-null for that read to succeed.
         */
        fun start(activity: Activity, mDataManager: DataManager, criteria:Criteria?, contentType : String, contentId : Int) {
            val intent = Intent(activity, CriteriaDetailActivity::class.java)
            intent.putExtra("EXTRAS_CRITERIA", criteria)
            intent.putExtra("EXTRAS_CONTENT_TYPE",contentType)
            intent.putExtra("EXTRAS_CONTENT_ID",contentId)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var presenter: CriteriaPresenter
    @Inject
    lateinit var adapter: CriteriaAdapter

    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    private var criteria:Criteria? = null
    private var contentType : String=""
    private var contentId : Int = 0
    /**
     * True from a page request until removeLoadMore runs, so scroll events start no other request
     * meanwhile.
     */
    private var loadingMore:Boolean = false
    private var page:Int = 1
    /**
     * One past the index of the loading placeholder while a page is pending, or -1 when none is.
     */
    private var loadMoreIndex = -1

    /**
     * The adapter holds this same list; null entries are loading rows.
     */
    private var results=ArrayList<CriteriaResult?>()

    override fun getLayoutResId(): Int = layoutResId
    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the overridden
     * getLayoutResId function.
     */
    @get:JvmName("layoutResIdValue") private val layoutResId: Int
        get() = R.layout.view_recyclerview_toolbar_backtop

    private fun scrollToTop(view : View) {
        rvItem.smoothScrollToPosition(0)
    }

    private fun notifyLoadMoreInserted() {
        adapter.notifyItemInserted(results.size - 1)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes,mDataManager)
    }

    override fun showCriteria(mCriteria: Criteria) {
        appendResults(mCriteria)
        // Page 1 builds the adapter and list. Later pages only drop the loading row, which stays
        // at its index because appendResults adds the new items after it.
        if (page == 1){
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadMore()
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager=mDataManager
        setBackgroundColor(toolBar,mDataManager.headerBackgroundColor)
        setBackgroundTint(btnBacktop,mDataManager.headerBackgroundColor)
    }

    override fun showLoading() {
        // Only the first page uses the full-screen state view; later pages show progress through
        // the inline loading row.
        if (page == 1)
            ev_state?.showLoading()
    }

    override fun hideLoading() {
        if (page == 1)
            ev_state?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        // A failed page request must still remove its placeholder and clear loadingMore, or no
        // later page would load.
        if (loadMoreIndex != -1)
            removeLoadMore()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this,error)
    }

    override fun hideCriteria() {
        setupToolbarHeaderColor(toolBar," ", mDataManager)
    }

    fun setupViews(){
        presenter.passDataManagerToView()
        presenter.hideCriteria()
        btnBacktop.setOnClickListener( {view -> scrollToTop(view)})
    }

    fun readIntentExtras(){
        val bundle=intent.extras
        if (bundle!=null){
            // When extras exist, the criteria extra is required, and its absence fails the
            // non-null assertion.
            criteria= bundle.getParcelable<Parcelable>("EXTRAS_CRITERIA")!! as Criteria
            contentType=bundle.getString("EXTRAS_CONTENT_TYPE")?:""
            contentId=bundle.getInt("EXTRAS_CONTENT_ID")
        }
    }

    fun loadContent() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // The first learning path page uses the presenter overload without a page number; an
            // unmatched content type loads nothing.
            if (page== 1 && contentType =="learning_path.learningpath"){
                presenter.loadLearningPathCriteria(contentId,false)
            }else{
                when(contentType){
                    "event.event" -> presenter.loadClassCriteria(contentId,false,page)
                    "exam.exam" -> presenter.loadExamCriteria(contentId,false,page)
                    "onboard.onboard" -> presenter.loadOnboardCriteria(contentId,false,page)
                    "course.course" -> presenter.loadCourseCriteria(contentId,false,page)
                    "activity.activity" -> presenter.loadActivityCriteria(contentId,false,page)
                    "survey.survey" -> presenter.loadSurveyCriteria(contentId,false,page)
                    "learning_path.learningpath" -> presenter.loadLearningPathCriteria(contentId,false,page)
                }
            }
        }
    }

    fun loadNextPage(nextPage: Int) {
        Logger.info("CheckLoadmore")
        page= nextPage
        // A null entry adds a loading row at the end; the insert notice is posted so the adapter
        // change runs outside the scroll callback that called this.
        results.add(null)
        rvItem.post( { notifyLoadMoreInserted() } )
        // Recorded after the add, so it equals the placeholder's index plus one, e.g. 10 results
        // plus the null give 11.
        loadMoreIndex = results.size
        loadContent()
    }

    fun removeLoadMore(){
        Logger.info("CheckLoadmore")
        results.removeAt(loadMoreIndex-1)
        adapter.setCriteriaList(results)
        loadingMore = false
        loadMoreIndex = -1
    }

    fun setupAdapter() {
        adapter.setup(this, results, mDataManager)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        rvItem.addScrollCallback(layoutManager) { firstVisibleItem, lastVisibleItem ->
            if (lastVisibleItem > 3) {
                btnBacktop.visibility = View.VISIBLE
            }
            if (!loadingMore) {
                if (firstVisibleItem > lastVisibleItem+1)
                    return@addScrollCallback
                // A next value on the latest Criteria means another page exists; it is parsed as
                // the page number, and loadingMore is set so scrolling waits for that page.
                if (firstVisibleItem != 0 && lastVisibleItem != RecyclerView.NO_POSITION) {
                    criteria!!.next?.let {
                        loadNextPage(it.toInt())
                        loadingMore = true
                    }
                }
            }
        }
    }

    fun appendResults(mCriteria: Criteria?) {
        criteria=mCriteria
        // Results arrive as raw JSON objects; re-parse them into CriteriaResult items
        val jsonObject = mCriteria!!.results
        val gson = Gson()
        // The TypeToken keeps the generic element type so Gson builds CriteriaResult items rather
        // than plain maps.
        val type: Type = object : TypeToken<ArrayList<CriteriaResult>>() {}.type
        val jsonString = JSONArray(jsonObject).toString()
        val parsed: ArrayList<CriteriaResult?> = gson.fromJson(jsonString, type)
        results.addAll(parsed)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Reports RESULT_OK to the starting activity on every back exit, including the toolbar
        // home button below.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        setupViews()
        appendResults(criteria)
        setupAdapter()
        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (android.R.id.home == item.itemId) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)

    }
}
