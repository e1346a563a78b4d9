/*
 * Fills a review row from a ReviewMessage: user name, profile image, rating and message text. bind
 * stores the message and then calls updateViews. updateViews colours the name with the
 * DataManager's primary colour. It then picks between an anonymous label and the account's name,
 * and between a loaded profile icon and a primary-colour tint.
 */
package app.ui.review

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.loadProfileIcon
import app.ui.helpers.setTextColor

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage

class ReviewViewHolder(context: Context, val dataManager: DataManager, itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    private lateinit var review: ReviewMessage

    fun bind(mReviewMessage: ReviewMessage) {
        this.review = mReviewMessage

        updateViews()
    }

    fun updateViews() {
        itemView.findViewById<TextViewCustom>(R.id.txUserName).setTextColor(dataManager.primaryColor)

        val account = review!!.account
        if (account == null){
            // With no account, the name is the dictionary entry for key "anonymous".
            itemView.findViewById<TextViewCustom>(R.id.txUserName).text = dataManager.getDict("anonymous")
            // getPrimaryColor must return a string that Color.parseColor accepts, such as
            // "#1A2B3C", or this line throws.
            itemView.findViewById<ImageView>(R.id.imgProfile).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()));
        } else {

            // Example: first_name "Ann" and last_name "Lee" display as "Ann  Lee", with two
            // spaces.
            itemView.findViewById<TextViewCustom>(R.id.txUserName).text = "${account.first_name}  ${account.last_name}"

            if (account.image != null){
                itemView.findViewById<ImageView>(R.id.imgProfile).loadProfileIcon(account.image)
            } else {
                // An account without an image gets the same primary-colour tint as an anonymous
                // review.
                itemView.findViewById<ImageView>(R.id.imgProfile).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()));
            }
        }

        // The integer score becomes the bar's float rating, e.g. 4 becomes 4.0f; a null score
        // throws through the non-null assertion.
        itemView.findViewById<RatingBar>(R.id.ratingReview).rating = review!!.score!!.toFloat()
        itemView.findViewById<TextViewCustom>(R.id.txMessage).text = review!!.message
    }
}
