/*
 * Shows one learning path's content in a single RecyclerView, in one of five modes picked by the
 * type argument: material sections, surveys, criteria, an Obsaren image, or a public request.
 * onCreate injects dependencies, attaches the presenter and reads the arguments, and onViewCreated
 * then asks the presenter for the data that fits the mode. Each presenter callback stores its
 * result in fields, hands them to the shared CourseContentAdapter through refreshAdapter and
 * rebinds the list. The fragment is also the listener for the adapter's rows and for its dialogs,
 * turning taps into presenter requests, activity launches, approver paging or image sharing.
 */
package app.course2

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.material.overview.MaterialOverviewAdapter as SectionOverviewAdapter
import app.material.overview.SlotOverviewAdapter
import app.publicrequest.viewholder.DetailViewHolder
import app.publicrequest.viewholder.ProgressViewHolder
import app.survey.ui3.SurveySlotViewHolder
import app.ui.helpers.loadDrawableInto
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ApproverDialog as ApproverListDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.NoteDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySlot
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import obsaren.ObsarenViewHolder
import javax.inject.Inject
import org.json.JSONArray
import publicrequest.approval.ProgressStepAdapter

/**
 * Implementing all these listener interfaces lets refreshAdapter pass this one instance to every
 * slot of adapter.setClickListeners.
 */
class LearningPathDetailFragment : BaseMvpFragment(), LearningPathDetailView, SectionOverviewAdapter.OnSectionClickListener , SlotOverviewAdapter.ClickListener, ObsarenViewHolder.ShareListener, SurveySlotViewHolder.SurveySlotListener, ProgressStepAdapter.StepClickListener, DetailViewHolder.RequestFormListener, ProgressViewHolder.CancelListener, ConfirmDialog.ConfirmListener, ApproverListDialog.ApproverPageListener, NoteDialog.NoteClickListener, TagViewHelper.TagClickListener {

    @Inject lateinit var presenter : LearningPathPresenter

    @Inject lateinit var adapter: CourseContentAdapter
    /**
     * Supplied through setDataManager; the dialogs, error alerts and adapter setters read it, so
     * it must be set before any of them run.
     */
    private lateinit var dataManager : DataManager

    private lateinit var learningPath: LearningPath
    /**
     * sections and schedulePaths are set only by onLearningPathLoaded, so refreshAdapter in mode 0
     * must not run before that callback.
     */
    private lateinit var sections: ArrayList<Material>
    private lateinit var schedulePaths: ArrayList<SchedulePath>
    /**
     * Holds only the "slot" entries of the last schedule list; it is rebuilt on each
     * onLearningPathLoaded, while schedulePaths keeps the full list.
     */
    private val slotPaths: ArrayList<SchedulePath> = ArrayList()
    private lateinit var surveyList: ArrayList<SurveySlot>
    private lateinit var progressDialog: ProgressDialog

    private lateinit var approversDialog: ApproverListDialog
    private lateinit var baseResponse: BaseResponseList
    /**
     * Approvers gathered across pages for the open approver dialog: cleared when page 1 arrives
     * and added to for each later page.
     */
    private val profiles: ArrayList<Profile?> = ArrayList()

    //Obsaren
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private var obsarenBitmap: Bitmap? = null
    private var criteria: Criteria? = null

    /**
     * learningPathId is used for modes 0 to 3, and contentRequestId is used for mode 4 and for the
     * approver, cancel and step requests.
     */
    private var learningPathId: Int = 0
    private var contentRequestId: Int = 0
    /**
     * Picks which request fetchData sends and which adapter setter refreshAdapter calls; values
     * outside 0 to 4 make both skip their mode-specific step.
     */
    private var contentType: Int = 0
    /**
     * Approver page currently being fetched; onStepClick resets it to 1, onRequestPage moves it,
     * and onApproversLoaded reads it.
     */
    private var page: Int = 1

    /**
     * Set from the tapped section position; onLearningPathLoaded uses overview styling only while
     * it is 0.
     */
    private var viewMode: Int = 0
    /**
     * Filled from current_point when the full learning path loads and from total_point when
     * criteria load; it goes to the adapter only in mode 0.
     */
    private var totalPoint: Int = 0
    private var learningPathType: Int = 0

    /**
     * Stays empty in this class and is passed as is to RelatedMaterialActivity.
     */
    private val extraParams: HashMap<String, Any> = HashMap()

    companion object Factory {
        private const val ARGS_LEARNINGPATH_ID = "ARGS_LEARNINGPATH_ID"
        private const val ARGS_LEARNINGPATH_TYPE = "ARGS_LEARNINGPATH_TYPE"
        private const val ARGS_CONTENT_REQUEST_ID = "ARGS_CONTENT_REQUEST_ID"
        private const val ARGS_TYPE = "ARGS_TYPE"

        // Puts all four values into the arguments bundle, which readArguments reads back in
        // onCreate; omitted ids default to 0.
        fun newInstance(learningPathId: Int = 0 , learningPathType : Int, contentRequestId : Int = 0, type : Int): LearningPathDetailFragment {
            val args = Bundle()
            val fragment = LearningPathDetailFragment()
            args.putInt(ARGS_LEARNINGPATH_ID, learningPathId)
            args.putInt(ARGS_CONTENT_REQUEST_ID, contentRequestId)
            args.putInt(ARGS_TYPE, type)
            args.putInt(ARGS_LEARNINGPATH_TYPE, learningPathType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.dataManager = mDataManager
    }

    override fun showLoading() {
        view?.findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(getHostActivity(), messageRes, dataManager)
    }

    /**
     * Logs the error, shows its message as a toast, then hands it to ServiceResult for the rest of
     * the handling.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(getHostActivity(), error)
    }

    override fun onRetry() {
        fetchData()
    }

    override fun onCancelled() {

    }

    override fun onPenClick(mSurveySlot: SurveySlot) {
        // Only the "learning_path.learningpath" content code opens the survey form, and any other
        // code is ignored; a null section_content_type throws.
        when (mSurveySlot.section_content_type!!.code) {
            "learning_path.learningpath" -> SurveyFormActivity.launchCompact(
                getHostActivity(),
                mSurveySlot.content.id, learningPathId, 0,
                mSurveySlot.section_content_id, 0, 0, learningPathType, "learning_path.learningpath"
            )
        }
    }

    override fun onItemClick(mSurveySlot: SurveySlot) {
        when (mSurveySlot.section_content_type!!.code) {
            "learning_path.learningpath" -> SurveyDetailActivity.startFromSchedule(
                getHostActivity(),
                mSurveySlot.content.id, learningPathId, 0,
                mSurveySlot.section_content_id, 0, 0, learningPathType,
                contentType = "learning_path.learningpath"
            )
        }
    }

    /**
     * Each step tap makes a new approver dialog and starts again at page 1, so onApproversLoaded
     * clears old profiles and shows this dialog.
     */
    override fun onStepClick(position: Int) {
        page = 1
        approversDialog = ApproverListDialog(getHostActivity(), dataManager, position, this)
        presenter.requestProgressStepAccount(contentRequestId, position, page)
    }

    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        // Needs learningPath to be loaded already; a tag without an id is sent as 0.
        RelatedMaterialActivity.startActivity(getHostActivity(), tagItem.name, "tag", learningPath.id, false, extraParams, tagItem.id ?: 0)
    }


    override fun onShare() {
        // If either storage permission is denied, both are requested with code 5, and sharing then
        // resumes in onRequestPermissionsResult.
        if (PermissionHelper.isReadStorageDenied(
                getHostActivity()
            ) || PermissionHelper.isWriteStorageDenied(getHostActivity())
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 5
            )
        } else {
            shareImage()
        }
    }

    override fun onRequestFormClick(firstId: Int, secondId: Int, thirdId: Int) {
        presenter.requestFilterLocations(firstId, secondId, thirdId)
    }

    /**
     * Called by the approver dialog for later pages; the page is stored first because
     * onApproversLoaded uses it to choose between appending and showing a fresh dialog.
     */
    override fun onRequestPage(newPage: Int, stepId: Int) {
        this.page = newPage
        presenter.requestProgressStepAccount(contentRequestId, stepId, page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.debug("ddddd2")
    }

    override fun onConfirmed(code: Int) {
        when (code) {
            ConfirmDialog.MODE_CONFIRM_CANCEL_REQUEST_COURSE -> presenter.requestCancel(contentRequestId)
        }
    }

    fun shareImage(){
        val bitmap = obsarenBitmap
        // Nothing is shared until an Obsaren bitmap has arrived through onObsarenLoaded.
        if (bitmap != null) {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                // The bitmap is written to the MediaStore so that the chooser target gets a
                // content Uri instead of raw bitmap data.
                val uriImage: Uri = MediaUtils.insertBitmapToMediaStore(getHostActivity(), bitmap)
                putExtra(Intent.EXTRA_STREAM, uriImage)
                type = "image/*"
            }
            val shareIntent = Intent.createChooser(sendIntent, "Share image...")
            startActivity(shareIntent)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only requests made with code 5 from onShare are handled here, and only the first result,
        // the read permission, is checked before sharing.
        if (requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage()
        }
    }

    override fun onCancelRequest(position: Int) {
        NoteDialog(getHostActivity(), dataManager).show(
            1,
            position,
            this
        )
    }

    override fun onCancelRequest() {
        ConfirmDialog(getHostActivity(), dataManager).show(
            ConfirmDialog.MODE_CONFIRM_CANCEL_REQUEST_COURSE,
            this
        )
    }

    override fun onViewRequest(position: Int) {
        NoteDialog(getHostActivity(), dataManager).show(
            0,
            position,
            this
        )
    }

    /**
     * NoteDialog Listener
     */
    override fun onConfirm(action: Int, id: Int, note: String) {
        // Cases 0 and 1 match the first argument that onViewRequest and onCancelRequest(position)
        // pass to NoteDialog.show, and the note text is forwarded with the step id.
        when (action) {
            0 -> presenter.requestStepAction(id, 30, note)
            1 -> presenter.requestStepAction(id, -3, note)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the view exists, so the first results can find the RecyclerView and
        // EmptyView.
        loadInitialData()
    }

    override fun onSectionClick(position: Int) {
        // The position is stored before the reload so that onLearningPathLoaded picks the
        // background for the new mode; with no network, viewMode still changes but nothing
        // reloads.
        this.viewMode = position
        if (NetworkUtil.isNetworkAvailable(getHostActivity(), true)) {
            presenter.requestLearningPathDetail(learningPathId, learningPathType, true)
        }
    }


    fun fetchData() {
        if (NetworkUtil.isNetworkAvailable(getHostActivity(), true)) {
            // Each mode sends one request, and its result comes back through the matching
            // on...Loaded callback; with no network, nothing is sent.
            when (contentType) {
                0 -> {
                    presenter.requestLearningPathDetail(learningPathId, learningPathType, false)
                }
                1 -> {
                    presenter.requestSurveyList(learningPathId, learningPathType)
                }
                2 -> {
                    presenter.requestLearningPathDetailWithCriteria(
                        learningPathId,
                        learningPathType
                    )
                }
                3 -> {
                    presenter.requestObsaren(learningPathId, learningPathType)
                }
                4 -> {
                    presenter.requestContentDetail(contentRequestId)
                }
            }
        }
    }

    fun loadInitialData() {
        // The presenter's view setup and reset run before the first request so that its result
        // lands on a prepared view.
        presenter.initView()
        presenter.clearView()
        fetchData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate, so the presenter stops calling back into a destroyed
        // fragment.
        presenter.detachView()
    }

    override fun onSurveyListLoaded(mSurveyList: SurveyList) {
        // Stores the list before refreshAdapter, which reads surveyList in mode 1.
        this.surveyList = mSurveyList.survey_list
        refreshAdapter()
        setupRecyclerView()
    }

    override fun onLearningPathLoaded(
        mLearningPath: LearningPath,
        mSection: ArrayList<Material>,
        mSchedulePathList: ArrayList<SchedulePath>,
        newCriteria: Criteria?
    ) {
        this.learningPath = mLearningPath
        this.sections = mSection
        this.schedulePaths = mSchedulePathList
        this.criteria = newCriteria

        // totalPoint keeps its earlier value when criteria are null, but a criteria object with a
        // null current_point throws.
        if (criteria != null) {
            totalPoint = criteria!!.current_point!!.toInt()
        }

        // Example: schedule types [slot, module, slot] leave two entries in slotPaths, while
        // schedulePaths keeps all three.
        slotPaths.clear()
        val filtered = mSchedulePathList.filter {
            it.type == "slot"
        }

        for (slot in filtered) {
            slotPaths.add(slot)
        }

        // In mode 0 the root is colored with overview_background_color; otherwise background_image
        // is loaded when present, and background_color is used when it is absent or empty. A
        // missing theme gives "" to the helper.
        if (viewMode == 0) {
            val theme = mLearningPath.theme_config
            val bgColor = theme?.config?.overview_background_color ?: ""
            requireView().findViewById<View>(R.id.view_recyclerview_rootView).setBackgroundColor(bgColor)
        } else {


            val urlImg = mLearningPath.theme_config?.config?.background_image
            if (urlImg.isNullOrEmpty()) {
                val theme = mLearningPath.theme_config
                val bgColor = theme?.config?.background_color ?: ""
                requireView().findViewById<View>(R.id.view_recyclerview_rootView).setBackgroundColor(bgColor)
            } else {
                val drawable = mLearningPath.theme_config?.config?.background_image ?: ""
                requireView().findViewById<View>(R.id.view_recyclerview_rootView).loadDrawableInto(drawable)
            }
        }

        refreshAdapter()
        setupRecyclerView()
    }

    override fun onCriteriaLoaded(mLearningPath: LearningPath, newCriteria: Criteria?) {
        this.learningPath = mLearningPath
        this.criteria = newCriteria

        if (criteria != null) {
            // Here the score comes from total_point rather than current_point, and a null
            // total_point throws.
            totalPoint = criteria!!.total_point!!.toInt()
        }

        refreshAdapter()
        setupRecyclerView()
    }

    override fun onApproversLoaded(mBaseResponseList: BaseResponseList, pageNumber: Int) {
        this.baseResponse = mBaseResponseList
        // The fragment's page field, not pageNumber, decides whether this is a fresh list.
        if (page == 1) profiles.clear()
        // The raw results are turned back into JSON text and parsed with ProfileListType, because
        // Gson needs that token to build a typed collection.
        val obj = Gson().fromJson<Collection<Profile>>(
            JSONArray(mBaseResponseList.results).toString(),
            ProfileListType().type
        )
        profiles.addAll(obj)
        // The first page sets up and shows the dialog made in onStepClick; later pages pass the
        // whole gathered list and the latest response to the open dialog.
        if (page == 1) {
            approversDialog.initAdapter(profiles, mBaseResponseList)
            approversDialog.setupRecyclerView()
            approversDialog.showDialog()
        } else {
            approversDialog.onDataLoaded(profiles, baseResponse)
        }
    }

    override fun onObsarenLoaded(mObsaren: Obsaren, bitmap: Bitmap?) {
        this.obsaren = mObsaren
        this.obsarenBitmap = bitmap
        refreshAdapter()
        setupRecyclerView()
    }

    override fun onPublicRequestLoaded(mPublicRequest: PublicRequest) {
        this.publicRequest = mPublicRequest
        refreshAdapter()
        setupRecyclerView()
    }

    override fun openRequestForm(firstId: Int, secondId: Int, thirdId: Int, mLocationDomestic: ArrayList<Location>, mLocationOverseas: ArrayList<Location>) {
        RequestFormActivity.launch(getHostActivity(), firstId, secondId, thirdId, mLocationDomestic, mLocationOverseas)
    }

    fun refreshAdapter() {
        // The mode's data must already be loaded: the lateinit fields throw if read too early, and
        // modes 3 and 4 use !! on nullable fields.
        when (contentType) {
            0 -> adapter.setMaterialData(getHostActivity(), dataManager, learningPath, sections, slotPaths, schedulePaths, viewMode, totalPoint)
            1 -> adapter.setSurveyData(getHostActivity(), dataManager, surveyList)
            2 -> adapter.setCriteriaData(getHostActivity(), dataManager, learningPath, criteria)
            3 -> adapter.setObsarenData(getHostActivity(), dataManager, obsaren!!, obsarenBitmap)
            4 -> adapter.setPublicRequest(getHostActivity(), dataManager, publicRequest!!)
        }
        // The listeners are set again after every data change, and this fragment fills all eight
        // slots.
        adapter.setClickListeners(this, this, this, this, this, this, this, this)
    }

    fun setupRecyclerView() {
        // Called after every load; it sets a fresh layout manager and the same adapter, and does
        // nothing if the view is gone.
        val layoutManager = LinearLayoutManager(getHostActivity())
        view?.findViewById<RecyclerView>(R.id.rvPages)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.rvPages)?.adapter = adapter
    }

    fun readArguments() {
        val args = arguments
        // Without arguments, all ids and the mode stay 0, which selects the learning path detail
        // mode.
        if (args != null) {
            this.learningPathId = args.getInt(ARGS_LEARNINGPATH_ID)
            this.learningPathType = args.getInt(ARGS_LEARNINGPATH_TYPE)
            this.contentRequestId = args.getInt(ARGS_CONTENT_REQUEST_ID)
            this.contentType = args.getInt(ARGS_TYPE)
        }
    }


    override fun createProgressDialog() {
        progressDialog = ProgressDialog(getHostActivity())
    }

    override fun showProgress() {
        progressDialog.hideDialog()
    }

    override fun hideProgress() {
        progressDialog.showDialog()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before attachView and before any use of presenter or adapter.
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Back is handled by the host activity, yet the super result is still returned.
                getHostActivity().onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
