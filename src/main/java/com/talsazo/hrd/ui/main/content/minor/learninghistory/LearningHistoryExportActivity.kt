/*
 * Lets the user choose a date range and a status filter, then request a learning history PDF for
 * them. The injected DataPresenter drives the showData, showEmpty and showExportLabel callbacks,
 * which set colours and dictionary text. The download listener is attached in transcript mode
 * before any click can reach it. Two text fields hold the yyyy-MM-dd dates that are exported. The
 * from/to day, month and year fields only seed and bound the picker dialogs, and their values are
 * written back to the text by updateDateField.
 */
package com.talsazo.hrd.ui.main.content.minor.learninghistory

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener
import com.talsazo.hrd.util.AppFonts

import app.presenter.DataPresenter
import app.presenter.DataView

import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageTint
import app.ui.helpers.setRadioTint

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_learning_history_export.*

class LearningHistoryExportActivity : BaseMvpActivity(), DataView {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, LearningHistoryExportActivity::class.java)
            activity.startActivity(intent)
        }
    }

    fun initExtras() {
    }


    override fun getLayoutResId(): Int = R.layout.activity_learning_history_export

    @Inject
    lateinit var presenterFile: DownloadFileListener


    @Inject
    lateinit var presenter: DataPresenter

    // All three from fields at zero mean the from picker has never been set; a picked date never
    // has day 0, so this state only exists at start.
    private var fromDay = 0
    private var fromMonth = 0
    private var fromYear = 0

    private var toDay = 0
    private var toMonth = 0
    private var toYear = 0

    // sent with the export: 30 while radioCompleted is checked, null for all statuses
    private var rangeDays: Int? = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before attachView and attach, because both presenters are lateinit
        // and would throw if read uninjected.
        activityComponent.inject(this)
        presenter.attachView(this)
        // This is attached before initViews so that the export button never calls a listener that
        // has not been attached.
        presenterFile.attach(this, lifecycle, downloadMode = DownloadFileListener.DOWNLOAD_MODE_FOR_LEARNING_HISTORY_TRANSCRIPT)
        initViews()
        initExtras()
    }
    fun initViews() {
        // loadData comes first because showEmpty and showExportLabel read dataManager, which only
        // showData assigns. Without it they would throw an uninitialized-property error.
        presenter.loadData()
        presenter.startLoading()
        presenter.showEmptyState()
        initDefaultDates()
        setupClickListeners()
        setupRadioButtons()
    }

    private fun setupClickListeners() {
        layoutDateFrom.setOnClickListener {
            showFromDatePicker()
        }
        layoutDateTo.setOnClickListener {
            showToDatePicker()
        }
        btnExport.setOnClickListener {
            // Export runs only when both date texts are non-empty. The strings are sent exactly as
            // shown, so they keep the yyyy-MM-dd form set by initDefaultDates or updateDateField.
            if(textDateFrom.text.toString().length > 0)
            if(textDateTo.text.toString().length > 0)
                presenterFile.requestDownload(0,"Learning History.pdf",dateStart = textDateFrom.text.toString(),dateEnd = textDateTo.text.toString(),userId = rangeDays)

        }
    }

    private fun initDefaultDates() {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The from date is the same calendar day one year back. Calendar is lenient by default, so
        // on 2024-02-29 this becomes 2023-03-01.
        val todayDate = Calendar.getInstance().apply {
            set(get(Calendar.YEAR) - 1, get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
        }
        textDateFrom.text = dateFormat.format(todayDate.time)

        val endDate = Calendar.getInstance().apply {
            set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
        }
        textDateTo.text = dateFormat.format(endDate.time)
    }

    private fun setupRadioButtons() {
        // Each listener checks its own button and unchecks the other, so exactly one stays on and
        // rangeDays follows it.
        radioCompleted.setOnClickListener {
            radioCompleted.isChecked = true
            radioAllStatus.isChecked = false
            rangeDays = 30
        }

        radioAllStatus.setOnClickListener {
            radioCompleted.isChecked = false
            radioAllStatus.isChecked = true
            rangeDays = null
        }
        // Checked at start to match rangeDays' initial value of 30.
        radioCompleted.isChecked = true
    }

    // Assigned only in showData; the other callbacks read it afterwards.
    private lateinit var dataManager: DataManager

    override fun showData(mDataManager: DataManager) {
        dataManager = mDataManager
        toolBar.applyBackgroundColor(dataManager.getHeaderBackgroundColor())

        btnExport.setBackgroundTint(dataManager.getPrimaryColor())
        iconDateFrom.setImageTint(dataManager.getPrimaryColor())
        iconDateTo.setImageTint(dataManager.getPrimaryColor())
        radioCompleted.setRadioTint(  dataManager.getPrimaryColor())
        radioCompleted.typeface = AppFonts.getTypeface(this)
        radioAllStatus.setRadioTint(  dataManager.getPrimaryColor())
        radioAllStatus.typeface = AppFonts.getTypeface(this)
    }

    override fun showEmpty() {
        val userDic = dataManager.getDict("Learning History Export")
        setupToolbarHeaderColor(toolBar, userDic, dataManager)
    }

    override fun showExportLabel() {
        textExport.text = dataManager.getDict("export")
    }


    fun showFromDatePicker() {
        val today = Calendar.getInstance()

        // The seed matches initDefaultDates, so the dialog first opens on the date already shown
        // in the text field.
        if (fromDay == 0 && fromMonth == 0 && fromYear == 0) {
            fromYear = today.get(Calendar.YEAR) - 1
            fromMonth = today.get(Calendar.MONTH)
            fromDay = today.get(Calendar.DAY_OF_MONTH)
        }

        val datePickerDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { _, year, monthOfYear, dayOfMonth ->
                fromDay = dayOfMonth
                fromMonth = monthOfYear
                fromYear = year
                updateDateField(1)
            },
            fromYear,
            fromMonth,
            fromDay
        )


        // The lower bound goes back 30 years, then to January of that year, then to its first day.
        // For example, on 15 March the code subtracts 30 years, then 2 months to reach 15 January,
        // then 14 days to reach 1 January, with the current clock time kept.
        val minDate = Calendar.getInstance()
        val time: Int
        if(today.get(Calendar.DAY_OF_MONTH) == 0) {
            time = today.get(Calendar.DAY_OF_MONTH)
        }else {
            time = today.get(Calendar.DAY_OF_MONTH) - 1
        }
        val month = today.get(Calendar.MONTH)

        minDate.add(Calendar.YEAR, - 30)
        minDate.add(Calendar.MONTH, -month)
        minDate.add(Calendar.DATE, -time)

        datePickerDialog.datePicker.minDate = minDate.timeInMillis

        // Today is the latest date either dialog allows.
        datePickerDialog.datePicker.maxDate = today.timeInMillis

        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        datePickerDialog.show()
    }


    fun showToDatePicker() {
        val today = Calendar.getInstance()

        // The from fields are seeded here too, because the lower bound below reads them even if
        // the from picker was never opened.
        if (fromDay == 0 && fromMonth == 0 && fromYear == 0) {
            fromYear = today.get(Calendar.YEAR) - 1
            fromMonth = today.get(Calendar.MONTH)
            fromDay = today.get(Calendar.DAY_OF_MONTH)
        }

        if (toDay == 0 && toMonth == 0 && toYear == 0) {
            toYear = today.get(Calendar.YEAR)
            toMonth = today.get(Calendar.MONTH)
            toDay = today.get(Calendar.DAY_OF_MONTH)
        }

        val datePickerDialog = DatePickerDialog(
            this,
            android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
            { _, year, monthOfYear, dayOfMonth ->
                toDay = dayOfMonth
                toMonth = monthOfYear
                toYear = year
                updateDateField(2)
            },
            toYear,
            toMonth,
            toDay
        )

        val minDate = Calendar.getInstance()
        minDate.add(Calendar.YEAR, - 30)
        // The lower bound becomes the chosen from date at the current clock time. Because all
        // three fields are set, the year change above has no effect on the result.
        minDate.set(Calendar.YEAR, fromYear)
        minDate.set(Calendar.MONTH, fromMonth)
        minDate.set(Calendar.DAY_OF_MONTH, fromDay)
        // The bound is pulled back one second so that the from day itself stays selectable.
        datePickerDialog.datePicker.minDate = minDate.timeInMillis- 1000

        datePickerDialog.datePicker.maxDate = today.timeInMillis

        datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.show()
    }

    // A flag of 1 updates the from text; any other value updates the to text. Calendar.set keeps
    // the current time of day, but the format prints only the date.
    fun updateDateField(isFromDate: Int) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val date = Calendar.getInstance()

        if (isFromDate == 1) {
            date.set(fromYear, fromMonth, fromDay)
            textDateFrom.text = dateFormat.format(date.time)
        } else {
            date.set(toYear, toMonth, toDay)
            textDateTo.text = dateFormat.format(date.time)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // After going back, the item still falls through to super, and that result is
            // returned.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 9 is forwarded to the download listener. Other codes get only the
        // default handling.
        when (requestCode) {
            9 -> {
                presenterFile.handlePermissionResult(requestCode, arrayOf(*permissions), grantResults)
            }
        }
    }
}
