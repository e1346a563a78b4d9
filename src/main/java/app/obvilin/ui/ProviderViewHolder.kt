/*
 * Binds the provider and date row of a material. It shows the provider's round image and name,
 * which open the provider's detail screen when tapped, and the material's update date in gray next
 * to a calendar icon. Binding happens once, from init.
 */
package app.obvilin.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.util.DateUtils2
import app.ui.helpers.loadCircle
import app.ui.helpers.setDrawableRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R.id as ViewIds

class ProviderViewHolder(
    context: Context,
    itemView: View,
    mDataManager: DataManager,
    private val obviLin: ObviLin,
) : RecyclerView.ViewHolder(itemView) {

    init {
        bindProvider()
    }

    fun bindProvider() {
        // Provider
        if (obviLin.provider != null) {
            this@ProviderViewHolder.itemView.findViewById<ImageView>(ViewIds.imgProvider).loadCircle(obviLin.provider?.image)
            this@ProviderViewHolder.itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).text = obviLin.provider?.name
            this@ProviderViewHolder.itemView.findViewById<LinearLayout>(ViewIds.layoutProvider)
                .setOnClickListener { v ->
                    onProviderClick(v)
                }
        } else {
            this@ProviderViewHolder.itemView.findViewById<ImageView>(ViewIds.imgProvider).visibility = View.GONE
            this@ProviderViewHolder.itemView.findViewById<TextViewCustom>(ViewIds.tvProviderName).visibility = View.GONE
        }

        // Content date
        val dateUpdate =
            DateUtils2.normalizeIsoDateTime(obviLin.datetime_update)
        itemView.findViewById<ImageView>(ViewIds.imgDuration).setDrawableRes(R.drawable.ic_v2_calendar)
        itemView.findViewById<ImageView>(ViewIds.imgDuration).setImageTintRes(R.color.gray)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration)
            .text = DateUtils2.formatDayMonthYear(dateUpdate)
        itemView.findViewById<TextViewCustom>(ViewIds.tvDuration).setTextColorRes(R.color.gray)
    }

    private fun onProviderClick(v: View) {
        // itemView's context must be an Activity, or the cast throws. A null provider id becomes
        // 0. Any other id is turned into a string that must parse as an Int, so 12 opens provider
        // 12 and a non-numeric id throws NumberFormatException.
        ContentProviderDetailActivity.start(
            (itemView.context as Activity),
            (obviLin.provider?.id ?: "0").toString().toInt()
        )
    }
}
