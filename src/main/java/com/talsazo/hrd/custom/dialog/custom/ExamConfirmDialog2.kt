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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.bold
import app.hrd.ui.build
import app.hrd.ui.concat
import app.hrd.ui.plain
import app.ui.helpers.inflateView
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.MaxHeightRecyclerView
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager

/**
 * Wraps one non-cancelable Dialog whose view is inflated once and reused across show() calls, each
 * call rebinding texts, buttons and a fresh adapter.
 */
class ExamConfirmDialog2  (private val context: Context, val dataManager: DataManager) {
    private lateinit var clickListener: OnConfirmListener
    private val view =
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_exam_confirm, null, false)
    val dialog = Dialog(context)
    private lateinit var adapter: ExamWarningAdapter

    init {
        initDialog()
    }

    private fun setupRecyclerView() {
        view.findViewById<MaxHeightRecyclerView>(R.id.rvWarning).layoutManager = LinearLayoutManager(view.context)
        view.findViewById<MaxHeightRecyclerView>(R.id.rvWarning).adapter = adapter
    }

    fun dismissIfShowing() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }


    fun setClickListener(clickListener: OnConfirmListener) {
        this.clickListener = clickListener
    }

    // Full-screen, untitled dialog with a transparent background
    fun initDialog() {
        // requestFeature must run before setContentView below, or the window throws.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Back and outside taps cannot close it, so it only closes through a button or dismissIfShowing(),
        // and only the buttons fire a callback.
        dialog.setCancelable(false)
    }

    fun bindClickListeners(sectionType: Int, index: Int) {
        view.findViewById<RelativeLayout>(R.id.btnCancel).setOnClickListener { onCancelClick(sectionType, it) }
        view.findViewById<RelativeLayout>(R.id.btnSubmit).setOnClickListener { onSubmitClick(sectionType, index, it) }
    }

    private fun onCancelClick(sectionType: Int, it: View) {
        dialog.dismiss()
        clickListener.onSkipSection(sectionType)
    }

    private fun onSubmitClick(sectionType: Int, index: Int, it: View) {
        // The dialog is closed before the callback, so the listener may open another dialog
        // straight away.
        dialog.dismiss()
        clickListener.onSubmitSection(sectionType, index)

    }

    fun bindContent(sectionType: Int, sectionSkip: HashMap<String, ArrayList<String>>) {
        val tvSubmit = view.findViewById<TextViewCustom>(R.id.tvSubmit)
        val tvCancel = view.findViewById<TextViewCustom>(R.id.tvCancel)
        val tvHint = view.findViewById<TextViewCustom>(R.id.tvHint)
        val tvMessage = view.findViewById<TextViewCustom>(R.id.tvMessage)

        // These are defaults; each type below overrides some of them. Type 1 keeps "next", and a
        // type outside 1 to 5 leaves the message text unchanged.
        tvSubmit.text = dataManager.getDict("next")
        tvCancel.text = dataManager.getDict("cancel")
        tvHint.text = dataManager.getDict("you_havent_answered_these_question")
        view.findViewById<RelativeLayout>(R.id.btnCancel).visibility = View.VISIBLE
        view.findViewById<View>(R.id.vDivider).visibility = View.VISIBLE

        when(sectionType){
             1 -> {
                tvMessage.text = dataManager.getDict("confirm_test_section_next")
             }
             2 -> {
                tvMessage.text = dataManager.getDict("confirm_test_section_previous")
                tvSubmit.text = dataManager.getDict("previous")
            }
             3 -> {
                tvMessage.text = dataManager.getDict("confirm_test_section_skip")
                tvSubmit.text = dataManager.getDict("skip")
            }
             4 -> {
                tvMessage.text = "${dataManager.getDict("confirm_test_section_submit")} ${dataManager.getDict("you_will_not_edit_after_confirm")}"
                tvSubmit.text = dataManager.getDict("submit")
            }
            5 -> {
                tvMessage.text = dataManager.getDict("warning_skip_next_section")
                tvHint.text = dataManager.getDict("answer_question_below")
                view.findViewById<RelativeLayout>(R.id.btnCancel).visibility = View.GONE
                view.findViewById<View>(R.id.vDivider).visibility = View.GONE

                tvSubmit.text = dataManager.getDict("ok")
            }
        }

        tvCancel.setTextColorRes(R.color.gray)
        tvSubmit.setTextColor(dataManager.getPrimaryColor())

        initAdapter(sectionType, sectionSkip)
        setupRecyclerView()
    }

    private fun initAdapter(sectionType: Int, sectionSkip: HashMap<String, ArrayList<String>>) {
        adapter = ExamWarningAdapter()
        adapter.updateData(context, dataManager, sectionSkip, sectionType)
    }


    interface OnConfirmListener {
        fun onSubmitSection(sectionType: Int, index: Int)
        fun onSkipSection(sectionType:Int)
    }

    /**
     * Binds content and buttons and sets the listener before showing, so the lateinit
     * clickListener is set before any button can be tapped.
     */
    fun show(sectionType: Int, index: Int, clickListener: OnConfirmListener, sectionSkip: HashMap<String, ArrayList<String>>) {
        bindContent(sectionType, sectionSkip)
        bindClickListeners(sectionType, index)
        setClickListener(clickListener)
        dialog.show()
    }

    /**
     * id is the parsed map key; number holds the values listed after the label.
     */
    data class ExamWarning(val id: Int, val number: ArrayList<String>)

    class ExamWarningAdapter : RecyclerView.Adapter<ExamWarningAdapter.WarningViewHolder>() {
        private var itemCount: Int = 0
        private lateinit var dataManager: DataManager
        private var examWarningList = ArrayList<ExamWarning>()
        private var sectionType = 1


        override fun getItemCount(): Int = itemCount

        override fun onBindViewHolder(holder: WarningViewHolder, position: Int) {
            holder.bind(examWarningList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningViewHolder {
            val view = parent.inflateView(R.layout.view_exam_warning_item)
            return WarningViewHolder(view)
        }

        fun updateData(context: Context, dataManager: DataManager, sectionSkip: HashMap<String, ArrayList<String>>, sectionType: Int) {
            setContext(context)
            // The context must be an Activity, or this cast throws ClassCastException.
            setActivity(context as Activity)
            this.dataManager = dataManager
            examWarningList.clear()
            // Each key must parse as an Int, or toInt() throws NumberFormatException. Rows follow
            // HashMap iteration order, which is not sorted by key.
            sectionSkip.map {
                entry ->
                    examWarningList.add(ExamWarning(entry.key.toInt(), entry.value))
            }
            this.sectionType = sectionType
            // Matches examWarningList's size, since each map entry adds exactly one item.
            this.itemCount = sectionSkip.size
        }

        fun setActivity(activity: Activity) {

        }

        fun setContext(context: Context) {

        }

        open inner class WarningViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bind(examWarning: ExamWarning) {
                var number = ""
                // Joins the numbers with ", ", e.g. ["3", "7", "12"] gives "3, 7, 12"; an empty
                // list gives "".
                examWarning.number.forEachIndexed { index, i ->
                    number = if(index == 0){
                        "$number$i"
                    }else{
                        "$number${String.format(", %s", i)}"
                    }
                }
                // Prefixes the joined numbers, e.g. " : 3, 7, 12".
                val numberText = build { plain(String.format(" : %s", number)) }
                // Type 4 labels the row with the section id, e.g. the "section" text, then a space
                // and 2. Types 1, 2, 3 and 5 use the "question_no" label, and any other type sets
                // nothing on the row.
                if(sectionType == 4){
                    itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_list)
                    val labelText = build { bold(String.format("%s %d", dataManager.getDict("section"), examWarning.id))}
                    itemView.findViewById<TextViewCustom>(R.id.tvWarning).text = concat(labelText, numberText)

                }else{
                    when(sectionType){
                        1,2,3, 5 -> {
                            itemView.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.drawable.ic_hint)
                            val labelText = build { bold(dataManager.getDict("question_no")) }
                            itemView.findViewById<TextViewCustom>(R.id.tvWarning).text = concat(labelText, numberText)
                        }
                    }
                }

            }
        }

    }

    companion object {

    }

}
