/*
 * Writes a total line into a list row's countText view: the dictionary's total word followed by a
 * count and unit, with unit words looked up in DataManager and passed to ChoiceFormatter together
 * with the size. Each bind looks the view up again and replaces its text.
 */
package app.milevik.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import java.util.Locale
import com.talsazo.blcp.R.id as ViewIds

class ContentCountViewHolder(context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only this variant prints size itself through %d, followed by the unit that pickChoice
     * selects from content_unit for that size.
     */
    fun bindTotal(size: Int) {
        val notificationCountTextView = itemView.findViewById<TextViewCustom>(ViewIds.countText)
        notificationCountTextView.text = String.format("%s %d %s", mDataManager.getDict("total"), size, ChoiceFormatter.pickChoice(mDataManager.getDict("content_unit"), size))
    }

    fun bindContentCount(size: Int, contentType: String) {
        // Maps a content type code to a dictionary key, for example exam to test_unit; both
        // activity codes share activity_unit and any other code falls back to items.
        val dict: String = when (contentType) {
            "course" -> mDataManager.getDict("course_unit")
            "course_coniclex" -> mDataManager.getDict("course_coniclex_unit")

            "event_type_learning" -> mDataManager.getDict("learnings")
            "public_learning" -> mDataManager.getDict("public_learning_unit")
            "learning_path" -> mDataManager.getDict("learning_path_unit")

            "event_type_class_room" -> mDataManager.getDict("class_rooms")
            "event_type_training" -> mDataManager.getDict("trainings")
            "event_type_event" -> mDataManager.getDict("class_unit")
            "event_program.eventprogram" -> mDataManager.getDict("class_program_unit")

            "event_type_activity" -> mDataManager.getDict("activity_unit")
            "activity" -> mDataManager.getDict("activity_unit")

            "survey" -> mDataManager.getDict("survey_unit")
            "exam" -> mDataManager.getDict("test_unit")

            "learning_content" -> mDataManager.getDict("learning_material_unit")

            else -> mDataManager.getDict("items")
        }

        val contentCountTextView = itemView.findViewById<TextViewCustom>(ViewIds.countText)
        // The unit is lowercased with the default locale before formatting, so where the count
        // goes is decided by formatChoice, not by this format string.
        contentCountTextView.text = String.format("%s %s", mDataManager.getDict("total"), ChoiceFormatter.formatChoice(dict.lowercase(Locale.getDefault()), size))
    }

    /**
     * With lowercase, the whole formatted choice is lowercased; otherwise it is used
     * as it is.
     */
    fun bindChoice(size: Int, choice: String, lowercase: Boolean = false) {
        val contentCountTextView = itemView.findViewById<TextViewCustom>(ViewIds.countText)
        
        // Unlike bindContentCount, lowercasing here applies after formatChoice, to everything it
        // returns.
        if(lowercase) {
            val formattedChoice = ChoiceFormatter.formatChoice(choice, size)
            contentCountTextView.text = String.format("%s %s", mDataManager.getDict("total"), formattedChoice.lowercase(Locale.getDefault()))
        }else{
            contentCountTextView.text = String.format("%s %s", mDataManager.getDict("total"), ChoiceFormatter.formatChoice(choice, size))
        }
    } 
}
