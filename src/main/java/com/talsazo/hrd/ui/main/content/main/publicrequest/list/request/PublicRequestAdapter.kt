/*
 * Fills a RecyclerView from a list of public requests, where a null entry becomes a loading row
 * and every other entry becomes a card with an image or icon, provider, name, creation date and
 * status label. setup must run before the list is counted or bound, because it fills the lateinit
 * list and DataManager that counting, view-type choice and binding all read. setClickListener must
 * run before any row is tapped. setRequestList swaps the backing list and redraws every row, while
 * setup does not notify. Colors and label texts come from the DataManager.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumbRes
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setBackgroundTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.ContentColorResolver as PathColorHelper
import de.hdodenhof.circleimageview.CircleImageView

class PublicRequestAdapter(
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * TYPE_ITEM marks a non-null request and TYPE_PROGRESS marks a null entry.
     */
    companion object {
        private const val TYPE_ITEM: Int = 0
        private const val TYPE_PROGRESS: Int = 1
    }

    /**
     * A null entry marks a loading row. The caller's list object is kept as is, so later changes
     * to it show only after a notify call.
     */
    private lateinit var requestList: ArrayList<PublicRequest?>
    /**
     * Tapping a row before setClickListener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ClickListener
    private lateinit var dataManager: DataManager

    override fun getItemCount(): Int {
        return requestList.size
    }

    /**
     * For the list [request, request, null], the types are 0, 0 and 1.
     */
    override fun getItemViewType(position: Int): Int {
        val item : PublicRequest? = requestList[position]
        return if(item != null)
            TYPE_ITEM
        else
            TYPE_PROGRESS
    }

    fun setRequestList(mRequestList: ArrayList<PublicRequest?>){
        requestList = mRequestList
        notifyDataSetChanged()
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    fun setup(context: Context, mDataManager: DataManager, mRequestList: ArrayList<PublicRequest?>){
        setContext(context)
        setActivity(context as Activity)
        dataManager = mDataManager
        requestList = mRequestList
    }

    fun setClickListener(mClickListener: ClickListener){
        clickListener = mClickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PublicRequestViewHolder) {
            // The !! holds because only TYPE_ITEM positions, which are non-null, get a
            // PublicRequestViewHolder; progress holders are skipped.
            holder.bind(requestList[position]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder : RecyclerView.ViewHolder
        // Any viewType other than TYPE_ITEM gets the loading layout.
        when(viewType){
            TYPE_ITEM -> {
                val view = parent.inflateView(R.layout.vh_search_public_learning)
                viewHolder = PublicRequestViewHolder(view)
            }
            else -> {
                val view = parent.inflateView(R.layout.view_loading_item)
                viewHolder = ProgressViewHolder(view)
            }
        }

        return viewHolder
    }

    fun setActivity(activity: Activity){

    }

    fun setContext(context: Context){

    }

    inner class PublicRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(mRequest: PublicRequest){
            with(itemView){
                // A missing or empty image shows the tinted icon layout with its status on
                // tvlabelItem1. Otherwise the image layout shows, with its status on tvlabelItem2.
                // Each branch sets both layouts' visibility because holders are reused.
                val mImage = mRequest.content?.image ?: ""
                if(mImage.isEmpty()){
                    itemView.findViewById<RelativeLayout>(R.id.layoutSolvoFenImage).visibility = View.GONE
                    itemView.findViewById<FrameLayout>(R.id.layoutSolvoFenIcon).visibility = View.VISIBLE
                    itemView.findViewById<FrameLayout>(R.id.layoutSolvoFenIcon).setBackgroundTint(dataManager.contentSolvoFenColor)
                    itemView.findViewById<TextViewCustom>(R.id.tvlabelItem1).bindStatusLabel(
                        mRequest.status_label ?: "",
                        mRequest.status ?: 0
                    )
                }else{
                    itemView.apply {
                        findViewById<ImageView>(R.id.imgSolvoFen).loadImage(mRequest.content?.image)
                        findViewById<RelativeLayout>(R.id.layoutSolvoFenImage).visibility = View.VISIBLE
                        findViewById<FrameLayout>(R.id.layoutSolvoFenIcon).visibility = View.GONE
                        findViewById<TextViewCustom>(R.id.tvlabelItem2).bindStatusLabel(
                            mRequest.status_label ?: "",
                            mRequest.status ?: 0
                        )
                    }
                }

                // With no source, the provider text is hidden, and the provider image is made
                // INVISIBLE, so it still takes up space.
                val mSource = mRequest.content?.source ?: ""
                if(mSource.isEmpty()){
                    itemView.findViewById<TextViewCustom>(R.id.tvContentProvider).visibility = View.GONE
                    itemView.findViewById<CircleImageView>(R.id.imgContentProvider).visibility = View.INVISIBLE
                }else{
                    itemView.findViewById<TextViewCustom>(R.id.tvContentProvider).apply {
                        visibility = View.VISIBLE
                        text = String.format("%s", mRequest.content?.source)
                    }
                    itemView.findViewById<CircleImageView>(R.id.imgContentProvider).apply {
                        visibility = View.VISIBLE
                        loadThumbRes(R.drawable.cover_provider)
                    }
                }

                itemView.findViewById<TextViewCustom>(R.id.tvSolvoFenName).text = mRequest.content?.name ?: ""
                itemView.findViewById<ImageView>(R.id.imgDateIcon).apply {
                    // Color.parseColor throws IllegalArgumentException if primaryColor is not a
                    // color string it can parse.
                    setColorFilter(Color.parseColor(dataManager.primaryColor))
                }
                // A missing creation time is passed on as an empty string.
                itemView.findViewById<TextViewCustom>(R.id.tvDateCreate).text = DateFormatter.formatDateTimeDisplay(
                    DateFormatter.normalizeIsoDateTime(mRequest.datetime_create ?: "")
                )

                // The listener is set again on each bind, so a reused row reports the id of the
                // request it currently shows.
                setOnClickListener { view -> handleItemClick(mRequest, view) }
            }
        }

        private fun handleItemClick(mRequest: PublicRequest, view: View){
            clickListener.onRequestClick(mRequest.id)
        }

        /**
         * The label is first set to the translated label with the progress color for the status;
         * some statuses then override it. Status 0 or 21 shows "waiting_approve" with the
         * waiting-approve color. Status 30 shows "approved" but keeps the progress color. Any
         * other status, for example 5 with label "x", shows getDict("x").
         */
        private fun TextViewCustom.bindStatusLabel(label: String, status: Int){
            visibility = View.VISIBLE
            text = dataManager.getDict(label)

            setBackgroundColor(PathColorHelper.getProgressColor(dataManager, status))

            when(status){
                0, 21 -> {
                    text = dataManager.getDict("waiting_approve")
                    setBackgroundColor(dataManager.progressWaitingApproveColor)
                }
                30 -> {
                    text = dataManager.getDict("approved")
                }
            }
        }
    }

    /**
     * Receives the id of the tapped request.
     */
    interface ClickListener{
        fun onRequestClick(id: Int)
    }
}
