/*
 * Displays a profile fetched by the presenter as RecyclerView rows and lets the user edit it in
 * place. onCreate injects, attaches the presenter and wires the toolbar, list and edit button;
 * then loadProfile fetches the data, fills formAnswer and binds the adapter. The row, switch and
 * picture callbacks all write into formAnswer, the single map that each editProfile call sends.
 * The switch and a chosen picture save at once, while text and experience changes wait for the
 * save tap. The edit button toggles between two states through the editable flag.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.profile.PersonalDetailHolder
import app.profile.ProfileHeaderHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ChangeProfileImageDialog2
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import javax.inject.Inject

/**
 * The learner's own profile (missing from the first commit; written from MyProfileActivityMembersInjector,
 * MyProfilePresenter, MyProfileAdapter and its callers MoreFragment and ProfileDashboardFragment):
 * shows the profile rows, switches them to edit mode, checks the required fields, saves them, and
 * changes the profile picture through the avatar dialog.
 */
class MyProfileActivity : BaseMvpActivity(), MyProfileView, ProfileHeaderHolder.ProfileHeaderListener,
    PersonalDetailHolder.PersonalDetailListener, ChangeProfileImageDialog2.ProfileImageListener {

    /**
     * Called as MyProfileActivity.launcher(activity) through invoke, or as
     * launcher.start(activity); both start the screen with an intent that carries no extras.
     */
    class Launcher {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MyProfileActivity::class.java))
        }

        operator fun invoke(activity: Activity) = start(activity)
    }

    companion object {
        val launcher = Launcher()
    }

    @Inject
    lateinit var presenter: MyProfilePresenter

    @Inject
    lateinit var adapter: MyProfileAdapter

    private lateinit var dataManager: DataManager
    private var loadingDialog: LoadingDialog? = null
    /**
     * False shows read-only rows. The flag picks the button label and what a tap on the button
     * does, and it is handed to the adapter on each load, so a reload during editing keeps the
     * rows editable.
     */
    private var editable = false
    private var formAnswer: HashMap<String, Any> = HashMap()
    /**
     * Null until the first fetch returns; until then onEditClicked ignores taps and requiredErrors
     * finds nothing to check.
     */
    private var profile: BaseMyProfile? = null

    override fun getLayoutResId(): Int = R.layout.activity_my_profile

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first: presenter and adapter are lateinit, and reading them before
        // inject throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()
        loadingDialog = LoadingDialog(this)
        setupToolbarHeaderColor(findViewById<Toolbar>(R.id.toolBar), dataManager.getDict("my_profile"), dataManager)
        findViewById<RecyclerView>(R.id.rvMyProfile).layoutManager = LinearLayoutManager(this)
        findViewById<TextViewCustom>(R.id.btnEdit).setOnClickListener { onEditClicked() }
        bindEditButton()
        loadProfile()
    }

    private fun loadProfile() {
        presenter.fetchMyProfile { myProfile ->
            profile = myProfile
            // Each load starts a fresh map, which drops answers not yet saved, so after a save the
            // form restarts from the values the server returned.
            formAnswer = HashMap()
            myProfile.field_list?.filter { it.is_editable && !it.data.isNullOrEmpty() }?.forEach { formAnswer[it.key] = it.data } // the edit form starts from the current values
            adapter.bindProfile(this, dataManager, myProfile, editable, formAnswer)
            adapter.setListeners(this, this)
            findViewById<RecyclerView>(R.id.rvMyProfile).adapter = adapter
        }
    }

    private fun bindEditButton() {
        findViewById<TextViewCustom>(R.id.btnEdit).text = dataManager.getDict(if (editable) "save" else "edit")
    }

    private fun onEditClicked() {
        if (profile == null) return
        if (!editable) {
            setEditable(true)
            return
        }
        // This is the second tap, so the fields are validated. The error keys reach the adapter
        // even when the list is empty, and the save runs only when nothing is missing.
        val errors = requiredErrors()
        adapter.setErrors(errors)
        if (errors.isEmpty()) {
            // The callback leaves edit mode first and then reloads, so the rows rebuilt from the
            // new profile come back read-only.
            presenter.editProfile(formAnswer) {
                setEditable(false)
                loadProfile()
            }
        }
    }

    private fun setEditable(editable: Boolean) {
        this.editable = editable
        adapter.setEditable(editable)
        bindEditButton()
    }

    /** Keys of the editable fields that must be filled (is_optional false) and are left empty. */
    private fun requiredErrors(): ArrayList<String> {
        val errors = ArrayList<String>()
        // Only MyProfile entries of field_list are checked, and an edited value in formAnswer wins
        // over the stored data. Example: a required editable field whose key is absent from
        // formAnswer and whose data is null is reported. Once a value is typed in, that value is
        // used instead, and a value cleared to "" is reported again.
        profile?.field_list?.filterIsInstance<MyProfile>()?.forEach {
            val answer = if (formAnswer.containsKey(it.key)) formAnswer[it.key] else it.data
            if (it.is_editable && !it.is_optional && (answer == null || answer.toString().isBlank())) errors.add(it.key)
        }
        return errors
    }

    override fun onImageClicked() {
        presenter.fetchAvatar { images -> ChangeProfileImageDialog2(this, dataManager, this).show(images) }
    }

    override fun onProfileImageSelected(dialog: Dialog, image: Avatar.Image) {
        dialog.dismiss()
        // A picture with no image value is sent as an empty string, since formAnswer holds no
        // nulls.
        formAnswer["image"] = image.image ?: ""
        // Saves at once with the whole map, so any edits typed so far in edit mode go with it. The
        // reload keeps the current mode because editable is not changed.
        presenter.editProfile(formAnswer) { loadProfile() }
    }

    override fun onProfileImageCancel(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onTextChanged(key: String, value: Any?) = onAnswerChanged(key, value)

    override fun onSwitchChanged(key: String, value: Boolean) {
        formAnswer[key] = value
        // The switch also saves at once; afterwards only the adapter's subscribed state is
        // updated, without a reload.
        presenter.editProfile(formAnswer) { adapter.updateSubscribed(value) }
    }

    override fun onExperienceChanged(key: String, countExperience: CountExperience) {
        // Only stored here; the value is sent with the next save.
        formAnswer[key] = countExperience
    }

    override fun onAnswerChanged(key: String, value: Any?) {
        // A null value is stored as "", which requiredErrors treats as blank.
        formAnswer[key] = value ?: ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoadingDialog() {
        loadingDialog?.showDialog()
    }

    override fun hideLoadingDialog() {
        loadingDialog?.hideDialog()
    }

    /**
     * Closes the same loading dialog that hideLoadingDialog and hideLoading close.
     */
    override fun dismissDialog() {
        loadingDialog?.hideDialog()
    }

    override fun showErrorMessage(error: String) {
        showToast(error)
    }

    override fun showMessageRes(messageResId: Int) {
        ServiceResult.onAlertError(this, messageResId, dataManager)
    }

    override fun showError(e: Throwable) {
        ServiceResult.onThrowableException(this, e)
    }

    override fun showLoading() {
        loadingDialog?.showDialog()
    }

    override fun hideLoading() {
        loadingDialog?.hideDialog()
    }

    override fun onDestroy() {
        presenter.onDetach()
        presenter.detachView()
        super.onDestroy()
    }
}
