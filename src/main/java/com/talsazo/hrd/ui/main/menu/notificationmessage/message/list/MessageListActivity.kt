/*
 * Shows the new-message screen: a toolbar and menu styled from the DataManager above a
 * RecyclerView backed by the injected adapter. onCreate injects, attaches this view and runs
 * initData, which asks the presenter for the data manager and the empty-state styling before
 * building the adapter and list. The showInstructors callback is the only place mDataManager is
 * set, and setupAdapter and onCreateOptionsMenu both read it, so that callback must arrive before
 * either runs.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message.list

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import app.ui.helpers.setBackgroundColor
import instructor.list.InstructorAdapter
import instructor.list.InstructorPresenter
import instructor.list.InstructorView
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview_toolbar.*

class MessageListActivity : BaseMvpActivity(), InstructorView {

    @Inject
    lateinit var presenter: InstructorPresenter

    @Inject
    lateinit var adapter: InstructorAdapter
    // Set only by showInstructors; every other reader throws UninitializedPropertyAccessException
    // until then.
    private lateinit var mDataManager: DataManager
    private lateinit var layoutManager: LinearLayoutManager

    companion object {
    }

    override fun getLayoutResId(): Int =
        R.layout.view_recyclerview_toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        initData()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        // The !! throws if the framework passes a null menu.
        val count = menu!!.size()
        for (i in 0 until count) {
            val item = menu.getItem(i)
            val icon = item.icon
            // Mutating first gives this item its own drawable state, so the tint does not spread
            // to other uses of the same icon.
            icon.mutate()
            // Color.parseColor throws IllegalArgumentException if headerTextColor is not a colour
            // string it accepts, such as "#RRGGBB".
            icon.setColorFilter(Color.parseColor(mDataManager.headerTextColor), PorterDuff.Mode.SRC_ATOP)
        }
        // Returning true makes the inflated search menu visible.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> supportFinishAfterTransition()
        }
        return super.onOptionsItemSelected(item)
    }

    // Despite the name, this only stores the data manager and paints the toolbar background.
    override fun showInstructors(mDataManager: DataManager) {
        this.mDataManager = mDataManager
        toolBar.setBackgroundColor(mDataManager.headerBackgroundColor)
    }

    override fun showEmptyState() {
        // The toolbar title and colours come from the "new_message" dictionary entry.
        val dict = mDataManager.getDict("new_message")
        setupToolbarHeaderColor(toolBar, dict, mDataManager)
    }

    fun initData() {
        presenter.showInstructors()
        presenter.showViewEmptyState()
        // Placed after the presenter calls because setupAdapter reads mDataManager.
        setupAdapter()
        setupRecyclerView()
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
    }

    fun setupAdapter() {
        // The adapter receives only the context and data manager here, with no list.
        adapter.init(this, mDataManager)
    }
}
