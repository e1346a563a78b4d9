/*
 * Shows one survey section as a list of question rows and turns each answer change into putAnswer
 * and commitAnswers on the AnswerStore held in the companion. Setup follows the lifecycle:
 * onAttach takes the host as UploadStatusListener, onCreate injects and reads the section and
 * saved answers, and onViewCreated attaches the presenter, which hands back the DataManager before
 * the adapter and list are built. An upload runs onFileUpload, the storage permission or image
 * picker, onActivityResult with a size check, then onFileClicked, which sends the file through the
 * presenter; onUploadSucceeded saves the returned id as the answer. A delete runs onFileDeleted,
 * presenter.deleteUpload, then onUploadCleared.
 */
package app.survey.upload

import android.Manifest
import android.app.Activity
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
import com.talsazo.hrd.custom.view.dynamic.enroll.checkbox.CheckBoxQuestionViewHolder.CheckChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder.DateFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder.DateTimeFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder.DropDownChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder.NumberFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder.RadioClickListener
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder.TextAreaChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder.TextFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder2.TextFieldChangeListener as TextFieldChangeListener2
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder.TimeFieldChangeListener
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder.QuestionUpload
import com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile.UploadFileViewHolder.UploadFileListener
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.remote.ProgressUploadFile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import app.survey.rating.RatingViewHolder.RatingListener
import logging.Logger
import com.talsazo.blcp.R.id as ViewIds
import survey.SurveyAdapter
import survey.ui.ScaleQuestionViewHolder.ScaleClickListener
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import javax.inject.Inject

/**
 * Implements one listener per question row type the adapter builds, plus the progress callbacks of
 * ProgressUploadFile, so every row and the running upload report straight to this fragment.
 */
class SurveyUploadFragment : BaseMvpFragment(), SurveyUploadView,
        ScaleClickListener, RadioClickListener, CheckChangeListener,
        TextAreaChangeListener, TextFieldChangeListener, RatingListener,
        NumberFieldChangeListener, TextFieldChangeListener2,
        DateTimeFieldChangeListener, DateFieldChangeListener, TimeFieldChangeListener,
        UploadFileListener, ProgressUploadFile.UploadCallbacks
        {

    // Both injected fields are filled by fragmentComponent.inject in onCreate, so they are usable
    // from onCreate on.
    @Inject lateinit var presenter: SurveyUploadPresenter

    @Inject lateinit var adapter: SurveyAdapter

    // Not injected here: setDataManager fills it when onViewCreated runs
    // presenter.passDataManagerToView, so any use before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mDataManager : DataManager
    private lateinit var mSurveySection : SurveySection
    private lateinit var mUpload : BaseUpload
    // Set to this fragment by onFileUpload; onActivityResult and onUploadSucceeded call through
    // it, so a file question must have started a pick first.
    private lateinit var uploadFileCallBack : UploadFileListener
    // Set in onAttach from the host context.
    private lateinit var uploadStatusListener: UploadStatusListener

    // Rows of the question being uploaded or deleted, replaced on each onFileUpload or
    // onFileDeleted; onFileClicked and onUploadCleared act on whichever rows are held here.
    private lateinit var layoutProgress : RelativeLayout

    // Bar of the question from the last onFileUpload; the upload progress callbacks write to it.
    private lateinit var uploadProgressBar : ProgressBar

    private lateinit var layoutUpload : RelativeLayout

    // Saved answers from the arguments, handed to the adapter in setupAdapter.
    private lateinit var formAnswer : HashMap<String, String>

    // Each question's upload id and rows, by its key
    private val uploadedIds = HashMap<String, Int>()
    // Filled by onFileUpload and onUploadRestored, and read by onFileDeleted and onFileReset so
    // each acts on the rows of its own key.
    private val uploadLayouts = HashMap<String, Pair<RelativeLayout, RelativeLayout>>()

    // Question key from the most recent onFileUpload or onFileDeleted. Upload results and clears
    // are applied to this key, so only one upload or delete is in progress at a time.
    private var key : String = ""

    override fun getLayoutResId(): Int =
        R.layout.view_nest_recyclerview

    // passDataManagerToView has to come first: setupAdapter hands mDataManager to the adapter, and
    // only the presenter's call to setDataManager sets it.
    fun setupContent() {
        presenter.passDataManagerToView()
        setupAdapter()
        setupRecyclerView()
    }

    // The presenter passes the HTTP status code of a failed call as this Int; it goes to
    // ServiceResult.onAlertError together with mDataManager.
    override fun showMessageRes(message : Int) {
        ServiceResult.onAlertError(hostActivity, message, mDataManager)
    }

    // Called from onCreate. A missing section throws on !!, and with no arguments at all neither
    // field is set, so their first later use throws.
    fun readArguments() {
        arguments?.let {
            mSurveySection = it.getParcelable(argSurveySectionKey)!!
            formAnswer = it.getSerializable(argFormAnswerKey) as HashMap<String, String>
        }
    }

    // Every listener slot gets this fragment except the dropdown one, which is an object
    // forwarding to saveDropdownAnswer; the third setData argument is null.
    fun setupAdapter() {
        adapter.setData(hostActivity, mDataManager, null, formAnswer, mSurveySection)
        adapter.setListeners(this, this, this, this, this,
                this, this, this, object : DropDownChangeListener { override fun onAnswerChanged(key: String, answer: String) = saveDropdownAnswer(key, answer) }, this, this, this, this)
    }

    // Uses view!!, so it only works once the view exists, as it does when onViewCreated calls it.
    // Nested scrolling is turned off on the list.
    fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(hostActivity)
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).isNestedScrollingEnabled = false
        view!!.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    fun setUploadCallback(callBack : UploadFileListener) {
        uploadFileCallBack = callBack
    }

    // Runs after a successful delete started in onFileDeleted. The answer for the current key is
    // stored as an empty string rather than null, and only its upload row is hidden.
    override fun onUploadCleared() {
        layoutUpload.visibility = View.GONE
        updateAnswer.putAnswer(key, "")
        updateAnswer.commitAnswers()
    }

    // The upload kept for this key is deleted, uploaded here or restored; key and the rows are this
    // key's so that onUploadCleared clears its answer and row.
    override fun onFileDeleted(key: String) {
        // A key with no recorded upload id, because no upload finished or was restored for it,
        // returns without any server call.
        val uploadedId = uploadedIds[key] ?: return
        this.key = key
        uploadLayouts[key]?.let { layoutProgress = it.first; layoutUpload = it.second }
        presenter.deleteUpload(uploadedId)
    }

    // Its id is kept under its question so onFileDeleted can remove it. The answer saved for the
    // question is the upload id as text.
    override fun onUploadSucceeded(mUpload: BaseUpload) {
        this.mUpload = mUpload
        // key is still the question from the last onFileUpload, so the id is filed under it. Since
        // uploadFileCallBack is this fragment, onFileReset hides the progress row, shows the
        // upload row and saves the id as text, so id 42 is stored as "42".
        uploadedIds[key] = mUpload.id
        uploadFileCallBack.onFileReset(key, mUpload.id.toString())
    }

    // For a question whose saved answer already holds an upload, recording its id and rows lets
    // onFileDeleted and onFileReset act on it without a new pick; key and the progress bar are
    // left as they were.
    override fun onUploadRestored(key: String, mUpload: QuestionUpload, layoutProgress: RelativeLayout, uploadProgress: ProgressBar, layoutUpload: RelativeLayout) {
        uploadedIds[key] = mUpload.id.toInt()
        uploadLayouts[key] = Pair(layoutProgress, layoutUpload)
    }

    override fun onScaleSelected(key: String, value: String) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun onFileClicked(imagePath: String) {
        val file = File(imagePath)
        // Passing this fragment as callbacks routes upload progress to onProgressUpdate and
        // onFinish.
        val requestFile = ProgressUploadFile(file, this)

        // Form part named "file" that carries the file's own name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        val description = RequestBody.create(MediaType.parse("text/plain"), "file")

        // Without a network nothing changes on screen and no request is sent. Otherwise the
        // progress row replaces the upload row until onFileReset swaps them back, and the host is
        // told through showUploading.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            layoutProgress.visibility = View.VISIBLE
            layoutUpload.visibility = View.GONE
            uploadStatusListener.showUploading()
            presenter.uploadFile(body, description)
        }
    }

    override fun onFileUpload(key: String, layoutProgress: RelativeLayout, uploadProgress: ProgressBar, layoutUpload: RelativeLayout, tvImageName: TextView) {
        // Points uploadFileCallBack at this fragment, so the later onFileClicked from
        // onActivityResult and onFileReset from onUploadSucceeded both come back here.
        setUploadCallback(this)
        // Key and rows are kept across the permission and picker round trips, because the activity
        // result carries neither.
        this.key = key
        this.layoutProgress = layoutProgress
        this.uploadProgressBar = uploadProgress
        this.layoutUpload = layoutUpload
        uploadLayouts[key] = Pair(layoutProgress, layoutUpload)

        // If either storage permission is denied, both are requested. Request code 5 is matched in
        // onRequestPermissionsResult, which opens the picker once the permission is granted.
        if (PermissionHelper.isReadStorageDenied(hostActivity) || PermissionHelper.isWriteStorageDenied(hostActivity)) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    5)
        } else {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    pickImageRequestCode)
        }

    }

    // Each answer callback below has the same two steps: putAnswer records the value under the
    // question key and commitAnswers pushes it, so every edit is committed at once. A null value
    // is passed on unchanged.
    override fun onAnswerChanged(key: String, value: String?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    // Target of the dropdown listener object built in setupAdapter.
    fun saveDropdownAnswer(key: String, value: String?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun onDateFieldChanged(key: String, value: String?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun onTimeFieldChanged(key: String, value: String?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    // Called back by presenter.passDataManagerToView during setupContent.
    override fun setDataManager(dataManager: DataManager) {
        this.mDataManager = dataManager
    }

    // A null error.message becomes the text "null" through toString, both in the log and in the
    // toast.
    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    // A null value hides the upload row, but it is still stored as the answer. The rows are this
    // key's, not those of the question picked last; a row restored from saved answers and not
    // picked here has none kept, and its holder has hidden it already.
    override fun onFileReset(key: String, value: String?) {
        uploadLayouts[key]?.let { (layoutProgress, layoutUpload) ->
            layoutProgress.visibility = View.GONE
            if (value == null) {
                layoutUpload.visibility = View.GONE
            } else {
                layoutUpload.visibility = View.VISIBLE
            }
        }
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    fun saveNumberAnswer(key: String, value: String) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun saveAnswer(key: String, value: String) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun onTextFieldChanged(key: String, value: String?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    // Only a successful pick with pickImageRequestCode is handled, and data is then taken as
    // non-null. The byte length is compared with mDataManager.limitUploadFileSize: with a limit of
    // 5,000,000, a 4,800,000-byte image, or one of exactly 5,000,000, goes on to onFileClicked,
    // while a 5,200,000-byte one falls through the when and is not uploaded.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == pickImageRequestCode) {
            val path = MediaUtils.getPathFromIntent(data!!, hostActivity)
            val file = File(path)
            when {
                // check image file size against the upload limit before upload
                file.length() <= mDataManager.limitUploadFileSize -> uploadFileCallBack.onFileClicked(path)
            }
        }
    }

    // The host context must implement UploadStatusListener, or the cast throws ClassCastException
    // on attach.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.uploadStatusListener = context as UploadStatusListener
    }

    // Injection runs before readArguments and before onViewCreated, where the presenter and
    // adapter are first used.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentComponent.inject(this)

        readArguments()
    }

    // Pairs with attachView in onViewCreated, so each newly created view attaches the presenter
    // again.
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    /* Upload File Callback */

    override fun onFinish() {
        // Whatever the last reported percentage was, the bar is set to 100 when the upload body
        // has been sent.
        uploadProgressBar.progress = 100
    }

    override fun onProgressUpdate(percentage: Int) {
        uploadProgressBar.progress = percentage
    }

    override fun onError() {}

    // Only the first grant result is checked, which is the read permission in the order requested.
    // A denial leaves the picker closed.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 5 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    pickImageRequestCode)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attachView runs before setupContent so that the presenter has this view when it hands
        // over the DataManager.
        presenter.attachView(this)
        setupContent()
    }

    // The same two steps apply to a list of selected values; putAnswer takes Any?, so the list is
    // stored without conversion.
    override fun onAnswerChanged(key: String, value: ArrayList<String>?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun onRatingSelected(key: String, value: String) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible the store is committed again, even when nothing
        // new was put.
        if (isVisibleToUser) {
            updateAnswer.commitAnswers()
        }
    }

    override fun onValueChanged(key: String, value: String?) {
        updateAnswer.putAnswer(key, value)
        updateAnswer.commitAnswers()
    }

    // Implemented by the host context, which is cast in onAttach; showUploading is called when an
    // upload request starts.
    interface UploadStatusListener {
        fun showUploading()
    }

    // Answer sink shared through the companion; putAnswer takes Any?, so strings, null and lists
    // all fit one method.
    interface AnswerStore {
        fun putAnswer(key: String, value: Any?)
        fun commitAnswers()
    }

    companion object {

        private const val surveySectionArgKey = "ARGS_SURVEY_SECTION"
        private const val formAnswerArgKey = "ARGS_FORM_ANSWER"

        /**
         * Matched in onActivityResult to pick out the image picker's result.
         */
        private const val pickImageRequestCode = 999

        /**
         * The argument keys are private constants exposed through read-only getters, so
         * newInstance and readArguments always use the same keys.
         */
        val argSurveySectionKey: String
            get() = surveySectionArgKey

        val argFormAnswerKey: String
            get() = formAnswerArgKey

        /**
         * One store for every instance, held in the companion. registerUpdateAnswer must run
         * before any answer callback or setUserVisibleHint(true), or the lateinit access throws,
         * and a later registration replaces it for all instances.
         */
        lateinit var updateAnswer : AnswerStore

        /**
         * Puts the section and saved answers into the arguments, which readArguments reads back in
         * onCreate.
         */
        fun newInstance(mSurveySection : SurveySection, formAnswer : HashMap<String, Any>) : SurveyUploadFragment {
            val fragment = SurveyUploadFragment()
            val bundle = Bundle()
            bundle.putParcelable(argSurveySectionKey, mSurveySection)
            bundle.putSerializable(argFormAnswerKey, formAnswer)
            fragment.arguments = bundle
            return fragment
        }

        fun registerUpdateAnswer(updateAnswer: AnswerStore) { this.updateAnswer = updateAnswer }
    }

}
