/*
 * Shows a profile dashboard list and handles changing the profile image. In onViewCreated the
 * presenter is attached, profile data is requested, and competency data is loaded when the network
 * is up. The presenter answers through showCompetency, which stores every response, binds the
 * adapter and rebuilds the RecyclerView. For the photo, permission request codes 5 and 2 lead to a
 * gallery pick (result 7) or a camera capture (result 6), either result goes through CropImage,
 * and the cropped bitmap is sent to the presenter as base64. A session adapter passed to
 * onDateRangeChanged is kept so that showSessions can add the loaded sessions to it.
 */
package app.competency

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.hrd.ui.SwipeCallback
import logging.Logger
import app.profile2.ProfileViewHolder
import app.ui.widget.StyledTextView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ChangeProfileImageDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog as ProgressDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.continuelearning.ContinueLearning
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.dashboard.session.DashboardSessionAdapter
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.theartofdev.edmodo.cropper.CropImage
import kotlinx.android.synthetic.main.view_recyclerview_dashboard.*
import org.json.JSONArray
import java.io.File
import javax.inject.Inject
import ui.competency.CompetencyAdapter

class ProfileDashboardFragment : BaseMvpFragment(), CompetencyView, ProfileViewHolder.ProfileClickListener, ChangeProfileImageDialog.ChangeProfileImageListener, DashboardSessionAdapter.DateRangeListener, CompetencyAdapter.CompetencyClickListener {

	companion object {
		/**
		 * A null profile is allowed; readArguments reads it back under the same "ARGS_PROFILE" key
		 * in onCreate.
		 */
		fun newInstance(profile: Profile?) : ProfileDashboardFragment {
			val fragment = ProfileDashboardFragment()

			fragment.arguments = Bundle().apply { putParcelable("ARGS_PROFILE", profile) }

			return fragment
		}
	}

	@Inject lateinit var presenter: CompetencyPresenter
	private var currentTooltip: StyledTextView? = null
	private var itemTouchHelper: ItemTouchHelper? = null

	@Inject lateinit var adapter: DashboardAdapter
	private lateinit var layoutManager: LinearLayoutManager
	private var profile: Profile? = null
	/**
	 * This field and the ones below stay null, and pageCount stays 0, until showCompetency sets
	 * them; bindAdapterData passes whatever they hold at that moment.
	 */
	private var resultsList: BaseResponseList? = null
	/**
	 * Set only through setDataManager; showMessageRes and bindAdapterData throw if they run before
	 * it.
	 */
	private lateinit var dataManager: DataManager
	private var transactions: ArrayList<Transaction>? = null
	private var contentTypes: ArrayList<BaseContentType>? = null
	private var historyItems: ArrayList<Any>? = null
	private var contentDuration: ContentDuration? = null
	private var continueLearning: ArrayList<ContinueLearning>? = null
	private var pageCount: Int = 0
	private lateinit var progressDialog: ProgressDialog
	/**
	 * Assigned only in showEmptyState, so the request-code 6 branch of onActivityResult relies on
	 * that call coming first.
	 */
	private lateinit var outputFileUri: Uri
	/**
	 * Holds either the camera output path or the path read from the gallery cursor, depending on
	 * which flow ran last.
	 */
	private var imagePath = ""

	override fun getLayoutResId(): Int {
		return R.layout.view_recyclerview_dashboard
	}

	override fun showMessageRes(messageRes: Int) {
		ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
	}

	fun readArguments() {
		arguments?.let {
			profile = it.getParcelable("ARGS_PROFILE")
		}
	}

	override fun onSelectPhotoClicked() {
		// When isPermissionPending returns false, permissions are requested with code 5, and a
		// grant opens the same picker from onRequestPermissionsResult; otherwise the picker opens
		// at once.
		if (!PermissionHelper.isPermissionPending(hostActivity)) {
			requestPermissions(
				arrayOf(
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				), 5
			)
		} else {
			val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
			startActivityForResult(Intent.createChooser(intent, "Select image"), 7)
		}
	}

	override fun onProfileImageUploaded() {
		// Rebinding also builds a new layout manager and replaces the swipe helper on each
		// call.
		bindAdapterData()
		setupRecyclerView()
	}

	fun loadDataIfOnline() {
		if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
			presenter.loadCompetency()
		}
	}

	override fun onProfileItemClick() {
		MyProfileActivity.launcher(hostActivity)
	}

	fun bindAdapterData() {
		// The fragment is passed three times because it implements each listener interface the
		// adapter takes.
		adapter.bindData(hostActivity, dataManager, profile, resultsList, transactions, contentTypes, historyItems, contentDuration, continueLearning, pageCount)
		adapter.setClickListeners(this, this, this)
	}

	fun setupRecyclerView() {
		layoutManager = LinearLayoutManager(hostActivity)

		cview.layoutManager = layoutManager
		cview.adapter = adapter

		// Detaching the previous helper keeps a single swipe callback on the list when this method
		// runs again after a new bind.
		itemTouchHelper?.attachToRecyclerView(null)
		itemTouchHelper = ItemTouchHelper(SwipeCallback(adapter)).also { it.attachToRecyclerView(cview) }
		// Returning false lets the RecyclerView still handle the touch for scrolling; only down
		// and move events dismiss a showing tooltip.
		cview.setOnTouchListener { _, event ->
			when (event.action) {
				MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
					currentTooltip?.let {
						if (it.isShowing) {
							it.dismiss()
							currentTooltip = null
						}
					}
				}
			}
			false
		}
	}

	/**
	 * At most one tooltip is kept. A showing tooltip is replaced, and a stored but hidden one is
	 * replaced as well.
	 */
	override fun onTooltipBuilt(tooltip: StyledTextView?) {
		if (currentTooltip == null) {
			currentTooltip = tooltip
			tooltip?.show()
		} else if (currentTooltip!!.isShowing) {
			currentTooltip?.dismiss()
			currentTooltip = null
			currentTooltip = tooltip
			tooltip?.show()
		} else {
			// A stored tooltip that is no longer showing is dropped without calling dismiss.
			currentTooltip = tooltip
			tooltip?.show()
		}
	}

	/*
		begin section of loading session filtering by date
	 */
	private lateinit var sessionAdapter: DashboardSessionAdapter
	/**
	 * The adapter is kept because sessions arrive later through showSessions. If showSessions runs
	 * before any date change, the lateinit field throws.
	 */
	override fun onDateRangeChanged(sessionAdapter: DashboardSessionAdapter, dateStart: String, dateEnd: String) {
		this.sessionAdapter = sessionAdapter
		presenter.loadSessions(dateStart, dateEnd)
	}

	override fun showSessions(list: ArrayList<Any>?) {
		// A null list leaves the session adapter unchanged.
		list?.let {
			sessionAdapter.addSessions(it)
		}
	}

	/*
		end section of filtering session
	 */

	override fun setDataManager(dataManager: DataManager) {
		this.dataManager = dataManager
	}

	override fun showError(error: Throwable) {
		// A null message becomes the text "null" in both the log and the toast.
		Logger.log(error.message.toString())
		showToast(error.message.toString())
		ServiceResult.onThrowableException(hostActivity, error)
	}

	override fun onLearningHistoryClick() {
		LearningHistoryExportActivity.start(hostActivity)
	}

	/**
	 * progressDialog is created here; showUploadProgress and hideUploadProgress throw if they run
	 * before this.
	 */
	override fun showContent() {
		progressDialog = ProgressDialog(hostActivity)
	}

	override fun hideUploadProgress() {
		progressDialog.hideDialog()
	}

	override fun showEmptyState() {
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
		// The returned URI is both the camera's EXTRA_OUTPUT and the source that the request-code
		// 6 branch hands to CropImage.
		outputFileUri = MediaUtils.getOutputMediaUri(hostActivity, 1)
		// An empty path is stored when the URI has no path, and File("") is then scanned after
		// capture.
		imagePath = outputFileUri.path.orEmpty()
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
		startActivityForResult(intent, 6)
	}

	override fun showUploadProgress() {
		progressDialog.showDialog()
	}

	override fun showCompetency(competencyResponse: BaseResponseList?, transactionResponse: BaseResponseList?, contentTypeResponse: BaseResponseList?, historyItems: ArrayList<Any>?, contentDuration: ContentDuration?, continueLearning: ArrayList<ContinueLearning>?, pageCount: Int) {
		this.resultsList = competencyResponse

		// A null response throws here. The results are wrapped in a JSONArray and turned back into
		// JSON text so that Gson can parse them into the typed list given by the TypeToken.
		transactions = Gson().fromJson(JSONArray(transactionResponse!!.results).toString(), TransactionListType().type)
		contentTypes = Gson().fromJson(JSONArray(contentTypeResponse!!.results).toString(), ContentTypeListType().type)
		this.historyItems = historyItems
		this.contentDuration = contentDuration
		this.continueLearning = continueLearning
		this.pageCount = pageCount

		bindAdapterData()
		setupRecyclerView()
	}

	/**
	 * These TypeToken subclasses keep the generic element type at runtime, so Gson builds
	 * Transaction and BaseContentType objects instead of generic maps.
	 */
	class TransactionListType : TypeToken<ArrayList<Transaction>>()
	class ContentTypeListType : TypeToken<ArrayList<BaseContentType>>()

	override fun showLoading() {
		/**
		 * While the base class reports isLoading, the empty view's state is left unchanged;
		 * hideLoading checks the same flag.
		 */
		if (!isLoading) {
			emptyView.showLoading()
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		super.onActivityResult(requestCode, resultCode, intent)
		// 7 is the gallery pick, 6 is the camera capture, and the CropImage code is the crop
		// result that both of them lead to.
		when (requestCode) {
			7 -> {
				if (resultCode == Activity.RESULT_OK) {
					// A missing data URI throws here.
					val selectedImage = intent!!.data
					val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
					val cursor = hostActivity.contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
					cursor?.moveToFirst()
					// A null cursor gives index 0 and then an empty imagePath.
					val columnIndex = cursor?.getColumnIndex(filePathColumn[0]) ?: 0
					imagePath = (cursor?.getString(columnIndex) ?: "")
					cursor?.close()
					// Inside apply, this is imagePath. Starting the crop with the fragment as the
					// target sends the crop result back to this method.
					imagePath.apply {
						CropImage.activity(Uri.fromFile(File(this)))
							.start(context!!, this@ProfileDashboardFragment)
					}
				}
			}
			6 -> {
				if (resultCode == Activity.RESULT_OK) {
					// The captured file is scanned before cropping the same URI that was given to
					// the camera.
					MediaUtils.scanMediaFile(hostActivity, File(imagePath))
					CropImage.activity(outputFileUri)
						.start(context!!, this)
				}
			}
			CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
				if (resultCode == Activity.RESULT_OK) {
					val result = CropImage.getActivityResult(intent)
					// The cropped image is decoded, base64-encoded and uploaded only when the
					// network is available; otherwise it is discarded.
					val bitmap = MediaStore.Images.Media.getBitmap(hostActivity.contentResolver, result.uri)
					val uploadResult = MediaUtils.bitmapToBase64(bitmap)
					if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
						presenter.uploadProfileImage(UploadProfileImageRequest(uploadResult))
					}
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Injection comes first because readArguments and, later, onViewCreated use the injected
		// fields.
		fragmentComponent.inject(this)
		readArguments()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Pairs with attachView in onViewCreated, so the presenter holds the view only while it
		// exists.
		presenter.detachView()
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Only the first result is checked. For code 2, whose request lists CAMERA first, that
		// means only the camera grant decides.
		if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			when (requestCode) {
				2 -> {
					presenter.notifyDataChanged()
				}
				5 -> {
					val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
					startActivityForResult(Intent.createChooser(intent, "Select image"), 7)
				}
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Attaching before the loads lets the presenter's callbacks reach this view.
		presenter.attachView(this)
		loadProfileData()
		loadDataIfOnline()
	}

	override fun hideLoading() {
		if (!isLoading) {
			emptyView.showContent()
		}
	}

	override fun onTakePhotoClicked() {
		// When no rationale is due, permissions are requested with code 2; otherwise
		// notifyDataChanged is called without asking for permissions.
		if (!PermissionHelper.shouldShowPermissionRationale(hostActivity)) {
			requestPermissions(
				arrayOf(
					Manifest.permission.CAMERA,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				), 2
			)
		} else {
			presenter.notifyDataChanged()
		}
	}

	fun loadProfileData() {
		// Runs before loadDataIfOnline in onViewCreated, so both presenter calls come before any
		// competency request.
		presenter.passDataManager()
		presenter.notifyNoData()
	}
}
