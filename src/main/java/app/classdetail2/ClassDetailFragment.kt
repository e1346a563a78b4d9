/*
 * Shows the detail of a class, or of an item reached through a learning path or program event, as
 * a recycler list with a bottom bar. Arguments from newInstance are read in onCreate, and loadData
 * in onViewCreated picks which presenter load to run. The presenter answers through
 * showClassDetail, which stores the data, builds the adapter and list, then calls notifyViewReady.
 * isViewAttached then sets up either the schedule step bar or the class bottom bar. The host
 * activity must implement Callback, SessionView and IndexListener, and mDataManager must be set
 * through setDataManager before any code that reads it.
 */
package app.classdetail2

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback3.IndexListener
import app.classes2.Callback
import app.milevik.adapter.SessionView
import logging.Logger
import app.ui.classlist.ClassViewHolder
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.toggleBottomOnScroll
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.TagViewHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*

class ClassDetailFragment : BaseMvpFragment(),
    ClassesView,
    ClassViewHolder.ClassItemListener,
    TagViewHelper.TagClickListener{

    @Inject
    lateinit var presenter: ClassDetailPresenter

    @Inject
    lateinit var adapter: ClassesAdapter
    private lateinit var mDataManager: DataManager

    // Filled only by showClassDetail, so setupAdapter, setupRecyclerView, onTagSelected and the
    // class branch of isViewAttached must not run before the presenter has delivered data.
    private lateinit var mClasses: Classes
    // Ids read from arguments default to 0 when the key is absent, and 0 is treated as "not set"
    // by loadData, isViewAttached and onDependencyClick.
    private var classesId = 0
    private var contentId = 0
    private var contentSectionId = 0
    private var eventProgramId = 0
    private var isCheckInAllowed = false
    private var isFromSchedule = false
    // Set to true by setupAdapter when contentType is "event.event" and never reset to false.
    private var isEventContent = false
    private var learningPathType = 0

    private lateinit var mSessionList: List<Curriculum.DateList>
    private lateinit var mSurveyList: SurveyList
    private var criteria: Criteria? = null
    private var obsaren: Obsaren? = null
    private var publicRequest: PublicRequest? = null
    private var scheduleList: ScheduleList? = null

    // All three are cast from the host context in onAttach.
    private lateinit var classesCancelListener: Callback
    private lateinit var baseQrcodeListener: SessionView
    private var schedulePathListener: IndexListener? = null

    // Bottom bar views are looked up on the host activity, not on this fragment's layout, in
    // initBottomViews.
    private lateinit var layoutBottom: LinearLayout
    private lateinit var tvNameBottom: TextViewCustom
    private lateinit var btnBottom: ButtonCustom
    private lateinit var layoutBottomSchedule: LinearLayout
    private lateinit var tvNameBottomSchedule: TextViewCustom
    private lateinit var iconNextSchedule: ImageView
    private lateinit var iconBackSchedule: ImageView

    private val relatedParams = HashMap<String, Any>()
    private var contentType = ""

    // One entry per step of the schedule, in display order; each entry's indexSlot is 1-based
    // against this list.
    private var schedulePathList = ArrayList<SchedulePath>()

    companion object{

        // Each key written here must match the key read in readArguments; a mismatch silently
        // yields 0, false or an empty list there.
        fun newInstance(
            classesId: Int,
            contentId: Int,
            contentSectionId: Int,
            eventProgramId: Int,
            learningPathType: Int,
            contentType: String,
            isFromSchedule: Boolean,
            mSchedulePathList: ArrayList<SchedulePath>): ClassDetailFragment {

            return ClassDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGS_CLASSES_ID", classesId)
                    putInt("ARGS_CONTENT_ID", contentId)
                    putInt("ARGS_CONTENT_SECTION_ID", contentSectionId)
                    putString("ARGS_CONTENT_TYPE", contentType)
                    putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
                    putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", mSchedulePathList)
                    putInt("ARGS_EVENT_PROGRAM_ID", eventProgramId)
                    putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first because presenter and adapter are lateinit and used on the
        // next line and in later callbacks.
        fragmentComponent.inject(this)

        presenter.attachView(this)
        // Runs before onViewCreated, so loadData already has the ids and content type.
        readArguments()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBottomViews()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter at destroy so later presenter callbacks no longer reach this
        // fragment.
        presenter.detachView()
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(
            hostActivity,
            messageRes,
            mDataManager
        )
    }

    // In schedule mode with more than one step, shows "index / total" and previous/next arrows.
    // Example: 4 steps and a matching indexSlot of 2 give "2 / 4", next reads list[2] and back
    // reads list[0]. An arrow is greyed and made unclickable when its neighbour has code_sub
    // "course.coniclex" and has_permission false. With one step or none, both bars are hidden;
    // outside schedule mode the class bottom bar is bound instead.
    override fun isViewAttached() {
        if (isFromSchedule) {
            layoutBottom.visibility = View.GONE
            ContentStyles.apply {
                applyIconTint(mDataManager, iconBackSchedule, iconNextSchedule)
            }

            if (schedulePathList.size > 1) {
                layoutBottomSchedule.visibility = View.VISIBLE

                // The current step is the entry whose content id equals eventProgramId when one is
                // set, otherwise classesId; no match gives indexSlot 0.
                val schedule = schedulePathList.find {
                    if (eventProgramId != 0) {
                        it.slot?.content?.id == eventProgramId
                    } else {
                        it.slot?.content?.id == classesId
                    }
                }
                val indexSlot = schedule?.indexSlot ?: 0
                tvNameBottomSchedule.text = String.format("%d / %d", indexSlot, schedulePathList.size)

                // First step hides back and last step hides next; since the list has more than one
                // entry here, both cannot apply at once.
                if (indexSlot <= 1) {
                    iconBackSchedule.visibility = View.INVISIBLE
                } else if (indexSlot == schedulePathList.size) {
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                if (indexSlot < schedulePathList.size) {
                    if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        val noPermission = schedulePathList[indexSlot].slot?.content?.has_permission == false
                        if (noPermission) {
                            iconNextSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                            iconNextSchedule.isClickable = false
                        }
                    }
                }

                if (indexSlot > 1) {
                    if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        val noPermission = schedulePathList[indexSlot - 2].slot?.content?.has_permission == false
                        if (noPermission) {
                            iconBackSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // Clicks re-check permission, because isClickable alone does not stop the listener
                // once it is set; a blocked neighbour only logs.
                iconNextSchedule.setOnClickListener {
                    if (schedulePathList[indexSlot].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        val noPermission = schedulePathList[indexSlot].slot?.content?.has_permission == false
                        if (noPermission) {
                            Logger.debug("-")
                        } else {
                            schedulePathListener?.onItemRemoved(indexSlot)
                        }
                    } else {
                        schedulePathListener?.onItemRemoved(indexSlot)
                    }
                }

                // Back reports through onItemChanged with the current indexSlot, while next uses
                // onItemRemoved; the host decides what each one does.
                iconBackSchedule.setOnClickListener {
                    if (schedulePathList[indexSlot - 2].slot?.content?.content_type?.code_sub == "course.coniclex") {
                        val noPermission = schedulePathList[indexSlot - 2].slot?.content?.has_permission == false
                        if (noPermission) {
                            Logger.debug("-")
                        } else {
                            schedulePathListener?.onItemChanged(indexSlot)
                        }
                    } else {
                        schedulePathListener?.onItemChanged(indexSlot)
                    }
                }

                return
            }

            layoutBottomSchedule.visibility = View.GONE

        } else {

            layoutBottomSchedule.visibility = View.GONE
            bindClassBottom(
                layoutBottom,
                tvNameBottom,
                btnBottom,
                mClasses,
                mDataManager
            )
        }

    }

    // Views must be found before presenter.initView, since setDataManager and isViewAttached write
    // to them.
    fun initBottomViews() {
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)
        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)
        presenter.initView()
    }

    // Fields are stored before setupAdapter and setupRecyclerView because both read them;
    // notifyViewReady is called only after the list is in place.
    override fun showClassDetail(
        mClasses: Classes,
        mSessionList: List<Curriculum.DateList>,
        mScheduleList: ScheduleList?,
        mObsaren: Obsaren?,
        mSurveyList: SurveyList,
        mPublicRequest: PublicRequest?,
        mIsCheckInAllowed: Boolean,
        mCriteria: Criteria?
    ) {

        //store data
        this.mClasses = mClasses
        this.mSessionList = mSessionList
        scheduleList = mScheduleList
        obsaren = mObsaren
        this.mSurveyList = mSurveyList
        publicRequest = mPublicRequest
        isCheckInAllowed = mIsCheckInAllowed
        criteria = mCriteria

        setupAdapter()
        setupRecyclerView()

        presenter.notifyViewReady()
    }

    // Opens related material filtered by this tag for the current class; a null tag id is passed
    // as 0.
    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        RelatedMaterialActivity.startActivity(
            hostActivity,
            tagItem.name,
            "tag",
            mClasses.id,
            false,
            relatedParams,
            tagItem.id ?: 0
        )
    }

    // A non-zero contentSectionId means the item sits in a section, so the prerequisite screen
    // also gets the content, program and path ids and the step list; otherwise it gets only the
    // class id.
    override fun onDependencyClick() {
        if (contentSectionId != 0) {
            PrerequisiteActivity.startWithSchedule(hostActivity, contentId, contentSectionId, classesId, eventProgramId, learningPathType, "event.event", schedulePathList)
        } else {
            PrerequisiteActivity.startForContent(hostActivity, classesId, "event.event")
        }
    }

    // Cancel is not handled here; it is forwarded to the host's onRefresh.
    override fun onCancelClick() {
        classesCancelListener.onRefresh()
    }

    // Each cast throws ClassCastException if the host activity does not implement that interface.
    override fun onAttach(context: Context) {
        super.onAttach(context)

        //must be implemented
        classesCancelListener =
            context as Callback
        baseQrcodeListener = context as SessionView
        schedulePathListener = context as IndexListener
    }

    override fun showLoading() {
        // emptyView comes from the layout via synthetic access and is null-checked in case the
        // view is not yet created.
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    // The same error is logged, shown as a toast and then passed to ServiceResult for its own
    // handling.
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    // Home triggers back navigation, and the super result is still returned for every item.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                hostActivity.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // btnBottom must already be found by initBottomViews, or the lateinit access throws.
    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        btnBottom.setBackgroundTint(mDataManager.buttonCheckInColor)
    }

    // contentId, contentSectionId and contentType go through their setters; a null content type
    // becomes an empty string, which loadData ignores.
    fun readArguments(){
        arguments?.let {
            classesId = it.getInt("ARGS_CLASSES_ID")
            setContentId(it.getInt("ARGS_CONTENT_ID"))
            setContentSectionId(it.getInt("ARGS_CONTENT_SECTION_ID"))
            setContentType(it.getString("ARGS_CONTENT_TYPE") ?: "")
            isFromSchedule = it.getBoolean("ARGS_IS_FROM_SCHEDULE")
            schedulePathList = it.getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: ArrayList()
            eventProgramId = it.getInt("ARGS_EVENT_PROGRAM_ID")
            learningPathType = it.getInt("ARGS_LEARNINGPATH_TYPE")
        }
    }

    // Nothing loads without network. "event.event" loads class detail;
    // "learning_path.learningpath" loads program event detail when eventProgramId is non-zero,
    // else learning path detail; any other type loads nothing.
    fun loadData(){
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (contentType == "event.event") {
                presenter.loadClassDetail(classesId)
            } else if (contentType == "learning_path.learningpath") {
                if (eventProgramId != 0) {
                    presenter.loadProgramEventDetail(classesId, contentId, contentSectionId, learningPathType, eventProgramId)
                } else {
                    presenter.loadLearningPathDetail(classesId, contentId, contentSectionId, learningPathType)
                }
            }
        }
    }

    fun setupAdapter(){
        if (contentType == "event.event") {
            isEventContent = true
        }
        // The adapter gets every stored field, so showClassDetail must assign them all first.
        adapter.setData(
            hostActivity,
            mDataManager,
            mClasses,
            mSessionList,
            scheduleList,
            obsaren,
            mSurveyList,
            publicRequest,
            isCheckInAllowed,
            contentId,
            contentSectionId,
            learningPathType,
            isFromSchedule,
            criteria,
            isEventContent
        )
        // This fragment serves as both the class item listener and the tag click listener.
        adapter.setClickListeners(this, this)
        adapter.setQrCodeClickListener(baseQrcodeListener)
    }

    fun setContentId(id: Int) {
        contentId = id
    }

    fun setContentSectionId(id: Int) {
            contentSectionId = id
    }

    fun setContentType(type: String) {
        contentType = type
    }

    fun setupRecyclerView(){
        val linearLayoutManager = LinearLayoutManager(hostActivity)
        rvItem.layoutManager = linearLayoutManager
        rvItem.adapter = adapter

        // The bottom bar toggles on scroll only when the class has transaction progress, shows the
        // check-in button and allows check-in; a null is_allow_check_in counts as false.
        rvItem.toggleBottomOnScroll(
            linearLayoutManager,
            layoutBottom,
            mClasses.transaction?.progress != null && mClasses.is_display_check_in_button && mClasses.is_allow_check_in ?: false
        )
    }

}
