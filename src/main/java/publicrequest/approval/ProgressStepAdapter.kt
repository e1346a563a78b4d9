/*
 * Shows the approval progress steps of one public request as RecyclerView rows, with the approver,
 * status, dates, note and action buttons for each step. setData must run before the RecyclerView
 * asks for the item count, and setClickListener must run before any click, because both only fill
 * lateinit fields. onCreateViewHolder inflates one row layout and onBindViewHolder passes each
 * step to the holder's bind. bind reads the shared dataManager for every label and the shared
 * publicRequest id for the button callbacks. Clicks leave through StepClickListener, carrying
 * either the request id or the step id.
 */
package publicrequest.approval

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.inflateView
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setImageRes
import app.ui.helpers.setImageTintRes

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DateUtils2 as DateFormatter

class ProgressStepAdapter : RecyclerView.Adapter<ProgressStepAdapter.ProgressStepViewHolder>() {

    /**
     * Read by getItemCount, onBindViewHolder and updateLineVisibility; the last index decides
     * which row has no connector line below it.
     */
    private lateinit var progressSteps: ArrayList<PublicRequest.ProgressStep>
    /**
     * Only its id is used here, and it is passed to the two action-button callbacks.
     */
    private lateinit var publicRequest: PublicRequest
    private lateinit var clickListener: StepClickListener
    /**
     * Source of every visible label; each text is looked up by a dictionary key through getDict.
     */
    private lateinit var dataManager: DataManager

    /**
     * Reading the lateinit list before setData assigns it throws
     * UninitializedPropertyAccessException.
     */
    override fun getItemCount(): Int {
        return this.progressSteps.size
    }

    override fun onBindViewHolder(holder: ProgressStepViewHolder, position: Int) {
        holder.bind(this.progressSteps[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProgressStepViewHolder {
        // Every row uses the same layout, whatever the viewType.
        val inflatedView = parent.inflateView(R.layout.vh_public_request_approval_result_item)
        return ProgressStepViewHolder(inflatedView)
    }

    inner class ProgressStepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Maps a step status to an icon, an optional tint, an optional padding and a line color
         * resource. For example, status 1 gives the verifying icon tinted colorProgressCircle
         * above a gray line. Status 30 gives the check icon and a success line with no tint entry.
         * Any status not listed, such as 0 or 21, falls to the gray circle with padding 10.
         */
        private fun getStatusStyle(status: Int): MutableMap<String, Int> {
            return when (status) {
                1 -> mutableMapOf(
                    Pair("icon", R.drawable.ic_verifying), Pair("color", R.color.colorProgressCircle),
                    Pair("linecolor", R.color.gray_medium)
                )
                30 -> mutableMapOf(
                    Pair("icon", R.drawable.ic_v2_check_in), Pair("linecolor", R.color.status_success)
                )
                -3 -> mutableMapOf(
                    Pair("icon", R.drawable.ic_cancel), Pair("linecolor", R.color.gray_medium)
                )
                -6, -2 -> mutableMapOf(
                    Pair("icon", R.drawable.ic_remove), Pair("linecolor", R.color.black)
                )
                else -> mutableMapOf(
                    Pair("icon", R.drawable.circle_gray), Pair("color", R.color.gray_medium),
                    Pair("padding", 10), Pair("linecolor", R.color.gray_medium)
                )
            }
        }

        private fun onStepClick(progressStep: PublicRequest.ProgressStep, view: View) {
            // The step id must be non-null, because !! throws otherwise.
            clickListener.onStepClick(progressStep.id!!)
        }

        private fun onRequestButtonClick(view: View) {
            clickListener.onViewRequest(publicRequest.id)
        }

        private fun onRequestSecondClick(view: View) {
            clickListener.onCancelRequest(publicRequest.id)
        }

        /**
         * Hides the connector line and collapses the spacer only under the last row. Both branches
         * set both views because rows are recycled, so a row that was last before must be shown
         * again.
         */
        private fun updateLineVisibility() {
            if (adapterPosition == progressSteps.size - 1) {
                itemView.findViewById<View>(ViewIds.lineBottom).visibility =
                    View.INVISIBLE
                itemView.findViewById<View>(ViewIds.bottomSpace).visibility =
                    View.GONE
            } else {
                itemView.findViewById<View>(ViewIds.bottomSpace).visibility =
                    View.VISIBLE
                itemView.findViewById<View>(ViewIds.lineBottom)
                    .visibility = View.VISIBLE
            }
        }

        fun bind(progressStep: PublicRequest.ProgressStep) {
            updateLineVisibility()

            // Each title is fetched from the dictionary on every bind and gets a " : " suffix.
            val approverTitleLabel = "${dataManager.getDict("approver")} : "
            itemView.findViewById<TextViewCustom>(ViewIds.textApproverTitle).text = approverTitleLabel

            val statusTitleLabel = "${dataManager.getDict("status")} : "
            itemView.findViewById<TextViewCustom>(ViewIds.textStatusTitle).text = statusTitleLabel

            val dateTitleLabel = "${dataManager.getDict("date")} : "
            itemView.findViewById<TextViewCustom>(ViewIds.textDateTitle).text = dateTitleLabel

            val countDateTitleLabel = "${dataManager.getDict("count_date")} : "
            itemView.findViewById<TextViewCustom>(ViewIds.textCountDateTitle).text = countDateTitleLabel

            val noteTitleLabel = "${dataManager.getDict("note")}"
            itemView.findViewById<TextViewCustom>(ViewIds.textNoteTitle).text = "$noteTitleLabel : "

            // A step must carry a status, because !! throws on null.
            val status = progressStep.status!!

            val authStyles = getStatusStyle(status)

            // The icon is always set; the tint and padding are applied only when the style map has
            // them.
            itemView.findViewById<ImageView>(ViewIds.iconStatus)
                .setImageRes(authStyles["icon"]!!)
            if (authStyles["color"] != null) {
                itemView.findViewById<ImageView>(ViewIds.iconStatus)
                    .setImageTintRes(authStyles["color"]!!)
            }
            if (authStyles["padding"] != null) {
                itemView.findViewById<ImageView>(ViewIds.iconStatus).setPadding(
                    authStyles["padding"]!!,
                    authStyles["padding"]!!,
                    authStyles["padding"]!!,
                    authStyles["padding"]!!
                )
            }

            itemView.findViewById<View>(ViewIds.lineBottom)
                .setBackgroundRes(authStyles["linecolor"]!!)

            // Approver text is chosen in order: the approving account's name, then the
            // zero-approver message, then the count. Only the count case shows the list icon. For
            // example, with no account and count_approver 3, the text is formatChoice(label, 3). A
            // null first_name leaves a leading space before the last name.
            if (progressStep.account_approve != null) {
                val name = "${progressStep.account_approve!!.first_name ?: ""} ${progressStep.account_approve!!.last_name ?: ""}"
                itemView.findViewById<TextViewCustom>(ViewIds.textApprover).text = name
                itemView.findViewById<ImageView>(ViewIds.iconApproverList).visibility =
                    View.GONE
            } else if (progressStep.count_approver == 0) {
                val message = dataManager.getDict("no_approver_in_condition")
                itemView.findViewById<TextViewCustom>(ViewIds.textApprover).text = message
                itemView.findViewById<ImageView>(ViewIds.iconApproverList).visibility =
                    View.GONE
            } else {
                val approversLabel = dataManager.getDict("approvers")
                itemView.findViewById<TextViewCustom>(ViewIds.textApprover).text =
                    ChoiceFormatter.formatChoice(approversLabel, progressStep.count_approver ?: 0)
                itemView.findViewById<ImageView>(ViewIds.iconApproverList).visibility =
                    View.VISIBLE
            }

            // The default text looks up status_label as a dictionary key, or looks up "-" when the
            // label is null. The when below then overrides the text for statuses 0, 30 and 21.
            itemView.findViewById<TextViewCustom>(ViewIds.textStatus)
                .text = dataManager.getDict(progressStep.status_label ?: "-")
            when (progressStep.status) {
                0 -> itemView.findViewById<TextViewCustom>(ViewIds.textStatus)
                    .text = "-"
                30 -> itemView.findViewById<TextViewCustom>(ViewIds.textStatus)
                    .text = dataManager.getDict("approved")
                21 -> itemView.findViewById<TextViewCustom>(ViewIds.textStatus)
                    .text = dataManager.getDict("waiting_approve")
            }

            // The count-down row appears only for status 1; datetime_end is normalized first and
            // then formatted as the time left.
            if ((progressStep.status == 1)) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCountDate).visibility =
                    View.VISIBLE

                if (progressStep.datetime_end != null) {
                    val datetimeEnd = DateFormatter.normalizeIsoDateTime(progressStep.datetime_end!!)
                    itemView.findViewById<TextViewCustom>(ViewIds.textCountDate).text =
                        DateFormatter.formatTimeUntil(datetimeEnd, dataManager)
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.textCountDate).text = "-"
                }
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutCountDate).visibility =
                    View.GONE
            }

            // is_approvable must be non-null. When it is true, status, note and date are hidden
            // and the action buttons are shown in their place.
            if ((progressStep.is_approvable!!)) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutStatus).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility =
                    View.GONE
                itemView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility =
                    View.GONE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutActions).visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutStatus).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility =
                    View.VISIBLE
                itemView.findViewById<LinearLayout>(ViewIds.layoutDate).visibility =
                    View.VISIBLE
                itemView.findViewById<RelativeLayout>(ViewIds.layoutActions).visibility =
                    View.GONE
            }

            // This runs after the is_approvable block, so the message alone decides the note row:
            // a non-empty message shows it even for an approvable step, and an empty one hides it.
            if (progressStep.message.isNullOrEmpty()) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility =
                    View.GONE
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutNote).visibility =
                    View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.textNote).text =
                    progressStep.message
            }

            // The date text is set even when the date row is hidden, showing the completion time
            // or "-".
            if (progressStep.datetime_complete == null) {
                itemView.findViewById<TextViewCustom>(ViewIds.textDate).text = "-"
            } else {
                val datetimeComplete = DateFormatter.normalizeIsoDateTime(progressStep.datetime_complete!!)
                itemView.findViewById<TextViewCustom>(ViewIds.textDate).text =
                    DateFormatter.formatDateTimeDisplay(datetimeComplete)
            }

            // An auto step with zero approvers hides the details but keeps their space, because
            // INVISIBLE still occupies layout. It also replaces the approver text set above. The
            // else branch restores visibility for recycled rows.
            if (progressStep.is_auto == true && progressStep.count_approver == 0) {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDetail).visibility =
                    View.INVISIBLE

                val message = dataManager.getDict("auto_approve")
                itemView.findViewById<TextViewCustom>(ViewIds.textApprover).text = message
            } else {
                itemView.findViewById<LinearLayout>(ViewIds.layoutDetail).visibility =
                    View.VISIBLE
            }

            // Both action buttons report the request id rather than the step id, and their
            // listeners are reattached on each bind.
            itemView.findViewById<TextViewCustom>(ViewIds.buttonPrimaryAction)
                .setOnClickListener { onRequestButtonClick(it) }

            itemView.findViewById<TextViewCustom>(ViewIds.buttonSecondaryAction)
                .setOnClickListener { onRequestSecondClick(it) }

            // The lambda captures the step bound now, so a recycled row reports its current step.
            itemView.findViewById<ImageView>(ViewIds.iconApproverList)
                .setOnClickListener { v -> onStepClick(progressStep, v) }
        }
    }

    /**
     * Implemented by the host; each callback receives only an id.
     */
    interface StepClickListener {
        fun onViewRequest(publicRequestId: Int)
        fun onCancelRequest(publicRequestId: Int)
        fun onStepClick(progressStepId: Int)
    }

    /**
     * Replaces all three data fields but calls no notify method. The adapter must therefore get
     * this before it is attached, or the caller must refresh it.
     */
    fun setData(
        context: Context,
        dataManager: DataManager,
        publicRequest: PublicRequest,
        progressSteps: ArrayList<PublicRequest.ProgressStep>
    ) {
        val activity = context as Activity
        this.dataManager = dataManager
        this.publicRequest = publicRequest
        this.progressSteps = progressSteps
    }

    /**
     * Needed before any click reaches the holder, since every click handler reads this lateinit
     * field.
     */
    fun setClickListener(clickListener: StepClickListener) {
        this.clickListener = clickListener
    }
}
