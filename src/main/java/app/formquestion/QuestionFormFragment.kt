/*
 * Shows one request-form question in a RecyclerView and passes each answer edit from the
 * QuestionAdapter's view holders to the host's AnswerUpdater, keyed by field. newInstance packs
 * the ids, question, existing answers and location lists into arguments. onCreate reads them back,
 * and onViewCreated attaches the presenter and wires the adapter. A file field runs as a chain:
 * onFileUpload records the row's views, the permission result or a direct call opens the picker,
 * onActivityResult checks the size and reaches onFileClicked through uploadFileCallback, and the
 * presenter answers with onUploaded or onDeleted. Maps keyed by field keep uploaded ids and row
 * layouts, so several upload rows can share one set of current-view fields.
 */
package app.formquestion

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.learner.LearnerAdapter.LearnerClickListener
import logging.Logger
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.DeleteCommentDialog
import com.talsazo.hrd.custom.dialog.custom.DeleteCommentDialog.DeleteCommentListener
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckBoxQuestionViewHolder.CheckChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder.DateFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder.DateTimeFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder.DropDownChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate.ExchangeRateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.exchangerate.ExchangeRateFieldViewHolder.ExchangeRateFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.learner.LearnerViewHolder.LearnerChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.learningdate.LearningDateViewHolder.DateChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.location.LocationFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.location.LocationFieldViewHolder.OnLocationChangedListener
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder.NumberFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.price.PriceFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.price.PriceFieldViewHolder.PriceChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder.RadioClickListener
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder.TextAreaChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder.TextFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder2.TextFieldChangeListener as TextFieldChangeListener2
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder.TimeFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder.FileNameListener
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder.UploadFileListener
import com.talsazo.hrd.custom.view.dynamic.enroll.vat.VatAnswerViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.remote.ProgressUploadFile
import com.talsazo.hrd.data.remote.ProgressUploadFile.UploadCallbacks
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener
import com.talsazo.hrd.util.FilePathResolver
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import java.io.File
import kotlinx.android.synthetic.main.view_nest_recyclerview.*
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Implements the listener interface of each dynamic field type, so the adapter can route every
 * field's events back to this one fragment.
 */
class QuestionFormFragment : BaseMvpFragment(), UploadView, RadioClickListener,
    CheckChangeListener, TextAreaChangeListener, TextFieldChangeListener, TextFieldChangeListener2,
    NumberFieldChangeListener, DateTimeFieldChangeListener,
    DateFieldChangeListener, TimeFieldChangeListener, UploadFileListener,
    UploadCallbacks, PriceChangeListener, LearnerChangeListener,
    LearnerClickListener, DateChangeListener, OnLocationChangedListener,
    VatAnswerViewHolder.VatChangedListener, ExchangeRateFieldChangeListener,
    DeleteCommentListener, FileNameListener {

    /**
     * Attached in onViewCreated and detached in onDestroyView, so it must be assigned before the
     * view is created.
     */
    lateinit var presenter: UploadPresenter
    lateinit var adapter: QuestionAdapter
    lateinit var presenterFile: DownloadFileListener
    private lateinit var dataManager: DataManager
    /**
     * Only used to open LearnerActivity.
     */
    private var requestFormId: Int = 0
    /**
     * The default of 1 survives only when arguments is null; if a bundle exists but lacks the key,
     * getInt yields 0.
     */
    private var requestNumber = 1
    /**
     * Replaced as a whole by the learner picker result and shrunk by onConfirmDelete; the adapter
     * gets the new list after each change.
     */
    private var learners = ArrayList<Learner>()
    private var domesticLocations = ArrayList<Location>()
    private var overseasLocations = ArrayList<Location>()
    private lateinit var question: BaseQuestion
    private lateinit var upload: BaseUpload
    private lateinit var formAnswer: HashMap<String, Any?>
    private lateinit var uploadFileCallback: UploadFileListener
    private lateinit var updateAnswer: AnswerUpdater
    private var selectedLearner: Learner? = null
    /**
     * This and the layout and progress-bar fields below point at whichever upload row last called
     * onFileUpload, onUploadRestored or onFileDeleted.
     */
    private lateinit var tvImageName: TextView
    /**
     * Results from onUploaded and onDeleted are filed under whatever key is current when they
     * arrive.
     */
    private var uploadKey: String = ""
    private var uploadedId: String = ""
    private var isEditor: Boolean = true
    private lateinit var uploadStatusListener: UploadStatusListener
    private lateinit var layoutProgress: RelativeLayout
    private lateinit var uploadProgressBar: ProgressBar
    private lateinit var layoutUpload: RelativeLayout
    private val uploadedIds = HashMap<String, String>()
    /**
     * Maps a field key to its (progress layout, uploaded-file layout) pair, so a delete can
     * re-point the current-view fields at the right row.
     */
    private val uploadLayouts = HashMap<String, Pair<RelativeLayout, RelativeLayout>>()

    override fun getLayoutResId(): Int = R.layout.view_nest_recyclerview

    /**
     * Hides the progress row and shows the uploaded row only when there is a result. It stores the
     * id in the same "42.0" form as onUploadRestored and passes the whole result object, not the
     * id, to the answer map. The lateinit view fields must already be set by onFileUpload.
     */
    private fun applyUploadResult(key: String, result: UploadFileViewHolder.QuestionUpload?) {
        layoutProgress.visibility = View.GONE
        layoutUpload.visibility = if (result == null) View.GONE else View.VISIBLE
        uploadedId = result?.let { it.id.toDouble().toString() } ?: ""
        uploadedIds[key] = uploadedId
        updateAnswer.onAnswerChanged(key, result)
        uploadStatusListener.onUploadCompleted()
    }

    /**
     * Accepts any MIME type but only openable content. Request code 877 is matched in
     * onActivityResult.
     */
    private fun openFilePicker() {
        val openGalleryIntent = Intent(Intent.ACTION_GET_CONTENT)
        openGalleryIntent.addCategory(Intent.CATEGORY_OPENABLE)
        openGalleryIntent.type = "*/*"
        startActivityForResult(openGalleryIntent, 877)
    }

    /**
     * The keys must match those written by newInstance. A missing question fails on !!, and a
     * missing or mistyped answer map fails the cast. Missing location lists become empty lists.
     */
    fun readArguments() {
        val bundle = arguments
        bundle?.let {
            requestFormId = it.getInt("ARGS_REQUEST_FORM_ID")
            requestNumber = it.getInt("ARGS_REQUEST_NUMBER")
            question = it.getParcelable("ARGS_QUESTION")!!
            @Suppress("UNCHECKED_CAST")
            formAnswer = it.getSerializable("ARGS_FORM_ANSWER") as HashMap<String, Any?>
            domesticLocations = it.getParcelableArrayList("ARGS_LOCATION_DOMESTIC") ?: ArrayList()
            overseasLocations = it.getParcelableArrayList("ARGS_LOCATION_OVERSEAS") ?: ArrayList()
            isEditor = it.getBoolean("ARGS_IS_EDITOR")
        }
    }

    override fun showMessageRes(id: Int) {
        ServiceResult.onAlertError(hostActivity, id, dataManager)
    }

    /**
     * ArrayList.remove drops the first equal element; if none matches, the list is left as it was,
     * but the adapter is still given the list again.
     */
    override fun onConfirmDelete() {
        learners.remove(selectedLearner)
        adapter.setLearnerList(learners)
    }

    override fun onVatAnswerChanged(key: String, value: String) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onLearnerListChanged(key: String, value: ArrayList<Learner>) {
        updateAnswer.onAnswerChanged(key, value)
    }

    /**
     * dataManager and the arguments must be in place first. setListeners is positional, so each
     * this fills the adapter's slot for the matching interface. The dropdown slot gets an
     * anonymous object that calls onDropdownAnswer, because an onAnswerChanged(String, String) on
     * the fragment would share a JVM signature with its existing onAnswerChanged(String, String?).
     */
    fun setupForm() {
        adapter.setup(
            hostActivity, dataManager, requestNumber,
            question, learners, isEditor, formAnswer, domesticLocations, overseasLocations
        )
        adapter.setListeners(
            this, this, this, this, this,
            this, object : DropDownChangeListener { override fun onAnswerChanged(key: String, answer: String) = onDropdownAnswer(key, answer) }, this, this, this, this,
            this, this, this, this, this,
            this, this, this
        )
    }

    fun setupRecyclerView() {
        recyclerView.layoutManager =
            LinearLayoutManager(hostActivity)
        // With nested scrolling off, an enclosing scroll parent drives scrolling instead of the
        // list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = adapter
    }

    /**
     * Runs after the server confirms a delete for uploadKey. The id is cleared to "" and the
     * answer set to null, then onFileReset on the callback is called with null. When the callback
     * is this fragment, that hides the row again, writes null a second time and reports
     * completion.
     */
    override fun onDeleted() {
        layoutUpload.visibility = View.GONE
        uploadedId = ""
        uploadedIds[uploadKey] = ""
        updateAnswer.onAnswerChanged(uploadKey, null)
        uploadFileCallback.onFileReset(uploadKey, null)
    }

    /**
     * If this key's layouts are known, it first re-points the current-view fields at this row. The
     * server delete is requested only when an id is stored and the network check passes; otherwise
     * nothing changes on screen.
     */
    override fun onFileDeleted(key: String) {
        uploadKey = key
        uploadLayouts[key]?.let { layoutProgress = it.first; layoutUpload = it.second }
        uploadedId = uploadedIds[key] ?: ""
        if (uploadedId.isNotEmpty() && NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.deleteUpload(uploadedId.toDouble().toInt())
        }

    }

    fun setUploadCallback(listener: UploadFileListener) {
        uploadFileCallback = listener
    }

    /**
     * The BaseUpload is kept so onFileNameEntered can fall back to its id.
     */
    override fun onUploaded(mUpload: BaseUpload) {
        upload = mUpload
        applyUploadResult(
            uploadKey,
            UploadFileViewHolder.QuestionUpload(mUpload.file, mUpload.id.toDouble())
        )
    }

    /**
     * Puts an already uploaded file back into a row without any network call. It records the id
     * and layouts for the key but leaves uploadKey and view visibility alone.
     */
    override fun onUploadRestored(
        key: String,
        upload: UploadFileViewHolder.QuestionUpload,
        layoutProgress: RelativeLayout,
        uploadProgress: ProgressBar,
        layoutUpload: RelativeLayout
    ) {
        // The fragment registers itself as the upload callback, so results and deletes come back
        // to its own onFileClicked and onFileReset.
        setUploadCallback(this)
        this.layoutProgress = layoutProgress
        this.uploadProgressBar = uploadProgress
        this.layoutUpload = layoutUpload
        uploadedId = upload?.let { it.id.toDouble().toString() } ?: ""
        uploadedIds[key] = uploadedId
        uploadLayouts[key] = Pair(layoutProgress, layoutUpload)
        updateAnswer.onAnswerChanged(key, upload)
    }

    override fun onFileNameEntered(fileId: Int, fileName: String) {
        // A fileId of 0 stands for the file uploaded most recently in this fragment.
        val resolvedId = if (fileId == 0) upload.id else fileId
        // the remaining parameters keep their defaults
        presenterFile.requestDownload(fileName = fileName, typeId = resolvedId)
    }

    /**
     * Sends a multipart part named "file" whose body reports progress to this fragment through
     * UploadCallbacks, plus a plain-text part. The file name label is set even when the network
     * check fails and nothing is sent.
     */
    override fun onFileClicked(imagePath: String) {
        // The progress bar is shown only once the network check passes. onUploadStarted fires
        // only when the request is actually sent.
        val file = File(imagePath)
        val progressRequestBody = ProgressUploadFile(file, this)
        val part = MultipartBody.Part.createFormData("file", file.name, progressRequestBody)
        val name = RequestBody.create(MediaType.parse("text/plain"), "file")

        tvImageName.text = file.name
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            layoutProgress.visibility = View.VISIBLE
            layoutUpload.visibility = View.GONE
            uploadStatusListener.onUploadStarted()
            presenter.uploadFile(part, name)
        }
    }

    /**
     * Called by a file row before picking. It records the row's key and views so later callbacks
     * can update that row. Storage permissions are requested with code 5 when either is denied,
     * and that code's result opens the picker.
     */
    override fun onFileUpload(
        key: String,
        layoutProgress: RelativeLayout,
        uploadProgress: ProgressBar,
        layoutUpload: RelativeLayout,
        tvImageName: TextView
    ) {
        setUploadCallback(this)
        uploadKey = key

        this.layoutProgress = layoutProgress
        this.uploadProgressBar = uploadProgress
        this.layoutUpload = layoutUpload
        this.tvImageName = tvImageName
        uploadLayouts[key] = Pair(layoutProgress, layoutUpload)

        if (PermissionHelper.isReadStorageDenied(hostActivity) || PermissionHelper.isWriteStorageDenied(hostActivity)) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), 5
            )
        } else {
            openFilePicker()
        }
    }

    /**
     * Like the other one-line handlers below, it forwards the value unchanged to the host's
     * AnswerUpdater; the fragment itself never writes to formAnswer.
     */
    override fun onTextFieldChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onAnswerChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onDateFieldChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onTimeFieldChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
    }

    override fun onLearnerClick(mLearner: Learner) {
        // The picked learner is kept so onConfirmDelete knows which entry to drop once the
        // dialog is confirmed.
        selectedLearner = mLearner
        DeleteCommentDialog(hostActivity, dataManager).show(1, this)
    }

    override fun onExchangeRatesChanged(
        key: String,
        value: ArrayList<ExchangeRateFieldViewHolder.QuestionExchangeRate>?
    ) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onLocationChanged(key: String, value: LocationFieldViewHolder.QuestionLocation) {
        updateAnswer.onAnswerChanged(key, value)
    }

    /**
     * The value is taken as an id string: null hides the uploaded row and stores "", and any other
     * value shows it. In both cases the host is told the upload finished.
     */
    override fun onFileReset(key: String, value: String?) {
        layoutProgress.visibility = View.GONE
        layoutUpload.visibility = if (value == null) View.GONE else View.VISIBLE
        uploadedId = value ?: ""
        uploadedIds[key] = uploadedId
        updateAnswer.onAnswerChanged(key, value)
        uploadStatusListener.onUploadCompleted()
    }

    override fun onPriceChanged(key: String, value: PriceFieldViewHolder.QuestionPrice?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    fun onDropdownAnswer(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    /**
     * Passes the current learners and question.max_select to LearnerActivity; the picked list
     * comes back in the 891 branch of onActivityResult.
     */
    override fun onAddLearner() {
        LearnerActivity.start(hostActivity, this, requestFormId, learners, question.max_select)
    }

    fun onTextFieldAnswer(key: String, value: String) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onValueChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // file picker
                877 -> {
                    val selectedImageUri = intent?.data
                    if (selectedImageUri != null) {
                        // A URI that FilePathResolver cannot turn into a path ends handling
                        // without any message.
                        val path = FilePathResolver.getPath(hostActivity, selectedImageUri) ?: return
                        val file = File(path)
                        // A file larger than dataManager.limitUploadFileSize bytes is dropped
                        // without a message. File.length() returns 0 for a missing file, so a
                        // missing file passes this check.
                        if (file.length() > dataManager.limitUploadFileSize) {
                            return
                        }

                        // This goes through uploadFileCallback, which onFileUpload has set
                        // before the picker opens.
                        uploadFileCallback.onFileClicked(path)
                    }
                }

                // learner picker
                891 -> {
                    // Fails on !! if the intent or its "learner" extra is null.
                    learners = intent?.getParcelableArrayListExtra("learner")!!
                    adapter.setLearnerList(learners)
                }
            }
        }
    }

    /**
     * The host context must implement both AnswerUpdater and UploadStatusListener, or the casts
     * throw at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        updateAnswer = context as AnswerUpdater
        uploadStatusListener = context as UploadStatusListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before presenterFile is used on the next line, and readArguments runs
        // before any view setup reads the argument fields.
        fragmentComponent.inject(this)
        presenterFile.attach(hostActivity, lifecycle, this, DownloadFileListener.DOWNLOAD_MODE_FOR_REQUEST_FORM)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onError() {

    }

    /**
     * Sets the current row's bar to full, matching the 0–100 scale onProgressUpdate writes.
     */
    override fun onFinish() {
        uploadProgressBar.progress = 100
    }

    override fun onProgressUpdate(percentage: Int) {
        uploadProgressBar.progress = percentage
    }

    /**
     * Code 5 is this fragment's storage request and opens the picker when the first result is
     * granted. Code 9 is passed to presenterFile with a copy of the permissions array. Other codes
     * are only logged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Logger.log("requestCode is $requestCode")
        when (requestCode) {
            5 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openFilePicker()
                }
            }
            9 -> {
                presenterFile.handlePermissionResult(requestCode, arrayOf(*permissions), grantResults)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // attachView runs before setupViews because setupViews calls presenter.initView.
        presenter.attachView(this)
        setupViews()
    }

    override fun onAnswerChanged(key: String, value: ArrayList<String>?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun onDatesChanged(key: String, value: String?) {
        updateAnswer.onAnswerChanged(key, value)
    }

    override fun saveAnswer(key: String, value: String) {
        updateAnswer.onAnswerChanged(key, value)
    }

    fun setupViews() {
        presenter.initView()
        setupForm()
        setupRecyclerView()
    }

    /**
     * The host keeps the answers. Every field edit, upload and delete ends in one call here with
     * its field key, and the value's type depends on the field.
     */
    interface AnswerUpdater {
        fun onAnswerChanged(key: String, value: Any?)
    }

    /**
     * onUploadStarted fires when a request is sent. onUploadCompleted fires from applyUploadResult
     * and onFileReset, so a delete of a file that went through onFileUpload can report completion
     * without a matching start.
     */
    interface UploadStatusListener {
        fun onUploadStarted()
        fun onUploadCompleted()
    }

    companion object Factory {
        /**
         * Writes the argument keys that readArguments reads. The answer map is stored as
         * Serializable and the location lists as Parcelable lists.
         */
        fun newInstance(
            requestFormId: Int,
            requestNumber: Int,
            mQuestion: BaseQuestion,
            isEditor: Boolean,
            formAnswer: HashMap<String, Any?>,
            mLocationDomestic: ArrayList<Location>,
            mLocationOverseas: ArrayList<Location>
        ): QuestionFormFragment {
            val fragment = QuestionFormFragment()
            val bundle = Bundle()
            bundle.putInt("ARGS_REQUEST_FORM_ID", requestFormId)
            bundle.putInt("ARGS_REQUEST_NUMBER", requestNumber)
            bundle.putParcelable("ARGS_QUESTION", mQuestion)
            bundle.putBoolean("ARGS_IS_EDITOR", isEditor)
            bundle.putSerializable("ARGS_FORM_ANSWER", formAnswer)
            bundle.putParcelableArrayList("ARGS_LOCATION_DOMESTIC", mLocationDomestic)
            bundle.putParcelableArrayList("ARGS_LOCATION_OVERSEAS", mLocationOverseas)
            fragment.arguments = bundle
            return fragment
        }
    }

}
