/*
 * Builds the sign-up screen from callbacks. onCreate has the presenter pass the DataManager and
 * open the form, showForm fetches the register detail, and showPublishStatus stores the form and
 * the terms flag and binds the list. Every field listener funnels into answer, which keeps
 * formAnswer keyed by field, and the sign-up row submits a copy of that map. On success,
 * showProfile asks the presenter to open main and showMain launches MainActivity. A refusal
 * rebinds the same form with the server's message and errors on, keeping what was typed.
 */
package com.talsazo.hrd.ui.login.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.adapter.CheckBoxViewHolder
import app.register.form.RegisterFormAdapter
import app.register.form.RegisterPresenter
import app.register.form.RegisterView
import app.signup.LoginRegisterHolder
import app.signup.TermsHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.TermsConditionDialog
import com.talsazo.hrd.custom.view.dynamic.enroll.datefield.DateFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.datetimefield.DateTimeFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDown2FieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.dropdown.DropDownViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.numberfield.NumberFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.radio.RadioQuestionViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textarea.TextAreaViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.textfield.TextFieldViewHolder
import com.talsazo.hrd.custom.view.dynamic.enroll.timefield.TimeFieldViewHolder
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_new_register.*
import javax.inject.Inject

/**
 * Sign-up: the server's register form (its questions, and the terms row while terms are
 * published), answers kept per field key, then registration logs the new account in.
 */
class NewRegisterActivity : BaseMvpActivity(), RegisterView {

    @Inject
    lateinit var presenter: RegisterPresenter

    @Inject
    lateinit var adapter: RegisterFormAdapter

    /**
     * Set through setDataManager; bindForm and showMessageRes read it, so it must be set before
     * the first bind.
     */
    private lateinit var mDataManager: DataManager
    private lateinit var loadingDialog: LoadingDialog
    /**
     * The last form from showPublishStatus; showErrorMessage rebinds with it, so a refusal must
     * follow a loaded form.
     */
    private lateinit var register: Register
    /**
     * Whether the terms row appears, from the publish status; false until it arrives.
     */
    private var showTerms = false
    /**
     * The server's refusal text, empty until showErrorMessage sets it, then kept for later binds.
     */
    private var message = ""
    /**
     * Field key to answer text; the same map instance goes to the adapter on each bind, so answers
     * survive rebinding.
     */
    private val formAnswer = HashMap<String, String>()
    private val errorList = ArrayList<String>()

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, NewRegisterActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_new_register

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityComponent.inject(this)
        presenter.attachView(this)
        loadingDialog = LoadingDialog(this)
        // Runs before openForm, whose chain ends in bindForm reading mDataManager.
        presenter.passDataManager()
        rvRegister.layoutManager = LinearLayoutManager(this)
        presenter.openForm()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun setDataManager(dataManager: DataManager) {
        mDataManager = dataManager
    }

    override fun showForm() {
        presenter.fetchRegisterDetail()
    }

    override fun showPublishStatus(register: Register, isPublish: Boolean) {
        this.register = register
        showTerms = isPublish
        bindForm(false)
    }

    private fun bindForm(showErrors: Boolean) {
        // Each bind sets the adapter up afresh with the current form, terms flag, answers and
        // message; showErrors passes straight through.
        adapter.setup(this, mDataManager, register, showTerms, formAnswer, true, message, showErrors, errorList)
        // Each listener turns its field's value into a string for answer. Booleans become true or
        // false, the DropDown2 field's CountExperience becomes Gson JSON, and null means removal.
        adapter.setListeners(
            object : TextAreaViewHolder.TextAreaChangeListener {
                override fun onAnswerChanged(key: String, value: String?) = answer(key, value)
            },
            object : RadioQuestionViewHolder.RadioClickListener {
                override fun saveAnswer(id: String, choiceId: String) = answer(id, choiceId)
            },
            object : CheckBoxViewHolder.OnAcceptListener {
                override fun onAcceptChanged(fieldId: String, active: Boolean) = answer(fieldId, active.toString())
            },
            object : TextFieldViewHolder.TextFieldChangeListener {
                override fun onValueChanged(key: String, value: String?) = answer(key, value)
            },
            object : NumberFieldViewHolder.NumberFieldChangeListener {
                override fun onAnswerChanged(key: String, value: String?) = answer(key, value)
            },
            object : DropDownViewHolder.DropDownChangeListener {
                override fun onAnswerChanged(key: String, answer: String) = answer(key, answer)
            },
            object : DateFieldViewHolder.DateFieldChangeListener {
                override fun onDateFieldChanged(key: String, fieldValue: String?) = answer(key, fieldValue)
            },
            object : TimeFieldViewHolder.TimeFieldChangeListener {
                override fun onTimeFieldChanged(key: String, value: String?) = answer(key, value)
            },
            object : DateTimeFieldViewHolder.DateTimeFieldChangeListener {
                override fun onAnswerChanged(key: String, value: String?) = answer(key, value)
            },
            object : TermsHolder.TermListener {
                override fun saveAnswer(key: String, value: Boolean) = answer(key, value.toString())
                // Opening the terms only asks the presenter; the dialog appears once
                // showRegisterTerms and then showTerm are called back.
                override fun onTermsClicked() = presenter.openRegisterTerms()
            },
            object : LoginRegisterHolder.SignUpListener {
                // A copy of the answers is sent, so edits made while the request runs do not
                // change what was submitted.
                override fun onSignUp() = presenter.register(HashMap<String, Any>(formAnswer))
            },
            object : DropDown2FieldViewHolder.DropDown2FieldChangeListener {
                override fun onDropDownChanged(key: String, countExperience: CountExperience) = answer(key, Gson().toJson(countExperience))
            }
        )
        rvRegister.adapter = adapter
    }

    /** A cleared field leaves the answers. */
    private fun answer(key: String, value: String?) {
        // Example: ticking and then unticking a checkbox leaves "false" stored, since only null
        // removes a key.
        if (value == null) formAnswer.remove(key) else formAnswer[key] = value
    }

    override fun showRegisterTerms() {
        presenter.fetchTermDetail()
    }

    /**
     * Same fetch as showRegisterTerms, so the policy shows the same term detail.
     */
    override fun showPolicy() {
        presenter.fetchTermDetail()
    }

    override fun showTerm(term: Term) {
        // The dialog's accept does nothing here; agreeing is recorded only through the terms row's
        // saveAnswer.
        TermsConditionDialog(this, mDataManager, 1).show(term, object : TermsConditionDialog.Listener {
            override fun onAccept() {}
        })
    }

    /** The server's reason for refusing the form, shown with the fields. */
    override fun showErrorMessage(message: String) {
        this.message = message
        // Rebinding with errors on puts the message into the same form, with the answers kept.
        bindForm(true)
    }

    override fun showProfile(profile: Profile) {
        // The fetched profile is not kept; its arrival only moves on to the main screen.
        presenter.openMain()
    }

    override fun showMain() {
        MainActivity.launch(this)
        // MainActivity's launch flags also clear this task.
        finish()
    }

    override fun showLogin() {
        finish()
    }

    override fun navigateBack() {
        finish()
    }

    override fun showLoading() = loadingDialog.showDialog()

    override fun hideLoading() = loadingDialog.hideDialog()

    /**
     * The register loading calls share the one dialog used by showLoading and hideLoading.
     */
    override fun showRegisterLoadingDialog() = loadingDialog.showDialog()

    override fun hideRegisterLoadingDialog() = loadingDialog.hideDialog()

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, mDataManager)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }
}
