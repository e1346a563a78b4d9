/*
 * Binds a Transaction to a material card row, turning the transaction's untyped content into an
 * ObviLin with a Gson round trip. The parsed ObviLin then fills the card's image, dominant-colour
 * background, duration, time-ago text, name, type badge and click target. The progress block comes
 * from the Transaction itself. Each bind resets the duration and progress visibility and the badge
 * tint, so a recycled view does not keep state from an earlier item.
 */
package app.learning.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageDrawableRes
import app.ui.helpers.setImageTintRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talsazo.blcp.R.id as ViewIds
import kotlin.math.roundToInt
import org.json.JSONObject

class MaterialViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The listener receives the parsed ObviLin, not the Transaction it came from.
     */
    interface MaterialClickListener {
        fun onMaterialClick(material: ObviLin)
    }

    /**
     * The anonymous subclass holds the generic type ObviLin so that Gson's fromJson can be given
     * it as a reflected Type.
     */
    private class MaterialTypeToken : TypeToken<ObviLin>()

    fun bind(mTransaction : Transaction, clickListener : MaterialClickListener) {

        /**
         * The `!!` throws if the transaction has no content. The untyped content is serialized to
         * JSON and read back as a ObviLin. JSONObject requires a JSON object here, so an
         * array or a primitive throws a JSONException.
         */
        val cc: Any = mTransaction.content!!
        val gsonOb = Gson()
        val type = MaterialTypeToken().type
        /**
         * The string is serialized by a separate Gson instance, normalized through JSONObject, and
         * then parsed by gsonOb with the token's type.
         */
        val content = gsonOb.fromJson<ObviLin>(
            JSONObject(Gson().toJson(cc)).toString(),
            type
        )

        itemView.apply {
            val formattedDate = DateFormatter.normalizeIsoDateTime(content.datetime_update)

             findViewById<ImageView>(ViewIds.imgItem).loadImage(content.image)

            // Set background image dominant color
            findViewById<ImageView>(ViewIds.imgItemBackground).loadDominantColorBackground(content.image)

            // Both branches set visibility: a non-null duration is converted with toInt and shown
            // as a clock string, while a null duration hides the view.
            if (content.duration != null) {
                findViewById<TextViewCustom>(ViewIds.duration).visibility = View.VISIBLE
                findViewById<TextViewCustom>(ViewIds.duration).text =
                    DateFormatter.formatClock(content.duration!!.toInt())
            }
            else {
                findViewById<TextViewCustom>(ViewIds.duration).visibility = View.GONE
            }

            findViewById<ImageView>(ViewIds.icTimeLayoutTime).setImageDrawableRes(R.drawable.ic_time)
            findViewById<ImageView>(ViewIds.icTimeLayoutTime).setImageTintRes(R.color.gray68)

            findViewById<TextViewCustom>(ViewIds.tvTimeAgo).text =
                formattedDate.let { DateFormatter.formatTimeAgo(dataManager, it) }

             findViewById<TextViewCustom>(ViewIds.tvName).text = content.name

            // Change background color and icon of layoutCircle by content type
            findViewById<ImageView>(ViewIds.imgLayoutCircle).imageTintList = null
            // The branches are tested in order. For example, code "video.video" with type 3, a
            // null content_type, or any other code all fall through to the audio styling.
            if (content.content_type?.code == "video.video" && content.type == 1) {  // Check if content is video
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.getMaterialVideoColor())
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageDrawableRes(R.drawable.ic_play_line)
            } else if (content.content_type?.code == "video.video" && content.type == 2) {   // Check if content is youtube
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.getMaterialYoutubeColor())
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageDrawableRes(R.drawable.ic_v2_youtube)
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageTintRes(R.color.white)
            } else if (content.content_type?.code == "material.pdf") {  // Check if content is pdf
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.getMaterialDocumentColor())
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageDrawableRes(R.drawable.ic_v2_document)
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageTintRes(R.color.white)
            } else if (content.content_type?.code.equals("material.article")) {    // Check if content is article
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.getMaterialArticleColor())
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageDrawableRes(R.drawable.ic_v2_article)
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageTintRes(R.color.white)
            } else {    // Otherwise show as audio
                findViewById<LinearLayout>(ViewIds.layoutCircle).setBackgroundTint(dataManager.getMaterialAudioColor())
                findViewById<ImageView>(ViewIds.imgLayoutCircle).setImageDrawableRes(R.drawable.ic_v2_audio)
            }

            // Show Progress
            findViewById<View>(ViewIds.layoutProgress).visibility = View.GONE
            // The progress layout was just hidden and is shown only when the transaction has
            // progress. A null status uses 0 for the colour, and a null percent shows 0.
            // roundToInt rounds ties up, so 42.5 shows as 43.
            mTransaction.progress?.let {
                findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
                ProgressColorUtil.applyProgressStyle(
                    bar = findViewById(ViewIds.progressBar),
                    mDataManager = dataManager,
                    tvProgress = findViewById(ViewIds.tvPercent),
                    tvStatus = findViewById(ViewIds.tvStatus),
                    hexColor = ContentColorResolver.getProgressColor(dataManager, it.status ?: 0),
                    progress = (it.percent ?: 0f).roundToInt(),
                    status = dataManager.getDict(it.status_label ?: "")
                )
            }

             // The listener is replaced on each bind and receives the content parsed in this call.
             setOnClickListener {
                clickListener.onMaterialClick(content)
            }
        }
    }
}
