/*
 * Shows a list of Instructor rows in a RecyclerView, each inflated from a horizontal item layout.
 * setInstructorList stores the list and caches its size, which getItemCount reports.
 * onBindViewHolder hands the item at each position to the holder's bind, which fills the row and
 * wires a click that forwards only the instructor's id to the listener from setClickListener. The
 * list must be set before rows are bound, and the listener before any row is clicked.
 */
package instructor.messenger

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import de.hdodenhof.circleimageview.CircleImageView
import com.talsazo.blcp.R.id as ViewIds

class InstructorAdapter : RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {

    private lateinit var instructors: ArrayList<Instructor>
    /**
     * A snapshot of the list size taken in setInstructorList. It stays 0 until then, so no row is
     * bound before the lateinit list exists, and later changes to the same list object are not
     * counted.
     */
    private var instructorCount: Int = 0

    /**
     * A click that arrives before setClickListener throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnInstructorClickListener

    fun setContext(context: Context) {
    }

    fun setActivity(activity: Activity) {
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        val instructor = instructors[position]

        holder.bind(instructor)
    }

    override fun getItemCount(): Int {
        return instructorCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        val binding = parent.inflateView(R.layout.vh_instructor_horizontal_item)
        return InstructorViewHolder(binding)
    }

    fun setInstructorList(context: Context, dataManager: DataManager, instructorList: ArrayList<Instructor>) {
        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)

        this.instructors = instructorList
        instructorCount = instructors.size
    }

    open inner class InstructorViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        fun bind(instructor: Instructor) {
            // Both visibilities are reset on every bind, so a recycled row never keeps another
            // label or icon state.
            itemView.findViewById<TextViewCustom>(ViewIds.tvLabel).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.imgIcon).visibility = View.VISIBLE
            val imgInstructor = itemView.findViewById<CircleImageView>(ViewIds.imgInstructor)
            imgInstructor.loadUserThumb(instructor.image)

            itemView.findViewById<TextViewCustom>(ViewIds.tvInstructorName).text = instructor.name

            itemView.setOnClickListener { onItemClick(instructor, it) }
        }

        private fun onItemClick(instructor: Instructor, view: View) {
            // Only the id reaches the listener; the clicked view is not passed on.
            clickListener.onInstructorClick(instructor.id)
        }
    }

    fun setClickListener(clickListener: OnInstructorClickListener) {
        this.clickListener = clickListener
    }

    interface OnInstructorClickListener {
        fun onInstructorClick(id: Int)
    }
}
