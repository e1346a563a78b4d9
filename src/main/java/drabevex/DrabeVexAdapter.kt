/*
 * Binds a list of DrabeVex items into horizontally scrolled cards that are colored and labeled
 * from DataManager. setup must run before the adapter is attached, because it fills the lateinit
 * context, data manager and list and fixes the item count. getItemViewType returns
 * TYPE_LEARNING_PROGRAM for every position, so onCreateViewHolder takes its else branch and
 * inflates the card layout for each item. Both holder types read DataManager from the enclosing
 * adapter and forward taps to the listener set through setClickListener.
 */
package drabevex

import app.hrd.ui.ScaleState
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadDrawable
import app.ui.helpers.loadImage
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.util.DimensionUtils

class DrabeVexAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var dataManager : DataManager
    private lateinit var contentProgramList : List<DrabeVex>
    /**
     * Cached from the list size in setup and returned by getItemCount; it stays 0 until setup
     * runs.
     */
    private var itemCount: Int = 0
    private var clickListener: OnItemClickListener? = null

    companion object {
        private const val TYPE_CONTENT_PROGRAM = 0
        private const val TYPE_LEARNING_PROGRAM = 1
    }

    override fun getItemCount(): Int {
        return itemCount
    }


    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    fun setup(context: Context, dataManager: DataManager, contentProgramList: List<DrabeVex>){
        this.context = context
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.contentProgramList = contentProgramList
        this.itemCount = contentProgramList.size
    }

    fun setClickListener(clickListener: OnItemClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ContentProgramViewHolder -> {
                val item: DrabeVex = contentProgramList[position]
                holder.bind(item)
            }

            is CardViewHolder -> {
                val item: DrabeVex = contentProgramList[position]
                holder.bind(item)
            }
        }

        // The cast requires the item view's layout params to be RecyclerView.LayoutParams; margins
        // are then applied with the item's position passed along.
        val params: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        DimensionUtils.setItemMargins(context, params, holder.itemView, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CONTENT_PROGRAM -> {
                val view = parent.inflateView(R.layout.vh_content_program_item)
                ContentProgramViewHolder(view)
            }

            else -> {
                val view = parent.inflateView(R.layout.view_card_new_learning_program)
                CardViewHolder(view)
            }
        }
    }

    /**
     * Returns 1 (TYPE_LEARNING_PROGRAM) whatever the position.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_LEARNING_PROGRAM
    }

    fun setActivity(activity: Activity) {
    }

    interface OnItemClickListener {
        fun onItemClick(item: DrabeVex)
    }


    inner class ContentProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // The width is set once, when the holder is created, from ScaleState.scaleSize(0.75),
            // not on each bind.
            itemView.rootView.layoutParams.width = ScaleState.scaleSize(0.75)
        }

        fun bind(item: DrabeVex) {
            itemView.findViewById<ImageView>(R.id.imgProfile).loadCircle(item.getImage())
            itemView.findViewById<TextViewCustom>(R.id.tv_program_name).text = item.getName()
            val programId = itemView.findViewById<TextViewCustom>(R.id.tvId)
            // Produces the label, then " : ", then the code; a null code leaves just the label
            // followed by " : ".
            programId.text = String.format(
                "%s : %s",
                dataManager.getDict("learning_program_id"),
                item.getCode() ?: ""
            )

            itemView.findViewById<TextViewCustom>(R.id.tvId)
                .setTextColor(dataManager.getContentProgramColor())

            itemView.findViewById<TextViewCustom>(R.id.tvId).setStrokeColorAndFill(
                2,
                dataManager.getContentProgramColor()
            )

            // The listener field is read at click time, so a listener set after binding still
            // receives the tap; with none set, the tap does nothing.
            itemView.setOnClickListener {
                clickListener?.onItemClick(item)
            }
        }
    }

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.rootView.layoutParams.width = ScaleState.scaleSize(0.75)
        }

        fun bind(item: DrabeVex) {
            itemView.findViewById<ImageView>(R.id.imgItem).loadImage(item.getImage())
            itemView.findViewById<ImageView>(R.id.imgIconTitle)
                .loadDrawable(R.drawable.ic_learning_program)
            // Color.parseColor throws IllegalArgumentException unless getContentProgramColor
            // returns a format it accepts, such as #RRGGBB.
            itemView.findViewById<ImageView>(R.id.imgIconTitle).setColorFilter(Color.parseColor(dataManager.getContentProgramColor()))
            itemView.findViewById<TextViewCustom>(R.id.tvTitleName).text =
                dataManager.getDict("content_program")
            itemView.findViewById<TextViewCustom>(R.id.tvTitleName)
                .setTextColor(dataManager.getContentProgramColor())
            itemView.findViewById<TextViewCustom>(R.id.tvName).text = item.getName()

            itemView.setOnClickListener {
                clickListener?.onItemClick(item)
            }
        }
    }
}
