/*
 * Fills one progress row (a horizontal bar, a status label, a percent text, a completed-count line
 * and a tinted flag) from whichever of seven optional progress sources was passed in. The
 * constructor runs bind() right away, so the item view must already contain every view id looked
 * up here. Six sources read their counts and percent from transaction.progress. They pass the
 * views to ProgressColorUtil helpers together with a color from ContentColorResolver and a label
 * looked up through dataManager.getDict. The brideTec source reads its fields straight from the
 * item and tints the bar, flag and texts itself.
 */
package ui.progress

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.setTextColor

import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil

import kotlin.math.roundToInt

import logging.Logger

/**
 * Each nullable property is one possible data source for the row. dataManager supplies translated
 * strings and is handed to every color and formatting helper.
 */
class ProgressViewHolder(
        context: Context,
        itemView: View,
        val dataManager: DataManager,
        val classes: Classes? = null,
        val course: Course? = null,
        val onboard: Onboard? = null,
        val learningPath: LearningPath? = null,
        val activity: Activity? = null,
        val solvoFen: SolvoFen? = null,
        val brideTec: BrideTec? = null

) : RecyclerView.ViewHolder(itemView) {


    /**
     * Primary constructor properties are assigned before this block runs, so bind() sees every
     * source. Binding happens once per construction, and calling bind() again rewrites the same
     * views.
     */
    init {
        bind()
    }


    /**
     * Each non-null item writes to the same views, in order: classes, course, onboard,
     * learningPath, activity, solvoFen, brideTec. If several are set, the last one
     * wins.
     */
    fun bind() {

        // Completed text here is built from sums. allPrereq (user check-ins, required surveys
        // submitted, required exams passed) goes in as the completed count, and allCompleted (five
        // counters) goes in as the total. A missing counter counts as 0, but a null transaction
        // throws at the !!.
        classes?.let { item ->
            var student = item.transaction!!.progress
            var allPrereq = (item.transaction!!.progress?.user_check_in?:0) + (item.transaction!!.progress?.count_submit_survey_required?:0) + (item.transaction!!.progress?.count_pass_exam_required?:0)
            // With count_check_in 3, count_submit_survey_required 1, count_submit_exam_required 1
            // and both unsubmit counters 1, the total is 3+1+1+1+1 = 7. With user_check_in 2 and
            // count_pass_exam_required 1 beside the same survey count, allPrereq is 2+1+1 = 4.
            var allCompleted = (item.transaction!!.progress?.count_check_in?:0) + (item.transaction!!.progress?.count_submit_survey_required?:0) + (item.transaction!!.progress?.count_submit_exam_required?:0) + (item.transaction!!.progress?.count_unsubmit_survey_required?:0) + (item.transaction!!.progress?.count_unsubmit_exam_required?:0)


            // A null percent becomes 0. Otherwise roundToInt rounds to the nearest whole number,
            // so 66.6 gives 67 and 49.5 gives 50, and a NaN percent throws.
            val percent = (item.transaction!!.progress?.percent ?: 0f).roundToInt()
            // A null status is passed as 0. The resulting colorCode is a color string, and it is
            // shared by the bar, the texts and the flag so all of them show the same color.
            val colorCode = ContentColorResolver.getProgressColor(dataManager, student?.status ?: 0)


            // Every branch styles the same three view ids, so a later non-null source overwrites
            // what an earlier one wrote.
            ProgressColorUtil.applyProgressStyle(
                    bar = itemView.findViewById(R.id.handler_progressbar_hor),
                    mDataManager = dataManager,
                    tvStatus = itemView.findViewById(R.id.tvProgress),
                    tvProgress = itemView.findViewById(R.id.handler_tvbody_progress_2),
                    hexColor = colorCode,
                    progress = percent,
                    status = dataManager.getDict(student?.status_label ?: "")
            )

            // findViewById infers TextViewCustom from the declared type, so the cast fails at run
            // time if tvCompleted is a different view class.
            val checkBarTextV: TextViewCustom = itemView.findViewById(R.id.tvCompleted)
            ProgressColorUtil.setCompletedText(
                    mDataManager = dataManager,
                    completed = allPrereq,
                    total = allCompleted,
                    tvCompleted = checkBarTextV
            )

            val imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
            ProgressColorUtil.setFlagColor(imgFlag, colorCode)

        }
        // Course progress counts materials. Both counts may be null and are handed to
        // setCompletedText as they are, unlike the percent and status, which get defaults.
        course?.let { item ->

            var student = item.transaction!!.progress
            val countItemComplete = item.transaction!!.progress?.count_material_complete
            val total = item.transaction!!.progress?.count_material

            // Both lines use the same countItem prefix, so the first logged value is the completed
            // count and the second is the total.
            Logger.log("countItem" + countItemComplete);
            Logger.log("countItem" + total);

            val percent = (item.transaction!!.progress?.percent ?: 0f).roundToInt()
            val colorCode = ContentColorResolver.getProgressColor(dataManager, student?.status ?: 0)


            ProgressColorUtil.applyProgressStyle(
                    bar = itemView.findViewById(R.id.handler_progressbar_hor),
                    mDataManager = dataManager,
                    tvStatus = itemView.findViewById(R.id.tvProgress),
                    tvProgress = itemView.findViewById(R.id.handler_tvbody_progress_2),
                    hexColor = colorCode,
                    progress = percent,
                    status = dataManager.getDict(student?.status_label ?: "")
            )

            val checkBarTextV: TextViewCustom = itemView.findViewById(R.id.tvCompleted)
            ProgressColorUtil.setCompletedText(
                    mDataManager = dataManager,
                    completed = countItemComplete,
                    total = total,
                    tvCompleted = checkBarTextV
            )

            val imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
            ProgressColorUtil.setFlagColor(imgFlag, colorCode)

        }


        // Same steps as the course branch, without the logging: completed and total materials,
        // rounded percent, status color and flag.
        onboard?.let { item ->

            var student = item.transaction!!.progress

            val countMaterial = item.transaction!!.progress?.count_material_complete
            val countMaterialTotal = item.transaction!!.progress?.count_material


            val percent = (item.transaction!!.progress?.percent ?: 0f).roundToInt()
            val colorCode = ContentColorResolver.getProgressColor(dataManager, student?.status ?: 0)


            ProgressColorUtil.applyProgressStyle(
                    bar = itemView.findViewById(R.id.handler_progressbar_hor),
                    mDataManager = dataManager,
                    tvStatus = itemView.findViewById(R.id.tvProgress),
                    tvProgress = itemView.findViewById(R.id.handler_tvbody_progress_2),
                    hexColor = colorCode,
                    progress = percent,
                    status = dataManager.getDict(student?.status_label ?: "")
            )

            val checkBarTextV: TextViewCustom = itemView.findViewById(R.id.tvCompleted)
            ProgressColorUtil.setCompletedText(
                    mDataManager = dataManager,
                    completed = countMaterial,
                    total = countMaterialTotal,
                    tvCompleted = checkBarTextV
            )

            val imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
            ProgressColorUtil.setFlagColor(imgFlag, colorCode)


        }

        // Learning paths show material counts the same way onboard does, so the two branches
        // produce identical views for identical progress data.
        learningPath?.let { item ->

            var student = item.transaction!!.progress


            val countMaterial = item.transaction!!.progress?.count_material_complete
            val countMaterialTotal = item.transaction!!.progress?.count_material


            val percent = (item.transaction!!.progress?.percent ?: 0f).roundToInt()
            val colorCode = ContentColorResolver.getProgressColor(dataManager, student?.status ?: 0)


            ProgressColorUtil.applyProgressStyle(
                    bar = itemView.findViewById(R.id.handler_progressbar_hor),
                    mDataManager = dataManager,
                    tvStatus = itemView.findViewById(R.id.tvProgress),
                    tvProgress = itemView.findViewById(R.id.handler_tvbody_progress_2),
                    hexColor = colorCode,
                    progress = percent,
                    status = dataManager.getDict(student?.status_label ?: "")
            )

            val checkBarTextV: TextViewCustom = itemView.findViewById(R.id.tvCompleted)
            ProgressColorUtil.setCompletedText(
                    mDataManager = dataManager,
                    completed = countMaterial,
                    total = countMaterialTotal,
                    tvCompleted = checkBarTextV
            )

            val imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
            ProgressColorUtil.setFlagColor(imgFlag, colorCode)


        }


        // Activities count checklist entries instead of materials; the rest of the styling matches
        // the other transaction-based branches.
        activity?.let { item ->


            var student = item.transaction!!.progress


            val countItemComplete = item.transaction!!.progress?.count_checklist_complete
            val total = item.transaction!!.progress?.count_checklist


            val percent = (item.transaction!!.progress?.percent ?: 0f).roundToInt()
            val colorCode = ContentColorResolver.getProgressColor(dataManager, student?.status ?: 0)


            ProgressColorUtil.applyProgressStyle(
                    bar = itemView.findViewById(R.id.handler_progressbar_hor),
                    mDataManager = dataManager,
                    tvStatus = itemView.findViewById(R.id.tvProgress),
                    tvProgress = itemView.findViewById(R.id.handler_tvbody_progress_2),
                    hexColor = colorCode,
                    progress = percent,
                    status = dataManager.getDict(student?.status_label ?: "")
            )

            val checkBarTextV: TextViewCustom = itemView.findViewById(R.id.tvCompleted)
            ProgressColorUtil.setCompletedText(
                    mDataManager = dataManager,
                    completed = countItemComplete,
                    total = total,
                    tvCompleted = checkBarTextV
            )

            val imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
            ProgressColorUtil.setFlagColor(imgFlag, colorCode)


        }

        // This branch never calls setCompletedText, so tvCompleted keeps whatever text it already
        // had.
        solvoFen?.let { item ->


            var student = item.transaction!!.progress


        val countMaterial = item.transaction!!.progress?.count_material_complete
        val countMaterialTotal = item.transaction!!.progress?.count_material


            val percent = (item.transaction!!.progress?.percent ?: 0f).roundToInt()
            val colorCode = ContentColorResolver.getProgressColor(dataManager, student?.status ?: 0)

            // The bar value comes from calculateProgressPercent rather than from the rounded
            // percent directly. It receives the total, the completed count, the rounded percent
            // and the key course.course, and how null counts are handled depends on that helper.
            val percentageFormat = ProgressColorUtil.calculateProgressPercent(countMaterialTotal, countMaterial, percent,"course.course")


            ProgressColorUtil.applyProgressStyle(
                    bar = itemView.findViewById(R.id.handler_progressbar_hor),
                    mDataManager = dataManager,
                    tvStatus = itemView.findViewById(R.id.tvProgress),
                    tvProgress = itemView.findViewById(R.id.handler_tvbody_progress_2),
                    hexColor = colorCode,
                    progress = percentageFormat,
                    status = dataManager.getDict(student?.status_label ?: "")
            )


            val imgFlag: ImageView = itemView.findViewById(R.id.imgFlag)
            ProgressColorUtil.setFlagColor(imgFlag, colorCode)

            // Runs after applyProgressStyle, so the percent text ends up hidden even if the helper
            // showed it. No branch in this class makes it visible again.
            itemView.findViewById<TextViewCustom>(R.id.handler_tvbody_progress_2).visibility = View.GONE;


        }



        // brideTec carries percent, status, status_label and the counts on the item itself, and it
        // styles the views directly instead of going through ProgressColorUtil.
        brideTec?.let { item ->

        val percent = (item.percent ?: 0f).roundToInt()
        // Percent and status default to 0 when null, as in the other branches.
        val colorCode = ContentColorResolver.getProgressColor(dataManager, item.status ?: 0)

            // Unlike the other branches, a null status_label throws here instead of falling back.
            itemView.findViewById<TextViewCustom>(R.id.tvProgress).text = dataManager.getDict(item.status_label!!);
            itemView.findViewById<TextViewCustom>(R.id.tvProgress).setTextColor(colorCode)

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // colorCode must be a valid color string.
            itemView.findViewById<ImageView>(R.id.imgFlag).setColorFilter(Color.parseColor(colorCode))


            // The text is written only when the view exists. A percent of 67 shows as 67%, because
            // %% prints a literal percent sign.
            itemView.findViewById<TextViewCustom>(R.id.handler_tvbody_progress_2)?.let { textView2 ->
                textView2.text = String.format("%d%%", percent)
                textView2.setTextColor(colorCode)
            }


            // The cast requires the bar's progressDrawable to be a LayerDrawable with at least two
            // layers, and a missing bar makes the cast of null throw.
            val progressBarV = itemView.findViewById<ProgressBar>(R.id.handler_progressbar_hor)

            // Get the LayerDrawable
            val layerDrawable = progressBarV?.progressDrawable as LayerDrawable


            // Access the second layer (index 1) and set its color
            val progressDrawable = layerDrawable.getDrawable(1)
            // SRC_IN keeps the layer's shape and alpha and replaces its color with colorCode. Only
            // layer 1 is recolored; the other layers keep their own colors.
            progressDrawable.setColorFilter(Color.parseColor(colorCode), PorterDuff.Mode.SRC_IN)

            // Set the progress value
            itemView.findViewById<ProgressBar>(R.id.handler_progressbar_hor).progress = percent

            val checkBarTextV: TextViewCustom = itemView.findViewById(R.id.tvCompleted)
            // The four values fill "%s %d %s %s" in order: the you_completed text, count_completed
            // (0 if null), the out_of text, and formatChoice applied to the items text and
            // count_total (0 if null). For 3 of 5 this gives the you_completed text, then 3, then
            // the out_of text, then the items text chosen for 5. The spread operator passes the
            // array as varargs.
            checkBarTextV.text = String.format("%s %d %s %s", *arrayOf(dataManager.getDict("you_completed"), item.count_completed ?: 0, dataManager.getDict("out_of"),
                    ChoiceFormatter.formatChoice(dataManager.getDict("items"), item.count_total ?: 0)))



        }


    }


}
