/*
 * Shows one form section's questions in a RecyclerView through the injected SurveyAdapter and
 * passes each answer change from the rows to the host's AnswerUpdater, which saves it and then
 * refreshes the form. File answers take a longer path. onFileUpload records the question key and
 * its rows, then asks for storage permission or opens the gallery. onActivityResult checks the
 * file size, onFileClicked sends a multipart upload through FormPresenter, and showUpload stores
 * the returned id and hands it to onFileReset as the answer. A delete reuses the stored id through
 * presenter.deleteUpload and ends in onUploadSuccess.
 */
package app.enroll

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckBoxQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder2 as SecondaryTextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.remote.ProgressUploadFile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.util.MediaUtils as FileUtil
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper as PermissionUtil
import app.survey.rating.RatingViewHolder
import survey.SurveyAdapter
import survey.ui.ScaleQuestionViewHolder
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Shows one form section as a list and forwards every answer change to the host. Only one upload
 * is in progress at a time, through uploadKey and the views stored by onFileUpload; each
 * question's upload id and rows are kept under its key.
 */
class FormFragment : BaseMvpFragment(), FormView, ScaleQuestionViewHolder.ScaleClickListener,
    RadioQuestionViewHolder.RadioClickListener, CheckBoxQuestionViewHolder.CheckChangeListener,
    TextAreaViewHolder.TextAreaChangeListener, TextFieldViewHolder.TextFieldChangeListener,
    SecondaryTextFieldViewHolder.TextFieldChangeListener, NumberFieldViewHolder.NumberFieldChangeListener,
    RatingViewHolder.RatingListener,
    DateTimeFieldViewHolder.DateTimeFieldChangeListener, DateFieldViewHolder.DateFieldChangeListener,
    TimeFieldViewHolder.TimeFieldChangeListener, UploadFileViewHolder.UploadFileListener,
    ProgressUploadFile.UploadCallbacks {

    companion object {
        /**
         * Packs the section, the description and the answer map into arguments under the same keys
         * that readArguments reads back; the answers travel as a Serializable map.
         */
        fun newInstance(
            mSectionForm: FormList.SectionForm,
            formDescription: String,
            formAnswer: HashMap<String, Any>
        ): FormFragment {
            val f = FormFragment()
            val args = Bundle()
            args.putParcelable("ARGS_SECTION_FORM", mSectionForm)
            args.putString("ARGS_FORM_DESCRIPTION", formDescription)
            args.putSerializable("ARGS_FORM_ANSWER", formAnswer)
            f.arguments = args
            return f
        }
    }

    @Inject
    lateinit var presenter: FormPresenter

    @Inject
    lateinit var adapter: SurveyAdapter

    /**
     * Key of the question whose upload or delete is in flight. showUpload and onUploadSuccess
     * write their results under it, so it must be set before the presenter call starts.
     */
    private var uploadKey = ""
    /**
     * Receives the picked file in onFileClicked and the finished upload id in onFileReset.
     * onFileUpload points it at this fragment before either can be reached; reading it earlier
     * makes the lateinit access throw.
     */
    private lateinit var uploadFileCallBack: UploadFileViewHolder.UploadFileListener
    private lateinit var updateAnswer: AnswerUpdater
    /**
     * Rows of the question being uploaded or deleted. onFileUpload sets them, and onFileReset and
     * onFileDeleted repoint them from uploadLayouts.
     */
    private lateinit var uploadProgressBar: ProgressBar
    private lateinit var layoutUpload: RelativeLayout
    private lateinit var layoutProgress: RelativeLayout

    private var formDescription = ""

    private lateinit var mSectionForm: FormList.SectionForm
    private lateinit var formAnswer: HashMap<String, String>

    private lateinit var mDataManager: DataManager
    private lateinit var mUpload: BaseUpload
    private lateinit var uploadStatusListener: UploadStatusListener
    /**
     * Server id of each question's upload, filled by showUpload and onUploadRestored.
     * onFileDeleted does nothing for a key that is missing here.
     */
    private val uploadedIds = HashMap<String, Int>()
    /**
     * Per question key, the progress row first and the upload row second, so a callback for one
     * key reaches that question's own views.
     */
    private val uploadLayouts = HashMap<String, Pair<RelativeLayout, RelativeLayout>>()

    /**
     * Implemented by the host and called just before a multipart upload request is sent.
     */
    interface UploadStatusListener {
        fun onUploadStarted()
    }
    override fun getLayoutResId(): Int {
        return R.layout.view_nest_recyclerview
    }

    /**
     * Both casts throw ClassCastException unless the host context implements AnswerUpdater and
     * UploadStatusListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        updateAnswer = context as AnswerUpdater
        uploadStatusListener = context as UploadStatusListener
    }

    /**
     * Host-side store of answers. Every answer change here calls saveAnswer, and most of them then
     * call refreshForm.
     */
    interface AnswerUpdater {
        fun saveAnswer(key: String, value: Any?)
        fun refreshForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter and adapter are injected here, before onViewCreated and setUp use them.
        fragmentComponent.inject(this)
        readArguments()
    }

    /**
     * Expects the bundle built by newInstance. A missing section throws at the !!, and with no
     * arguments at all the lateinit fields stay unset.
     */
    fun readArguments() {
        arguments?.let {
            mSectionForm = it.getParcelable("ARGS_SECTION_FORM")!!
            formAnswer = it.getSerializable("ARGS_FORM_ANSWER") as HashMap<String, String>
            formDescription = it.getString("ARGS_FORM_DESCRIPTION") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view must be attached before setUp, because updateDataManager reaches it through
        // mvpView; with no view attached, mDataManager stays unset and loadQuestions throws.
        presenter.attachView(this)
        setUp()
    }

    /**
     * The data manager must be set before loadQuestions passes it to the adapter, and the adapter
     * must be filled before it is attached to the RecyclerView; only then is the host asked to
     * refresh.
     */
    fun setUp() {
        presenter.updateDataManager()
        loadQuestions()
        setupRecyclerView()
        updateAnswer.refreshForm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, presenter callbacks find no view, since the presenter calls it through
        // mvpView?.
        presenter.detachView()
    }

    override fun setDataManager(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    /**
     * The list passed to the adapter puts each question one position after its index in
     * question_list; for example, the first question sits at position 1.
     */
    fun loadQuestions() {
        val questions: ArrayList<BaseQuestion?> = ArrayList()
        // The first row is reserved for the form header
        questions.add(0, null)
        questions.addAll(mSectionForm.question_list)
        adapter.setData(hostActivity, mDataManager, questions as List<BaseQuestion>, formAnswer, null, formDescription)
        // This fragment serves as every row listener except the drop-down, which gets a small
        // object that routes its answer to onSelectionChanged.
        adapter.setListeners(this,this,this,this,this,this,this,this,object : DropDownViewHolder.DropDownChangeListener { override fun onAnswerChanged(key: String, answer: String) = onSelectionChanged(key, answer) },this,this,this,this)
    }

    fun setupRecyclerView() {
        // view!! limits this to the time the view exists; setUp calls it from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
    /**
     * Each answer callback from here on does the same two steps: save the value under the question
     * key, then ask the host to refresh the form.
     */
    override fun onScaleSelected(key:String, value: String) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    override fun saveAnswer(key:String, value: String) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    /**
     * A list answer is stored as the list itself, not joined into a string.
     */
    override fun onAnswerChanged(key:String, value: ArrayList<String>?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    override fun onAnswerChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    /**
     * Text field changes take the same path as onValueChanged.
     */
    override fun onTextFieldChanged(key: String, value: String?) = onValueChanged(key, value)

    override fun onValueChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    override fun onRatingSelected(key:String, value: String) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    fun onNumberChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    fun onSelectionChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    fun onDateTimeChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    /**
     * Records an upload that already belongs to a question so it can be deleted later: its id goes
     * to uploadedIds and its rows to uploadLayouts. The answer and uploadKey are left untouched.
     */
    override fun onUploadRestored(key:String, upload: UploadFileViewHolder.QuestionUpload, layoutProgress: RelativeLayout, uploadProgressBar: ProgressBar, layoutUpload: RelativeLayout) {
        uploadedIds[key] = upload.id.toInt()
        uploadLayouts[key] = Pair(layoutProgress, layoutUpload)
    }


    override fun onDateFieldChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    override fun onTimeFieldChanged(key:String, value: String?) {
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }

    /**
     * Called by the presenter for response codes in ServiceResult.error; ServiceResult shows the
     * alert on the host activity.
     */
    override fun showError(action: Int) {
        ServiceResult.onAlertError(hostActivity, action, mDataManager)
    }

    /**
     * Keeps the upload's id under its question so onFileDeleted can later delete it.
     */
    override fun showUpload(mUpload: BaseUpload) {
        this.mUpload = mUpload
        uploadedIds[uploadKey] = mUpload.id
        // onFileUpload sets uploadFileCallBack to this fragment, so the id ends up in
        // onFileReset as the answer for uploadKey.
        uploadFileCallBack.onFileReset(uploadKey, mUpload.id.toString())
    }

    /**
     * Ends a delete. onFileDeleted has already pointed uploadKey and layoutUpload at the deleted
     * question, so that question's row is hidden and its answer is saved as an empty string.
     */
    override fun onUploadSuccess() {
        layoutUpload.visibility = View.GONE
        updateAnswer.saveAnswer(uploadKey, "")
    }

    /**
     * The progress row is always hidden. A null value hides the upload row and any other value
     * shows it. For a key not stored in uploadLayouts, the rows last held in the fields are used.
     */
    override fun onFileReset(key: String, value: String?) {
        // The rows of this key's question, not those of the question picked last.
        uploadLayouts[key]?.let { layoutProgress = it.first; layoutUpload = it.second }
        layoutProgress.visibility = View.GONE
        if (value == null) {
            layoutUpload.visibility = View.GONE
        } else {
            layoutUpload.visibility = View.VISIBLE
        }
        updateAnswer.saveAnswer(key, value)
        updateAnswer.refreshForm()
    }


    override fun onError() {
    }

    /**
     * Returns without action when no id is known for the key or the network check fails. Nothing
     * is cleared locally until the server confirms the delete in onUploadSuccess.
     */
    override fun onFileDeleted(key: String) {
        val uploadedId = uploadedIds[key] ?: return
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // The upload kept for this key is deleted, uploaded here or restored; uploadKey and the
            // rows are this key's so that onUploadSuccess clears its answer and row.
            uploadKey = key
            uploadLayouts[key]?.let { layoutProgress = it.first; layoutUpload = it.second }
            presenter.deleteUpload(uploadedId)
        }
    }

    /**
     * Stores the key and its views first, because the gallery result and the upload responses
     * arrive later without a key of their own. Without storage permission it requests both
     * permissions with code 5, and onRequestPermissionsResult opens the gallery once they are
     * granted. Otherwise it opens the gallery directly with code 999.
     */
    override fun onFileUpload(key:String,layoutProgress: RelativeLayout, uploadProgress: ProgressBar, layoutUpload: RelativeLayout, tvImageName: TextView) {
        setUploadCallback(this)
        uploadKey = key
        this.layoutProgress = layoutProgress
        uploadProgressBar = uploadProgress
        this.layoutUpload = layoutUpload
        uploadLayouts[key] = Pair(layoutProgress, layoutUpload)
        if (PermissionUtil.isReadStorageDenied(hostActivity) || PermissionUtil.isWriteStorageDenied(hostActivity)) {
            requestPermissions(arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), 5)
        } else {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 999)
        }
    }

    /**
     * Wraps the file in ProgressUploadFile with this fragment as its callbacks, then sends it as
     * the multipart part named "file" together with a plain-text part.
     */
    override fun onFileClicked(imagePath: String) {
        val file = File(imagePath)
        val fileBody = ProgressUploadFile(file, this)

        val body = MultipartBody.Part.createFormData("file", file.name, fileBody)

        val name = RequestBody.create(MediaType.parse("text/plain"), "file")

        // The progress UI is shown, and the host is told the upload started, only when the request
        // is actually sent.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            layoutProgress.visibility = View.VISIBLE
            layoutUpload.visibility = View.GONE
            uploadStatusListener.onUploadStarted()
            presenter.uploadFile(body, name)
        }
    }


    override fun onFinish() {
        uploadProgressBar.progress = 100
    }


    /**
     * Chooses who receives onFileClicked after a pick and onFileReset after an upload;
     * onFileUpload points it at this fragment.
     */
    fun setUploadCallback(uploadFileListener: UploadFileViewHolder.UploadFileListener) {
        uploadFileCallBack = uploadFileListener
    }

    /**
     * Progress goes to the bar stored by the last onFileUpload, so only the most recently started
     * upload is shown.
     */
    override fun onProgressUpdate(percentage: Int) {
        uploadProgressBar.progress = percentage
    }

    /**
     * Acts only on a successful gallery pick with code 999. The path is resolved from the intent,
     * and a file larger than limitUploadFileSize is ignored. For example, with a limit of 1000000
     * bytes, a 1000000-byte file is sent and a 1000001-byte file is not.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == 999) {
            val imagePath = FileUtil.getPathFromIntent(data!!, hostActivity)
            val file = File(imagePath)
            val size = file.length()
            if (size <= mDataManager.limitUploadFileSize) {
                uploadFileCallBack.onFileClicked(imagePath)
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks only the first result, which is READ_EXTERNAL_STORAGE in the order requested by
        // onFileUpload.
        if (requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 999)
        }
    }
}
