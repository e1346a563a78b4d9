/*
 * Shows a filter list that slides up from the bottom of the screen in a full-screen dialog, which
 * the user closes only through its close icon. showDialog stores the filters and selected index
 * and builds a fresh FilterSectionAdapter around the listener. It then binds the header, list and
 * close button before showing, and filter clicks reach the listener through that adapter. The
 * divider decoration is kept in a field so that repeated showings replace it instead of stacking
 * it.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.messenger.Filter
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.FilterSectionAdapter

class MessageFilterDialog(private val context: Context, val mDataManager: DataManager) {
    private lateinit var listener: FilterSectionAdapter.OnFilterClickListener
    /**
     * Index of the filter marked as selected when the list is bound; it defaults to 0.
     */
    private var selectedIndex: Int = 0
    /**
     * The decoration last added to the list, kept so bindViews can remove it before adding a new
     * one.
     */
    private var dividerItemDecoration: DividerItemDecoration? = null
    private lateinit var mFilterList: ArrayList<Filter>
    private lateinit var filterAdapter: FilterSectionAdapter
    val dialog = Dialog(context, R.style.DialogFullscreen)
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_message_filter, null, false)

    init {
        setupWindow()
    }

    /**
     * Creates a new adapter on every call, so each showing starts from the data and selection
     * passed in rather than from an earlier adapter's state.
     */
    private fun setListener(listener: FilterSectionAdapter.OnFilterClickListener) {
        this.listener = listener
        filterAdapter = FilterSectionAdapter()
    }

    private fun onCloseClick(view: View) {
        dialog.dismiss()
    }

    fun dismissDialog() {
        dialog.dismiss()
    }

    fun setupWindow() {
        // Title removal must come before setContentView.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Anchors the window to the bottom and uses the slide animation for showing and hiding.
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.AnimationSlideUpDown)
        dialog.setContentView(rootView)
        dialog.setCancelable(false)
    }

    fun setFilters(mFilterList: ArrayList<Filter>, selectedIndex: Int) {
        this.mFilterList = mFilterList
        this.selectedIndex = selectedIndex
    }

    fun bindClickListeners() {
        rootView.findViewById<ImageView>(R.id.ivClose).setOnClickListener(fun(view: View) {
            onCloseClick(view);
        })
    }

    /**
     * Needs setFilters and setListener to run first, since it reads the list, listener and adapter
     * they set.
     */
    fun bindViews() {
        rootView.findViewById<TextViewCustom>(R.id.tvHeader).text = mDataManager.getDict("filter")
        filterAdapter.setData(rootView.context, mDataManager, mFilterList)
        filterAdapter.setClickListener(listener)
        filterAdapter.updateSelection(selectedIndex)
        rootView.findViewById<RecyclerView>(R.id.rvFilter).layoutManager =
            LinearLayoutManager(rootView.context)
        // Without this removal, each showing would add another divider decoration to the same
        // list.
        if (dividerItemDecoration != null) rootView.findViewById<RecyclerView>(R.id.rvFilter)
            .removeItemDecoration(dividerItemDecoration!!)
        dividerItemDecoration = DividerItemDecoration(rootView.context, LinearLayoutManager.VERTICAL)
        rootView.findViewById<RecyclerView>(R.id.rvFilter)
            .addItemDecoration(dividerItemDecoration!!)
        rootView.findViewById<RecyclerView>(R.id.rvFilter).adapter = filterAdapter
    }

    /**
     * The calls run in a fixed order: data first, then the adapter, then binding, then show.
     */
    fun showDialog(
        mFilterList: ArrayList<Filter>,
        listener: FilterSectionAdapter.OnFilterClickListener,
        selectedIndex: Int
    ) {
        setFilters(mFilterList, selectedIndex)
        setListener(listener)
        bindViews()
        bindClickListeners()
        dialog.show()
    }
}
