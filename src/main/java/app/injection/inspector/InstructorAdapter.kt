/*
 * Shows a list of Instructor records as horizontal items, each with a thumbnail, a name and a
 * position label looked up by type in the DataManager dictionary. initialize must run before
 * RecyclerView asks for the item count or binds a row, because the list and DataManager are
 * lateinit. InstructorViewHolder is inner so that bind can read both. Each row click is passed to
 * listener when one is set.
 */
package app.injection.inspector

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 教官 Adapter
 */
class InstructorAdapter : RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {
    /**
     * Read only in bind, to turn an instructor type into its position label text.
     */
    private lateinit var mDataManager: DataManager

    // 指导员列表
    private lateinit var mInspectorList: List<Instructor>

    // 指导员点击监听器
    private var listener: OnInstructorClickListener? = null

    // 设置：上下文
    fun setContext(context: Context) {
    }

    // 设置：活动
    fun setActivity(context: Activity) {
    }

    /**
     * Throws UninitializedPropertyAccessException if initialize has not been called yet, since the
     * list is lateinit.
     */
    override fun getItemCount(): Int {
        return mInspectorList.size
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        holder.bind(mInspectorList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        val view = parent.inflateView(R.layout.vh_instructor_horizontal_item)
        return InstructorViewHolder(view)
    }

    /**
     * context must be an Activity, or the cast throws ClassCastException. The given list reference
     * is stored as is, so the adapter sees the caller's list.
     */
    fun initialize(context: Context, mDataManager: DataManager, mInspectorList: List<Instructor>) {
        setContext(context)
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mInspectorList = mInspectorList
    }

    interface OnInstructorClickListener {
        fun onInstructorSelected(instructor: Instructor)
    }

    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mInspector: Instructor) {
            loadUserThumb(
                itemView.findViewById<CircleImageView>(R.id.imgInstructor),
                mInspector.image
            )
            // Each bind resets the position label to visible and gray, because views are recycled
            // and a row hidden for a null type would otherwise stay hidden.
            itemView.findViewById<TextViewCustom>(R.id.tvName).text =
                mInspector.name
            //负责
            itemView.findViewById<TextViewCustom>(R.id.tvPosition)
                .visibility = View.VISIBLE
            (itemView.findViewById<TextViewCustom>(R.id.tvPosition)).setTextColorRes(
                R.color.gray
            )
            // Types 0, 1 and 2 map to the keys direct_manager, group_mentor and inspector. Any
            // other non-null type leaves the label visible with the text it already had, from the
            // layout or an earlier bind.
            if (mInspector.type == null) {
                itemView.findViewById<TextViewCustom>(R.id.tvPosition).visibility =
                    View.GONE
            } else if (mInspector.type == 0) {
                itemView.findViewById<TextViewCustom>(R.id.tvPosition).text =
                    mDataManager.getDict("direct_manager")
            } else if (mInspector.type == 1) {
                itemView.findViewById<TextViewCustom>(R.id.tvPosition).text =
                    mDataManager.getDict("group_mentor")
            } else if (mInspector.type == 2) {
                itemView.findViewById<TextViewCustom>(R.id.tvPosition).text =
                    mDataManager.getDict("inspector")
            }
            // The lambda captures the instructor for this position and replaces the handler from
            // any earlier bind of the same view.
            itemView.setOnClickListener { v -> onItemClicked(mInspector, v) }
        }

        private fun onItemClicked(instructor: Instructor, view: View) {
            // Does nothing when no listener is set.
            listener?.onInstructorSelected(instructor)
        }


    }
}
