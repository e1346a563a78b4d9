/*
 * Shows one Obsaren item as a nested vertical list inside a row. The constructor builds an
 * ObsarenAdapter from the item, its optional bitmap and the share listener, then attaches it to
 * the row's RecyclerView with a LinearLayoutManager.
 */
package app.ui.viewholder

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.certificate.ObsarenAdapter
import obsaren.ObsarenViewHolder as ObsarenItemViewHolder
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren

class ObsarenViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager,
    private val mObsaren: Obsaren,
    private val bitmap: Bitmap?,
    private val clickListener: ObsarenItemViewHolder.ShareListener

) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned in setupAdapter; setupRecyclerView reads it, so the init order of the two calls
     * must stay as is.
     */
    private lateinit var adapter: ObsarenAdapter

    init {
        (context as Activity?)?.let { parent ->

            setupAdapter()

            setupRecyclerView()
        }
    }

    fun setupAdapter() {
        adapter = ObsarenAdapter()

        adapter.setup(context, mDataManager, mObsaren, bitmap)

        adapter.setClickListener(clickListener)
    }

    fun setupRecyclerView() {
        itemView.run {

            findViewById<RecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(itemView.context)
                // The qualified this is needed because inside run a bare adapter would name the
                // RecyclerView's own property.
                adapter = this@ObsarenViewHolder.adapter
            }

        }
    }
}
