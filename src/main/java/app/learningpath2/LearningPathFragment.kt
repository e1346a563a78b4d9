/*
 * Shows one learning path as a list and drives the host activity's bottom enroll bar. onCreate
 * injects dependencies, attaches the presenter and reads the id. onViewCreated binds the bar
 * views, receives the DataManager back from the presenter, then requests the detail. The presenter
 * calls back onLearningPathLoaded, which stores the path, refreshes the bar and builds the adapter
 * and list. Many handlers read the dataManager and learningPath fields, so those callbacks assume
 * both steps have already run. Clicks from rows, slots, tags and dialogs arrive through the
 * implemented listener interfaces and open other screens or waiting dialogs.
 */
package app.learningpath2

import logging.Logger
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.hrd.ui.SpacingItemDecoration
import app.learningpath3.LearningPathViewHolder
import app.material.slots.MaterialSlotAdapter
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.toggleBottomOnScroll
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.SlotHelper
import com.talsazo.hrd.util.TagViewHelper
import dialog.ErrorDialogHelper
import kotlinx.android.synthetic.main.view_recyclerview.*
import javax.inject.Inject

class LearningPathFragment: BaseMvpFragment(), LearningPathView, LearningPathViewHolder.LearningPathClickListener,
        WaitingDialog2.CancelListener, ReviewDialog.ReviewClickListener, MaterialSlotAdapter.SlotClickListener, TagViewHelper.TagClickListener {

    companion object {
        /**
         * Stores the id under the same key that readArguments reads back, so the two strings must
         * match.
         */
        fun newInstance(learningPathId: Int) = LearningPathFragment().apply {
            arguments = bundleOf("ARGS_LEARNINGPATH_ID" to learningPathId)
        }
    }

    @Inject lateinit var presenter: LearningPathPresenter
    @Inject lateinit var adapter: LearningPathAdapter
    /**
     * Set only in onDataManagerLoaded, which bindViews triggers; reading it any earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    /**
     * Assigned only when the detail arrives, so any handler that reads it before then throws the
     * same uninitialized-property exception.
     */
    private lateinit var learningPath: LearningPath
    /**
     * Taken from the host in onAttach; the host performs the actual enrollment.
     */
    private lateinit var enrollListener: EnrollListener
    /**
     * These three views belong to the host activity's layout, not the fragment's, and bindViews
     * looks them up there.
     */
    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private val tagParams = HashMap<String, Any>()

    /**
     * Stays 0 when there are no arguments, and Bundle.getInt also returns 0 when the key is
     * missing.
     */
    private var learningPathId: Int = 0

    fun readArguments() {
        arguments?.run {
            learningPathId = getInt("ARGS_LEARNINGPATH_ID")
        }
    }

    fun fetchLearningPath() {
        // Without a network the request is skipped and nothing here retries it, so the list and
        // bottom bar stay unfilled.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadDetail(learningPathId)
        }
    }

    fun setupAdapter() {
        adapter.apply {
            // Needs both dataManager and learningPath, which is why it runs only from
            // onLearningPathLoaded.
            initialize(hostActivity, dataManager, learningPath)
            // The fragment acts as all three listeners the adapter takes.
            setListeners(this@LearningPathFragment,this@LearningPathFragment,this@LearningPathFragment)
        }
    }

    /**
     * Opens the screen for a slot's content only when nothing blocks the slot.
     */
    override fun onChildItemClicked(classes: Classes?, course: Course?, onboard: Onboard?, mMaterial: Material, mSlot: Slot, flag: Boolean?) {
        // An empty result means there are no blocking dependencies; any other result becomes the
        // body of a prerequisite error dialog.
        if ("" == SlotHelper.buildDependencyNames(mSlot,"learning_path.learningpath")) {
            // Throws if the slot has no content or content type, and any type code not listed
            // below does nothing.
            when (mSlot.content?.content_type!!.code) {
                "course.course" -> CourseDetailActivity.startWithSchedule(hostActivity, mSlot.content!!.id, 0, 0, learningPath.id, mMaterial.id)
                "exam.exam" -> if (learningPath.transaction != null && learningPath.transaction?.is_allow_start == true) {
                    // Exams open only when the path has a transaction whose is_allow_start is
                    // true; otherwise the tap does nothing.
                    ExamDetailActivity.launchForSlot(hostActivity, 0,0, learningPath.id,mMaterial.id,learningPath.type_learning_path,0,0,mSlot.content!!.id,"learning_path.learningpath")
                }
                "activity.activity" -> {
                    ActivityDetailActivity.launchWithSchedule(hostActivity,mSlot.content!!.id,0,0,0,0,learningPath.id,mMaterial.id,learningPath.type_learning_path)
                }
            }
        } else {
            ErrorDialogHelper (hostActivity) .showErrorDialog(dataManager.getDict("prerequisite"),
                    SlotHelper.buildDependencyNames(mSlot,"learning_path.learningpath"),false)
        }
    }

    fun setupRecyclerView() {
        val manager = LinearLayoutManager(hostActivity)
        rvItem.apply {
            layoutManager = manager
            addItemDecoration(SpacingItemDecoration(16))
            adapter = this@LearningPathFragment.adapter
            // Hands the hide-on-scroll helper whether enrolling is clickable, and throws if the
            // path has no enroll condition.
            toggleBottomOnScroll(rvItem, manager, layoutBottom, EnrollmentHelper.isEnrollClickable(learningPath.enroll_condition!!))
        }
    }

    /**
     * The field is assigned first because updateBottomBar, reached through the presenter, and
     * setupAdapter both read it.
     */
    override fun onLearningPathLoaded(learningPath: LearningPath) {
        this.learningPath = learningPath
        presenter.onLearningPathReady()
        setupAdapter()
        setupRecyclerView()
    }

    /**
     * A null message is converted to the text "null" for both the log and the toast, and
     * ServiceResult then handles the throwable itself.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun showMessageRes(messageRes: Int) {
        // The presenter passes the HTTP status code of the failed response here.
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    override fun showLoading() {
        // The safe call skips the update when the synthetic emptyView lookup returns null.
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement EnrollListener.
        enrollListener = context as EnrollListener
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before fetchLearningPath, because bindViews supplies the dataManager that the
        // load callback needs.
        bindViews()
        fetchLearningPath()
    }

    fun bindViews(){
        // If btnBottom is missing from the host layout, the cast on the btnBottom lookup below
        // throws.
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom) as ButtonCustom
        // Synchronously calls back onDataManagerLoaded, which sets dataManager and tints
        // btnBottom, so the three views must already be bound.
        presenter.onBottomBarReady()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must precede attachView because presenter is a lateinit field filled by it.
        // readArguments then sets learningPathId before onViewCreated uses it.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hostActivity.onBackPressed()
        }
        // The home action is handled, but the method still returns the superclass result instead
        // of true.
        return super.onOptionsItemSelected(item)
    }

    override fun onLeaveClick(id: Int?) {
        // A null id opens a waiting dialog and a non-null id opens the approval flow for that id;
        // onEnrollRequestClick and onUnenrollClick follow the same pattern with other mode
        // numbers.
        if(id==null){
            val dialog: WaitingDialog2 = WaitingDialog2(hostActivity,dataManager)
            dialog.show(5,this)
        } else {
            ApproveFlowActivity.start(hostActivity,id,1)
        }
    }


    override fun onEnrollClick() {
        enrollListener.enroll(learningPath.id)
    }

    override fun onDataManagerLoaded(dataManager: DataManager) {
        this.dataManager = dataManager
        // Applies the configured enroll color right away; updateBottomBar later overwrites this
        // tint once the path is known.
        setBackgroundTint(btnBottom, dataManager.getButtonEnrollColor())
    }

    override fun updateBottomBar() {
        tvNameBottom.text = learningPath.name
        // With no enroll condition, the lookup key falls back to an empty string.
        btnBottom.text = dataManager.getDict(learningPath.enroll_condition?.code ?: "")
        // Elvis binds tighter than !=, so this reads (case ?: 0) != 24. With explore enabled and
        // the case anything other than 24 (or missing), the button is disabled and greyed.
        if(dataManager.configExploreisEnable && learningPath.enroll_condition?.case?: 0 != 24){
            btnBottom.isEnabled = false
            setBackgroundTint(btnBottom,dataManager.buttonDisableColor)
        } else {
            // Otherwise the condition's own color is used, and the button is enabled only when
            // is_clickable is true, so a null flag disables it.
            setBackgroundTint(btnBottom,learningPath.enroll_condition!!.color)
            btnBottom.isEnabled = learningPath.enroll_condition?.is_clickable ?: false
        }
        // Each refresh replaces the previous listener; the private overload enrolls exactly as
        // onEnrollClick() does.
        btnBottom.setOnClickListener { onEnrollClick(it) }
    }

    private fun onEnrollClick(view: View) {
        enrollListener.enroll(learningPath.id)
    }

    override fun onWaitlistClick() {
        val  dialog:WaitingDialog2 = WaitingDialog2(hostActivity,dataManager)
        // Passes the condition's waiting number to the dialog and throws if the path has no enroll
        // condition.
        dialog.show(1,this,learningPath.enroll_condition!!.waiting_no)
    }

    override fun onEnrollRequestClick(id: Int?) {
       if(id==null){
           val dialog: WaitingDialog2 = WaitingDialog2(hostActivity,dataManager)
           dialog.show(2,this)
       } else {
           ApproveFlowActivity.start(hostActivity,id,0)
       }
    }

    override fun onApprovalClick() {
        val dialog: WaitingDialog2 = WaitingDialog2(hostActivity,dataManager)
        dialog.show(3,this)
    }

    override fun onUnenrollClick(id: Int?) {
        if(id==null){
            val dialog: WaitingDialog2 =  WaitingDialog2(hostActivity,dataManager)
            dialog.show(4,this)
        } else {
            ApproveFlowActivity.start(hostActivity,id,2)
        }
    }


    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        // A null tag id is sent as 0.
        RelatedMaterialActivity.startActivity(hostActivity, tagItem.name, "tag",
                learningPath.id, false, tagParams, tagItem.id ?: 0)
    }

    override fun onCancel() {

    }

    override fun onSubmit(message: String, value: Int) {

    }

    override fun onDependencyClick() {
        // Uses the id from the arguments rather than the loaded path, so it works before the
        // detail has arrived.
        PrerequisiteActivity.startForContent(hostActivity,learningPathId,"learning_path.learningpath")
    }

    // Implemented by the host activity to perform the enrollment
    interface EnrollListener {
        fun enroll(learningPathId: Int)
    }

}
