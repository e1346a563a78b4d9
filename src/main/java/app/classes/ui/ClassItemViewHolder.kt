/*
 * Binds one list row for a class transaction. bind turns the transaction's untyped content into a
 * Classes object by serializing it with Gson and parsing it back, then fills the image, type
 * label, category, title, subtitle and date badge. After that it shows either a progress section
 * or a location line, and finally installs a click handler that passes the parsed Classes to the
 * caller. Colors and dictionary labels all come from the DataManager given at construction.
 * Subtitle, date and progress visibility are set on every call, so a recycled row does not keep
 * the previous item's state.
 */
package app.classes.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.math.roundToInt
import org.json.JSONException
import org.json.JSONObject
import com.talsazo.blcp.R.id as ViewIds

class ClassItemViewHolder(context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    /**
     * Callback for taps on the row; it receives the Classes parsed during the latest bind.
     */
    interface OnClassClickListener {
        fun onClassDetailClicked(classes: Classes)
    }

    /**
     * Throws a NullPointerException when the transaction has no content, and a JSONException when
     * the serialized content is not a JSON object.
     */
    @Throws(JSONException::class)
    fun bind(mTransaction: Transaction, clickListener: OnClassClickListener) {
        val typeToken: Type = object : TypeToken<Classes?>() {}.getType()
        // The content is serialized to JSON and passed through JSONObject, which only accepts an
        // object. The result is then parsed as Classes through the TypeToken, so any object-shaped
        // content maps field by field onto Classes.
        val mClasses = Gson().fromJson(JSONObject(Gson().toJson(mTransaction.content!!)).toString(), typeToken) as Classes
        val dateUtils = DateUtils2
        // The class start is normalized once here, and the day and month in the date badge below
        // are always read from it.
        val classStart = dateUtils.normalizeIsoDateTime(mClasses.datetime_start)

        loadImage(itemView.findViewById<ImageView>(ViewIds.imgItem), mClasses.image)
        loadDominantColorBackground(itemView.findViewById<ImageView>(ViewIds.imgItemBackground), mClasses.image)
        setImageResource(itemView.findViewById<ImageView>(ViewIds.icType_layoutType), R.drawable.ic_v2_class)

        // Color.parseColor throws IllegalArgumentException if the stored event color string cannot
        // be parsed; the same color string also tints the type text.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(
            Color.parseColor(mDataManager.getContentEventColor())
        )
        setTextColor(itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType), mDataManager.getContentEventColor())

        //if category = null then just display class type
        if (mClasses.category == null || mClasses.category!!.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setText(
                mDataManager.getDict(mClasses.content_type?.code!!)
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText("")
        } else { //etherwise, add bullet
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setText(
                mDataManager.getDict(mClasses.content_type?.code!!)
            )
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setVisibility(View.VISIBLE)
            // The category name is shown with a bullet prefix.
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).setText(LabelUtils().withBullet(mClasses.category!!.name))
        }

        // The title prefers the event program name and falls back to the class's own name.
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setText(if (mClasses.event_program?.name != null) mClasses.event_program!!.name else mClasses.name )

        // The class name goes to the subtitle only when a program name has taken the title, so it
        // is never shown twice. The subtitle icon stays hidden in both cases.
        if (mClasses.event_program?.name.isNullOrEmpty()) {
            itemView.findViewById<ImageView>(ViewIds.icSubtitle).setVisibility(View.GONE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).setVisibility(View.GONE)
        } else {
            itemView.findViewById<ImageView>(ViewIds.icSubtitle).setVisibility(View.GONE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvSubtitle).setText(mClasses.name)
        }

        // The badge starts hidden and is shown if either the transaction or the class has a start
        // time. In both cases it is tinted with the primary color.
        itemView.findViewById<View>(ViewIds.layout_date).setVisibility(View.GONE)
        if (!mTransaction.datetime_start.isNullOrEmpty()) {
            itemView.findViewById<View>(ViewIds.layout_date).setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).setText(dateUtils.getDayOfMonth(classStart))
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).setText(dateUtils.getMonthShort(classStart))
            setBackgroundTint(
                itemView.findViewById<View>(ViewIds.layout_date),
                mDataManager.getPrimaryColor()
            )
        }
        if (!mClasses.datetime_start.isNullOrEmpty()){
            itemView.findViewById<View>(ViewIds.layout_date).setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewCustom>(ViewIds.tvDay).setText(dateUtils.getDayOfMonth(classStart))
            itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).setText(dateUtils.getMonthShort(classStart))
            setBackgroundTint(
                itemView.findViewById<View>(ViewIds.layout_date),
                mDataManager.getPrimaryColor()
            )
        }

        // Missing progress fields get defaults: status 0, percent 0f and an empty label before the
        // dictionary lookup. The percent is rounded half up, so 42.5f becomes 43.
        if (mTransaction.progress != null) {
            itemView.findViewById<View>(ViewIds.layoutClassProgress).setVisibility(View.VISIBLE)
            ProgressColorUtil.applyProgressStyle(
                itemView.findViewById<ProgressBar>(ViewIds.progressBarClass),
                mDataManager,
                itemView.findViewById<TextViewCustom>(ViewIds.tvClassProgressPercent),
                itemView.findViewById<TextViewCustom>(ViewIds.tvClassProgressStatus),
                ContentColorResolver.getProgressColor(mDataManager, mTransaction.progress!!.status ?: 0),
                (mTransaction.progress!!.percent ?: 0f).roundToInt(),
                mDataManager.getDict(mTransaction.progress!!.status_label ?: "")
            )
        } else{
            // Without progress, the row shows the room and location pair instead, with a map icon
            // tinted in the secondary color.
            itemView.findViewById<View>(ViewIds.layoutClassProgress).setVisibility(View.GONE)
            setImageResource(itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo2), R.drawable.ic_map)
            itemView.findViewById<TextViewCustom>(ViewIds.tvLocation).setText(LabelUtils().formatPair(mClasses.room, mClasses.location))
            itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo2).setColorFilter(
                Color.parseColor(mDataManager.getSecondaryColor())
            )
        }

        // The listener captures this bind's mClasses, and each rebind replaces the listener.
        itemView.setOnClickListener { v: View? ->
            clickListener.onClassDetailClicked(mClasses)
        }
    }
}
