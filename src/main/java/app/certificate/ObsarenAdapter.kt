/*
 * Feeds a RecyclerView with exactly two rows: position 0 is an image row built with the stored
 * bitmap, and position 1 is a description row built with the share listener. setup must run before
 * any holder is created, and setClickListener must run before the position-1 holder is created,
 * because both fill lateinit fields. Holders get their data when they are created, and binding
 * only adjusts the second row's margins.
 */
package app.certificate

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import obsaren.ObsarenViewHolder
import app.obsaren.ObsarenViewHolder as ObsarenImageViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.util.DimensionUtils

class ObsarenAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    private lateinit var mObsaren: Obsaren

    private lateinit var clickListener: ObsarenViewHolder.ShareListener

    private var bitmap: Bitmap? = null

    fun setup(
        context: Context,
        mDataManager: DataManager,
        mObsaren: Obsaren,
        bitmap: Bitmap?,
    ) {

        this.context = context
        // The cast throws ClassCastException unless the context is an Activity, and setActivity
        // then discards it.
        this.setActivity(context as Activity)
        this.mDataManager = mDataManager
        this.mObsaren = mObsaren
        this.bitmap = bitmap
    }

    fun setClickListener(clickListener: ObsarenViewHolder.ShareListener) {
        this.clickListener = clickListener
    }

    fun setActivity(mContext: Activity) {
        // The activity is not kept
    }


    /**
     * Only position 1 is touched: the action bar height, read from the stored context, is passed
     * as one of the margin arguments to setMarginsDp, and position 0 keeps its layout params.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 1)
            (holder.itemView.layoutParams as RecyclerView.LayoutParams).let {
                val actionBarHeight = DimensionUtils.getActionBarHeight(context)
                DimensionUtils.setMarginsDp(context, it, 0, 0, 0, actionBarHeight, holder.itemView)
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == 0)
            ObsarenImageViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_obsaren_image),
                mDataManager,
                mObsaren, bitmap
            )
        else
            ObsarenViewHolder(
                parent.context,
                parent.inflateView(R.layout.vh_obsaren_description),
                mDataManager,
                mObsaren, clickListener
            )

    }

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Any position other than 1 maps to type 0, but getItemCount returns 2, so only positions 0
     * and 1 arrive here.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            0
        else if (position == 1)
            1
        else
            0
    }

    companion object
}
