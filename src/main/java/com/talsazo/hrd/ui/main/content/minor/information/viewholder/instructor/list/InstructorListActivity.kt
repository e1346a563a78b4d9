/*
 * Shows the instructors passed in the starting Intent in a two-column grid and opens the detail
 * screen when one is tapped. start stores the list as a Serializable extra under a fixed key.
 * onCreate injects dependencies, attaches the presenter, reads the extra back, then builds the
 * adapter and RecyclerView. setupAdapter reads the lateinit dataManager, so setDataManager must
 * have run by then or the access throws.
 */
package com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.instructor.list.InstructorListAdapter
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R.id as ViewIds
import app.injection.instructor3.ExperiencePresenter
import app.injection.instructor3.ExperienceView
import javax.inject.Inject

class InstructorListActivity : BaseMvpActivity(), ExperienceView, InstructorListAdapter.OnInstructorClickListener {
    override fun onInstructorClick(mInstructor: Instructor, imgInstructor: View) {
        // Only the instructor id goes to the detail screen.
        InstructorDetailActivity.start(this, mInstructor.id)
    }

    companion object {
        private val instructorList: String = "EXTRAS_INSTRUCTOR_LIST"

        fun getInstructorListKey(): String {
            return instructorList
        }

        fun start(activity: Activity, instructorList: ArrayList<Instructor>) {
            val intent = Intent(activity, InstructorListActivity::class.java)
            // ArrayList is Serializable, so this resolves to the putExtra overload taking a
            // Serializable.
            intent.putExtra(getInstructorListKey(), instructorList)
            activity.startActivity(intent)
        }
    }

    // <editor-fold desc="Properties">

    @Inject lateinit var presenter: ExperiencePresenter
    @Inject lateinit var adapter: InstructorListAdapter
    private lateinit var dataManager: DataManager
    /**
     * Filled only by readInstructorListExtra; if the Intent has no extras it stays uninitialized
     * and setupAdapter throws.
     */
    private lateinit var instructorList: ArrayList<Instructor?>

    // </editor-fold desc="Properties">

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first because presenter and adapter are lateinit fields filled here.
        activityComponent.inject(this)
        presenter.attachView(this)
        // The extra has to be read before setupContent hands the list to the adapter.
        readInstructorListExtra()
        setupContent()
        afterViewsReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into this destroyed view.
        presenter.detachView()
    }

    // <editor-fold desc="Setup">

    fun setupContent() {
        presenter.onSaveClicked()
        presenter.onCancelClicked()
        setupAdapter()
        setupRecyclerView()
    }

    // <editor-fold desc="Setup Adapter">

    fun setupAdapter() {
        adapter.setup(this, dataManager, instructorList, 0, false, false)
        adapter.setClickListener(this)
    }

    // </editor-fold desc="Setup Adapter">

    // <editor-fold desc="Setup RecyclerView">

    fun setupRecyclerView() {
        // Span count 2 lays instructors out two per row.
        findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = GridLayoutManager(this@InstructorListActivity, 2)
        findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }

    // </editor-fold desc="Setup RecyclerView">

    // </editor-fold desc="Setup">

    // <editor-fold desc="Lifecycle">

    fun afterViewsReady() {
    }

    // </editor-fold desc="Lifecycle">

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview_toolbar
    }

    // <editor-fold desc="Overriding">

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
        findViewById<Toolbar>(ViewIds.toolbar).setBackgroundColor(dataManager.getHeaderBackgroundColor())
    }

    override fun dismiss() {
        // Sets the toolbar title from the "menu_instructor" dictionary entry.
        setupToolbarNoScroll(findViewById<Toolbar>(ViewIds.toolbar), dataManager.getDict("menu_instructor"), dataManager)
    }

    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(e: Throwable) {
        // Error display is delegated to ServiceResult, which is given this activity.
        ServiceResult.onThrowableException(this, e)
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, dataManager)
    }

    // </editor-fold desc="Overriding">

    // <editor-fold desc="Event Listener">

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Home triggers back navigation, yet the super result is still returned for every item.
        return super.onOptionsItemSelected(item)
    }

    // </editor-fold desc="Event Listener">

    fun readInstructorListExtra() {
        intent.extras?.let {
            // Unchecked cast: a missing key yields null, and casting null to the non-null
            // ArrayList type throws.
            instructorList = it.getSerializable(getInstructorListKey()) as ArrayList<Instructor?>
        }
    }

}
