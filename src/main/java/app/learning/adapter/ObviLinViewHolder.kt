/*
 * Fills one list row of a RecyclerView from an ObviLin in the same order as the card holder, but
 * adds a provider avatar, builds its own status label, always shows a duration and puts tag chips
 * into layoutItemTag. bind must run on every reuse, because each view is overwritten or reset
 * there. The adapter's OnMaterialClickListener receives the bound item when the row is tapped.
 */
package app.learning.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.velvevik.ObviLinAdapter
import app.ui.helpers.loadCircle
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
import com.talsazo.hrd.util.LabelUtils

class ObviLinViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast happens at construction, so a context that is not an Activity throws
     * ClassCastException; the Activity is needed only for its window manager in the tag sizing.
     */
    val activity = context as Activity

    fun bind(mObviLin: ObviLin, clickListener: ObviLinAdapter.OnMaterialClickListener) {
        with(itemView) {
            val formatter = DateFormatter
            val normalizeDateTime = formatter.normalizeIsoDateTime(mObviLin.datetime_update)

            loadImage(findViewById<ImageView>(ViewIds.imgItem), mObviLin.image)
            // A null or empty label hides the status view. Otherwise the text is the label field
            // of the object that LabelUtils builds from context, dataManager and the raw label.
            if (!mObviLin.label.isNullOrEmpty()) {
                val labelText = findViewById<TextViewCustom>(ViewIds.tvStatus)
                labelText.text = LabelUtils().createContentLabel(context, dataManager, mObviLin.label).label
                labelText.visibility = View.VISIBLE
            } else {
                findViewById<TextViewCustom>(ViewIds.tvStatus).visibility = View.GONE
            }
            // A null duration is not hidden here; it is passed to formatClock as 0.
            findViewById<TextViewCustom>(ViewIds.tvDuration).text = formatter.formatClock(mObviLin.duration?.toInt() ?: 0)
            findViewById<ImageView>(ViewIds.icTime_layoutTime).apply {
                setImageRes(R.drawable.ic_time)
                setImageTintRes(R.color.gray68)
            }
            findViewById<TextViewCustom>(ViewIds.tvTimeAgo).text = formatter.formatTimeAgo(dataManager, normalizeDateTime)
            findViewById<TextViewCustom>(ViewIds.tvName).text = mObviLin.name
            findViewById<TextViewCustom>(ViewIds.tvProvider).text =
                LabelUtils().formatByText(mObviLin.provider?.name, dataManager)
            loadCircle(findViewById<ImageView>(ViewIds.imgProvider), mObviLin.provider?.image)
            // Cleared because the video and audio branches set no tint; without this, a recycled
            // row would keep the white tint from a YouTube, document or article item.
            findViewById<ImageView>(ViewIds.img_layoutCircle).imageTintList = null
            // The first match wins; code "video.video" with type 3, or a null content_type, ends
            // in the audio branch.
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
                findViewById<ImageView>(ViewIds.img_layoutCircle).apply {
                    setImageRes(R.drawable.ic_v2_audio)
                }
            }
            // A null list and an empty list both hide the tag area.
            if (mObviLin.tag_list == null || mObviLin.tag_list!!.isEmpty()) {
                findViewById<LinearLayout>(ViewIds.layoutTag).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(ViewIds.layoutTag).visibility = View.VISIBLE
                findViewById<LinearLayout>(ViewIds.layoutMoreTag).visibility = View.GONE
                // Both containers are cleared, but the chips below are added only to
                // layoutItemTag. Clearing before the loop stops chips from a previously bound item
                // from staying in the reused row.
                findViewById<LinearLayout>(ViewIds.layoutTagList).removeAllViews()
                findViewById<LinearLayout>(R.id.layoutItemTag).removeAllViews()
                val display = activity.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                // The limit is in pixels, truncated to Int. Overflow is flagged once the chip row
                // measures wider than this.
                val maxDimAdmin = resources.getDimension(R.dimen.tag_max_dimen_250dp).toInt()
                resources.getDimension(R.dimen.margin_24)
                val iterator = mObviLin.tag_list!!.iterator()
                while (iterator.hasNext()) {
                    val value = iterator.next()
                    // Inflated with no parent, so the root's layout_ attributes from the XML are
                    // not applied. The text size is left as the layout defines it.
                    val tagView = LayoutInflater.from(context).inflate(R.layout.view_tag_new, null, false)
                    tagView.findViewById<TextViewCustom>(ViewIds.tvTagName).text = value.name
                    tagView.setBackgroundTintRes(R.color.gray_light_medium)
                    val layout = findViewById<LinearLayout>(R.id.layoutItemTag)
                    layout.addView(tagView)
                    // Measured again after each chip, so measuredWidth includes every chip added
                    // so far.
                    layout.measure(size.x, size.y)
                    // Show the overflow indicator when the tags get too wide and more remain
                    if (layout.measuredWidth > maxDimAdmin && iterator.hasNext()) {
                        // Chips keep being added after this point, and the indicator stays visible
                        // once set. If only the final chip crosses the limit, hasNext is false and
                        // the indicator stays hidden.
                        findViewById<LinearLayout>(ViewIds.layoutMoreTag).visibility = View.VISIBLE
                    }
                }
            }
            // The listener is replaced on each bind, so a tap reports the item that is currently
            // bound.
            setOnClickListener { clickListener.onMaterialClick(mObviLin) }
        }
    }
}
