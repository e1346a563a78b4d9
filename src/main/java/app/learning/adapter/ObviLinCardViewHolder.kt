/*
 * Fills one card row of a RecyclerView from an ObviLin: a status label, an image with a backdrop
 * taken from the same image, an optional duration, the relative update time, the name and
 * provider, a type badge chosen from content_type and type, and a row of tag chips. bind is the
 * only entry point and must run on every reuse of the holder, because every part of the card is
 * overwritten or reset there. The listener passed to bind receives the bound item when the card is
 * tapped.
 */
package app.learning.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageRes
import app.ui.helpers.setImageTintRes
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.SlotHelper as FileIconUtil
import com.talsazo.hrd.util.LabelUtils

/**
 * Binds a ObviLin into a card, with a dominant-colour backdrop and smaller tag text than
 * the list row.
 */
class ObviLinCardViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast happens at construction, so a context that is not an Activity throws
     * ClassCastException here; the Activity is used only for its window manager when sizing the
     * tag row.
     */
    val activity = context as Activity

    /**
     * The caller implements this to learn which item was tapped; bind attaches it to the whole
     * card.
     */
    interface MaterialClickListener {
        fun onMaterialClick(material: ObviLin)
    }

    fun bind(
        mObviLin: ObviLin,
        clickListener: MaterialClickListener,
    ) {
        with(itemView) {
            val formatter = DateFormatter
            // Normalised once here and passed to formatTimeAgo further down, together with
            // dataManager.
            val normalizeDateTime = formatter.normalizeIsoDateTime(mObviLin.datetime_update)

            FileIconUtil.bindStatusLabel(
                context,
                dataManager,
                findViewById<TextViewCustom>(ViewIds.tvStatus),
                mObviLin.label,
            )
            loadImage(findViewById<ImageView>(ViewIds.imgItem), mObviLin.image)
            loadDominantColorBackground(findViewById<ImageView>(ViewIds.imgItemBackground), mObviLin.image)
            // A null duration hides the field. The GONE branch is needed because a recycled card
            // may still show the duration of an item bound earlier.
            mObviLin.duration?.let {
                findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.tvDuration).text = formatter.formatClock(it.toInt())
            } ?: run {
                findViewById<TextViewCustom>(ViewIds.tvDuration).visibility = View.GONE
            }
            findViewById<ImageView>(ViewIds.icTime_layoutTime).apply {
                setImageRes(R.drawable.ic_time)
                setImageTintRes(R.color.gray68)
            }
            findViewById<TextViewCustom>(ViewIds.tvTimeAgo).text = formatter.formatTimeAgo(dataManager, normalizeDateTime)
            findViewById<TextViewCustom>(ViewIds.tvName).text = mObviLin.name
            findViewById<TextViewCustom>(ViewIds.tvProvider).apply {
                text = LabelUtils().formatByText(mObviLin.provider?.name, dataManager)
            }
            // Cleared first because the video and audio branches below set no tint; without this,
            // a recycled card would keep the white tint left by a YouTube, document or article
            // item.
            findViewById<ImageView>(ViewIds.img_layoutCircle).imageTintList = null
            // The first matching test wins. For example, code "video.video" with type 3, or a null
            // content_type, matches none of the tests and falls through to the audio colour and
            // icon.
            if (mObviLin.content_type?.code == "video.video" && mObviLin.type == 1) {
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.materialVideoColor)
                findViewById<ImageView>(ViewIds.img_layoutCircle).setImageRes(R.drawable.ic_play_line)
            } else if (mObviLin.content_type?.code == "video.video" && mObviLin.type == 2) {
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.materialYoutubeColor)
                findViewById<ImageView>(ViewIds.img_layoutCircle).apply {
                    setImageRes(R.drawable.ic_v2_youtube); setImageTintRes(R.color.white)
                }
            } else if (mObviLin.content_type?.code == "material.pdf") {
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.materialDocumentColor)
                findViewById<ImageView>(ViewIds.img_layoutCircle).apply {
                    setImageRes(R.drawable.ic_v2_document); setImageTintRes(R.color.white)
                }
            } else if (mObviLin.content_type?.code == "material.article") {
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.materialArticleColor)
                findViewById<ImageView>(ViewIds.img_layoutCircle).apply {
                    setImageRes(R.drawable.ic_v2_article); setImageTintRes(R.color.white)
                }
            } else {
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.materialAudioColor)
                findViewById<ImageView>(ViewIds.img_layoutCircle).setImageRes(R.drawable.ic_v2_audio)
            }
            // A null list and an empty list both hide the whole tag area.
            if (mObviLin.tag_list == null || mObviLin.tag_list!!.isEmpty()) {
                findViewById<LinearLayout>(ViewIds.layoutTag).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
                // Reset before refilling: the overflow indicator starts hidden and old chips are
                // removed, otherwise chips from an item bound earlier would pile up in the row.
                findViewById<LinearLayout>(ViewIds.layoutMoreTag).visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.layoutTagList).removeAllViews()

                // The display size in pixels becomes the bounds passed to measure; maxDimAdmin is
                // the width in pixels, truncated to Int, beyond which overflow is flagged.
                val display = activity.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val maxDimAdmin = resources.getDimension(R.dimen.tag_max_dimen_200dp).toInt()
                resources.getDimension(R.dimen.margin_24)

                val iterator = mObviLin.tag_list!!.iterator()
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    // Inflated with no parent, so the layout_ attributes on the root of the XML
                    // are not applied when the chip is added to the row.
                    val tagView = LayoutInflater.from(context).inflate(R.layout.view_tag_new, null, false)
                    tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).apply {
                        text = value.name
                        // getDimension already returns pixels, so the size is set in PX units to
                        // avoid scaling it a second time.
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, tagView.resources.getDimension(R.dimen.text_8))
                    }
                    tagView.setBackgroundTintRes(R.color.gray_light_medium)
                    val layout = findViewById<LinearLayout>(ViewIds.layoutTagList)
                    layout.addView(tagView)
                    // The row is measured again after every addition, so measuredWidth covers all
                    // chips added so far.
                    layout.measure(size.x, size.y)
                    // Show the overflow indicator when the tags get too wide and more remain
                    if (layout.measuredWidth > maxDimAdmin && iterator.hasNext()) {
                        // Every tag is still added after this point, and once shown the indicator
                        // stays visible for the rest of the loop. For example, with three tags
                        // where the row first goes over the limit after the second, the indicator
                        // shows and the third is still added. If only the last tag crosses the
                        // limit, hasNext is false and nothing is shown.
                        findViewById<LinearLayout>(ViewIds.layoutMoreTag).visibility = View.VISIBLE
                    }
                }
            }
            // The listener is replaced on each bind, so a tap reports the item that is bound now
            // and not an earlier one.
            setOnClickListener { clickListener.onMaterialClick(mObviLin) }
        }
    }
}
