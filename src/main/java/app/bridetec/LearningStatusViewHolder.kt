/*
 * Binds the learning-status section, a pass/failed radio pair, and mirrors a fixed status into the
 * shared formInfo map. Init collapses the row unless "learning_result_learning_status" is in
 * answer_list; otherwise bindStatus sets localized labels, tints, fonts and a default of pass. A
 * red asterisk is appended to the label when the status is required. When submit is hidden, the
 * radios are disabled and greyed and set from brideTec.learning_status. Only in that case are
 * statuses 1 and 2 copied into formInfo under "LearningStatusSectionPass" and
 * "LearningStatusSectionFail". getSelectedStatus maps the radios back to 1 or 2.
 */
package app.bridetec

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setRadioTint
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.util.AppFonts
import java.util.Locale

// Individual ViewHolders for each section
class LearningStatusViewHolder(
    context: Context,
    itemView: View,
    val dataManager: DataManager,
    val brideTec: BrideTec,
    val formInfo: HashMap<String, Any?>,
    private val uploadFileListener: BrideTecHolder.UploadFileListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * True when the server turns off submission, which makes the radios read-only below.
     */
    private fun isSubmitButtonHidden(): Boolean = !brideTec.is_show_submit_button


    init {
        // Runs during construction, so the holder is bound, or collapsed, as soon as it is
        // created.
        checkStatusVisibility()
    }

    fun checkStatusVisibility() {
        val shouldShow = brideTec.answer_list.any {
            it == "learning_result_learning_status"
        }

        // Collapses the row to zero height when the status is not among the answers; nothing else
        // is bound then.
        if (!shouldShow) {
            itemView.rootView.layoutParams.height = 0
        } else {
            bindStatus()
        }
    }

    fun bindStatus() {
        itemView.findViewById<TextViewCustom>(R.id.tvLearningStatusLabel).text =
            dataManager.getDict("learning_result_learning_status").uppercase(Locale.getDefault())

        itemView.findViewById<RadioButton>(R.id.radioPass).setText(dataManager.getDict("pass"))
        itemView.findViewById<RadioButton>(R.id.radioFailed).setText(dataManager.getDict("failed"))

        // Both radios take the primary colour from DataManager.
        setRadioTint(itemView.findViewById(R.id.radioPass), dataManager.getPrimaryColor())
        setRadioTint(itemView.findViewById(R.id.radioFailed), dataManager.getPrimaryColor())

        // Pass is checked by default, so an editable form starts at status 1 unless the user picks
        // failed.
        itemView.findViewById<RadioButton>(R.id.radioPass).isChecked = true
        itemView.findViewById<RadioButton>(R.id.radioPass)
            .setTypeface(AppFonts.getTypeface(itemView.context))
        itemView.findViewById<RadioButton>(R.id.radioFailed)
            .setTypeface(AppFonts.getTypeface(itemView.context))

        //ADD IS TO VALIDATE REQUIRED DATA
        val showRequireAttachment = brideTec.require_answer_list.any {
            it == "learning_result_learning_status"
        }
        if (showRequireAttachment) {

            // The span covers the whole one-character string. Color.parseColor throws
            // IllegalArgumentException if getRedColor returns a string it cannot parse.
            val redAsterisk = SpannableString("*").apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor(dataManager.getRedColor())),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The asterisk is appended after the label has been uppercased, so it is the label's
            // last character.
            itemView.findViewById<TextViewCustom>(R.id.tvLearningStatusLabel)
                .append(redAsterisk)
        }

        //add Disable Radio button when hide submit button true
        if (isSubmitButtonHidden()) {
            itemView.findViewById<RadioButton>(R.id.radioPass).isEnabled = false
            itemView.findViewById<RadioButton>(R.id.radioFailed).isEnabled = false
            setTextColorRes(itemView.findViewById(R.id.radioPass), R.color.gray)
            setTextColorRes(itemView.findViewById(R.id.radioFailed), R.color.gray)
            // 0 clears both radios, 1 checks pass and 2 checks failed. Any other value leaves the
            // default pass selection from above. formInfo is written only for 1 and 2, for example
            // 2 stores Pass=false and Fail=true.
            when (brideTec.learning_status) {
                0 -> {
                    itemView.findViewById<RadioButton>(R.id.radioPass).isChecked = false
                    itemView.findViewById<RadioButton>(R.id.radioFailed).isChecked = false

                }

                1 -> {
                    itemView.findViewById<RadioButton>(R.id.radioPass).isChecked = true
                    itemView.findViewById<RadioButton>(R.id.radioFailed).isChecked = false

                    formInfo["LearningStatusSectionPass"] =
                        itemView.findViewById<RadioButton>(R.id.radioPass).isChecked
                    formInfo["LearningStatusSectionFail"] =
                        itemView.findViewById<RadioButton>(R.id.radioFailed).isChecked
                }

                2 -> {
                    itemView.findViewById<RadioButton>(R.id.radioPass).isChecked = false
                    itemView.findViewById<RadioButton>(R.id.radioFailed).isChecked = true

                    formInfo["LearningStatusSectionPass"] =
                        itemView.findViewById<RadioButton>(R.id.radioPass).isChecked
                    formInfo["LearningStatusSectionFail"] =
                        itemView.findViewById<RadioButton>(R.id.radioFailed).isChecked
                }
            }
        }
    }

    /**
     * Get the currently selected learning status
     */
    fun getSelectedStatus(): Int {
        // Returns 2 whenever pass is unchecked, including the status-0 case where neither radio is
        // checked.
        return if (itemView.findViewById<RadioButton>(R.id.radioPass).isChecked) 1 else 2
    }

}
