/*
 * Fills one RecyclerView row with a learning item: a status label, an image with a backdrop
 * coloured from that image, an optional duration, the time since the last update, the name and
 * provider, a coloured badge chosen by content type code, and a row of tag chips that stops
 * growing once it is too wide. The constructor stores the context as an Activity. bind later uses
 * that Activity to read the display size for measuring tags. DataManager supplies the colours and
 * dictionary text used throughout. A click on the row hands the bound item to the
 * MaterialClickListener given to bind.
 */
package holders

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.SlotHelper
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageResource
import app.ui.helpers.setImageTintRes

/**
 * The context must be an Activity: the init block casts it, so any other Context throws
 * ClassCastException when the holder is built.
 */
class ObviLinViewHolder
/**
 * Instantiates a new learning material holder.
 *
 * @param context   the context, expected to be an activity
 * @param itemView the item view
 * @param mDataManager             the data manager
 */
(context: Context, itemView: View, private val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    private val mContext: Context
    // Read only through getActivity, whose window manager gives the display size used to measure
    // tags in bind.
    private var aActivity: Activity

    init {
        mContext = context
        aActivity = context as Activity
    }

    /**
     * Bind.
     *
     * @param mObviLin the learning material
     * @param clickListener  the click listener
     */
    fun bind(mObviLin: ObviLin, clickListener: MaterialClickListener) {
        // Normalized once so that formatTimeAgo below receives the update time in a single ISO
        // form.
        val normalizedStr = DateUtils2.normalizeIsoDateTime(mObviLin.datetime_update);

        run {
            SlotHelper.bindStatusLabel(itemView.context, getDataManager(), itemView.findViewById(R.id.tvStatus), mObviLin.label)
        }

        val mImageView: ImageView = itemView.findViewById(R.id.imgItem)
        loadImage(mImageView, mObviLin.image);
        // The backdrop behind the image is coloured from the same image source.
        loadDominantColorBackground(itemView.findViewById(R.id.imgItemBackground), mObviLin.image)
        // Visibility is set on both branches because a recycled row may still be showing the
        // previous item's duration.
        if (mObviLin.duration != null) {
            val duration = mObviLin.duration
            itemView.findViewById<TextViewCustom>(R.id.tvCourseHour).visibility = View.VISIBLE
            // The duration is truncated to Int before formatClock turns it into a clock string.
            itemView.findViewById<TextViewCustom>(R.id.tvCourseHour).setText(
                DateUtils2.formatClock(duration.toInt()))
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvCourseHour).visibility = View.GONE
        }
        setImageResource(itemView.findViewById<ImageView>(R.id.icTime_layoutTime), R.drawable.ic_time);
        setImageTintRes(itemView.findViewById<ImageView>(R.id.icTime_layoutTime), R.color.gray68)
        // Shows how long ago the item was updated, using the normalized date and DataManager text.
        itemView.findViewById<TextViewCustom>(R.id.tvTimePublic).setText(DateUtils2.formatTimeAgo(getDataManager(), normalizedStr))
        itemView.findViewById<TextViewCustom>(R.id.tvDetails).setText(mObviLin.name)
        // formatByText receives the provider name, which is null when the item has no provider.
        itemView.findViewById<TextViewCustom>(R.id.tvProvider).setText(
            LabelUtils().formatByText(mObviLin.provider?.name, getDataManager()))

        //content_type
        when (mObviLin.content_type?.code) {
            "material.pdf" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().materialDocumentColor);
                // The badge circle's tint colour and icon follow the content_type code. Only the
                // document, article and YouTube branches also tint the icon white. A code matching
                // no branch leaves the circle unchanged.
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_document);
                setImageTintRes(itemView.findViewById<ImageView>(R.id.img_layoutCircle), R.color.white)
            }
            "audio.audio" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().materialAudioColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_audio);
            }
            "material.article" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().materialArticleColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_article);
                setImageTintRes(itemView.findViewById<ImageView>(R.id.img_layoutCircle), R.color.white)
            }
            "course.course" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().contentCourseColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_course);
            }
            "learning_path" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().contentLearningPathColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_learning_path);
            }
            "video.video" -> {
                // Videos are split further by type: 1 uses the video colour with a play icon, and
                // 2 uses the YouTube colour and icon. Any other type leaves the circle unchanged.
                when (mObviLin.type) {
                    1 ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().materialVideoColor);
                            setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_play_line) }
                    2 ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().materialYoutubeColor);
                        setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_youtube);
                        setImageTintRes(itemView.findViewById<ImageView>(R.id.img_layoutCircle), R.color.white)
                    }
                }
            }
            "live.live" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().contentLiveColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_live);
            }
            "activity.activity" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().contentActivityColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_activity);
            }
            "event_program.eventprogram" ->{ setBackgroundTint(itemView.findViewById<LinearLayout>(R.id.layoutCircle), getDataManager().contentEventColor);
                setImageResource(itemView.findViewById<ImageView>(R.id.img_layoutCircle),R.drawable.ic_v2_class_program);
            }
        }

        //tag_list
        if (mObviLin.tag_list.isNullOrEmpty()) {
            // Ẩn lClick
            itemView.findViewById<LinearLayout>(R.id.lClick).visibility = View.GONE;
        } else {
            itemView.findViewById<LinearLayout>(R.id.lClick).visibility = View.VISIBLE;
            // The old chips are removed and "see more" starts hidden because the row may be
            // reused. The loop below shows "see more" again only on overflow.
            itemView.findViewById<LinearLayout>(R.id.lSeeMore).visibility = View.GONE;
            itemView.findViewById<LinearLayout>(R.id.layoutItemTag).removeAllViews()

            // The display size from the hosting Activity is passed to measure as the bounds for
            // the tag row.
            val display = getActivity().getWindowManager().getDefaultDisplay()
            val size = Point()
            display.getSize(size)

            // The width limit for the tag row is read from a dimension resource and truncated to
            // whole pixels.
            val maxAllowedWidth: Int = itemView.resources.getDimension(R.dimen.tag_max_dimen_200dp).toInt()
            itemView.resources.getDimension(R.dimen.margin_24)

            val iterator = mObviLin.tag_list.iterator()
            while (iterator.hasNext()) {
                val content = iterator.next()
                // Each tag gets its own chip, inflated with no parent and then added to
                // layoutItemTag below.
                val mView: View = LayoutInflater.from(itemView.context).inflate(R.layout.view_tag_new, null, false)
                mView.findViewById<TextViewCustom>(R.id.tagNameCustom).text = content.name
                // The chip text size is set in raw pixels from text_8, so it matches the resource
                // value without further scaling.
                mView.findViewById<TextViewCustom>(R.id.tagNameCustom).setTextSize(TypedValue.COMPLEX_UNIT_PX, mView.getResources().getDimension(R.dimen.text_8))
                setBackgroundTintRes(mView, R.color.gray_light_medium)
                val layout = itemView.findViewById<LinearLayout>(R.id.layoutItemTag)
                layout.addView(mView)
                // Measuring after each add gives the row's width with the new chip included.
                layout.measure(size.x, size.y)
                // Show "see more" when the tags overflow and more tags remain
                if (layout.measuredWidth > maxAllowedWidth && iterator.hasNext()) {
                    // Example: with a 200px limit, if the third chip brings the width to 230 and a
                    // fourth tag remains, the row keeps three chips and shows "see more". If the
                    // overflowing chip is the last tag, no "see more" appears and the loop ends on
                    // its own.
                    itemView.findViewById<LinearLayout>(R.id.lSeeMore).visibility = View.VISIBLE
                    break
                }
            }
        }

        // The click listener is set again on every bind, so a reused row reports its current item.
        itemView.setOnClickListener { v -> dispatchClick(clickListener, mObviLin, v) }
    }

    /**
     * Gets activity.
     *
     * @return the activity
     */
    fun getActivity(): Activity {
        return aActivity
    }

    /**
     * Gets data manager.
     *
     * @return the data manager
     */
    fun getDataManager(): DataManager {
        return mDataManager
    }

    /**
     * The interface Material click listener.
     */
    interface MaterialClickListener {
        /**
         * On material click.
         *
         * @param obviLin the learning material
         */
        fun onMaterialClick(obviLin: ObviLin?)
    }

    companion object {
        // Forwards an item click to the listener
        private fun dispatchClick(clickListener: MaterialClickListener, mObviLin: ObviLin, view: View) {
            // The listener receives only the bound item.
            clickListener.onMaterialClick(mObviLin)
        }
    }
}
