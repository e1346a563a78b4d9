/*
 * Shows one SolvoFen item as a list of two or three rows: a header, an optional progress row and a
 * description. setup must run first, because it stores the context, data manager and item and
 * fixes the row count from the item's transaction. getItemViewType maps each position to a row
 * kind from that count. onCreateViewHolder builds the matching holder, and onBindViewHolder fills
 * the description and pads the last row.
 */
package app.inject.solvofen

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollmentHelper
import cydaro.SolvoFenViewHolder
import ui.description.DescriptionViewHolder
import ui.progress.ProgressViewHolder

class SolvoFenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context
    lateinit var activity: Activity
    private lateinit var mDataManager: DataManager
    private lateinit var mSolvoFen: SolvoFen

    /**
     * Stays 0 until setup runs, so the list is empty before then; afterwards it is 2 or 3.
     */
    private var itemCount = 0

    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Rows map by count: with 2 rows, 0 is the header and 1 the description; with 3 rows, 0 is the
     * header, 1 the progress row and 2 the description. Any other position falls back to the
     * header.
     */
    override fun getItemViewType(position: Int): Int {
        return if (itemCount == 2) {
            // No progress view
            when(position) {
                0 -> VIEW_TYPE_HEADER
                1 -> VIEW_TYPE_DESCRIPTION
                else -> VIEW_TYPE_HEADER
            }
        } else {
            // With progress view
            when(position) {
                0 -> VIEW_TYPE_HEADER
                1 -> VIEW_TYPE_PROGRESS
                2 -> VIEW_TYPE_DESCRIPTION
                else -> VIEW_TYPE_HEADER
            }
        }
    }

    /**
     * Call this before the adapter creates holders, because onCreateViewHolder reads these
     * lateinit fields. The context must be an Activity, or the cast throws.
     */
    fun setup(context: Context, mDataManager: DataManager, mSolvoFen: SolvoFen) {
        this.context = context
        activity = context as Activity
        this.mDataManager = mDataManager
        this.mSolvoFen = mSolvoFen

        // The progress row is added only when the helper reports the transaction as pending or
        // cancelled.
        this.itemCount = if (EnrollmentHelper.isPendingOrCancelled(mSolvoFen.transaction)) 3 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the description row is bound here; header and progress holders get their data
        // through their constructors.
        if (holder is DescriptionViewHolder) {
            holder.bind(mSolvoFen.desc, true)
        }

        // Extra bottom margin on the last item
        if (position == itemCount - 1) {
            // The last row gets a bottom margin equal to the action bar height. With 3 rows this
            // applies at position 2, and with 2 rows at position 1.
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            DimensionUtils.setMarginsDp(context, params, 0, 0, 0, DimensionUtils.getActionBarHeight(context), holder.itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder?
        when(viewType) {
            VIEW_TYPE_HEADER -> {
                val itemView = parent.inflateView(R.layout.vh_public_learning_header)
                holder = SolvoFenViewHolder(parent.context, itemView, mDataManager, mSolvoFen)
            }
            VIEW_TYPE_PROGRESS -> {
                val itemView = parent.inflateView(R.layout.vh_enroll_progress)
                holder = ProgressViewHolder(parent.context, itemView, mDataManager, solvoFen = mSolvoFen)
            }
            else -> {
                // Any view type other than header or progress, including description, gets this
                // holder.
                val itemView = parent.inflateView(R.layout.vh_information_textview)
                holder =
                    DescriptionViewHolder(
                        parent.context,
                        itemView,
                        mDataManager,
                        "DESCRIPTION"
                    )
            }
        }
        return holder
    }

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_PROGRESS = 1
        private const val VIEW_TYPE_DESCRIPTION = 2
    }
}
