/*
 * Shows the code, title and provider of one LearningHistory entry in a full-screen dialog with a
 * transparent background. The window is prepared in init. show() then fills the fields, wires the
 * close button and displays the dialog.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learninghistory.LearningHistory

class LearningHistoryDialog(
    context: Context,
    mDataManager: DataManager,
    mLearningHistory: LearningHistory
) {

    private val dataManager = mDataManager
    private val learningHistory = mLearningHistory
    private val dialog = Dialog(context)
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_learning_history_detail, null, false)

    init {
        setupWindow()
    }

    fun getDialog() = dialog

    fun getDataManager() = dataManager

    fun getLearningHistory() = learningHistory

    fun setupWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        // Being cancelable lets the back key dismiss the dialog as well as the close button.
        dialog.setCancelable(true)
    }

    fun setupListeners() {
        view.findViewById<ImageView>(R.id.btnClose).setOnClickListener {
            getDialog().dismiss()
        }
    }

    private fun bindDetails() {
        // A null field becomes empty text. A null code therefore shows the id label followed by "
        // : " and nothing after it.
        view.findViewById<TextViewCustom>(R.id.tvCode).text = String.format("%s : %s", getDataManager().getDict("id"), getLearningHistory().code ?: "")
        view.findViewById<TextViewCustom>(R.id.tvTitle).text = getLearningHistory().content_name ?: ""
        view.findViewById<TextViewCustom>(R.id.tvProvider).text = getLearningHistory().provider ?: ""
    }

    /**
     * bindDetails runs before dialog.show(), so the texts are already set when the dialog first
     * draws.
     */
    fun show() {
        bindDetails()
        setupListeners()
        dialog.show()
    }

}
