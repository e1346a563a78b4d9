/*
 * Shows a non-cancelable full-screen dialog that lists check-in sessions, lets the user pick at
 * most one, and confirm or cancel. The window is configured at construction. show() then fills
 * labels from DataManager's dictionary, builds the adapter, wires both buttons and stores the
 * listener. The nested adapter owns the selection list and recolors the submit label whenever rows
 * bind. The dialog reads that list on confirm and passes it to the CheckInListener.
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
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.CheckIn

import app.ui.helpers.inflateView
import app.ui.helpers.setCheckBoxTint
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

class CheckInSessionDialog(
    private val context: Context,
    val mDataManager: DataManager,
    private val mCheckInList: List<CheckIn.CheckInList>
) {
    val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_check_in_sessionlist, null, false)
    /**
     * Assigned only in bindViews, so it exists only after show() has run.
     */
    private lateinit var adapter: CheckInSessionAdapter

    private var listener: CheckInListener? = null

    init {
        setupWindow()
    }

    fun setupWindow() = dialog.window!!.run {
        // requestFeature has to come before setContentView, so window features are set before the
        // content view is attached.
        requestFeature(Window.FEATURE_NO_TITLE)
        setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    /**
     * Each call builds a new adapter, so showing again starts with an empty selection.
     */
    fun bindViews() {
        view.run {
            findViewById<TextViewCustom>(R.id.tvCancel).text =
                mDataManager.getDict("cancel")

            findViewById<TextViewCustom>(R.id.tvSubmit).text =
                mDataManager.getDict("confirm")

            findViewById<TextViewCustom>(R.id.tvTitle).text =
                mDataManager.getDict("select_session_checkin")

            findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
                .layoutManager = LinearLayoutManager(context)

            // The adapter receives tvSubmit from this view to recolor it, so it must be built
            // before it is attached to the list.
            initAdapter()
            findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
                .adapter = adapter

            findViewById<RelativeLayout>(R.id.btnCancel)
                .setOnClickListener { onCancelClick(it) }

            findViewById<RelativeLayout>(R.id.btnSubmit)
                .setOnClickListener { onConfirmClick(it) }
        }
    }

    private fun initAdapter() {
        adapter = CheckInSessionAdapter()
        adapter.init(
            context, mDataManager, mCheckInList,
            view.findViewById<TextViewCustom>(R.id.tvSubmit)
        )
    }

    private fun onCancelClick(view: View) {
        dialog.dismiss()
        // The listener is optional; with null, both buttons only affect the dialog.
        listener?.onCancelled()
    }

    private fun onConfirmClick(view: View) {
        // Confirm is ignored while nothing is selected, so the dialog stays open.
        if (adapter.selectedIds.isNotEmpty()) {
            dialog.dismiss()
            listener?.onSessionsConfirmed(adapter.selectedIds)
        }
    }

    fun setListener(listener: CheckInListener?) {
        this.listener = listener
    }

    fun show(listener: CheckInListener?) {
        bindViews()
        setListener(listener)
        dialog.show()
    }

    class CheckInSessionAdapter :
        RecyclerView.Adapter<CheckInSessionAdapter.CheckInViewHolder>() {

        lateinit var context: Context
        lateinit var activity: Activity
        private lateinit var mDataManager: DataManager
        private lateinit var mCheckInList: List<CheckIn.CheckInList>
        private lateinit var tvSubmit: TextView
        /**
         * Holds at most one id, because a click clears the list before adding a new id. The dialog
         * hands this same list to the listener.
         */
        val selectedIds: ArrayList<Int> = ArrayList()

        fun init(
            context: Context,
            mDataManager: DataManager,
            mCheckInList: List<CheckIn.CheckInList>,
            tvSubmit: TextView
        ) {
            this.context = context
            // Throws ClassCastException unless the context is an Activity.
            this.activity = context as Activity
            this.mDataManager = mDataManager
            this.mCheckInList = mCheckInList
            this.tvSubmit = tvSubmit
        }

        inner class CheckInViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {

            fun bind(mCheckIn: CheckIn.CheckInList) {
                itemView.apply {
                    findViewById<TextViewCustom>(R.id.tvSessionName)
                        .text = mCheckIn.session_name

                    findViewById<CheckBox>(R.id.checkBox)
                        .setCheckBoxTint(mDataManager.getPrimaryColor())

                    // Checked state comes from selectedIds, not the recycled view, so reused rows
                    // show the right state.
                    val isSelected = selectedIds.contains(mCheckIn.id)
                    findViewById<CheckBox>(R.id.checkBox).isChecked = isSelected

                    // Runs on every bind, so after notifyDataSetChanged the submit color matches
                    // the selection.
                    updateSubmitButton()

                    // Example: with [5] selected, tapping row 5 leaves [] and tapping row 7 gives
                    // [7]. The full refresh then unchecks the old row.
                    setOnClickListener {
                        // Jika session ini sudah aktif dan diklik, batalkan pilihan
                        if (selectedIds.contains(mCheckIn.id)) {
                            selectedIds.remove(mCheckIn.id)
                        } else {
                            // Jika belum ada yang aktif, aktifkan item ini
                            if (selectedIds.isEmpty()) {
                                selectedIds.add(mCheckIn.id)
                            } else {
                                // Hapus yang lama dan ganti dengan yang baru
                                selectedIds.clear()
                                selectedIds.add(mCheckIn.id)
                            }
                        }
                        // Refresh RecyclerView untuk update UI semua item
                        notifyDataSetChanged()
                    }
                }
            }

            fun updateSubmitButton() {
                if (selectedIds.isNotEmpty()) {
                    tvSubmit.setTextColor(mDataManager.getPrimaryColor())
                } else {
                    tvSubmit.setTextColorRes(R.color.gray)
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = CheckInViewHolder(
            parent.inflateView(R.layout.dialog_check_in_sessionlist_item)
        )

        override fun getItemCount() = mCheckInList.size

        override fun onBindViewHolder(holder: CheckInViewHolder, position: Int) {
            // Position indexes mCheckInList directly, matching getItemCount.
            val session = mCheckInList[position]
            holder.bind(session)
        }
    }

    interface CheckInListener {
        fun onSessionsConfirmed(ids: List<Int>)
        fun onCancelled()
    }
}
