/*
 * Fills a review summary block as soon as the holder is built. It shows the average score as text
 * and stars, a label for the total review count, and, for each star level from 5 to 1, a count and
 * a bar showing that level's share of all reviews. Every bar is then tinted with the data
 * manager's primary color. The holder has no separate bind step, so the ReviewScore must be
 * complete when the holder is constructed.
 */
package app.review3

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ProgressBar
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewScore

class ReviewScoreViewHolder(context: Context, val dataManager: DataManager, itemView: View, val reviewScore: ReviewScore?) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // Runs during construction. A null reviewScore, score, count or star count throws
        // NullPointerException here through the !! operators.
        bindScores()
    }
    fun bindScores() {
        // Formats to one decimal place in the default locale, so a score of 4.26 shows as 4.3 in
        // an English locale.
        itemView.findViewById<TextViewCustom>(R.id.txScore).text = "%.1f".format(reviewScore!!.score!!)
        itemView.findViewById<TextViewCustom>(R.id.txScore).setTextColor(dataManager.primaryColor)
        itemView.findViewById<RatingBar>(R.id.ratingBar).rating = reviewScore.score!!
        itemView.findViewById<TextViewCustom>(R.id.grades_label).text = ChoiceFormatter.formatChoice(dataManager.getDict("reviews"), reviewScore.count)

        itemView.findViewById<TextViewCustom>(R.id.value_5).text = reviewScore.count_5.toString()
        itemView.findViewById<TextViewCustom>(R.id.value_4).text = reviewScore.count_4.toString()
        itemView.findViewById<TextViewCustom>(R.id.value_3).text = reviewScore.count_3.toString()
        itemView.findViewById<TextViewCustom>(R.id.value_2).text = reviewScore.count_2.toString()
        itemView.findViewById<TextViewCustom>(R.id.value_1).text = reviewScore.count_1.toString()

        // Each bar's maximum is the total count and its progress is that level's count. With 10
        // reviews and count_5 = 4, the five-star bar is 40% filled.
        itemView.findViewById<ProgressBar>(R.id.bar5).max = reviewScore.count!!
        itemView.findViewById<ProgressBar>(R.id.bar4).max = reviewScore.count!!
        itemView.findViewById<ProgressBar>(R.id.bar3).max = reviewScore.count!!
        itemView.findViewById<ProgressBar>(R.id.bar2).max = reviewScore.count!!
        itemView.findViewById<ProgressBar>(R.id.bar1).max = reviewScore.count!!

        itemView.findViewById<ProgressBar>(R.id.bar5).progress = reviewScore.count_5!!
        itemView.findViewById<ProgressBar>(R.id.bar4).progress = reviewScore.count_4!!
        itemView.findViewById<ProgressBar>(R.id.bar3).progress = reviewScore.count_3!!
        itemView.findViewById<ProgressBar>(R.id.bar2).progress = reviewScore.count_2!!
        itemView.findViewById<ProgressBar>(R.id.bar1).progress = reviewScore.count_1!!

        // Tint the progress layer (index 1) of each bar with the primary color
        val primaryColor = dataManager.primaryColor
        var progressDrawable: LayerDrawable?
        var progressDrawableDrawable: Drawable

        // Each bar's progress drawable must be a LayerDrawable with at least two layers, or the
        // cast or the index-1 lookup makes this code throw.
        progressDrawable = itemView.findViewById<ProgressBar>(R.id.bar5).progressDrawable as LayerDrawable
        progressDrawableDrawable = progressDrawable.getDrawable(1)
        // SRC_IN keeps the layer's shape and alpha but replaces its color. Color.parseColor throws
        // IllegalArgumentException if primaryColor is not a parseable color string.
        progressDrawableDrawable.setColorFilter(
            Color.parseColor(primaryColor),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        // The same two-layer rule and tint apply to bars 4 through 1 in turn.
        progressDrawable = itemView.findViewById<ProgressBar>(R.id.bar4).progressDrawable as LayerDrawable
        progressDrawableDrawable = progressDrawable.getDrawable(1)
        progressDrawableDrawable.setColorFilter(
            Color.parseColor(primaryColor),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        progressDrawable = itemView.findViewById<ProgressBar>(R.id.bar3).progressDrawable as LayerDrawable
        progressDrawableDrawable = progressDrawable.getDrawable(1)
        progressDrawableDrawable.setColorFilter(
            Color.parseColor(primaryColor),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        progressDrawable = itemView.findViewById<ProgressBar>(R.id.bar2).progressDrawable as LayerDrawable
        progressDrawableDrawable = progressDrawable.getDrawable(1)
        progressDrawableDrawable.setColorFilter(
            Color.parseColor(primaryColor),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
        progressDrawable = itemView.findViewById<ProgressBar>(R.id.bar1).progressDrawable as LayerDrawable
        progressDrawableDrawable = progressDrawable.getDrawable(1)
        progressDrawableDrawable.setColorFilter(
            Color.parseColor(primaryColor),
            android.graphics.PorterDuff.Mode.SRC_IN
        )
    }
}
