/*
 * Shows one public request with its upload form, and lets the user fill required answers, attach
 * files, clear uploads and submit, while the injected presenter does the network work. onCreate
 * injects dependencies, attaches both presenters, reads the two ids from the intent, then asks the
 * presenter for setup and for the request detail. Results come back through showBrideTec, which
 * stores the request and BrideTec, recomputes whether required fields are filled, and builds or
 * refreshes the EnrollAdapter list. formInfo is the shared answer map: adapter callbacks replace
 * it and updateFormState reads it. A file upload runs onAttachmentBound, then the permission
 * request (code 10), the picker (code 877), a size check in onActivityResult, then uploadFile; a
 * confirmed upload sets isUploaded and reloads.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import files.FileChecksum.compute as calculate
import fileupload.AttachmentAdapter
import fileupload.AttachmentAdapter.AttachmentClickListener
import app.bridetec.BrideTecHolder.TextChangeListener
import app.bridetec.BrideTecHolder.UploadFileListener
import logging.d
import app.ui.helpers.applyBackgroundColor
import app.upload.EnrollAdapter
import app.upload.SolvoFenUploadPresenter
import app.upload.SolvoFenUploadView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog.ConfirmListener
import com.talsazo.hrd.custom.dialog.custom.ExamConfirmDialog
import com.talsazo.hrd.custom.dialog.custom.ExamConfirmDialog.SubmitListener
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener
import com.talsazo.hrd.util.FilePathResolver
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.santalu.emptyview.EmptyView
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/**
 * The activity is its own listener for uploads, attachment clicks, confirm and submit dialogs and
 * text changes; initAdapter registers it with the EnrollAdapter.
 */
class PublicRequestActivity
    : BaseMvpActivity(),
    SolvoFenUploadView,
    UploadFileListener,
    AttachmentClickListener,
    ConfirmListener,
    SubmitListener,
    TextChangeListener {

    companion object {
        private const val EXTRAS_PUBLIC_REQUEST_ID = "EXTRAS_PUBLIC_REQUEST_ID"
        private const val EXTRAS_PUBLIC_LEARNING_ID = "EXTRAS_PUBLIC_LEARNING_ID"

        /**
         * The ids travel as intent extras and readIntentExtras reads them back; a missing extra or
         * bundle leaves the field at 0.
         */
        fun start(activity: Activity, publicRequestId: Int, solvoFenId: Int) {
            val intent = Intent(activity, PublicRequestActivity::class.java)
            intent.putExtra(EXTRAS_PUBLIC_REQUEST_ID, publicRequestId)
            intent.putExtra(EXTRAS_PUBLIC_LEARNING_ID, solvoFenId)
            activity.startActivity(intent)
        }
    }

    // Only loadContentDetail uses publicRequestId, while solvoFenId identifies the target of every
    // upload, delete, download, clear and submit call.
    private var publicRequestId = 0
    private var solvoFenId = 0
    // note, instructor and rating are kept from onUploadError until onSubmit sends them; rating
    // starts at 1.
    private var note = ""
    private var instructor = ""
    private var rating = 1
    // Passed to loadContentDetail on each reload and reset in showBrideTec after a reload.
    private var isUploaded = false
    private var isRequiredFilled = false
    // Set only by initAdapter; updateFormState uses it to choose between refreshing the list and
    // building it.
    private var isAdaberReady = false

    @Inject
    lateinit var presenter: SolvoFenUploadPresenter

    @Inject
    lateinit var filePresenter: DownloadFileListener

    @Inject
    lateinit var adapter : EnrollAdapter
    // Set only in setDataManager; showContent, showMessageRes, the dialogs and the size check all
    // read it, so it must be set before them.
    private lateinit var dataManager: DataManager
    // Maps answer keys such as learning_result_attachment to their values; the adapter callbacks
    // replace the whole map rather than merging into it.
    private var formInfo: HashMap<String, Any?> = HashMap()
    private lateinit var limitedTextView: TextView
    private lateinit var progressDialog: ProgressDialog

    private lateinit var attachmentAdapter: AttachmentAdapter
    private var listener: UploadFileListener? = null
    private lateinit var publicRequest: PublicRequest
    private lateinit var brideTec: BrideTec
    private var surveyList: SurveyList? = null

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        findViewById<Toolbar>(R.id.toolBar)
            .applyBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Code 9 is handed to the download presenter; code 10 is this activity's storage request from
    // onAttachmentBound.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            9 -> {
                filePresenter.handlePermissionResult(requestCode, permissions, grantResults)
            }
            10 -> {
                // Only the first result, the read permission, is checked; a denial does nothing,
                // so the picker stays closed.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker()
                }
            }
        }
    }

    fun readIntentExtras() {
        intent.extras?.let { bundle ->
            publicRequestId = bundle.getInt(EXTRAS_PUBLIC_REQUEST_ID)
            solvoFenId = bundle.getInt(EXTRAS_PUBLIC_LEARNING_ID)
        }
    }

    // The message is logged and shown as a toast before ServiceResult handles the throwable.
    override fun showError(error: Throwable) {
        d(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun getLayoutResId(): Int = R.layout.view_recyclerview_toolbar

    override fun showContent() {
        val titleId = R.id.toolBar
        findViewById<Toolbar>(titleId).let {
            setupToolbarHeaderColor(it, " ", dataManager)
        }
    }

    override fun showEmptyState() {
        // progressDialog is only created here. showUploadProgressDialog and
        // hideUploadProgressDialog throw if they run before it.
        progressDialog = ProgressDialog(this)
    }

    // findViewById can return null if the layout has no emptyView, and the safe call then skips
    // the switch; showLoading does the same.
    override fun hideLoading() {
        val emptyview = findViewById<EmptyView>(R.id.emptyView)
        emptyview?.showContent()
    }

    override fun showLoading() {
        val emptyview = findViewById<EmptyView>(R.id.emptyView)
        emptyview?.showLoading()
    }

    override fun hideUploadProgressDialog() {
        progressDialog.hideDialog()
    }

    override fun showUploadProgressDialog() {
        progressDialog.showDialog()
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(this, resId, dataManager)
    }

    // A single delete refreshes only the attachment empty state, while clearing all uploads
    // reloads the whole request.
    override fun onDeleteSucceeded() {
        attachmentAdapter.updateEmptyState()
    }

    override fun onClearAllSucceeded() {
        loadPublicRequest()
    }

    override fun onUploadSucceeded(uploadId: Int) {
        attachmentAdapter.removeAttachmentById(uploadId)
    }

    override fun showUploadedAttachment(fileUploaded: BaseAttachment) {
        // Makes the next load pass isUploaded = true. showBrideTec clears it again after a
        // reload.
        isUploaded = true
        loadPublicRequest()
    }

    // On a reload the existing adapter gets the new data; otherwise the adapter and RecyclerView
    // are set up after updateFormState has run.
    override fun showBrideTec(mPublicRequest: PublicRequest, mBrideTec: BrideTec, isReload: Boolean) {
        publicRequest = mPublicRequest
        brideTec = mBrideTec
        updateFormState()
        if (isReload) {
            adapter.updateData(attachmentAdapter, mBrideTec, mPublicRequest, surveyList, formInfo, isRequiredFilled)
            isUploaded = false
        } else {
            initAdapter()
            initRecyclerView()
        }
    }

    //Adapter
    fun initAdapter() {
        attachmentAdapter = AttachmentAdapter()
        adapter.init(this, dataManager, attachmentAdapter, brideTec, publicRequest, surveyList, formInfo, isRequiredFilled)
        adapter.setListeners(this, this, this)
        isAdaberReady = true
    }

    fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.viewRecyclerview)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.viewRecyclerview)?.adapter = adapter
    }

    // Checks whether every required answer of the form has a value and refreshes the list.
    private fun updateFormState() {
        // Example: require_answer_list ["learning_result_attachment", "learning_result_comment"]
        // makes requiredAttachments true, and the next line keeps both keys as required.
        var requiredAnswerList = brideTec.require_answer_list.filter { it == "learning_result_attachment" }
        val requiredAttachments = requiredAnswerList.isNotEmpty()
        requiredAnswerList = brideTec.require_answer_list.filter { it == "learning_result_instructor" || it == "learning_result_comment" || it == "learning_result_attachment" }

        if (requiredAttachments)
        {
            // upload_list must not be null when an attachment is required, or !! throws; with two
            // uploads the attachment key maps to true, and with none it maps to null and counts as
            // missing.
            if (brideTec.upload_list!!.size > 0)
                formInfo["learning_result_attachment"] = true
            else
                formInfo["learning_result_attachment"] = null
        }
        else
        {
            // When no attachment is required the key is cleared, and it is also absent from
            // requiredAnswerList, so it does not affect the check.
            formInfo["learning_result_attachment"] = null
        }

        if (formInfo.isNotEmpty())
        {
            // Starts true, so an empty required list leaves the form filled. Each required
            // key must map to a value that is neither null nor "", and the first gap stops the
            // check.
            isRequiredFilled = true
            // Continuing the example: if formInfo maps learning_result_comment to "", the loop
            // stops on that key and isRequiredFilled ends false even though the attachment is
            // present.
            for (key in requiredAnswerList) {
                val value = formInfo[key]
                isRequiredFilled = value != null && value != ""
                if (!isRequiredFilled) break
            }
        }
        else
        {
            isRequiredFilled = false
        }

        if (isAdaberReady)
        {
            adapter.updateData(attachmentAdapter, brideTec, publicRequest, surveyList, formInfo, isRequiredFilled)
        }
        else
        {
            initAdapter()
            initRecyclerView()
        }
    }

    // Wraps a plain string as a form-data part; uploadFile uses it for each resumable field.
    fun toRequestBody(value: String): RequestBody {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value)
    }

    fun setFormListener(listener: UploadFileListener) {
        this.listener = listener
    }

    override fun openAttachment(typeId: Int, fileName: String) {
        filePresenter
            .requestDownload(typeId, fileName, solvoFenId)
    }

    override fun removeAttachment(typeId: Int) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter
                .deleteUpload(solvoFenId,typeId)
        }
    }

    private fun openFilePicker() {
        val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE)
        chooseFile.type = "*/*"
        startActivityForResult(chooseFile, 877)
    }

    fun uploadFile(filePath: String, uri: Uri) {
        val file = File(filePath)
        // The file part is sent under the form name "file" with the file's own name.
        val requestFile = RequestBody.create(MediaType.parse("*/*"), file)
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // The whole file is sent as a single resumable chunk.
        val resumableMap = HashMap<String, RequestBody>()
        resumableMap["resumableChunkNumber"] = toRequestBody("1")
        // 1048576 bytes is 1024 × 1024; chunk number and total chunks are both 1, so current and
        // total size are both the file length.
        resumableMap["resumableChunkSize"] = toRequestBody("1048576")
        resumableMap["resumableCurrentChunkSize"] = toRequestBody(file.length().toString())
        resumableMap["resumableTotalSize"] = toRequestBody(file.length().toString())
        resumableMap["resumableType"] = toRequestBody(FilePathResolver.getMimeType(this, uri))
        // Example: a 300000-byte file gets an identifier of "300000-" followed by the
        // FileChecksum.compute result for that file.
        resumableMap["resumableIdentifier"] = toRequestBody(String.format("%s-%s", file.length().toString(), calculate(file)))
        resumableMap["resumableFilename"] = toRequestBody(file.name)
        resumableMap["resumableRelativePath"] = toRequestBody(file.name)
        resumableMap["resumableTotalChunks"] = toRequestBody("1")

        // The multipart body is built first, and the network check then decides whether
        // presenter.uploadFile runs.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.uploadFile(solvoFenId, file.name, body, resumableMap)
        }
    }

    // Opens the clear-enrollment confirmation; confirming it reaches onConfirmed, which clears all
    // uploads, and onClearAllSucceeded then reloads.
    override fun onUploadRequested() {
        ConfirmDialog(this, dataManager)
            .show(ConfirmDialog.MODE_CONFIRM_CLEAR_ENROLL, this)
    }

    // Stores the values for onSubmit and shows the exam confirmation with the current uploads;
    // upload_list must not be null here, or !! throws.
    override fun onUploadError(score: Int, instructor: String?, note: String?) {
        this.note = note ?: ""
        this.instructor = instructor ?: ""
        this.rating = score
        val dialog = ExamConfirmDialog(this, dataManager)
        val uploadList = brideTec.upload_list!!
        dialog.showWithListener(this, uploadList)
    }

    override fun onCancelled() {

    }

    // The code argument is ignored; any confirmation clears all uploads for solvoFenId.
    override fun onConfirmed(code: Int) {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter
                .clearAllUploads(solvoFenId)
        }
    }

    // Saving and editing text both replace the map and recheck the required fields, so the list
    // and its filled state stay in step with the input.
    override fun onTextSaved(formInfo: HashMap<String, Any?>) {
        this.formInfo = formInfo
        updateFormState()

    }

    override fun onTextChanged(formInfo: HashMap<String, Any?>) {
        this.formInfo = formInfo
        updateFormState()
    }

    override fun onSubmit() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.submitUpload(solvoFenId, note, rating, instructor)
        }
    }

    // The text view is kept so that onActivityResult can show or hide the size warning, and it
    // must be stored before the picker returns.
    override fun onAttachmentBound(tvLimited: TextView, formInfo: HashMap<String, Any?>) {
        limitedTextView = tvLimited
        this.formInfo = formInfo
        setFormListener(this)
        if (PermissionHelper.isReadStorageDenied(this)
            || PermissionHelper.isWriteStorageDenied(this)
        ) {
            // Below Android M no request is made, so a denied check opens nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ),
                    10
                )
            }
        } else {
            openFilePicker()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            877 -> if (resultCode == RESULT_OK && data != null) {
                val uri = data.data
                if (uri != null) {
                    // Nothing is sent if the picked Uri cannot be resolved to a file path.
                    val uploadPath = FilePathResolver.getPath(this, uri) ?: return
                    val fileSize = File(uploadPath).length()
                    // The limit is inclusive: with a limit of 10485760, a file of exactly that
                    // size uploads and one byte more only shows the warning.
                    if (fileSize <= dataManager.limitUploadFileSize) {
                        limitedTextView.visibility = View.GONE
                        uploadFile(uploadPath, uri)
                    } else {
                        limitedTextView.visibility = View.VISIBLE
                    }
                }
            }
            // A RESULT_OK return under request code 999 reloads the request.
            999 -> if (resultCode == RESULT_OK) {
                loadPublicRequest()
            }
        }
    }

    // Injection must come before attachView and attach, and the extras must be read before
    // loadPublicRequest, or the request is loaded with ids of 0.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        filePresenter.attach(
            this, lifecycle,
            downloadMode = 1
        )
        readIntentExtras()
        loadAllData()
        loadPublicRequest()
    }

    // The toolbar home button also comes here, so every exit reports RESULT_OK to the caller.
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // The presenter view is detached when the activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // Asks the presenter for setup in this order: data manager, empty state, then content.
    fun loadAllData() {
        presenter.setDataManager()
        presenter.showEmptyState()
        presenter.showContent()
    }

    fun loadPublicRequest() {
        // Offline, nothing is requested and the current list stays as it is.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadContentDetail(publicRequestId, solvoFenId, isUploaded)
        }
    }
}
