/*
 * Shows a cancelable, full-screen dialog with the profile of one Learner: name, photo, optional
 * ID, email and six labelled organisation fields. The view is inflated and the window configured
 * once in init. show binds the learner, attaches the close handler and displays the dialog. Each
 * bind overwrites every field and the ID row's visibility, so one instance can be shown again for
 * a different learner. Labels come from dataManager.getDict, and missing values fall back to a
 * dash or an empty string.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import app.ui.helpers.loadUserThumb
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.publicrequest.Learner
import de.hdodenhof.circleimageview.CircleImageView

class LearnerDescriptionDialog (private val context: Context, val dataManager: DataManager) {

    val dialog : Dialog = Dialog(context)
    private val view : View

    init {
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_learner_description_custom, null, false)
        setupWindow()
    }

    private fun onCloseClicked (dialog: LearnerDescriptionDialog, view: View) {
        dialog.dialog.dismiss()
    }

    fun setupWindow () {
        // requestFeature must come before setContentView, because the window refuses feature
        // requests once content has been set.
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Cancelable, so the back key closes the dialog as well as the close icon.
        dialog.setCancelable(true)
    }

    fun setupCloseButton () {
        view.findViewById<ImageView>(ViewIds.imgClose).setOnClickListener {
            onCloseClicked(this, it)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindLearner (learner : Learner) {
        val tvOrganization = view.findViewById<TextViewCustom>(ViewIds.tvOrganization)
        // Each labelled row reads "label : value". For example, dictionary text "Department" with
        // a null department gives "Department : -".
        tvOrganization.text = String.format("%s : %s", dataManager.getDict("organization_unit"), learner.organization ?: "-")
        val tvEvp = view.findViewById<TextViewCustom>(ViewIds.tvEvp)
        tvEvp.text = String.format("%s : %s", dataManager.getDict("evp"), learner.evp ?: "-")
        val tvJobBand = view.findViewById<TextViewCustom>(ViewIds.tvJobBand)
        tvJobBand.text = String.format("%s : %s", dataManager.getDict("job_band"),learner.job_band ?: "-")
        val tvDepartment = view.findViewById<TextViewCustom>(ViewIds.tvDepartment)
        tvDepartment.text = String.format("%s : %s", dataManager.getDict("department"),learner.department ?: "-")
        val tvBusinessUnit = view.findViewById<TextViewCustom>(ViewIds.tvBusinessUnit)
        tvBusinessUnit.text =  String.format("%s : %s", dataManager.getDict("bu"),learner.business ?: "-")
        val tvCostCenter = view.findViewById<TextViewCustom>(ViewIds.tvCostCenter)
        tvCostCenter.text = String.format("%s : %s", dataManager.getDict("cost_center"),learner.cost_center ?: "-")

        val tvName = view.findViewById<TextViewCustom>(ViewIds.tvName)
        // The name row is the first name and last name joined by a single space, with no label.
        tvName.text = String.format("%s %s", learner.first_name, learner.last_name)
        val ivProfile = view.findViewById<CircleImageView>(ViewIds.imgProfile)
        ivProfile.loadUserThumb(learner.image)

        // A missing code hides the ID row instead of showing a dash. The other branch sets it back
        // to VISIBLE, so a reused dialog does not keep the row hidden from an earlier learner.
        if (learner.code == null) {
            view.findViewById<TextViewCustom>(ViewIds.tvId).visibility = View.GONE
        } else {
            val tvId = view.findViewById<TextViewCustom>(ViewIds.tvId)
            tvId.visibility = View.VISIBLE
            tvId.text = String.format("%s : %s", dataManager.getDict("id"), learner.code)
        }

        val tvEmail =  view.findViewById<TextViewCustom>(ViewIds.tvEmail)
        // Email is shown without a label, and as an empty string when absent, not the dash used
        // for the other fields.
        tvEmail.text = learner.email ?: ""
    }

    fun show (learner: Learner) {
        bindLearner(learner)
        setupCloseButton()
        dialog.show()
    }
}
