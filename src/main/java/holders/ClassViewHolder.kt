/*
 * Binds a Classes item as a class-program card that shows a status label, images, a type and
 * category line, a title, the provider, and a single info line. The content of the info line
 * depends on the item's upcoming and ongoing counts. bindClass is called once per displayed row.
 * It reads colour strings and dictionary words from DataManager, and it sets each optional view's
 * visibility in every branch so that recycled rows start clean. An upcoming count above zero takes
 * precedence over the ongoing count. When neither count is positive, the info line still shows the
 * ongoing count, without a badge.
 */
package holders

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageResource as loadImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.blcp.R.id as ViewIds

class ClassViewHolder(context: Context, itemView: View, val dataManager: DataManager)
    : RecyclerView.ViewHolder(itemView) {

    @SuppressLint("SetTextI18n")
    fun bindClass(mClasses: Classes,clickListener: ClassClickListener){
        itemView.apply {

            // A null or empty label hides the status view. Any other label shows it.
            if (mClasses.label.isNullOrEmpty()) {
                findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE

            } else {
                findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.VISIBLE
                // This dictionary text is replaced three lines below by the label from
                // createContentLabel, which is what stays visible.
                findViewById<TextViewCustom>(ViewIds.tvStatus).setText(dataManager.getDict(mClasses.label))
                val lUtils = LabelUtils()
                val labelResponse = lUtils.createContentLabel(context,dataManager,mClasses.label)
                findViewById<TextViewCustom>(ViewIds.tvStatus).setText(labelResponse.label)

                // Only the "content_label_full" key gets white text on a background tinted with
                // labelResponse.color. Every other key colours just the text, which means
                // labelResponse.color must be a string that Color.parseColor accepts.
                if(mClasses.label=="content_label_full"){
                    findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColor(Color.WHITE)
                    findViewById<TextViewCustom>(ViewIds.tvStatus).setBackgroundTint(labelResponse.color)

                }else{
                    findViewById<TextViewCustom>(ViewIds.tvStatus).setTextColor(Color.parseColor(labelResponse.color))
                }
            }

            findViewById<ImageView>(ViewIds.imgItem).loadImage(mClasses.image)
            findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground(mClasses.image)

            findViewById<ImageView>(ViewIds.icType_layoutType).apply {
                loadImageResource(R.drawable.ic_v2_class_program)
                setColorFilter(Color.parseColor(dataManager.contentEventColor))
            }

            // The receiver here is tvType_layoutType, and setTextColor is given a colour string,
            // which the imported helper accepts.
            findViewById<TextViewCustom>(ViewIds.tvType_layoutType).apply {
                setTextColor(dataManager.contentEventColor)
                // Both branches set the same type text and differ only in showing or hiding the
                // category. content_type and its code must be non-null, or `!!` throws a
                // NullPointerException.
                if (!mClasses.category?.name.isNullOrBlank()) {
                    text = dataManager.getDict(mClasses.content_type?.code!!)
                    // The lookup is qualified with itemView because the apply receiver is the type
                    // view, not the row.
                    itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).apply {
                        visibility = View.VISIBLE
                        text = LabelUtils().withBullet(mClasses.category?.name)
                    }
                } else {
                    text = dataManager.getDict(mClasses.content_type?.code!!)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvCategory).visibility = View.GONE
                }
            }

            // Unlike the class-info row, the title here is the class's own name.
            findViewById<TextViewCustom>(ViewIds.tvTitle).text = mClasses.name
            // Joins the dictionary word for "by" with the provider name. A null provider leaves
            // only the word followed by a space; for example, the word "by" and the provider
            // "Training Unit" give "by Training Unit".
            findViewById<TextViewCustom>(ViewIds.tvProvider).text = String.format(
                "%s %s",
                dataManager.getDict("by"),
                mClasses.provider?.name ?: ""
            )
            findViewById<View>(ViewIds.layoutExtraDetail).visibility = View.GONE

            // The first true condition wins, and null counts are treated as 0. For example,
            // upcoming 2 and ongoing 3 produce the upcoming badge and the start date, not the
            // ongoing count.
            when {
                (mClasses.count_upcoming ?: 0) > 0 -> {
                    findViewById<TextViewCustom>(ViewIds.tvInfoType).apply {
                        visibility = View.VISIBLE
                        text = dataManager.getDict("upcoming")
                        setTextColor(Color.parseColor(dataManager.labelUpcomingColor))
                        setBackgroundTint(dataManager.labelUpcomingColor)
                        // An alpha of 25 out of 255 makes the tinted badge background pale while
                        // the text keeps the full colour.
                        background.alpha = 25
                    }

                    findViewById<ImageView>(ViewIds.icInfo_layoutInfo).apply {
                        setImageResource(R.drawable.ic_content_event)
                    }

                    // A blank or null start date clears the info text, so the previous row's date
                    // is not left behind.
                    if (!mClasses.datetime_start.isNullOrBlank()) {
                        val utcTimestampString = DateFormatter.normalizeIsoDateTime(mClasses.datetime_start)
                        findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = DateFormatter.formatDayMonthYear(utcTimestampString)

                    } else {
                        findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = ""
                    }
                }
                (mClasses.count_ongoing ?: 0) > 0 -> {
                    findViewById<TextViewCustom>(ViewIds.tvInfoType).apply {
                        visibility = View.VISIBLE
                        text = dataManager.getDict("ongoing")
                        setTextColor(Color.parseColor(dataManager.labelOngoingColor))
                        setBackgroundTint(dataManager.labelOngoingColor)
                        background.alpha = 25
                    }

                    findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_v2_material)
                    // The count is placed into the format string by the template, and %s receives
                    // the word that ChoiceFormatter.pickChoice chooses from the "classes"
                    // dictionary entry for that count. For example, a count of 3 gives "3 "
                    // followed by that word.
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text =
                        String.format("${mClasses.count_ongoing.toString()} %s", ChoiceFormatter.pickChoice(dataManager.getDict("classes"),mClasses.count_ongoing))
                }

                else -> {
                    // When neither count is positive, the badge is hidden, but the info line keeps
                    // the same count-and-word shape as the ongoing branch.
                    findViewById<TextViewCustom>(ViewIds.tvInfoType).visibility = View.GONE
                    findViewById<ImageView>(ViewIds.icInfo_layoutInfo).setImageResource(R.drawable.ic_v2_material)
                    findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text =
                        String.format("${mClasses.count_ongoing.toString()} %s",  ChoiceFormatter.pickChoice(dataManager.getDict("classes"),mClasses.count_ongoing))
                }
            }
            // layoutExtraDetail was already hidden above, so both extra sections end up hidden for
            // this card type.
            findViewById<View>(ViewIds.layoutExtra).visibility = View.GONE
        }
        // The listener is reassigned on each bind, so a tap reports the item currently bound.
        itemView.setOnClickListener {
            clickListener.onClassClick(mClasses)
        }
    }

    /**
     * Callback that receives the Classes object of a tapped row.
     */
    interface ClassClickListener {
        fun onClassClick(classes: Classes)
    }

}
