/*
 * Binds the clear and submit button bar and routes clicks to the owning screen. Init collapses the
 * row when submit is hidden; otherwise it binds the buttons and then attaches click listeners, so
 * listeners exist only on visible bars. bindButtons hides clear when attachments are not among the
 * answers or upload_list is null or empty, sets localized texts, then applies allowSubmit through
 * setButtonsEnabled. A click on clear calls onClear before onUploadRequested.
 */
package app.bridetec

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.applyBackgroundTintRes
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import logging.Logger

class SubmitViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val brideTec: BrideTec,
    formInfo: HashMap<String, Any?>,
    val uploadFileListener: BrideTecHolder.UploadFileListener,
    val submitListener: SubmitListener,
    val allowSubmit: Boolean
) : RecyclerView.ViewHolder(itemView)
{

    /**
     * Mirrors the server flag; true means the whole bar is collapsed.
     */
    private fun isSubmitButtonHidden(): Boolean = !brideTec.is_show_submit_button


    /**
     * Implemented by the owner: onClear is called for the clear button and onSubmit for the submit
     * button.
     */
    interface SubmitListener {
        fun onClear()
        fun onSubmit()
    }

    init {
        updateVisibility()
    }

    private fun setClickListeners() {
        // onClear always runs before onUploadRequested, so the upload listener sees the state
        // after clearing.
        itemView.findViewById<ButtonCustom>(R.id.btnClear).setOnClickListener { view ->
            submitListener.onClear()
            uploadFileListener.onUploadRequested()
        }

        itemView.findViewById<ButtonCustom>(R.id.btnSubmit).setOnClickListener { view ->
            submitListener.onSubmit()
        }
    }

    fun updateVisibility() {
        if (isSubmitButtonHidden()) {
            // Zero height removes the bar's space; no texts, colours or listeners are set on this
            // path.
            itemView.rootView.layoutParams.height = 0
        } else {
            bindButtons()
            setClickListeners()
        }
    }

    fun bindButtons() {
        // Hide the clear button when attachments are not among the answers
        val showRequireAttachment = brideTec.answer_list.any {
            it == "learning_result_attachment"
        }
        if (!showRequireAttachment) {
            itemView.findViewById<ButtonCustom>(R.id.btnClear).visibility = View.GONE
        }
        if (brideTec.upload_list.isNullOrEmpty()) {
            itemView.findViewById<ButtonCustom>(R.id.btnClear).visibility = View.GONE
        }


        // Reached from init only when the flag is true, so this branch applies only when
        // bindButtons is called directly.
        if (!brideTec.is_show_submit_button) {
            itemView.findViewById<LinearLayout>(R.id.llSubmitButtons).visibility = View.GONE
        }

        // Update texts with dictionary values
        itemView.findViewById<ButtonCustom>(R.id.btnClear).text = dataManager.getDict("clear_all")
        itemView.findViewById<ButtonCustom>(R.id.btnSubmit).text = dataManager.getDict("submit")

        // Apply button colors
        Logger.debug(" isAllowSubmit $allowSubmit")
        // With allowSubmit false, the clear button ends up hidden even if the checks above kept it
        // visible.
        setButtonsEnabled(allowSubmit)
    }


    /**
     * Enabling never changes visibility, so a clear button hidden earlier stays hidden. It
     * restores the clear background drawable, tints submit with the primary colour and sets the
     * text colours.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        if (enabled) {
            itemView.findViewById<ButtonCustom>(R.id.btnClear).background =
                itemView.context.getDrawable(R.drawable.bg_white_stroke_gray_rad_3)
            applyBackgroundTint(
                itemView.findViewById<ButtonCustom>(R.id.btnSubmit),
                dataManager.getPrimaryColor()
            )
            setTextColorRes(itemView.findViewById<ButtonCustom>(R.id.btnClear), R.color.gray)
            setTextColorRes(itemView.findViewById<ButtonCustom>(R.id.btnSubmit), R.color.white)

            itemView.findViewById<ButtonCustom>(R.id.btnClear).isEnabled = true
            itemView.findViewById<ButtonCustom>(R.id.btnSubmit).isEnabled = true
        } else {
            // Disabling hides clear outright and greys both buttons with the same translucent tint
            // and grey text.
            itemView.findViewById<ButtonCustom>(R.id.btnClear).visibility = View.GONE

            applyBackgroundTintRes(itemView.findViewById<ButtonCustom>(R.id.btnClear), R.color.gray_opacity_30)
            applyBackgroundTintRes(itemView.findViewById<ButtonCustom>(R.id.btnSubmit), R.color.gray_opacity_30)
            setTextColorRes(itemView.findViewById<ButtonCustom>(R.id.btnClear), R.color.gray)
            setTextColorRes(itemView.findViewById<ButtonCustom>(R.id.btnSubmit), R.color.gray)

            itemView.findViewById<ButtonCustom>(R.id.btnClear).isEnabled = false
            itemView.findViewById<ButtonCustom>(R.id.btnSubmit).isEnabled = false
        }
    }
}
