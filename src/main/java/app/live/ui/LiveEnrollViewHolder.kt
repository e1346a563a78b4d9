/*
 * Binds the header card of a live item in a list: cover image, close icon, glow and play overlays,
 * and a live badge with learner count. Which parts appear depends on the live's status and on the
 * enroll action given at construction. bind runs once from the constructor, so each holder is
 * built for one Live and never rebound. Taps go to ClickListener: the close icon calls
 * onDetailClick, and the play area calls onEnroll in both the live and rerun states.
 */
package app.live.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.util.DimensionUtils
import com.talsazo.hrd.util.EnrollAction
import app.ui.helpers.loadImage
import app.ui.helpers.setImageResource as setImageRes

class LiveEnrollViewHolder(
    private val context: Context,
    itemView: View,
    val clickListener: ClickListener,
    val mDataManager: DataManager,
    val mLive: Live,
    val enrollType: EnrollAction
) : RecyclerView.ViewHolder(itemView) {

    init {
        // fails early when the holder is not created from an Activity context
        context as Activity
        // Because bind runs here, the views are filled as soon as the holder exists; callers need
        // no separate bind call.
        bind()
    }

    private fun onHeaderClick(view: View) {
        clickListener.onDetailClick()
    }

    private fun onEnrollClick(view: View) {
        clickListener.onEnroll()
    }

    /**
     * The rerun play tap calls the same onEnroll as the live play tap, so the listener cannot tell
     * the two apart.
     */
    private fun onPlayClick(view: View) {
        clickListener.onEnroll()
    }

    fun bind() {
        itemView.findViewById<ImageView>(R.id.img_header).loadImage(mLive.image)
        itemView.findViewById<ImageView>(R.id.iv_close_icon).setOnClickListener {
            onHeaderClick(it)
        }
        // This runs before the enroll check, so with status 1 and a non-ENROLL action the glow
        // stays visible while the else branch below hides lt_play again.
        if (mLive.status == 1) {
            itemView.findViewById<LinearLayout>(R.id.lt_glow).visibility = View.VISIBLE
            itemView.findViewById<ConstraintLayout>(R.id.lt_play).visibility = View.VISIBLE
        }
        // Status values other than 1, 2 and 5 match no branch and leave every overlay as the
        // layout defines it. For status 2 the badge and learner count are shown, but lt_play is
        // made visible only by the status 1 step above.
        if (enrollType == EnrollAction.ENROLL && mLive.enroll_condition.is_clickable) {
            when (mLive.status) {
                (1), (2) -> {
                    itemView.findViewById<ConstraintLayout>(R.id.lt_live_status).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextViewCustom>(R.id.tv_value).text =
                        mDataManager.getDict("live")
                    itemView.findViewById<ImageView>(R.id.ic_layoutStatus)
                        .setImageRes(R.drawable.ic_live)
                    // Color.parseColor throws IllegalArgumentException if the configured live
                    // color string is malformed.
                    itemView.findViewById<ImageView>(R.id.ic_layoutStatus)
                        .setColorFilter(Color.parseColor(mDataManager.getContentLiveColor()))
                    itemView.findViewById<ConstraintLayout>(R.id.lt_live_learner).visibility =
                        View.VISIBLE
                    // Drawable alpha runs from 0 to 255, so 90 is roughly 35% opacity (90 / 255 ≈
                    // 0.35).
                    itemView.findViewById<ConstraintLayout>(R.id.lt_live_learner).background.alpha =
                        90
                    itemView.findViewById<TextViewCustom>(R.id.tv_count_learner).text =
                        mLive.learner_count.toString()
                    itemView.findViewById<ConstraintLayout>(R.id.lt_play).setOnClickListener {
                        onEnrollClick(it)
                    }
                    itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter)
                        .setImageRes(R.drawable.ic_new_eye)
                }
                (5) -> {
                    itemView.findViewById<ConstraintLayout>(R.id.lt_play).visibility =
                        View.VISIBLE
                    (itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter).layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The rerun state passes margins of 6, 0, 0, 0 dp for the center icon,
                        // while the live state leaves that icon's margins as laid out.
                        DimensionUtils.setMarginsDp(
                            itemView.context,
                            this,
                            6,
                            0,
                            0,
                            0,
                            itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter)
                        )
                    }
                    itemView.findViewById<ImageView>(R.id.imgCenter_layoutCenter)
                        .setImageRes(R.drawable.ic_v2_play)
                    itemView.findViewById<ImageView>(R.id.ic_layoutStatus)
                        .setColorFilter(Color.parseColor(mDataManager.getContentLiveColor()))
                    itemView.findViewById<ConstraintLayout>(R.id.lt_play).setOnClickListener {
                        onPlayClick(it)
                    }
                }
            }
        } else {
            itemView.findViewById<ConstraintLayout>(R.id.lt_play).visibility = View.GONE
        }
    }

    /**
     * Implemented by whatever creates the holder; both callbacks take no arguments, so the
     * receiver has to know which live the holder was built for.
     */
    interface ClickListener {
        fun onEnroll()
        fun onDetailClick()
    }

}
