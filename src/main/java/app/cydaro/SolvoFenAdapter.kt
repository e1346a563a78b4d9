/*
 * Adapts a list of SolvoFen items into cards that each show the item's image in a circle and
 * report taps. setData supplies the context and the list, and stores the list size in itemCount,
 * which is what getItemCount reports. Until setData runs, the adapter reports no rows and never
 * reads the uninitialized list. Each bound card's click goes through handleItemClick to the
 * listener set by setOnItemClickListener, if there is one.
 */
package app.cydaro

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ScaleState
import com.talsazo.blcp.R.id as ResourceIds
import app.ui.helpers.inflateView
import app.ui.helpers.loadCircle
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.DimensionUtils

class SolvoFenAdapter : RecyclerView.Adapter<SolvoFenAdapter.ViewHolder>()
{
    lateinit var context: Context
    private lateinit var solvoFenList: List<SolvoFen>
    private var listener: OnItemClickListener? = null
    /**
     * Holds the size taken in setData, not a live count of the list.
     */
    private var itemCount = 0
    override fun getItemCount(): Int {
        return itemCount
    }

    override
    fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(solvoFenList[position])
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Margins depend on position and need context, so setData must run before any row is
        // bound.
        DimensionUtils.setItemMargins(context, params, holder.itemView, position)
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView : View = parent.inflateView(R.layout.view_card_public_learning_source)
        return ViewHolder(itemView)
    }

    fun setData(context: Context, dataManager: DataManager, data: List<SolvoFen>) {
        this.context = context
        // The cast requires the passed context to be an Activity and throws ClassCastException
        // otherwise.
        setActivity(context as Activity)
        solvoFenList = data
        itemCount = data.size
    }

    // The activity is not kept.
    fun setActivity(activity: Activity) {
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    private fun handleItemClick(
        adapter: SolvoFenAdapter,
        solvoFen: SolvoFen,
        view: View
    ) {
        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; with none set, the tap is ignored.
        val itemListener: OnItemClickListener? = adapter.listener
        itemListener?.onSolvoFenClick(solvoFen)
    }

    interface OnItemClickListener {
        fun onSolvoFenClick(solvoFen: SolvoFen)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(solvoFen: SolvoFen) {
            val imageViewBackground = itemView.findViewById<View>(ResourceIds.imgItem) as ImageView
            loadCircle(imageViewBackground, solvoFen.image)
            // The click handler is replaced on every bind, so a recycled view reports the item it
            // currently shows.
            itemView.setOnClickListener { view ->
                handleItemClick(this@SolvoFenAdapter, solvoFen, view)
            }
        }

        init {
            // Sets the width once per holder from ScaleState.scaleSize(0.7), before any bind.
            itemView!!.rootView.layoutParams.width = ScaleState.scaleSize(0.7)
        }
    }
}
