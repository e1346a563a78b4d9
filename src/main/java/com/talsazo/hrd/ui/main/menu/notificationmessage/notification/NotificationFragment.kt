/*
 * Shows the user's notifications as a paged list and opens the matching detail screen when one is
 * tapped. onViewCreated attaches the presenter, resets state through initData and requests page 1;
 * results arrive in showNotifications, where addResults parses them with Gson and appends them to
 * notifications. Page 1 builds the adapter and RecyclerView; after that, the scroll callback asks
 * for the page named by the last response's next field. Each follow-up request first appends a
 * null placeholder row, and removePendingItem removes it again on success or error. The inherited
 * isLoading flag, page and pendingRemovePosition together keep one page request in flight at a
 * time.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.notification

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.notification.Notification
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.ui.main.menu.notification.NotificationAdapter
import com.talsazo.hrd.ui.main.menu.notification.NotificationMvpView
import com.talsazo.hrd.ui.main.menu.notification.NotificationPresenter
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.addScrollCallback
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger
import org.json.JSONArray
import profile.Refreshable

class NotificationFragment : BaseMvpFragment(), NotificationMvpView, NotificationAdapter.OnNotificationClickListener {

    @Inject
    lateinit var presenter: NotificationPresenter

    @Inject
    lateinit var adapter: NotificationAdapter
    /**
     * Taken from the host in onAttach; the cast throws ClassCastException if the host activity
     * does not implement Refreshable.
     */
    private lateinit var mainListener: Refreshable
    private lateinit var mDataManager: DataManager
    /**
     * Holds the latest page response; the scroll callback reads its next field to choose the
     * following page.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Entries are nullable because a null at the end stands for the loading row while a follow-up
     * page is fetched.
     */
    private var notifications: ArrayList<Notification?> = ArrayList()
    /**
     * The page most recently requested; 1 means a first load, which clears the list, builds the
     * adapter and uses empty_view for progress.
     */
    private var page: Int = 1

    /**
     * -1 means no placeholder is pending; otherwise it is the list size just after the placeholder
     * was added, one past its index. With 20 items the placeholder sits at index 20, this becomes
     * 21, and removePendingItem removes index 20.
     */
    private var pendingRemovePosition = -1

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview

    companion object {
        fun newInstance(): NotificationFragment {
            val fragment = NotificationFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, mDataManager)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainListener = context as Refreshable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated touches the presenter.
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here and detached in onDestroyView, so the presenter follows the view
        // lifecycle, not the fragment's.
        presenter.attachView(this)
        initData()
        // When the view is recreated after paging, page is above 1 and no request is made here.
        if (page == 1) {
            loadNotifications()
        }
    }

    override fun onNotificationClick(mNotification: Notification) {
        // Only the tapped notification is marked read, wrapped in a one-item list of its id as
        // text.
        val notificationIds = ArrayList<String>()
        notificationIds.add(mNotification.id.toString())
        presenter.markNotificationsRead(notificationIds)
        // Codes not listed below only mark the notification read and open nothing; exam, survey
        // and the media codes also hand their code to the target screen.
        when (mNotification.code) {
            "news_update.newsupdate" -> NewsUpdateDetailActivity.start(hostActivity, mNotification.content.id)
            "course.course" -> CourseDetailActivity.start(hostActivity, mNotification.content.id)
            "event.event" -> ClassesDetailActivity.startWithContentType(hostActivity, mNotification.content.id)
            "activity.activity" -> ActivityDetailActivity.start(hostActivity, mNotification.content.id)
            "live.live" -> LiveDetailActivity.start(hostActivity, mNotification.content.id)
            "public_learning.solvofen" -> SolvoFenActivity.start(hostActivity, mNotification.content.id)
            "exam.exam" -> ExamDetailActivity.start(hostActivity, mNotification.content.id, "exam.exam")
            "survey.survey" -> SurveyDetailActivity.startWithSurveyId(hostActivity, mNotification.content.id, "survey.survey")
            "material.pdf", "audio.audio", "video.video" -> ObviLinDetailActivity.startWithoutVideo(hostActivity, mNotification.content.id, mNotification.code)
            "material.article" -> ObviLinArticleDetailActivity.start(hostActivity, mNotification.content.id)
            "onboard.onboard" -> OnboardActivity.start(hostActivity, mNotification.content.id)
            "content_request.contentrequest" -> ApprovalResultActivity.start(hostActivity, mNotification.content.id, 0)
            "learning_path.learningpath" -> LearningPathScheduleDetailActivity.start(hostActivity, mNotification.content.id, 0)
        }
    }

    fun initData() {
        presenter.initDataManager()
        presenter.clearNotifications()
        presenter.showEmptyState()
    }

    fun loadNotifications() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true))
            // The current page goes to the presenter; the outcome is handled in showNotifications
            // or showError, both of which check page.
            presenter.markNotificationRead(page)
    }

    fun loadNextPage(page: Int) {
        if (!NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // Clears the flag set by the scroll callback so a later scroll can try again.
            isLoading = false
            return
        }
        // Stored before the request so the callbacks treat the response as a follow-up page rather
        // than a reload.
        this.page = page
        // Placeholder item, removed again in removePendingItem
        notifications.add(null)
        // Posting defers the adapter notification until after the running scroll callback, where
        // RecyclerView does not allow adapter changes.
        rvItem.post { adapter.notifyItemInserted(notifications.size - 1) }
        pendingRemovePosition = notifications.size
        loadNotifications()
    }

    fun removePendingItem() {
        if (pendingRemovePosition == -1) {
            isLoading = false
            pendingRemovePosition = -1
        } else {
            // The new page was appended after the placeholder, so its index is still
            // pendingRemovePosition - 1; the adapter then receives the whole list again.
            notifications.removeAt(pendingRemovePosition - 1)
            adapter.setNotificationList(notifications)
            isLoading = false
            pendingRemovePosition = -1
        }
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.addItemDecoration(DividerItemDecoration(hostActivity,
                DividerItemDecoration.VERTICAL))
        rvItem.adapter = adapter
        rvItem.addScrollCallback(layoutManager) { firstItemPos, lastItemPos ->
            if (!isLoading && (firstItemPos <= lastItemPos + 1) && firstItemPos != 0 && lastItemPos != RecyclerView.NO_POSITION) {
                mBaseResponseList.next?.let {
                    // Set before the call so further scroll events cannot start a second request
                    // for the same page.
                    isLoading = true
                    loadNextPage(it.toInt())
                }
            }
        }
    }

    fun setupAdapter() {
        adapter.init(hostActivity, mDataManager, notifications)
        adapter.setClickListener(this)
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        // An error also removes a pending placeholder and clears isLoading, so paging can be
        // retried by scrolling.
        removePendingItem()
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showEmptyState() {
        // An empty state only asks the host activity to refresh.
        mainListener.refresh()
    }

    override fun showNotifications(mBaseResponseList: BaseResponseList) {
        addResults(mBaseResponseList)
        // Only the first page builds the adapter and RecyclerView; later pages are already
        // appended by addResults and just drop the placeholder.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removePendingItem()
        }
    }

    override fun showLoading() {
        if (page == 1)
            // Later pages show the placeholder row instead of the full-screen loader, so
            // empty_view reacts only on page 1.
            empty_view?.showLoading()
    }

    override fun hideLoading() {
        if (page == 1)
            empty_view?.showContent()
    }

    /**
     * Left empty; initData still calls the presenter's clearNotifications, but nothing happens in
     * this view.
     */
    override fun clearNotifications() {}

    fun addResults(mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        // A first-page load replaces the list, while later pages append after the current items.
        if (page == 1) notifications.clear()

        val gson = Gson()
        val type = NotificationListType().type
        // The raw results are turned back into a JSON array string so Gson can map each entry to a
        // Notification.
        val jsonString = JSONArray(mBaseResponseList.results).toString()
        val items: Collection<Notification> = gson.fromJson(jsonString, type)
        notifications.addAll(items)
    }

    /**
     * Subclassing TypeToken keeps the generic element type at runtime, which Gson needs to build
     * Notification objects rather than maps.
     */
    class NotificationListType : TypeToken<Collection<Notification>>()
}
