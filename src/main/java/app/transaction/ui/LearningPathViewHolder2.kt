package app.transaction.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadDominantColorBackground
import app.ui.helpers.loadImage
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setImageResource
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelUtils
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt
import com.talsazo.blcp.R.id as ViewIds

/**
 * === LEARNING PATH VIEW HOLDER ===
 * 
 * ViewHolder untuk mengelola tampilan dan interaksi user pada setiap item learning path
 * dari sebuah transaction di dalam RecyclerView.
 * 
 * === FITUR UTAMA ===
 * - JSON deserialization konten transaction ke LearningPath
 * - Loading gambar dan background gambar learning path
 * - Icon dan warna tipe konten, nama kategori
 * - Progress dengan status dan persentase
 * - Tanggal terjadwal atau durasi sesuai tipe learning path
 * - Click event handling melalui LearningPathClickListener
 * 
 * @param context Context (tidak digunakan)
 * @param itemView View item layout untuk binding UI components
 * @param mDataManager DataManager untuk warna, label kamus dan data lain
 */
class LearningPathViewHolder2(context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    // Interface callback untuk menangani klik pada item learning path
    interface LearningPathClickListener {
        /**
         * The callback receives the LearningPath parsed from the transaction content, not the
         * Transaction itself.
         */
        fun onLearningPathClick(learningPath: LearningPath)
    }

    /**
     * Binding data transaction ke komponen UI dengan logika tipe konten yang berbeda
     * 
     * @param transaction Objek Transaction yang berisi konten dan metadata transaction
     * @param clickListener Callback untuk menangani event klik user
     */
    fun bind(transaction: Transaction, clickListener: LearningPathClickListener) {
        // Parse konten JSON ke objek LearningPath menggunakan Gson
        var gson = Gson()
        // The anonymous TypeToken subclass keeps the LearningPath type available at runtime for
        // Gson.
        var learningPathType = object : TypeToken<LearningPath>() {}.type
        // The content goes through JSON text so that whatever object it holds can be read as a
        // LearningPath by matching JSON field names. A null content throws here, and so does
        // content that does not serialize to a JSON object.
        var jsonObject = JSONObject(Gson().toJson(transaction.content!!)).toString()
        var learningPath = gson.fromJson(jsonObject, learningPathType) as LearningPath

        // Normalize datetime start transaction
        var normalizedDateTimeStart = DateUtils2.normalizeIsoDateTime(transaction.datetime_start)

        // Muat gambar learning path menggunakan helper
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        loadImage(imgItem, learningPath.image)

        // Muat background gambar learning path
        val imgItemBackground = itemView.findViewById<ImageView>(ViewIds.imgItemBackground)
        loadDominantColorBackground(imgItemBackground, learningPath.image)

        // Set icon tipe berdasarkan jenis learning path
        if (learningPath.type_learning_path != 0) {
            // Learning path terjadwal
            setImageResource(itemView.findViewById<ImageView>(ViewIds.icType_layoutType), R.drawable.ic_v2_schedule_learning_path)
        } else {
            // Learning path biasa
            setImageResource(itemView.findViewById<ImageView>(ViewIds.icType_layoutType), R.drawable.ic_v2_learning_path)
        }
        // parseColor accepts only formats such as "#RRGGBB", "#AARRGGBB" or a named color. Any
        // other string throws IllegalArgumentException, so the configured color must be in one of
        // these forms.
        itemView.findViewById<ImageView>(ViewIds.icType_layoutType).setColorFilter(Color.parseColor(mDataManager.contentLearningPathColor))

        // Tampilkan nama tipe konten dan kategori jika tersedia
        itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).setTextColor(mDataManager.contentLearningPathColor)

        // A null category, a null name or a whitespace-only name all count as blank, so only the
        // content type label is shown.
        if (learningPath.category?.name.isNullOrBlank() == false) {
            // Tampilkan tipe konten dengan nama kategori
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(learningPath.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).text = LabelUtils().withBullet(learningPath.category?.name)
        } else {
            // Tampilkan hanya nama tipe konten
            itemView.findViewById<TextViewCustom>(ViewIds.tvType_layoutType).text = mDataManager.getDict(learningPath.content_type?.code ?: "")
            itemView.findViewById<TextViewCustom>(ViewIds.tvCategory_layoutType).visibility = View.GONE
        }

        // Tampilkan informasi progress jika tersedia
        val progress = transaction.progress
        if (progress != null) {
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(ViewIds.layoutInfo2).visibility = View.GONE
            // Missing status and percent default to 0, so the style call always gets numbers.
            // roundToInt rounds half up, so 67.5 becomes 68.
            ProgressColorUtil.applyProgressStyle(
                itemView.findViewById<ProgressBar>(ViewIds.progressBar_layoutProgress),
                mDataManager,
                itemView.findViewById<TextViewCustom>(ViewIds.tvPercent_layoutProgress),
                itemView.findViewById<TextViewCustom>(ViewIds.tvStatus_layoutProgress),
                ContentColorResolver.getProgressColor(mDataManager, progress.status ?: 0),
                (progress.percent ?: 0f).roundToInt(),
                mDataManager.getDict(progress.status_label ?: "")
            )
        } else {
            // The info2 row replaces the progress row only when there is no progress, and the
            // status row is hidden along with it.
            itemView.findViewById<View>(ViewIds.layoutProgress).visibility = View.GONE
            itemView.findViewById<LinearLayout>(ViewIds.layoutInfo2).visibility = View.VISIBLE
            itemView.findViewById<View>(ViewIds.layoutStatus).visibility = View.GONE

            if (learningPath.type_learning_path == 1) {
                // Learning path berbasis event - tampilkan range tanggal
                setImageResource(itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo2), R.drawable.ic_v2_event)
                // The date range needs both transaction dates. If either one is missing, the row
                // falls back to no_expiry.
                if (transaction.datetime_start != null && transaction.datetime_end != null) {
                    var dateTimeStart = DateUtils2.normalizeIsoDateTime(transaction.datetime_start)
                    var dateTimeEnd = DateUtils2.normalizeIsoDateTime(transaction.datetime_end)
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo2).text = DateUtils2.formatDateRange(dateTimeStart, dateTimeEnd)
                } else {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo2).text = mDataManager.getDict("no_expiry")
                }
            } else {
                // Learning path biasa - tampilkan durasi
                setImageResource(itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo2), R.drawable.ic_v2_total_time)
                // A null, zero or negative duration shows no_expiry instead of a formatted time.
                if ((learningPath.duration?.toInt() ?: 0) > 0) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo2).text = LabelUtils().formatExpiryTime(learningPath.duration?.toInt() ?: 0, mDataManager)
                }else{
                    itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo2).text = mDataManager.getDict("no_expiry")
                }
            }
        }
        // Tampilkan nama learning path
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = learningPath.name

        // Tampilkan informasi spesifik tipe
        itemView.findViewById<View>(ViewIds.layout_date).visibility = View.GONE
        if (learningPath.type_learning_path == 1) {
            // Learning path terjadwal: tampilkan tanggal dan bulan datetime start
            if (learningPath.datetime_start != null && learningPath.datetime_start!!.isNotEmpty()) {
                itemView.findViewById<View>(ViewIds.layout_date).visibility = View.VISIBLE
                // Day and month are both taken from the transaction start that was normalized at
                // the top of bind.
                itemView.findViewById<TextViewCustom>(ViewIds.tvDay).text = DateUtils2.getDayOfMonth(normalizedDateTimeStart)
                itemView.findViewById<TextViewCustom>(ViewIds.tvMonth).text = DateUtils2.getMonthShort(normalizedDateTimeStart)

                itemView.findViewById<View>(ViewIds.layout_date).setBackgroundTint(mDataManager.primaryColor)
            }
            setImageResource(itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo), R.drawable.ic_v2_event)
            if (transaction.datetime_start != null && transaction.datetime_end != null) {
                var dateTimeStart = DateUtils2.normalizeIsoDateTime(transaction.datetime_start)
                var dateTimeEnd = DateUtils2.normalizeIsoDateTime(transaction.datetime_end)
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = DateUtils2.formatDateRange(dateTimeStart, dateTimeEnd)
            }else{
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = mDataManager.getDict("no_expiry")
            }
        } else {
            // Learning path biasa: tampilkan durasi
            setImageResource(itemView.findViewById<ImageView>(ViewIds.icInfo_layoutInfo), R.drawable.ic_v2_total_time)
            // This mirrors the info2 rule. Only a positive duration is formatted.
            if ((learningPath.duration?.toInt() ?: 0) > 0) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = LabelUtils().formatExpiryTime(learningPath.duration?.toInt() ?: 0, mDataManager)
            }else{
                itemView.findViewById<TextViewCustom>(ViewIds.tvInfo_layoutInfo).text = mDataManager.getDict("no_expiry")
            }
        }

        // Set click listener untuk interaksi user
        itemView.setOnClickListener { view ->
            notifyItemClick(clickListener, learningPath, view)
        }
    }

    /**
     * Meneruskan event klik user pada item learning path ke listener
     * 
     * @param clickListener Callback listener yang akan menerima notifikasi klik
     * @param learningPath Objek LearningPath yang di-klik oleh user
     * @param v View yang di-klik
     */
    private fun notifyItemClick(clickListener: LearningPathClickListener, learningPath: LearningPath, v: View) {
        // Only the learning path is forwarded, and the clicked view is not passed on.
        clickListener.onLearningPathClick(learningPath)
    }
}
