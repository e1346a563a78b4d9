/*
 * Fills one RecyclerView row with a review summary: an average score with five stars, per-star
 * counts and bars, and a pen button that opens a review dialog. All content is set once, from the
 * constructor. The init block collapses the row when no score is given; otherwise it calls bind.
 * bind reads the ReviewScore fields, takes labels and the primary colour from DataManager, and
 * then calls updateStars. A tap on the pen goes to openReviewDialog, which passes the review
 * message and listener to ReviewDialog2.
 */
package app.review

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setGradientColorWithStroke
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTint
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore

/**
 * The row content comes from the constructor arguments, not from an adapter position, so showing a
 * different ReviewScore means building a new holder.
 */
class ReviewScoreViewHolder(context: Context, val mDataManager: DataManager, itemView: View, val reviewScore: ReviewScore?, val reviewMessage: ReviewMessage?, val reviewEnabled: Boolean, val listener: ReviewDialog2.ReviewClickListener?) : RecyclerView.ViewHolder(itemView) {

    init {
        // Without a score the row is collapsed
        if (reviewScore == null) {
            itemView.rootView.layoutParams.height = 0
        } else {
            // bind runs only here, so reviewScore is known to be non-null inside it; that is why
            // bind can apply !! to reviewScore itself.
            bind()

        }
    }

    /**
     * Builds a fresh ReviewDialog2 on each tap from the holder's data manager and review message.
     * listener must be non-null whenever the pen can be tapped, because the !! throws otherwise.
     */
    private fun openReviewDialog(itemView: View, holder: ReviewScoreViewHolder, view: View) {
        val reviewDialog = ReviewDialog2(itemView.context, holder.mDataManager, holder.reviewMessage)
        reviewDialog.show(holder.listener!!)
    }

    // Scores come in steps of 0.1; a fraction of .5 to .9 shows a half star
    fun updateStars() {
        // A when on a Float with constant branches matches only on exact equality with each
        // literal. A score that is not listed, such as 0.5 or 1.25, or a null score, matches no
        // branch and leaves all five stars as they were.
        when (reviewScore?.score) {
            // Zero tints all five stars "#ECECED"; each higher branch tints one more star
            // "#FFC700" from the left.
            0f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            1f, 1.1f, 1.2f, 1.3f, 1.4f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            // Half steps swap the next star's image for the half-star drawable instead of tinting
            // it. For example, 1.7 gives star 1 "#FFC700", star 2 the half drawable, and stars 3
            // to 5 "#ECECED".
            1.5f, 1.6f, 1.7f, 1.8f, 1.9f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageResource(itemView.findViewById<ImageView>(ViewIds.iconStar2), R.drawable.ic_v2_star_half)
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            2f, 2.1f, 2.2f, 2.3f, 2.4f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            2.5f, 2.6f, 2.7f, 2.8f, 2.9f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageResource(itemView.findViewById<ImageView>(ViewIds.iconStar3), R.drawable.ic_v2_star_half)
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            3f, 3.1f, 3.2f, 3.3f, 3.4f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#ECECED")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            // For example, 3.7 gives stars 1 to 3 "#FFC700", star 4 the half drawable, and star 5
            // "#ECECED".
            3.5f, 3.6f, 3.7f, 3.8f, 3.9f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#FFC700")
                setImageResource(itemView.findViewById<ImageView>(ViewIds.iconStar4), R.drawable.ic_v2_star_half)
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            4f, 4.1f, 4.2f, 4.3f, 4.4f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#ECECED")
            }
            4.5f, 4.6f, 4.7f, 4.8f, 4.9f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#FFC700")
                setImageResource(itemView.findViewById<ImageView>(ViewIds.iconStar5), R.drawable.ic_v2_star_half)
            }
            // Only exactly 5 fills all five stars; there is no 5.x branch.
            5f -> {
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar1), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar2), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar3), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar4), "#FFC700")
                setImageTint(itemView.findViewById<ImageView>(ViewIds.iconStar5), "#FFC700")
            }
        }
    }

    /**
     * Sets pen visibility, labels, score text, per-star counts, bars and stars, in that order.
     * When reviews are enabled, is_review must be non-null; count and count_1 to count_5 must
     * always be non-null, or the !! calls throw.
     */
    fun bind() {
        itemView.apply {
            if (reviewEnabled) {
                // This first visibility pass is overwritten by the second one below, which uses
                // GONE instead of INVISIBLE.
                if (reviewScore?.is_review!!) {
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.INVISIBLE
                }
            } else {
                findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.INVISIBLE
            }
            // The click listener is attached whatever the visibility; a GONE pen takes no touches,
            // so the dialog can open only when the pen is shown.
            findViewById<RelativeLayout>(ViewIds.layoutIconPen).setOnClickListener {
                openReviewDialog(itemView, this@ReviewScoreViewHolder, it)
            }
            findViewById<TextViewCustom>(ViewIds.textLearnerReview).text = mDataManager.getDict("learner_review")
            // This pass decides the final state: the pen is visible only when reviews are enabled
            // and is_review is true; otherwise it is GONE and takes no layout space.
            if (reviewEnabled) {
                if (reviewScore?.is_review!!) {
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.VISIBLE
                } else {
                    findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.GONE
                }
            } else {
                findViewById<RelativeLayout>(ViewIds.layoutIconPen).visibility = View.GONE
            }
            // Draws the pen's background with a stroke of width 2 in the primary colour and tints
            // the pen icon the same colour, so both follow DataManager's colour.
            setGradientColorWithStroke(findViewById<RelativeLayout>(ViewIds.layoutIconPen), 2, mDataManager.getPrimaryColor())
            setImageTint(findViewById<ImageView>(ViewIds.iconPen), mDataManager.getPrimaryColor())
            // Shows the score to one decimal place in the default locale, for example 3.7 as
            // "3.7"; a null score shows as "0.0" through the elvis fallback.
            findViewById<TextViewCustom>(ViewIds.textScore).text = String.format("%.1f", reviewScore!!.score ?: 0f)
            // The total count goes to ChoiceFormatter together with the "reviews" dictionary text.
            findViewById<TextViewCustom>(ViewIds.textReviewCount).text = ChoiceFormatter.formatChoice(mDataManager.getDict("reviews"), reviewScore!!.count)
            // Each count is shown in brackets through %s, so a count of 12 shows as "(12)".
            findViewById<TextViewCustom>(ViewIds.textCountStar1).text = String.format("(%s)", reviewScore!!.count_1)
            findViewById<TextViewCustom>(ViewIds.textCountStar2).text = String.format("(%s)", reviewScore!!.count_2)
            findViewById<TextViewCustom>(ViewIds.textCountStar3).text = String.format("(%s)", reviewScore!!.count_3)
            findViewById<TextViewCustom>(ViewIds.textCountStar4).text = String.format("(%s)", reviewScore!!.count_4)
            findViewById<TextViewCustom>(ViewIds.textCountStar5).text = String.format("(%s)", reviewScore!!.count_5)
            // One bar per star level, each scaled to the total number of reviews
            findViewById<ProgressBar>(ViewIds.progressStar5).max = reviewScore!!.count!!
            // All five bars share the same max, so each bar's length is its star count over the
            // total. For example, count 20 and count_5 8 fill bar 5 to 40%.
            findViewById<ProgressBar>(ViewIds.progressStar4).max = reviewScore!!.count!!
            findViewById<ProgressBar>(ViewIds.progressStar3).max = reviewScore!!.count!!
            findViewById<ProgressBar>(ViewIds.progressStar2).max = reviewScore!!.count!!
            findViewById<ProgressBar>(ViewIds.progressStar1).max = reviewScore!!.count!!

            // Progress is set after max because ProgressBar clamps progress to its current max.
            // With the default max of 100, a star count of 150 set first would be cut to 100
            // before max was raised.
            findViewById<ProgressBar>(ViewIds.progressStar5).progress = reviewScore!!.count_5!!
            findViewById<ProgressBar>(ViewIds.progressStar4).progress = reviewScore!!.count_4!!
            findViewById<ProgressBar>(ViewIds.progressStar3).progress = reviewScore!!.count_3!!
            findViewById<ProgressBar>(ViewIds.progressStar2).progress = reviewScore!!.count_2!!
            findViewById<ProgressBar>(ViewIds.progressStar1).progress = reviewScore!!.count_1!!

            // Stars are drawn only after the counts; updateStars reads only reviewScore.score.
            updateStars()

            // The bar's progress drawable must be a LayerDrawable, or the cast throws. Layer index
            // 1 is tinted "#FFC700" with SRC_IN, which keeps that layer's shape and alpha but
            // replaces its colour.
            val progressDrawable1 = findViewById<ProgressBar>(ViewIds.progressStar5).progressDrawable as LayerDrawable
            val progressLayer1 = progressDrawable1.getDrawable(1)
            progressLayer1.setColorFilter(Color.parseColor("#FFC700"), PorterDuff.Mode.SRC_IN)


            // Same layer tint as above, applied to the four-star bar.
            val progressDrawable2 = findViewById<ProgressBar>(ViewIds.progressStar4).progressDrawable as LayerDrawable
            val progressLayer2 = progressDrawable2.getDrawable(1)
            progressLayer2.setColorFilter(Color.parseColor("#FFC700"), PorterDuff.Mode.SRC_IN)


            // Same layer tint, applied to the three-star bar.
            val progressDrawable3 = findViewById<ProgressBar>(ViewIds.progressStar3).progressDrawable as LayerDrawable
            val progressLayer3 = progressDrawable3.getDrawable(1)
            progressLayer3.setColorFilter(Color.parseColor("#FFC700"), PorterDuff.Mode.SRC_IN)


            // Same layer tint, applied to the two-star bar.
            val progressDrawable4 = findViewById<ProgressBar>(ViewIds.progressStar2).progressDrawable as LayerDrawable
            val progressLayer4 = progressDrawable4.getDrawable(1)
            progressLayer4.setColorFilter(Color.parseColor("#FFC700"), PorterDuff.Mode.SRC_IN)


            // Same layer tint, applied to the one-star bar; the variable numbers run opposite to
            // the star numbers.
            val progressDrawable5 = findViewById<ProgressBar>(ViewIds.progressStar1).progressDrawable as LayerDrawable
            val progressLayer5 = progressDrawable5.getDrawable(1)
            progressLayer5.setColorFilter(Color.parseColor("#FFC700"), PorterDuff.Mode.SRC_IN)
        }
    }
}
