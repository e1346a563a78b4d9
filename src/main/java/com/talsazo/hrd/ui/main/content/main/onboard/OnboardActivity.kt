/*
 * Shows one onboard, taken by id from the intent, as a list built by OnboardAdapter. onCreate
 * attaches the presenter, has it hand over the DataManager, sets the dictionary title through
 * showContent, and starts loadOnboard. showOnboard then fills the adapter and shows the messenger
 * button only when the onboard allows it. A slot click is refused with a toast while its
 * dependencies are unmet; otherwise it opens the course, activity or exam detail with the onboard
 * and section ids. The messenger button asks the presenter for the room, and showMessenger opens
 * the chat.
 */
package com.talsazo.hrd.ui.main.content.main.onboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.inject.onboard.OnboardAdapter
import app.inject.onboard.OnboardPresenter
import app.inject.onboard.OnboardView
import app.material.slots.MaterialSlotAdapter
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.SlotHelper
import javax.inject.Inject

/**
 * Onboarding detail (missing from the first commit; written from OnboardActivityInjector, OnboardPresenter,
 * OnboardAdapter and its callers, which pass the onboard id): loads the onboard with its certificate and
 * criteria, lists its header, progress, sections and footers, and opens a section's course, activity or
 * exam in the onboard context.
 */
class OnboardActivity : BaseMvpActivity(), OnboardView, MaterialSlotAdapter.SlotClickListener {

    companion object {
        /**
         * This one key is used both by start and by onCreate.
         */
        const val EXTRAS_ONBOARD_ID = "EXTRAS_ONBOARD_ID"

        fun start(activity: Activity, onboardId: Int) {
            activity.startActivity(Intent(activity, OnboardActivity::class.java).putExtra(EXTRAS_ONBOARD_ID, onboardId))
        }

        /**
         * launch is an alias of start and puts the same extra.
         */
        fun launch(activity: Activity, onboardId: Int) = start(activity, onboardId)
    }

    @Inject
    lateinit var presenter: OnboardPresenter

    @Inject
    lateinit var adapter: OnboardAdapter

    private lateinit var dataManager: DataManager
    private var onboardId = 0
    private var onboard: Onboard? = null

    override fun getLayoutResId(): Int = R.layout.activity_onboard

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        // syncDataManager must run before showContent, whose toolbar reads the lateinit
        // dataManager set in setDataManager.
        presenter.syncDataManager()
        // A missing extra gives id 0, which is still passed to loadOnboard and to the messenger
        // request.
        onboardId = intent.getIntExtra(EXTRAS_ONBOARD_ID, 0)
        presenter.showContent()
        findViewById<RecyclerView>(R.id.rvOnboard).layoutManager = LinearLayoutManager(this)
        // The click reads onboardId when pressed, so it uses the intent value set above.
        findViewById<View>(R.id.btnMessenger).setOnClickListener { presenter.loadMessenger(onboardId) }
        presenter.loadOnboard(onboardId)
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun showContent() {
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), dataManager.getDict("onboard"), dataManager)
    }

    override fun showOnboard(onboard: Onboard, obsaren: Obsaren?, criteria: Criteria?) {
        this.onboard = onboard
        // The onboard's name replaces the dictionary title set by showContent. A null name gives
        // an empty title.
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), onboard.name ?: "", dataManager)
        findViewById<View>(R.id.btnMessenger).visibility = if (onboard.is_messenger) View.VISIBLE else View.GONE
        adapter.setData(this, dataManager, onboard, obsaren, criteria)
        // The click listener is set after setData and before the adapter is attached to the list.
        adapter.setSlotItemClickListener(this)
        findViewById<RecyclerView>(R.id.rvOnboard).adapter = adapter
    }

    override fun onChildItemClicked(clas: Classes?, course: Course?, onboard: Onboard?, section: Material, position: Slot, isSubSlot: Boolean?) {
        // Any non-empty text from buildDependencyNames is shown as a toast, and the slot is not
        // opened.
        val dependencies = SlotHelper.buildDependencyNames(position, "onboard.onboard")
        if (dependencies != "") {
            showToast(dependencies)
            return
        }
        // A slot without content returns quietly. Content types other than the three below do
        // nothing.
        val contentId = position.content?.id ?: return
        when (position.content.content_type?.code) {
            "course.course" -> CourseDetailActivity.startWithSchedule(this, contentId, onboardId, section.id)
            "activity.activity" -> ActivityDetailActivity.LAUNCHER.launchWithSchedule(
                this, contentId, onboardId = onboardId, onboardSectionId = section.id, learning_path_type = 0
            )
            "exam.exam" -> ExamDetailActivity.launchFromSchedule(
                this, onboardId, section.id, examId = contentId, contentType = "onboard.onboard"
            )
        }
    }

    override fun showMessenger(messenger: Messenger) {
        // The room id and name are both forced with !!, so a messenger without a room, id or name
        // throws here.
        MessageChatActivity.start(this, messenger.room?.id!!, messenger.room.name!!, true)
    }

    /**
     * The button stays disabled while the room loads, which blocks repeated taps until
     * hideMessengerLoading runs.
     */
    override fun showMessengerLoading() {
        findViewById<View>(R.id.btnMessenger).isEnabled = false
    }

    override fun hideMessengerLoading() {
        findViewById<View>(R.id.btnMessenger).isEnabled = true
    }

    // An onboard has no enrolment step on this screen; nothing in the project asks for this dialog.
    override fun showEnrollDialog() {
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).visibility = View.GONE
    }

    override fun showMessageRes(messageResId: Int) {
        // Server errors are shown through ServiceResult, which also receives the DataManager.
        ServiceResult.onAlertError(this, messageResId, dataManager)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled here and reported as consumed. Other items go to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // The presenter detaches before super.onDestroy runs.
        presenter.detachView()
        super.onDestroy()
    }
}
