/*
 * Binds one course-level discussion entry in a RecyclerView list. When a course is given, the
 * constructor either collapses the row or fills in its title, tinted icon and discussion count and
 * makes the row open the course's discussion screen. All binding happens once, in init, so a
 * holder stays tied to the course it was built with.
 */
package app.discussion.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import app.hrd.ui.ChoiceFormatter
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity

class CourseDiscussionViewHolder(
    private val context: Context,
    view : View,
    val dataManager: DataManager,
    val course: Course?
) : RecyclerView.ViewHolder(view) {
    /**
     * The context must be an Activity, because the click handler starts DiscussionActivity from
     * it; any other context fails here with a ClassCastException.
     */
    val activity = context as Activity
    init {
        if (course != null) {
            // Only an explicit false sets the root view's height to zero; every other value binds
            // the row and wires the click.
            if (course.is_discussion == false){
                itemView.rootView.layoutParams.height = 0
            }else{
                bindInfo()
                setupClick()
            }
        }
    }


    private fun onDiscussionClick(holder: CourseDiscussionViewHolder, view: View) {
        // Falls back to id 0 when the course is null.
        holder.activity.let { DiscussionActivity.start(it, holder.course?.id ?: 0) }

    }

    fun setupClick(){
        itemView.setOnClickListener { onDiscussionClick(this, it) }
    }

    fun bindInfo(){
        val v = itemView
        v.findViewById<TextViewCustom>(ViewIds.text_view_title).text = dataManager.getDict("discussion")
        v.findViewById<ImageView>(ViewIds.image_view_heading).setImageResource(R.drawable.ic_info)
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parsable
        // colour string.
        v.findViewById<ImageView>(ViewIds.image_view_heading).setColorFilter(Color.parseColor(dataManager.primaryColor))
        v.findViewById<TextViewCustom>(ViewIds.text_view_quiz_counter).text =
            String.format("%s %s",
                dataManager.getDict("total"),
                ChoiceFormatter.formatChoice(
                    dataManager.getDict("discussion_unit"),
                    course?.count_discussions ?: 0
                )
            )

    }

}
