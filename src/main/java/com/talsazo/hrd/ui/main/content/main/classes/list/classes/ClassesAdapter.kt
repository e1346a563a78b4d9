/*
 * Supplies a RecyclerView with a list of classes, where null entries become loading rows and an
 * optional first row shows a content count. init must run before the adapter is used, and
 * setClickListeners must run before any class row is bound, because reading an unset lateinit
 * field throws. When hasHeader is true, each adapter position maps to list index position - 1.
 * Content rows use a FilterableClassViewHolder or a ClassDetailViewHolder, chosen by the data
 * manager's dynamic-card flag when the holder is created.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui.ClassDetailViewHolder
import app.classes.ui.FilterableClassViewHolder
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes

class ClassesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    lateinit var context: Context
    lateinit var activity: Activity
    /**
     * A null entry marks a loading row rather than a class.
     */
    private lateinit var classes: ArrayList<Classes?>
    private lateinit var dataManager: DataManager
    private lateinit var classClickListener: ClassDetailViewHolder.OnClassClickListener
    private lateinit var newClassClickListener: FilterableClassViewHolder.OnClassClickListener
    private var eventType: Int = 0
    private var hasHeader:Boolean=false
    private var extras:HashMap<String, String>?=null

    companion object {
        const val VIEW_TYPE_CONTENT_COUNT = 0
        const val VIEW_TYPE_CONTENT = 1
        const val VIEW_TYPE_LOADING = 2
    }

    /**
     * Replaces the list reference and redraws every row, keeping hasHeader, eventType and extras
     * from init.
     */
    fun setClasses(mClassesList: ArrayList<Classes?>){
        classes = mClassesList
        notifyDataSetChanged()
    }

    /**
     * The header adds one row, so 5 classes with a header give 6 rows.
     */
    override fun getItemCount(): Int = if(hasHeader) classes.size+1 else classes.size

    /**
     * With a header, position 0 is the count row and position 3 reads classes[2], which gives a
     * loading row if null and a content row otherwise.
     */
    override fun getItemViewType(position: Int): Int{
        return if(hasHeader){
            if(position == 0){
                VIEW_TYPE_CONTENT_COUNT
            }else{
                if(classes[position-1] == null){
                    VIEW_TYPE_LOADING
                }else{
                    VIEW_TYPE_CONTENT
                }
            }
        }else{
            if (classes[position] == null) {
                VIEW_TYPE_LOADING
            } else {
                VIEW_TYPE_CONTENT
            }
        }
    }

    fun init(context: Context, mDataManager: DataManager, mClassesList: ArrayList<Classes?>,eventType:Int,hasHeader:Boolean,extras: HashMap<String, String>?) {
        this.context = context
        // Throws ClassCastException if the given context is not an Activity.
        activity = context as Activity
        dataManager = mDataManager
        classes = mClassesList
        this.eventType = eventType
        this.hasHeader=hasHeader
        this.extras = extras
    }

    fun setClickListeners(classClickListener: ClassDetailViewHolder.OnClassClickListener,
                          newClassClickListener: FilterableClassViewHolder.OnClassClickListener,) {
        this.classClickListener = classClickListener
        this.newClassClickListener = newClassClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContentCountViewHolder -> {
                // The count row is driven by eventType, not by the size of classes.
                holder.bindContentCount(eventType , "event_type_event")
            }
            is ClassDetailViewHolder -> {
                if(hasHeader){
                    // The !! relies on getItemViewType giving the content type only to non-null
                    // entries.
                    holder.bind(classes[position-1]!!, classClickListener)
                }
                else
                    holder.bind(classes[position]!!, classClickListener)

            }
            is FilterableClassViewHolder -> {
                if(hasHeader)
                    holder.bind(classes[position-1]!!, newClassClickListener)
                else
                    holder.bind(classes[position]!!, newClassClickListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType){
            VIEW_TYPE_CONTENT_COUNT->{
                val view : View = parent.inflateView(R.layout.view_total)
                return ContentCountViewHolder(parent.context,view,dataManager)
            }
            VIEW_TYPE_CONTENT -> {
                // The flag is read for each holder created, which is why onBindViewHolder matches
                // on holder class rather than view type.
                return if (dataManager.getDynamicCardIsEnable()) {
                    val view: View = parent.inflateView(R.layout.view_card_new_list_full)
                    FilterableClassViewHolder(parent.context, view, dataManager,extras)
                } else {
                    val view: View = parent.inflateView(R.layout.view_card_class_full)
                    ClassDetailViewHolder(parent.context, view, dataManager)
                }
            }
            else -> {
                val view : View = parent.inflateView(R.layout.view_loading_item)
                return ProgressViewHolder(view)
            }
        }
    }

}
