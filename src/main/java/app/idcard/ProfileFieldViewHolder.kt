/*
 * A RecyclerView row for one profile field whose answer comes from a list of choices. It shows the
 * answer as plain text, or as a radio group when the field can be edited. bind stores the field
 * and the edit flag, then updateViews sets the title, visibility and colours and calls
 * bindChoices, bindValue and addRequiredMarker in that order. Chosen values go back to the owner
 * through RadioClickListener, while formAnswer and errorList come from the owner and are only read
 * here.
 */
package app.idcard

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import app.ui.helpers.setRadioTint
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.util.AppFonts
import com.talsazo.hrd.util.DimensionUtils
import java.util.Locale

class ProfileFieldViewHolder(
    val context: Context,
    itemView: View,
    val dataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val errorList: ArrayList<String>,
    val radioClickListener: RadioClickListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only by bind, so calling showHint, bindChoices, addRequiredMarker or updateViews before
     * bind throws UninitializedPropertyAccessException.
     */
    private lateinit var myProfile: MyProfile
    private var editMode = false

    interface RadioClickListener {
        fun onRadioClick(key: String, value: Int)
    }
    /**
     * Fills the "input_xx" dictionary template with the localized field name. The name!! throws if
     * the field has no name.
     */
    fun showHint() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).text = String.format(
            dataManager.getDict("input_xx"),
            dataManager.getDict(myProfile.name!!)
        )
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).setTextColor(Color.parseColor(dataManager.progressCanceledColor))
    }

    private fun onChoiceClick(value: Int, itemView: View) {
        // Notify the listener only for editable fields
        if (myProfile.is_editable == true) {
            radioClickListener.onRadioClick(myProfile.key.toString(), value)
        }
    }

    /**
     * Clears the check and removes every button before rebuilding, so a recycled holder never
     * keeps another field's buttons. The error line is hidden first and only shown again if this
     * key is in errorList.
     */
    fun bindChoices() {
        itemView.findViewById<RadioGroup>(ViewIds.radioGroup).clearCheck()
        itemView.findViewById<RadioGroup>(ViewIds.radioGroup).removeAllViews()
        itemView.findViewById<TextViewCustom>(ViewIds.tvError).visibility = View.GONE
        myProfile.choice_list?.forEach {
            val radioButton = RadioButton(context)
            val name = dataManager.getDict(it.name!!)
            // Going through String and Double accepts values stored as 2, 2.0 or "2.0", all giving
            // id 2. A non-numeric value throws NumberFormatException.
            val id = it.value.toString().toDouble().toInt()
            radioButton.setRadioTint(dataManager.primaryColor)
            radioButton.text = name
            // The choice value doubles as the view id, so the RadioGroup's checked id is the
            // selected value.
            radioButton.id = id
            radioButton.typeface = AppFonts.getTypeface(context)
            val layoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            DimensionUtils.setMarginsDp(
                context,
                layoutParams,
                0,
                0,
                0,
                8,
                radioButton
            )
            radioButton.setOnClickListener {
                onChoiceClick(id, it)
            }
            // This check runs once per choice, so the hint appears only when the key is in
            // errorList and the choice list is non-empty.
            if (errorList.findLast {
                    it == myProfile.key!!
                } != null) {
                showHint()
            }
            // The stored answer is converted the same way, so answer "3.0" checks the choice with
            // value 3. For editable fields the listener is also told, so the owner hears the
            // preselected value on every bind.
            if (formAnswer[myProfile.key] != null && formAnswer[myProfile.key].toString()
                    .toDouble().toInt() == id
            ) {
                radioButton.isChecked = true
                if (myProfile.is_editable == true) {
                    radioClickListener.onRadioClick(myProfile.key.toString(), id)
                }
            }
            itemView.findViewById<RadioGroup>(ViewIds.radioGroup).addView(radioButton)
        }
    }

    private fun bindValue() {
        // A null data shows "-", but an empty string shows as empty text.
        if (myProfile.data == null || myProfile.data.toString().isEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = (myProfile.data ?: "-").toString()
        } else {
            if (myProfile.choice_list == null || myProfile.choice_list!!.isEmpty()) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = "-"
                return
            } else {
                // "-" stays as the fallback when no choice value equals data. If several choices
                // match, the last one wins.
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text = "-"
            }

            myProfile.choice_list?.forEachIndexed { _, it ->
                val id = it.value.toString().toDouble().toInt()
                // data is converted like the choice values, so data 2.0 matches a choice valued
                // "2".
                if (id == myProfile.data.toString().toDouble().toInt()) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).text =
                        dataManager.getDict(it.name!!)
                }
            }
        }
    }

    fun addRequiredMarker() {
        // The red asterisk is added only when is_optional is explicitly false, the field is
        // editable and edit mode is on. Null is_optional counts as optional.
        if (myProfile.is_optional != null && !myProfile.is_optional!!) {
            if (myProfile.is_editable == true && editMode) {
                val spannable = SpannableString("*")
                spannable.setSpan(
                    ForegroundColorSpan(Color.parseColor(dataManager.redColor)),
                    0,
                    spannable.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // Appending must follow updateViews' setText on the title, which would otherwise
                // wipe the marker.
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).append(spannable)
            }
        }
    }

    fun updateViews() {
        itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).text =
            dataManager.getDict(myProfile.name ?: "").uppercase(Locale.getDefault())
        // Outside edit mode, or for a non-editable field in edit mode, the text line shows and the
        // radios hide. Only an editable field in edit mode shows the radio group.
        if (editMode) {
            if (myProfile.is_editable == false) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility =
                    View.VISIBLE
                itemView.findViewById<RadioGroup>(ViewIds.radioGroup).visibility =
                    View.GONE
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor("#AFB1B4")
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColor("#777A7F")
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility =
                    View.GONE
                itemView.findViewById<RadioGroup>(ViewIds.radioGroup).visibility =
                    View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColorRes(R.color.black)
            }
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).visibility =
                View.VISIBLE
            itemView.findViewById<RadioGroup>(ViewIds.radioGroup).visibility =
                View.GONE
            itemView.findViewById<TextViewCustom>(ViewIds.tvTitle).setTextColor("#AFB1B4")
            itemView.findViewById<TextViewCustom>(ViewIds.tvDetail).setTextColorRes(R.color.black)
        }

        // Choices are rebuilt even while the group is hidden, so listener callbacks for
        // preselected answers still fire.
        bindChoices()
        bindValue()
        addRequiredMarker()
    }

    /**
     * Setting both fields before updateViews matters, since every step reads them.
     */
    fun bind(myProfile: MyProfile, editMode: Boolean) {
        this.myProfile = myProfile
        this.editMode = editMode
        updateViews()
    }
}
