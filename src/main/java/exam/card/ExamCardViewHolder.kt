/*
 * Shows one named group of exams as a card with a header, a "see more" row and a horizontal list.
 * bind stores the group name, the exam list and the see-more flag, then updateViews either
 * collapses the card or fills the header, styles and wires the see-more row, builds a new
 * ExamAdapter and attaches it to the RecyclerView. A tap on the see-more row sends the group name
 * to SeeMoreListener. A tap on an exam comes back through onExamClick and opens the exam detail
 * screen. bind must run before updateViews or any setup method, because examList is lateinit.
 */
package exam.card

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.util.DimensionUtils
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import java.util.Locale

class ExamCardViewHolder(
        private val context: Context, itemView: View,
        private val dataManager: DataManager,
        private val clickListener: SeeMoreListener,
) : RecyclerView.ViewHolder(itemView), ExamAdapter.OnExamClickListener {
    private lateinit var adapter: ExamAdapter
    private lateinit var examList: List<Exam>
    /**
     * The cast runs at construction, so a Context that is not an Activity throws
     * ClassCastException there rather than on the first exam tap.
     */
    private val activity = context as Activity
    private var seeMoreHidden = false
    private var typeName = ""
    fun bind(
            typeName: String,
            examList: List<Exam>,
            seeMoreHidden: Boolean = false
    ) {
        this.typeName = typeName
        this.examList = examList
        this.seeMoreHidden = seeMoreHidden
        updateViews()
    }

    fun updateViews() {
        // An empty list zeroes the margins and sets the root view's height to 0, so the card takes
        // no space. Holders are reused, so the non-empty branch sets itemView back to WRAP_CONTENT
        // height on each bind.
        if (examList.isEmpty()) {
            // Collapse the card when there are no exams to show
            val params = itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, 0, itemView)
            itemView.rootView.layoutParams.height = 0
        } else {
            itemView.layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT
            bindHeader()
            styleSeeMore()
            setupSeeMoreClick()
            // setupAdapter must come before setupRecycler, since adapter is lateinit and reading
            // it first would throw UninitializedPropertyAccessException.
            setupAdapter()
            setupRecycler()
        }
    }

    fun getClickListener(): SeeMoreListener = clickListener
    fun getDataManager(): DataManager = dataManager
    fun getTypeName(): String = this.typeName

    fun isSeeMoreHidden(): Boolean = seeMoreHidden

    fun setupAdapter() {
        // A new adapter is built on every update, and this holder registers itself as its exam
        // click listener.
        adapter = ExamAdapter()
        adapter.setData(context, dataManager, examList)
        adapter.setOnExamClickListener(this)
    }

    fun setupSeeMoreClick() {
        itemView.findViewById<LinearLayout>(R.id.llSeeMore)
                .setOnClickListener { view: View ->
                    handleSeeMoreClick(view)
                }
    }

    fun setupRecycler() {
        // Horizontal and not reversed, so the first exam sits at the start edge.
        itemView.findViewById<RecyclerView>(R.id.rvExams).layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(R.id.rvExams).adapter = adapter
    }

    fun bindHeader() {
        // When visible, the label comes from getDict with "view_all" if dynamicCardIsEnable is
        // set, otherwise "see_more".
        if (isSeeMoreHidden()) {
            itemView.findViewById<LinearLayout>(R.id.llSeeMore).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.llSeeMore).visibility = View.VISIBLE
            if (getDataManager().dynamicCardIsEnable) {
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = getDataManager().getDict("view_all")
            } else
                itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).text = getDataManager().getDict("see_more")
        }
        // Upper-cased with the default locale, e.g. "Quiz" becomes "QUIZ".
        itemView.findViewById<TextViewCustom>(R.id.tvGroupName).text = getTypeName().uppercase(Locale.getDefault())
    }

    fun styleSeeMore() {
        // The dynamic style uses the gray resource and leaves the arrow untouched. The other style
        // uses informationColor for both the text and the arrow tint, and Color.parseColor throws
        // IllegalArgumentException if that string is not a color such as "#RRGGBB".
        if (getDataManager().dynamicCardIsEnable) {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColorRes(R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvSeeMore).setTextColor(getDataManager().informationColor)
            itemView.findViewById<ImageView>(R.id.ivSeeMoreArrow).setColorFilter(Color.parseColor(getDataManager().informationColor))
        }
    }

    private fun handleSeeMoreClick(view: View) {
        // Sends the stored group name, so the listener knows which group was asked for.
        getClickListener().onSeeMoreExams(getTypeName())
    }

    override fun onExamClick(exam: Exam) {
        ExamDetailActivity.start(activity, exam.id, "exam.exam")
    }

    interface SeeMoreListener {
        fun onSeeMoreExams(typeName: String)
    }
}
