/*
 * Asks the user to confirm submitting a set of uploaded files, listing them by ascending id in a
 * RecyclerView with Submit and Cancel buttons. showWithListener drives the sequence: bindViews
 * sets texts and colors and builds the adapter, bindClickListeners wires the buttons, and the
 * SubmitListener is stored before the dialog appears. AttachmentAdapter holds the sorted list and
 * a cached count, and AttachmentIdComparator supplies the ordering. Cancel only dismisses, while
 * Submit dismisses and then notifies the listener.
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
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.util.SlotHelper as FileIconUtil

class ExamConfirmDialog(
    private val context: Context,
    mDataManager: DataManager
) {

    private val dataManager = mDataManager
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_exam_confirm, null, false)

    /**
     * Reading this before it is assigned throws. It is only read inside the submit click handler,
     * and that handler can only fire after showWithListener has assigned it.
     */
    private lateinit var clickListener: SubmitListener
    private lateinit var adapter: AttachmentAdapter

    init {
        setupDialog()
    }

    fun getDialog() = dialog

    fun getDataManager() = dataManager

    fun setClickListener(clickListener: SubmitListener) {
        this.clickListener = clickListener
    }

    fun setupDialog() {
        // This is requested before setContentView because Android rejects feature requests after
        // the content is set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(false)
    }

    fun bindClickListeners() {
        view.findViewById<RelativeLayout>(R.id.btnCancel).setOnClickListener {
            getDialog().dismiss()
        }
        view.findViewById<RelativeLayout>(R.id.btnSubmit).setOnClickListener {
            // The dismiss comes before the callback, so the dialog is already closing when
            // onSubmit runs.
            getDialog().dismiss()
            clickListener.onSubmit()
        }
    }

    fun bindViews(uploadList: ArrayList<BaseAttachment>) {
        view.findViewById<TextViewCustom>(R.id.tvSubmit).text = getDataManager().getDict("submit")
        view.findViewById<TextViewCustom>(R.id.tvCancel).text  = getDataManager().getDict("cancel")
        view.findViewById<TextViewCustom>(R.id.tvTitle).text  = getDataManager().getDict("confirm_submit_file")

        // Cancel uses a fixed gray resource, while Submit uses the primary color that DataManager
        // returns at runtime.
        view.findViewById<TextViewCustom>(R.id.tvCancel).setTextColorRes(R.color.gray)
        view.findViewById<TextViewCustom>(R.id.tvSubmit).setTextColor(getDataManager().getPrimaryColor())
        // The alert icon and subtitle views in this layout are hidden for this dialog.
        view.findViewById<ImageView>(R.id.ivAlert).visibility = View.GONE
        view.findViewById<TextViewCustom>(R.id.tvSubtitle).visibility = View.GONE

        initAdapter(uploadList)
        setupRecyclerView()
    }

    private fun initAdapter(list: ArrayList<BaseAttachment>) {
        adapter = AttachmentAdapter()
        // sortedWith returns a new list, so the caller's ArrayList keeps its own order. For
        // example, ids 7, 2, 5 are displayed as 2, 5, 7.
        adapter.initialize(context, dataManager, list.sortedWith(AttachmentIdComparator()))
    }

    private fun setupRecyclerView() {
        view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(view.context)
        view.findViewById<MaxHeightRecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Each call rebuilds the adapter from the given list. The listener only has to be stored
     * before dialog.show(), because it is read at click time.
     */
    fun showWithListener(clickListener: SubmitListener, uploadList: ArrayList<BaseAttachment>) {
        bindViews(uploadList)
        bindClickListeners()
        setClickListener(clickListener)
        dialog.show()
    }

    class AttachmentAdapter : RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder>() {

        private lateinit var attachments: List<BaseAttachment>
        /**
         * The count is cached in initialize, so getItemCount does not reflect later changes to the
         * list.
         */
        private var itemCount = 0

        inner class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            fun bind(upload: BaseAttachment) {
                itemView.findViewById<TextViewCustom>(R.id.tvFileName).text = upload.name
                // The icon is picked from the attachment's code and then tinted gray with SRC_IN,
                // which keeps the icon's shape and replaces its colors with gray.
                itemView.findViewById<ImageView>(R.id.ivFileType).setImageResource(FileIconUtil.getIconRes(upload.code))
                itemView.findViewById<ImageView>(R.id.ivFileType).setColorFilter(ContextCompat.getColor(itemView.context, R.color.gray), android.graphics.PorterDuff.Mode.SRC_IN)
            }

        }

        override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
            val itemData = attachments[position]
            holder.bind(itemData)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
            val view = (parent.inflateView(R.layout.view_exam_warning_item))
            return AttachmentViewHolder(view)
        }

        override fun getItemCount(): Int {
            return this.itemCount
        }

        /**
         * context must be an Activity, or the cast throws ClassCastException. mDataManager is not
         * used here.
         */
        fun initialize(context: Context, mDataManager: DataManager, uploadList: List<BaseAttachment>) {
            setContext(context)
            setActivity(context as Activity)
            attachments = uploadList
            itemCount = uploadList.size
        }

        fun setContext(context: Context) {
        }

        fun setActivity(activity: Activity) {
        }

    }

    class AttachmentIdComparator : Comparator<BaseAttachment> {

        override fun compare(o1: BaseAttachment, o2: BaseAttachment): Int {
            // compareValues sorts ascending and places a null before any non-null value.
            return compareValues(o1.id, o2.id)
        }

    }

    interface SubmitListener {

        /**
         * This is invoked once per Submit tap, after the dialog has been dismissed.
         */
        fun onSubmit()

    }

}
