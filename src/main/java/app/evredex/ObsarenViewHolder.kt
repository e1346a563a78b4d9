/*
 * Binds one e-certificate row in a RecyclerView and opens the certificate screen when the row is
 * tapped. Construction does all the work: the init block collapses the row for content without a
 * certificate, fills the title, description and icon, then installs the click listener. The four
 * content objects are all optional, and each non-null one counts both for hiding and for
 * launching. The download period fields are read only at click time, so setDownloadPeriod can be
 * called any time after construction and still affects the next tap.
 */
package app.evredex

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity
import com.talsazo.hrd.util.DateUtils2

class ObsarenViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val classes: Classes?,
    val course: Course?,
    val onboard: Onboard?,
    val learningPath: LearningPath?,
    val obsaren: Obsaren?
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The cast requires the context to be an Activity; any other Context throws ClassCastException
     * when the holder is built.
     */
    val activity: Activity = context as Activity
    /**
     * All four start at 0, which openObsaren treats as no period, so the plain course screen opens
     * until setDownloadPeriod sets a non-zero type or unit.
     */
    private var downloadPeriodType = 0
    private var downloadPeriodValue = 0
    private var downloadPeriodUnit = 0
    private var downloadPeriodExtra = 0

    init {
        hideIfNotCertificate()
        bindObsaren()
        setClickListener()
    }

    fun setDownloadPeriod(type: Int, value: Int, unit: Int, extra: Int) {
        downloadPeriodType = type
        downloadPeriodValue = value
        downloadPeriodUnit = unit
        downloadPeriodExtra = extra
    }

    private fun openObsaren(v: View) {
        // Each non-null source launches its own screen, in the order classes, course, onboard,
        // learning path; if more than one is set, one tap starts several activities.
        classes?.let { ObsarenActivity.startWithClasses(activity, it) }
        course?.let {
            // Only type and unit choose the branch: type 0, value 7, unit 0 still opens the plain
            // course screen and drops the value, while type 0, unit 2 passes all four values on.
            if (downloadPeriodType == 0 && downloadPeriodUnit == 0) {
                ObsarenActivity.startWithCourse(activity, it)
            } else {
                ObsarenActivity.startWithCoursePath(activity, it, downloadPeriodType, downloadPeriodValue, downloadPeriodUnit, downloadPeriodExtra)
            }
        }
        onboard?.let { ObsarenActivity.startWithOnboard(activity, it) }
        learningPath?.let { ObsarenActivity.startWithLearningPath(activity, it) }
    }

    // Collapses the row when the content explicitly issues no certificate.
    fun hideIfNotCertificate() {
        // A null is_certificate keeps the row visible; each matching check writes the same height
        // 0, so several false flags act like one.
        if (classes != null && classes.is_certificate == false) {
            itemView.rootView.layoutParams.height = 0
        }
        if (course != null && course.is_certificate == false) {
            itemView.rootView.layoutParams.height = 0
        }
        if (onboard != null && onboard.is_certificate == false) {
            itemView.rootView.layoutParams.height = 0
        }
        if (learningPath != null && learningPath.is_certificate == false) {
            itemView.rootView.layoutParams.height = 0
        }
    }

    fun setClickListener() {
        itemView.setOnClickListener { v -> openObsaren(v) }
    }


    fun bindObsaren() {
        itemView.findViewById<TextViewCustom>(R.id.tv_title_obsaren).text = dataManager.getDict("e_certification")
        // With no obsaren, the description keeps its layout text and only the title and icon
        // are set.
        if (obsaren != null) {
            // Computed before the switch even though only expiry types 1 and 2 show the end date.
            val formattedDate = DateUtils2.normalizeIsoDateTime(obsaren.content_period_download.datetime_end)
            // This default text stays for any type_expire other than 0, 1 or 2.
            itemView.findViewById<TextViewCustom>(R.id.tv_desc_obsaren).text = String.format("%s : %s", dataManager.getDict("open_download"), dataManager.getDict("no_expiry"))
            val downloadDaysText: String?
            when (obsaren.content_period_download.type_expire) {
                0 -> itemView.findViewById<TextViewCustom>(R.id.tv_desc_obsaren).text = String.format("%s : %s", dataManager.getDict("open_download"), dataManager.getDict("no_expiry"))
                1 -> itemView.findViewById<TextViewCustom>(R.id.tv_desc_obsaren).text = String.format("%s %s %s", dataManager.getDict("open_download"), dataManager.getDict("until"), DateUtils2.formatDayMonthYear(formattedDate))
                // Before approval the row shows a day count after approval, taken from
                // download_duration; once approved it shows the end date, as type 1 does.
                2 -> if (!obsaren.is_approve) {
                    downloadDaysText  = ChoiceFormatter.formatChoice(dataManager.getDict("days_after_approval"), obsaren.download_duration)
                    itemView.findViewById<TextViewCustom>(R.id.tv_desc_obsaren).text = String.format("%s : %s", dataManager.getDict("open_download"), downloadDaysText)
                } else {
                    itemView.findViewById<TextViewCustom>(R.id.tv_desc_obsaren).text = String.format("%s %s %s", dataManager.getDict("open_download"), dataManager.getDict("until"), DateUtils2.formatDayMonthYear(formattedDate))
                }
            }
        }
        itemView.findViewById<ImageView>(R.id.iv_obsaren).setImageResource(R.drawable.ic_ecertification)
        // Color.parseColor throws IllegalArgumentException if primaryColor is not a parseable
        // colour string.
        itemView.findViewById<ImageView>(R.id.iv_obsaren).setColorFilter(Color.parseColor(dataManager.primaryColor))
    }


}
