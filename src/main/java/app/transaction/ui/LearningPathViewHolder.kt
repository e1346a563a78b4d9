/*
 * Fills a standard learning path list row from one LearningPath. The row shows the image, an
 * optional status strip, the name, and a view count tinted with the information color. It also
 * shows a start day for scheduled paths and a line with either a date range or an expiry date.
 * Theme colors and dictionary text are read from the DataManager passed to the constructor, and
 * taps go to the nested ClickListener.
 */
package app.transaction.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils

class LearningPathViewHolder(context: Context, itemView: View, mDataManager: DataManager) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * The caller passes an implementation to bind, and it receives the LearningPath the tapped row
     * was last bound to.
     */
    interface ClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

    val dataManager: DataManager

    init {
        this.dataManager = mDataManager
    }

    fun bind(mLearningPath: LearningPath, clickListener: ClickListener) {

        itemView.findViewById<ImageView>(R.id.imgItem).loadImage( mLearningPath.image)
        // A non-null label builds its text and background color through
        // LabelUtils.createContentLabel and shows the strip. The next check hides the strip again
        // for null or "no_label", so these two steps must stay in this order.
        mLearningPath.label?.let {
            var label=LabelUtils().createContentLabel(itemView.context, dataManager, it)
            itemView.findViewById<RelativeLayout>(R.id.layoutStatus).visibility=View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.label_name).text=label.label
            itemView.findViewById<RelativeLayout>(R.id.layoutStatus).setBackgroundColor(label.color)
        }
        if (mLearningPath.label==null||mLearningPath.label=="no_label"){
            itemView.findViewById<RelativeLayout>(R.id.layoutStatus).visibility=View.GONE
        }
        itemView.findViewById<TextViewCustom>(R.id.html_text_name).text = mLearningPath.name
        itemView.findViewById<ImageView>(R.id.image_view_count).setColorFilter(Color.parseColor(dataManager.informationColor))

        itemView.findViewById<TextViewCustom>(R.id.tvViews).setTextColor(dataManager.informationColor)
        itemView.findViewById<TextViewCustom>(R.id.tvViews).text=ChoiceFormatter.formatChoice(dataManager.getDict("views"),mLearningPath.count_view)
        itemView.findViewById<LinearLayout>(R.id.count_view_layout).visibility=View.VISIBLE
        itemView.findViewById<ImageView>(R.id.clock_icon).setColorFilter(Color.parseColor(dataManager.primaryColor))

        // Type 0 hides the start day. Any other type passes both the raw and the normalized
        // datetime_start to DateUtils2.showDayLabel, which writes into tvDateStart, and then marks
        // that view visible again for rows recycled from a type 0 item.
        if (mLearningPath.type_learning_path==0){
            itemView.findViewById<TextViewCustom>(R.id.tvDateStart).visibility= View.GONE
        }
        else{
            val show = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
            DateUtils2.showDayLabel(mLearningPath.datetime_start,show,itemView.findViewById<TextViewCustom>(R.id.tvDateStart))
            itemView.findViewById<TextViewCustom>(R.id.tvDateStart).visibility= View.VISIBLE
        }
        // A duration_expire of 0 shows the start-to-end range, or no_expiry when datetime_end is
        // null. Any other value shows the expired_on text, a space and the formatted expiry day,
        // falling back to no_expiry when the normalized expiry is null or empty.
        if(mLearningPath.duration_expire==0){
            val show = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_start)
            if (mLearningPath.datetime_end==null){
                itemView.findViewById<TextViewCustom>(R.id.html_text_date).text = dataManager.getDict("no_expiry")
            }
            else{
                val dateEnd = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_end)
                itemView.findViewById<TextViewCustom>(R.id.html_text_date).text = DateUtils2.formatDateRange(show,dateEnd)
            }

        }
        else{
            var show = DateUtils2.normalizeIsoDateTime(mLearningPath.datetime_expire)
            if (show.isNullOrEmpty()) {
                itemView.findViewById<TextViewCustom>(R.id.html_text_date).text = dataManager.getDict("no_expiry")
            } else {
                itemView.findViewById<TextViewCustom>(R.id.html_text_date).text = String.format("%s %s",dataManager.getDict("expired_on"),DateUtils2.formatDayMonthYear(show))
            }

        }

        // A fresh listener on each bind keeps taps tied to the item the reused holder now
        // displays.
        itemView.setOnClickListener {
            clickListener.onLearningPathClick(mLearningPath)
        }
    }
}
