/*
 * Fills one row of a public request detail list as soon as the holder is built. The constructor
 * stores the request, the DataManager and a listener, then calls bindContent for the texts and
 * bindIcons for the colors. Labels come from DataManager.getDict, and dates pass through the
 * DateUtils2 helpers. Icons, the request form button's border and its text are tinted with the
 * primary color. A tap on the request form area goes to the RequestFormListener with the ids
 * needed to open that form.
 */
package app.publicrequest.viewholder

import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setImageTint
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import java.text.DecimalFormat

class DetailViewHolder : RecyclerView.ViewHolder {

    private val context: Context
    val publicRequest: PublicRequest
    val dataManager: DataManager

    val clickListener: RequestFormListener


    constructor(context: Context, itemView: View, mDataManager: DataManager, mPublicRequest: PublicRequest, clickListener: RequestFormListener) : super(itemView) {
        this.context = context
        this.dataManager = mDataManager
        this.publicRequest = mPublicRequest
        this.clickListener = clickListener
        val activity = context as Activity

        bindContent()
        bindIcons()
    }


    /**
     * Tints the four row icons, the request form image, its border (width 2) and its label with
     * dataManager.primaryColor.
     */
    private fun bindIcons() {
        itemView.findViewById<ImageView>(R.id.iconSchedule).setImageTint(dataManager.primaryColor)
        itemView.findViewById<ImageView>(R.id.iconRequester).setImageTint(dataManager.primaryColor)
        itemView.findViewById<ImageView>(R.id.iconDate).setImageTint(dataManager.primaryColor)
        itemView.findViewById<ImageView>(R.id.iconExpenses).setImageTint(dataManager.primaryColor)

        itemView.findViewById<ImageView>(R.id.imgRequestForm).setImageTint(dataManager.primaryColor)
        itemView.findViewById<LinearLayout>(R.id.layoutRequestForm).setStroke(2,  dataManager.primaryColor)
        itemView.findViewById<TextViewCustom>(R.id.tvRequestForm).setTextColor(dataManager.primaryColor)

    }


    /**
     * Reads everything from publicRequest, so the row shows the request passed to the constructor;
     * a null content or account falls back to empty text.
     */
    fun bindContent() {
        var content = publicRequest.content
        var account = publicRequest.account
        val learningCategory = content?.event_program?.content_type?.code

        //name & date
        if (learningCategory == "event_program.eventprogram") {
            itemView.findViewById<TextViewCustom>(R.id.tvResult).text = content?.event_program?.name ?: ""

            var subject = " (%s)".format(content?.name)
            val spannable = SpannableString(subject)
            // The gray span covers the whole appended piece, including the leading space and the
            // parentheses.
            spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.gray)), 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            itemView.findViewById<TextViewCustom>(R.id.tvResult).append(spannable)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvResult).text = content?.name ?: ""
        }

        // Row captions end with " : " so the value text follows them; a getDict result "Requester"
        // becomes "Requester : ".
        itemView.findViewById<TextViewCustom>(R.id.tvStartEndDateTitle).text = "%s : ".format(dataManager.getDict("start_end_date"))
        itemView.findViewById<TextViewCustom>(R.id.tvAccountTitle).text = "%s : ".format(dataManager.getDict("requester"))
        itemView.findViewById<TextViewCustom>(R.id.tvRequestDateTitle).text =  "%s : ".format(dataManager.getDict("request_date"))
        itemView.findViewById<TextViewCustom>(R.id.tvPriceTitle).text = "%s : ".format(dataManager.getDict("total_expense"))
        itemView.findViewById<TextViewCustom>(R.id.tvRequestForm).text = dataManager.getDict("request_form")
        itemView.findViewById<TextViewCustom>(R.id.tvAccount).text = "%s %s".format(account?.first_name ?: "", account?.last_name ?: "")
        // A missing creation time is passed as empty text to normalizeIsoDateTime before it is
        // formatted for display.
        itemView.findViewById<TextViewCustom>(R.id.tvRequestDate).text =  DateFormatter.formatDateTimeDisplay(DateFormatter.normalizeIsoDateTime(publicRequest.datetime_create ?: ""))


        // Unlike the title check, this reads the content's own type code rather than its event
        // program's. Only "public_learning.solvofen" keeps the request date row visible.
        val cancelLearningCategory = publicRequest.content?.content_type?.code
        if (cancelLearningCategory == "public_learning.solvofen") {
            itemView.findViewById<LinearLayout>(R.id.clRequestDate).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.clRequestDate).visibility = View.GONE
        }

        if(publicRequest.price == null){
            itemView.findViewById<TextViewCustom>(R.id.tvPrice).text = "-"
        }
        else{
            // Groups thousands and keeps at most two decimals, so 12500 gives "12,500" and
            // 1234.567 gives "1,234.57". The getDict("baht") word is then appended after a space;
            // a null price shows "-".
            val formatter = DecimalFormat("###,###,###.##")
            val format = formatter.format(publicRequest.price)
            itemView.findViewById<TextViewCustom>(R.id.tvPrice).text = "%s %s".format(format, dataManager.getDict("baht"))
        }

        itemView.findViewById<TextViewCustom>(R.id.tvDate).text = DateFormatter.formatDateList(publicRequest.date_list)


        // Without a request form, the request form button row is hidden.
        if(publicRequest.request_form == null){
            itemView.findViewById<LinearLayout>(R.id.layoutRequestForm).visibility = View.GONE
        }

        itemView.findViewById<LinearLayout>(R.id.layoutRequestForm).setOnClickListener {
            // Checked again on tap because the listener is attached whether or not a form exists.
            // Passes the request id, the form id and the form's section id.
            if (publicRequest.request_form != null) {
                clickListener.onRequestFormClick(publicRequest.id, publicRequest.request_form!!.id, publicRequest.request_form!!.section_id)
            }
        }
    }

    /**
     * Implemented by the list's owner to open a request form; it is called only from the request
     * form row's click.
     */
    interface RequestFormListener{
        fun onRequestFormClick(publicRequestId: Int, requestFormId: Int, sectionId: Int)
    }


}
