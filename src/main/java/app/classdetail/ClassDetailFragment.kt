/*
 * Shows the detail of one class, either as an event or as a learning-path section, in a
 * RecyclerView and routes that screen's clicks to dialogs, other activities and the host activity.
 * newInstance packs the launch values into arguments, onCreate injects the presenter and reads
 * them back, and onViewCreated binds the host's bottom-bar views and then calls loadData, which
 * picks a presenter fetch by contentType. The presenter answers through showDataManager and
 * showClassDetail; the latter stores the data, then builds the bottom view, the adapter and the
 * list. When opened from a schedule, a previous/next navigator over schedulePathList replaces the
 * enroll bar. The host activity must implement the four listener types cast in onAttach.
 */
package app.classdetail

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.classes.ClassViewHolder
import app.classes2.Callback
import app.callback3.IndexListener
import app.milevik.adapter.SessionView
import app.hrd.ui.SpacingItemDecoration
import app.ui.helpers.toggleBottomOnScroll
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setIconColor
import logging.Logger
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import kotlinx.android.synthetic.main.view_recyclerview.*
import java.util.ArrayList
import javax.inject.Inject

/**
 * Implements the adapter's action callbacks, the waiting dialog's cancel callback and the tag
 * click callback, so adapter rows and dialogs call straight back into this fragment.
 */
class ClassDetailFragment : BaseMvpFragment(), ClassDetailView, ClassViewHolder.ClassActionListener,
        WaitingDialog2.CancelListener, TagViewHelper.TagClickListener{

    /**
     * Set only by showClassDetail and passed on to the adapter; it may stay null.
     */
    private var criteria: Criteria? = null

    companion object {
        private const val ARGS_CLASSES_ID = "ARGS_CLASSES_ID"
        private const val ARGS_CONTENT_ID = "ARGS_CONTENT_ID"
        private const val ARGS_CONTENT_SECTION_ID = "ARGS_CONTENT_SECTION_ID"
        private const val ARGS_CONTENT_TYPE = "ARGS_CONTENT_TYPE"
        private const val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"
        private const val ARGS_EVENT_PROGRAM_ID = "ARGS_EVENT_PROGRAM_ID"
        private const val ARGS_IS_FROM_SCHEDULE = "ARGS_IS_FROM_SCHEDULE"
        private const val ARGS_SCHEDULE_PATH_LIST = "ARGS_SCHEDULE_PATH_LIST"

        /**
         * Every value goes into the arguments bundle under the keys above, so it survives fragment
         * recreation; readArguments reads the same keys back.
         */
        fun newInstance(classesId: Int, contentId: Int, contentSectionId: Int, eventProgramId: Int, learningPath_type: Int,
                        contentType: String, isFromSchedule: Boolean, schedulePathList: ArrayList<SchedulePath>): ClassDetailFragment {
            val fragment = ClassDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ARGS_CLASSES_ID, classesId)
            bundle.putInt(ARGS_CONTENT_ID, contentId)
            bundle.putInt(ARGS_CONTENT_SECTION_ID, contentSectionId)
            bundle.putInt(ARGS_LEARNINGPATH_TYPE, learningPath_type)
            bundle.putInt(ARGS_EVENT_PROGRAM_ID, eventProgramId)
            bundle.putString(ARGS_CONTENT_TYPE, contentType)
            bundle.putBoolean(ARGS_IS_FROM_SCHEDULE, isFromSchedule)
            bundle.putParcelableArrayList(ARGS_SCHEDULE_PATH_LIST, schedulePathList)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Nothing in this class adds entries, so onTagSelected always passes an empty map.
     */
    private val tagExtras = hashMapOf<String, Any>()
    private var classesId = 0
    var contentId = 0
    var contentSectionId = 0
    private var eventProgramId = 0
    private var isAvailable: Boolean = false
    private var isFromSchedule: Boolean = false
    /**
     * Set to true in setupAdapter for "event.event" content and never reset to false.
     */
    private var isEvent: Boolean = false

    private var learningPathType = 0
    private lateinit var iconBackSchedule: ImageView

    @Inject
    lateinit var adapter: ClassesAdapter

    var contentType = ""

    private var schedulePathList = ArrayList<SchedulePath>()

    @Inject
    lateinit var presenter: ClassDetailPresenter

    /**
     * Each cast throws ClassCastException unless the host activity implements EnrollListener,
     * Callback, SessionView and IndexListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.enrollListener = context as EnrollListener
        this.classesCancelListener = context as Callback
        this.baseQrcodeListener = context as SessionView
        this.contentListener = context as IndexListener
    }

    /**
     * inject must run before attachView because the presenter is itself injected, and
     * readArguments must run before onViewCreated's loadData reads the ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    /**
     * Only the toolbar home item is handled; the superclass result is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Views are bound before loadData so that presenter callbacks find the bottom bars and the
     * data manager already set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        loadData()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    private lateinit var classes : Classes

    private lateinit var sessionList : List<Curriculum.DateList>
    private var scheduleList: ScheduleList? = null

    private lateinit var dataManager : DataManager

    private lateinit var layoutBottom : LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule : LinearLayout

    private lateinit var tvNameBottomSchedule: TextViewCustom

    private lateinit var iconNextSchedule: ImageView

    private lateinit var enrollListener: EnrollListener
    private var contentListener: IndexListener? = null

    private lateinit var classesCancelListener : Callback

    private lateinit var baseQrcodeListener : SessionView

    /**
     * These views are looked up in the host activity, not in this fragment's layout, so the host
     * layout must contain every id used here.
     */
    fun bindViews() {

        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)

        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)

        presenter.passDataManagerToView()
    }

    /**
     * Both content types make the same call with classes.id; any other content type ignores the
     * click.
     */
    private fun onEnrollClick(v: View) {
        if (contentType == "event.event") enrollListener.onEnroll(classes.id)
        else if (contentType == "learning_path.learningpath") enrollListener.onEnroll(classes.id)
    }

    /**
     * Missing keys fall back to 0 or false, and a missing content type or schedule list becomes ""
     * or an empty list; with no arguments at all, every field keeps its initial value.
     */
    fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            classesId = bundle.getInt(ARGS_CLASSES_ID)
            contentId = bundle.getInt(ARGS_CONTENT_ID)
            contentSectionId = bundle.getInt(ARGS_CONTENT_SECTION_ID)
            eventProgramId = bundle.getInt(ARGS_EVENT_PROGRAM_ID)
            contentType = bundle.getString(ARGS_CONTENT_TYPE) ?: ""
            isFromSchedule = bundle.getBoolean(ARGS_IS_FROM_SCHEDULE)
            schedulePathList = bundle.getParcelableArrayList(ARGS_SCHEDULE_PATH_LIST) ?: ArrayList()
            learningPathType = bundle.getInt(ARGS_LEARNINGPATH_TYPE)
        }
    }

    /**
     * Nothing is fetched when the network is unavailable or the content type matches neither
     * branch. A nonzero eventProgramId selects the program variant of the learning-path fetch.
     */
    fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            when (contentType) {
                "event.event" -> {
                    presenter.fetchClassDetail(classesId)
                }
                "learning_path.learningpath" -> {
                    if (eventProgramId != 0){
                        presenter.fetchLearningPathSectionProgramDetail(classesId, contentId, contentSectionId, learningPathType, eventProgramId)
                    } else {
                        presenter.fetchLearningPathSectionDetail(classesId, contentId, contentSectionId, learningPathType)
                    }
                }
            }
        }
    }

    /**
     * Needs classes, sessionList and dataManager to be set already; otherwise the lateinit reads
     * throw. This fragment is passed for both click-listener arguments.
     */
    fun setupAdapter() {
        if (contentType == "event.event") {
            isEvent = true
        }

        adapter.setup(hostActivity, dataManager, classes, sessionList, scheduleList, isAvailable, isFromSchedule, learningPathType, criteria, isEvent)
        adapter.setClickListeners(this, this)
        adapter.setQrCodeClickListener(baseQrcodeListener)
    }

    /**
     * Tints the enroll button with the data manager's enroll colour; showBottomView later
     * overrides it with the enroll condition's own colour.
     */
    override fun showDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        setBackgroundTint(btnBottom, dataManager.buttonEnrollColor)
    }

    /**
     * A null name shows as empty and a missing condition code is looked up as ""; a null
     * enroll_condition throws at the !! on the tint line.
     */
    override fun showBottomView() {
        tvNameBottom.text = classes.name ?: ""
        btnBottom.text = dataManager.getDict(classes.enroll_condition?.code ?: "")
        setBackgroundTint(btnBottom, classes.enroll_condition!!.color)
        btnBottom.setOnClickListener { onEnrollClick(it) }
    }

    // The presenter's onViewCreated, which would call this, is not reached from this screen.
    override fun hideContent() {}

    override fun showLoading() {
        emptyView.showLoading()
    }

    /**
     * Logs the message, toasts it, then lets ServiceResult react to the throwable.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Uses dataManager, so this fails if it arrives before showDataManager has run.
     */
    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun hideLoading() {
        emptyView.showContent()
    }

    /**
     * Because indexSlot is 1-based, list index pathSlotIndex is the next item. A next item with
     * code_sub "course.coniclex", non-null content and has_permission false blocks the move;
     * otherwise the index goes to contentListener's onItemRemoved.
     */
    private fun onNextScheduleClick(pathSlotIndex: Int, V: View) {
        val contentType = schedulePathList[pathSlotIndex].slot?.content?.content_type?.code_sub
        if (contentType == "course.coniclex") {
            val hasPermission = schedulePathList[pathSlotIndex].slot?.content?.has_permission
            if (schedulePathList[pathSlotIndex].slot?.content != null && hasPermission == false) {
                Logger.log("-")
                return
            }
        }
        contentListener?.onItemRemoved(pathSlotIndex)
    }
    /**
     * Returns at once for slot 1, which has no predecessor, and for 0, the value used when the
     * current item was not found.
     */
    private fun onBackScheduleClick(pathSlotIndex: Int, V: View) {
        if (pathSlotIndex < 2) return
        val contentType = schedulePathList[pathSlotIndex - 2].slot?.content?.content_type?.code_sub
        if (contentType == "course.coniclex") {
            val hasPermission = schedulePathList[pathSlotIndex - 2].slot?.content?.has_permission
            if (schedulePathList[pathSlotIndex - 2].slot?.content != null && hasPermission == false) {
                Logger.log("-")
                return
            }
        }
        contentListener?.onItemChanged(pathSlotIndex)
    }

    /**
     * Example with 5 schedule items and a matched indexSlot of 3: the label reads "3 / 5", the
     * next check uses list index 3, the back check uses index 1, and both icons stay visible. With
     * no match, the index is 0, the label reads "0 / 5", only the next check runs (on index 0),
     * and a back click does nothing.
     */
    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.addItemDecoration(SpacingItemDecoration(16))
        rvItem.adapter = adapter

        // From a schedule, the enroll bar is hidden, and the navigator is shown only when the path
        // has more than one item.
        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE
            ContentStyles.applyIconTint(dataManager, iconBackSchedule, iconNextSchedule)
            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE

                // Matches on the program id when one was given and on the class id otherwise; the
                // first match wins.
                val item = schedulePathList.find {
                    if (eventProgramId != 0){
                        it.slot?.content?.id == eventProgramId
                    } else{
                        it.slot?.content?.id == classesId
                    }
                }
                // indexSlot is 1-based: the next item sits at pathSlotIndex, the previous at pathSlotIndex - 2
                val pathSlotIndex = item?.indexSlot ?: 0

                tvNameBottomSchedule.text = "%d / %d".format(pathSlotIndex, schedulePathList.size)

                // Because this is else-if, a list whose matched slot is both first and last would
                // hide only the back icon; the size check above keeps that case out.
                if (pathSlotIndex == 1) iconBackSchedule.visibility = View.INVISIBLE
                else if (pathSlotIndex == schedulePathList.size) iconNextSchedule.visibility = View.INVISIBLE

                // The bound check keeps the last slot from reading past the end of the list.
                if (pathSlotIndex < schedulePathList.size) {
                    val contentType = schedulePathList[pathSlotIndex].slot?.content?.content_type?.code_sub
                    if (contentType == "course.coniclex") {
                        val hasPermission = schedulePathList[pathSlotIndex].slot?.content?.has_permission
                        if (schedulePathList[pathSlotIndex].slot?.content != null && hasPermission == false) {
                            setIconColor(iconNextSchedule, dataManager.buttonDisableColor)
                            iconNextSchedule.isClickable = false
                        }
                    }
                }
                if (pathSlotIndex > 1) {
                    val contentType = schedulePathList[pathSlotIndex - 2].slot?.content?.content_type?.code_sub
                    if (contentType == "course.coniclex") {
                        val hasPermission = schedulePathList[pathSlotIndex - 2].slot?.content?.has_permission
                        if (schedulePathList[pathSlotIndex - 2].slot?.content != null && hasPermission == false) {
                            setIconColor(iconBackSchedule, dataManager.buttonDisableColor)
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // The listeners capture this pathSlotIndex, and the click handlers repeat the
                // permission check themselves before reporting a move.
                iconNextSchedule.setOnClickListener { onNextScheduleClick(pathSlotIndex, it) }
                iconBackSchedule.setOnClickListener { onBackScheduleClick(pathSlotIndex, it) }

            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            // Outside a schedule, the enroll bar is toggled by scrolling, and whether it can be
            // clicked comes from the enroll condition, which must be non-null here.
            layoutBottomSchedule.visibility = View.GONE


            rvItem.toggleBottomOnScroll(
                layoutManager,
                layoutBottom,
                EnrollmentHelper.isEnrollClickable(classes.enroll_condition!!)
            )
        }
    }




    /**
     * Fields are stored before the three calls because loadBottomView, setupAdapter and
     * setupRecyclerView all read them, and the adapter is set up before the RecyclerView attaches
     * it.
     */
    override fun showClassDetail(classes: Classes, sessionList: List<Curriculum.DateList>, scheduleList: ScheduleList?, isAvailable: Boolean, criteria: Criteria?) {
        this.classes = classes
        this.sessionList = sessionList
        this.scheduleList = scheduleList
        this.isAvailable = isAvailable
        this.criteria = criteria
        presenter.loadBottomView()
        setupAdapter()
        setupRecyclerView()
    }

    /**
     * Reached from adapter rows; it behaves like the private bottom-button handler.
     */
    override fun onEnrollClick() {
        if (contentType == "event.event") enrollListener.onEnroll(classes.id)
        else if (contentType == "learning_path.learningpath") enrollListener.onEnroll(classes.id)
    }

    /**
     * Passes the enroll condition's waiting_no to the dialog and throws if enroll_condition is
     * null.
     */
    override fun onTagClick() {
        WaitingDialog2(hostActivity, dataManager).show(1, this, classes.enroll_condition!!.waiting_no)
    }


    /**
     * With no id, a dialog is shown; otherwise the approve flow opens for that id. onCancelRequest
     * and onCountSuccessClick follow the same pattern.
     */
    override fun onWaitlistClick(eventId: Int?) {
        if (eventId == null) WaitingDialog2(hostActivity, dataManager).show(2, this)
        else ApproveFlowActivity.start(hostActivity, eventId, 0)
    }

    override fun onCancelRequest(eventId: Int?) {
        if (eventId == null) WaitingDialog2(hostActivity, dataManager).show(4, this)
        else ApproveFlowActivity.start(hostActivity, eventId, 2)
    }

    override fun onCountSuccessClick(leaningPathId: Int?) {
        if (leaningPathId == null) WaitingDialog2(hostActivity, dataManager).show(5, this)
        else ApproveFlowActivity.start(hostActivity, leaningPathId, 1)
    }

    override fun onInfoClick() {
        WaitingDialog2(hostActivity, dataManager).show(3, this)
    }

    /**
     * A nonzero contentSectionId sends the full schedule context along; both branches pass
     * "event.event" whatever this fragment's contentType is.
     */
    override fun onDependencyClick() {
        if (contentSectionId != 0) {
            PrerequisiteActivity.startWithSchedule(hostActivity, contentId, contentSectionId, classesId, eventProgramId, learningPathType, "event.event", schedulePathList)
        } else {
            PrerequisiteActivity.startForContent(hostActivity, classesId, "event.event")
        }
    }

    /**
     * Only asks the host activity to refresh; this fragment reloads nothing itself.
     */
    override fun onCancelClass() {
        classesCancelListener.onRefresh()
    }
    /**
     * Implemented by the host activity and reached through the cast in onAttach.
     */
    interface EnrollListener {
        fun onEnroll(classId: Int)
    }

    /**
     * The current class id is the root, and a tag without an id is sent as 0.
     */
    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        val rootId = classes.id
        val title = tagItem.name
        RelatedMaterialActivity.startActivity(hostActivity, title,
                "tag", rootId, false, tagExtras, tagItem.id ?: 0)
    }

    override fun onCancel() {

    }
}
