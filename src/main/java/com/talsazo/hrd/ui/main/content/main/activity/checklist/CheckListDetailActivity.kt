/*
 * Shows one checklist of a learning activity and lets the user upload, delete, clear and submit
 * files, download attachments, and fetch and save a check-in QR code. readIntentExtras reads the
 * launch ids. Whether courseId, onboardId and learningPathId are zero picks one of six presenter
 * routes, and each load, upload, delete, clear, submit and QR call repeats that same choice. The
 * presenter answers through the InformationView methods: showCheckList builds the adapters, while
 * showAttachment and clearList trigger a reload. Results go back to the caller through setResult,
 * with requestCode 101 on the submit paths.
 */
package com.talsazo.hrd.ui.main.content.main.activity.checklist

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ExamConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.custom.dialog.custom.QrCodeDialog
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.FilePathResolver
import com.talsazo.hrd.util.KeyboardUtils
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.santalu.emptyview.EmptyView

import java.io.File
import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import app.activity.CheckListAdapter
import app.activity.ChecklistUploadPresenter
import app.activity.InformationView

import app.checklist.ui.AttachmentViewHolder
import app.checklist.ui.ChecklistViewHolder

import app.upload2.FileUploadAdapter

import app.ui.helpers.applyBackgroundColor
import files.FileChecksum
import logging.Logger

class CheckListDetailActivity : BaseMvpActivity(), InformationView,
    AttachmentViewHolder.AttachmentListener, ChecklistViewHolder.ChecklistListener,
    QrCodeDialog.SaveListener, ConfirmDialog.ConfirmListener,
    FileUploadAdapter.OnAttachmentActionListener, ExamConfirmDialog.SubmitListener {

    /**
     * Launcher
     */
    companion object Launcher {

        /**
         * Request Code
         */
        const val REQUEST_CODE = 999

        /** [start] under the name the base screen calls. */
        fun launch(
            activity: android.app.Activity, mActivity: Activity, checklistId: Int, activityId: Int, courseId: Int,
            courseSectionId: Int, onboardId: Int, onboardSectionId: Int, learningPathId: Int, learningPathSectionId: Int,
            learningPathType: Int
        ) = start(activity, mActivity, checklistId, activityId, courseId, courseSectionId, onboardId, onboardSectionId,
            learningPathId, learningPathSectionId, learningPathType)

        /**
         * Starts CheckListDetailActivity for a result.
         * @param activity The calling activity.
         * @param mActivity The Activity object.
         * @param checklistId Checklist id.
         */
        fun start(
            activity: android.app.Activity,
            mActivity: Activity,
            checklistId: Int,
            activityId: Int,
            courseId: Int,
            courseSectionId: Int,
            onboardId: Int,
            onboardSectionId: Int,
            learningPathId: Int,
            learningPathSectionId: Int,
            learningPathType: Int
        ) {
            // These extra keys must stay identical to the ones readIntentExtras reads back; an id
            // that is not found there reads as 0 and changes the route loadChecklist picks.
            val intent = Intent(activity, CheckListDetailActivity::class.java).apply {
                // Stored as a Parcelable; readIntentExtras reads it back with !! and a cast to
                // Activity.
                putExtra("EXTRAS_ACTIVITY", mActivity)
                putExtra("EXTRAS_CHECKLIST_ID", checklistId)
                putExtra("EXTRAS_ACTIVITY_ID", activityId)
                putExtra("EXTRAS_COURSE_ID", courseId)
                putExtra("EXTRAS_COURSE_SECTION_ID", courseSectionId)
                putExtra("EXTRAS_ONBOARD_ID", onboardId)
                putExtra("EXTRAS_ONBOARD_SECTION_ID", onboardSectionId)
                putExtra("EXTRAS_LEARNING_PATH_ID", learningPathId)
                putExtra("EXTRAS_LEARNING_PATH_SECTION_ID", learningPathSectionId)
                putExtra("EXTRAS_LEARNING_PATH_TYPE", learningPathType)
            }
            // Started for a result, so the caller gets RESULT_OK, and on the submit paths an
            // intent with requestCode 101.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    /**
     * Adapter
     */
    @Inject
    lateinit var adapter: CheckListAdapter

    /**
     * Attached in onCreate in by-id mode; it serves onSelect downloads and receives the results
     * for permission request code 9.
     */
    @Inject
    lateinit var presenterFile: DownloadFileListener

    /**
     * Target of every network call in this screen; attachView in onCreate and detachView in
     * onDestroy bound the period it is attached to this view.
     */
    @Inject
    lateinit var presenter: ChecklistUploadPresenter

    /**
     * Data Manager
     */
    private lateinit var mDataManager: DataManager

    /**
     * Checklist.
     */
    private lateinit var mCheckList: CheckList

    /**
     * Activity.
     */
    private lateinit var mActivity: Activity

    /**
     * Progress dialog.
     */
    private lateinit var mDialogProgressCustom: ProgressDialog

    /**
     * QR Code bitmap
     */
    private lateinit var mQrCodeBitmap: Bitmap

    /**
     * QR Code
     */
    private lateinit var mQrcode: BaseQrCode

    /**
     * Checklist id.
     */
    private var checklistId = 0

    /**
     * File upload callback.
     */
    private lateinit var uploadFileCallBack: AttachmentViewHolder.AttachmentListener

    /**
     * Attachment
     */
    private lateinit var adapterAttachment: FileUploadAdapter

    /**
     * Upload file size limited
     */
    private lateinit var tvLimited: TextView

    /**
     * Whether a file was uploaded.
     */
    private var fileUploaded = false

    /**
     * Course id.
     */
    private var courseId = 0

    /**
     * Course section id.
     */
    private var courseSectionId = 0

    /**
     * Onboard id.
     */
    private var onboardId = 0

    /**
     * Onboard section id.
     */
    private var onboardSectionId = 0

    /**
     * Activity id.
     */
    private var activityId3 = 0

    /**
     * Learning Path id.
     */
    private var learningPathId = 0

    /**
     * Learning Path section id.
     */
    private var learningPathSectionId = 0

    /**
     * Learning Path type.
     */
    private var learningPathType = 0

    /**
     * Submit note
     */
    private var note = ""

    /**
     * Open File Picker
     */
    private fun openFilePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        // Result arrives in onActivityResult with request code 877
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 877)
    }

    /**
     * Save QR Code Image
     */
    private fun saveQrCodeImage() {
        // mQrcode is set in showQrCode and mQrCodeBitmap in onSave; both are lateinit, so this
        // throws UninitializedPropertyAccessException if it runs before the QR dialog has
        // delivered a bitmap.
        val uri = Uri.parse(mQrcode.qr_code)
        MediaUtils.saveBitmapToDownloads(this, mQrCodeBitmap, uri)
    }

    /**
     * Hides the keyboard when a touch on the list ends.
     */
    private fun hideKeyboardOnTouch(view: View, event: MotionEvent): Boolean {
        // Acts only on ACTION_UP, so the keyboard is closed once per gesture and not on every move
        // event.
        if (event.action == MotionEvent.ACTION_UP) {
            KeyboardUtils.hideKeyboard(this, findViewById<RelativeLayout>(R.id.rootView))
        }
        // Returning false leaves the event unconsumed, so the RecyclerView still scrolls and its
        // items still get their touches.
        return false
    }

    /**
     * Read intent extras.
     */
    fun readIntentExtras() {
        // If the intent has no extras, nothing is assigned; mActivity then stays uninitialized and
        // loadChecklistData throws when it reads it.
        intent.extras?.also {
            // The !! throws if EXTRAS_ACTIVITY is missing, and the cast throws ClassCastException
            // if a different Parcelable type was stored.
            mActivity = it.getParcelable<Parcelable>("EXTRAS_ACTIVITY")!! as Activity
            // Bundle.getInt returns 0 for a missing key, and 0 is what the routing branches treat
            // as "this context id is not set".
            checklistId = it.getInt("EXTRAS_CHECKLIST_ID")
            activityId3 = it.getInt("EXTRAS_ACTIVITY_ID")
            courseId = it.getInt("EXTRAS_COURSE_ID")
            courseSectionId = it.getInt("EXTRAS_COURSE_SECTION_ID")
            onboardId = it.getInt("EXTRAS_ONBOARD_ID")
            onboardSectionId = it.getInt("EXTRAS_ONBOARD_SECTION_ID")
            learningPathId = it.getInt("EXTRAS_LEARNING_PATH_ID")
            learningPathSectionId = it.getInt("EXTRAS_LEARNING_PATH_SECTION_ID")
            learningPathType = it.getInt("EXTRAS_LEARNING_PATH_TYPE")
        }
    }

    /**
     * Load checklist data.
     */
    fun loadChecklistData() {
        // The view starts as empty with its content hidden; content is shown again only when
        // EnrollmentHelper.isEnrollBlocked returns true.
        presenter.openChecklistView()
        presenter.showEmptyView()
        presenter.hideContentView()

        // enroll_condition!! throws NullPointerException if the parcelled activity carries no
        // enroll condition.
        if (EnrollmentHelper.isEnrollBlocked(mActivity.enroll_condition!!)) {
            presenter.showContentView()
        }
    }

    /**
     * Load Checklist
     */
    fun loadChecklist() {
        // Nothing is requested while offline; delete, upload, submit, check-in and clear use the
        // same guard.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            // This route choice is shared by every presenter call here. The first branch needs all
            // three context ids to be 0. Onboard branches are tested before learning path ones, so
            // onboardId=3, learningPathId=7, courseId=0 goes to the onboard activity branch. The
            // final else is reached only when courseId is non-zero and both onboardId and
            // learningPathId are 0.
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                // fileUploaded is true only on the reload that showAttachment triggers;
                // showCheckList sets it back to false.
                presenter.loadActivityChecklistDetail(
                    activityId3, checklistId, fileUploaded
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.loadOnboardActivityChecklistDetail(
                    onboardId, onboardSectionId, activityId3, checklistId, fileUploaded
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.loadOnboardCourseSectionChecklistDetail(
                    onboardId, onboardSectionId, courseId,
                    courseSectionId, activityId3, checklistId, fileUploaded
                )
            } else if (learningPathId != 0 && courseId != 0) {
                // Example: learningPathId=4, courseId=12, onboardId=0 fails the first three tests
                // and lands here; learningPathType is forwarded too.
                presenter.loadLearningPathCourseSectionChecklistDetail(
                    learningPathId, learningPathSectionId, learningPathType,
                    courseId, courseSectionId, activityId3, checklistId, fileUploaded
                )
            } else if (learningPathId != 0 && courseId == 0) {
                // Reached when learningPathId is non-zero and both onboardId and courseId are 0.
                presenter.loadLearningPathActivityChecklistDetail(
                    learningPathId, learningPathSectionId, learningPathType,
                    activityId3, checklistId, fileUploaded
                )
            } else {
                presenter.loadCourseSectionChecklistDetail(
                    courseId, courseSectionId, activityId3, checklistId, fileUploaded
                )
            }
        }
    }

    /**
     * Setup Recycler View.
     */
    fun setupRecyclerView() {
        // Runs from showCheckList on every load, so the layout manager and adapter are reassigned
        // each time checklist data arrives.
        val rvAttachmentList = findViewById<RecyclerView>(R.id.rvAttachmentList)
        rvAttachmentList.layoutManager = LinearLayoutManager(this)
        rvAttachmentList.adapter = adapter
        // Closes the soft keyboard when the user lifts a finger on the list.
        rvAttachmentList.setOnTouchListener { view, event ->
            hideKeyboardOnTouch(view, event)
        }
    }

    /**
     * Set upload file callback.
     */
    fun setUploadFileCallBack(callBack: AttachmentViewHolder.AttachmentListener) {
        // onActivityResult calls onNoteEdited on this listener with the picked file's path;
        // onLimitDismissed always sets it to this activity before the picker opens.
        this.uploadFileCallBack = callBack
    }

    /**
     * Builds a multipart form-data text part.
     */
    fun createTextBody(s: String): RequestBody {
        // Each resumable* form field in onNoteEdited is sent as a plain string part with this
        // media type.
        return RequestBody.create(MediaType.parse("multipart/form-data"), s)
    }

    /**
     * On Limited Dismissed
     */
    override fun onLimitDismissed(textLimited: TextView) {
        // Stored so onActivityResult can show or hide the size-limit text; it is lateinit, so it
        // must be set before a picker result arrives.
        tvLimited = textLimited
        setUploadFileCallBack(this)
        // The picker opens directly when neither storage permission is reported as denied.
        // Otherwise permissions are requested, and request code 10 in onRequestPermissionsResult
        // opens the picker.
        if (!PermissionHelper.isReadStorageDenied(this) && !PermissionHelper.isWriteStorageDenied(this)) {
            openFilePicker()
        } else {
            // requestPermissions exists only from API 23 on; below that nothing is requested and
            // the picker does not open from here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    10
                )
            }
        }
    }

    /**
     * Init adapter.
     */
    fun initAdapter() {
        // A new FileUploadAdapter is made on each call, replacing the earlier one; showEmpty and
        // showCount act on whichever instance is current.
        adapterAttachment = FileUploadAdapter()
        // Needs mDataManager from setDataManager and mCheckList from showCheckList; both are
        // lateinit, so this is only called from showCheckList.
        adapter.setup(
            this, mDataManager, mActivity, mCheckList, adapterAttachment, lifecycle
        )
        // This activity is passed for all three listener roles.
        adapter.setListeners(this, this, this)
    }

    // <editor-fold defaultstate="collapsed" desc="Implements">

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun onBackPressed() {
        // Back always returns RESULT_OK with no data intent; only the submit paths add requestCode
        // 101.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because adapter, presenter and presenterFile are lateinit and
        // throw if read before it.
        activityComponent.inject(this)
        presenter.attachView(this)
        // Attached with this activity's lifecycle before any onSelect download request can reach
        // it.
        presenterFile.attach(this, lifecycle, null, DownloadFileListener.DOWNLOAD_MODE_BY_ID)

        // The order matters: extras fill mActivity and the ids before loadChecklistData reads
        // mActivity and loadChecklist chooses its route.
        readIntentExtras()
        loadChecklistData()
        loadChecklist()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in onCreate.
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow goes through onBackPressed, so it returns the same RESULT_OK as
        // the back key; the event is still passed on to super.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 10 comes from onLimitDismissed and 11 from onSave; 9 is passed unchanged to
        // presenterFile.
        when (requestCode) {
            // Storage permission for picking a file to upload
            10 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only grantResults[0] is checked; it belongs to READ_EXTERNAL_STORAGE, the first
                // permission in the request.
                openFilePicker()
            }
            // Storage permission for downloading an attachment
            9 -> presenterFile.handlePermissionResult(
                requestCode, permissions, grantResults
            )
            // Storage permission for saving the QR code image
            11 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first grant result is checked here as well; saving then uses the bitmap
                // that onSave stored.
                saveQrCodeImage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            877 -> {
                // If the picker was cancelled or returned no data intent, tvLimited is left as is
                // and nothing is uploaded.
                if (resultCode == RESULT_OK && data != null) {
                    val selectedFileUri: Uri? = data.data
                    if (null != selectedFileUri) {
                        // A URI that FilePathResolver cannot map to a path is not
                        // uploaded.
                        val filePath = FilePathResolver.getPath(this, selectedFileUri) ?: return
                        val selectedFile = File(filePath)
                        val fileSize = selectedFile.length()
                        // The limit is compared directly with File.length() in bytes. Example:
                        // with a limit of 10485760, a 12000000-byte file shows tvLimited and is
                        // not uploaded, while a file exactly at the limit is accepted.
                        if (fileSize <= mDataManager.limitUploadFileSize) {
                            tvLimited.visibility = View.GONE
                            // Goes through uploadFileCallBack, which onLimitDismissed set to this
                            // activity, so onNoteEdited below builds and sends the multipart
                            // upload.
                            uploadFileCallBack.onNoteEdited(filePath)
                        } else {
                            tvLimited.visibility = View.VISIBLE
                        }
                    }
                }
            }
            // For results under request code 999, only a result carrying requestCode 101 is
            // forwarded, and then this screen closes. Any other value, or no data, keeps the
            // screen open.
            REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    val resultIntent = Intent()
                    // Because the default is REQUEST_CODE, a result intent without the extra never
                    // matches 101.
                    val requestCodeResult = data?.getIntExtra("requestCode", REQUEST_CODE)
                    requestCodeResult?.also {
                        if (it == 101) {
                            resultIntent.putExtra("requestCode", 101)
                            setResult(RESULT_OK, resultIntent)
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun onCancelled() {
        // Empty Function.
    }

    override fun refreshView() {
        // The bottom bar is bound only when EnrollmentHelper.isEnrollBlocked returns true;
        // otherwise it is left untouched.
        if (EnrollmentHelper.isEnrollBlocked(mActivity.enroll_condition!!)) {
            bindActivityDialogBottom(
                findViewById<LinearLayout>(R.id.layoutBottom),
                findViewById<TextViewCustom>(R.id.tvNameBottom),
                findViewById<ButtonCustom>(R.id.btnBottom),
                mActivity,
                mDataManager,
                this
            )
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MVP View">
    override fun setDataManager(dataManager: DataManager) {
        // initAdapter, the dialogs and the file-size check all read mDataManager, so this must run
        // before any of them.
        mDataManager = dataManager

        // header background color
        findViewById<Toolbar>(R.id.toolBar).applyBackgroundColor(dataManager.headerBackgroundColor)
    }

    override fun showProgress() {
        setupToolbarNoScroll(findViewById<Toolbar>(R.id.toolBar), "", mDataManager)
    }

    override fun hideProgress() {
        mDialogProgressCustom = ProgressDialog(this)
    }

    /**
     * Logs the error, shows a toast and hands the throwable to ServiceResult; a null message
     * appears as the text "null".
     */
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, mDataManager)
    }

    override fun onRetry() {
        mDialogProgressCustom.showDialog()
    }

    override fun showError() {
        mDialogProgressCustom.hideDialog()
    }

    override fun showEmpty() {
        adapterAttachment.clear()
    }

    override fun showLoading() {
        // The safe call makes this a no-op when the layout has no emptyView.
        findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun hideLoading() {
        findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun clearList() {
        // Reloads through loadChecklist with the current route and fileUploaded flag instead of
        // clearing rows locally.
        loadChecklist()
    }

    override fun showAttachment(attachment: BaseAttachment) {
        // Set before the reload so that this load call passes fileUploaded=true; showCheckList
        // sets it back to false when the data arrives.
        fileUploaded = true
        loadChecklist()
    }

    override fun showQrCode(qrCode: BaseQrCode) {
        // Kept for saveQrCodeImage, which parses qr_code into the Uri for the saved image.
        mQrcode = qrCode
        // show QR Code dialog
        QrCodeDialog(this, mDataManager, qrCode).showDialog(this)
    }

    override fun showCheckList(checklist: CheckList) {
        // mCheckList must be set before initAdapter, and initAdapter must run before
        // setupRecyclerView attaches the adapter.
        fileUploaded = false
        mCheckList = checklist
        // Init adapter
        initAdapter()
        // Setup Recyclerview
        setupRecyclerView()
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="On Delete Listener">
    override fun onDelete(id: Int) {
        // Uses the same six-way routing as loadChecklist; id is the upload to delete.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.deleteActivityChecklistUpload(
                    activityId3, checklistId, id
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.deleteOnboardActivityUpload(
                    onboardId, onboardSectionId, activityId3, checklistId, id
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.deleteOnboardCourseSectionUpload(
                    onboardId, onboardSectionId, courseId, courseSectionId,
                    activityId3, checklistId, id
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.deleteLearningPathCourseSectionUpload(
                    learningPathId, learningPathSectionId, learningPathType,
                    courseId, courseSectionId, activityId3, checklistId, id
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.deleteLearningPathActivityUpload(
                    learningPathId, learningPathSectionId, learningPathType,
                    activityId3, checklistId, id
                )
            } else {
                presenter.deleteCourseSectionUpload(
                    courseId, courseSectionId, activityId3, checklistId, id
                )
            }
        }
    }

    override fun onNoteEdited(filePath: String) {
        // The whole file is sent as one chunk: chunk number 1, total chunks 1, and a current chunk
        // size equal to the total size.
        val srcFile = File(filePath)
        val requestFile: RequestBody =
            RequestBody.create(MediaType.parse("*/*"), srcFile)
        // The file part uses the form field name "file" and the file's name on disk.
        val body = MultipartBody.Part.createFormData("file", srcFile.name, requestFile)
        val uploadMap = hashMapOf<String, RequestBody>()
        // Resumable chunk number - 1
        uploadMap["resumableChunkNumber"] = createTextBody("1")
        // Resumable chunk size - 1048576
        uploadMap["resumableChunkSize"] = createTextBody("1048576")
        // Example: a 300000-byte file gives "300000" for both resumableCurrentChunkSize and
        // resumableTotalSize, and a resumableIdentifier of "300000-" followed by the result of
        // FileChecksum.compute.
        uploadMap["resumableCurrentChunkSize"] = createTextBody(srcFile.length().toString())
        uploadMap["resumableTotalSize"] = createTextBody(srcFile.length().toString())
        uploadMap["resumableType"] =
            createTextBody(FilePathResolver.getMimeTypeOfFile(srcFile))
        uploadMap["resumableIdentifier"] =
            createTextBody(
                String.format("%s-%s", srcFile.length().toString(), FileChecksum.compute(srcFile))
            )
        uploadMap["resumableFilename"] = createTextBody(srcFile.name)
        uploadMap["resumableRelativePath"] = createTextBody(srcFile.name)
        uploadMap["resumableTotalChunks"] = createTextBody("1")

        // The parts are built even when offline; without a network they are dropped and nothing is
        // uploaded.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.uploadActivityChecklistFile(
                    activityId3, checklistId, srcFile.name, body, uploadMap
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.uploadOnboardActivityFile(
                    onboardId, onboardSectionId,
                    activityId3, checklistId, srcFile.name, body, uploadMap
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.uploadOnboardCourseSectionFile(
                    onboardId, onboardSectionId, courseId, courseSectionId,
                    activityId3, checklistId, srcFile.name, body, uploadMap
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.uploadLearningPathCourseSectionFile(
                    learningPathId, learningPathSectionId, learningPathType,
                    courseId, courseSectionId,
                    activityId3, checklistId, srcFile.name, body, uploadMap
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.uploadLearningPathActivityFile(
                    learningPathId, learningPathSectionId, learningPathType,
                    activityId3, checklistId, srcFile.name, body, uploadMap
                )
            } else {
                presenter.uploadCourseSectionFile(
                    courseId, courseSectionId, activityId3, checklistId,
                    srcFile.name, body, uploadMap
                )
            }
        }
    }

    override fun onSubmitNote(note: String) {
        // Stored because the submit calls run later, from onSubmit, after ExamConfirmDialog calls
        // back.
        this.note = note
        // upload_list!! throws if the checklist has no upload list; the list is passed to the
        // confirm dialog.
        val uploadList = mCheckList.upload_list!!
        ExamConfirmDialog(this, mDataManager)
            .showWithListener(this, uploadList)
    }

    override fun onSubmit() {
        // Sends the note stored by onSubmitNote along the same six-way route; if onSubmitNote has
        // not run, the note is an empty string.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.submitActivityChecklistUpload(
                    activityId3, checklistId, note
                )
            } else if (onboardId != 0 && courseId == 0) {
                presenter.submitOnboardActivityUpload(
                    onboardId, onboardSectionId, activityId3, checklistId, note
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.submitOnboardCourseSectionUpload(
                    onboardId, onboardSectionId, courseId, courseSectionId,
                    activityId3, checklistId, note
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.submitLearningPathCourseSectionUpload(
                    learningPathId, learningPathSectionId, learningPathType,
                    courseId, courseSectionId, activityId3, checklistId, note
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.submitLearningPathActivityUpload(
                    learningPathId, learningPathSectionId, learningPathType,
                    activityId3, checklistId, note
                )
            } else {
                presenter.submitCourseSectionUpload(
                    courseId, courseSectionId, activityId3, checklistId, note
                )
            }
        }
    }

    override fun onCheckIn(checkList: CheckList) {
        // Uses the id of the tapped checkList rather than the checklistId field; the QR code comes
        // back through showQrCode.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                presenter.loadActivityChecklistQrCode(activityId3, checkList.id)
            } else if (onboardId != 0 && courseId == 0) {
                presenter.loadOnboardActivityQrCode(
                    onboardId, onboardSectionId, activityId3, checkList.id
                )
            } else if (onboardId != 0 && courseId != 0) {
                presenter.loadOnboardCourseSectionQrCode(
                    onboardId, onboardSectionId, courseId, courseSectionId,
                    activityId3, checkList.id
                )
            } else if (learningPathId != 0 && courseId != 0) {
                presenter.loadLearningPathSectionCourseQrCode(
                    learningPathId, learningPathSectionId, learningPathType,
                    courseId, courseSectionId, activityId3, checkList.id
                )
            } else if (learningPathId != 0 && courseId == 0) {
                presenter.loadLearningPathActivityQrCode(
                    learningPathId, learningPathSectionId, learningPathType,
                    activityId3, checkList.id
                )
            } else {
                presenter.loadCourseSectionActivityQrCode(
                    courseId, courseSectionId, activityId3, checkList.id
                )
            }
        }
    }

    /**
     * MODE_CONFIRM_CLEAR_ENROLL, which onClearAll requests, clears all uploads along the routing
     * branches. Value 1 returns requestCode 101 to the caller and closes this screen.
     */
    override fun onConfirmed(value: Int) {
        when (value) {
            // Clear all uploads
            ConfirmDialog.MODE_CONFIRM_CLEAR_ENROLL -> {
                if (NetworkUtil.isNetworkAvailable(this, true)) {
                    if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
                        presenter.clearActivityChecklistUploads(activityId3, checklistId)
                    } else if (onboardId != 0 && courseId == 0) {
                        presenter.clearOnboardActivityUploads(
                            onboardId, onboardSectionId, activityId3, checklistId
                        )
                    } else if (onboardId != 0 && courseId != 0) {
                        presenter.clearOnboardCourseSectionUploads(
                            onboardId, onboardSectionId, courseId, courseSectionId,
                            activityId3, checklistId
                        )
                    } else if (learningPathId != 0 && courseId != 0) {
                        presenter.clearLearningPathCourseSectionUploads(
                            learningPathId, learningPathSectionId, learningPathType,
                            courseId, courseSectionId, activityId3, checklistId
                        )
                    } else if (learningPathId != 0 && courseId == 0) {
                        presenter.clearLearningPathActivityUploads(
                            learningPathId, learningPathSectionId, learningPathType,
                            activityId3, checklistId
                        )
                    } else {
                        presenter.clearCourseSectionUploads(
                            courseId, courseSectionId, activityId3, checklistId
                        )
                    }
                }
            }
            // Submitted: return to the caller
            1 -> {
                val submit = Intent()
                submit.putExtra("requestCode", 101)
                setResult(RESULT_OK, submit)
                finish()
            }
        }
    }

    override fun onDetailClick(id: Int) {
    }

    override fun onSelect(id: Int, fileName: String) {
        // The argument positions stay fixed across branches. After id, fileName, 0, activityId3
        // and checklistId come courseId, courseSectionId, onboardId, onboardSectionId,
        // learningPathId, learningPathSectionId and learningPathType, each 0 where the branch does
        // not use it.
        if (courseId == 0 && onboardId == 0 && learningPathId == 0) {
            presenterFile.requestDownload(id, fileName, 0, activityId3, checklistId,
                0, 0, 0, 0, 0, 0, 0, "", "", null
            )
        } else if (onboardId != 0 && courseId == 0) {
            presenterFile.requestDownload(id, fileName, 0, activityId3, checklistId,
                0, 0, onboardId, onboardSectionId, 0, 0, 0, "", "", null)
        } else if (onboardId != 0 && courseId != 0) {
            presenterFile.requestDownload(id, fileName, 0, activityId3, checklistId,
                courseId, courseSectionId, onboardId, onboardSectionId, 0, 0, 0, "", "", null)
        } else if (learningPathId != 0 && courseId != 0) {
            presenterFile.requestDownload(id, fileName, 0, activityId3, checklistId,
                courseId, courseSectionId, 0, 0, learningPathId,
                learningPathSectionId, learningPathType, "", "", null)
        } else if (learningPathId != 0 && courseId == 0) {
            presenterFile.requestDownload(id, fileName, 0, activityId3, checklistId,
                0, 0, 0, 0, learningPathId, learningPathSectionId, learningPathType, "", "", null)
        } else {
            presenterFile.requestDownload(id, fileName, 0, activityId3, checklistId,
                courseId, courseSectionId, 0, 0, 0, 0, 0, "", "", null)
        }
    }

    override fun showCount(count: Int) {
        adapterAttachment.removeFile(count)
    }

    override fun onClearAll() {
        // The dialog's answer comes back to onConfirmed with MODE_CONFIRM_CLEAR_ENROLL.
        ConfirmDialog(this, mDataManager, "")
            .show(ConfirmDialog.MODE_CONFIRM_CLEAR_ENROLL, this)
    }

    override fun onItemSelected(checkList: CheckList) {
        // Opens the inspector list for the tapped checklist item, passing activityId3 but no
        // course, onboard or learning path ids.
        InspectorListActivity.start(this, activityId3, checkList.id)
    }

    override fun onSave(qrCodeBitmap: Bitmap) {
        // Stored so saveQrCodeImage can use it either now or after permission request code 11 is
        // granted.
        mQrCodeBitmap = qrCodeBitmap

        // When PermissionHelper.isPermissionPending returns false, storage permissions are
        // requested on API 23 and later, and saving waits for onRequestPermissionsResult. When it
        // returns true, the image is saved at once.
        if (!PermissionHelper.isPermissionPending(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    11
                )
            }
        } else {
            saveQrCodeImage()
        }
    }

    // </editor-fold>
}
