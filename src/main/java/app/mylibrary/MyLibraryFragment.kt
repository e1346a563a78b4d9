/*
 * Shows a library screen with a profile header (image, name, position, department) above a tab
 * pager whose pages come from content types passed to showTransactionContentTypes. The presenter
 * is attached in onViewCreated and detached in onDestroyView, and the view callbacks below fill
 * the screen when they are invoked. Changing the profile image runs through permission requests
 * (codes 2 and 5), then the camera (6) or the gallery (7), then the cropper (203), and ends with a
 * Base64 upload through the presenter. dataManager, imagePath and outputFileUri are shared between
 * these callbacks, so the order of calls matters.
 */
package app.mylibrary

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.milevik.adapter.TitledFragmentPagerAdapter
import logging.Logger
import app.ui.helpers.loadThumb
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ChangeProfileImageDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment
import com.talsazo.hrd.util.MediaUtils
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper
import com.google.android.material.tabs.TabLayout
import com.santalu.emptyview.EmptyView
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import javax.inject.Inject

class MyLibraryFragment : BaseMvpFragment(), ProfileMvpView, ChangeProfileImageDialog.ChangeProfileImageListener {

    companion object {
        /**
         * The profile is stored under "ARGS_PROFILE", and loadProfileFromArguments reads it back
         * with that same key, so the two must change together.
         */
        fun newInstance(mProfile: Profile): MyLibraryFragment {
            val fragment = MyLibraryFragment()
            val args = Bundle()
            args.putParcelable("ARGS_PROFILE", mProfile)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * This is injected in onCreate, which comes before onViewCreated first uses it.
     */
    @Inject
    lateinit var presenter: ProfilePresenter

    private lateinit var adapter: TitledFragmentPagerAdapter
    /**
     * Only setDataManager assigns this. Any callback that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataManager: DataManager
    private lateinit var profile: Profile
    /**
     * This is assigned in showTransactionContentTypes just before setupPagerAdapter reads it.
     */
    private lateinit var baseContentTypes: List<BaseContentType>
    /**
     * This is set in showEditProfileImage before the camera launches, then read when request code
     * 6 returns, to start cropping.
     */
    private lateinit var outputFileUri: Uri

    /**
     * This holds the camera target path or the resolved gallery path. An empty value means no file
     * path was found.
     */
    private var imagePath: String = ""

    override fun getLayoutResId(): Int {
        return R.layout.fragment_mylibrary
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentComponent.inject(this)

        // This runs after injection, so by the time the view exists, profile is available to
        // showEditScreen.
        loadProfileFromArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with attachView in onViewCreated, so the presenter holds this view only while
        // the view exists.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        setupListeners()
        // showTransactionContentTypes sets isLoading to true, so once content types have arrived,
        // a recreated view does not request them again.
        if (!isLoading) {
            loadContentIfPermitted()
        }
    }

    fun loadProfileFromArguments() {
        if (arguments != null) {
            // newInstance always stores this key. The !! throws NullPointerException if the entry
            // is absent.
            profile = requireArguments().getParcelable<Profile>("ARGS_PROFILE")!!
        }
    }

    fun setupListeners() {
        // showProfileImageDialog, hideProgress and showEditScreen all read dataManager, which only
        // setDataManager assigns. Any path that reaches them must set it first.
        presenter.setupDataManager()
        presenter.showProfileImageDialog()
        presenter.hideProgress()
        presenter.openEditScreen()


        // The edit icon opens the presenter's flow. showEditScreen shows or hides this icon
        // according to accountImageChange.
        requireView().findViewById<ImageView>(R.id.imgEditProfile).setOnClickListener { presenter.showTransactionTypes() }
    }

    fun loadContentIfPermitted() {
        // Delegate actual loading to presenter only when network is available
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadTransactionContentTypes()
        }
    }

    fun setupTabs() {
        // The tabs take their titles from the pager's adapter. Because of that, attachPagerAdapter
        // runs before this in showTransactionContentTypes.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewPager))
        requireView().findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting a tab moves the pager to the page at the same index.
                val fragmentPosition = tab.position
                requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = fragmentPosition
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    fun attachPagerAdapter() {
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = adapter
    }

    fun setupPagerAdapter() {
        // A new adapter is built on each call. It uses childFragmentManager, so the pages are
        // nested in this fragment.
        adapter = TitledFragmentPagerAdapter(childFragmentManager)
        // Only types with a positive count become tabs. For example, counts 3, 0, 5 give two tabs,
        // in that order. The !! throws if any count is null.
        val list = baseContentTypes.filter { it.count!! > 0 }
        for (baseContentType in list) {
            // The learning-history code gets its own page type, and every other code gets a
            // content page built from its id and code. Each tab title is looked up with getDict
            // using the code.
            if(baseContentType.code.equals("learning_history.learninghistory")){
                val fragment = LearningHistoryFragment.newInstance()
                adapter.addFragment(fragment, dataManager.getDict(baseContentType.code))
            }else {
                val fragment = MyLibraryContentFragment.newInstance(baseContentType.id, baseContentType.code!!)
                adapter.addFragment(fragment, dataManager.getDict(baseContentType.code))
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code matches the launch that started it: 7 is the gallery picker, 6 is the
        // camera capture and 203 is the cropper.
        when (requestCode) {
            // image cropper result
            203 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result = CropImage.getActivityResult(data)
                    // The cropped image is read as a Bitmap and then encoded to Base64 for the
                    // upload request body.
                    val bitmap = MediaStore.Images.Media.getBitmap(hostActivity.contentResolver, result.uri)
                    val upLoadBase64Image = MediaUtils.bitmapToBase64(bitmap)

                    // When offline, the cropped image is dropped without being uploaded.
                    if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
                        presenter.uploadProfileImage(UploadProfileImageRequest(upLoadBase64Image))
                    }
                }
            }

            6 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The captured file at imagePath is passed to scanMediaFile before it is
                    // cropped.
                    MediaUtils.scanMediaFile(hostActivity, File(imagePath))
                    run {
                        val uri = outputFileUri
                        // The crop is started with this fragment as the target, so its result
                        // comes back here under code 203.
                        CropImage.activity(uri).start(context!!, this)
                    }
                }
            }

            7 ->
            if (resultCode == Activity.RESULT_OK) {
                // The !! operators throw if the picker returns no data or no URI.
                val selectedImage = data!!.data!!
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

                // Get the cursor
                val cursor = hostActivity.contentResolver.query(selectedImage,
                        filePathColumn, null, null, null)

                // The first row of the query holds the DATA column for the selected image.
                cursor?.moveToFirst()

                val columnIndex = cursor?.getColumnIndex(filePathColumn[0]) ?: 0
                imagePath = cursor?.getString(columnIndex) ?: ""
                cursor?.close()
                // If a file path was resolved, cropping reads the file. If the cursor was null or
                // the path empty, the content URI is cropped directly.
                val cropUri = if (imagePath.isNotEmpty()) Uri.fromFile(File(imagePath)) else selectedImage
                CropImage.activity(cropUri).start(context!!, this)
            }
        }
    }

    override fun onSelectPhotoClicked() {
        // Both storage permissions are needed for the picker. Otherwise code 5 asks for them, and
        // a grant reopens the picker in onRequestPermissionsResult.
        if (!PermissionHelper.isReadStorageDenied(hostActivity)
                && !PermissionHelper.isWriteStorageDenied(hostActivity)) {
            startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select image"),
                    7)
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    5)
        }
    }

    override fun onTakePhotoClicked() {
        // The camera and both storage permissions must all be granted. Otherwise code 2 requests
        // all three.
        if (!PermissionHelper.needsCameraPermission(hostActivity)
                && !PermissionHelper.isReadStorageDenied(hostActivity)
                && !PermissionHelper.isWriteStorageDenied(hostActivity)) {
            presenter.showEditProfileImage()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2)
        }
    }

    override fun showEditProfileImage() {
        val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The same URI is used as the capture target and, through imagePath, as the file path that
        // is scanned afterwards.
        outputFileUri = MediaUtils.getOutputMediaUri(hostActivity, 1)
        imagePath = outputFileUri.path ?: ""
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
        startActivityForResult(captureIntent, 6)
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result decides. For code 2 that is CAMERA, and for code 5 it is
        // READ_EXTERNAL_STORAGE.
        if (grantResults.isEmpty() || (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            return
        }
        when (requestCode) {
            2 -> presenter.showEditProfileImage()
            5 -> startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select image"),
                    7)
        }

    }

    override fun showTransactionContentTypes(mBaseContentType: List<BaseContentType>) {
        // The loaded flag is set even when the list is empty.
        isLoading = true
        baseContentTypes = mBaseContentType
        when {
            // An empty list shows tvEmpty, whose text showProfileImageDialog sets from the
            // "no_contents" entry.
            baseContentTypes.isEmpty() -> showEmptyText()
            else -> {
                requireView().findViewById<TextViewCustom>(R.id.tvEmpty).visibility = View.GONE
                setupPagerAdapter()
                attachPagerAdapter()
                setupTabs()
            }
        }

    }

    override fun showTransactionTypeError() {
        // A content-type error opens the change-profile-image dialog built with dataManager.
        ChangeProfileImageDialog(hostActivity, dataManager)
                .show(this)
    }

    override fun showProfileImageDialog() {
        requireView().findViewById<TextViewCustom>(R.id.tvEmpty).text = dataManager.getDict("no_contents")
    }

    private fun showEmptyText() {
        requireView().findViewById<TextViewCustom>(R.id.tvEmpty).visibility = View.VISIBLE
    }

    override fun showProfile(mProfile: Profile) {
        // The image comes from dataManager.imageProfile, not from the mProfile argument.
        loadThumb(requireView().findViewById(R.id.imgProfile), dataManager.imageProfile)
    }

    override fun showEditScreen() {
        if (dataManager.accountImageChange) {
            requireView().findViewById<ImageView>(R.id.imgEditProfile).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.imgEditProfile).visibility = View.GONE
        }
        loadUserThumb(requireView().findViewById(R.id.imgProfile), dataManager.imageProfile)

        // The first and last name are shown on two lines.
        requireView().findViewById<TextViewCustom>(R.id.tvName).text = String.format("%s\n%s", profile.first_name, profile.last_name)

        // A null position or department hides its view instead of leaving it blank.
        if (profile.position != null) {
            requireView().findViewById<TextViewCustom>(R.id.tvPosition).text = profile.position
        } else {
            requireView().findViewById<TextViewCustom>(R.id.tvPosition).visibility = View.GONE
        }
        if (profile.department != null) {
            requireView().findViewById<TextViewCustom>(R.id.tvDepartment).text = profile.department
        } else {
            requireView().findViewById<TextViewCustom>(R.id.tvDepartment).visibility = View.GONE
        }

    }

    override fun hideLoading() {
        // view?. makes these loading calls do nothing once the view is gone.
        view?.findViewById<EmptyView>(R.id.emptyView)?.showContent()
    }

    override fun showLoading() {
        view?.findViewById<EmptyView>(R.id.emptyView)?.showLoading()
    }

    override fun showMessageRes(resId: Int) {
        ServiceResult.onAlertError(hostActivity, resId, dataManager)
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        // The same message is logged, shown as a toast, and then passed to ServiceResult together
        // with the Throwable.
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun hideProgress() {
        // Setup Toolbar
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolBar)
        // The toolbar title is the dictionary entry for "my_library".
        val label = dataManager.getDict("my_library")
        setupToolbar(toolbar, label, dataManager)
    }

    override fun setDataManager(mDataManager: DataManager) {
        dataManager = mDataManager
        // Setup Header
        val header = requireView().findViewById<View>(R.id.toolBar)
        header.setBackgroundColor(mDataManager.headerBackgroundColor)

        // Setup TabLayout
        requireView().findViewById<TabLayout>(R.id.tabLayout).setSelectedTabIndicatorColor(Color.parseColor(mDataManager.primaryColor))
        requireView().findViewById<TabLayout>(R.id.tabLayout).setTabTextColors(
                Color.parseColor(mDataManager.blackColor)
                , Color.parseColor(mDataManager.primaryColor))

        // SRC_IN tints the whole edit icon with primaryColor while keeping its shape.
        requireView().findViewById<ImageView>(R.id.imgEditProfile).setColorFilter(Color.parseColor(mDataManager.primaryColor),
                PorterDuff.Mode.SRC_IN)

    }
}
