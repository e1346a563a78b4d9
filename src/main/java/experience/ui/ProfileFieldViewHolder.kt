/*
 * Renders one profile field (email, phone or company) either as a read-only value or as an
 * editable input, and reports typed answers through a ProfileHeaderListener. bind sets the input
 * type and chooses the read or edit layout, then runs updateIcon, setupListeners and
 * updateValueViews in that order. The watcher is attached before updateValueViews calls setText,
 * so restoring the stored answer from formAnswer also fires afterTextChanged and reports that
 * value to the listener for editable fields. formAnswer and errorList are shared with the adapter.
 * A field whose key is in errorList is drawn in its error state, and a focus listener checks
 * required fields when they lose focus.
 */
package experience.ui

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.View.OnFocusChangeListener
import androidx.recyclerview.widget.RecyclerView
import app.profile.ProfileHeaderHolder.ProfileHeaderListener
import app.ui.helpers.loadImageResource
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import kotlinx.android.synthetic.main.vh_item_my_profile_icon.view.*

class ProfileFieldViewHolder(
    context: Context,
    itemView: View,
    profileKey: String,
    dataManager: DataManager,
    formAnswer: HashMap<String, Any>,
    errorList: ArrayList<String>,
    profilePictureListener: ProfileHeaderListener
) : RecyclerView.ViewHolder(itemView) {

    val errorList: ArrayList<String>
    val formAnswer: HashMap<String, Any>
    val dataManager: DataManager
    val mPhoneProfileListener: ProfileHeaderListener
    // Set on every bind and read later by the text watcher and the focus listener, so those
    // callbacks see the profile of the row that is currently bound.
    private var profile: MyProfile? = null
    // Kept so that the next bind can remove the previous watcher; without this, a recycled holder
    // would stack watchers and report each edit several times.
    private var textWatcher: TextWatcher? = null
    val profileKey: String

    init {
        this.errorList = errorList
        this.formAnswer = formAnswer
        this.dataManager = dataManager
        mPhoneProfileListener = profilePictureListener
        this.profileKey = profileKey

    }

    // The edit layout appears only when the adapter is in edit mode and the profile exists with
    // is_editable true; every other case, including a null profile, shows the read-only
    // profileInfo text.
    fun bind(profile: MyProfile?, editable: Boolean) {
        this.profile = profile
        when (profileKey) {
            "email" -> {
                itemView.edtAnswer.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
            "phone" -> {
                itemView.edtAnswer.inputType = InputType.TYPE_CLASS_NUMBER
            }
            "company" -> {
                itemView.edtAnswer.inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        if (editable) {

            if (profile != null && profile.is_editable == true) {
                itemView.profileInfo.visibility = View.GONE
                itemView.editTextConstraintLayout.visibility = View.VISIBLE
                itemView.edtAnswer.setStrokeColorAndFill(2, "#D7D8D9")
                // profile.name must be non-null here, because the !! throws otherwise; the
                // dictionary's input_xx template is filled with the translated field name.
                itemView.edtAnswer.hint = String.format(dataManager.getDict("input_xx"), dataManager.getDict(profile.name!!))
                // Only an explicit false marks the field as required; a null is_optional hides the
                // label.
                if (profile.is_optional == false) {
                    itemView.requiredLabel.visibility = View.VISIBLE
                } else {
                    itemView.requiredLabel.visibility = View.GONE
                }
            } else {
                itemView.requiredLabel.visibility = View.GONE
                itemView.profileInfo.visibility = View.VISIBLE
                itemView.editTextConstraintLayout.visibility = View.GONE
            }
        } else {
            itemView.requiredLabel.visibility = View.GONE
            itemView.profileInfo.visibility = View.VISIBLE
            itemView.editTextConstraintLayout.visibility = View.GONE
        }


        updateIcon()
        setupListeners()
        updateValueViews()
    }

    private fun updateValueViews() {
        // Shows the stored data through toString, or a dash when the data is null or an empty
        // string.
        val iconValue = if (profile?.data != null && profile?.data != "") {
            (profile?.data ?: "-").toString()
        } else {
            "-"
        }

        itemView.profileInfo.text = iconValue
        // The edit box shows the pending answer from formAnswer rather than the saved data, and
        // stays empty when no answer is stored for the key.
        itemView.edtAnswer.setText((formAnswer[profile?.key] ?: "").toString())

        // Errors are matched by key, so the error state is turned on only while errorList contains
        // this profile's key.
        val isError = errorList.firstOrNull { it == profile?.key }
        if (!isError.isNullOrEmpty()) {
            showError()
        }
    }

    private fun updateIcon() {

        when (profileKey) {
            "email" -> {
                itemView.iconDesc.loadImageResource(R.drawable.ic_mail)
            }
            "phone" -> {
                itemView.iconDesc.loadImageResource(R.drawable.ic_phone)
            }
            "company" -> {
                itemView.iconDesc.loadImageResource(R.drawable.ic_briefcase)
            }
        }
        // The same tint is applied after every icon load, so all three icons share one colour.
        itemView.iconDesc.setImageTint("#AFB1B4")
    }

    // The last write wins for the message: it starts as the input prompt, becomes the
    // length_between message (filled with min_length and max_length) when the box has text, and
    // for the phone key always ends as incorrect_phone_format. For example, a company field
    // holding abc shows the length message.
    fun showError() {
        itemView.edtAnswer.setStrokeColorAndFill(2, dataManager.progressCanceledColor)
        itemView.errorMessage.visibility = View.VISIBLE
        itemView.errorMessage.setTextColor(Color.parseColor(dataManager.progressCanceledColor))
        itemView.errorMessage.text = String.format(dataManager.getDict("input_xx"), dataManager.getDict(profile?.name!!))
        if (itemView.edtAnswer.text.toString().isNotEmpty()) {
            itemView.errorMessage.text = String.format(dataManager.getDict("length_between"), profile?.min_length, profile?.max_length)
        }
        if (profile?.key == "phone") {
            itemView.errorMessage.text = dataManager.getDict("incorrect_phone_format")
        }
    }

    private fun setupListeners() {
        textWatcher?.let { itemView.edtAnswer.removeTextChangedListener(it) }
        itemView.edtAnswer.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {

                    // Changes are reported only for editable profiles. A blank or whitespace-only
                    // entry is sent as null, and any other entry is sent untrimmed, so " 12 "
                    // stays " 12 ".
                    val isEditable = profile != null && profile?.is_editable == true
                    if (isEditable){
                        val key = profile?.key!!
                        if (s.toString().trim().isEmpty()) {

                            mPhoneProfileListener.onTextChanged(key, null)

                        } else {
                            mPhoneProfileListener.onTextChanged(key, s.toString())
                        }
                    }

                }
            }.also { textWatcher = it }
        )

        // Validates a required answer when the field loses focus
        itemView.edtAnswer.setOnFocusChangeListener(
            OnFocusChangeListener { _, b ->

                itemView.edtAnswer.setStrokeColorAndFill(2, "#D7D8D9")
                // Gaining focus clears the error message; losing focus runs the check below.
                if (b) {
                    itemView.errorMessage.visibility = View.GONE
                }

                if (!b) {
                    // The check runs only for required fields; profile and is_optional must be
                    // non-null here, or the !! throws.
                    if (!profile?.is_optional!!) {

                        if (profile?.key == "phone") {
                            // A phone number must be long enough and start with 0
                            if (itemView.edtAnswer.text.isNotEmpty() && itemView.edtAnswer.text.toString().length >= (profile?.min_length ?: 0)) {
                                // A phone number passes only when it is non-empty, at least
                                // min_length long (0 if unset) and starts with 0. For example,
                                // with min_length 10 the check accepts 0812345678 but rejects
                                // 812345678 and 081234.
                                if (itemView.edtAnswer.text.toString()[0].toString() == "0") return@OnFocusChangeListener
                            }
                            showError()
                        } else {
                            // Other required fields pass when they are non-empty and at least
                            // min_length characters long; when min_length is unset, any non-empty
                            // text passes.
                            if (itemView.edtAnswer.text.isNotEmpty() && itemView.edtAnswer.text.toString().length >= (profile?.min_length ?: 0)) return@OnFocusChangeListener
                            showError()
                        }

                    }

                }

            })

    }
}
