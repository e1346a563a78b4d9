/*
 * Shows instructors as rows with a thumbnail, a name and a position, and forwards row taps to an
 * OnInstructorClickListener. setup must run before the adapter is bound, because it supplies the
 * list and DataManager that the holders read and it caps how many rows appear. setListener may be
 * called at any time; taps made while no listener is set do nothing.
 */
package instructor

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.loadThumb
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import de.hdodenhof.circleimageview.CircleImageView

class InstructorAdapter : RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {
    /**
     * Upper bound on rows. It stays 2 unless setup receives fewer instructors: a list of 5 shows 2
     * rows, a list of 1 shows 1, and an empty list shows none.
     */
    private var itemCount = 2
    private var listener: OnInstructorClickListener? = null
    /**
     * Filled only by setup. Because itemCount already reports 2 before that, binding without setup
     * throws.
     */
    private lateinit var instructors: List<Instructor>
    private lateinit var dataManager: DataManager
    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(
        holder: InstructorViewHolder,
        position: Int
    ) {
        holder.bind(instructors[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InstructorViewHolder {
        val view = parent.inflateView(R.layout.vh_instructor_horizontal_item)
        return InstructorViewHolder(view)
    }

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mInstructorList: List<Instructor>
    ) {
        setContext(context)
        // The cast throws ClassCastException when the context is not an Activity.
        setActivity(context as Activity)
        dataManager = mDataManager
        instructors = mInstructorList

        // This only lowers the count, so lists of 2 or more keep 2 and positions past 1 are never
        // requested.
        if (mInstructorList.size < 2) {
            itemCount = mInstructorList.size
        }
    }

    fun setListener(clickListener: OnInstructorClickListener) {
        listener = clickListener
    }

    // The value is not stored.
    fun setContext(context: Context) {
    }

    // The value is not stored.
    fun setActivity(activity: Activity) {
    }

    /**
     * Declared inner so that bind can read the adapter's dataManager and listener.
     */
    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(mInstructor: Instructor) {
            itemView.findViewById<CircleImageView>(ViewIds.imgInstructor)
                .loadThumb(mInstructor.image)
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = mInstructor.name
            itemView.findViewById<TextViewCustom>(ViewIds.tvName).setTextColor(dataManager.primaryColor)
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).text = mInstructor.position
            itemView.findViewById<TextViewCustom>(ViewIds.tvPosition).setTextColor(dataManager.primaryColor)
            // Reassigned on every bind, so a recycled row reports its current instructor. The ?.
            // call makes a tap a no-op while no listener is set.
            itemView.setOnClickListener { listener?.onInstructorClick(mInstructor) }
        }
    }

    interface OnInstructorClickListener {
        fun onInstructorClick(instructor: Instructor)
    }
}
