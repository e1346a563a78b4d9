/*
 * Binds one row that shows a class's rooms, as soon as the holder is built. When classes.room_list
 * is empty the row collapses to zero height. Otherwise it fills a header and wires a "see all"
 * button that opens LocationListActivity with the same classes object. It also attaches a
 * LocationAdapter with a LinearLayoutManager to the row's nested RecyclerView. Every step reads
 * the same room_list, which must not be null.
 */
package app.classes.rooms

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.inject.location.LocationAdapter
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity

class RoomListViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws ClassCastException at construction unless the given context is an Activity.
     */
    private val activity: Activity = context as Activity
    /**
     * Assigned only in setupAdapter, which must run before setupRecyclerView reads it; an empty
     * room list leaves it unassigned.
     */
    private lateinit var adapter: LocationAdapter

    init {
        // Binding happens once here, so the row's content is fixed when the holder is created.
        bind()
    }

    fun bind() {
        // A null room_list throws NullPointerException here.
        val roomList = classes.room_list!!

        if (roomList.isEmpty()) {
            // Collapse the row when there are no rooms
            itemView.rootView.layoutParams.height = 0
        } else {
            bindHeader()
            setupSeeMoreButton()
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = LocationAdapter()
        val locations = classes.room_list!!

        adapter.initialize(activity, dataManager, locations)
        adapter.layoutMode = RecyclerView.VERTICAL
    }

    fun setupRecyclerView() {
        with(itemView) {
            findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
            findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        }
    }

    fun setupSeeMoreButton() {
        with(itemView) {
            findViewById<ButtonCustom>(ViewIds.btnSeeMore).setOnClickListener {
                LocationListActivity.start(activity, classes)
            }
        }
    }

    fun bindHeader() {
        with(itemView) {
            findViewById<TextViewCustom>(ViewIds.tvTitle).text = dataManager.getDict("location")
            // Made visible first, so the button shows for two or more rooms and is hidden only in
            // the single-room case below.
            findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.VISIBLE
            findViewById<ButtonCustom>(ViewIds.btnSeeMore).setTextColor(dataManager.getPrimaryColor())
            findViewById<ButtonCustom>(ViewIds.btnSeeMore).text = dataManager.getDict("see_all")

            // A single room is already fully shown, so "see all" is hidden
            if(classes.room_list!!.size == 1) {
                findViewById<ButtonCustom>(ViewIds.btnSeeMore).visibility = View.GONE
            }
        }
    }
}
