/*
 * Shows the user's notifications in a paged list and opens the matching detail screen when one is
 * tapped. When the view is created, the presenter is attached and called with page 1. Responses
 * arrive through showNotifications, which appends parsed results to a list shared with
 * NotificationAdapter and sets up the RecyclerView on the first page. Scrolling near the end
 * appends a null loading placeholder and requests the next page named by the last response. The
 * placeholder is removed again when the page arrives, an error occurs or the network is missing.
 * The fields page, isLoading and lastAddedIndex together track which request is in flight.
 */
package com.talsazo.hrd.ui.main.menu.notification

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundRes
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
import com.talsazo.hrd.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray
import profile.Refreshable

class NotificationFragment : BaseMvpFragment(), NotificationMvpView,
    NotificationAdapter.OnNotificationClickListener {

    @Inject
    lateinit var presenter: NotificationPresenter

    @Inject
    lateinit var adapter: NotificationAdapter

    /**
     * The same instance goes to the adapter in setupAdapter, so adding or removing here changes
     * the adapter's data directly; null entries are loading placeholders.
     */
    private val notifications = ArrayList<Notification?>()
    /**
     * The page last requested; 1 means the first load, which clears the list and sets up the
     * RecyclerView.
     */
    private var page: Int = 1
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The last response, read by the scroll callback for its next page; addResults sets it before
     * setupRecyclerView installs that callback, so the lateinit is always filled first.
     */
    private lateinit var responseList: BaseResponseList
    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    /**
     * A TypeToken subclass, so Gson keeps the generic type Collection<Notification> at runtime.
     */
    private class NotificationListType : TypeToken<Collection<Notification>>()

    // List size right after the loading placeholder was appended, or -1 when none is pending
    private var lastAddedIndex = -1
    private fun notifyLoadingItemAdded() {
        // This runs posted, after the list already holds the placeholder, so size - 1 points at
        // it.
        adapter.notifyItemInserted(notifications.size - 1)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    fun setupViews() {
        presenter.initDataManager()
        presenter.clearNotifications()
        presenter.showEmptyState()
    }

    fun loadPage() {
        // When offline, no request is made and the pending placeholder is removed in a call posted
        // to the RecyclerView.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.markNotificationRead(page)
        } else {
            requireView().findViewById<RecyclerView>(R.id.rvItem).post { removeLoadingItem() }
        }
    }

    fun loadNextPage(page: Int) {
        this.page = page
        // The null entry becomes a loading row; the insert notification is posted so it runs after
        // the scroll callback that calls this method.
        notifications.add(null)
        requireView().findViewById<RecyclerView>(R.id.rvItem).post { notifyLoadingItemAdded() }
        // Holds the size after the append, so the placeholder is at lastAddedIndex - 1; for
        // example, 20 rows plus the placeholder give 21, with the placeholder at index 20.
        lastAddedIndex = notifications.size
        loadPage()
    }

    fun removeLoadingItem() {
        // No placeholder is pending (first page, or already removed), so only the flags are reset.
        if (lastAddedIndex == -1) {
            isLoading = false
            lastAddedIndex = -1
        } else {
            // By now the page's results have been appended after the placeholder, so its index has
            // not moved: with 20 old rows, the placeholder at 20 and 20 new rows (size 41),
            // removeAt(20) drops just the placeholder.
            notifications.removeAt(lastAddedIndex - 1)
            adapter.setNotificationList(notifications)
            isLoading = false
            lastAddedIndex = -1
        }
    }

    fun setupAdapter() {
        adapter.init(hostActivity, dataManager, notifications)
        adapter.setClickListener(this)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        var divider = DividerItemDecoration(hostActivity, layoutManager.orientation)
        requireView().findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvItem).addItemDecoration(divider)
        requireView().findViewById<RecyclerView>(R.id.rvItem).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rvItem)
            .addScrollCallback(layoutManager) { visibleItemCount, totalItemCount ->
                if (!isLoading) {
                    var nextPage = responseList.next
                    // Asks for more only when both scroll values are non-zero and valid and the
                    // last response named a next page; a null next means no further page.
                    if (visibleItemCount <= totalItemCount + 1 && visibleItemCount != 0 && totalItemCount != RecyclerView.NO_POSITION && nextPage != null) {
                        loadNextPage(nextPage.toInt())
                        // Set after loadNextPage returns; it stays true until removeLoadingItem
                        // resets it.
                        isLoading = true
                    }
                }
            }
    }

    fun addResults(mBaseResponseList: BaseResponseList) {
        responseList = mBaseResponseList
        // Page 1 replaces the list, so a reload does not duplicate rows.
        if (page == 1) {
            notifications.clear()
        }

        // The results are turned into JSON text through JSONArray and parsed back by Gson into
        // Notification objects, which are appended at the end.
        this.notifications.addAll(
            Gson().fromJson(
                JSONArray(mBaseResponseList.results).toString(),
                NotificationListType().type
            )
        )
    }

    override fun showNotifications(mBaseResponseList: BaseResponseList) {
        addResults(mBaseResponseList)

        // The first page installs the adapter and RecyclerView; later pages only drop the
        // placeholder, which also redraws the list.
        if (page == 1) {
            setupAdapter()
            setupRecyclerView()
        } else {
            removeLoadingItem()
        }
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        requireView().findViewById<View>(R.id.toolBar).setBackgroundColor(dataManager.headerBackgroundColor)
        requireView().findViewById<View>(R.id.rvItem).setBackgroundRes(R.color.white)

    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast("${error.message.toString()}")
        // Ends the failed page request so that scrolling can ask again.
        removeLoadingItem()
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun clearNotifications() {
        // Sets the toolbar title to the dataManager dictionary text for "notification", so
        // dataManager must already be set.
        setupToolbar(
            requireView().findViewById<Toolbar>(R.id.toolBar),
            dataManager.getDict("notification"),
            dataManager
        )
    }

    override fun showEmptyState() {
        // Delegates to the host's Refreshable, taken in onAttach.
        mainListener.refresh()
    }

    override fun showLoading() {
        // Only the first load uses the full-screen loading view; later pages show the placeholder
        // row instead.
        if (page == 1) {
            view?.findViewById<EmptyView>(R.id.empty_view)?.showLoading()
        }
    }

    override fun hideLoading() {
        if (page == 1) {
            view?.findViewById<EmptyView>(R.id.empty_view)?.showContent()
        }
    }

    override fun onNotificationClick(notification: Notification) {
        val notificationIds = ArrayList<String>().apply { add("${notification.id}") }
        // The tapped notification is marked read through the presenter before navigating.
        presenter.markNotificationsRead(notificationIds)

        // Each content code opens its own screen with the content id; any code not listed here
        // opens nothing.
        when (notification.code) {
            "content_request.contentrequest" -> ApprovalResultActivity.start(
                hostActivity, notification.content.id, 0
            )

            "live.live" -> LiveDetailActivity.start(
                hostActivity, notification.content.id
            )

            "material.article" -> ObviLinArticleDetailActivity.start(
                hostActivity, notification.content.id
            )

            "material.pdf" -> ObviLinDetailActivity.startWithoutVideo(
                hostActivity, notification.content.id, notification.code
            )

            "audio.audio" -> ObviLinDetailActivity.startWithoutVideo(
                hostActivity, notification.content.id, notification.code
            )

            "video.video" -> ObviLinDetailActivity.startWithoutVideo(
                hostActivity, notification.content.id, notification.code
            )

            "course.course" -> CourseDetailActivity.start(
                hostActivity, notification.content.id
            )

            "event.event" -> ClassesDetailActivity.startWithContentType(
                hostActivity, notification.content.id
            )

            "onboard.onboard" -> OnboardActivity.start(
                hostActivity, notification.content.id
            )

            "public_learning.solvofen" -> SolvoFenActivity.start(
                hostActivity, notification.content.id
            )

            "survey.survey" -> SurveyDetailActivity.startWithSurveyId(
                hostActivity, notification.content.id, "survey.survey"
            )

            "exam.exam" -> ExamDetailActivity.start(
                hostActivity, notification.content.id, "exam.exam"
            )

            "news_update.newsupdate" -> NewsUpdateDetailActivity.start(
                hostActivity, notification.content.id
            )

            "learning_path.learningpath" -> LearningPathScheduleDetailActivity.start(
                hostActivity, notification.content.id, 0
            )

            "activity.activity" -> ActivityDetailActivity.start(
                hostActivity, notification.content.id
            )
        }
    }

    private lateinit var dataManager: DataManager
    private lateinit var mainListener: Refreshable

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement Refreshable, or this cast throws ClassCastException.
        mainListener = context as Refreshable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before onViewCreated, which uses presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupViews()
        // page keeps its value across view recreation, so a recreated view whose page is above 1
        // makes no request here.
        if (page == 1) loadPage()
    }

    companion object {
        fun newInstance(): NotificationFragment {
            // No arguments are needed, so the bundle stays empty.
            val args = Bundle()
            val fragment = NotificationFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
