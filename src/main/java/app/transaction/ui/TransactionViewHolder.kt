package app.transaction.ui

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ProgressDisplay
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.LabelFactory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import kotlin.math.roundToInt
import com.talsazo.blcp.R.id as ViewIds

/**
 * === TRANSACTION VIEW HOLDER ===
 * 
 * ViewHolder untuk mengelola tampilan dan interaksi user pada setiap item transaction
 * di dalam RecyclerView.
 * 
 * === FITUR UTAMA ===
 * - JSON deserialization untuk LearningPath data
 * - Label transaction dengan warna (method_label dari API)
 * - Loading gambar learning path
 * - Tanggal expired atau range tanggal learning path
 * - Progress tracking dengan visual indicators
 * - Click event handling melalui TransactionClickListener
 * 
 * @param context Context (tidak digunakan)
 * @param itemView View item layout untuk binding UI components
 * @param mDataManager DataManager untuk warna, label kamus dan data lain
 */
class TransactionViewHolder(context: Context, itemView: View, val mDataManager: DataManager) : RecyclerView.ViewHolder(itemView) {

    // Interface callback untuk menangani klik pada item transaction
    interface TransactionClickListener {
        fun onLearningPathClick(learningPath: LearningPath)
    }

    /**
     * Binding data transaction ke komponen UI dengan logika tipe learning path yang berbeda
     * 
     * @param transaction Objek Transaction yang akan ditampilkan
     * @param clickListener Callback listener untuk event klik
     */
    fun bind(transaction: Transaction, clickListener: TransactionClickListener) {
        // Parse JSON string kembali ke objek LearningPath dengan type safety
        var gson = Gson()
        val learningPathType = object : TypeToken<LearningPath>() {}.type
        val jsonObject =  JSONObject(Gson().toJson(transaction.content!!)).toString()
        // Same round trip as in the learning path holder. A null content or content that is not a
        // JSON object throws before anything is bound.
        val learningPath = gson.fromJson(jsonObject, learningPathType) as LearningPath

        // Muat gambar learning path menggunakan helper
        val imgItem = itemView.findViewById<ImageView>(ViewIds.imgItem)
        loadImage(imgItem, learningPath.image)

        // Tampilkan label transaction dengan warna (dihitung menggunakan LabelFactory)
        val methodLabel = transaction.method_label
        // The label is created only when method_label is present, and the check below hides the
        // field in the opposite case. Between them the two checks cover both states.
        if (methodLabel != null) {
            val labelFactory = LabelFactory()
            val labelItem = labelFactory.createLabel(itemView.context, mDataManager, methodLabel)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).text = labelItem.label
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).setGradientColor(labelItem.color)
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.VISIBLE
        }
        // Sembunyikan field label transaction jika method_label tidak ada
        if (transaction.method_label == null) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvType).visibility = View.GONE
        }

        // Tampilkan nama learning path
        itemView.findViewById<TextViewCustom>(ViewIds.tvName).text = learningPath.name

        // Set warna icon tanggal menggunakan primary color dari konfigurasi
        itemView.findViewById<ImageView>(ViewIds.icDate).setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))

        // Logika tampilan tanggal berdasarkan duration_expire
        if (learningPath.duration_expire != 0){
            var normalizedDateTimeExpired = DateUtils2.normalizeIsoDateTime(learningPath.datetime_expire)

            // A missing or unparseable expiry date shows no_expiry instead of an empty date.
            if (normalizedDateTimeExpired.isNullOrEmpty()){
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text = mDataManager.getDict("no_expiry")
            } else {
                // Tampilkan tanggal expired spesifik
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text =  String.format("%s %s", mDataManager.getDict("expired_on"), DateUtils2.formatDayMonthYear(normalizedDateTimeExpired))
            }
        }else{
            // Skenario tampilkan range tanggal start hingga end
            var normalizedDateTimeStart = DateUtils2.normalizeIsoDateTime(learningPath.datetime_start)
            // Without an end date no range is shown, even when a start date exists.
            if (learningPath.datetime_end == null){
                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text =mDataManager.getDict("no_expiry")
            }else{
                // Format dan tampilkan range tanggal
                var normalizedDateTimeEnd = DateUtils2.normalizeIsoDateTime(learningPath.datetime_end)

                itemView.findViewById<TextViewCustom>(ViewIds.tvDate).text =  DateUtils2.formatDateRange(normalizedDateTimeStart, normalizedDateTimeEnd)
            }

        }

        // Logika tampilan label tanggal mulai berdasarkan tipe learning path
        if (learningPath.type_learning_path == 0){
            // Learning path non-event: Sembunyikan label tanggal mulai
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.GONE
        }else {
            // Learning path terjadwal: Tampilkan label tanggal mulai
            var normalizedDateTimeStart = DateUtils2.normalizeIsoDateTime(learningPath.datetime_start)
            // showDayLabel receives both the raw and the normalized start value.
            DateUtils2.showDayLabel(learningPath.datetime_start,normalizedDateTimeStart, itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart))
            itemView.findViewById<TextViewCustom>(ViewIds.tvDateStart).visibility = View.VISIBLE
        }

        // Sembunyikan bottom container jika tidak ada data progress
        if (transaction.progress != null) {
            // When progress exists, count_material_complete, count_material and percent must all
            // be non-null, or the !! throws. The percent is rounded, so 33.4 becomes 33.
            val progressDisplay = ProgressDisplay(
                itemView.context,
                mDataManager,
                transaction.progress,
                transaction.progress!!.count_material_complete!!,
                transaction.progress!!.count_material!!,
                transaction.progress!!.percent!!.roundToInt()
            )

            val tvPercentage = itemView.findViewById<TextViewCustom>(ViewIds.tvProgress)
            val tvLabel = itemView.findViewById<TextViewCustom>(ViewIds.tvProgressLabel)
            val progressBar = itemView.findViewById<ProgressBar>(ViewIds.progressBar)

            progressDisplay.bindViews(tvPercentage, tvLabel, progressBar)
            itemView.findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the bottom area's space, so rows with and without
            // progress keep the same height.
            itemView.findViewById<LinearLayout>(ViewIds.layoutBottom).visibility = View.INVISIBLE
        }

        // Set click listener untuk interaksi user
        itemView.setOnClickListener { view ->
            notifyItemClick(clickListener, learningPath, view)
        }
    }

    /**
     * Meneruskan event klik user pada item transaction ke listener.
     * 
     * @param clickListener Callback listener untuk event klik
     * @param learningPath LearningPath object yang diklik
     * @param v View yang diklik
     */
    private fun notifyItemClick(clickListener: TransactionClickListener, learningPath: LearningPath, v: View) {
        // Only the parsed learning path reaches the listener, and the clicked view is not used.
        clickListener.onLearningPathClick(learningPath)
    }
}
