/*
 * Feeds a RecyclerView with a count header at position 0, followed by one row per entry of
 * classesList, where a null entry becomes a loading row. Class rows use one of two holder types,
 * chosen by dataManager.dynamicCardIsEnable, and each type has its own click listener. Both
 * initialize and setClickListeners must run before the RecyclerView asks for views, since
 * onCreateViewHolder reads dataManager and the listeners.
 */
package com.talsazo.hrd.ui.main.content.main.milevik

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes3.ClassCardHolder
import app.classes3.ClassViewHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import app.ui.helpers.inflateView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder

class ClassesProgramAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager

    private lateinit var classesProgramClickListener: ClassViewHolder.ClassClickListener
    private lateinit var classesProgram2ClickListener: ClassCardHolder.ClassClickListener
    /**
     * Holds the caller's list object itself, so changes the caller makes show up after a notify
     * call; list index i is adapter position i + 1.
     */
    private lateinit var classesList: ArrayList<Classes?>
    /**
     * Passed to the header's count lookup; the fragment fills it with the response count.
     */
    private var eventId = 0

    fun setClassesList(classesList: ArrayList<Classes?>) {
        this.classesList = classesList
        notifyDataSetChanged()
    }

    // One extra row for the total header at position 0
    override fun getItemCount(): Int = classesList.size + 1

    /**
     * Example: the list [A, null] gives type 0 at position 0, type 1 at position 1 for A, and type
     * 2 at position 2 for the null.
     */
    override fun getItemViewType(position: Int): Int {

        return when {
            position == 0 -> {
                0

            }
            classesList[position - 1] == null -> {

                2
            }
            else -> 1
        }
    }

    /**
     * Stores the list without notifying the RecyclerView; setClassesList is the variant that
     * refreshes the rows.
     */
    fun initialize(context: Context, dataManager: DataManager, classes: ArrayList<Classes?>, eventId: Int) {
        setContext(context)
        // The context must be an Activity, or this cast throws.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.classesList = classes
        this.eventId = eventId
    }

    fun setClickListeners(classesProgramClickListener: ClassViewHolder.ClassClickListener, classesProgram2ClickListener: ClassCardHolder.ClassClickListener) {
        this.classesProgramClickListener = classesProgramClickListener
        this.classesProgram2ClickListener = classesProgram2ClickListener
    }

    /**
     * Subtracting one skips the header; class holders are only created for non-null entries, so
     * the !! holds there, and loading rows get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ClassViewHolder -> {
                val course = classesList[position - 1]!!
                holder.bind(course)
            }
            is ClassCardHolder -> {
                val course = classesList[position - 1]!!
                holder.bind(course)
            }
            is ContentCountViewHolder -> {
                // The header asks for its count with eventId and a fixed key string.
                holder.bindContentCount(eventId, "event_program.eventprogram")
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = parent.inflateView(R.layout.view_total)
                ContentCountViewHolder(parent.context, view, dataManager)
            }
            1 -> {
                // The flag is read each time a row view is created, so the holder type follows its
                // value at that moment.
                if (dataManager.dynamicCardIsEnable) {
                    val view = parent.inflateView(R.layout.view_card_new_list_full)
                    ClassCardHolder(parent.context, view, dataManager, classesProgram2ClickListener)
                } else {
                    val view = parent.inflateView(R.layout.view_card_class_program_full)
                    ClassViewHolder(parent.context, view, dataManager, classesProgramClickListener)
                }
            }
            else -> {
                // Any view type other than 0 or 1, meaning the null placeholder, gets a loading
                // view.
                val view = parent.inflateView(R.layout.view_loading_item)
                ProgressViewHolder(view)
            }


        }
    }

    /**
     * Has an empty body, so the context passed from initialize is not kept; setActivity below is
     * the same.
     */
    internal fun setContext(context: Context) {

    }


    internal fun setActivity(activity: Activity) {

    }
}
