/*
 * Binds one transaction row. bind parses the transaction content into Classes through a Gson and
 * JSONObject round trip, then sets a method badge, an instructor avatar stack, a start-day label,
 * the title, an event line and a progress section. The click handler passes the parsed Classes to
 * the caller. Labels, colors and the instructor setting are read from the DataManager given at
 * construction.
 */
package app.classes.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ImageStackBinder
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelFactory
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.hdodenhof.circleimageview.CircleImageView
import java.lang.reflect.Type
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import com.talsazo.blcp.R.id as ViewIds

class TransactionItemViewHolder(context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {
    /**
     * Callback for taps on the row; it receives the Classes parsed during the latest bind.
     */
    interface OnTransactionClickListener {
        fun onClassDetailClicked(mClasses: Classes)
    }

    /**
     * Throws a NullPointerException when content is null, and a JSONException when the serialized
     * content is not a JSON object.
     */
    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: OnTransactionClickListener) {
        val typeToken: Type = object : TypeToken<Classes?>() {}.getType()

        // The content is serialized, checked as a JSON object and parsed again into Classes
        // through the TypeToken.
        val mClasses = Gson().fromJson(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), typeToken) as Classes

        val dateUtils = DateUtils2
        val classStart = dateUtils.normalizeIsoDateTime(mClasses.datetime_start)
        val classEnd = dateUtils.normalizeIsoDateTime(mClasses.datetime_end)

        loadImage(itemView.findViewById<ImageView>(ViewIds.imgItem), mClasses.image)

        // LabelFactory turns the method label into display text and a color. The badge shows that
        // text on that background color, and the check below hides the badge when there is no
        // method label.
        val methodLabel = mTransaction.method_label
        if (methodLabel != null) {
            val labelFactory: LabelFactory = LabelFactory()
            val label: LabelFactory.Label = labelFactory.createLabel(
                itemView.context, mDataManager,
                methodLabel
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setText(label.label)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setVisibility(View.VISIBLE)

            setBackgroundColor(
                itemView.findViewById<TextViewCustom>(ViewIds.tvType),
                label.color
            )
        }

        if (mTransaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setVisibility(View.GONE)
        }

        // The stack is filled only when an instructor list exists. It is hidden just below when
        // the list is null or when DataManager reports instructors as disabled.
        if (mClasses.instructor_list != null) {
            ImageStackBinder.bindInstructorStack(
                itemView.getContext(),
                itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack1),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack2),
                itemView.findViewById<CircleImageView>(ViewIds.imgStack3),
                itemView.findViewById<ImageView>(ViewIds.imgStack4),
                itemView.findViewById<RelativeLayout>(ViewIds.layoutImageStack4),
                itemView.findViewById<TextViewCustom>(ViewIds.tvAmount),
                mClasses.instructor_list
            )
        }

        // The action text is hidden for every transaction row.
        itemView.findViewById<TextViewCustom>(ViewIds.tvAction).setVisibility(View.GONE)

        if (mClasses.instructor_list == null || !mDataManager.getInstructorIsEnabled()) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutImageStack).setVisibility(View.GONE)
        }

       // showDayLabel gets both the raw and the normalized start time and writes the result into
       // tvDateStart.
       dateUtils.showDayLabel(mClasses.datetime_start,classStart,itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart))

        // The title prefers the program name, then the class name, then empty text.
        itemView.findViewById<TextView>(ViewIds.tvTitle).setText(
            if (mClasses.event_program?.name != null) mClasses.event_program!!.name else
                mClasses.name ?: "" )
        // Builds the event line: the dictionary word for "event", then " : ", then the class name.
        // For example, a dictionary entry "Event" and the name "Yoga" give "Event : Yoga".
        itemView.findViewById<TextView>(ViewIds.tvEventName).setText(
            String.format("%s : %s", mDataManager.getDict("event"),
                mClasses.name ?: "")
        )
        // A null percent or status label falls back to 0f or an empty string. The percent is
        // rounded half up before it reaches the progress bar.
        if (mTransaction.progress != null) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutTransactionProgress).setVisibility(View.VISIBLE)
            ProgressColorUtil.applyProgressStyle(
                itemView.findViewById<ProgressBar>(ViewIds.progressBarTransaction),
                mDataManager,itemView.findViewById<TextViewCustom>(ViewIds.tvTransactionProgressPercent),
                itemView.findViewById<TextViewCustom>(ViewIds.tvTransactionProgressStatus),
                ContentColorResolver.getProgressColor(
                    mDataManager,mTransaction.progress!!.status ?: 0),
                ((if (mTransaction.progress != null) mTransaction.progress!!.percent else 0f) ?: 0f).roundToInt(),
                mDataManager.getDict(if (mTransaction.progress!!.status_label != null) mTransaction.progress!!.status_label!! else "")
            )
        } else {
            // INVISIBLE keeps the progress area's space, unlike GONE, so rows without progress
            // keep the same height.
            itemView.findViewById<LinearLayout>(ViewIds.layoutTransactionProgress).setVisibility(View.INVISIBLE)
        }


        // The listener captures this bind's mClasses, and each rebind replaces the listener.
        itemView.setOnClickListener { v: View? ->
            clickListener.onClassDetailClicked(mClasses)
        }
    }
}
