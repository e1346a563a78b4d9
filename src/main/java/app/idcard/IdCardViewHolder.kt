/*
 * Shows one profile field in a RecyclerView row, either as five ID entry boxes or as read-only
 * detail text, and reports what the user types to the caller. bind stores the profile and display
 * mode, then refreshView resets the styling, picks which views show, attaches the box listeners
 * once, loads the saved answer from formAnswer into the boxes and adds the required star. Text
 * watchers copy each box into input1 to input5, and onInputChanged turns them into one value for
 * IdCardChangeListener; this holder only reads formAnswer and errorList and never writes to them.
 * Both a lost focus and a key found in errorList lead to showError, which colors all five borders
 * and chooses between an "empty" and an "incorrect" message. bind must run before any other
 * method, because they all read profile.
 */
package app.idcard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import java.util.Locale

/**
 * formAnswer and errorList belong to the caller and are read again on every bind, so changes the
 * caller makes to them show up the next time the row is refreshed.
 */
class IdCardViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val errorList: ArrayList<String>,
    private val idCardFieldChangeListener: IdCardChangeListener
) : RecyclerView.ViewHolder(itemView) {

    /**
     * value is null when all five boxes are empty, and otherwise it is the encoded string built in
     * onInputChanged.
     */
    interface IdCardChangeListener {
        fun onIdCardChanged(key: String, value: String?)
    }

    /**
     * Set only by bind; showError, refreshView and the listeners throw if they run before the
     * first bind.
     */
    private lateinit var profile: MyProfile
    /**
     * The live contents of the five boxes, updated only by the text watchers; showError,
     * onInputChanged and the focus checks all read these rather than the views.
     */
    private var input1 = ""
    private var input2 = ""
    private var input3 = ""
    private var input4 = ""
    private var input5 = ""

    /**
     * The parts split out of the saved answer in bindValues, used only to fill the boxes; the
     * watchers then copy them into input1 to input5.
     */
    private var text1 = ""
    private var text2 = ""
    private var text3 = ""
    private var text4 = ""
    private var text5 = ""
    /**
     * Copied from profile.key in bind so that onInputChanged reports under the key of the profile
     * currently bound.
     */
    private var keyProfile = ""
    private var isShowRequiredField = false
    /**
     * Stops a reused holder from stacking a second set of watchers and focus listeners, which
     * would make each keystroke call the listener more than once.
     */
    private var watchersAdded = false

    /**
     * Throws if profile.key is null, because of the !! on it.
     */
    @SuppressLint("CheckResult", "UseCompatTextViewDrawableApis")
    fun bind(mMyProfile: MyProfile, showRequiredField: Boolean) {

        profile = mMyProfile
        isShowRequiredField = showRequiredField
        keyProfile = mMyProfile.key!!

        refreshView()
    }

    /**
     * Chooses the message from the combined inputs: when all five are empty it fills the
     * "input_xx" text with the translated field name, and otherwise it shows "incorrect_id_card".
     * The borders get width 2 in the cancelled-progress color, and refreshView or a focus change
     * puts them back to width 1 grey.
     */
    fun showError() {

        itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.VISIBLE

        // Reads the watcher values, so when this is called from bindValues it sees the text that
        // was just put into the boxes.
        if (((input1 + input2 + input3 + input4 + input5).isEmpty())) {
            itemView.findViewById<TextViewCustom>(R.id.tvError).text =
                String.format(mDataManager.getDict("input_xx"), mDataManager.getDict(profile.name!!))
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvError).text =
                mDataManager.getDict("incorrect_id_card")
        }
        itemView.findViewById<TextViewCustom>(R.id.tvError).setTextColor(Color.parseColor(mDataManager.getProgressCanceledColor()))
        itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(
            2, mDataManager.getProgressCanceledColor())
        itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(
            2, mDataManager.getProgressCanceledColor())
        itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(
            2, mDataManager.getProgressCanceledColor())
        itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(
            2, mDataManager.getProgressCanceledColor())
        itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(
            2, mDataManager.getProgressCanceledColor())
    }

    /**
     * Appends rather than sets, so it depends on refreshView having reset the title text first, or
     * the star would repeat on each refresh.
     */
    fun appendRequiredMark() {
        // These flags are nullable, so a null is_optional or is_editable counts as neither true
        // nor false and no star is added.
        if (profile.is_optional == false) {
            if (profile.is_editable == true) {
                if (isShowRequiredField) {
                    val string = SpannableString("*")
                    string.setSpan(
                        ForegroundColorSpan(
                            Color.parseColor(mDataManager.getRedColor())), 0, string.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    itemView.findViewById<TextViewCustom>(R.id.tvTitle).append(string)
                }
            }
        }
    }

    /**
     * Safe to call again on a bound holder: it resets the borders, error and title before it
     * applies the current profile, so nothing from a previously bound profile remains.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    fun refreshView() {
        // A missing name is looked up as an empty key instead of throwing.
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text =
            mDataManager.getDict(profile.name ?: "").uppercase(Locale.getDefault())
        itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(1, "#D7D8D9")
        itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(1, "#D7D8D9")
        itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(1, "#D7D8D9")
        itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(1, "#D7D8D9")
        itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(1, "#D7D8D9")
        itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.GONE
        // The boxes show only when the required-field mode is on and the field is editable; in
        // every other case the row shows tvDetail in its place.
        if (isShowRequiredField) {
            if (profile.is_editable == false) {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutIdCard).visibility = View.GONE
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor("#AFB1B4")
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColor("#777A7F")
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layoutIdCard).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColorRes(R.color.black)
                itemView.findViewById<EditTextCustom>(R.id.edtID1).hint = "x"
                itemView.findViewById<EditTextCustom>(R.id.edtID2).hint = "xxxx"
                itemView.findViewById<EditTextCustom>(R.id.edtID3).hint = "xxxxx"
                itemView.findViewById<EditTextCustom>(R.id.edtID4).hint = "xx"
                itemView.findViewById<EditTextCustom>(R.id.edtID5).hint = "x"
            }
        } else {
            // Here the detail text is black but the title stays grey, unlike the non-editable case
            // above, where both are grey.
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutIdCard).visibility = View.GONE
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor("#AFB1B4")
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColorRes(R.color.black)
        }

        // The listeners must be attached before bindValues, because the setText calls there only
        // reach input1 to input5 through the watchers.
        if (!watchersAdded) addTextWatchers()
        watchersAdded = true
        bindValues()
        // Runs last, after the title text has been reset above.
        appendRequiredMark()
    }

    /**
     * Each setText below fires the matching watcher, so binding also sends onIdCardChanged calls
     * to the caller, one per box, for as long as the field is editable.
     */
    private fun bindValues() {
        // A null profile.data, or one whose toString() is empty, shows as "-".
        itemView.findViewById<TextViewCustom>(R.id.tvDetail).text = if (profile.data == null ||
            profile.data.toString().isEmpty()
        ) "-" else profile.data.toString()
        // Cleared first so that a missing answer empties all five boxes rather than keeping the
        // values of the last profile bound.
        text1 = ""
        text2 = ""
        text3 = ""
        text4 = ""
        text5 = ""
        val ans = formAnswer[profile.key]
        if (ans != null) {
            // The answer is kept either as five "+"-joined parts or as the full 13 digits
            if (ans.toString().contains("+")) {
                // Kotlin's split keeps empty parts, so "1+23+++" gives "1", "23", "", "", "" and
                // partly filled boxes come back exactly as they were.
                val spl = ans.toString().split("+")
                text1 = spl[0]
                text2 = spl[1]
                text3 = spl[2]
                text4 = spl[3]
                text5 = spl[4]
            } else {
                // Slices 1-4-5-2-1 characters, matching the hints: "1234567890123" gives "1",
                // "2345", "67890", "12", "3". An unsplit answer of any other length leaves text1
                // to text5 empty.
                if (ans.toString().length == 13) {
                    text1 = ans.toString().substring(0, 1)
                    text2 = ans.toString().substring(1, 5)
                    text3 = ans.toString().substring(5, 10)
                    text4 = ans.toString().substring(10, 12)
                    text5 = ans.toString().substring(12, 13)
                }
            }
        }

        // The boxes are filled in order, so when the watcher for box 1 runs, input2 to input5
        // still hold whatever they had before this bind.
        itemView.findViewById<EditTextCustom>(R.id.edtID1).setText(text1)
        itemView.findViewById<EditTextCustom>(R.id.edtID2).setText(text2)
        itemView.findViewById<EditTextCustom>(R.id.edtID3).setText(text3)
        itemView.findViewById<EditTextCustom>(R.id.edtID4).setText(text4)
        itemView.findViewById<EditTextCustom>(R.id.edtID5).setText(text5)

        // A key listed in errorList shows the error at once, without waiting for the user to leave
        // a box.
        if (errorList.filter { it == (this.profile.key!!) }.isNotEmpty()) {
            showError()
        }
    }

    /**
     * All five boxes get the same two listeners; only the input field each watcher writes to
     * differs.
     */
    private fun addTextWatchers() {

        itemView.findViewById<EditTextCustom>(R.id.edtID1).addTextChangedListener(object :
            TextWatcher {
            // Only afterTextChanged has a job; the other two callbacks must be present for
            // TextWatcher but do nothing.
            override fun afterTextChanged(editable: Editable) {
                input1 = editable.toString()
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        itemView.findViewById<EditTextCustom>(R.id.edtID2).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                input2 = editable.toString()
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        itemView.findViewById<EditTextCustom>(R.id.edtID3).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                input3 = editable.toString()
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        itemView.findViewById<EditTextCustom>(R.id.edtID4).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                input4 = editable.toString()
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
        itemView.findViewById<EditTextCustom>(R.id.edtID5).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                input5 = editable.toString()
                onInputChanged()
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }
        })

        // Any change of focus on a box resets all five borders to grey, so a red border from
        // showError lasts only until focus next moves.
        itemView.findViewById<EditTextCustom>(R.id.edtID1)
            .setOnFocusChangeListener { _, focused ->
                itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(1, "#D7D8D9")
                // Gaining focus hides only the message; the borders were already reset above.
                if (focused) {
                    itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.GONE
                }
                if (!focused) {
                    // Checks only the total length across the boxes, not how the digits are spread
                    // among them or whether they are digits.
                    if ((input1 + input2 + input3 + input4 + input5).length != 13) {
                        // Throws if is_optional is null, unlike appendRequiredMark, which treats
                        // null as not required.
                        if (!profile.is_optional!!) {
                            showError()
                        }
                    }
                }
            }
        itemView.findViewById<EditTextCustom>(R.id.edtID2)
            .setOnFocusChangeListener { _, focused ->
                itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(1, "#D7D8D9")
                if (focused) {
                    itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.GONE
                }
                if (!focused) {
                    if ((input1 + input2 + input3 + input4 + input5).length != 13) {
                        if (!profile.is_optional!!) {
                            showError()
                        }
                    }
                }
            }
        itemView.findViewById<EditTextCustom>(R.id.edtID3)
            .setOnFocusChangeListener { _, focused ->
                itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(1, "#D7D8D9")
                if (focused) {
                    itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.GONE
                }
                if (!focused) {
                    if ((input1 + input2 + input3 + input4 + input5).length != 13) {
                        if (!profile.is_optional!!) {
                            showError()
                        }
                    }
                }
            }
        itemView.findViewById<EditTextCustom>(R.id.edtID4)
            .setOnFocusChangeListener { _, focused ->
                itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(1, "#D7D8D9")
                if (focused) {
                    itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.GONE
                }
                if (!focused) {
                    if ((input1 + input2 + input3 + input4 + input5).length != 13) {
                        if (!profile.is_optional!!) {
                            showError()
                        }
                    }
                }
            }
        itemView.findViewById<EditTextCustom>(R.id.edtID5)
            .setOnFocusChangeListener { _, focused ->
                itemView.findViewById<EditTextCustom>(R.id.edtID1).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID2).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID3).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID4).setStrokeColorAndFill(1, "#D7D8D9")
                itemView.findViewById<EditTextCustom>(R.id.edtID5).setStrokeColorAndFill(1, "#D7D8D9")
                if (focused) {
                    itemView.findViewById<TextViewCustom>(R.id.tvError).visibility = View.GONE
                }
                if (!focused) {
                    if ((input1 + input2 + input3 + input4 + input5).length != 13) {
                        if (!profile.is_optional!!) {
                            showError()
                        }
                    }
                }
            }
    }

    /**
     * Encodes the five inputs as the caller's answer value, the same form bindValues can read back
     * into the boxes.
     */
    private fun onInputChanged() {
        // Read-only profiles never report, even though their watchers are attached.
        if (profile.is_editable == true) {
            val personalID = input1 + input2 + input3 + input4 + input5
            // An empty total sends null, so the caller can tell a cleared field from one that is
            // partly filled.
            if (personalID.isEmpty()) {
                idCardFieldChangeListener.onIdCardChanged(keyProfile, null)
            } else if (personalID.length != 13) {
                idCardFieldChangeListener.onIdCardChanged(keyProfile, "$input1+$input2+$input3+$input4+$input5")
            } else {
                // A complete total of 13 is joined with no separator, for example "1", "2345",
                // "67890", "12", "3" gives "1234567890123". This also holds when all 13 characters
                // were typed into one box, and the next bindValues then slices them back as
                // 1-4-5-2-1.
                idCardFieldChangeListener.onIdCardChanged(keyProfile, "$input1$input2$input3$input4$input5")
            }
        }
    }
}
