/*
 * Scans QR codes with the camera and either hands the text back to the caller or submits it for
 * check-in. onCreate injects and attaches the presenter and reads the extras that set classesId
 * and requestSource. initScanner then calls the presenter's set-up methods, adds a
 * ZXingScannerView and asks for camera permission. Each decoded code reaches handleResult: for the
 * qr_login source it is returned as the activity result, and otherwise checkAndSubmitCode sends it
 * to the presenter. The presenter answers through the CheckInView callbacks, which show loading,
 * result, session or error dialogs. The dialog listeners then either finish with a result or
 * resume the preview for another scan.
 */
package com.talsazo.hrd.ui.main.qrcode

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.checkin3.CheckInPresenter
import app.checkin3.CheckInView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.CheckInResultDialog as CheckInDialog
import com.talsazo.hrd.custom.dialog.custom.CheckInSessionDialog
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper as PermissionUtil
import com.google.zxing.Result
import javax.inject.Inject
import logging.Logger
import me.dm7.barcodescanner.zxing.ZXingScannerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setBackgroundColor

@SuppressLint("NewApi")
class QRCodeActivity : BaseMvpActivity(), CheckInView, ZXingScannerView.ResultHandler, CheckInDialog.ResultListener, CheckInSessionDialog.CheckInListener {
    /**
     * Holds 0 or 1. toggleCamera flips it, and onResume and toggleCamera pass it to startCamera,
     * while the permission paths always start camera 0.
     */
    private var cameraFacing = 0

    /**
     * Set only in onDataManagerReady; the toolbar colouring and every result dialog read it, so
     * they must come after that callback or the lateinit access throws.
     */
    private lateinit var mDataManager: DataManager
    /**
     * 0 means no class, and Bundle.getInt also gives 0 for a missing key; in that case
     * checkAndSubmitCode sends a plain check-in instead of a class check-in.
     */
    private var classesId = 0
    /**
     * Created only in showCheckInPage; showLoading and hideLoading assume that has already run.
     */
    private lateinit var mDialogProgressCustom: LoadingDialog

    @Inject
    lateinit var presenter: CheckInPresenter
    private lateinit var mScannerView: ZXingScannerView
    var qrCode = ""
    /**
     * "qr_login" when started with request code 889, "qr_more" with 890, otherwise empty. It
     * decides whether a scan is returned directly and what onConfirm does.
     */
    private var requestSource = ""

    override fun getLayoutResId(): Int =
        R.layout.activity_check_in_qr

    fun initScanner() {
        presenter.sendDataManager()
        presenter.openCheckInPage()
        presenter.closeCheckInPage()
        // The view has to exist before requestCameraPermission, since both of its branches reach
        // mScannerView.
        mScannerView = ZXingScannerView(this)
        (findViewById<View>(ViewIds.scannerContainer) as FrameLayout).addView(mScannerView)
        requestCameraPermission()
        (findViewById<View>(ViewIds.switchCameraButton) as ImageView).setOnClickListener { view -> onFlipCameraClicked(view) }
    }

    private fun onFlipCameraClicked(view: View) {
        toggleCamera()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        readIntentExtras()
        initScanner()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the screen is in the background; onResume starts it again.
        setScannerActive(true)
    }

    // true stops the camera, false resumes the scanner preview.
    private fun setScannerActive(active: Boolean) {
        if (active) {
            mScannerView.stopCamera()
        } else if (!active) {
            mScannerView.resumeCameraPreview(this)
        }
    }

    /**
     * A null result is ignored. For qr_login the text goes back under "qrcode" with RESULT_OK
     * (-1), and the screen closes without submitting anything. Other scans are submitted, and the
     * preview is resumed later by a dialog callback through setScannerActive(false).
     */
    override fun handleResult(result: Result?) {
        if (result != null) {
            qrCode = result.text.toString()
            if (requestSource == "qr_login") {
                val data = Intent()
                data.putExtra("qrcode", qrCode)
                setResult(-1, data)
                finish()
                return
            }
            checkAndSubmitCode()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2 matches the code passed in requestCameraPermission. A denial, or an empty grant array
        // from a cancelled request, closes the screen.
        if (requestCode == 2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mScannerView.startCamera(0)
            } else {
                finish()
            }
        }
    }

    /**
     * Also runs right after onCreate. The handler is registered here before any result can arrive,
     * and the camera is stopped and restarted so that the current cameraFacing takes effect.
     */
    override fun onResume() {
        super.onResume()
        mScannerView.setResultHandler(this)
        mScannerView.setSquareViewFinder(true)
        mScannerView.setBorderColor(-1)
        mScannerView.setLaserEnabled(false)
        mScannerView.stopCamera()
        mScannerView.startCamera(cameraFacing)
    }

    fun requestCameraPermission() {
        // When permission is already held the camera starts at once; otherwise it starts from
        // onRequestPermissionsResult.
        if (PermissionUtil.needsCameraPermission(this)) {
            requestPermissions(arrayOf("android.permission.CAMERA"), 2)
        } else {
            mScannerView.startCamera(0)
        }
    }

    fun readIntentExtras() {
        val extras: Bundle? = getIntent().extras
        if (extras != null) {
            setClassesId(extras.getInt("EXTRAS_CLASSES_ID"))
            // A missing key reads as 0, which matches neither code, so requestSource stays empty.
            if (extras.getInt("EXTRAS_REQUEST_CODE") == 889) {
                requestSource = "qr_login"
            } else if (extras.getInt("EXTRAS_REQUEST_CODE") == 890) {
                requestSource = "qr_more"
            }
        }
    }

    private fun toggleCamera() {
        // 0 becomes 1 and 1 becomes 0, and the restart applies the new facing straight away.
        cameraFacing = if (cameraFacing == 0) 1 else 0
        mScannerView.stopCamera()
        mScannerView.startCamera(cameraFacing)
    }

    override fun showCheckInPage() {
        mDialogProgressCustom = LoadingDialog(this)
    }

    override fun hideCheckInPage() {
        // Needs mDataManager, so onDataManagerReady must have run before this callback.
        setupToolbarHeaderColor(findViewById<Toolbar>(ViewIds.toolBar), "", mDataManager)
    }

    override fun onDataManagerReady(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        setBackgroundColor(findViewById<Toolbar>(ViewIds.toolBar), mDataManager.getHeaderBackgroundColor())
    }

    override fun showLoading() {
        mDialogProgressCustom.showDialog()
    }

    override fun hideLoading() {
        mDialogProgressCustom.hideDialog()
    }

    // Without sessions to choose from a status dialog is shown; otherwise the user picks sessions.
    override fun showCheckInResult(checkInList: List<CheckIn.CheckInList>?, checkInStatus: String, checkInDate: String?) {
        // For example, a null or empty list with "check_out_complete" shows the check-out dialog
        // with the date, or an empty text when the date is null. Any status not listed falls back
        // to the check-in type without a date.
        val oneSession = checkInList == null || checkInList.isEmpty()
        if (oneSession) {
            when (checkInStatus) {
                "already_check_in" -> CheckInDialog(this, mDataManager).showDialog(CheckInDialog.alreadyCheckedInType, clickListener = this)
                "check_in_complete" -> CheckInDialog(this, mDataManager).showDialog(CheckInDialog.checkInType, checkInDate ?: "", this)
                "already_check_out" -> CheckInDialog(this, mDataManager).showDialog(CheckInDialog.alreadyCheckedOutType, clickListener = this)
                "check_out_complete" -> CheckInDialog(this, mDataManager).showDialog(CheckInDialog.checkOutType, checkInDate ?: "", this)
                else -> CheckInDialog(this, mDataManager).showDialog(CheckInDialog.checkInType, clickListener = this)
            }
        } else {
            CheckInSessionDialog(this, mDataManager, checkInList).show(this)
        }
    }

    override fun showError(error: Throwable) {
        // The error is logged and shown as a toast, then also passed to ServiceResult.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, presenter.dataManager)
    }

    override fun showErrorMessage(message: String) {
        CheckInDialog(this, mDataManager).showDialog(CheckInDialog.errorType, message, this)
    }

    override fun onRetry() {
        setScannerActive(false)
    }

    override fun onCancelled() {
        setScannerActive(false)
    }

    override fun onConfirm() {
        // Outside the qr_more source, confirming ends the screen with RESULT_OK and requestCode
        // 102 in the data; from qr_more the preview resumes for the next scan.
        if (requestSource != "qr_more") {
            val data = Intent()
            data.putExtra("requestCode", 102)
            setResult(-1, data)
            finish()
            return
        }
        setScannerActive(false)
    }

    override fun onSessionsConfirmed(sessionSelectedList: List<Int>) {
        // Sends the last scanned qrCode with the chosen session ids; nothing is sent while the
        // network is unavailable.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.requestCheckInMultiple(qrCode, sessionSelectedList)
        }
    }

    fun checkAndSubmitCode() {
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            if (classesId != 0) {
                presenter.requestClassesCheckIn(classesId, qrCode)
            } else {
                presenter.requestCheckIn(qrCode)
            }
        }
    }

    fun setClassesId(classesId: Int) {
        this.classesId = classesId
    }

    /**
     * start opens the scanner without extras, for a plain check-in. startForClassesId waits for a
     * result under code 999. startForRequestCode uses the caller's code both as the extra and as
     * the request code, so 889 or 890 choose the source.
     */
    companion object Navigator {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, QRCodeActivity::class.java))
        }

        fun startForClassesId(activity: Activity, classesId: Int) {
            val intent = Intent(activity, QRCodeActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES_ID", classesId)
            activity.startActivityForResult(intent, 999)
        }

        fun startForRequestCode(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, QRCodeActivity::class.java)
            intent.putExtra("EXTRAS_REQUEST_CODE", requestCode)
            activity.startActivityForResult(intent, requestCode)
        }

        // The call forms the other screens use.
        val navigator get() = this
        /**
         * Each of these aliases delegates to one of the two launchers above.
         */
        fun start(activity: Activity, classesId: Int) = startForClassesId(activity, classesId)
        fun launch(activity: Activity, classesId: Int) = startForClassesId(activity, classesId)
        fun startForResult(activity: Activity, requestCode: Int) = startForRequestCode(activity, requestCode)
        fun launchForResult(activity: Activity, requestCode: Int) = startForRequestCode(activity, requestCode)
    }
}
