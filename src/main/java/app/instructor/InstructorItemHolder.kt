/*
 * Holds one instructor card. At creation the card's width is set from the screen width. On bind
 * the holder shows the name and thumbnail and forwards taps to the listener with that instructor.
 */
package app.instructor

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.util.DisplayHelper as DisplayUtils

class InstructorItemHolder(
    private val context: Context,
    itemView: View,
    dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    init {
        // Size each card to a fraction of the screen width
        val displayMetrics = DisplayMetrics()
        DisplayUtils.getWindowManager(context).defaultDisplay.getMetrics(displayMetrics)
        val displayWidth = displayMetrics.widthPixels
        // On a 1080 px wide screen the card becomes 1080 / 2.7 = 400 px wide, showing about 2.7
        // cards at once.
        itemView.rootView.layoutParams.width = (displayWidth.toDouble() / 2.7).toInt()
    }

    fun bind(course: Instructor, clickListener: InstructorClickListener) {
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = course.name
        itemView.findViewById<ImageView>(R.id.imgProfile).loadThumb(course.image)
        // The listener is replaced on each bind, so a recycled holder reports the instructor it
        // currently shows.
        itemView.setOnClickListener {
            clickListener.onInstructorClick(course)
        }
    }

    interface InstructorClickListener {
        fun onInstructorClick(course: Instructor)
    }
}
