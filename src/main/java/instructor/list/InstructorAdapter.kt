/*
 * Supplies a list in which each row shows only a placeholder image. getItemCount returns a fixed
 * 3, and each bind hides the name text and shows ivPlaceholder. init and the two setters take a
 * context and data but store nothing, so neither changes what the adapter displays.
 */
package instructor.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import app.ui.helpers.inflateView

class InstructorAdapter() : RecyclerView.Adapter<InstructorAdapter.InstructorViewHolder>() {

    /**
     * Nothing in the adapter changes this value, so the list always has three rows.
     */
    private var itemCount = 3

    // The given value is not kept
    fun setActivity(activity: Activity) {
    }

    // The given value is not kept
    fun setContext(context: Context) {
    }

    override fun onBindViewHolder(holder: InstructorViewHolder, position: Int) {
        holder.showPlaceholder()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorViewHolder {
        val view = parent.inflateView(R.layout.vh_instructor_horizontal_item)
        return InstructorViewHolder(view)
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    fun init(context: Context, dataManager: DataManager) {
        setContext(context)
        // The cast still runs, so a Context that is not an Activity throws ClassCastException
        // here.
        setActivity(context as Activity)
    }

    inner class InstructorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun showPlaceholder() {
            itemView.findViewById<TextViewCustom>(R.id.tvName).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ivPlaceholder).visibility = View.VISIBLE
        }
    }
}
