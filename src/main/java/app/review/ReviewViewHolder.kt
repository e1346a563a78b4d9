/*
 * Fills one review card from a ReviewMessage: the author's name or the dictionary word for
 * anonymous, the avatar, the message text, the formatted update date and five star icons tinted by
 * score. ReviewAdapter creates it and calls bindReview again for each review the holder is reused
 * for, so every view touched there is set anew on each bind, apart from the star case noted below.
 * When not full width the card is narrowed in init and a tap opens NewReviewActivity with just
 * this review.
 */
package app.review

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ScaleState
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setImageTint
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity
import com.talsazo.hrd.util.DateUtils2
import de.hdodenhof.circleimageview.CircleImageView

class ReviewViewHolder(private val context: Context, itemView: View, val dataManager: DataManager, val isFullWidth: Boolean, val isExpanded: Boolean) : RecyclerView.ViewHolder(itemView) {
    /**
     * Throws ClassCastException if the context is not an Activity; the activity is needed to
     * launch NewReviewActivity on tap.
     */
    val activity = context as Activity


    init {
        if (!isFullWidth) {
            // Cards in a horizontal list take 80% of the screen width
            itemView.rootView.layoutParams.width = ScaleState.scaleSize(0.8)
        }
    }

    fun bindReview(reviewMessage: ReviewMessage) {
        // A null account shows the "anonymous" dictionary entry; otherwise first_name and
        // last_name are joined with two spaces between them.
        if (reviewMessage.account == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.textName).text = dataManager.getDict("anonymous")
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.textName).text = String.format("%s  %s", reviewMessage.account.first_name, reviewMessage.account.last_name)
        }



        // Called even when the account is null, passing a null image, so the avatar view is
        // updated on every bind.
        itemView.findViewById<CircleImageView>(ViewIds.imgProfile).loadUserThumb(reviewMessage.account?.image)
        // isExpanded is fixed for the holder's life, so every bind of one holder applies the same
        // three-line, end-ellipsized limit or none at all.
        if (!isExpanded) {
            itemView.findViewById<TextViewCustom>(ViewIds.textMessage).maxLines = 3
            itemView.findViewById<TextViewCustom>(ViewIds.textMessage).ellipsize = TextUtils.TruncateAt.END
        }
        // A null message becomes empty text, so a reused holder does not keep the previous
        // review's message.
        itemView.findViewById<TextViewCustom>(ViewIds.textMessage).text = reviewMessage.message ?: ""


        // The update time is normalised first and only then formatted in the long display style.
        val date = DateUtils2.formatDateDisplayLong(DateUtils2.normalizeIsoDateTime(reviewMessage.datetime_update))
        itemView.findViewById<TextViewCustom>(ViewIds.textDate).setText(date)

        // Colour the stars by score; other values leave the stars unchanged
        when (reviewMessage.score) {
            // Each case tints the first N stars "#FFC700" and the rest "#ECECED"; score 3 gives
            // stars 1 to 3 in the first colour and stars 4 and 5 in the second. A score that
            // matches no case sets no tint, so a reused holder keeps the tint it had from its
            // previous review.
            1 -> {
                itemView.findViewById<ImageView>(ViewIds.iconStar1).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar2).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar3).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar4).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar5).setImageTint("#ECECED")

            }
            2 -> {
                itemView.findViewById<ImageView>(ViewIds.iconStar1).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar2).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar3).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar4).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar5).setImageTint("#ECECED")

            }

            3 -> {
                itemView.findViewById<ImageView>(ViewIds.iconStar1).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar2).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar3).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar4).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar5).setImageTint("#ECECED")
            }
            4 -> {
                itemView.findViewById<ImageView>(ViewIds.iconStar1).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar2).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar3).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar4).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar5).setImageTint("#ECECED")

            }
            5 -> {
                itemView.findViewById<ImageView>(ViewIds.iconStar1).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar2).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar3).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar4).setImageTint("#FFC700")
                itemView.findViewById<ImageView>(ViewIds.iconStar5).setImageTint("#FFC700")

            }
            // Score 0 paints all five stars "#ECECED".
            0 -> {
                itemView.findViewById<ImageView>(ViewIds.iconStar1).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar2).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar3).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar4).setImageTint("#ECECED")
                itemView.findViewById<ImageView>(ViewIds.iconStar5).setImageTint("#ECECED")

            }
        }
        // The new listener replaces the one from the previous bind, so a tap opens the review the
        // card now shows; full-width cards do nothing on tap.
        itemView.setOnClickListener {
            if (!isFullWidth) {
                // Passes a one-item list holding only this review, together with the expanded
                // flag.
                NewReviewActivity.launchWithResults(activity, arrayListOf(reviewMessage), isExpanded)
            }
        }
    }


}
