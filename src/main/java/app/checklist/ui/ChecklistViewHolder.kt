/*
 * Binds one checklist entry of an activity to a list row: title and number, name, required or
 * optional tag, location, pass score and a status badge. The holder keeps the activity and two
 * flags fixed for its lifetime, while bind() receives each CheckList and overwrites the row's
 * views from it. Taps on the check-in icon, the row content and the see-detail link are passed to
 * ChecklistListener. The progress status decides between a score, a QR code label, a status label
 * or no badge, and the badge colour comes from ProgressBinder.
 */
package app.checklist.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setGradientColorAlpha
import app.ui.helpers.setGradientColorAlphaHex
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.util.DisplayHelper
import com.talsazo.hrd.util.ProgressBinder as ProgressColorUtil
import com.talsazo.blcp.R.id.imgCheckIn
import com.talsazo.blcp.R.id.layoutSeeDetail
import com.talsazo.blcp.R.id.tvTitle
import com.talsazo.blcp.R.id.tvSeeDetail
import com.talsazo.blcp.R.id.tvName
import com.talsazo.blcp.R.id.tvTag
import com.talsazo.blcp.R.id.layoutLocation
import com.talsazo.blcp.R.id.tvLocation
import com.talsazo.blcp.R.id.layoutPassScore
import com.talsazo.blcp.R.id.tvPassScore
import com.talsazo.blcp.R.id.tvInspector
import com.talsazo.blcp.R.id.layoutContent
import com.talsazo.blcp.R.id.layoutScore
import com.talsazo.blcp.R.id.tvScore
import com.talsazo.blcp.R.id.iconScore

class ChecklistViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val activity: Activity,
    val checkInEnabled: Boolean,
    val paddingEnabled: Boolean,
    val listener: ChecklistListener,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * onDetailClick receives only the checklist id, while the other two callbacks receive the
     * whole item.
     */
    interface ChecklistListener {
        fun onCheckIn(item: CheckList)
        fun onItemSelected(item: CheckList)
        fun onDetailClick(item: Int)
    }

    /**
     * Inside this block, context resolves to itemView.context, because the constructor's context
     * parameter is not a property.
     */
    fun bind(item: CheckList) = with(itemView) {


        // The icon shows only when check-in is enabled for this holder and the item is checked by
        // check-in.
        if (checkInEnabled && item.is_check_by_check_in) {
            findViewById<ImageView>(imgCheckIn).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(imgCheckIn).visibility = View.GONE
        }
        // This check runs after the one above, so a dependency enroll condition hides the icon
        // even when that check made it visible.
        activity.enroll_condition?.let { enrollCondition ->
            if (enrollCondition.is_dependency) {
                findViewById<ImageView>(imgCheckIn).visibility = View.GONE
            }
        }
        findViewById<ImageView>(imgCheckIn).setOnClickListener { view ->
            handleCheckIn(item, view)
        }
        // With padding enabled, the see-detail link is shown and 16dp padding is applied to all
        // four sides. Otherwise the link is INVISIBLE, so it keeps its space, and the padding is
        // left unchanged.
        if (paddingEnabled) {
            findViewById<LinearLayout>(layoutSeeDetail).visibility = View.VISIBLE
            itemView.setPadding(
                DisplayHelper(context).dpToPx(16),
                DisplayHelper(context).dpToPx(16),
                DisplayHelper(context).dpToPx(16),
                DisplayHelper(context).dpToPx(16)
            )
        } else {
            findViewById<LinearLayout>(layoutSeeDetail).visibility = View.INVISIBLE
        }
        // For example, number 3 gives "<checklist label> 3".
        findViewById<TextViewCustom>(tvTitle).text =
            String.format("%s %d", dataManager.getDict("checklist"), item.number)
        findViewById<TextViewCustom>(tvSeeDetail).text =
            dataManager.getDict("see_detail")
        findViewById<TextViewCustom>(tvName).text = item.name
        // Type 0 gets the completed-progress colour on a 30% alpha background and the required
        // label. Type 1 gets gray and the optional label. Any other value leaves the tag as the
        // row last had it.
        when (item.type_progress) {
            0 -> { // Wajib
                findViewById<TextViewCustom>(tvTag).setTextColor(dataManager.getProgressCompletedColor())
                findViewById<TextViewCustom>(tvTag).setGradientColorAlphaHex(
                    dataManager.getProgressCompletedColor(),
                    0.3f
                )
                findViewById<TextViewCustom>(tvTag).text = dataManager.getDict("required")
            }
            1 -> { // Opsional
                findViewById<TextViewCustom>(tvTag).setTextColorRes(R.color.gray)
                findViewById<TextViewCustom>(tvTag).setGradientColorAlpha(R.color.gray, 0.3f)
                findViewById<TextViewCustom>(tvTag).text = dataManager.getDict("optional")
            }
        }
        // Whether item.location is present decides visibility, but the text is built from
        // item.room's name and that room's location name.
        item.location?.let {
            findViewById<LinearLayout>(layoutLocation).visibility = View.VISIBLE
            findViewById<TextViewCustom>(tvLocation).text =
                String.format("%s, %s", item.room?.name, item.room?.location?.name)
        } ?: run {
            findViewById<LinearLayout>(layoutLocation).visibility = View.GONE
        }


        if (item.is_check_by_verifying_by_admin) {
            findViewById<LinearLayout>(layoutPassScore).visibility = View.VISIBLE
            // For example, pass_score 70 and full_score 100 give "<label>: 70/100".
            findViewById<TextViewCustom>(tvPassScore).text = String.format(
                "%s: %s/%s",
                dataManager.getDict("pass_full_score"),
                item.pass_score,
                item.full_score
            )
        } else {
            findViewById<LinearLayout>(layoutPassScore).visibility = View.GONE
        }
        findViewById<TextViewCustom>(tvInspector).text =
            dataManager.getDict("inspector")
        findViewById<RelativeLayout>(layoutContent).setOnClickListener { view ->
            handleItemClick(
                item,
                view
            )
        }

        findViewById<LinearLayout>(layoutSeeDetail).setOnClickListener { view ->
            handleDetailClick(
                item,
                view
            )
        }

        // Status 30 shows a score, or the qr_code label when isQrCodeRequired() holds. Status 0 or
        // no progress hides the badge. Any other status shows the dictionary text for
        // status_label. In every visible case, both the text and the icon are coloured by status
        // code.
        when (item.progress?.status) {
            30 -> {
                findViewById<LinearLayout>(layoutScore).visibility = View.VISIBLE

                if (isQrCodeRequired(item)) {
                    findViewById<TextViewCustom>(tvScore).text =
                        dataManager.getDict("qr_code")
                } else {
                    // For example, user_score 8 and full_score 10 give "<score label> 8/10".
                    findViewById<TextViewCustom>(tvScore).text = String.format(
                        "%s %s/%s",
                        dataManager.getDict("score"),
                        item.progress.user_score,
                        item.progress.full_score
                    )
                }

                findViewById<TextViewCustom>(tvScore).setTextColor(
                    ProgressColorUtil.getProgressColorByCode(
                        dataManager, item.progress.status
                    )
                )
                findViewById<ImageView>(iconScore).setImageTint(
                    ProgressColorUtil.getProgressColorByCode(
                        dataManager, item.progress.status
                    )
                )
            }

            0, null -> {
                findViewById<LinearLayout>(layoutScore).visibility = View.GONE
            }

            else -> {
                findViewById<LinearLayout>(layoutScore).visibility = View.VISIBLE
                findViewById<TextViewCustom>(tvScore).text =
                    dataManager.getDict(item.progress.status_label)
                findViewById<TextViewCustom>(tvScore).setTextColor(
                    ProgressColorUtil.getProgressColorByCode(
                        dataManager, item.progress.status
                    )
                )
                findViewById<ImageView>(iconScore).setImageTint(
                    ProgressColorUtil.getProgressColorByCode(
                        dataManager, item.progress.status
                    )
                )
            }
        }
    }

    /**
     * True only for check-in items that need neither admin verification nor a file attachment; for
     * example, the flags true, false, false give true.
     */
    fun isQrCodeRequired(item: CheckList): Boolean {
        return item.is_check_by_check_in && !item.is_check_by_verifying_by_admin && !item.is_attach_file
    }

    private fun handleCheckIn(item: CheckList, view: View) {
        listener.onCheckIn(item)
    }

    private fun handleItemClick(item: CheckList, view: View) {
        listener.onItemSelected(item)
    }

    private fun handleDetailClick(item: CheckList, view: View) {
        listener.onDetailClick(item.id)
    }
}
