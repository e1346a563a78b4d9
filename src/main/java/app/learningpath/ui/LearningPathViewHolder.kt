/*
 * Holds one RecyclerView row that shows a learning path. bind stores the item, fills every view
 * from it and then sets a click that opens the schedule detail screen. Text comes from the
 * DataManager dictionary and icon tints from its primary colour. The date line depends on
 * duration_expire. The start-date view depends on type_learning_path. Every visibility is set on
 * each bind, so a recycled row does not keep the state of its earlier item.
 */
package app.learningpath.ui

import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundColor
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils

class LearningPathViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Casting the given context fails with ClassCastException unless it is an Activity.
     */
    private var activity: Activity = context as Activity
    /**
     * Set only by bind. populateViews and the click listener read it, so calling them before bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var learningPath: LearningPath

    fun bind(mLearningPath: LearningPath) {
        // Assigned first because both following calls read learningPath.
        this.learningPath = mLearningPath
        populateViews()
        bindClickListener()
    }

    fun getDataManager(): DataManager = dataManager

    fun bindClickListener() {
        // The lambda reads learningPath when the row is tapped, so after a rebind it opens the
        // current item's id and type.
        itemView.setOnClickListener {
            LearningPathScheduleDetailActivity.start(
                activity, learningPath.id, learningPath.type_learning_path)
        }
    }
    
    fun populateViews() {
        itemView.apply {
            val image: ImageView = findViewById(ViewIds.imgItem)
            image.loadImage(learningPath.image)

            val labelName = learningPath.label
            if (labelName != null) {
                val label: LabelUtils.Label =
                    LabelUtils().createContentLabel(itemView.context, getDataManager(), labelName)
                findViewById<TextViewCustom>(ViewIds.tvlabelItem).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvlabelItem).text = label.label
                findViewById<TextViewCustom>(ViewIds.tvlabelItem).setBackgroundColor(label.color)
            }

            // This check runs after the block above, so a "no_label" label is hidden even though
            // it was just made visible. A null label hides the view, clearing what a recycled row
            // showed before.
            if (learningPath.label == null || learningPath.label.equals("no_label")) {
                findViewById<TextViewCustom>(ViewIds.tvlabelItem).visibility = View.GONE
            }

            findViewById<TextViewCustom>(ViewIds.tvName).text =
                learningPath.name

            // parseColor throws IllegalArgumentException if primaryColor is not a colour string it
            // can parse.
            findViewById<ImageView>(ViewIds.imgViews)
                .setColorFilter(Color.parseColor(getDataManager().primaryColor))
            // The dictionary "views" text is combined with count_view by ChoiceFormatter.
            findViewById<TextViewCustom>(ViewIds.tvViews).text =
                ChoiceFormatter.formatChoice(
                    getDataManager().getDict("views"),
                    learningPath.count_view)

            findViewById<TextViewCustom>(ViewIds.tvReview).text =
                getDataManager().getDict("review_is_disable")
            // The rating and status areas are hidden for every learning path, and the review text
            // is always the "review_is_disable" entry.
            findViewById<LinearLayout>(ViewIds.layoutRating).visibility = View.GONE
            findViewById<LinearLayout>(ViewIds.layoutStatus).visibility = View.GONE

            findViewById<ImageView>(ViewIds.imgDate)
                .setColorFilter(Color.parseColor(getDataManager().primaryColor))
            // A zero expiry duration shows the start-end range instead of an expiry date
            if (learningPath.duration_expire == 0) {
                val dateString: String? = DateUtils2.normalizeIsoDateTime(learningPath.datetime_start)
                // Without an end date the row shows the "no_expiry" text instead of a range.
                if (learningPath.datetime_end == null) {
                    findViewById<TextViewCustom>(ViewIds.tvExpiryDate).text = getDataManager().getDict("no_expiry")
                } else {
                    val secondDate: String? = DateUtils2.normalizeIsoDateTime(learningPath.datetime_end)
                    // Dates that normalise to null are passed on as empty strings.
                    val formattedDate = DateUtils2.formatDateRange(dateString ?: "", secondDate ?: "")
                    findViewById<TextViewCustom>(ViewIds.tvExpiryDate).text = formattedDate
                }
            } else {
                val dateString: String? = DateUtils2.normalizeIsoDateTime(learningPath.datetime_expire)
                // A null or empty expiry gives "no_expiry". Otherwise the text is the "expired_on"
                // entry, a space and the formatted date.
                if (dateString.isNullOrEmpty()) {
                    findViewById<TextViewCustom>(ViewIds.tvExpiryDate).text = getDataManager().getDict("no_expiry")
                } else {
                    findViewById<TextViewCustom>(ViewIds.tvExpiryDate).text = String.format(
                        "%s %s",
                        getDataManager().getDict("expired_on"),
                        DateUtils2.formatDayMonthYear(dateString))
                }
            }

            // Type 0 hides the start date. Any other type shows it with a day label.
            if (learningPath.type_learning_path == 0) {
                findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.GONE
            } else {
                val dateString: String? = DateUtils2.normalizeIsoDateTime(learningPath.datetime_start)
                DateUtils2.showDayLabel(
                    learningPath.datetime_start,
                    dateString ?: "",
                    findViewById<TextViewCustom>(ViewIds.tvDateStart))
                findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.VISIBLE
            }

            // The date area is made visible on every bind, whichever branch filled it.
            findViewById<LinearLayout>(ViewIds.layoutDate).visibility = View.VISIBLE
        }
    }
}
