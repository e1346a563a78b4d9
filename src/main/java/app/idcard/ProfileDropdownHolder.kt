/*
 * Renders one profile field in a RecyclerView row, either as read-only text or as a Spinner whose
 * first entry is a prompt built from the field name. bind stores the field and the mode. refresh
 * then sets the title, colors and required mark, rebuilds the options, attaches listeners and
 * finally restores the saved selection from formAnswer. Picks are reported through
 * DropDownChangeListener as the choice name, or null for the prompt. An error line and thicker
 * border appear when a required field loses focus on the prompt, or when its key is in errorList.
 */
package app.idcard

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setBorder
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import java.util.Locale

class ProfileDropdownHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, Any>,
    val errorList: ArrayList<String>,
    val dropDownFieldChangeListener: DropDownChangeListener
) : RecyclerView.ViewHolder(itemView) {
    /**
     * lateinit, so setupOptions, setupListeners and showError throw if they are called before bind
     * has set it.
     */
    private lateinit var mMyProfile: MyProfile
    private val dropDownItems = ArrayList<String>()
    private var dropdownFocused = false
    /**
     * Starts true so that the first onItemSelected skips requestFocusFromTouch. After that it
     * stays false for the holder's life, because bind never resets it.
     */
    private var suppressSelection = true
    private var showAsterisk = false
    /**
     * This is a Spinner position: 0 is the prompt, and position n maps to choice_list[n - 1].
     */
    private var selectedIndex = 0

    fun bind(mMyProfile: MyProfile, showAsterisk: Boolean) {
        this.mMyProfile = mMyProfile
        this.showAsterisk = showAsterisk
        refresh()
    }

    fun setupOptions() {
        dropDownItems.clear()
        // The prompt occupies position 0, so each choice sits one position after its choice_list
        // index; for example, three choices give four Spinner items.
        val name = mDataManager.getDict("input_xx").format(mDataManager.getDict(mMyProfile.name!!))
        dropDownItems.add(name)
        mMyProfile.choice_list?.forEach {
            dropDownItems.add(mDataManager.getDict(it.name!!))
        }

        // A new adapter is built on every refresh, so the Spinner always shows the options of the
        // field just bound.
        val adapter = DropDownAdapter(context, dropDownItems)
        itemView.findViewById<Spinner>(R.id.s_value).adapter = adapter
    }

    fun setupListeners() {
        itemView.findViewById<Spinner>(R.id.s_value).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {}
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                if (suppressSelection) {
                    // Ignore the initial auto-call
                    suppressSelection = false
                } else {
                    itemView.findViewById<Spinner>(R.id.s_value).requestFocusFromTouch()
                }
                val key = mMyProfile.key!!
                selectedIndex = p2
                // The prompt is reported as null, and other positions subtract one; for example,
                // p2 = 2 sends choice_list[1].name. The listener is told only when is_editable is
                // true.
                if (p2 == 0) {
                    (p1 as TextView).setTextColor(Color.GRAY)
                    if (mMyProfile.is_editable == true)
                        dropDownFieldChangeListener.onDropDownValueChanged(key, null)
                } else {
                    if (mMyProfile.is_editable == true)
                        dropDownFieldChangeListener.onDropDownValueChanged(
                            key,
                            mMyProfile.choice_list!![p2 - 1].name.toString()
                        )
                }
            }
        }
        // Every focus change redraws the 1 px default border, which replaces any red error border.
        // The error text hides on gaining focus and comes back on losing it only while the prompt
        // is still selected and the field is not optional.
        itemView.findViewById<Spinner>(R.id.s_value).setOnFocusChangeListener { _, hasFocus ->
            dropdownFocused = true
            itemView.findViewById<LinearLayout>(R.id.layoutDropdown).setBorder(1, "#D7D8D9")
            if (hasFocus) {
                itemView.findViewById<TextViewCustom>(R.id.tv_error).visibility = View.GONE
            }
            if (!hasFocus && selectedIndex == 0 && !mMyProfile.is_optional!!) {
                showError()
            }
        }
    }

    /**
     * The error message reuses the prompt text, with a 2 px border in progressCanceledColor.
     */
    fun showError() {
        itemView.findViewById<TextViewCustom>(R.id.tv_error).visibility = View.VISIBLE
        itemView.findViewById<TextViewCustom>(R.id.tv_error).text =
            mDataManager.getDict("input_xx").format(mDataManager.getDict(mMyProfile.name!!))
        itemView.findViewById<TextViewCustom>(R.id.tv_error)
            .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
        itemView.findViewById<LinearLayout>(R.id.layoutDropdown).setBorder(2, mDataManager.progressCanceledColor)
    }

    fun refresh() {
        itemView.findViewById<TextViewCustom>(R.id.tv_error).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(R.id.tvTitle).text =
            mDataManager.getDict(mMyProfile.name ?: "").uppercase(Locale.getDefault())

        // showAsterisk acts as the edit-mode flag. When it is false the field is always shown as
        // text; when it is true, the field is still text if is_editable is false.
        if (showAsterisk) {
            if (mMyProfile.is_editable == false) {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutDropdown).visibility = View.GONE
                //colors
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor("#AFB1B4")
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColor("#777A7F")
            } else {
                itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.layoutDropdown).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.layoutDropdown).setBorder(1, "#D7D8D9")
                itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColorRes(R.color.black)
            }
        } else {
            // Read-only (View mode)
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.layoutDropdown).visibility = View.GONE
            //colors
            itemView.findViewById<TextViewCustom>(R.id.tvTitle).setTextColor("#AFB1B4")
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).setTextColorRes(R.color.black)
        }
        // Appends to the title set just above, so it must follow that assignment; calling it again
        // without resetting the title would add a second asterisk.
        showRequiredMark()

        // Setup data
        setupOptions()

        // Setup listeners
        setupListeners()

        // Restore values (after adapter is set!)
        restoreSelection() // keep last
    }

    /**
     * Runs last because setSelection needs the adapter from setupOptions, and the listener from
     * setupListeners then reports the restored value.
     */
    private fun restoreSelection() {
        if (mMyProfile.data != null && mMyProfile.data.toString().isNotEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).text = mMyProfile.data.toString()
            // Compares this key's entry in formAnswer with each choice name and moves the Spinner
            // to index + 1 on a match. This only happens when data is non-empty; otherwise
            // tvDetail shows "-" and the Spinner stays on the prompt.
            mMyProfile.choice_list?.forEachIndexed { index, choiceList ->

                val value = index + 1
                formAnswer[mMyProfile.key]?.let {
                    if (choiceList.name == it.toString()) {
                        itemView.findViewById<Spinner>(R.id.s_value).setSelection(value)
                    }
                }
            }
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvDetail).text = "-"
        }
        // Only the presence of the key matters: any matching entry in errorList brings up the
        // error state on bind.
        val errors =
            errorList.findLast { it == mMyProfile.key!! }
        if (errors != null){
            showError()
        }

    }

    /**
     * The asterisk is added only when the field is required, editable and in edit mode, so
     * read-only titles get none.
     */
    fun showRequiredMark() {
        if (mMyProfile.is_optional == false) {
            if (mMyProfile.is_editable == true) {
                if (showAsterisk) {
                    val asterisk = SpannableString("*")
                    asterisk.setSpan(
                        ForegroundColorSpan(Color.parseColor(mDataManager.redColor)),
                        0,
                        asterisk.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    itemView.findViewById<TextViewCustom>(R.id.tvTitle).append(asterisk)
                }
            }
        }
    }

    interface DropDownChangeListener {
        fun onDropDownValueChanged(key: String, value: String?)
    }

    /**
     * Wraps the holder's own dropDownItems list, so the prompt stays at position 0.
     */
    class DropDownAdapter(context: Context, list: ArrayList<String>) :
        ArrayAdapter<String>(context, R.layout.view_text_spinner, list) {

        /**
         * Every entry is enabled, including the prompt, so the user can pick the prompt again,
         * which reports null.
         */
        override fun isEnabled(position: Int): Boolean {
            return true
        }

        /**
         * Greys the prompt inside the open list; the closed Spinner view is greyed separately in
         * onItemSelected.
         */
        override fun getDropDownView(
            position: Int, convertView: View?, parent: ViewGroup
        ): View {
            val view = super.getDropDownView(position, convertView, parent) as TextView

            // Grey out the placeholder entry
            if (position == 0) {
                view.setTextColor(Color.GRAY)
            }

            return view
        }
    }
}
