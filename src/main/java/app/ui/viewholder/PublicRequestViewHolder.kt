/*
 * Shows one PublicRequest as a nested vertical list inside a row. The constructor fills a
 * PublicRequestAdapter with the request and three listeners for steps, the request form and
 * cancelling, then attaches it to the row's RecyclerView with a LinearLayoutManager. Adapter setup
 * has to finish before the list is attached, which the init block guarantees.
 */
package app.ui.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.publicrequest.viewholder.DetailViewHolder
import app.publicrequest.viewholder.ProgressViewHolder
import com.talsazo.hrd.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import publicrequest.PublicRequestAdapter
import publicrequest.approval.ProgressStepAdapter

class PublicRequestViewHolder(
        private val context: Context,
        itemView: View,
        private val mDataManager: DataManager,
        private val mPublicRequest: PublicRequest,
        private val clickAdapterListener: ProgressStepAdapter.StepClickListener,
        private val headerClickListener: DetailViewHolder.RequestFormListener,
        private val approvalResultClickListener: ProgressViewHolder.CancelListener
    ) :
        RecyclerView.ViewHolder(itemView) {

    /**
     * Assigned only in setupAdapter; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PublicRequestAdapter

    init {
        (context as Activity?)?.let { parent ->

            setupAdapter()

            setupRecyclerView()
        }
    }

    fun setupAdapter() {

        adapter = PublicRequestAdapter()

        adapter.setData(context, mDataManager, mPublicRequest, 2)
        // The three listeners are passed straight through to the adapter, so clicks on steps, the
        // request-form header and the cancel action are handled by whoever built this holder.
        adapter.setClickListeners(
            clickAdapterListener,
            headerClickListener,
            approvalResultClickListener
        )

    }

    fun setupRecyclerView() {
        itemView.run {

            findViewById<RecyclerView>(R.id.recyclerView).run {
                layoutManager = LinearLayoutManager(itemView.context)
                // The qualified this picks the holder's adapter field rather than the
                // RecyclerView's adapter property inside run.
                adapter = this@PublicRequestViewHolder.adapter
            }

        }
    }
}
