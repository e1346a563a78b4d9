/*
 * Shows a list of public requests in a RecyclerView: each non-null entry becomes an inquiry card,
 * and each null entry becomes a loading row. The list, DataManager and listener are lateinit, so
 * initialize and setClickListener must run before the adapter is bound or tapped, or Kotlin throws
 * UninitializedPropertyAccessException. getItemViewType chooses type 0 or 1, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills only the inquiry cards. Cards take
 * their labels and colors from the shared DataManager and pass approve, reject, form and card taps
 * to the listener with the request id.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColor
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import de.hdodenhof.circleimageview.CircleImageView

class InquiryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager
    /**
     * The adapter keeps the caller's list object itself, so entries the caller adds or removes
     * later show up once a notify call runs.
     */
    private lateinit var inquiryList: ArrayList<PublicRequest?>
    private lateinit var clickListener: InquiryClickListener

    override fun getItemCount(): Int {
        return inquiryList.size
    }

    // A null entry marks the loading row
    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder checks these same numbers, so the two methods must stay in step.
        return if (inquiryList[position] != null) 0 else 1
    }

    fun setInquiryList(mInquiryList: ArrayList<PublicRequest?>) {
        this.inquiryList = mInquiryList
        // There is no diffing, so every visible row is rebound after the list is swapped.
        notifyDataSetChanged()
    }

    /**
     * Unlike setInquiryList, this does not notify, so it is meant to run before the adapter is
     * attached.
     */
    fun initialize(context: Context, mDataManager: DataManager, mInquiryList: ArrayList<PublicRequest?>) {
        setContext(context)
        // A context that is not an Activity, such as the application context, makes this cast
        // throw ClassCastException.
        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.inquiryList = mInquiryList
    }

    fun setClickListener(clickListener: InquiryClickListener) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is InquiryViewHolder) {
            // The type check makes the !! hold: only non-null positions get an InquiryViewHolder,
            // and loading rows are left as inflated.
            holder.bindInquiry(inquiryList[position]!!)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val inquiryView = parent.inflateView(R.layout.vh_public_request_inquiry)
            InquiryViewHolder(inquiryView)
        } else {
            val loadingView = parent.inflateView(R.layout.view_loading_item)
            ProgressViewHolder(loadingView)
        }
    }

    fun setContext(context: Context) {

    }

    fun setActivity(activity: Activity) {

    }

    /**
     * Views are looked up with findViewById on every bind rather than being cached in fields.
     */
    open inner class InquiryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindInquiry(mInquiry: PublicRequest) {
            val tvRequestDate = itemView.findViewById<TextViewCustom>(R.id.tv_request_date)
            tvRequestDate.text = String.format("%s : ", dataManager.getDict("request_date"))

            val tvExpireDate = itemView.findViewById<TextViewCustom>(R.id.tv_expire_date)
            tvExpireDate.text = String.format("%s : ", dataManager.getDict("expire_date"))

            val tvApprove = itemView.findViewById<TextViewCustom>(R.id.tv_approve)
            tvApprove.text = dataManager.getDict("approve")

            val tvReject = itemView.findViewById<TextViewCustom>(R.id.tv_reject)
            tvReject.text = dataManager.getDict("reject")

            // Every branch writes the text because cards are recycled, so a reused card never
            // keeps the previous request's date.
            if (mInquiry.datetime_create != null) {
                val datetimeCreate = DateUtils2.normalizeIsoDateTime(mInquiry.datetime_create)
                val tvRequestDateValue = itemView.findViewById<TextViewCustom>(R.id.tv_request_date_value)
                tvRequestDateValue.text = DateUtils2.formatDateTimeDisplay(datetimeCreate)
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tv_request_date_value).text = "-"
            }

            // The expiry shows "-" both when there is no progress step and when the step has no
            // end time.
            mInquiry.progress_step?.let { progressStep ->
                if (progressStep.datetime_end != null) {
                    val datetimeEnd = DateUtils2.normalizeIsoDateTime(progressStep.datetime_end)
                    val tvExpireDateValue = itemView.findViewById<TextViewCustom>(R.id.tv_expire_date_value)
                    tvExpireDateValue.text = DateUtils2.formatDateTimeDisplay(datetimeEnd)
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.tv_expire_date_value).text = "-"
                }
            } ?: run {
                itemView.findViewById<TextViewCustom>(R.id.tv_expire_date_value).text = "-"
            }

            val accountCode = mInquiry.account?.code
            // isNullOrBlank also hides the ID when the code is empty or only whitespace.
            if (accountCode.isNullOrBlank()) {
                val tvId = itemView.findViewById<TextViewCustom>(R.id.tv_id)
                tvId.visibility = View.GONE
            } else {
                val tvId = itemView.findViewById<TextViewCustom>(R.id.tv_id)
                tvId.visibility = View.VISIBLE
                tvId.text = String.format("%s : %s", dataManager.getDict("id"), mInquiry.account?.code)
            }

            // With no content type, an empty code goes to the resolver, which then decides the
            // fallback color.
            val contentTypeCode = mInquiry.content_type?.code ?: ""
            val contentColor = ContentColorResolver.getContentColor(dataManager, contentTypeCode)

            val tvName = itemView.findViewById<TextViewCustom>(R.id.tv_name)
            val firstName = mInquiry.account?.first_name ?: ""
            val lastName = mInquiry.account?.last_name ?: ""
            // A missing part becomes an empty string, so first name "Ann" with no last name shows
            // "Ann " with a trailing space.
            tvName.text = String.format("%s %s", firstName, lastName)

            val userImage = itemView.findViewById<CircleImageView>(R.id.imgProfile)
            userImage.loadUserThumb(mInquiry.account?.image)

            itemView.findViewById<View>(R.id.lineType).setBackgroundColor(contentColor)

            val layoutForm = itemView.findViewById<LinearLayout>(R.id.layoutForm)
            layoutForm.setStrokeColor(2, dataManager.primaryColor)

            val ivForm = itemView.findViewById<ImageView>(R.id.imgForm)
            ivForm.setImageTint(dataManager.primaryColor)

            // isNullOrEmpty lets a whitespace-only code through, so a code of "  " still shows the
            // chip.
            if (!mInquiry.content?.code.isNullOrEmpty()) {
                val tvContentCode = itemView.findViewById<TextViewCustom>(R.id.tvContentId)
                tvContentCode.visibility = View.VISIBLE
                tvContentCode.setTextColor(contentColor)
                tvContentCode.setStrokeColor(2, contentColor)
                tvContentCode.text = mInquiry.content?.code
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvContentId).visibility = View.GONE
            }

            val eventProgramContentType = mInquiry.content?.event_program?.content_type?.code
            // For event programs the title is the program name followed by the content name in
            // gray, so "Workshop" and "Day 1" display as "Workshop (Day 1)".
            if (eventProgramContentType == "event_program.eventprogram") {
                val tvName1 = itemView.findViewById<TextViewCustom>(R.id.tv_name1)
                tvName1.text = mInquiry.content?.event_program?.name ?: ""

                val spanTxt = SpannableString(String.format(" (%s)", mInquiry.content?.name))
                val color = ContextCompat.getColor(itemView.context, R.color.gray)
                // The span covers only the appended string, so the program name keeps its normal
                // color.
                spanTxt.setSpan(ForegroundColorSpan(color), 0, spanTxt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvName1.append(spanTxt)
            } else {
                val tvName1 = itemView.findViewById<TextViewCustom>(R.id.tv_name1)
                // Assigning text here also removes any gray span left on a recycled card.
                tvName1.text = mInquiry.content?.name ?: ""
            }

            // The form box has its own click listener, so hiding it also stops form taps when
            // there is no request form.
            if (mInquiry.request_form == null) {
                layoutForm.visibility = View.GONE
            } else {
                layoutForm.visibility = View.VISIBLE
            }

            // 30 = approved, -3 = rejected
            val status = mInquiry.progress_step?.status
            // Any other status, including a missing progress step, shows the approve and reject
            // buttons again.
            if (status == 30 || status == -3) {
                itemView.findViewById<LinearLayout>(R.id.layout_approveOrReject).visibility = View.GONE
                val tvResult = itemView.findViewById<TextViewCustom>(R.id.tv_result)
                tvResult.visibility = View.VISIBLE
                tvResult.text = if (status == 30) {
                    dataManager.getDict("already_approved")
                } else {
                    dataManager.getDict("already_rejected")
                }
            } else {
                itemView.findViewById<LinearLayout>(R.id.layout_approveOrReject).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tv_result).visibility = View.GONE
            }

            // Listeners are set again on every bind so each lambda captures this card's request
            // and not one from a recycled row.
            tvApprove.setOnClickListener { clickListener.onApprove(mInquiry.id) }
            tvReject.setOnClickListener { clickListener.onReject(mInquiry.id) }
            layoutForm.setOnClickListener {
                val requestForm = mInquiry.request_form
                // The form is checked again when the tap happens, and the tap does nothing if
                // there is no form.
                if (requestForm != null) {
                    clickListener.onOpenForm(mInquiry.id, requestForm.id, requestForm.section_id)
                }
            }
            itemView.setOnClickListener { clickListener.onItemClick(mInquiry.id) }
        }
    }

    /**
     * Every callback gets the request's id, and onOpenForm also passes the form id and section id
     * from request_form.
     */
    interface InquiryClickListener {
        fun onApprove(id: Int)
        fun onReject(id: Int)
        fun onOpenForm(id: Int, form_id: Int, section_id: Int)
        fun onItemClick(id: Int)
    }
}
