/*
 * Lists the rooms of one class and shows a bottom bar whose style the presenter picks. The class
 * comes from the "EXTRAS_CLASSES" intent extra, and the DataManager comes from the presenter
 * through showData. Both must be set before the rooms and the bottom bar are bound. Results go
 * back to the caller as RESULT_OK with a "requestCode" extra. A confirmed enrollment and a child
 * screen reporting 101 both end this screen with 101.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ConfirmDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import app.ui.helpers.setBackgroundColor
import javax.inject.Inject
import app.inject.location.LocationAdapter
import app.inject.location.LocationPresenter
import app.inject.location.LocationView

class LocationListActivity : BaseMvpActivity(), LocationView, ConfirmDialog.ConfirmListener {

    /**
     * Attached in onCreate and detached in onDestroy; its callbacks are the LocationView overrides
     * below.
     */
    @Inject
    lateinit var presenter: LocationPresenter
    @Inject
    lateinit var adapter: LocationAdapter

    // Data
    private lateinit var mDataManager: DataManager
    /**
     * Set only from the intent; if the extras are missing, later reads throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClasses: Classes

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar_bottom_click
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialization
        activityComponent.inject(this)
        // The presenter is attached before any request, so the callbacks it fires during initData
        // can reach this view.
        presenter.attachView(this)

        readIntentExtras()
        initData()

        onViewReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    // <editor-fold desc="----- SETTERS">

    /**
     * Catch extras from intent
     *
     */
    fun readIntentExtras() {

        val extras: Bundle? = intent.extras

        if (extras != null) {
            // The !! throws NullPointerException when the bundle exists but lacks the class.
            mClasses = extras.getParcelable("EXTRAS_CLASSES")!!
        }
    }

    /**
     * Initialize data
     *
     */
    fun initData() {

        presenter.requestData()
        presenter.openMenu()

        // A null transaction also counts as not equal to 0, so classes without a transaction take
        // the feedback branch.
        if (mClasses.transaction?.status != 0) presenter.openFeedback()
        else presenter.openLocation()

        // loadRooms reads mDataManager, which is assigned only in showData, so the presenter must
        // have delivered it by now.
        loadRooms()
        setupRecyclerView()
    }

    /**
     * Setup recyclerview adapter
     *
     */
    fun loadRooms() {
        // A class whose room_list is null makes this throw.
        val roomList = mClasses.room_list!!

        adapter.initialize(this, mDataManager, roomList)
        adapter.layoutMode = 999
    }

    /**
     * Setup recyclerview
     *
     */
    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    // </editor-fold>

    // <editor-fold desc="----- CALLBACKS : DIALOG">

    override fun onConfirmed(which: Int) {
        // Only the enroll confirmation ends the screen; other confirmation modes are ignored.
        if (which == ConfirmDialog.MODE_CONFIRM_ENROLL) {
            val intent = Intent()
            intent.putExtra("requestCode", 101)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onCancelled() {
    }

    // </editor-fold>

    // <editor-fold desc="----- CALLBACKS : INTERFACE">

    override fun showData(mDataManager: DataManager) {

        this.mDataManager = mDataManager

        // Only the toolbar colour is applied here; the room list is bound later, in loadRooms.
        findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(mDataManager.getHeaderBackgroundColor())

    }

    override fun showProgress() {
        // Binds the bottom bar in check-in style; it needs mClasses and mDataManager, so it must
        // not be called before both are set.
        bindClassCheckInBottom(
            layoutBottom = findViewById(R.id.layoutBottom),
            tvNameBottom = findViewById(R.id.tvNameBottom),
            btnBottom = findViewById(R.id.btnBottom),
            mClasses = mClasses,
            mDataManager = mDataManager)
    }

    override fun hideProgress() {
        // Binds the bottom bar in dialog style and passes this activity as the click listener,
        // together with the same class and data manager.
        bindClassDialogBottom(
            layoutBottom = findViewById(R.id.layoutBottom),
            tvNameBottom = findViewById(R.id.tvNameBottom),
            btnBottom = findViewById(R.id.btnBottom),
            mClasses = mClasses,
            mDataManager = mDataManager,
            clickListener = this)
    }

    override fun showError() {

        // Sets the toolbar up with an empty title.
        setupToolbarNoScroll(findViewById(R.id.toolBar), "", mDataManager = mDataManager)
    }

    // </editor-fold>

    // <editor-fold desc="----- CALLBACKS">

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The home arrow goes through onBackPressed, so it returns the same result; the super
        // result is still returned.
        if (item.itemId == android.R.id.home) onBackPressed()

        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results for request code 999 with RESULT_OK are handled.
        if (requestCode == 999) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                // A missing extra defaults to 999 and a null intent yields null, and neither
                // matches a branch, so nothing is set.
                when (data?.getIntExtra("requestCode", 999)) {
                    101 -> {
                        intent.putExtra("requestCode", 101)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                    // Unlike 101, a 102 result is stored but the screen stays open.
                    102 -> {
                        intent.putExtra("requestCode", 102)
                        setResult(Activity.RESULT_OK, intent)
                    }
                }

            }
        }
    }

    override fun onBackPressed() {
        // Sets RESULT_OK with no intent, so the caller gets no "requestCode" extra.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    // </editor-fold>

    // <editor-fold desc="----- PRIVATE">

    fun onViewReady() {
    }

    // </editor-fold>

    companion object {

        /**
         * Open activity
         *
         * @param activity Activity
         * @param mClasses Classes
         */
        fun start(activity: Activity, mClasses: Classes) {
            val intent = Intent(activity, LocationListActivity::class.java)
            intent.putExtra("EXTRAS_CLASSES", mClasses)
            // The caller receives this screen's result under request code 999.
            activity.startActivityForResult(intent, 999)
        }
    }

}
