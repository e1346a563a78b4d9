/*
 * Binds one "information" row in a RecyclerView and opens a detail screen when the row is tapped.
 * The holder is built with at most a few nullable models, and each non-null one decides what a tap
 * launches. The text comes from dictionary lookups in DataManager, and the icon tint comes from
 * its primary color. Course and activity taps also carry position indexes, which setPositions
 * stores and the click listener reads at tap time.
 */
package app.info

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity

class InfoViewHolder(
    private val context: Context, itemView: View,
    val dataManager: DataManager,
    val classes: Classes? = null,
    val course: Course? = null,
    val onboard: Onboard? = null,
    val learningPath: LearningPath? = null,
    val publicRequest: PublicRequest? = null,
    val activity: Activity? = null,
    val information: Information? = null
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * These ids and indexes stay 0 until setPositions is called.
     */
    private var unitId: Int = 0
    private var unitIndex: Int = 0
    private var moduleId: Int = 0
    private var moduleIndex: Int = 0
    private var lessonId: Int = 0
    private var lessonIndex: Int = 0
    private var stepIndex: Int = 0
    /**
     * The cast throws ClassCastException if the holder is built with a Context that is not an
     * Activity.
     */
    val hostActivity: android.app.Activity = context as android.app.Activity

    /**
     * Constructor properties are set before this block, so bindView can already read dataManager
     * and publicRequest.
     */
    init {
        bindView()
        setClickListener()
    }

    /**
     * The listener reads these fields when the row is tapped, so calling this after construction
     * still affects the next launch.
     */
    fun setPositions(
        unitId: Int,
        unitIndex: Int,
        moduleId: Int,
        moduleIndex: Int,
        lessonId: Int,
        lessonIndex: Int,
        stepIndex: Int
    ){
        this.unitId = unitId
        this.unitIndex = unitIndex
        this.moduleId = moduleId
        this.moduleIndex = moduleIndex
        this.lessonId = lessonId
        this.lessonIndex = lessonIndex
        this.stepIndex = stepIndex
    }

    fun setClickListener() {
        // Each non-null model runs its own launch in turn, so a holder built with several models
        // starts several screens on one tap.
        itemView.setOnClickListener {
            classes?.run { InformationActivity.launchClasses(hostActivity, this) }
            // Course launches pass the module, lesson and step values but not the unit ones;
            // activity launches pass all seven.
            course?.run { InformationActivity.launchCourse(hostActivity, this, moduleId, moduleIndex, lessonId, lessonIndex, stepIndex) }
            onboard?.run { InformationActivity.launchOnboard(hostActivity, this) }
            // The learning path's own type_learning_path value is passed along with the model.
            learningPath?.run { InformationActivity.launchLearningPath(hostActivity, this, learningPath.type_learning_path) }
            publicRequest?.run {
                ApprovalResultActivity.start(
                    hostActivity,
                    this.id,
                    1
                )
            }
            // information must be non-null here; the !! throws NullPointerException if it is not.
            activity?.run {
                InformationActivity.launchActivityDetail(
                    hostActivity,
                    this,
                    information!!,
                    unitId,
                    unitIndex,
                    moduleId,
                    moduleIndex,
                    lessonId,
                    lessonIndex,
                    stepIndex
                )
            }
        }
    }

    fun bindView() {
        itemView.run {
            // All labels come from DataManager dictionary keys rather than string resources.
            findViewById<TextViewCustom>(R.id.textLabel).text = dataManager.getDict("information")

            // The description for request rows uses its own dictionary key; every other model
            // shares one key.
            if (publicRequest != null) {
                findViewById<TextViewCustom>(R.id.descLabel).text =
                    dataManager.getDict("request_form_detail")
            } else {
                findViewById<TextViewCustom>(R.id.descLabel).text = dataManager.getDict("overview_description_and_other")
            }

            findViewById<ImageView>(R.id.actionImageView).setImageResource(R.drawable.ic_info)
            // Color.parseColor throws IllegalArgumentException if the primary color string cannot
            // be parsed.
            findViewById<ImageView>(R.id.actionImageView).setColorFilter(Color.parseColor(dataManager.getPrimaryColor()))
        }
    }
}
