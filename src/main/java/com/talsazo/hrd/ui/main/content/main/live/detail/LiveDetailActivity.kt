/*
 * Shows one live session's detail screen and drives its enroll button from the session's enroll
 * condition. onCreate injects the presenter and adapter, attaches the view, and reads the intent
 * extras. It then asks the presenter for the enroll page and dialog, and loads the live through
 * the presenter. When the load callback delivers the Live and its EnrollAction, the adapter is set
 * up and the list and bottom bar are bound. Taps on the bar, dialogs and list items route to chat,
 * prerequisite, approve-flow or waiting dialogs, or to an enroll request. A successful enroll, or
 * any return to this screen, relaunches the activity so it shows fresh data.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollAction
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import com.santalu.emptyview.EmptyView
import app.ui.helpers.hideBottomOnScroll
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setTextColorRes
import javax.inject.Inject
import logging.Logger
import app.live.ui.LiveEnrollViewHolder
import com.talsazo.blcp.R.id as ViewIds

class LiveDetailActivity : BaseMvpActivity(), LiveDetailView, LiveEnrollViewHolder.ClickListener, ConfirmDialog.ConfirmListener, WaitingDialog2.CancelListener, TagViewHelper.TagClickListener {

    @Inject
    lateinit var presenter: LiveDetailPresenter

    @Inject
    lateinit var adapter: LiveDetailAdapter

    /**
     * Assigned only in showEnrollPage, so that callback must run before bindHeader, the dialogs or
     * showMessageRes read it.
     */
    private lateinit var dataManager: DataManager
    /**
     * Set only in the loadLive callback; any click or dialog handler that reads it before the load
     * finishes would throw.
     */
    private lateinit var live: Live
    /**
     * Created only in showEnrollDialog; showEnrollLoading and hideEnrollLoading need that call to
     * have come first.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Zero means no id was found in the extras.
     */
    private var liveId = 0

    private var courseId = 0

    /**
     * Zero means the screen was opened outside a learning path; openPrerequisite uses this to
     * choose its start mode.
     */
    private var learningPathId = 0

    private var learningPathSectionId = 0

    private var learningPathType = 0

    private var schedulePathList:ArrayList<SchedulePath> = arrayListOf()

    private var relatedParams:HashMap<String, Any> = hashMapOf()

    lateinit var enrollType: EnrollAction

    /**
     * Needs both live and dataManager set, which is why it runs last, from setupRecyclerView
     * inside the load callback.
     */
    private fun bindHeader() {
        findViewById<LinearLayout>(ViewIds.layoutBottom).findViewById<TextViewCustom>(ViewIds.btnEnroll).apply {
            text = dataManager.getDict(live.enroll_condition.code)
            // With explore enabled, every case except 24 gets the disabled tint, even though the
            // button text still comes from the condition code.
            if (dataManager.configExploreisEnable && live.enroll_condition.case != 24) {
                setBackgroundTint(dataManager.buttonDisableColor)
            } else {
                setBackgroundTint(live.enroll_condition.color)
            }
            // A click listener is attached only here, so a non-clickable condition leaves the
            // button inert.
            if (live.enroll_condition.is_clickable) {
                setTextColorRes(R.color.white)
                // The enroll button's action depends on the enroll condition's case
                setOnClickListener {
                    if (dataManager.configExploreisEnable) {
                        // In explore mode only cases 2 and 24 react. Any other case ignores the
                        // tap.
                        when(live.enroll_condition.case){
                            2 -> {
                                LiveChatActivity.start(this@LiveDetailActivity, live)
                                overridePendingTransition(R.transition.slide_in_up, R.transition.stay)
                            }
                            24 -> showConfirmDialog()
                        }
                    } else {
                        when {
                            // A dependency takes priority over the case value: the prerequisite
                            // screen opens whatever the case is.
                            live.enroll_condition.is_dependency -> openPrerequisite()
                            else -> when(live.enroll_condition.case){
                                2 -> {
                                    LiveChatActivity.start(this@LiveDetailActivity, live)
                                    overridePendingTransition(R.transition.slide_in_up, R.transition.stay)
                                }
                                4 -> showWaitingDialog()
                                3 -> openApproveFlowDefault(live.enroll_condition.content_request_id)
                                20 -> openApproveFlowCancel(live.enroll_condition.content_request_id)
                                19 -> openApproveFlowDeferred(live.enroll_condition.content_request_id)
                                // Cases with no branch here fall through the when, so the tap does
                                // nothing.
                                10,12 -> showConfirmDialog()
                                6 -> showInfoDialog()
                            }
                        }
                    }

                }
            }

        }
        val dateTime = findViewById<LinearLayout>(ViewIds.layoutBottom).findViewById<TextViewCustom>(ViewIds.tvSchedule)
        // The schedule line shows only when the condition carries a schedule, and it is hidden
        // otherwise.
        if (live.enroll_condition.schedule != null) {
            dateTime.visibility = View.VISIBLE
            val dateUtils = DateUtils2
            val bookingStart = dateUtils.normalizeIsoDateTime(live.enroll_condition.schedule?.datetime_start)
            val bookingEnd = dateUtils.normalizeIsoDateTime(live.enroll_condition.schedule?.datetime_end)
            // The dictionary label for the schedule code is put before the formatted start–end
            // range, giving the form "(label: range)".
            val contentDateTime = String.format("(%s: %s)", dataManager.getDict(live.enroll_condition.schedule?.code
                    ?: ""), dateUtils.formatDateRange(bookingStart, bookingEnd))
            dateTime.text = contentDateTime
        } else {
            dateTime.visibility = View.GONE
        }
    }

    fun openPrerequisite(){
        // Inside a learning path, the section, type and schedule list from the extras are passed
        // on. Otherwise only the course is sent.
        if(learningPathId!=0){
            PrerequisiteActivity.startWithSchedule(this, learningPathId, learningPathSectionId,courseId,0,
                    learningPathType,"course.course", schedulePathList)
        }else{
            PrerequisiteActivity.startForContent(this, courseId, "course.course")
        }
    }

    private fun bindAdapter() {
        // Must follow the assignment of live and enrollType in the load callback, since both are
        // lateinit and read here.
        adapter.setup(this, dataManager, live, enrollType)
        adapter.setClickListeners(this, this)
    }

    private fun setupRecyclerView(){
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvItem).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(ViewIds.rvItem).setAdapter(adapter)
        findViewById<RecyclerView>(ViewIds.rvItem).hideBottomOnScroll(findViewById<LinearLayout>(ViewIds.layoutBottom), true)
        bindHeader()
    }

    /**
     * Relaunches with the same intent, so the same extras are read again and the live is fetched
     * anew.
     */
    private fun restartActivity() {
        finish()
        startActivity(intent)
    }

    fun showConfirmDialog() {
        // The `!!` throws if the live has no name.
        ConfirmDialog(this, dataManager, live.name!!).show(ConfirmDialog.MODE_CONFIRM_ENROLL, this)
    }

    fun showInfoDialog() {
        WaitingDialog2(this, dataManager).show(3, this)
    }

    /**
     * The three approve-flow openers share one pattern. Without a request id they show a
     * WaitingDialog2 mode, and with one they start ApproveFlowActivity with a different final
     * argument.
     */
    fun openApproveFlowDefault(contentRequestId: Int?) {
        if(contentRequestId==null){
            WaitingDialog2(this, dataManager).show(2, this)
        }else{
            ApproveFlowActivity.start(this, contentRequestId, 0)
        }
    }

    fun openApproveFlowCancel(contentRequestId: Int?) {
        if(contentRequestId==null){
            WaitingDialog2(this, dataManager).show(4, this)
        }else{
            ApproveFlowActivity.start(this, contentRequestId, 2)
        }
    }

    fun openApproveFlowDeferred(contentRequestId: Int?) {
        if(contentRequestId==null){
            WaitingDialog2(this, dataManager).show(5, this)
        }else{
            ApproveFlowActivity.start(this, contentRequestId, 1)
        }
    }

    fun showWaitingDialog() {
        WaitingDialog2(this, dataManager).show(1, this, live.enroll_condition.waiting_no)
    }

    /**
     * Missing extras leave the fields at their zero or empty defaults.
     */
    fun readIntentExtras() {
        intent.extras?.let {
            val onboardId = it.getInt("EXTRAS_ONBOARD_ID", 0)
            val onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID", 0)
            learningPathId = it.getInt("EXTRAS_LEARNINGPATH_ID", 0)
            learningPathSectionId = it.getInt("EXTRAS_LEARNINGPATH_SECTION_ID", 0)
            learningPathType = it.getInt("EXTRAS_LEARNINGPATH_TYPE", 0)
            schedulePathList = it.getParcelableArrayList("EXTRAS_SCHEDULE_PATH_LIST") ?: arrayListOf()
            liveId = it.getInt("EXTRAS_LIVE_ID", 0)
            // Falls back to the "content_id" string extra when no live id was passed
            if (liveId == 0) liveId = it.getString("content_id")?.toInt() ?: 0
            // The live id doubles as the course id for the prerequisite calls in openPrerequisite.
            courseId = liveId
        }
    }

    fun loadLive() {
        // With no network nothing is requested, and the list and bottom bar stay unbound.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadLiveDetail(liveId, {it, enrollAction ->
                live = it
                enrollType = enrollAction
                bindAdapter()
                setupRecyclerView()
            })
        }
    }

    private fun restoreEmptyView() {
        val emptyView = findViewById<EmptyView>(ViewIds.emptyView)
        // findViewById returns null when the layout has no such view, so the call is guarded.
        if (emptyView != null)
            emptyView.showContent()
    }

    private fun showEmptyView() {
        val emptyView = findViewById<EmptyView>(ViewIds.emptyView)
        if (emptyView != null) {
            emptyView.showLoading()
        }
    }

    override fun onBackPressed() {
        // The caller always receives RESULT_OK when the user leaves with back, whether or not
        // anything changed.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * These presenter calls come before loadLive so that dataManager and progressDialog can be set
     * through the view callbacks before the load result arrives.
     */
    fun initPresenterViews(){
        presenter.openEnrollPage()
        presenter.showEnrollDialog()
    }

    override fun onDetailClick() {
        onBackPressed()
    }

    override fun onEnroll() {
        LiveChatActivity.start(this, live)
        overridePendingTransition(R.transition.slide_in_up, R.transition.stay)
    }

    override fun onConfirmed(type: Int) {
        when(type){
            ConfirmDialog.MODE_CONFIRM_ENROLL -> {
                if(NetworkUtil.isNetworkAvailable(this, true)){
                    // The bottom bar is hidden before the request, so the enroll button cannot be
                    // tapped again while it runs. The restart on success rebuilds it.
                    findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.GONE
                    presenter.enrollLive(live.id,{restartActivity()})
                }
            }
        }
    }

    override fun onCancelled() {

    }

    override fun showLoading() {
        showEmptyView()
    }

    override fun hideLoading() {
        restoreEmptyView()
    }

    override fun showMessageRes(stringRes: Int) {
        ServiceResult.onAlertError(this, stringRes, dataManager)
    }

    /**
     * Stores the DataManager that the rest of the activity reads.
     */
    override fun showEnrollPage(dataManager: DataManager) {
        findViewById<RelativeLayout>(ViewIds.rootView).setBackgroundRes(R.color.white)
        this.dataManager = dataManager
    }

    override fun showEnrollDialog() {
        progressDialog = ProgressDialog(this)
    }

    override fun showEnrollLoading() {
        progressDialog.showDialog()
    }

    override fun hideEnrollLoading() {
        progressDialog.hideDialog()
    }

    /**
     * The error is logged, shown as a toast, and then passed to ServiceResult for any further
     * handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this,error)
    }

    override fun onCancel() {

    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_bottom_click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initPresenterViews()
        loadLive()
    }

    /**
     * Any return from another screen, such as chat, prerequisite or approve flow, relaunches the
     * activity, so the enroll condition is loaded again.
     */
    override fun onRestart() {
        super.onRestart()
        restartActivity()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached here so that the presenter no longer calls back into a destroyed
        // activity.
        presenter.detachView()
    }

    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        // relatedParams is never filled in this class, so the related-material screen receives an
        // empty map. A tag without an id sends 0.
        RelatedMaterialActivity.startActivity(this, tagItem.name,
            "tag",live.id,false, relatedParams, tagItem.id ?: 0)
    }

    companion object {
        /**
         * Passes only the live id, so the screen opens with learningPathId 0 and uses the non-path
         * prerequisite mode.
         */
        fun start(activity: Activity, live_id : Int){
            val intent = Intent(activity, LiveDetailActivity::class.java)
            intent.putExtra("EXTRAS_LIVE_ID", live_id)
            activity.startActivity(intent)
        }
    }

}
