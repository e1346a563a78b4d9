/*
 * Fills one list row with the details of a Classes item and reports taps on that row to a
 * caller-supplied listener. The adapter calls bindClassInfo for each row it shows. The method
 * looks up child views by id inside itemView and fills them from the Classes model, taking colours
 * and formatting helpers from DataManager. Each optional view is given its text or visibility in
 * both branches of its check, because a recycled row would otherwise keep the previous item's
 * state. The click listener is replaced on every bind, so a tap always reports the item bound most
 * recently.
 */
package holders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageResource as loadImageResource
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.util.SlotHelper

class ClassInfoViewHolder(context: Context, itemView: View, val dataManager: DataManager): RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bindClassInfo(
        mClasses: Classes,
        clickListener: ClassInfoClickListener
    ) {
        // Inside this apply block, findViewById and context resolve against itemView, so `context`
        // here is the view's own context, not the constructor parameter.
        itemView.apply {

            // Styling of the status label is handed to SlotHelper along with the raw label key.
            SlotHelper.bindStatusLabel(
                context,
                dataManager,
                findViewById<TextViewCustom>(ViewIds.tvStatus),
                mClasses.label
            )

            // The same image is loaded twice: once as the foreground picture, and once so the
            // background can be filled with its dominant colour.
            findViewById<ImageView>(ViewIds.imgItem).loadImage(mClasses.image)
            findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground(mClasses.image)

            findViewById<ImageView>(ViewIds.icType_layoutType).apply {
                // Only the tint is set here. Color.parseColor throws IllegalArgumentException if
                // contentEventColor is not a colour string such as "#RRGGBB".
                setColorFilter(Color.parseColor(dataManager.contentEventColor))
            }

            // A null category, a null name or a whitespace-only name all take the else branch.
            // That branch clears the text instead of hiding the view, so the row keeps its layout
            // space.
            if(!mClasses.category?.name.isNullOrBlank()){
                findViewById<TextViewCustom>(ViewIds.tvCategory).apply {
                text = LabelUtils().withBullet(mClasses.category?.name)
            }} else {
                findViewById<TextViewCustom>(ViewIds.tvCategory).text = ""
            }

            // Only null hides the date badge. A non-null value, even an empty one, is normalised
            // and formatted.
            if (mClasses.datetime_start != null) {
                findViewById<View>(ViewIds.layout_date).apply {
                    visibility = View.VISIBLE
                    val utcTimestampString = DateFormatter.normalizeIsoDateTime(mClasses.datetime_start)
                    // The lookup is qualified with itemView because the receiver of this apply
                    // block is layout_date. The day and month both come from the same normalised
                    // string.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text =  DateFormatter.getDayOfMonth(utcTimestampString)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateFormatter.getMonthShort(utcTimestampString)
                    setBackgroundTint(dataManager.primaryColor)
                }
            } else {
                findViewById<View>(ViewIds.layout_date).visibility = View.GONE
            }

            // The title is the parent event_program name rather than the class's own name, and it
            // becomes empty when either is null.
            findViewById<TextViewCustom>(ViewIds.tvTitle).text = mClasses.event_program?.name.orEmpty()
            findViewById<TextViewCustom>(ViewIds.tvSubtitle).apply {
                visibility = View.VISIBLE
                text = mClasses.name.orEmpty()
            }
            // This check decides the subtitle's final state. For example, a name of "" hides it,
            // while a name of "Evening group" shows that text.
            if (mClasses.name.isNullOrEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvSubtitle).visibility = View.GONE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvSubtitle).apply {
                    visibility = View.VISIBLE
                    text = mClasses.name
                }
            }

            findViewById<TextViewCustom>(ViewIds.tvProvider).text = LabelUtils().formatByText(mClasses.provider?.name,dataManager)
            // The row does not use the info-type badge, so it is hidden on every bind.
            findViewById<TextViewCustom>(ViewIds.tvInfoType).visibility = View.GONE

            (findViewById<ImageView>(ViewIds.icInfo_layoutInfo)).apply {
                // The map icon pairs with the info line below, which LabelUtils builds from the
                // room and the location.
                loadImageResource(R.drawable.ic_map)
            }

            findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text =
                LabelUtils().formatPair(mClasses.room,mClasses.location)

            findViewById<View>(ViewIds.layoutExtra).visibility = View.GONE
            findViewById<View>(ViewIds.layoutExtraDetail).visibility = View.GONE
        }

        // The listener hands back the same Classes instance that was bound.
        itemView.setOnClickListener {
            clickListener.onClassInfoClick(mClasses) }
    }

    /**
     * Callback that receives the Classes object of a tapped row.
     */
    interface ClassInfoClickListener {
        fun onClassInfoClick(classes: Classes)
    }
}
