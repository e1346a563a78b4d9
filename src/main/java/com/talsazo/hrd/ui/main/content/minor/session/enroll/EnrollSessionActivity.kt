/*
 * Lets the user pick which sessions of one class to enroll in, across dates and time slots, and
 * then submits them. start packs the class id, title and change-reserve flag into the intent, and
 * onCreate reads them back and asks the presenter for the session list, which returns through
 * showSessionDates. The selection lives in three lists (ids, names and ids of overlapping
 * sessions). onSessionClick and refreshSelection keep these in step with each session's checked
 * flag, then redraw the disabled cards, the confirm button and the title. Confirming goes through
 * EnrollConfirmDialog to presenter.enrollSessions; success opens the class detail screen, and an
 * error shows SessionWarningDialog.
 */
package com.talsazo.hrd.ui.main.content.minor.session.enroll

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.EnrollConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.SessionWarningDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.error.EnrollSessionErrorResponse
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.util.NetworkUtil
import com.santalu.emptyview.EmptyView

import app.di.enroll.EnrollSessionView
import app.di.enroll.EnrollSessionPresenter
import app.di.enroll.SessionEnrollAdapter
import app.di.enroll.SessionHeaderAdapter
import logging.Logger
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.applyBackgroundTintRes
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColorRes

import javax.inject.Inject

/**
 * Acts as the presenter's view and as the listener for the session adapter and the three dialogs,
 * passing itself as the listener wherever those are created.
 */
class EnrollSessionActivity : BaseMvpActivity(),
    EnrollSessionView,
    SessionEnrollAdapter.OnSessionClickListener,
    SessionWarningDialog.WarningListener,
    ConfirmDialog.ConfirmListener,
    EnrollConfirmDialog.EnrollConfirmListener {

    companion object {
        /**
         * Starts with request code 999. The extra keys must match the ones readIntentExtras reads,
         * and onBackPressed reports RESULT_OK with requestCode 100 back to the caller.
         */
        fun start(
            activity: Activity,
            classesId: Int,
            titleName: String,
            isFromChangeReserve: Boolean
        ) {

            val intent = Intent(activity, EnrollSessionActivity::class.java).apply {
                putExtra("EXTRAS_CLASSES_ID", classesId)
                putExtra("EXTRAS_TITLE_NAME", titleName)
                putExtra("EXTRAS_IS_FROM_CHANGE_RESERVE", isFromChangeReserve)
            }

            activity.startActivityForResult(intent, 999)
        }
    }

    @Inject
    lateinit var presenter: EnrollSessionPresenter

    @Inject
    lateinit var adapter: SessionHeaderAdapter

    /**
     * Assigned only in initDataManager, so any getDict call, colour lookup or dialog built before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * Set by showSessionDates. onSessionClick, refreshSelection and updateDisabledCards change
     * checked and disableCard on the session objects inside it in place, and the adapter is given
     * this same list.
     */
    private lateinit var sessionList: List<Curriculum.DateList>
    private lateinit var progressDialog: ProgressDialog

    private var classesId = 0

    /**
     * The number of selected sessions needed before confirm is enabled. It stays 0 until the first
     * list arrives.
     */
    private var minCount = 0

    private var fromChangeReserve = false

    private var titleName: String = ""

    /**
     * Every add or remove on selectedIds is paired with one on selectedNames, so the names shown
     * in EnrollConfirmDialog follow the ids sent to enrollSessions.
     */
    private val selectedIds = arrayListOf<Int>()
    private val selectedNames = ArrayList<String>()
    /**
     * May hold duplicates, because each selection adds its whole overlap list and each unselection
     * removes one occurrence per id. If sessions A and B both overlap id 7, the card for 7 stays
     * disabled until both A and B are unselected.
     */
    private val overlapSessionIds = ArrayList<Int>()

    // region Listeners --------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onSessionClick(sessionHeaderCode: Int, mSessionSelected: Session?) {

        // Toggle the clicked session.
        for (date in sessionList) {
            // Only the date whose id equals the header code is searched, and the loop breaks after
            // it whether or not a session matched.
            if (date.id == sessionHeaderCode) {
                date.time_list?.forEach {
                    it.session_list?.forEach {
                        // A null mSessionSelected matches no session, so nothing toggles, but the
                        // adapter, button and title are still refreshed below.
                        if (it.id == mSessionSelected?.id) {
                            // Flips the flag and mirrors it into the three selection lists, so
                            // tapping a checked session unselects it.
                            it.checked = !it.checked
                            if (it.checked) {
                                selectedIds.add(it.id)
                                selectedNames.add(it.name ?: "")
                                it.overlap_session_id_list?.let { overlapSessionIds.addAll(it) }
                            } else {
                                selectedIds.remove(it.id)
                                selectedNames.remove(it.name)
                                it.overlap_session_id_list?.let { it.forEach { overlapSessionIds.remove(it.toInt()) } }
                            }
                            // Recomputes disableCard for every session in sessionList, because
                            // overlap ids are checked against all of them.
                            updateDisabledCards()
                        }
                    }
                }
                break
            }
        }
        // Pushes the changed list back so the cards redraw with their new checked and disabled
        // state.
        adapter.setSessionList(sessionList)
        updateConfirmButton()
        updateTitleText()
    }
    // endregion --------------------------------------------------------------------------------------------------------------------------------------------------------

    // region Universal Listener -----------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun onConfirm() {
        // Reloads with fromConfirmEnroll true. showSessionDates then runs refreshSelection, which
        // keeps the current selection except sessions that are now full and not reserved.
        loadSessions(true)
    }

    /**
     * Does nothing, so the selection is left as it is.
     */
    override fun onCancelled() {

    }

    override fun onConfirmed() {
        // Enrolls only when NetworkUtil reports a connection, sending the ids currently held in
        // selectedIds.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.enrollSessions(classesId, selectedIds)
        }
    }

    override fun onConfirmed(requestCode: Int) {
        // Leaves through onBackPressed, so the caller still receives RESULT_OK with requestCode
        // 100.
        onBackPressed()
    }
    // endregion --------------------------------------------------------------------------------------------------------------------------------------------------------

    // region Presenter Methods ------------------------------------------------------------------------------------------------------------------------------------------------------
    override fun showEmptyState() {
        // This must run before showSessionProgressDialog or hideSessionProgressDialog, which would
        // otherwise touch an uninitialised progressDialog.
        progressDialog = ProgressDialog(this)
    }

    override fun showLoading() {
        // The ?. call skips this when the layout has no emptyView.
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showSessionProgressDialog() {
        progressDialog.showDialog()
    }

    override fun hideSessionProgressDialog() {
        progressDialog.hideDialog()
    }

    override fun showContent() {
        val mToolbar = findViewById<Toolbar>(R.id.toolBar)
        // Needs titleName from the intent and the assigned dataManager.
        setupToolbarHeaderColor(mToolbar, titleName, dataManager)
    }

    override fun showError(error: Throwable) {
        // Logs and toasts the message, then hands the throwable to ServiceResult.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showSessionList() {
        // Sets the first button labels. updateConfirmButton later replaces the confirm label with
        // the same word plus a count.
        findViewById<Button>(R.id.btnCancel).text = dataManager.getDict("cancel")

        if (fromChangeReserve) {
            findViewById<Button>(R.id.btnConfirm).text = dataManager.getDict("change")
        } else {
            findViewById<Button>(R.id.btnConfirm).text = dataManager.getDict("reserve")
        }
    }

    override fun showMessageRes(messageId: Int) {
        ServiceResult.onAlertError(this, messageId, dataManager)
    }

    override fun showSessionDates(mSessionList: List<Curriculum.DateList>, minCount: Int) {
        // Replaces the list on every load, including the reload from onConfirm, while selectedIds
        // and the other selection lists carry over.
        sessionList = mSessionList
        this.minCount = minCount
        refreshSelection()
    }

    override fun showEnrollError(mSessionErrorResponse: EnrollSessionErrorResponse) {
        SessionWarningDialog(this, dataManager).show(mSessionErrorResponse, this)
    }

    override fun showEnrollSuccess() {
        // Opens the class detail screen and closes this one without going through onBackPressed,
        // so no requestCode 100 result is set on this path.
        ClassesDetailActivity.startWithContentType(this, classesId)
        finish()
    }
    // endregion --------------------------------------------------------------------------------------------------------------------------------------------------------

    // region Override Methods -------------------------------------------------------------------------------------------------------------------------------------------------------
    fun initViews() {
        // These presenter calls run before the click listeners are attached. The dialogs those
        // listeners build read dataManager only when tapped.
        presenter.showDataManagerState()
        presenter.showCurriculum()
        presenter.navigateBack()
        presenter.showSessionSelection()

        findViewById<ButtonCustom>(R.id.btnCancel).setOnClickListener {
            ConfirmDialog(this, dataManager).show(ConfirmDialog.MODE_COMFIRM_CANCEL_USER_LEAVE, this)
        }

        findViewById<ButtonCustom>(R.id.btnConfirm).setOnClickListener {
            // Tapping with nothing selected does nothing; updateConfirmButton also keeps the
            // button disabled until minCount is reached.
            if (selectedIds.isNotEmpty()) {
                EnrollConfirmDialog(this, dataManager).show(titleName, selectedNames, this)
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_enroll_session
    }

    override fun initDataManager(mDataManager: DataManager) {
        dataManager = mDataManager

        // Colours the toolbar and confirm button from DataManager before any session list arrives.
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(mDataManager.getHeaderBackgroundColor())

        findViewById<ButtonCustom>(R.id.btnConfirm).apply {
            applyBackgroundTint(mDataManager.getPrimaryColor())
            setTextColorRes(R.color.white)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before attachView because presenter is a lateinit injected field.
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initViews()
        // Runs after readIntentExtras so that classesId is already set for the request.
        loadSessions(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes back through onBackPressed, then still delegates to super and returns its
        // result.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Sets RESULT_OK with requestCode 100 on every path that reaches here: home, the back key
        // and onConfirmed(requestCode).
        val data = Intent().putExtra("requestCode", 100)
        setResult(Activity.RESULT_OK, data)
        super.onBackPressed()
    }
    // endregion --------------------------------------------------------------------------------------------------------------------------------------------------------

    // region Private Methods --------------------------------------------------------------------------------------------------------------------------------------------------------
    fun readIntentExtras() {
        // With no extras the defaults stay: classesId 0, an empty title and not from
        // change-reserve.
        intent.extras?.let {
            classesId = it.getInt("EXTRAS_CLASSES_ID")
            titleName = it.getString("EXTRAS_TITLE_NAME").orEmpty()
            fromChangeReserve = it.getBoolean("EXTRAS_IS_FROM_CHANGE_RESERVE")
        }
    }

    private fun loadSessions(fromConfirmEnroll: Boolean) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // fromConfirmEnroll is passed on to the presenter; onCreate passes false and onConfirm
            // passes true.
            presenter.loadSessionList(classesId, fromConfirmEnroll)
        }
    }

    fun setupAdapter() {
        // Runs on every refreshSelection, so each load initialises the adapter again with the new
        // list and reattaches this listener.
        adapter.initialize(this, dataManager, sessionList)
        adapter.setListener(this)
    }

    fun setupRecyclerView() {
        // The layout manager and adapter are both set again on each load.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    private fun updateConfirmButton() {
        val label = if (fromChangeReserve) {
            dataManager.getDict("change")
        } else {
            dataManager.getDict("reserve")
        }

        when {
            // With minCount 3: 0 selected shows the bare label, grey and disabled; 2 shows
            // label(2), still grey and disabled; 3 or more shows label(3) in white on the primary
            // colour and enabled. With minCount 0 or 1, only the empty case is disabled.
            selectedIds.size == 0 -> {
                findViewById<ButtonCustom>(R.id.btnConfirm).text = label
                findViewById<ButtonCustom>(R.id.btnConfirm).applyBackgroundTintRes(R.color.gray_medium)
                findViewById<ButtonCustom>(R.id.btnConfirm).isEnabled = false
            }

            selectedIds.size < minCount -> {
                findViewById<ButtonCustom>(R.id.btnConfirm).text = String.format("%s(%d)", label, selectedIds.size)
                findViewById<ButtonCustom>(R.id.btnConfirm).applyBackgroundTintRes(R.color.gray_medium)
                findViewById<ButtonCustom>(R.id.btnConfirm).isEnabled = false
            }

            else -> {
                findViewById<ButtonCustom>(R.id.btnConfirm).apply {
                    text = String.format("%s(%d)", label, selectedIds.size)
                    setTextColorRes(R.color.white)
                    applyBackgroundTint(dataManager.getPrimaryColor())
                    isEnabled = true
                }
            }
        }
    }

    private fun isOverCapacity(session: Session): Boolean {
        // A session is full when its reservations reach capacity, e.g. 20 of 20, and a capacity of
        // 0 never counts as full. A null count_reserved or capacity throws NullPointerException
        // through !!.
        return session.count_reserved!! >= session.capacity!! && session.capacity!! > 0
    }

    private fun refreshSelection() {
        // Sync selection from reserved sessions; drop selected sessions that are full and not reserved.
        sessionList.forEach { date ->
            date.time_list?.forEach { time ->
                time.session_list?.forEach { sessione ->
                    if (sessione.is_reserved && !selectedIds.contains(sessione.id)) {
                        // Reserved sessions are added back whenever they are missing, so a
                        // reserved session the user unselected comes back checked on the next
                        // load.
                        selectedIds.add(sessione.id)
                        selectedNames.add(sessione.name ?: "")
                        sessione.overlap_session_id_list?.let { overlapSessionIds.addAll(it) }
                    }
                    // Runs after the add above, so a reserved session is never dropped here even
                    // when it is full. Only picked sessions that filled up are released, together
                    // with their overlap ids.
                    if (selectedIds.contains(sessione.id) && isOverCapacity(sessione) && !sessione.is_reserved) {
                        selectedIds.remove(sessione.id)
                        selectedNames.remove(sessione.name)
                        sessione.overlap_session_id_list?.forEach { overlapSessionIds.remove(it.toInt()) }
                    }
                    // Overwrites whatever checked value the newly loaded list carried, so the flag
                    // always matches selectedIds.
                    sessione.checked = selectedIds.contains(sessione.id)
                }
            }
        }
        // Runs after the selection sync so the disabled cards reflect the final overlap list.
        updateDisabledCards()

        setupAdapter()
        setupRecyclerView()
        updateConfirmButton()
        updateTitleText()
    }

    private fun updateDisabledCards() {
        // Sets every card's disableCard from scratch, so removing the last copy of an id from
        // overlapSessionIds enables that card again.
        sessionList.forEach { date ->
            date.time_list?.forEach { time ->
                time.session_list?.forEach { sess ->
                    sess.disableCard = overlapSessionIds.contains(sess.id)
                }
            }
        }
    }

    private fun updateTitleText() {
        // With no selection, the dictionary's select_xx entry is the format pattern and the
        // session word its argument. Otherwise the text is Select, the count and the session word,
        // e.g. Select 2 followed by that word.
        if (selectedIds.isEmpty()) {
            findViewById<TextViewCustom>(R.id.tvTitleSession).text = String.format(
                dataManager.getDict("select_xx"),
                dataManager.getDict("session"),
            )
            findViewById<TextViewCustom>(R.id.tvTitleSession).setTextColorRes(R.color.gray_medium)
        } else {
            findViewById<TextViewCustom>(R.id.tvTitleSession).text = String.format(
                "%s %d %s",
                "Select",
                selectedIds.size,
                dataManager.getDict("session")
            )
            findViewById<TextViewCustom>(R.id.tvTitleSession).setTextColorRes(R.color.black)
        }
        // tvLeast always shows minCount, formatted by ChoiceFormatter with the sessions word,
        // inside (Least ...), whatever the selection.
        findViewById<TextViewCustom>(R.id.tvLeast).text = String.format(
            "(%s %s)",
            "Least",
            ChoiceFormatter.formatChoice(dataManager.getDict("sessions"), minCount)
        )
    }
    // endregion --------------------------------------------------------------------------------------------------------------------------------------------------------

}
