/*
 * Adapter for one horizontal row of instructor cards. setData supplies the context, DataManager
 * and list and fixes the item count. setClickListener supplies the tap handler. Both must run
 * before binding, because the lateinit fields throw if they are read unset.
 */
package app.instructor

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.instructor.InstructorItemHolder.InstructorClickListener
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.util.DimensionUtils

class InstructorAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var instructorList: List<Instructor>
    private lateinit var clickListener: InstructorClickListener
    /**
     * The count is kept apart from the lateinit list, so getItemCount returns 0 before setData
     * instead of throwing.
     */
    private var instructorCount = 0
    lateinit var context: Context

    override fun getItemCount(): Int = instructorCount

    fun setData(context: Context, dataManager: DataManager, instructorList: List<Instructor>) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.instructorList = instructorList
        instructorCount = instructorList.size
    }

    fun setClickListener(onClickListener: InstructorClickListener) {
        clickListener = onClickListener
    }

    fun setActivity(activity: Activity) {
        // No activity-specific setup is needed
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InstructorItemHolder) {
            holder.bind(instructorList[position], clickListener)
            val params = (holder.itemView.layoutParams as RecyclerView.LayoutParams)
            // Margins are set per position, so cards at different places in the row can get
            // different spacing.
            DimensionUtils.instance.setItemMargins(context, params, holder.itemView, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflateView(R.layout.view_card_instructor_half)
        return InstructorItemHolder(parent.context, view, dataManager)
    }
}
