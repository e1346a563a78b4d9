/*
 * Shows a paged list of reviews for one course and lets the user post a review through a dialog.
 * Launch extras supply the course and the onboarding and learning-path ids. The presenter is asked
 * for reviews and hands each page back through showCourseReviews, which merges it into the reviews
 * list that ReviewAdapter also holds. Scrolling to the end adds a null loading row and requests
 * the next page. That row is removed when the next page or an error arrives. On leaving, the
 * caller gets a requestCode extra of 101 after an enroll confirmation or 104 after back is
 * pressed.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import app.di.material.DownloadItemListener

import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor

import javax.inject.Inject

import kotlinx.android.synthetic.main.view_recyclerview_toolbar_bottom_click.*

import org.json.JSONArray

import logging.Logger

/**
 * Serves as the presenter's view and as the listener for the review dialog, the confirm dialog and
 * file downloads, so callbacks from all of them land here.
 */
class ReviewActivity : BaseMvpActivity(), CourseReviewView, ReviewDialog.ReviewClickListener, DownloadItemListener, ConfirmDialog.ConfirmListener {

    @Inject
    lateinit var presenter: CourseReviewPresenter

    @Inject
    lateinit var adapter: ReviewAdapter

    @Inject
    lateinit var presenterFile: MaterialFileListener

    /**
     * These ids default to 0 when absent from the intent. A non-zero onboardId or learningPathId
     * switches loading to the learning-path request and hides the menu.
     */
    private var onboardId = 0

    private var onboardSectionId = 0

    private var learningPathId = 0

    private var learningPathSectionId = 0

    private var learningPathType = 0

    private lateinit var mDataManager: DataManager
    private lateinit var mCourse: Course
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var mReviewScore: ReviewScore

    /**
     * The same list is given to the adapter in bindAdapter. While a page loads it may end with a
     * null placeholder.
     */
    private val reviews = arrayListOf<ReviewMessage?>()
    /**
     * Page numbers start at 1, and a page-1 result replaces the list instead of extending it.
     */
    private var page = 1

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Set while a next-page request is pending, so the scroll callback does not request the same
     * page twice.
     */
    private var isLoading = false
    // If a call to add loading is made, we need to know where to remove it
    private var loadingItemIndex = -1

    companion object {
        /**
         * Uses request code 999, the same code this activity checks in onActivityResult for its
         * own children.
         */
        fun start(activity: Activity, mCourse: Course, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int, learningPathType: Int) {
            val intent = Intent(activity, ReviewActivity::class.java).apply {
                putExtra("EXTRAS_COURSE", mCourse)
                putExtra("EXTRAS_ONBOARD_ID", onboardId)
                putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
                putExtra("EXTRAS_LEARNINGPATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
                putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            }
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar_bottom_click

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    /**
     * Hiding the bottom bar makes the next showCourseReviews rebind the adapter and recycler view
     * instead of only removing a loading row.
     */
    override fun onSubmit(message: String, rating: Int) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            page = 1
        }
        setBottomVisible(false)
        presenter.postCourseReview(message, rating, mCourse.id)
    }

    /**
     * Only the enroll confirmation closes the screen, and it reports requestCode 101 to the
     * caller.
     */
    override fun onConfirmed(action: Int) {
        if (action == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            val intentReview = Intent().apply {
                putExtra("requestCode", 101)
            }
            setResult(Activity.RESULT_OK, intentReview)
            finish()
        }
    }

    override fun showCourseDetail() {
        bindCourseSlotBottom(layoutBottom, tvNameBottom, btnBottom, mCourse, mDataManager,
                onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType, this)
    }

    override fun fileDownloadedItemClicked(onboard_id: Int, onboard_section_id: Int, course_id: Int, learnpath_id: Int, learnpath_section_id: Int, learnpath_type: Int, file_id: Int) {
        presenterFile.setup(1, onboard_id, onboard_section_id, course_id, learnpath_id, learnpath_section_id, learnpath_type, file_id)
    }

    override fun initDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    /**
     * Drops any pending loading row so that later scrolling can request pages again.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        removeLoadingItem()
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun hideLoadingView() {
        setupToolbarNoScroll(toolBar, mDataManager.getDict("comment_review"), mDataManager)
    }

    /**
     * invalidateOptionsMenu re-runs onCreateOptionsMenu with the updated course, so the pen is
     * hidden once a review has been submitted.
     */
    override fun showCourseReviews(mCourse: Course, mBaseResponseList: BaseResponseList) {
        this.mCourse = mCourse
        invalidateOptionsMenu()
        appendResults(mBaseResponseList)

        // While the bottom bar is still hidden this is the first result, so the list is set up.
        // Later results are page appends and only need the loading row removed.
        if (!getBottomVisible) {
            setBottomVisible(true)
            bindAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    /**
     * Full-screen loading and content states apply only until the first page has been shown.
     */
    override fun hideLoading() {
        if (!getBottomVisible)
            emptyView.showContent()
    }

    override fun showLoading() {
        if (!getBottomVisible)
            emptyView.showLoading()
    }

    override fun showLoadingView() {
        bindCourseBottom(layoutBottom, tvNameBottom, btnBottom, mCourse, mDataManager, this)
    }

    /**
     * Injection must precede attachView, and the extras must be read before any request, because
     * requestReviews uses mCourse and the ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.init(this, lifecycle)
        readIntentExtras()

        if (!getBottomVisible) {
            updateBottomBarVisibility()
            requestReviews()
        } else {
            // If a page load was pending, the current page is requested again by course id.
            if (isLoading) {
                presenter.loadCourseDetail(mCourse.id, page)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_pen, menu)


        // Any null is_review_submit throws here through !!. Once a review is submitted or the
        // course has a transaction, the pen is hidden.
        if (mCourse.is_review_submit!! || mCourse.transaction != null) {
            var i = 0
            val size = menu.size()
            while (i < size) {
                menu.getItem(i).isVisible = false
                i++
            }
        }

        // The pen is also hidden whenever the course is shown inside an onboarding or
        // learning-path context.
        if (onboardId != 0 || learningPathId != 0) {
            var i = 0
            val size = menu.size()
            while (i < size) {
                menu.getItem(i).isVisible = false
                i++
            }
        } else {
            Logger.debug("---")
        }

        // Every icon is tinted with the header text color. mutate() gives the icon its own
        // drawable state, so the filter does not reach other users of the same drawable.
        var i = 0
        val size = menu.size()
        while (i < size) {
            val item = menu.getItem(i)
            val drawable = item.icon
            drawable.mutate()
            drawable.setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
            i++
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Opens an empty dialog with a zero rating, and submission returns through onSubmit.
            R.id.menu_pen ->
                ReviewDialog(this, mDataManager).show("", 0, this)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCancelled() {

    }

    /**
     * 104 tells the caller that the user backed out rather than enrolled.
     */
    override fun onBackPressed() {
        val intent = Intent().also { intent ->
            intent.putExtra("requestCode", 104)
        }
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    fun readIntentExtras() {
        // With no extras this returns early and leaves mCourse uninitialised, so its first use
        // throws.
        val extras = intent.extras ?: return
        mCourse = extras.getParcelable("EXTRAS_COURSE")!!
        onboardId = extras.getInt("EXTRAS_ONBOARD_ID")
        onboardSectionId = extras.getInt("EXTRAS_ONBOARD_SECTION_ID")
        learningPathId = extras.getInt("EXTRAS_LEARNINGPATH_ID")
        learningPathSectionId = extras.getInt("EXTRAS_LEARNINGPATH_SECTION_ID")
        learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE")
    }

    fun updateBottomBarVisibility() {
        presenter.initDataManager()
        presenter.hideLoadingView()
        // There are three outcomes. A blocked enrollment calls showContentView, a clickable one
        // calls showErrorView, and otherwise the bottom bar is hidden. The !! throws if
        // enroll_condition is null.
        if (EnrollmentHelper.isEnrollBlocked(mCourse.enroll_condition!!)) {
            presenter.showContentView()
        } else {
            if (EnrollmentHelper.isEnrollClickable(mCourse.enroll_condition!!)) {
                presenter.showErrorView()
            } else {
                layoutBottom.visibility = View.GONE
            }
        }
    }

    fun requestReviews() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // Nothing is requested while offline. The learning-path request takes no page number.
            if (onboardId == 0 && learningPathId == 0) {
                presenter.loadCourseDetail(mCourse.id, page)
            } else {
                presenter.loadLearningPathCourseDetail(learningPathId, learningPathSectionId, learningPathType, mCourse.id)
            }
        }
    }

    fun appendResults(mBaseResponseList: BaseResponseList) {
        // The raw results go through JSONArray into a JSON string, then Gson turns that into
        // ReviewMessage objects. The review score must be present, or !! throws.
        if (page == 1) reviews.clear()
        this.mBaseResponseList = mBaseResponseList
        val gson = Gson()
        val type = object : TypeToken<ArrayList<ReviewMessage>>() {}.type
        val reviewJson = JSONArray(mBaseResponseList.results).toString()
        val results: ArrayList<ReviewMessage> = gson.fromJson(reviewJson, type)
        reviews.addAll(results)
        mReviewScore = mBaseResponseList.review!!
    }

    fun loadPage(page: Int) {
        this.page = page
        // A null entry stands for the loading row at the end of the list
        reviews += null
        adapter.setDisplayMode(999)
        // Posting delays the notification until after the scroll callback that triggered this
        // load.
        rvItem.post { adapter.notifyItemInserted(reviews.size - 1) }
        // This stores the index one past the placeholder, and removeLoadingItem subtracts 1. With
        // 20 reviews, the null sits at index 20, the size becomes 21 and removeAt(20) runs later.
        loadingItemIndex = reviews.size
        requestReviews()
    }

    /**
     * Both branches clear isLoading and the index, so the scroll callback can page again.
     */
    fun removeLoadingItem() {
        if (loadingItemIndex != -1) {
            // appendResults runs before this in showCourseReviews, and the new items land after
            // the placeholder, so its index is still correct.
            reviews.removeAt(loadingItemIndex - 1)
            adapter.setReviewMessages(reviews)
            adapter.setDisplayMode(999)
            isLoading = false
            loadingItemIndex = -1
        } else {
            isLoading = false
            loadingItemIndex = -1
        }
    }

    fun bindAdapter() {
        adapter.initialize(this, mDataManager, mReviewScore, reviews)
        adapter.setDisplayMode(999)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // This fires when the last item is visible; for example, a total of 21 with last visible
        // index 20 passes the check. It loads only if the response named a next page.
        rvItem.addScrollCallback(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                mBaseResponseList.next?.let { nPage ->
                    loadPage(nPage.toInt())
                    isLoading = true
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A child started with code 999 that reports 101 is forwarded to this activity's caller,
        // which then closes. A missing extra defaults to 999 and is ignored.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            val intent = Intent()
            data?.getIntExtra("requestCode", 999)?.let {
                if (it == 101) {
                    intent.putExtra("requestCode", 101)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded to the file presenter that was given this activity in
        // onCreate.
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
