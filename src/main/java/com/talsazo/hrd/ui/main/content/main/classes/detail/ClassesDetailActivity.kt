/*
 * Shows the detail screen for one class: launch extras give the ids and content type,
 * refreshContent asks the presenter for the matching detail, and the presenter answers through
 * view callbacks that show an open-class or past-class fragment, redirect to another screen, or
 * report errors. Enrollment and cancellation go through ConfirmDialog, whose mode comes back in
 * onConfirmed. The branch there, on contentType and then on eventProgramId, picks the enroll call,
 * and onActivityResult repeats that same branch. The QR flow has several steps: a session callback
 * loads a code, showQrCode shows it, onSave stores the bitmap, and saveQrCode writes it once
 * storage permission is granted. The callbacks must set dataManager, classes and progressDialog
 * before any method that reads them runs.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail

import app.classdetail.ClassDetailFragment
import app.classdetail2.ClassDetailFragment as PastClassDetailFragment
import app.classes2.Callback
import app.classes2.ClassesPresenter
import app.classes2.HomeView
import app.callback3.IndexListener
import app.milevik.adapter.SessionView
import app.ui.helpers.setBackgroundColor
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.SlotHelper
import com.google.android.material.appbar.AppBarLayout
import com.santalu.emptyview.EmptyView
import logging.Logger

class ClassesDetailActivity : BaseMvpActivity(), HomeView, ClassDetailFragment.EnrollListener, ConfirmDialog.ConfirmListener,
    Callback, SessionView, QrCodeDialog.SaveListener, IndexListener {
    companion object {
        /**
         * Puts every argument into the intent as an extra and starts the screen with request code
         * 999, which is the code onActivityResult checks. Defaults of 0 mean "none". For example,
         * eventProgramId 0 with a learning-path contentType sends refreshContent down the
         * section-event branch.
         */
        fun start(activity: Activity, classesId: Int, contentId: Int = 0, contentSectionId: Int = 0,
                  eventProgramId: Int = 0, learningPathType: Int = 0, contentType: String = "event.event",
                  isFromSchedule: Boolean = false, schedulePathList: ArrayList<SchedulePath> = ArrayList()) {
            val intent = Intent(activity, ClassesDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_CONTENT_ID", contentId)
            intent.putExtra("EXTRAS_CONTENT_SECTION_ID", contentSectionId)
            intent.putExtra("EXTRAS_EVENT_PROGRAM_ID", eventProgramId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            intent.putExtra("EXTRAS_IS_FROM_SCHEDULE", isFromSchedule)
            intent.putExtra("EXTRAS_SCHEDULE_PATH_LIST", schedulePathList)
            intent.putExtra("EXTRAS_LEARNINGPATH_TYPE", learningPathType)
            activity.startActivityForResult(intent, 999)
        }

        /**
         * Sets only the class id and content type, so the other ids keep their 0 defaults when
         * readIntentExtras reads them.
         */
        fun startWithContentType(activity: Activity, classesId: Int, contentType: String = "event.event") {
            val intent = Intent(activity, ClassesDetailActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            intent.putExtra("EXTRAS_CONTENT_TYPE", contentType)
            activity.startActivityForResult(intent, 999)
        }
    }

    private lateinit var dataManager: DataManager
    private lateinit var progressDialog: LoadingDialog
    /**
     * Set only in showOpenClasses or showPastClasses. Enrolling, cancelling or reading it earlier
     * throws because it is still uninitialised.
     */
    private lateinit var classes: Classes
    private lateinit var qrCode: BaseQrCode
    /**
     * Set in onSave and read later in saveQrCode, possibly after a permission round-trip.
     */
    private lateinit var qrCodeBitmap: Bitmap
    lateinit var presenter: ClassesPresenter
    private var classesId = 0
    private var contentId = 0
    private var contentSectionId = 0
    private var eventProgramId = 0
    private var learningPathType = 0
    /**
     * Stays false until a class detail arrives, so the inbox menu starts hidden.
     */
    private var canMessage = false
    private var isFromSchedule = false
    /**
     * Decides the branches in refreshContent, onConfirmed and onActivityResult. If it matches
     * neither "event.event" nor "learning_path.learningpath", those methods load or enroll
     * nothing.
     */
    private var contentType = ""
    private var schedulePathList: ArrayList<SchedulePath> = ArrayList()

    override fun getLayoutId(): Int = R.layout.view_framelayout_toolbar_bottom_click

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window.requestFeature must run before the content view is set, so both window calls come
        // before super.onCreate. The translucent status bar is why setupClassDetailToolbar pads
        // the toolbar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is a lateinit that injection
        // fills in. readIntentExtras must run before refreshContent, which branches on the ids and
        // type it reads.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        loadData()
        refreshContent()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_inbox, menu)
        // Hides every item, not only the inbox item, whenever messaging is not allowed.
        // invalidateOptionsMenu reruns this method after canMessage changes.
        if (!canMessage) {
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = false
            }
        }

        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            val drawable = item.icon
            // mutate gives this item its own drawable state, so the colour filter is not shared
            // with other users of the same icon. This needs dataManager, which showUserData sets.
            drawable.mutate()
            drawable.setColorFilter(Color.parseColor(dataManager.getHeaderTextColor()), PorterDuff.Mode.SRC_ATOP)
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
            R.id.menu_inbox -> presenter.loadMessengerRoom(classesId)
        }
        // Still passes every item to the superclass, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            // The child screen puts its own code in the "requestCode" extra. A missing extra gives
            // 999, which falls to the else branch. A null intent gives null, which also reloads
            // the content.
            val requestCode = data?.getIntExtra("requestCode", 999)
            when {
                // Code 101 re-runs the enroll choice from onConfirmed without showing the dialog.
                // For example, a learning path with eventProgramId 7 calls enrollProgramEvent. All
                // four branches hide loadingLayout first.
                requestCode == 101 -> {
                    findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
                    if (NetworkUtil.isNetworkAvailable(this, true)) {
                        when (contentType) {
                            "event.event" -> presenter.enrollClasses(classes)
                            "learning_path.learningpath" -> {
                                when {
                                    eventProgramId != 0 -> presenter.enrollProgramEvent(classes, contentId, contentSectionId, eventProgramId, learningPathType)
                                    else -> presenter.enrollSectionEvent(classes, contentId, contentSectionId, learningPathType)
                                }
                            }
                        }
                    }
                }
                requestCode == 100 -> {
                    findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
                    presenter.showClassesInfo(classes)
                }
                requestCode == 102 -> {
                    findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
                    presenter.showEnrolledClasses(classes)
                }
                else -> {
                    findViewById<LinearLayout>(R.id.loadingLayout).visibility = View.GONE
                    refreshContent()
                }
            }
        }
    }

    override fun onSessionLoaded(mSession: Session?) {
        if (mSession != null && NetworkUtil.isNetworkAvailable(this, true)) {
            // The three session callbacks each load a QR code at a different scope: this one for
            // one session, onSessionCount with a count, and onSessionsEmpty for the whole class.
            presenter.loadQrCodeSession(classesId, mSession.id)
        }
    }

    override fun onSessionCount(count: Int) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadQrCodeSchedule(classesId, count)
        }
    }

    override fun onSessionsEmpty() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadQrCode(classesId)
        }
    }

    override fun onItemChanged(position: Int) {
        // The position is offset by two against schedulePathList, so position 2 opens entry 0.
        // slot!! throws if that entry has no slot. The screen then finishes because the slot is
        // opened in its place.
        SlotHelper.openLearningPathSlot(this, dataManager, schedulePathList[position - 2].slot!!, schedulePathList[position - 2].materialId,
                contentId, learningPathType, schedulePathList)
        finish()
    }

    override fun onItemRemoved(position: Int) {
        // Unlike onItemChanged, the position is used as the list index directly.
        SlotHelper.openLearningPathSlot(this, dataManager, schedulePathList[position].slot!!, schedulePathList[position].materialId,
                contentId, learningPathType, schedulePathList)
        finish()
    }

    override fun onSave(bitmap: Bitmap) {
        // The bitmap is kept so saveQrCode can use it after the asynchronous permission result.
        qrCodeBitmap = bitmap
        if (!PermissionHelper.isPermissionPending(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 11 is the one onRequestPermissionsResult checks. Below API 23 no
                // request is made here, so this branch saves nothing.
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 11)
            }
        } else {
            saveQrCode()
        }
    }

    override fun onCancelled() {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            11 -> {
                // Only the first result, the read permission, is checked before saving.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveQrCode()
                }
            }
        }
    }

    fun loadData() {
        presenter.showDataManagerState()
        presenter.showEmptyState()
        presenter.showRetry()
    }

    fun readIntentExtras() {
        if (intent.extras != null) {
            val extras = intent.extras
            classesId = extras!!.getInt("EXTRAS_CLASSES_ID", 0)
            if(classesId == 0) {
                // Falls back to a string extra named "content_id" when the int extra is missing or
                // 0. A non-numeric string makes toInt throw NumberFormatException, and a missing
                // one leaves the id at 0.
                classesId = extras.getString("content_id")?.toInt() ?: 0
            }
            contentId = extras.getInt("EXTRAS_CONTENT_ID", 0)
            contentSectionId = extras.getInt("EXTRAS_CONTENT_SECTION_ID", 0)
            contentType = extras.getString("EXTRAS_CONTENT_TYPE", "")
            isFromSchedule = extras.getBoolean("EXTRAS_IS_FROM_SCHEDULE", false)
            // A missing list becomes an empty list, so later calls to size or to iteration do not
            // fail on null.
            schedulePathList = extras.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: ArrayList()
            eventProgramId = extras.getInt("EXTRAS_EVENT_PROGRAM_ID", 0)
            learningPathType = extras.getInt("EXTRAS_LEARNINGPATH_TYPE", 0)
        }
    }

    /**
     * Does nothing when there is no network or contentType is unknown. The learning-path branch
     * depends on eventProgramId being non-zero, just like the enroll calls.
     */
    fun refreshContent() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            when (contentType) {
                "event.event" -> presenter.loadClassDetail(classesId, false)
                "learning_path.learningpath" -> {
                    when {
                        eventProgramId != 0 -> presenter.loadProgramEventDetail(classesId, contentId, contentSectionId, eventProgramId, learningPathType, false)
                        else -> presenter.loadSectionEventDetail(classesId, contentId, contentSectionId, learningPathType, false)
                    }
                }
            }
        }
    }

    override fun showUserData(mDataManager: DataManager) {
        // Every later use of dataManager, such as the menu tint, the dialogs and the toolbar
        // header, depends on this assignment.
        dataManager = mDataManager
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        toolbar.setBackgroundColor(mDataManager.getHeaderBackgroundColor())
    }

    override fun showUpcomingClasses(mClasses: Classes) {
        // The enroll-session screen is started after finish(). Calling finish only marks this
        // activity to close, so the new screen still starts from it.
        finish()
        EnrollSessionActivity.start(this, mClasses.id, mClasses.name ?: "", false)
    }

    override fun showOpenClasses(mClasses: Classes) {
        classes = mClasses
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace removes whichever detail fragment was there before, so a reload can switch
        // between the open and past layouts.
        transaction.replace(R.id.frameLayout, ClassDetailFragment.newInstance(mClasses.id, contentId, contentSectionId,
                eventProgramId, learningPathType, contentType, isFromSchedule, schedulePathList))
        transaction.commit()
        // Messaging is allowed only if both checks pass. The menu is then rebuilt to show or hide
        // the inbox.
        canMessage = EnrollmentHelper.isPendingOrCancelled(mClasses.transaction) && mClasses.is_messenger
        invalidateOptionsMenu()
    }

    override fun showPastClasses(mClasses: Classes) {
        classes = mClasses
        findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, true)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Same flow as showOpenClasses, but it uses the past-class fragment with the same
        // arguments.
        transaction.replace(R.id.frameLayout, PastClassDetailFragment.newInstance(mClasses.id, contentId, contentSectionId,
                eventProgramId, learningPathType, contentType, isFromSchedule, schedulePathList))
        transaction.commit()
        canMessage = EnrollmentHelper.isPendingOrCancelled(mClasses.transaction) && mClasses.is_messenger
        invalidateOptionsMenu()
    }

    override fun showProgress(contentId: Int, contentSectionId: Int) {
        // Closes the other content screens and this one before opening the enroll form. The
        // content type is fixed to "event.event" whatever contentType holds, and learningPathType
        // comes from the field rather than a parameter.
        DisplayHelper(this).closeContentActivities()
        finish()
        EnrollFormActivity.start(this, contentId, contentSectionId, learningPathType, "event.event")
    }

    override fun showQrCode(mQrCode: BaseQrCode) {
        // Stored so saveQrCode can later read its qr_code string.
        qrCode = mQrCode
        val qrCodeDialog = QrCodeDialog(this, dataManager, mQrCode)
        qrCodeDialog.showDialog(this)
    }

    override fun showMessenger(mMessenger: Messenger) {
        // The room and its name are forced non-null, so a messenger without them throws.
        MessageChatActivity.start(this, mMessenger.room?.id!!, mMessenger.room!!.name!!, true)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun showError(error: Throwable) {
        // The same message is logged, shown as a toast, and then passed to ServiceResult for its
        // own handling.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun onEnroll(index: Int) {
        // The dialog's mode comes back as requestCode in onConfirmed. This needs both classes and
        // dataManager to be set.
        ConfirmDialog(this, dataManager, classes.name ?: "").show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    override fun showLoading() {
        findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    override fun setupClassDetailToolbar() {
        // Places the toolbar below the translucent status bar.
        val toolbar = findViewById<Toolbar>(R.id.toolBar)
        setupToolbarHeaderColor(toolbar, dataManager.getDict("class_detail"), dataManager)
        // The height grows by the same status-bar amount as the top padding, so the toolbar's
        // content area keeps its original height. Running this twice would add the amount twice.
        toolbar.setPadding(0, DimensionUtils.getStatusBarHeight(this), 0, 0)
        toolbar.layoutParams.height = toolbar.layoutParams.height + DimensionUtils.getStatusBarHeight(this)
    }

    override fun createClassProgressDialog() {
        progressDialog = LoadingDialog(this)
    }

    override fun clearList() {
        // Uses the dialog built in createClassProgressDialog, so that method must be called first.
        progressDialog.showDialog()
    }

    override fun showEmptyState() {
        progressDialog.hideDialog()
    }

    override fun onRefresh() {
        // Opens the cancel confirmation, and a confirmed result leads to cancelClasses in
        // onConfirmed.
        ConfirmDialog(this, dataManager, classes.name ?: "").show(ConfirmDialog.MODE_CONFIRM_CANCEL_COURSE, this)
    }

    /**
     * Dialog.
     */
    override fun onConfirmed(requestCode: Int) {
        // Modes other than enroll and cancel are ignored. Both handled modes do nothing when there
        // is no network.
        when (requestCode) {
            ConfirmDialog.MODE_CONFIRM_ENROLL -> if (NetworkUtil.isNetworkAvailable(this, true)) {
                when {
                    contentType == "event.event" -> presenter.enrollClasses(classes)
                    contentType == "learning_path.learningpath" -> when {
                        eventProgramId != 0 -> presenter.enrollProgramEvent(classes, contentId, contentSectionId, eventProgramId, learningPathType)
                        else -> presenter.enrollSectionEvent(classes, contentId, contentSectionId, learningPathType)
                    }
                }
            }
            ConfirmDialog.MODE_CONFIRM_CANCEL_COURSE -> if (NetworkUtil.isNetworkAvailable(this, true)) presenter.cancelClasses(classes)
        }
    }

    /**
     * Media utils.
     */
    private fun saveQrCode() {
        // Needs both qrCode from showQrCode and qrCodeBitmap from onSave. The qr_code string is
        // parsed into a Uri and passed with the bitmap to MediaUtils.
        val uri = Uri.parse(qrCode.qr_code)
        MediaUtils.saveBitmapToDownloads(this, qrCodeBitmap, uri)
    }
}
