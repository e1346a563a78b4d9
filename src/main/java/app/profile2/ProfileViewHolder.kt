/*
 * Fills a profile card once, at construction: init calls setupView, which sets the margins, name
 * and avatar, shows or hides the stats header from two DataManager flags, and then wires clicks to
 * the ProfileClickListener. The profile and points given to the constructor are read only in that
 * call, so the holder shows those values for its whole life. A tap on the learning-history row
 * goes to onLearningHistoryClick, and a tap elsewhere on the item goes to onProfileItemClick.
 */
package app.profile2

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setGradientBackground
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.util.DimensionUtils
import de.hdodenhof.circleimageview.CircleImageView
import java.text.NumberFormat
import java.util.Locale

/**
 * ViewHolder for profile item in the profile section list.
 * Displays user information, avatar, and gamification stats (learning history and points).
 */
class ProfileViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val profile: Profile?,
    val points: Int,
    val clickListener: ProfileClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Listener interface for profile item interactions.
     */
    interface ProfileClickListener {
        fun onLearningHistoryClick()
        fun onProfileItemClick()
    }

    /**
     * Binding runs here, so itemView must already be inflated with all the ids read below, or
     * findViewById returns null and the access throws.
     */
    init {
        setupView()
    }

    /**
     * Setups the view with user information and event listeners.
     */
    private fun setupView() {
        // Set margins
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // The cast above needs itemView to already hold RecyclerView.LayoutParams, such as when it
        // is inflated with the RecyclerView as parent; null or another params type throws.
        DimensionUtils.setMarginsDp(
            itemView.context,
            params,
            16, 16, 16, 16,
            itemView
        )

        // Set background color from resources
        val rootView = itemView.findViewById<CardView>(R.id.rootview)
        setBackgroundRes(rootView, R.color.white)

        // Display user full name
        val txtName = itemView.findViewById<TextViewCustom>(R.id.txt_name)
        // Missing names become empty strings, so a null profile shows a single space and a missing
        // last name leaves a trailing space, e.g. "Ana ".
        txtName.text = String.format(
            "%s %s",
            profile?.first_name ?: "",
            profile?.last_name ?: ""
        )

        // Display "view profile" label
        itemView.findViewById<TextViewCustom>(R.id.txt_view_profile).text = 
            mDataManager.getDict("view_profile")

        // Load user avatar image
        val imgProfile = itemView.findViewById<CircleImageView>(R.id.imgProfile)
        loadUserThumb(imgProfile, mDataManager.imageProfile)

        // Display gamification stats (learning history and points)
        if (!mDataManager.learningHistoryIsEnabled && !mDataManager.gamificationIsEnable) {
            // The header is hidden only when both flags are off; if either is on, the disabled
            // section below is made INVISIBLE rather than GONE, so it keeps its space in the row.
            itemView.findViewById<ConstraintLayout>(R.id.lyt_head).visibility = View.GONE
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.lyt_head).visibility = View.VISIBLE

            if (mDataManager.learningHistoryIsEnabled) {
                itemView.findViewById<LinearLayout>(R.id.lytLearnHistory).visibility = View.VISIBLE
            } else {
                itemView.findViewById<LinearLayout>(R.id.lytLearnHistory).visibility = View.INVISIBLE
            }

            if (mDataManager.gamificationIsEnable) {
                itemView.findViewById<LinearLayout>(R.id.lyt_point).visibility = View.VISIBLE

                setBackgroundTint(
                    itemView.findViewById<LinearLayout>(R.id.layoutPointLeft),
                    mDataManager.primaryColor
                )
                setTextColor(
                    itemView.findViewById<TextViewCustom>(R.id.tvPointHead),
                    mDataManager.primaryColor
                )

                setGradientBackground(
                    itemView.findViewById<LinearLayout>(R.id.layoutPoint),
                    2,
                    mDataManager.primaryColor
                )
                // Locale.US grouping is fixed regardless of device locale, e.g. 12500 points shows
                // as "12,500".
                itemView.findViewById<TextViewCustom>(R.id.tvPointHead).text = 
                    NumberFormat.getNumberInstance(Locale.US).format(points).toString()
                // The unit label is chosen from the "point_unit" dictionary entry using the same
                // points count shown above.
                itemView.findViewById<TextViewCustom>(R.id.txt_point_info).text = 
                    ChoiceFormatter.pickChoice(mDataManager.getDict("point_unit"), points)
            } else {
                itemView.findViewById<LinearLayout>(R.id.lyt_point).visibility = View.INVISIBLE
            }
        }

        // Setup click listeners
        itemView.findViewById<LinearLayout>(R.id.lytLearnHistory).setOnClickListener {
            // This listener is set even when the row is INVISIBLE, but invisible views get no
            // touches, so it only fires when learning history is enabled.
            onLearningHistoryClicked(it)
        }

        itemView.setOnClickListener {
            onProfileItemClicked(it)
        }
    }

    /**
     * Handles learning history section click event.
     */
    private fun onLearningHistoryClicked(v: View) {
        clickListener.onLearningHistoryClick()
    }

    /**
     * Handles profile item click event.
     */
    private fun onProfileItemClicked(v: View) {
        clickListener.onProfileItemClick()
    }
}
