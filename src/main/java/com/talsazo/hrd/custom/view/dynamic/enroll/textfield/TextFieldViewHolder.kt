/*
 * Renders one text question of a form inside a RecyclerView row and keeps its answer, validation
 * state and error styling in step with the user's typing. bindQuestion is the entry point: it
 * fills labels for type 1 (numbered question) or type 2 (field keyed by key, such as email,
 * password or username), then adds the required star, attaches listeners, restores the saved
 * answer and any server error from messageFailed, and may validate at once. Typed text leaves
 * through TextFieldChangeListener, and validation runs again whenever the field loses focus. Every
 * check shares one error TextView and the edit box stroke: a pass hides the error and sets a gray
 * 1px stroke, a failure shows the message with a 2px stroke in progressCanceledColor. bindQuestion
 * must run before any other method, because it sets the lateinit mQuestionForm and formType.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.textfield

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.setStroke
import app.ui.helpers.setStrokeRes
import app.ui.helpers.setTextColor

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.EditTextCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.util.PasswordValidator

import com.talsazo.blcp.R.id as ViewIds

import logging.Logger

import java.util.ArrayList
import java.util.HashMap

/**
 * formAnswer supplies the saved answers read back on bind and the two values compared for
 * confirm_password; messageFailed is a dictionary key matched against known server error keys;
 * checkEmpty makes restoreErrorState flag a required field that is still empty.
 */
class TextFieldViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val formAnswer: HashMap<String, String>,
    val textFieldChangeListener: TextFieldChangeListener,
    val messageFailed: String,
    val checkEmpty: Boolean
) : RecyclerView.ViewHolder(itemView) {

    private val checkPasspassword = ArrayList<String>()

    /**
     * Receives the field key and its text, or null when the field has been cleared.
     */
    interface TextFieldChangeListener {
        fun onValueChanged(key: String, value: String?)
    }

    /**
     * Toggle state for the password eye icon; bindQuestion does not reset it, so it carries over
     * when the holder is bound again.
     */
    private var passwordVisible = false
    /**
     * Kept so setupListeners can detach the previous watcher before attaching a new one; otherwise
     * a re-bound holder would report each change once per earlier bind.
     */
    private var textWatcher: TextWatcher? = null
    private var confirmPasswordVisible = false

    /**
     * Copies whatever the edit box holds into the read-only label and hides the edit box, so it
     * must run after restoreErrorState has put the saved answer in place.
     */
    private fun showReadOnlyValue() {
        itemView.findViewById<LinearLayout>(ViewIds.readOnlyLayout).visibility = View.VISIBLE
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).visibility = View.GONE
        itemView.findViewById<TextViewCustom>(ViewIds.tvReadOnlyValue).text =
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString()
    }
    /**
     * Reading this before bindQuestion throws UninitializedPropertyAccessException.
     */
    lateinit var mQuestionForm: BaseQuestion

    /**
     * regisDisablek false, or is_editable false, turns a type 1 question read-only; a type 2 field
     * whose key appears in errorList is validated straight away.
     */
    fun bindQuestion(mQuestionForm: BaseQuestion, type: Int, questionNumber: Int = 1,regisDisablek :Boolean = true ,errorList:ArrayList<String> = arrayListOf()) {
        this.mQuestionForm = mQuestionForm
        // Set before setupListeners and restoreErrorState, because both choose between key and id
        // by this value.
        formType = type
        // Visibility is reset on each bind because a recycled holder may still be in read-only
        // mode from its previous question.
        itemView.findViewById<LinearLayout>(ViewIds.readOnlyLayout).visibility = View.GONE
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).visibility = View.VISIBLE
        when(type){
            1->{
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).apply {
                    setTextColor(mDataManager.primaryColor)
                    // For example, if the "question" entry is "Question" and questionNumber is 3,
                    // the label reads "Question 3 : ".
                    text = String.format("%s %d : ",mDataManager.getDict("question"), questionNumber)
                }
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).visibility = View.VISIBLE
            }
            2->{

                // For type 2, name and placeholder are dictionary keys that getDict translates,
                // not display text.
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mDataManager.getDict(mQuestionForm.name)
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).hint = String.format(
                    mDataManager.getDict("input_xx"),
                    mDataManager.getDict(mQuestionForm.placeholder ?: "")
                )

                // Filters are cleared first so a length limit from an earlier bind cannot stay on
                // this field; with max_length 20, input is then capped at 20 characters.
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).filters = arrayOf()
                if (mQuestionForm.max_length != null) {
                    val maxLength = mQuestionForm.max_length!!.toInt()
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).filters =
                        arrayOf(InputFilter.LengthFilter(maxLength))
                }

                val questionId = mQuestionForm.key ?: ""
                // The password branch sets only the transformation method, so inputType stays as
                // it was last set.
                when(questionId){
                    "email"->itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                    "password","confirm_password"->itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).transformationMethod = PasswordTransformationMethod()
                    else-> itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).inputType = InputType.TYPE_CLASS_TEXT
                }
            }
            else->{
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).text = mQuestionForm.name
            }
        }
        // setupListeners runs before restoreErrorState, so the setText inside restoreErrorState
        // fires the new watcher and reports the restored value to the listener.
        showRequiredMark()
        setupListeners()
        restoreErrorState()

        // Walks errorList looking for this field's key, and validates only when it finds a match.
        if (type == 2){
            var existq = ""
            for (question in errorList) {
                if(question == mQuestionForm.key){
                    existq = question
                    break
                }
            }
            if(existq.isNotEmpty()){
                validateInput()
            }
        }

        // Runs last, so the read-only label shows the answer already restored into the edit box.
        if (type == 1) {
            if (!regisDisablek || mQuestionForm.is_editable == false) {
                showReadOnlyValue()
            }
        }
    }



    /**
     * Uses Android's Patterns.EMAIL_ADDRESS; an empty string does not match.
     */
    fun isValidEmail(email: String): Boolean {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * The checks run in order, and a later one can overwrite the message or stroke set by an
     * earlier one; an empty optional field changes nothing.
     */
    fun validateInput() {
        // Required field left empty
        if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.isNullOrEmpty() && !mQuestionForm.is_optional) {
            // The message is input_xx formatted with the translated placeholder, the same wording
            // as the type 2 hint.
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                String.format(
                    mDataManager.getDict("input_xx"),
                    mDataManager.getDict(mQuestionForm.placeholder ?: "")
                )
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStroke(2, mDataManager.progressCanceledColor)
        }

        // Format and length checks run only on non-empty text, so they never replace the
        // empty-field message above; for keys other than the four handled here, non-empty text
        // leaves the current error state as it is.
        if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.isNotEmpty()) {
            // Username rules depend on 'username_type'
            if (mQuestionForm.key == "username") {
                // With username_type "email" the value must be an email; with "username_or_email"
                // a valid email passes outright; otherwise the password rules apply without the
                // confirm check, and length is checked only when the format passes, because
                // validatePassword returns false on success.
                if (mQuestionForm.username_type == "email") {
                    validateEmail()
                } else if (mQuestionForm.username_type == "username_or_email") {
                    // Length is checked only for non-email input that passes the format check
                    if (!isValidEmail(itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString()) && !validatePassword(
                            false
                        )
                    ) {
                        validateLength()
                    }
                } else {
                    if (!validatePassword(false)) {
                        validateLength()
                    }
                }
            }

            // Validate email if key is "email"
            if (mQuestionForm.key == "email") {
                validateEmail()
            }

            // Password validation
            if (mQuestionForm.key == "password") {
                // The password field is checked with checkConfirm true; length is tested only
                // after the format rules pass, so a format message is never hidden behind a length
                // message.
                if (!validatePassword(true)) {
                    // Format is valid, check the length
                    validateLength()
                }
            }

            // Confirm password validation
            if (mQuestionForm.key == "confirm_password") {
                // Compares the answers stored in formAnswer under "password" and
                // "confirm_password", not the on-screen text, so the result depends on what the
                // map holds at this moment.
                if (formAnswer["password"] != formAnswer["confirm_password"]) {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text = mDataManager.getDict("password_not_match")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                        .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStroke(2, mDataManager.progressCanceledColor)
                } else {
                    // No error if passwords match
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
                }
            }
        }
    }

    

    /**
     * Called on every bind; the watcher and both click listeners are replaced each time, and
     * setOnFocusChangeListener replaces any earlier focus listener.
     */
    fun setupListeners() {
        // TextWatcher for saving input value
        textWatcher?.let { itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).removeTextChangedListener(it) }
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // The reporting key is the form key for type 2 (throws if key is null) and the
                // question id as text otherwise; for example, id 42 gives "42".
                val key = if (formType == 2) mQuestionForm.key!! else mQuestionForm.id.toString()
                // An empty field is reported as null rather than an empty string.
                if (editable.toString().isEmpty()) {
                    textFieldChangeListener.onValueChanged(key, null)
                } else {
                    textFieldChangeListener.onValueChanged(key, editable.toString())
                }
            }
        }
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).addTextChangedListener(textWatcher)

        // Focus change listener
        itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(2, R.color.black)
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
            } else {
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
            }

            if (!hasFocus) {
                Logger.log("!hasFocus")
                validateInput()
            }
        }
        // Both icons call the same method, which picks the state to flip from the field key, not
        // from which icon was tapped.
        itemView.findViewById<ImageView>(ViewIds.imgTogglePassword).setOnClickListener {
            togglePasswordVisibility()
        }
        itemView.findViewById<ImageView>(ViewIds.imgToggleConfirmPassword).setOnClickListener {
            togglePasswordVisibility()
        }
    }

    /**
     * Valid text clears the error; invalid text shows the "error_email_format" entry.
     */
    fun validateEmail() {
        if (isValidEmail(itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString())) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text = mDataManager.getDict("error_email_format")
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStroke(2, mDataManager.progressCanceledColor)
        }
    }

    /**
     * Returns true when there is an error, which is the opposite of the validator's flag. The
     * validator's first value is read as pass or fail, and its second value is the message shown.
     */
    fun validatePassword(checkConfirm: Boolean): Boolean {
        val checkpass = PasswordValidator.validate(mDataManager,itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.toString(),checkConfirm)
        Logger.debug("checkpass is $checkpass")
        return if (checkpass.first) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
            false
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text = checkpass.second
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStroke(2, mDataManager.progressCanceledColor)
            true
        }
    }

    /**
     * Returns true on error. The elvis operator binds tighter than <, so a null min_length counts
     * as 0; with min 6 and max 20, a 4-character entry shows length_between formatted with 6 and
     * 20.
     */
    fun validateLength(): Boolean {
        return if (mQuestionForm.max_length != null) {
            if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.length < mQuestionForm.min_length ?: 0
                || itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.length >  mQuestionForm.max_length!!
            ) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text = String.format(
                    mDataManager.getDict("length_between"),
                    mQuestionForm.min_length,  mQuestionForm.max_length
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                    .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStroke(2, mDataManager.progressCanceledColor)
                true
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
                false
            }
        }else if (mQuestionForm.min_length != null) {
            if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.length < mQuestionForm.min_length!!) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text = String.format(
                    mDataManager.getDict("length_at_least"),
                    mQuestionForm.min_length
                )
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                    .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStroke(2, mDataManager.progressCanceledColor)
                true
            } else {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
                false
            }
        } else {
            // A field with no length limits always passes this check.
            itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.GONE
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
            false
        }
    }

    /**
     * Visible means no transformation method (plain text) and the eye-close icon; any key other
     * than "password" uses the confirm-password state and icon.
     */
    fun togglePasswordVisibility() {
        if (mQuestionForm.key == "password") {
            if (passwordVisible) {
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).transformationMethod = PasswordTransformationMethod()
                itemView.findViewById<ImageView>(ViewIds.imgTogglePassword).setImageResource(R.drawable.ic_new_eye_open)
                passwordVisible = false
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgTogglePassword).setImageResource(R.drawable.ic_new_eye_close)
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).transformationMethod = null
                passwordVisible = true
            }
        } else {
            if (confirmPasswordVisible) {
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).transformationMethod = PasswordTransformationMethod()
                itemView.findViewById<ImageView>(ViewIds.imgToggleConfirmPassword).setImageResource(R.drawable.ic_new_eye_open)
                confirmPasswordVisible = false
            } else {
                itemView.findViewById<ImageView>(ViewIds.imgToggleConfirmPassword).setImageResource(R.drawable.ic_new_eye_close)
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).transformationMethod = null
                confirmPasswordVisible = true
            }
        }
    }

    /**
     * Appends a red star to the title text that bindQuestion sets just before this call, so
     * binding again does not pile up stars.
     */
    fun showRequiredMark() {
        if(!mQuestionForm.is_optional){
            SpannableString("*").apply {
                setSpan(ForegroundColorSpan(Color.parseColor(mDataManager.redColor)), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionTitle).append(this)
            }
        }
    }
    /**
     * Stays 0 until the first bindQuestion call; afterwards it holds the type passed to
     * bindQuestion (1, 2 or another value).
     */
    private var formType = 0
    /**
     * Restores the saved answer and shows any server error for this field; the key is compared as
     * the form key for type 2 and as the id text otherwise.
     */
    fun restoreErrorState() {

        var restored = false
        formAnswer.keys.asSequence().filter { key ->
            if(formType == 2){
                key == mQuestionForm.key!!.toString()
            }else{
                key == mQuestionForm.id.toString()
            }

        }.forEach {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setText(formAnswer[it])
            restored = true
        }
        // Clears the text when nothing was saved, so a recycled holder does not show the previous
        // question's answer; this setText also fires the watcher with null.
        if (!restored) {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setText("")
        }

        // The "password_not_match" server key applies only to confirm_password; the later branches
        // skip the gray reset for confirm_password and email, so an error painted here stays
        // painted.
        if (mQuestionForm.key == "confirm_password") {
            if (messageFailed == "password_not_match") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text = mDataManager.getDict("password_not_match")
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                    .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStroke(2, mDataManager.progressCanceledColor)
            } else {
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
            }
        } else {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
        }

        // An email already in use is flagged on the email field, and also on username when
        // username_type is "email".
        if (mQuestionForm.key == "email") {
            if (messageFailed == "email_has_been_already_use") {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                    mDataManager.getDict("email_has_been_already_use")
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                    .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                    .setStroke(2, mDataManager.progressCanceledColor)
            }
        } else if (mQuestionForm.key != "confirm_password") {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
        }

        if (mQuestionForm.key == "username") {
            if (mQuestionForm.username_type == "email") {
                if (messageFailed == "email_has_been_already_use") {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                        mDataManager.getDict("email_has_been_already_use")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                        .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                        .setStroke(2, mDataManager.progressCanceledColor)
                }
            } else {
                // Any other username_type receives the "username_has_been_already_use" server
                // error.
                if (messageFailed == "username_has_been_already_use") {
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                        mDataManager.getDict("username_has_been_already_use")
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                    itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                        .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                    itemView.findViewById<EditTextCustom>(ViewIds.edtTextField)
                        .setStroke(2, mDataManager.progressCanceledColor)
                }
            }
        } else if (mQuestionForm.key != "confirm_password" && mQuestionForm.key != "email") {
            itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStrokeRes(1, R.color.gray)
        }

        // Unlike validateInput, this message formats input_xx with the translated key, not the
        // placeholder; key!! throws for a required empty field with no key.
        if (checkEmpty) {
            if (itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).text.isNullOrEmpty() && !mQuestionForm.is_optional) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).visibility = View.VISIBLE
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage).text =
                    String.format(
                        mDataManager.getDict("input_xx"),
                        mDataManager.getDict(mQuestionForm.key!!)
                    )
                itemView.findViewById<TextViewCustom>(ViewIds.tvErrorMessage)
                    .setTextColor(Color.parseColor(mDataManager.progressCanceledColor))
                itemView.findViewById<EditTextCustom>(ViewIds.edtTextField).setStroke(2, mDataManager.progressCanceledColor)
            }
        }

        // Each eye icon appears only on its own field, so a recycled holder hides icons that do
        // not belong to the new key.
        if (mQuestionForm.key == "password") {
            itemView.findViewById<ImageView>(ViewIds.imgTogglePassword).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgTogglePassword).visibility = View.GONE
        }
        if (mQuestionForm.key == "confirm_password") {
            itemView.findViewById<ImageView>(ViewIds.imgToggleConfirmPassword).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(ViewIds.imgToggleConfirmPassword).visibility = View.GONE
        }
    }

    companion object
}
