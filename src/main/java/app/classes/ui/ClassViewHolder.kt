/*
 * Fills one class row in a recycler list from a Classes item. bind first hides the optional views,
 * then writes the image, names, status label, type icon and colour, category, provider and
 * room/location. It shows the date badge only for a non-empty start time and sends row taps to the
 * OnClassClickListener. The constructor's filter string picks the event or class icon, and
 * DataManager supplies colours and dictionary texts, so bind has to run again on each reuse of the
 * holder.
 */
package app.classes.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.classes.ui2.ClassesAdapter.OnClassClickListener
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageResource as applyImageResource
import ui.view.setTextColor as applyTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotHelper

class ClassViewHolder(context: Context, itemView: View, val dataManager: DataManager, val filter: String) : RecyclerView.ViewHolder(itemView){


    fun bind(mClasses: Classes, clickListener: OnClassClickListener) {

        val startISO = DateUtils2.normalizeIsoDateTime(mClasses.datetime_start)

        // Views that later steps only show under a condition are hidden first, so a recycled
        // holder never keeps something like the date badge of the item it showed before.
        itemView.findViewById<View>(R.id.layoutLabel).visibility = View.GONE
        itemView.findViewById<View>(R.id.viewLine).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.layoutPrice).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvStatus).visibility = View.GONE
        itemView.findViewById<ConstraintLayout>(R.id.layoutDate).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvInfo).visibility = View.GONE

        itemView.findViewById<ImageView>(R.id.imgItem).let {
            loadImage(it, mClasses.image)
        }
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mClasses.event_program?.name ?: ""
        itemView.findViewById<TextViewCustom>(R.id.tvClassName).text = mClasses.name ?: ""
        SlotHelper.bindStatusLabel(itemView.context, dataManager, itemView.findViewById(R.id.tvStatus), mClasses.label)

        val filterList: MutableList<String> = ArrayList()
        val param: MutableMap<String, String> = HashMap()

        // Split the "key=value&key=value" filter into its key/value pairs
        if (filter.isNotEmpty()) {
            if (filter.split("&").isNotEmpty()) {
                filterList.addAll(filter.split("&"))
            } else {
                filterList.add(filter)
            }
            for (s in filterList) {
                // Each piece maps its text before the first '=' to its text after the last '=':
                // 'tag_type=event' gives tag_type -> event, a piece with no '=' maps to itself,
                // and a repeated key keeps its last value.
                param[s.split("=").first()] = s.split("=").last()
            }
        }

        // This is a plain substring test on the raw filter, so 'tag_type=event' anywhere in it
        // selects the event icon; any other filter, including an empty one, gets the class icon.
        if (filter.contains("tag_type=event"))
            itemView.findViewById<ImageView>(R.id.icType_layoutType).applyImageResource(R.drawable.ic_v2_event)
        else
            itemView.findViewById<ImageView>(R.id.icType_layoutType).applyImageResource(R.drawable.ic_v2_class)

        // Color.parseColor throws IllegalArgumentException if contentEventColor is not a colour
        // string it accepts, which would abort the whole bind.
        itemView.findViewById<ImageView>(R.id.icType_layoutType).setColorFilter(Color.parseColor(dataManager.contentEventColor))
        itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).applyTextColor(Color.parseColor(dataManager.contentEventColor))
        // Both branches need content_type and its code to be non-null, because the !! throws
        // otherwise; only the category name decides whether the bulleted category line is shown.
        if (!mClasses.category?.name.isNullOrBlank()) {
            itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text =
                String.format("%s", dataManager.getDict(mClasses.content_type?.code!!))
            itemView.findViewById<TextViewCustom>(R.id.tvCategoryName).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvCategoryName).text = LabelUtils().withBullet(mClasses.category?.name)
        } else {
           itemView.findViewById<TextViewCustom>(R.id.tvCategoryName).visibility = View.GONE
           itemView.findViewById<TextViewCustom>(R.id.tvType_layoutType).text = dataManager.getDict(mClasses.content_type?.code!!)
        }

           itemView.findViewById<ImageView>(R.id.imgProvider).let {
               loadImage(it, mClasses.provider?.image)
           }
           itemView.findViewById<TextViewCustom>(R.id.tvProviderName).text = mClasses.provider?.name

           itemView.findViewById<ImageView>(R.id.icInfo_layoutInfo).applyImageResource(R.drawable.ic_map)
        itemView.findViewById<TextViewCustom>(R.id.tvInfo_layoutInfo).text = LabelUtils().formatPair(mClasses.room, mClasses.location)

        // startISO, computed at the top, is used only here, once datetime_start is known to be
        // non-null and non-empty; a null or empty start leaves the badge hidden by the reset
        // above.
        mClasses.datetime_start?.let {
           if (it.isNotEmpty()) {
               itemView.findViewById<ConstraintLayout>(R.id.layoutDate).visibility = View.VISIBLE
               itemView.findViewById<TextViewCustom>(R.id.tvDay).text = DateUtils2.getDayOfMonth(startISO)
               itemView.findViewById<TextViewCustom>(R.id.tvMonth).text = DateUtils2.getMonthShort(startISO)
               itemView.findViewById<ConstraintLayout>(R.id.layoutDate).setBackgroundTint(dataManager.primaryColor)
           }
        }

       // A new listener replaces the previous one on every bind, so a tap always reports the item
       // that was bound last.
       itemView.setOnClickListener {
           onClassItemClicked(clickListener, mClasses, it)
       }


   }

   private fun onClassItemClicked(clickListener: OnClassClickListener, mClasses: Classes, it: View) {
       clickListener.onClassClicked(mClasses)
   }

}
