/*
 * Renders one file-upload question in a RecyclerView list and restores any answer saved for it in
 * formAnswer, which is keyed by the question id as a string. bind (numbered form) or bindSection
 * (survey section) stores the question, fills the labels, appends the required mark, restores the
 * saved upload and wires the click handlers. Uploading, opening, resetting and naming are all
 * handed to UploadFileListener and FileNameListener. The handlers read mQuestionForm, mode and
 * uploadId when clicked, so they follow the latest bind. bindSection never sets mode, so it keeps
 * the value from the last bind, or 0.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.uploadfile

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.google.gson.Gson
import app.ui.helpers.setDrawable
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import logging.Logger

class UploadFileViewHolder(
        context: Context,
        itemView: View,
        val mDataManager: DataManager,
        val formAnswer: HashMap<String, String?>,
        val uploadFileListener: UploadFileListener,
        val fileNameListener: FileNameListener? = null)
    : RecyclerView.ViewHolder(itemView)
{
    /**
     * A value of 1 adds the numbered header and makes the clear icon open the file. It also makes
     * the upload row report its name and restores the answer as a QuestionUpload. Any other value
     * treats the answer as a plain string, and the clear icon hides and resets it.
     */
    var mode = 0
        private set

    lateinit var mQuestionForm: BaseQuestion
    /**
     * Set only when bindUploads restores an answer in mode 1, otherwise it keeps its earlier
     * value; it is the index passed to FileNameListener.
     */
    var uploadId = 0

    companion object

    interface UploadFileListener
    {
        fun onFileUpload(id: String, rootView: RelativeLayout, pbFileUpload: ProgressBar, deleteView: RelativeLayout, name: TextView)
        fun onFileClicked(id: String)
        fun onFileDeleted(id: String)
        fun onFileReset(id: String, value: String?)
        fun onUploadRestored(id: String, quesUpload: QuestionUpload, rootView: RelativeLayout, uploadProgress: ProgressBar, deleteView: RelativeLayout)
    }

    interface FileNameListener
    {
        fun onFileNameEntered(index: Int, name: String)
    }

    @Keep
    data class QuestionUpload(val file: String,
            val id: Double)

    fun bind(mQuestionForm: BaseQuestion, mode: Int, number: Int = 1, editable: Boolean = true)
    {
        this.mQuestionForm = mQuestionForm
        this.mode = mode
        itemView.findViewById<TextViewCustom>(R.id.tv_question_upload_question_name).text = mQuestionForm.name

        if (mode == 1)
        {

            itemView.findViewById<TextViewCustom>(R.id.tvQuestionNumber).apply {
                setTextColor(mDataManager.getPrimaryColor())
                // With number 3 this gives the dictionary word for "question" followed by " 3 : ".
                text = String.format("%s %d : ", mDataManager.getDict("question"), number)
                visibility = View.VISIBLE
            }

            itemView.findViewById<ImageView>(R.id.iconImage).apply {
                setDrawable(R.drawable.ic_v2_document)
                setImageTint(mDataManager.getPrimaryColor())
            }

            // Only an explicit true shows the clear icon; false or null leaves the layout default.
            if (mQuestionForm.is_editable == true)
            {
                itemView.findViewById<ImageView>(R.id.iv_question_upload_file_clear).visibility = View.VISIBLE
            }
        }

        addRequiredMark()

        bindUploads()

        setClickListeners()

        if (mode == 1)
        {
            // This reduces to !editable || is_editable == false, so a null is_editable on an
            // editable form keeps the controls.
            if (!editable || (editable && mQuestionForm.is_editable == false))
            {
                hideUploadControls()
            }
        }
    }

    fun bindSection(mSurveySection: SurveySection, index: Int)
    {
        // Throws if question_list is null; index must lie inside the list.
        mQuestionForm = mSurveySection.question_list!![index]
        // For example, index 0 of a five-question section shows the dictionary word followed by
        // "1/5".
        itemView.findViewById<TextViewCustom>(R.id.tv_question_upload_question_name).text = String.format("%s %d/%d", mDataManager.getDict("question"), index + 1, mSurveySection.question_list.size)
        itemView.findViewById<TextViewCustom>(R.id.tv_question_upload_guideline).apply {
            text = mQuestionForm.name
            visibility = View.VISIBLE
        }

        addRequiredMark()

        setClickListeners()

        bindUploads()
    }

    fun setClickListeners()
    {
        itemView.apply {
            findViewById<ButtonCustom>(R.id.btnUpload).setOnClickListener {
                // The question id is read at click time, so a recycled holder reports the question
                // it was last bound to.
                uploadFileListener.onFileUpload(mQuestionForm.id.toString(), findViewById(R.id.layoutProgress), findViewById(R.id.uploadProgressBar), findViewById(R.id.layoutUpload), findViewById(R.id.tvImageName))
            }

            findViewById<ImageView>(R.id.iv_question_upload_file_clear).setOnClickListener {
                if (mode == 1)
                {
                    uploadFileListener.onFileClicked(mQuestionForm.id.toString())
                } else
                {
                    findViewById<RelativeLayout>(R.id.layoutUpload).visibility = View.GONE
                    uploadFileListener.onFileReset(mQuestionForm.id.toString(), null)
                }
            }

            findViewById<RelativeLayout>(R.id.layoutUpload).setOnClickListener {
                if (mode == 1)
                {
                    // Uses uploadId and the text currently shown, which is the file name restored
                    // by bindUploads unless changed since.
                    fileNameListener?.onFileNameEntered(uploadId, findViewById<TextViewCustom>(R.id.tvImageName).text.toString())
                }
            }
        }
    }

    fun addRequiredMark()
    {
        if (!mQuestionForm.is_optional)
        {
            val required = SpannableString("*")

            required.setSpan(
                    ForegroundColorSpan(Color.parseColor(mDataManager.getRedColor())),
                    0,
                    required.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // bind and bindSection set this text before calling here, so rebinding does not stack
            // asterisks.
            itemView.findViewById<TextViewCustom>(R.id.tv_question_upload_question_name).append(required)

        }
    }

    fun bindUploads()
    {
        itemView.apply {

            findViewById<ButtonCustom>(R.id.btnUpload).setTextColor(mDataManager.getPrimaryColor())

            // %d needs an integral value, so the division truncates, and 2,500,000 bytes shows as
            // 2.
            findViewById<TextViewCustom>(R.id.tv_question_upload_file_size_limit).apply {
                // Limit is stored in bytes and shown in megabytes
                text = String.format("%s %d%s", itemView.context.getString(R.string.limit_at), mDataManager.getLimitUploadFileSize() / 1000000, itemView.context.getString(R.string.mega_byte))
            }

            findViewById<ImageView>(R.id.iconImage).apply {
                setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
            }

            val keys = formAnswer.keys

            // Restore the saved answer of this question, if any
            keys.asSequence().filter {
                // Map keys are unique, so at most one entry matches, and a null answer is skipped.
                it == mQuestionForm.id.toString() && formAnswer[it] != null
            }.forEach {

                if (mode == 1)
                {
                    val json = Gson().toJson(formAnswer[it])

                    Logger.log("json is $json")

                    // The stored value is converted through Gson into the file name and numeric id
                    // of the earlier upload.
                    val upload = Gson().fromJson(json, QuestionUpload::class.java)

                    // The listener gets the progress, bar and delete views so it can show the
                    // finished upload state.
                    uploadFileListener.onUploadRestored(
                            mQuestionForm.id.toString(),
                            upload,
                            itemView.findViewById(R.id.layoutProgress),
                            itemView.findViewById(R.id.uploadProgressBar),
                            itemView.findViewById(R.id.layoutUpload)
                    )

                    findViewById<TextViewCustom>(R.id.tvImageName).apply {
                        text = upload.file
                    }

                    uploadId = upload.id.toInt()

                    itemView.findViewById<RelativeLayout>(R.id.layoutUpload).visibility = View.VISIBLE

                } else
                {
                    // Blank answers leave the uploaded-file row hidden.
                    if (formAnswer[it] != null && !formAnswer[it]!!.isBlank())
                    {
                        itemView.findViewById<RelativeLayout>(R.id.layoutUpload).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Leaves the restored uploaded-file row visible but removes every control that could change
     * it.
     */
    private fun hideUploadControls()
    {
        itemView.findViewById<ButtonCustom>(R.id.btnUpload).visibility = View.GONE
        itemView.findViewById<LinearLayout>(R.id.ll_question_upload_file_header).visibility = View.GONE
        itemView.findViewById<ImageView>(R.id.iv_question_upload_file_clear).visibility = View.GONE
    }
}
