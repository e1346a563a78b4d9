/*
 * Shows a paged list of approver profiles in a full-screen, title-less dialog that the user can
 * cancel. The caller hands over the first page through initAdapter, then calls setupRecyclerView
 * and showDialog. Scrolling past the top appends a null placeholder row, asks the listener for the
 * next page, and waits for onDataLoaded to swap in the new list. The loading flag and pendingIndex
 * tie one page request to its reply, and the inner adapter draws profiles and placeholders as two
 * view types.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import app.ui.helpers.addScrollCallback
import app.ui.helpers.inflateView
import logging.Logger
import app.milevik.adapter.ProgressViewHolder

class ApproverDialog(
    private val context: Context,
    val mDataManager: DataManager,
    val sourceId: Int,
    val approvalListener: ApproverPageListener
) {
    /**
     * Set when a page is requested and cleared in onDataLoaded, so scrolling cannot fire a second
     * request while one is pending.
     */
    private var loading: Boolean = false
    private var items: ArrayList<Profile?> = ArrayList<Profile?>()
    private lateinit var adapter: ApproverAdapter
    /**
     * Holds the latest page response, and its next field decides whether another page exists.
     * initAdapter must set it before the list is scrolled.
     */
    private lateinit var mBaseResponseList: BaseResponseList
    private lateinit var layoutManager: LinearLayoutManager
    private val dialog = Dialog(context)
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.dialog_recyclerview_custom, null, false)
    /**
     * Holds the size of items right after the placeholder was appended, or -1 when no request is
     * pending; onDataLoaded removes index pendingIndex - 1.
     */
    private var pendingIndex: Int  = -1

    init {
        setupDialog()
    }

    fun setupDialog() {
        // requestFeature has to run before setContentView, because the window rejects feature
        // requests once content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(rootView)
        dialog.setCancelable(true)
    }

    /**
     * Must be called before setupRecyclerView and showDialog, since both read the adapter and
     * response it stores. The adapter receives the same list instance as items.
     */
    public fun initAdapter(itemList: ArrayList<Profile?>, mBaseResponseList: BaseResponseList) {
        items = itemList;
        this.mBaseResponseList = mBaseResponseList;
        adapter = ApproverAdapter()
        adapter.attach(context, mDataManager, itemList)
    }

    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(rootView.context);
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).layoutManager = layoutManager
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).adapter = adapter;
        // Asks for a page only while idle, past the first row, with a valid last position and a
        // non-null next link.
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).addScrollCallback(layoutManager) { firstVisibleItemPosition, lastVisibleItemPosition ->
            if (!loading && firstVisibleItemPosition <= lastVisibleItemPosition + 1 && firstVisibleItemPosition != 0 && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                val nextPageLink = mBaseResponseList.next;
                if (nextPageLink != null) {
                    loadMore(nextPageLink.toInt())
                    loading = true;
                }
            }
        }
    }

    fun loadMore(page: Int) {
        // The adapter shows a null entry as a loading row. Example: 10 profiles become 11 entries,
        // and pendingIndex becomes 11.
        items.add(null)
        // The refresh is posted rather than run directly because RecyclerView rejects adapter
        // changes made inside a scroll callback.
        rootView.findViewById<MaxHeightRecyclerView>(R.id.rvItem).post {
            notifyItemInserted()
        }
        pendingIndex = items.size
        approvalListener.onRequestPage(page, sourceId)
    }

    /**
     * Expects itemList to still carry the placeholder at pendingIndex - 1. With pendingIndex 11 it
     * removes index 10 before showing the list.
     */
    fun onDataLoaded(itemList: ArrayList<Profile?>, mBaseResponseList: BaseResponseList) {
        this.mBaseResponseList = mBaseResponseList
        this.items = itemList;
        Logger.log("itemlist is ${itemList.size}");
        itemList.removeAt(pendingIndex - 1)
        adapter.setItems(items)
        loading = false;
        pendingIndex = -1
    }

    private fun notifyItemInserted() {
        adapter.setItems(items)
    }

    fun showDialog() {
        showApproverTitle()
        dialog.show()
    }

    private fun showApproverTitle() {
        rootView.findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("approver")
    }

    public class ApproverAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: ArrayList<Profile?> = ArrayList<Profile?>()

        fun setItems(itemList: ArrayList<Profile?>) {
            items = itemList;
            totalItems = itemList.size
            notifyDataSetChanged()
        }

        private var totalItems: Int = 0;

        override fun getItemCount(): Int {
            return totalItems;
        }

        /**
         * 0 marks a profile row and 1 the loading placeholder, matching the branches in
         * onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] != null) 0 else 1
        }

        public fun attach(context: Context, mDataManager: DataManager, itemList: ArrayList<Profile?>) {
            this.setContext(context);
            // context must be an Activity, otherwise this cast throws.
            this.setActivity(context as Activity)
            this.items = itemList;
            totalItems = itemList.size
        }

        fun setActivity(activity: Activity) {

        }

        fun setContext(context: Context) {

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Placeholder rows get a ProgressViewHolder and are skipped here, so the non-null
            // assertion only meets profile rows.
            if (holder is ApproverViewHolder) holder.bindProfile(items[position]!!)
        }

        // Create view holder for any items
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return if (viewType == 0) {
                val v = parent.inflateView(R.layout.view_text_normal)
                ApproverViewHolder(v)
            } else {
                val v = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(v)
            }
        }

        inner class ApproverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindProfile(mProfile: Profile) {
                // Numbers rows from 1, so position 2 shows "3. " followed by the first and last
                // name.
                itemView.findViewById<TextViewCustom>(R.id.tvText).text = String.format("%d. %s %s", adapterPosition+1, mProfile.first_name, mProfile.last_name)
            }
        }
    }

    /**
     * The caller implements this to fetch the page for the given source and answers through
     * onDataLoaded.
     */
    interface ApproverPageListener {
        fun onRequestPage(page: Int, sourceId: Int);
    }
}
