package app.learningpath

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.graphics.CurveDrawable
import app.ui.helpers.loadImage
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseThemeConfig
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.util.EnrollmentHelper

/**
 * ViewHolder for drawing the schedule path curves and animating
 * the floating element for each item.
 */
class SchedulePathViewHolder(
    private val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val learningPath: LearningPath,
    val schedulePathList: ArrayList<SchedulePath>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast needs an Activity context; any other Context makes construction fail with
     * ClassCastException.
     */
    private val activity = context as Activity
    private lateinit var schedulePath: SchedulePath
    private var floatAnimator: ObjectAnimator? = null
    /**
     * Throws NullPointerException at construction when theme_config or its config is null, so
     * every later read of config may assume it is present.
     */
    private val config: BaseThemeConfig.Config = learningPath.theme_config?.config!!

    /**
     * Binds the schedule path data and draws its paths.
     */
    fun bind(schedulePath: SchedulePath) {
        // Must be set before drawPaths, which reads the lateinit field; calling drawPaths before
        // any bind throws UninitializedPropertyAccessException.
        this.schedulePath = schedulePath
        animateStart()
        drawPaths()
    }

    /**
     * Draws the outer and inner curves based on the completion state.
     */
    fun drawPaths() {
        val rootView = itemView
        // Choose colors per completion
        val pathColor = if (schedulePath.isCompleted)
            config.pass_path_color
        else
            config.path_color
        val innerColor = config.pass_inner_path_color

        // Widths
        val strokeWidth = if (schedulePath.isCompleted)
            config.pass_path_height
        else
            config.path_height
        // An incomplete item gets inner width 0 and isDual false, so only the outer stroke is
        // drawn.
        val innerWidth = if (schedulePath.isCompleted)
            config.inner_pass_path_height
        else
            0

        // Upper and lower curves
        rootView.findViewById<ImageView>(R.id.curve_upper_left).apply {
            setImageDrawable(CurveDrawable(0).apply {
                setDual(schedulePath.isCompleted)
                setColors(pathColor, innerColor)
                setStrokeWidths(strokeWidth, innerWidth)
            })
        }
        rootView.findViewById<ImageView>(R.id.curve_lower_left).apply {
            setImageDrawable(CurveDrawable(CurveDrawable.STYLE_CURVE_ASC).apply {
                setDual(schedulePath.isCompleted)
                setColors(pathColor, innerColor)
                setStrokeWidths(strokeWidth, innerWidth)
            })
        }

        // If no item is completed yet and the enrollment check passes, show the user marker
        val completedList = schedulePathList.filter { it.isCompleted }
        // The check covers the whole list rather than this item, so the marker appears only while
        // no item at all is completed.
        if (completedList.isEmpty()
            && EnrollmentHelper.isPendingOrCancelled(learningPath.transaction)
        ) {
            val startPoint = rootView.findViewById<ImageView>(R.id.imgUser)
            startPoint.visibility = View.VISIBLE
            startPoint.loadImage(config.user_point_image)
        }
    }

    /**
     * Sets the start label and image, and starts a vertical floating
     * animation on the element image.
     */
    fun animateStart() {
        val rootView = itemView

        // Text “Start” in proper dictionary and color
        rootView.findViewById<TextViewCustom>(R.id.tvStart).apply {
            text = dataManager.getDict("start")
            setTextColor(config.text_color ?: "")
        }

        // Load the start point image
        rootView.findViewById<ImageView>(R.id.imgStart).apply {
            loadImage(config.start_point_image ?: "")

        }

        // If element_image_list exists and not empty, load first element as floating ball
        if (config.element_image_list.isNotEmpty()) {
            rootView.findViewById<ImageView>(R.id.imgElement).apply {
                loadImage(config.element_image_list[0])

            }
        }

        // Apply a gentle ObjectAnimator on TRANSLATION_Y for the floating ball
        val ballView = rootView.findViewById<ImageView>(R.id.imgElement)
        // Four values give three equal segments of about 833 ms in a 2500 ms cycle: down 50 px,
        // hold, back to 0. Ending at 0 lets each repeat start without a jump.
        floatAnimator?.cancel()
        val animator = ObjectAnimator.ofFloat(
            ballView,
            View.TRANSLATION_Y,
            0f,
            50f, 50f,
            0f,
        ).apply {
            duration = 2500
            repeatCount = ObjectAnimator.INFINITE
        }
        animator.start()
        floatAnimator = animator
    }
}
