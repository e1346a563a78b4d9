/*
 * Shows one learning path's detail in a list, with a bottom bar for enrolling. The id and type
 * come from the fragment arguments in onCreate. onViewCreated looks up the bottom-bar views in the
 * host activity, then asks the presenter to load the detail. The presenter answers through
 * showCriteria, which stores the path, materials, schedule paths and criteria, keeps only the slot
 * paths, and binds them into the adapter and RecyclerView. Row and dialog clicks open other
 * activities or WaitingDialog2, and enrolling is handed to the host activity through
 * EnrollListener.
 */
package app.learningpath5

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger
import app.material.overview.MaterialOverviewAdapter
import app.material.overview.SlotOverviewAdapter
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.toggleBottomOnScroll
import app.ui.learningpath2.LearningPathViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.WaitingDialog2
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*

class LearningPathFragment : BaseMvpFragment(), LearningPathView, MaterialOverviewAdapter.OnSectionClickListener,
    SlotOverviewAdapter.ClickListener, LearningPathViewHolder.LearningPathListener, WaitingDialog2.CancelListener,
    TagViewHelper.TagClickListener {

    // Filled by fragmentComponent.inject in onCreate, which runs before attachView uses it.
    @Inject
    lateinit var presenter: LearningPathPresenter
    @Inject
    lateinit var adapter: LearningPathAdapter

    // Set only through provideDataManager; showMessageRes, showContent, initAdapter and the
    // dialogs read it and throw if it is still unset.
    private lateinit var dataManager: DataManager

    private lateinit var progressDialog: LoadingDialog

    // These three are assigned only in showCriteria, so showContent, setupRecyclerView and the
    // click handlers that read learningPath throw UninitializedPropertyAccessException before the
    // first showCriteria.
    private lateinit var learningPath: LearningPath
    private lateinit var materials: ArrayList<Material>
    private lateinit var schedulePaths: ArrayList<SchedulePath>

    // Updated only when showCriteria gets a non-null criteria; otherwise the previous values,
    // starting at 0, are passed to the adapter again.
    private var totalPoint: Int = 0
    private var count: Int = 0

    private var criteria: Criteria? = null
    // Assigned by casting the host context in onAttach, so a host that does not implement
    // EnrollListener fails there with ClassCastException.
    private lateinit var enrollListener: EnrollListener

    // Looked up in the host activity's layout rather than the fragment's view, so that layout must
    // contain layoutBottom, tvNameBottom and btnBottom.
    private lateinit var bottomLayout: LinearLayout
    private lateinit var bottomButton: ButtonCustom
    private lateinit var bottomNameText: TextViewCustom

    private var learningPathId: Int = 0
    private var learningPathType: Int = 0
    // Holds the last section position from onSectionClick and reaches the adapter on the next
    // showCriteria; it stays 0 until a section is clicked.
    private var waitingNo: Int = 0
    // A single list that is cleared and refilled on each showCriteria, so it holds only the
    // current schedule paths whose type is "slot".
    private val slotPaths: ArrayList<SchedulePath> = arrayListOf()
    private val extras = hashMapOf<String, Any>()

    companion object {

        // The argument keys must match the ones readArguments uses; for example newInstance(12, 3)
        // makes that method set learningPathId to 12 and learningPathType to 3.
        fun newInstance(learningPathId: Int, learningPathType: Int): LearningPathFragment {
            val fragment = LearningPathFragment()

            val args = Bundle().apply {
                putInt("ARGS_LEARNINGPATH_ID", learningPathId)
                putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            }
            fragment.arguments = args

            return fragment
        }

    }

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview

    // The safe call skips the update when the synthetic emptyView lookup returns null, as it does
    // when no view exists.
    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    private fun onEnrollClick(view: View) {
        enrollListener.onEnroll(learningPath.id)
    }

    // The listener is captured here, before onCreate, so it is ready by the time any click handler
    // runs.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        enrollListener = context as EnrollListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, because attachView and later callbacks use the injected
        // presenter.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate so the presenter stops calling back into a destroyed
        // fragment.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home triggers back navigation, but the method still returns the superclass result
            // instead of consuming the event.
            android.R.id.home -> hostActivity.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()

        requestLearningPath()
    }

    fun readArguments() {
        val args = arguments
        // Without arguments both ids keep their default of 0.
        if (args != null) {
            learningPathId = args.getInt("ARGS_LEARNINGPATH_ID")
            learningPathType = args.getInt("ARGS_LEARNINGPATH_TYPE")
        }
    }

    fun requestLearningPath() {
        // Nothing is requested when the check fails; the same call in onSectionClick differs only
        // in its last argument, true.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadLearningPathDetail(learningPathId, learningPathType, false)
        }
    }

    /*
    * Override
    * */

    override fun provideDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())

        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun hideRefresh() {
        // progressDialog is only created here, so showRefreshLoading and hideRefreshLoading throw if called
        // before this.
        progressDialog = LoadingDialog(hostActivity)
    }

    override fun hideRefreshLoading() {
        progressDialog.hideDialog()
    }

    override fun showRefreshLoading() {
        progressDialog.showDialog()
    }

    override fun showContent() {

        bottomNameText.text = learningPath.name
        // A null enroll_condition looks up the empty code.
        bottomButton.setText(dataManager.getDict(learningPath.enroll_condition?.code ?: ""))

        // With the explore config on, a null enroll_condition gives null != 24, which is true, so
        // the button is disabled. With the config off, the else branch dereferences
        // enroll_condition with !! and throws on null.
        if (dataManager.configExploreisEnable && learningPath.enroll_condition?.case != 24) {
            bottomButton.isEnabled = false
            bottomButton.setBackgroundTint(dataManager.buttonDisableColor)
        } else {
            bottomButton.setBackgroundTint(
                learningPath.enroll_condition!!.color
            )
            // A null is_clickable result leaves the button disabled.
            bottomButton.isEnabled = learningPath.enroll_condition?.is_clickable() ?: false
        }

        // The listener is replaced on every call, so repeated showContent calls never stack click
        // handlers.
        bottomButton.setOnClickListener { view ->
            onEnrollClick(view)
        }

    }

    override fun showCriteria(
        learningPath: LearningPath,
        materials: ArrayList<Material>,
        schedulePaths: ArrayList<SchedulePath>,
        criteria: Criteria?
    ) {
        this.learningPath = learningPath
        this.materials = materials
        this.schedulePaths = schedulePaths
        this.criteria = criteria

        // A non-null criteria must carry total_point and count, because both are read with !! and
        // throw if either is null.
        if (criteria != null) {
            this.totalPoint = criteria.total_point!!.toInt()
            this.count = criteria.count!!
        }

        // Together, these steps leave slotPaths holding the "slot" entries in their original
        // order; for example, types [slot, video, slot] keep the first and third.
        slotPaths.clear()
        val selectedPaths = arrayListOf<SchedulePath>()
        this.schedulePaths.filter { it.type == "slot" }.mapTo(selectedPaths) { it }

        for (selectedPath in selectedPaths) {
            slotPaths.add(selectedPath)
        }

        // The adapter is bound before it is attached to the RecyclerView, and the presenter is
        // told to show content only after both steps.
        initAdapter()
        setupRecyclerView()
        presenter.showContentView()
    }

    fun initAdapter() {
        adapter.bind(
            hostActivity,
            dataManager,
            learningPath,
            materials,
            slotPaths,
            schedulePaths,
            waitingNo,
            totalPoint,
            count,
            criteria
        )
        // The same fragment serves as all four listeners because it implements each of the
        // adapter's listener interfaces.
        adapter.setListeners(this, this, this, this)
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter

        // Tells toggleBottomOnScroll whether enrolling is clickable for this path;
        // enroll_condition must be non-null here because of the !!.
        rvItem.toggleBottomOnScroll(
            layoutManager,
            bottomLayout,
            EnrollmentHelper.isEnrollClickable(learningPath.enroll_condition!!)
        )
    }

    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        // A tag without an id is opened with id 0.
        RelatedMaterialActivity.start(
            hostActivity,
            tagItem.name,
            "tag",
            learningPath.id,
            false,
            extras,
            tagItem.id ?: 0
        )
    }

    override fun onSectionClick(position: Int) {
        // Stores the position before reloading, so the refreshed showCriteria passes it to the
        // adapter.
        waitingNo = position

        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadLearningPathDetail(learningPathId, learningPathType, true)
        }
    }

    override fun onInfoClick() {
        PrerequisiteActivity.startForContent(hostActivity, learningPathId, "learning_path.learningpath")
    }

    override fun onUnenrollClick(contentRequestId: Int?) {
        // Without a request id a WaitingDialog2 opens with mode 5; otherwise ApproveFlowActivity
        // starts with mode 1. The withdraw and request-cancel handlers follow the same pattern
        // with modes 4/2 and 2/0.
        if (contentRequestId == null) {
            WaitingDialog2(hostActivity, dataManager).show(5, this);
        } else {
            ApproveFlowActivity.start(hostActivity, contentRequestId, 1)
        }
    }

    override fun onEnrollRequestClick() {
        enrollListener.onEnroll(learningPath.id)
    }

    override fun onRequestClick() {
        // Passes the enroll condition's waiting_no, which requires enroll_condition to be
        // non-null.
        WaitingDialog2(hostActivity, dataManager)
            .show(
                1,
                this,
                learningPath.enroll_condition!!.waiting_no
            )
    }

    override fun onCancel() {

    }

    override fun onCancelClick() {
        WaitingDialog2(hostActivity, dataManager).show(3, this);
    }

    override fun onWithdrawRequestClick(contentRequestId: Int?) {
        if (contentRequestId == null) {
            WaitingDialog2(hostActivity, dataManager).show(4, this);
        } else {
            ApproveFlowActivity.start(hostActivity, contentRequestId, 2)
        }
    }

    override fun onRequestCancelClick(contentRequestId: Int?) {
        if (contentRequestId == null) {
            WaitingDialog2(hostActivity, dataManager).show(2, this);
        } else {
            ApproveFlowActivity.start(hostActivity, contentRequestId, 0)
        }
    }

    // Runs from onViewCreated before requestLearningPath, so the bottom views are assigned before
    // any content callback reads them.
    fun bindViews() {
        bottomLayout = hostActivity.findViewById(R.id.layoutBottom)
        bottomNameText = hostActivity.findViewById(R.id.tvNameBottom)
        bottomButton = hostActivity.findViewById(R.id.btnBottom)

        presenter.bindDataManager()
        presenter.hideRefreshView()
    }

    // The host activity implements this interface to receive the learning path id when the user
    // asks to enroll.
    interface EnrollListener {
        fun onEnroll(id: Int)
    }
}
