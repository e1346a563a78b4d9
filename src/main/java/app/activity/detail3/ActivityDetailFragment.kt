/*
 * Shows an activity's detail screen as a list, loading its data through an injected presenter and
 * reacting to the presenter's view callbacks. Lifecycle order: onAttach takes the host listener,
 * onCreate injects, attaches the presenter and reads the context ids from arguments, and
 * onViewCreated finds the host's bottom bar views and starts loading. When the presenter delivers
 * details through showEnrollDetails, the adapter is initialised and the list and bottom bar
 * (either the enroll bar or schedule navigation) are set up. The same combination of ids picks
 * both the load call and the QR-code check-in request. A QR bitmap saved from the dialog may go
 * through a storage permission request before it is written to Downloads.
 */
package app.activity.detail3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.IndexListener
import app.checklist.ui.ChecklistViewHolder
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.toggleBottomOnScroll
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.util.ContentStyles
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.talsazo.hrd.util.TagViewHelper
import com.santalu.emptyview.EmptyView
import logging.Logger
import ui.holder2.CriteriaViewHolder
import java.util.ArrayList
import javax.inject.Inject

/**
 * Serves as the presenter's EnrollView and as the listener for criteria rows, checklist rows, tags
 * and the QR dialog's save action.
 */
class ActivityDetailFragment : BaseMvpFragment(), EnrollView, CriteriaViewHolder.CriteriaClickListener, ChecklistViewHolder.ChecklistListener,
    QrCodeDialog.SaveListener, TagViewHelper.TagClickListener{

    /**
     * Ids of the enclosing context, read in readArguments. A value of 0 means that context is
     * absent, and loadData, onCheckIn and bindAdapter choose their branch from which of these ids
     * are zero.
     */
    private var activityId = 0
    private var courseId = 0
    private var courseSectionId = 0
    private var onboardId = 0
    private var onboardSectionId = 0
    private var learningPathId : Int = 0
    private var learningPathSectionId : Int = 0
    private var learningPathType : Int = 0
    private var isFromSchedule : Boolean = false
    /**
     * Set to true in bindAdapter only when all six course, onboard and learning path ids are 0;
     * nothing sets it back to false.
     */
    private var isStandalone : Boolean = false

    private lateinit var iconNextSchedule: ImageView

    private lateinit var iconBackSchedule  : ImageView


    /**
     * Both builders write the argument keys that readArguments reads, so a key renamed here must
     * also be renamed there.
     */
    companion object Factory {
        /**
         * Only the activity id is stored. readArguments then gets 0 for every other id and false
         * for the schedule flag, so loadData takes the plain loadActivity branch.
         */
        fun newInstance(activityId: Int): ActivityDetailFragment {
            val fragment = ActivityDetailFragment()
            val args = Bundle()
            args.putInt("ARGS_ACTIVITY_ID", activityId)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceFromSchedule(activityId: Int, courseBaseId: Int, courseBaseSectionId: Int,
                                    onboardId: Int, onboardSectionId: Int, learningPathId : Int, learningPathSectionId : Int, learningPathType : Int,
                                    isFromSchedule: Boolean, mSchedulePathList : ArrayList<SchedulePath> ): ActivityDetailFragment {
            val fragment = ActivityDetailFragment()
            val args = Bundle()
            args.putInt("ARGS_ACTIVITY_ID", activityId)
            args.putInt("ARGS_COURSE_ID", courseBaseId)
            args.putInt("ARGS_COURSE_SECTION_ID", courseBaseSectionId)
            args.putInt("ARGS_ONBOARD_ID", onboardId)
            args.putInt("ARGS_ONBOARD_SECTION_ID", onboardSectionId)
            args.putInt("ARGS_LEARNINGPATH_ID", learningPathId)
            args.putInt("ARGS_LEARNINGPATH_SECTION_ID", learningPathSectionId)
            args.putInt("ARGS_LEARNINGPATH_TYPE", learningPathType)
            args.putBoolean("ARGS_IS_FROM_SCHEDULE", isFromSchedule)
            args.putParcelableArrayList("ARGS_SCHEDULE_PATH_LIST", mSchedulePathList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Injected in onCreate through fragmentComponent.inject before attachView is called.
     */
    @set:Inject lateinit var presenter: ActivityChecklistPresenter

    @set:Inject lateinit var adapter: EnrollAdapter

    private lateinit var mDataManager: DataManager
    /**
     * These three are set in showEnrollDetails; reading them earlier, for example in
     * onDependencyClick or onEnrollSuccess, throws UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: Activity
    private lateinit var mBaseCheckList: BaseCheckList
    private lateinit var mInformation: Information
    private var publicRequest: PublicRequest? = null
    private var criteria : Criteria? = null
    /**
     * Created in onViewPause; hideQrCodeProgressDialog and showError() need it to exist first.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog
    /**
     * Both must be set before saveQrImage runs: the bitmap in onSave and the code in showQrCode.
     */
    private lateinit var mQrCodeBitmap: Bitmap
    private lateinit var mQrcode: BaseQrCode
    /**
     * Set in onAttach from the hosting context.
     */
    private var host: IndexListener? = null

    private lateinit var layoutBottom: LinearLayout
    private lateinit var btnBottom: ButtonCustom
    private lateinit var tvNameBottom: TextViewCustom

    private lateinit var layoutBottomSchedule  : LinearLayout
    private lateinit var tvNameBottomSchedule  : TextViewCustom
    /**
     * Ordered schedule slots. Each item's indexSlot is 1-based, so slot n sits at list index n-1.
     */
    private var schedulePathList: ArrayList<SchedulePath> =  arrayListOf()

    /**
     * Nothing fills this map; it is passed empty to RelatedMaterialActivity.
     */
    private var extraParams = HashMap<String, Any?>()

    // A "course.coniclex" item without permission cannot be navigated to
    private fun onNextClick(position: Int, it: View) {


        // position is the current 1-based slot, so index position is the next slot: at slot 3,
        // index 3 is the fourth item. A next item of this code_sub with has_permission false stops
        // here, while a null has_permission lets it through.
        if(schedulePathList[position].slot?.content?.content_type?.code_sub == "course.coniclex"){
            if( schedulePathList[position].slot?.content?.has_permission == false){
                Logger.debug("-")
                return
            }
        }


        // Only the position goes to the host; the IndexListener implementation decides what
        // happens next.
        host?.onItemRemoved(position)
    }

    /**
     * Moves back from the 1-based slot position; the previous slot is at index position-2.
     */
    private fun onBackClick(position: Int, it: View) {


        // Slot 1, or 0 when the activity was not found in the list, has no previous item, and
        // position-2 would be negative.
        if (position < 2) return
        if(schedulePathList[position-2].slot?.content?.content_type?.code_sub == "course.coniclex"){
            if( schedulePathList[position-2].slot?.content?.has_permission == false){
                Logger.debug("-")
                return
            }
        }


        host?.onItemChanged(position)
    }


    /**
     * These views come from the host activity rather than the fragment's layout, so the host
     * layout must contain these ids.
     */
    override fun bindViews() {
        layoutBottom = hostActivity.findViewById(R.id.layoutBottom)
        tvNameBottom = hostActivity.findViewById(R.id.tvNameBottom)
        btnBottom = hostActivity.findViewById(R.id.btnBottom)

        layoutBottomSchedule = hostActivity.findViewById(R.id.layoutBottomSchedule)
        tvNameBottomSchedule = hostActivity.findViewById(R.id.tvNameBottomSchedule)
        iconNextSchedule = hostActivity.findViewById(R.id.iconNextSchedule)
        iconBackSchedule = hostActivity.findViewById(R.id.iconBackSchedule)


        presenter.passDataManagerToView()
        presenter.onPause()
    }

    override fun onEnroll() {
        // With a learning path, the path, section, type and schedule list are forwarded. Otherwise
        // only the activity id is passed, so course and onboard ids never reach
        // PrerequisiteActivity.
        if (learningPathId != 0){
            PrerequisiteActivity.startWithSchedule(
                hostActivity, learningPathId, learningPathSectionId, activityId,
                learningPathType = learningPathType, contentType = "activity.activity", schedulePathList = schedulePathList)
        } else {
            PrerequisiteActivity.startForContent(hostActivity, activityId, "activity.activity")
        }

    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(hostActivity, messageRes, mDataManager)
    }

    /**
     * Missing int keys read as 0 and the missing flag as false, and a missing schedule list
     * becomes an empty one.
     */
    fun readArguments() {
        arguments?.apply {

            activityId = getInt("ARGS_ACTIVITY_ID")
            courseId = getInt("ARGS_COURSE_ID")
            courseSectionId = getInt("ARGS_COURSE_SECTION_ID")
            onboardId = getInt("ARGS_ONBOARD_ID")
            onboardSectionId = getInt("ARGS_ONBOARD_SECTION_ID")
            learningPathId = getInt("ARGS_LEARNINGPATH_ID")
            learningPathSectionId = getInt("ARGS_LEARNINGPATH_SECTION_ID")
            isFromSchedule = getBoolean("ARGS_IS_FROM_SCHEDULE")
            schedulePathList = getParcelableArrayList("ARGS_SCHEDULE_PATH_LIST") ?: arrayListOf()

            learningPathType = getInt("ARGS_LEARNINGPATH_TYPE")

        }

    }

    /**
     * Branch order matters. Onboard is tested before learning path, so onboardId 3, learningPathId
     * 5 and courseId 0 runs the onboard section load. With all three ids at 0 the plain activity
     * load runs. The final else is reached only when courseId is set and both onboard and learning
     * path ids are 0. Nothing loads when the network check fails.
     */
    override fun loadData() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {

                presenter.loadActivity(activityId)

            } else if (onboardId != 0 && courseId != 0) {

                presenter.loadOnboardCourseSectionActivity(onboardId, onboardSectionId, courseId, courseSectionId, activityId)

            } else if(onboardId != 0 && courseId == 0){

                presenter.loadOnboardSectionActivity(onboardId, onboardSectionId,  activityId)

            } else if(learningPathId != 0 && courseId != 0){

                presenter.loadLearningPathCourseSectionActivity(learningPathId, learningPathSectionId, learningPathType,  courseId, courseSectionId, activityId)

            } else if(learningPathId != 0 && courseId == 0){

                presenter.loadLearningPathActivity(learningPathId, learningPathSectionId, learningPathType,  activityId)

            } else {
                presenter.loadCourseSectionActivity(courseId, courseSectionId, activityId)
            }
        }
    }

    /**
     * Reads both lateinit fields; if showQrCode or onSave has not run yet, the read throws.
     */
    fun saveQrImage() {
        val qrCodeUri = Uri.parse(mQrcode.qr_code)

        MediaUtils.saveBitmapToDownloads(hostActivity, mQrCodeBitmap, qrCodeUri)
    }

    fun bindAdapter() {

        // Section ids are checked too, so a non-zero section id on its own keeps isStandalone
        // false.
        if (courseId==0 && courseSectionId==0 && onboardId==0 && onboardSectionId==0 && learningPathId==0 && learningPathSectionId==0)
        {
            isStandalone = true;
        }

        adapter.initialize(
            hostActivity,
            mDataManager,
            mActivity,
            mBaseCheckList,
            mInformation,
            publicRequest,
            courseId,
            courseSectionId,
            onboardId,
            onboardSectionId,
            learningPathId,
            learningPathSectionId,
            learningPathType,
            criteria,
            isStandalone
        )
        // The same fragment fills all three listener slots.
        adapter.setClickListeners(this, this, this)
    }

    /**
     * Must run after bindViews and after showEnrollDetails has set mActivity, because it reads the
     * bottom views, mActivity and mDataManager.
     */
    fun setupList() {
        val layoutManager = LinearLayoutManager(hostActivity)
        requireView().findViewById<RecyclerView>(R.id.rvItem).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rvItem).adapter = adapter

        if (isFromSchedule){
            layoutBottom.visibility = View.GONE

            ContentStyles.applyIconTint(mDataManager, iconBackSchedule, iconNextSchedule)

            if(schedulePathList.size > 1){

                layoutBottomSchedule.visibility = View.VISIBLE

                // Finds the slot whose content id equals this activity; when none matches, the
                // position falls back to 0.
                val content = schedulePathList.firstOrNull { it -> it.slot?.content?.id == activityId }
                val currentContent = content?.indexSlot ?: 0
                // Example: 5 slots with this activity at indexSlot 3 gives "3 / 5", and a missing
                // activity gives "0 / 5".
                tvNameBottomSchedule.text = String.format("%d / %d", currentContent, schedulePathList.size)

                // At most one arrow is hidden, and with position 0 neither is.
                if(currentContent==1){
                    iconBackSchedule.visibility = View.INVISIBLE
                } else if(currentContent==schedulePathList.size){
                    iconNextSchedule.visibility = View.INVISIBLE
                }

                // Index currentContent is the next slot: at 3 of 5 it checks index 3, the fourth
                // item. At the last slot there is no next slot to check.
                if(currentContent<  schedulePathList.size){

                    if (schedulePathList[currentContent].slot?.content?.content_type?.code_sub == "course.coniclex"){

                        if(schedulePathList[currentContent].slot?.content?.has_permission== false){
                            iconNextSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                            iconNextSchedule.isClickable = false
                        }
                    }

                }

                // Index currentContent-2 is the previous slot: at position 3 it checks index 1,
                // the second item.
                if(currentContent > 1){
                    if (schedulePathList[currentContent-2].slot?.content?.content_type?.code_sub == "course.coniclex"){
                        if(schedulePathList[currentContent-2].slot?.content?.has_permission == false){
                            iconBackSchedule.setBackgroundColor(mDataManager.buttonDisableColor)
                            iconBackSchedule.isClickable = false
                        }
                    }
                }

                // Both listeners capture currentContent as it was computed above.
                iconNextSchedule.setOnClickListener {
                    onNextClick(currentContent, it)
                }

                iconBackSchedule.setOnClickListener {
                    onBackClick(currentContent, it)
                }


            } else {
                layoutBottomSchedule.visibility = View.GONE
            }
        } else {
            layoutBottomSchedule.visibility = View.GONE
            // Outside a schedule, scrolling toggles the enroll bar. The last argument is true only
            // when enroll_condition exists and EnrollmentHelper reports it as clickable.
            toggleBottomOnScroll(
                requireView().findViewById<RecyclerView>(R.id.rvItem),
                layoutManager,
                layoutBottom,
                mActivity.enroll_condition?.let { EnrollmentHelper.isEnrollClickable(it) } == true
            )

        }
    }

    override fun onDependencyClick() {
        // Does nothing when either enroll_condition or checklist_id is null.
        mActivity.enroll_condition?.checklist_id?.let { checkListId ->
            onDetailClick(checkListId.toInt())
        }
    }

    override fun onCheckIn(mChecklist: CheckList) {
        // Uses the same branch order as loadData and adds the checklist id to every request; the
        // reply arrives through showQrCode.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {

                presenter.requestActivityQrCode(activityId, mChecklist.id)

            } else if (onboardId != 0 && courseId != 0) {

                presenter.requestOnboardCourseSectionQrCode(onboardId, onboardSectionId, courseId, courseSectionId, activityId, mChecklist.id)

            } else if(onboardId != 0 && courseId == 0){

                presenter.requestOnboardSectionQrCode(onboardId, onboardSectionId,  activityId, mChecklist.id)

            } else if(learningPathId != 0 && courseId != 0){

                presenter.requestLearningPathCourseSectionQrCode(learningPathId, learningPathSectionId, learningPathType,  courseId, courseSectionId, activityId, mChecklist.id)

            } else if(learningPathId != 0 && courseId == 0){

                presenter.requestLearningPathQrCode(learningPathId, learningPathSectionId, learningPathType,  activityId, mChecklist.id)

            } else {
                presenter.requestCourseSectionQrCode(courseId, courseSectionId, activityId, mChecklist.id)
            }
        }
    }

    override fun onItemSelected(mChecklist: CheckList) {
        InspectorListActivity.start(hostActivity, activityId, mChecklist.id)
    }

    override fun onTagSelected(tagItem: BaseTagType.TagContent) {
        // A null tag id is sent as 0.
        RelatedMaterialActivity.startActivity(hostActivity, tagItem.name, "tag", mActivity.id, false, extraParams,tagItem?.id?:0)
    }

    override fun onDetailClick(checklistId: Int) {
        CheckListDetailActivity.start(
            hostActivity, mActivity, checklistId, activityId, courseId, courseSectionId,
            onboardId, onboardSectionId, learningPathId, learningPathSectionId, learningPathType
        )
    }

    /**
     * Must arrive before showEnrollDetails, because bindAdapter and setupList both read
     * mDataManager.
     */
    override fun showData(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * Logs the message, shows it as a toast, and then hands the throwable to ServiceResult.
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    /**
     * Keeps the code for saveQrImage. This fragment is given to the dialog as its SaveListener, so
     * a save from the dialog leads to onSave.
     */
    override fun showQrCode(mQrcode: BaseQrCode) {
        this.mQrcode = mQrcode
        QrCodeDialog(hostActivity, mDataManager, mQrcode).showDialog(this)
    }

    override fun onViewPause() {
        mDialogProgressCustom = ProgressDialog(hostActivity)
    }

    override fun hideQrCodeProgressDialog() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showError() {
        mDialogProgressCustom.showDialog()
    }

    override fun onEnrollSuccess() {
        bindActivityBottom(tvNameBottom, btnBottom, mActivity, mDataManager, clickListener = this)
    }

    /**
     * Order matters: the fields are stored before bindAdapter and setupList read them, and
     * presenter.onResume runs last.
     */
    override fun showEnrollDetails(
        mActivity: Activity,
        mBaseCheckList: BaseCheckList,
        mInformation: Information,
        request: PublicRequest?,
        criteria: Criteria?
    ) {
        this.mActivity = mActivity
        this.mBaseCheckList = mBaseCheckList
        this.mInformation = mInformation
        this.publicRequest = request
        this.criteria = criteria
        bindAdapter()
        setupList()
        presenter.onResume()
    }

    /**
     * If the view is gone, this and hideLoading do nothing.
     */
    override fun showLoading() {
        view?.findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        view?.findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    /**
     * Throws ClassCastException if the hosting context does not implement IndexListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as IndexListener
    }

    /**
     * Injection must come before attachView, because presenter is an injected lateinit field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)
        presenter.attachView(this)
        readArguments()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    /**
     * Home triggers back navigation, and the super result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                hostActivity.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 5 must match the one used in onSave. Only the first result is checked.
        if (requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrImage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViews runs before loadData, so the bottom views are found and the data manager is
        // requested before any load starts.
        bindViews()
        loadData()
    }

    /**
     * When isPermissionPending returns false, both storage permissions are requested with code 5
     * and saving waits for onRequestPermissionsResult. Otherwise the image is saved straight away.
     */
    override fun onSave(bitmap: Bitmap) {
        this.mQrCodeBitmap = bitmap

        if (!PermissionHelper.isPermissionPending(hostActivity)) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                5
            )
        } else {
            saveQrImage()
        }
    }

    /**
     * This layout must contain rvItem and emptyView, which setupList and the loading methods look
     * up.
     */
    override fun getLayoutResId() = R.layout.view_recyclerview_match
}
