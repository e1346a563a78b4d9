/*
 * Downloads checklists and learning-history transcripts through ChecklistDownloadPresenter. The
 * presenter call is picked from the mode given to attach and, in mode 0, from which filter ids are
 * non-zero. attach sets up the host activity, the optional fragment and the lifecycle, and creates
 * the presenter. requestDownload overwrites every request field, defaults included, and then
 * either asks for storage permissions or starts the download. After a permission request,
 * handlePermissionResult reads those same fields through startDownload, so attach must come first.
 * ON_DESTROY disposes the presenter.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment.download

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.download.ChecklistDownloadPresenter
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.BaseFileListener
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.PermissionHelper

class DownloadFileListener(mDataManagers: DataManager) : BaseFileListener(mDataManagers) {

    companion object {

        const val DOWNLOAD_MODE_BY_ID = 0 //Uses Id to find the file

        const val DOWNLOAD_MODE_FOR_PUBLIC_LEARNING_CHECKLIST = 1 //Uses public learning subId and fileId to download the file

        const val DOWNLOAD_MODE_FOR_LEARNING_HISTORY_TRANSCRIPT = 2

    }

    private var fileId: Int = 0

    private var subId: Int = 0

    private var ownerId: Int = 0

    private var typeId: Int = 0

    private var departmentId: Int = 0

    private var subDepartmentId: Int = 0

    private var statusId: Int = 0

    private var subStatusId: Int = 0

    private var priorityId: Int = 0

    private var minValue: Int = 0

    private var maxValue: Int = 0

    private var dateStart: String = ""

    private var dateEnd: String = ""

    /**
     * Nullable, unlike the other ids, and passed through unchanged to the transcript download.
     */
    private var userId: Int? = null

    private var filename: String = ""

    private var downloadMode: Int = 0

    lateinit var presenter: ChecklistDownloadPresenter

    private fun startDownload() {
        when(downloadMode){
            DOWNLOAD_MODE_BY_ID -> {

                // Zero means absent for these ids: with departmentId, statusId and priorityId all
                // 0, the plain activity checklist is fetched. statusId is tested before
                // priorityId, so statusId=3, priorityId=2, departmentId=0 takes the onboard
                // section branch and ignores priorityId, minValue and maxValue.
                if(departmentId == 0 && statusId == 0 && priorityId == 0) {
                    presenter.downloadActivityChecklist(ownerId, typeId, fileId, filename)
                }
                //if status is present, use either of onboard department or onboard checklist, or lp department or lp checklist
                else if (statusId != 0 && departmentId == 0) {
                    presenter.downloadOnboardSectionActivityChecklist(
                            statusId, subStatusId, ownerId, typeId, fileId, filename)
                } else if (statusId != 0 && departmentId != 0) {
                    presenter.downloadOnboardCourseSectionActivityChecklist(
                            statusId, subStatusId, departmentId, subDepartmentId, ownerId, typeId, fileId, filename)
                } else if (priorityId != 0 && departmentId != 0) {
                    presenter.downloadLearningPathCourseSectionActivityChecklist(
                            priorityId, minValue, maxValue, departmentId, subDepartmentId, ownerId, typeId, fileId, filename)
                } else if (priorityId != 0 && departmentId == 0) {
                    presenter.downloadLearningPathSectionActivityChecklist(
                            priorityId, minValue, maxValue, ownerId, typeId, fileId, filename)
                } else {
                    presenter.downloadCourseSectionActivityChecklist(
                            departmentId, subDepartmentId, ownerId, typeId, fileId, filename)
                }
            }
            // A zero subId skips the download silently.
            DOWNLOAD_MODE_FOR_PUBLIC_LEARNING_CHECKLIST -> if (subId != 0) presenter.downloadSolvoFenChecklist(subId, fileId, filename)

            // Only the dates, userId and filename are used here; fileId is required by
            // requestDownload but is not passed on in this mode.
            DOWNLOAD_MODE_FOR_LEARNING_HISTORY_TRANSCRIPT -> {
                presenter.downloadLearningHistoryTranscript(dateStart, dateEnd, userId, filename)

            }
        }
    }

    fun attach(activity: Activity, lifecycle: Lifecycle, fragment: Fragment? = null, downloadMode: Int) {
        this.activity = activity
        this.context = this.activity
        this.lifecycle = lifecycle
        this.fragment = fragment
        this.lifecycle.addObserver(this)

        this.downloadMode = downloadMode

        presenter = ChecklistDownloadPresenter()
        presenter.attach(this, context)
        presenter.injectDataManager(mDataManager)
    }

    fun handlePermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // Only request code 9 and the first grant result, READ_EXTERNAL_STORAGE, decide
            // whether the download proceeds; a denial leaves nothing started.
            9 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startDownload()
            }
        }
    }

    /**
     * Each omitted argument resets its field to the default, so filters from a previous request
     * are not carried into the next one. The mode stays as set in attach.
     */
    @SuppressLint("NewApi")
    fun requestDownload(fileId: Int, fileName: String, subId: Int = 0, ownerId: Int = 0, typeId: Int = 0, departmentId: Int = 0, subDepartmentId: Int = 0, statusId: Int = 0, subStatusId: Int = 0, priorityId: Int = 0, minValue: Int = 0, maxValue: Int = 0, dateStart: String = "", dateEnd: String = "", userId: Int? = null) {

        this.fileId = fileId
        this.filename = fileName
        this.subId = subId
        this.ownerId = ownerId
        this.typeId = typeId
        this.departmentId = departmentId
        this.subDepartmentId = subDepartmentId
        this.statusId = statusId
        this.subStatusId = subStatusId
        this.priorityId = priorityId
        this.minValue = minValue
        this.maxValue = maxValue
        this.dateStart = dateStart
        this.dateEnd = dateEnd
        this.userId = userId

        if(NetworkUtil.isNetworkAvailable(activity, true)) {

            if(!PermissionHelper.isPermissionPending(activity)) {
                // The fragment call yields Unit, not null, so the activity is asked only when
                // attach got no fragment.
                fragment?.requestPermissions(arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE), 9)

                        ?: activity.requestPermissions(arrayOf(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE), 9)

            } else {
                // Reached when isPermissionPending returns true; the stored fields are used at
                // once.
                startDownload()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Needs attach to have created the presenter, since presenter is lateinit.
        presenter.disposeAll()
    }
}
