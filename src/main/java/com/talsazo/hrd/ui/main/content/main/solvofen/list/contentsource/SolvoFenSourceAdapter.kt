/*
 * RecyclerView adapter that shows a count header followed by image cards for solvo-fen items,
 * where a null entry appears as a loading row. setup must run before the list is displayed,
 * because it fills the lateinit list, context, activity and dataManager that counting, creating
 * and binding read. Adapter positions sit one ahead of list indexes because position 0 is the
 * header. A card click goes to the listener from setClickListener, if one is set.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ContentCountViewHolder
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import kotlinx.android.synthetic.main.view_card_public_learning_source.view.*

class SolvoFenSourceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Holds the caller's list itself, not a copy.
    private lateinit var solvoFenList: ArrayList<SolvoFen?>
    private var clickListener: OnSolvoFenClickListener? = null
    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var dataManager: DataManager
    // Passed as-is to the header's bindContentCount. It stays 0 until setup sets it.
    private var sourceType = 0

    companion object {}

    // Position 0 is the total header; a null entry stands for the loading row.
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                0
            }
            else -> {
                // Example: with the list [a, null], position 1 maps to a (card, type 1) and
                // position 2 maps to null (loading row, type 2).
                if (solvoFenList[position - 1] != null)
                    1
                else 2
            }
        }
    }

    // Swaps the reference and redraws every row.
    fun setSolvoFenList(contentProgramList: ArrayList<SolvoFen?>) {
        this.solvoFenList = contentProgramList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The extra 1 is the header, so an empty list still shows one row.
        return solvoFenList.size + 1
    }

    fun setup(context: Context, dataManager: DataManager, solvoFenList: ArrayList<SolvoFen?>, sourceType: Int) {
        this.context = context
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = context as Activity
        this.dataManager = dataManager
        this.solvoFenList = solvoFenList
        this.sourceType = sourceType
    }

    open inner class SolvoFenCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(solvoFen: SolvoFen) {
            with(itemView) {
                itemView.imgItem.loadImage(solvoFen.image)

                // The listener is read at click time, so a listener set after binding still
                // receives clicks.
                setOnClickListener {
                    clickListener?.onItemClick(solvoFen)
                }
            }
        }
    }

    fun setClickListener(clickListener: OnSolvoFenClickListener) {
        this.clickListener = clickListener
    }

    interface OnSolvoFenClickListener {
        fun onItemClick(item: SolvoFen)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is ContentCountViewHolder -> holder.bindContentCount(sourceType, "public_learning_source")
            holder is SolvoFenCardViewHolder -> {
                // Type 1 is chosen only for non-null items, so the !! holds while the list matches
                // what getItemViewType saw.
                holder.bind(solvoFenList[position - 1]!!)

                // Margins are applied again on every bind, because a recycled view keeps the
                // layout params it had before.
                ItemDecorationHelper.setMarginsDp(
                    context,
                    (holder.itemView.layoutParams as RecyclerView.LayoutParams),
                    8,
                    0,
                    8,
                    8,
                    holder.itemView
                )
            }
        }
    }

    // Any type other than 0 or 1 becomes a loading row. ContentCountViewHolder takes dataManager,
    // so setup must already have run.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        0 -> {
            ContentCountViewHolder(parent.context, inflateView(parent, R.layout.view_total), dataManager)
        }
        1 -> {
            SolvoFenCardViewHolder(inflateView(parent, R.layout.view_card_public_learning_source))
        }
        else -> ProgressViewHolder(inflateView(parent, R.layout.view_loading_item))
    }
}
