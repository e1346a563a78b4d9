/*
 * Shows one class session as a list driven by SessionAdapter and SessionPresenter. onCreate reads
 * the class, session id, schedule flag and learning-path type from the intent, obtains the
 * DataManager through the presenter, and loads the session detail when the network is up. The
 * presenter then calls showSessionSurvey to wire the adapter, and the other show callbacks refresh
 * single rows by position. Row clicks come back through the listener interfaces and become
 * presenter calls (QR code, check-in) or launches of the survey form and material screens.
 * MaterialFileListener handles file downloads and permission results.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classes.session2.SessionViewHolder
import app.di.material.DownloadItemListener
import app.material.slots.MaterialSlotAdapter
import app.milevik.adapter.SessionView
import app.session2.SessionAdapter
import app.session2.SessionMvpView
import app.session2.SessionPresenter
import app.survey.ui3.SurveySlotViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import javax.inject.Inject

/**
 * One session of a class: banner with its QR code, live card, conference join, description,
 * surveys and materials (SessionAdapter's seven rows). Opened from a class's curriculum
 * (CurriculumViewHolder) and from its schedule (ScheduleActivity).
 */
class SessionDetailActivity : BaseMvpActivity(), SessionMvpView, SessionView,
    SurveySlotViewHolder.SurveySlotListener, MaterialSlotAdapter.SlotClickListener,
    SessionViewHolder.JoinListener, QrCodeDialog.SaveListener, DownloadItemListener {

    @Inject
    lateinit var presenter: SessionPresenter
    @Inject
    lateinit var adapter: SessionAdapter
    @Inject
    lateinit var presenterFile: MaterialFileListener

    private lateinit var dataManager: DataManager
    private lateinit var classes: Classes
    private lateinit var qrCode: BaseQrCode
    private var sessionId = 0
    private var isFromSchedule = false
    private var learningPathType = 0

    companion object {
        /**
         * The four extra keys must match the ones read in onCreate. The defaults here, false and
         * 0, are the same ones onCreate falls back to when an extra is absent.
         */
        fun start(activity: Activity, classes: Classes, sessionId: Int,
                  isFromSchedule: Boolean = false, learningPathType: Int = 0) {
            val intent = Intent(activity, SessionDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", classes)
            intent.putExtra("EXTRAS_SESSION_ID", sessionId)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_session_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView and presenterFile.init, because the three lateinit
        // properties are set only here.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenterFile.init(this, lifecycle)
        // With no extras at all, classes stays uninitialized and the first read of classes.id
        // throws. A missing EXTRAS_CLASSES fails at once through !!.
        intent.extras?.let {
            classes = it.getParcelable("EXTRAS_CLASSES")!!
            sessionId = it.getInt("EXTRAS_SESSION_ID", 0)
            isFromSchedule = it.getBoolean("EXTRAS_IS_FROM_SCHEDULE", false)
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE", 0)
        }
        // dataManager is lateinit and set only in showSessionData. The toolbar setup on the next
        // line reads it, so refreshSessionData must have delivered it by then, or the read throws.
        presenter.refreshSessionData()
        setupToolbarNoScroll(findViewById(R.id.toolBar), dataManager.getDict("session_detail"), dataManager)
        // Without network the detail is never requested, so the list gets no adapter and shows
        // nothing.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadSessionDetail(classes.id, sessionId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers the back action but still falls through to super, whose result decides
        // whether the item counts as handled.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results reach presenterFile after the base handling.
        presenterFile.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // ----- SessionMvpView

    override fun showSessionData(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    /**
     * The parameter named classes is the Session. this.classes is the Classes from the intent, and
     * setup takes both. !isFromSchedule is true only when the screen was not opened from the
     * schedule. All listeners are set before setup and before the adapter is attached.
     */
    override fun showSessionSurvey(dataManager: DataManager, classes: Session, surveyList: SurveyList) {
        adapter.surveyClickListener = this
        adapter.slotItemClickListener = this
        adapter.qrcodeClickListener = this
        adapter.externalConferanceClickListener = this
        adapter.setup(this, dataManager, this.classes, classes, surveyList, !isFromSchedule, learningPathType)
        findViewById<RecyclerView>(R.id.rvItem).apply {
            layoutManager = LinearLayoutManager(this@SessionDetailActivity)
            adapter = this@SessionDetailActivity.adapter
        }
    }

    /**
     * The QR code is kept so that onSave can use its qr_code value as the Uri given to MediaUtils.
     * Since qrCode is lateinit, a save before any showQrCode would throw.
     */
    override fun showQrCode(qrCode: BaseQrCode) {
        this.qrCode = qrCode
        QrCodeDialog(this, dataManager, qrCode).showDialog(this)
    }

    /**
     * Row positions follow SessionAdapter's layout: 0 is session info, 1 the live card, 5 surveys
     * and 6 materials. If the adapter's row order changes, these numbers must change with it.
     */
    override fun showSurveys() = adapter.notifyItemChanged(5)

    override fun showSessionInfo() = adapter.notifyItemChanged(0)

    override fun showLiveCard() = adapter.notifyItemChanged(1)

    override fun showMaterials() = adapter.notifyItemChanged(6)

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun showProgress() {
        findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
    }

    // ----- SessionView (QR code of the banner)

    override fun onSessionLoaded(session: Session?) {
        // A QR request needs both a non-null session and network. It uses the loaded session's own
        // id, not the sessionId extra.
        if (session != null && NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadQrCode(classes.id, session.id)
        }
    }

    /**
     * The session count and empty-list callbacks of SessionView do nothing on this screen.
     */
    override fun onSessionCount(size: Int) {}

    override fun onSessionsEmpty() {}

    override fun onSave(bitmap: Bitmap) {
        MediaUtils.saveBitmapToDownloads(this, bitmap, Uri.parse(qrCode.qr_code))
    }

    // ----- Conference join

    override fun onJoin() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // Check-in uses the sessionId from the intent, and nothing happens offline.
            presenter.checkIn(classes.id, sessionId)
        }
    }

    // ----- Surveys and materials of the session

    override fun onItemClick(surveySlot: SurveySlot) = onPenClick(surveySlot)

    /**
     * Both a row click and the pen icon open the same form. Only the survey content id, the class
     * id and section_content_id are filled; the other numeric ids are passed as 0.
     */
    override fun onPenClick(surveySlot: SurveySlot) {
        SurveyFormActivity.launchCompact(this, surveySlot.content.id, classes.id, 0,
            surveySlot.section_content_id, 0, 0, 0, "event.event")
    }

    override fun onChildItemClicked(clas: Classes?, course: Course?, onboard: Onboard?, section: Material,
                                    position: Slot, isSubSlot: Boolean?) {
        // Only the clicked Slot (named position) and the intent's classes are used. The Classes,
        // Course, Onboard and Material arguments are ignored.
        SlotHelper.openMaterial(this, classes, position, this)
    }

    override fun fileDownloadedItemClicked(learningPathId: Int, onboardId: Int, classesId: Int, courseId: Int,
                                           unitSlotId: Int, sectionId: Int, adapterPosition: Int) {
        // Mode 2 is set up with the session id as sectionId and the callback's classesId as
        // courseId. The other ids from the callback are not used.
        presenterFile.setup(mode = 2, sectionId = sessionId, courseId = classesId, slotId = unitSlotId)
    }
}
