/*
 * Shows one profile field as a list row, either as read-only text or as an editable input,
 * depending on the detail mode and whether the field is editable. bindProfile stores the field and
 * the mode, then render sets the title, the length limit and which view is visible. render then
 * attaches the text watcher, fills the value and error state, and adds the required mark. Typed
 * text goes out through TextFieldChangeListener. The formAnswer map and errorList come from
 * outside, and this holder only reads them.
 */
package app.idcard

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import java.util.Locale

class ProfileFieldViewHolder2(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val errorList: ArrayList<String>,
    val textFieldChangeListener: TextFieldChangeListener
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Set only by bindProfile, so calling render, showError or any other method that reads it
     * before the first bind throws UninitializedPropertyAccessException.
     */
    private lateinit var mMyProfile: MyProfile

    private var detailMode: Boolean = false
    /**
     * Kept so that rebinding a recycled row removes the previous watcher. Without it, watchers
     * would pile up and report edits under the keys of fields shown earlier.
     */
    private var textWatcher: TextWatcher? = null

    private fun bindValue() {
        // A null data and a data whose text is empty both display "-".
        itemView.findViewById<TextViewCustom>(R.id.tvDetail).text = if (mMyProfile.data?.toString().isNullOrEmpty()) {
            "-"
        } else {
            mMyProfile.data.toString()
        }

        // The error shows when errorList holds this field's key. An empty key never matches,
        // because of the isNotEmpty check.
        if (errorList.filter { key ->
                key == mMyProfile.key
            }.any { it.isNotEmpty() }) {
            showError()
        } else {
            itemView.findViewById<TextViewCustom>(R.id.txError).visibility = View.GONE
        }

        // This runs after bindTextWatcher, so setText fires afterTextChanged and reports the
        // stored answer back to the listener for editable fields. A missing answer sets "", which
        // is reported as null.
        itemView.findViewById<EditTextCustom>(R.id.edtAnswer).setText((formAnswer[mMyProfile.key] ?: "").toString())
    }

    /**
     * Later steps override the message. By default it asks for input. Any typed text switches it
     * to the min/max length range, and the "phone" key replaces both. For example, key "phone"
     * with text "12" shows incorrect_phone_format. name must be non-null.
     */
    fun showError() {
        itemView.findViewById<TextViewCustom>(R.id.txError).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.txError).text =
            String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mMyProfile.name!!))
        if (itemView.findViewById<EditTextCustom>(R.id.edtAnswer).text.toString().length > 0) {
            itemView.findViewById<TextViewCustom>(R.id.txError).text =
                String.format(mDataManager.getDict("length_between"), mMyProfile.min_length, mMyProfile.max_length)
        }

        if (mMyProfile.key == "phone") {
            itemView.findViewById<TextViewCustom>(R.id.txError).text = mDataManager.getDict("incorrect_phone_format")
        }

        itemView.findViewById<TextViewCustom>(R.id.txError).setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
        itemView.findViewById<EditTextCustom>(R.id.edtAnswer).setStroke(2, mDataManager.progressCanceledColor)
    }

    fun bindTextWatcher() {
        textWatcher?.let { itemView.findViewById<EditTextCustom>(R.id.edtAnswer).removeTextChangedListener(it) }
        itemView.findViewById<EditTextCustom>(R.id.edtAnswer).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, begin: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, begin: Int, before: Int, count: Int) {

            }

            // Only editable fields report changes. Text that is blank after trimming is sent as
            // null, for example "  " gives null, while " a " is sent untrimmed.
            override fun afterTextChanged(s: Editable) {
                val key = mMyProfile.key!!
                val text = s.toString()

                if (mMyProfile.is_editable == true) {
                    if (text.trim().isEmpty()) {
                        textFieldChangeListener.onTextFieldChanged(key, null)
                    } else {
                        textFieldChangeListener.onTextFieldChanged(key, s.toString())
                    }
                }

            }

        }.also { textWatcher = it })
        // Validate a required field when it loses focus
        itemView.findViewById<EditTextCustom>(R.id.edtAnswer).setOnFocusChangeListener { _, hasFocus ->
            itemView.findViewById<EditTextCustom>(R.id.edtAnswer).setStroke(1, "#D7D8D9")
            // Every focus change first resets the border to the neutral stroke. Gaining focus also
            // hides the error.
            if (hasFocus) {
                 itemView.findViewById<TextViewCustom>(R.id.txError).visibility = View.GONE
            }
            // A required field is checked when it loses focus. It fails if empty or shorter than
            // min_length, with a null min_length counted as 0. A null is_optional throws.
            if (!hasFocus && !mMyProfile.is_optional!!) {
                if (itemView.findViewById<EditTextCustom>(R.id.edtAnswer).text.isNullOrEmpty() || itemView.findViewById<EditTextCustom>(R.id.edtAnswer).text.toString().length < (mMyProfile.min_length ?: 0)) {
                    showError()
                }
            }
        }
    }

    fun showRequiredMark() {
        // The red "*" is added only for required, editable fields in detail mode. render sets the
        // title text again before each call, so the mark is never doubled.
        if (mMyProfile.is_optional == false && mMyProfile.is_editable == true && this.detailMode) {
            val str = SpannableString("*")
            str.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                0,
                str.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).append(str)
        }
    }


    fun render() {
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict(mMyProfile.name ?: "").uppercase(Locale.getDefault())
        // Filters are cleared first so a recycled row does not keep the previous field's limit. A
        // max_length of 10 then truncates input past 10 characters.
        itemView.findViewById<EditTextCustom>(R.id.edtAnswer).filters = arrayOf()
        mMyProfile.max_length?.let {
            itemView.findViewById<EditTextCustom>(R.id.edtAnswer).filters = arrayOf(
                InputFilter.LengthFilter(it))
        }
        
        // There are three states. Detail mode with a non-editable field shows grey read-only text.
        // Detail mode with an editable field shows the input with a hint. Outside detail mode the
        // field shows black read-only text.
        if (detailMode) {
            if (mMyProfile.is_editable == false) {
                itemView.findViewById<EditTextCustom>(R.id.edtAnswer).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE

                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColor("#777A7F")
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor("#AFB1B4")

            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
                itemView.findViewById<EditTextCustom>(R.id.edtAnswer).visibility = View.VISIBLE

                itemView.findViewById<EditTextCustom>(R.id.edtAnswer).setStroke(1, "#D7D8D9")
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColorRes(R.color.black)

                itemView.findViewById<EditTextCustom>(R.id.edtAnswer).hint =
                    String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(mMyProfile.name!!))

            }
        } else {
            itemView.findViewById<EditTextCustom>(R.id.edtAnswer).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE

            itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColorRes(R.color.black)
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor("#AFB1B4")

        }
        // The watcher must be attached before bindValue so the restored value is reported.
        // showRequiredMark comes last because it appends to the title.
        bindTextWatcher()
        bindValue()
        showRequiredMark()

    }

    fun bindProfile(mMyProfile: MyProfile, mode: Boolean) {
        this.mMyProfile = mMyProfile
        this.detailMode = mode

        render()
    }

    interface TextFieldChangeListener {
        /**
         * A null value means the field was cleared or holds only whitespace.
         */
        fun onTextFieldChanged(key: String, value: String?)
    }
}
