/*
 * Shows review messages for one learning item in a RecyclerView and lets the user submit a review
 * through ReviewDialog2. When opened with a prepared list, it only displays that list. Otherwise
 * it asks the presenter for reviews, converts the response results into ReviewMessage objects and
 * appends them to reviewMessages. The first page binds the adapter and list, and later pages are
 * requested from the scroll callback using the response's next value. onCreate must let the
 * presenter assign mDataManager and the loading dialog before any binding happens.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setupToolbarHeaderColor
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*
import logging.Logger
import org.json.JSONArray
import app.review.ReviewListAdapter

class NewReviewActivity : BaseMvpActivity(), ReviewListView, ReviewDialog2.ReviewClickListener {

    /**
     * Once the presenter's submit callback runs, the list is emptied and page is reset to 1, so
     * fetchReviews rebuilds the adapter and recycler view instead of appending.
     */
    override fun onEnroll(dialog: Dialog, message: String, pReviewId: Int, getPopup: Boolean) {
        presenter.submitReview(obviLinId, obviLinType, obviLinTypeVideo, message, pReviewId, getPopup) {
            dialog.dismiss()
            reviewMessages.clear()
            page = 1
            fetchReviews()
        }
    }

    lateinit var presenter: ReviewListPresenter
    lateinit var adapter: ReviewListAdapter
    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Assigned only in fetchReviews, so in show-only mode it is never loaded and must not be read.
     */
    private lateinit var mBaseResponseList: BaseResponseList

    /**
     * A value of 1 selects the first-page path in fetchReviews, showLoading and hideLoading.
     */
    private var page = 1
    private var isLoading = false

    override fun showMessageRes(pRes: Int) {
        ServiceResult.onAlertError(this, pRes, mDataManager)
    }

    override fun initDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        setupToolbarHeaderColor(toolBar, mDataManager.getHeaderBackgroundColor())
        setBackgroundRes(rootView, R.color.background)
    }

    override fun showError(error: Throwable) {
        Logger.e(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showEmptyView() {
        setupToolbarHeaderColor(toolBar, mDataManager.getDict("comment_review"), mDataManager)
    }

    override fun showReviewList() {
        // The submit progress methods use this dialog, and they throw if they run first because
        // the field is lateinit.
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    private var obviLinTypeVideo = 0
    private var obviLinId = 0
    private var isEnrolled = false
    var isShowOnlyReview = false
    /**
     * Passed to the adapter in bindAdapter; it may end with a null entry added by loadNextPage.
     */
    private var reviewMessages: ArrayList<ReviewMessage?> = arrayListOf()
    private var obviLinType = ""


    override fun hideSubmitProgress() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showSubmitProgress() {
        mDialogProgressCustom.showDialog()
    }

    private lateinit var mDialogProgressCustom: LoadingDialog

    fun initPresenterState() {
        presenter.showDataManager()
        presenter.showEmptyView()
        presenter.showReviewList()
    }

    fun readArguments() {
        // launchWithResults sets no material id or type, so they stay 0 and empty; launch sets no
        // result list, so the list stays empty and show-only mode stays off.
        intent.extras?.let { bundle ->
            obviLinId = bundle.getInt("ARGS_LEARNING_MATERIAL_ID")
            obviLinType = bundle.getString("ARGS_LEARNING_MATERIAL_TYPE") ?: ""
            obviLinTypeVideo = bundle.getInt("ARGS_LEARNING_MATERIAL_TYPE_VIDEO")
            isEnrolled = bundle.getBoolean("ARGS_IS_ENROLLED")
            reviewMessages = bundle.getParcelableArrayList("ARGS_RESULT_LIST") ?: arrayListOf()
            isShowOnlyReview = bundle.getBoolean("ARGS_IS_SHOW_ONLY_REVIEW")
            setReadAll(bundle.getBoolean("ARGS_IS_READ_ALL"))
        }
    }

    fun setReadAll(boolean: Boolean){
    }

    fun fetchReviews() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadReviews(obviLinId, obviLinType, obviLinTypeVideo) {
                mBaseResponseList = it
                // The results are serialized back to JSON text and parsed with Gson; the TypeToken
                // keeps the generic List type.
                val jsonString = JSONArray(mBaseResponseList.results).toString()
                val results: List<ReviewMessage> = Gson().fromJson(jsonString, object : TypeToken<List<ReviewMessage>>() {}.type)
                reviewMessages.addAll(results)
                if (page == 1) {
                    bindAdapter()
                    setupRecyclerView()
                } else {
                    onNextPageLoaded()
                }
            }
        }
    }

    fun loadNextPage(pNextPage: Int) {
        page = pNextPage
        // A null entry is appended as the last item before the request.
        reviewMessages.add(null)
        // Posted so the adapter is notified after the current scroll callback returns, because
        // RecyclerView can reject change notifications during a scroll or layout pass.
        rvItem.post {
            adapter.notifyItemInserted(reviewMessages.size - 1)
        }
        val position = reviewMessages.size
        fetchReviews()
    }

    fun onNextPageLoaded() {}

    fun bindAdapter() {
        // Passes null review and user review because mBaseResponseList is never loaded in this
        // mode, and reading the lateinit field would throw.
        if (isShowOnlyReview) {
            Logger.d("mReviewMessage2 is ${reviewMessages.size}")
            adapter.setReviewData(this, mDataManager, reviewMessages, null, null, true, isEnrolled, isShowOnlyReview, readOnly = true)
        } else {
            val review = mBaseResponseList.review
            val userReview = mBaseResponseList.user_review
            adapter.setReviewData(this, mDataManager, reviewMessages, review, userReview, true, isEnrolled, isShowOnlyReview, readOnly = true)
        }
        adapter.setDialogClickListener(this)
    }

    override fun showLoading() {
        // Only the first page switches the empty view to its loader, so later pages keep the list
        // on screen.
        if (page == 1) emptyView.showLoading()
    }

    override fun hideLoading() {
        if (page == 1) emptyView.showContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the returned intent carries requestCode 101, that code is passed to this activity's
        // caller and the activity finishes; null data yields null, which never equals 101.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            val intent = Intent()
            if (data?.getIntExtra("requestCode", 999) == 101) {
                intent.putExtra("requestCode", 101)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        // A back exit reports RESULT_OK with requestCode 104, set before super.onBackPressed
        // finishes the activity.
        intent.putExtra("requestCode", 104)
        setResult(Activity.RESULT_OK, intent)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit and never assigned in this class, so injection must run before
        // attachView.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Cleared before readArguments, which may replace it with the passed list.
        reviewMessages.clear()
        readArguments()
        page = 1
        // mDataManager is set only in initDataManager and the loading dialog only in
        // showReviewList, so these presenter calls must come before either branch binds the
        // adapter.
        initPresenterState()
        if (isShowOnlyReview) {
            bindAdapter()
            setupRecyclerView()
        } else {
            fetchReviews()
        }
    }

    companion object {
        /**
         * pReviewId becomes the material id and pReviewType the video type; both helpers start the
         * activity for result with request code 999.
         */
        fun launch(activity: Activity, pReviewId: Int, obviLinType: String, pReviewType: Int, isEnrolled: Boolean, isReadAll: Boolean) {
            val intent = Intent(activity, NewReviewActivity::class.java)
            intent.putExtra("ARGS_LEARNING_MATERIAL_ID", pReviewId)
            intent.putExtra("ARGS_LEARNING_MATERIAL_TYPE", obviLinType)
            intent.putExtra("ARGS_LEARNING_MATERIAL_TYPE_VIDEO", pReviewType)
            intent.putExtra("ARGS_IS_ENROLLED", isEnrolled)
            intent.putExtra("ARGS_IS_READ_ALL", isReadAll)
            activity.startActivityForResult(intent, 999)
        }

        fun launchWithResults(activity: Activity, mResultsList: ArrayList<ReviewMessage>, isReadAll: Boolean) {
            val intent = Intent(activity, NewReviewActivity::class.java)
            intent.putExtra("ARGS_RESULT_LIST", mResultsList)
            intent.putExtra("ARGS_IS_SHOW_ONLY_REVIEW", true)
            intent.putExtra("ARGS_IS_READ_ALL", isReadAll)
            activity.startActivityForResult(intent, 999)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button goes through onBackPressed, so it reports the same 104
            // result.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupRecyclerView() {
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // Paging runs only outside show-only mode, when no request is pending and the last
        // response has a non-null next, whose toInt value becomes the new page.
        rvItem.addScrollCallback(layoutManager) { first, last ->
            if (!isLoading && first <= last + 1 && !isShowOnlyReview) {
                val next = mBaseResponseList.next
                if (next != null) {
                    loadNextPage(next.toInt())
                    isLoading = true
                }
            }
        }
    }
}
