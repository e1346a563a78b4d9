/*
 * Shows a non-cancelable full-screen confirmation dialog with a class title, a read-only list of
 * session names, and cancel and confirm buttons. The window is set up at construction. show()
 * fills texts and the list, wires the buttons, then stores the listener before displaying. Only
 * confirm reaches the listener; cancel just closes the dialog.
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
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

import app.ui.helpers.inflateView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

class EnrollConfirmDialog(
    private val context: Context,
    val mDataManager: DataManager
) {
    val dialog: Dialog = Dialog(context)
    private val view: View = LayoutInflater.from(context)
        .inflate(R.layout.dialog_exam_confirm, null, false)

    /**
     * Set only through setClickListener, which show() calls before the dialog becomes visible.
     */
    private lateinit var clickListener: EnrollConfirmListener
    private lateinit var adapter: EnrollSessionAdapter

    init {
        setupWindow()
    }

    fun setupWindow() = dialog.window!!.run {
        // requestFeature must precede setContentView, so it is called before the view is attached.
        requestFeature(Window.FEATURE_NO_TITLE)
        setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun setupClickListeners() {
        view.run {
            findViewById<RelativeLayout>(R.id.btnCancel)
                .setOnClickListener { onCancelClick(it) }

            findViewById<RelativeLayout>(R.id.btnSubmit)
                .setOnClickListener { onConfirmClick(it) }
        }
    }

    fun bind(className: String, enrollSessionList: ArrayList<String>) {
        view.run {
            findViewById<TextViewCustom>(R.id.tvSubmit)
                .text = mDataManager.getDict("confirm")

            findViewById<TextViewCustom>(R.id.tvCancel)
                .text = mDataManager.getDict("cancel")

            findViewById<TextViewCustom>(R.id.tvMessage)
                .text = mDataManager.getDict("confirm_reserve")

            findViewById<TextViewCustom>(R.id.tvTitle)
                .text = className

            // Cancel text is fixed gray; submit uses the configured primary color.
            findViewById<TextViewCustom>(R.id.tvCancel)
                .setTextColorRes(R.color.gray)

            findViewById<TextViewCustom>(R.id.tvSubmit)
                .setTextColor(mDataManager.getPrimaryColor())

            initAdapter(enrollSessionList)
            setupRecyclerView()
        }
    }

    private fun initAdapter(enrollSessionList: ArrayList<String>) {
        adapter = EnrollSessionAdapter()
        adapter.init(
            context, mDataManager,
            enrollSessionList
        )
    }

    private fun setupRecyclerView() {
        view.run {
            findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
                .layoutManager = LinearLayoutManager(context)

            // The run block returns the RecyclerView, so the adapter assignment after it applies
            // to that view.
            findViewById<MaxHeightRecyclerView>(R.id.recyclerView)
        }.adapter = adapter
    }

    private fun onCancelClick(view: View) {
        // Cancel closes silently; no listener method is called.
        dialog.dismiss()
    }

    private fun onConfirmClick(view: View) {
        // The dialog closes before the listener runs, so the callback may open other UI.
        dialog.dismiss()
        clickListener.onConfirmed()
    }

    fun setClickListener(clickListener: EnrollConfirmListener) {
        this.clickListener = clickListener
    }

    fun show(
        className: String,
        enrollSessionList: ArrayList<String>,
        clickListener: EnrollConfirmListener
    ) {
        bind(className, enrollSessionList)
        setupClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    interface EnrollConfirmListener {
        fun onConfirmed()
    }

    class EnrollSessionAdapter : RecyclerView.Adapter<EnrollSessionAdapter.EnrollViewHolder>() {

        lateinit var context: Context
        lateinit var activity: Activity
        private var sessionNames: ArrayList<String> = arrayListOf()

        fun init(
            context: Context,
            mDataManager: DataManager,
            enrollSessionList: ArrayList<String>
        ) {
            this.context = context
            // Throws ClassCastException unless the context is an Activity.
            this.activity = context as Activity
            // Keeps a reference to the caller's list, so later edits to it appear on the next
            // rebind.
            this.sessionNames = enrollSessionList
        }

        inner class EnrollViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(sessionName: String) {
                // Prefixes each entry; for example, "Yoga" is shown as "- Yoga".
                itemView.findViewById<TextViewCustom>(R.id.tvSessionName).text =
                    String.format("- %s", sessionName)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = EnrollViewHolder(
            parent.inflateView(R.layout.view_enroll_session_item)
        )

        override fun getItemCount() = sessionNames.size

        override fun onBindViewHolder(holder: EnrollViewHolder, position: Int) {
            holder.bind(sessionNames[position])
        }
    }
}
