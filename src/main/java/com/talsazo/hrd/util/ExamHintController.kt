/*
 * Builds and toggles the exam screen's views: question-type bullet rows, the question line with
 * its coloured number and material buttons or thumbnails, the hint panel, start/status labels and
 * the result line. Hint views live in lateinit fields filled by bindViews from the host Activity.
 * Each hint entry point calls bindViews first, which also hides every hint group. A show*Hint
 * method then picks the visible groups, and the entry point fills in text, media and click
 * handlers. All labels come from DataManager.getDict keys, and all colours are hex strings from
 * DataManager getters.
 */
package com.talsazo.hrd.util

import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.PlayerController
import app.ui.helpers.applyBackgroundTint
import app.ui.helpers.loadCircle
import app.ui.helpers.loadImage
import app.ui.helpers.setGradientColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.ButtonCustom
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Holds no exam state of its own; the only shared state is the view references, which are
 * re-looked-up on every hint entry point, so calling a show*Hint method before any bindViews
 * throws UninitializedPropertyAccessException.
 */
class ExamHintController(
    val context: Context,
    val mDataManager: DataManager
) {

    /* ================= View ================= */

    private lateinit var hintImage: ImageView
    private lateinit var hintText: TextView

    private lateinit var layoutHintMaterial: LinearLayout
    private lateinit var hintVdo: ConstraintLayout
    private lateinit var hintVdoPlayerView: PlayerView

    /**
     * Audio group: the container, its player view and an icon plus name row that setupHintMaterial
     * shows only for non-video material.
     */
    private lateinit var hintAudio: ConstraintLayout
    private lateinit var hintAudioPlayerView: PlayerView
    private lateinit var iconAudioHint: ImageView
    private lateinit var tvNameAudioHint: TextView

    /**
     * Button-hint group shared by document and weblink hints; only the icon, name, button text and
     * click handler differ between them.
     */
    private lateinit var layoutHintButton: LinearLayout
    private lateinit var iconBtnHint: ImageView
    private lateinit var tvNameBtnHint: TextView
    private lateinit var btnHint: Button

    /**
     * The cast runs at construction, so passing a non-Activity Context fails immediately with
     * ClassCastException rather than at the first view lookup.
     */
    private val activity = context as Activity

    /* ================= Initialize ================= */

    fun addQuestionTypeViews(
        questionTypeList: List<Int>, layoutQuestionType: LinearLayout
    ) {
        // One row is added per list entry, duplicates included; a type with no branch below, such
        // as 5, still adds a row whose text is never set because addView sits outside the when.
        for (type in questionTypeList) {
            val itemType = TextViewCustom(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                setTextColorRes(R.color.black)
                // getDimension returns pixels, which are truncated to Int before
                // DisplayHelper.pxToDp, and the textSize setter reads its argument as sp.
                textSize = DisplayHelper(context)
                    .pxToDp(
                        context.resources
                            .getDimension(R.dimen.text_14)
                            .toInt()
                    )
                    .toFloat()
                // Bottom margin 8 spaces the stacked bullet rows; the helper receives the params
                // just created above.
                DimensionUtils.instance.setMarginsDp(
                    context = context,
                    params = layoutParams,
                    left = 0, top = 0, right = 0, bottom = 8, view = this
                )
            }

            // Maps the server's numeric question-type codes to dictionary keys, e.g. 3 becomes "•
            // " plus the fill_in_number text.
            when (type) {
                1 -> itemType.text =
                    "• %s".format(mDataManager.getDict("multiple_choice"))

                2 -> itemType.text =
                    "• %s".format(mDataManager.getDict("matching"))
                3 -> itemType.text =
                    "• %s".format(mDataManager.getDict("fill_in_number"))

                4 -> itemType.text =
                    "• %s".format(mDataManager.getDict("fill_in_description"))

                6 -> itemType.text =
                    "• %s".format(mDataManager.getDict("fill_in_answer"))
            }

            layoutQuestionType.addView(itemType)
        }
    }


    /**
     * Needs the Activity's content view already set, since every hint view is looked up by id from
     * it.
     */
    fun bindViews() {
        hintImage = activity.findViewById(R.id.hintImage)
        hintText = activity.findViewById(R.id.hintText)

        layoutHintMaterial = activity.findViewById(R.id.layoutHintMaterial)
        hintVdo = activity.findViewById(R.id.constraintVdo)
        hintVdoPlayerView = activity.findViewById(R.id.playerView)

        hintAudio = activity.findViewById(R.id.constraintAudio)
        hintAudioPlayerView = activity.findViewById(R.id.playerViewAudio)
        iconAudioHint = activity.findViewById(R.id.iconAudioHint)
        tvNameAudioHint = activity.findViewById(R.id.tvNameAudioHint)

        layoutHintButton = activity.findViewById(R.id.layoutHintButton)
        iconBtnHint = activity.findViewById(R.id.iconBtnHint)
        tvNameBtnHint = activity.findViewById(R.id.tvNameBtnHint)
        btnHint = activity.findViewById(R.id.btnHint)

        // The hint button is re-tinted with the current primary colour on every bind.
        applyBackgroundTint(
            view = btnHint,
            colorHex = mDataManager.getPrimaryColor()
        )

        // Ending with hideAllHints gives each entry point a blank panel before its own show method
        // chooses what to reveal.
        hideAllHints()
    }

    /**
     * Audio material layout: the material container and audio player are visible, the video
     * container is hidden and text is off unless setupHintMaterial turns it back on.
     */
    fun showMaterialHint() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE

        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.VISIBLE

        layoutHintButton.visibility = View.GONE
    }

    /**
     * Text plus the icon/name/button row, used by document and weblink hints.
     */
    fun showButtonHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.GONE

        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE

        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.VISIBLE
    }

    /**
     * Used by image hints: text above a circular image.
     */
    fun showTextAndImageHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.VISIBLE

        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    fun showTextHint() {
        hintText.visibility = View.VISIBLE
        hintImage.visibility = View.GONE

        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    /**
     * The material container ends up visible with only the video player inside it shown.
     */
    fun showVideoHint() {
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE

        layoutHintMaterial.visibility = View.GONE
        layoutHintMaterial.visibility = View.VISIBLE
        hintVdo.visibility = View.VISIBLE
        hintAudio.visibility = View.GONE
        layoutHintButton.visibility = View.GONE
    }

    /* ================= Helper Function ================= */

    fun buildStatusLabel(
        attempt: Int,
        status: Int,
        enabled: Boolean
    ): Label = when (status) {
        // Maps a submit status to button text, colour and enabled flag. Only 21 and the enabled
        // branch of 0 yield an enabled label; any status not listed, including 30, falls through
        // to the disabled "pass" label.
        21 -> Label(
            label = mDataManager.getDict("continue_testing"),
            color = mDataManager.getPrimaryColor(),
            isEnable = true
        )
        22 -> Label(
            label = mDataManager.getDict("verifying"),
            color = mDataManager.getProgressVerifyingColor(),
            isEnable = false
        )

        -5 -> Label(
            label = mDataManager.getDict("failed"),
            color = mDataManager.getProgressFailedColor(),
            isEnable = false
        )

        -2 -> Label(
            label = mDataManager.getDict("expired"),
            color = mDataManager.getProgressExpiredColor(),
            isEnable = false
        )

        -3 -> Label(
            label = mDataManager.getDict("you_were_rejected"),
            color = mDataManager.getButtonDisableColor(),
            isEnable = false
        )

        // Status 0 means not yet taken or open for another try: attempt decides the wording and
        // enabled decides colour and clickability. For attempt 2 with enabled false the result is
        // "retest" in the disable colour with isEnable false.
        0 -> if (enabled) {
            // Zero or negative attempt counts also read as a first attempt.
            if (attempt <= 1)
                Label(
                    label = mDataManager.getDict("start_testing"),
                    color = mDataManager.getPrimaryColor(),
                    isEnable = true
                )
            else
                Label(
                    label = mDataManager.getDict("retest"),
                    color = mDataManager.getPrimaryColor(),
                    isEnable = true
                )
        } else {
            if (attempt <= 1)
                Label(
                    label = mDataManager.getDict("start_testing"),
                    color = mDataManager.getButtonDisableColor(),
                    isEnable = false
                )
            else
                Label(
                    label = mDataManager.getDict("retest"),
                    color = mDataManager.getButtonDisableColor(),
                    isEnable = false
                )
        }

        else -> Label(
            label = mDataManager.getDict("pass"),
            color = mDataManager.getProgressCompletedColor(),
            isEnable = false
        )
    }

    /* ================= Hide Initialize ================= */
    fun hideAllHints() {
        // Leaves the audio icon and name untouched; setupHintMaterial sets those itself in each
        // branch.
        hintText.visibility = View.GONE
        hintImage.visibility = View.GONE

        layoutHintMaterial.visibility = View.GONE
        hintVdo.visibility = View.GONE
        hintAudio.visibility = View.GONE

        layoutHintButton.visibility = View.GONE
    }

    /* ================= Hint Function ================= */

    fun setupHintMaterial(
        materialType: String,
        mExamSlot: ExamSlot,
        exoPlayer: PlayerController,
        mHint: Section.Question.Hint,
        showHintText: Boolean
    ) {
        // Must run before any field use, and resets all hint groups so a previous hint's views do
        // not linger.
        bindViews()

        // Exact string match; every other materialType, audio or otherwise, takes the audio
        // branch.
        val isVideo = materialType == "video.video"

        if (isVideo) {
            showVideoHint()

            iconAudioHint.visibility = View.GONE
            tvNameAudioHint.visibility = View.GONE

            // The video branch binds the video player view and passes null where the audio branch
            // passes the slot's content image.
            exoPlayer.initPlayer(
                activity,
                mDataManager.getPrimaryColor(),
                hintVdoPlayerView,
                true,
                false,
                null
            )
            // Throws NullPointerException when the slot has no content url, before the ratio is
            // applied.
            exoPlayer.playUrl(mExamSlot.content.url!!,false)
            // Sizes the video container to 16:9.
            exoPlayer.setPlayerRatio(hintVdo,16,9)
        } else {
            showMaterialHint()

            iconAudioHint.visibility = View.VISIBLE
            tvNameAudioHint.visibility = View.VISIBLE

            // SRC_IN recolours the audio icon's drawn pixels to solid black while keeping its
            // shape.
            iconAudioHint.setColorFilter(android.graphics.Color.BLACK, PorterDuff.Mode.SRC_IN)
            tvNameAudioHint.text = mExamSlot.content.name
            exoPlayer.initPlayer(
                activity,
                mDataManager.getPrimaryColor(),
                hintAudioPlayerView,
                false,
                false,
                mExamSlot.content.image
            )
            exoPlayer.playUrl(mExamSlot.content.url!!,false)
        }

        // Text is shown only when the caller asks for it and the hint has text; this overrides the
        // GONE set by the show method.
        if (showHintText) {
            mHint.text?.let { text ->
                hintText.visibility = View.VISIBLE
                hintText.text = text
            }
        }
    }

    fun bindQuestion(
        tvQuestion: TextView,
        layoutQuestionMaterial: LinearLayout,
        mQuestion: Section.Question,
        questionListener: ChoiceListener
    ) {
        // Formats as number, colon, description, e.g. 7 and "Pick one" give "7 : Pick one";
        // SPANNABLE is required so the cast below returns a mutable Spannable.
        tvQuestion.setText(
            "%d : %s".format(
                mQuestion.number,
                mQuestion.desc
            ),
            TextView.BufferType.SPANNABLE
        )

        val spannable = tvQuestion.text as Spannable
        // Colours the leading characters of the number: one for 0..9, otherwise the first two, so
        // 12 colours "12". Color.parseColor throws IllegalArgumentException if the primary colour
        // string is not a parsable colour.
        if (mQuestion.number in 0..9) {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getPrimaryColor())),
                0,
                1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannable.setSpan(
                ForegroundColorSpan(Color.parseColor(mDataManager.getPrimaryColor())),
                0,
                2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // When the list is empty the container's visibility is left as it was.
        if (mQuestion.material_list.isNotEmpty()) {
            for (material in mQuestion.material_list) {
                // Both an ImageView and a Button are built for each material, but only the one
                // matching its code is added; an unmatched code adds nothing.
                val imageView = ImageView(context)
                // Falls back to the content type's code; throws if code is null and content_type
                // is null.
                val code = material.code ?: material.content_type!!.code
                val slot_id = material.slot_id
                imageView.adjustViewBounds = true

                val imageLayoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.width_16_9_x20).toInt(),
                    context.resources.getDimension(R.dimen.height_16_9_x20).toInt()
                )
                DimensionUtils.instance.setMarginsDp(
                    context, imageLayoutParams,
                    left = 16, top = 0, right = 16, bottom = 8, view = imageView
                )
                imageView.layoutParams = imageLayoutParams

                val button = ButtonCustom(context)
                button.setTextColor(android.graphics.Color.WHITE)
                applyBackgroundTint(
                    view = button,
                    colorHex = mDataManager.getPrimaryColor()
                )
                val buttonLayoutParams = LinearLayout.LayoutParams(
                    context.resources.getDimension(R.dimen.width_16_9_x10).toInt(),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                DimensionUtils.instance.setMarginsDp(
                    context, buttonLayoutParams,
                    16, 0, 16, 8, button
                )
                button.layoutParams = buttonLayoutParams

                // Re-derives the same value as code above.
                when (material.code ?: material.content_type!!.code) {
                    "material.pdf" -> {
                        button.text = mDataManager.getDict("open_document")
                        // The !! checks run when the button is clicked, not while binding, so a
                        // null slot_id fails only on tap.
                        button.setOnClickListener {
                            questionListener.onChoiceSelected(
                                slot_id!!,
                                code!!
                            )
                        }
                        layoutQuestionMaterial.addView(button)
                    }
                    "material.weblink" -> {
                        button.text = mDataManager.getDict("open_link")
                        button.setOnClickListener {
                            questionListener.onChoiceSelected(
                                slot_id!!,
                                code!!
                            )
                        }
                        layoutQuestionMaterial.addView(button)
                    }
                    "material.image" -> {
                        // The image is shown inline and opens full screen on tap; url!! also fails
                        // only on tap.
                        val url = material.url
                        loadImage(imageView, url)
                        imageView.setOnClickListener {
                            PhotoDisplayActivity.navigator.start(
                                activity,
                                url!!
                            )
                        }
                        layoutQuestionMaterial.addView(imageView)
                    }
                    "audio.audio", "video.video" -> {
                        // Audio and video get a fixed thumbnail; playback is left to the listener,
                        // which receives the slot id and code.
                        imageView.setImageResource(R.drawable.thumb_material_question)
                        imageView.setOnClickListener {
                            questionListener.onChoiceSelected(
                                slot_id!!,
                                code!!
                            )
                        }
                        layoutQuestionMaterial.addView(imageView)
                    }
                }
            }
            // Revealed once, after all materials have been added.
            layoutQuestionMaterial.visibility = View.VISIBLE
        }
    }

    /**
     * Missing hint text leaves the text view hidden, and a missing material name shows an empty
     * name; the click is delegated to the caller.
     */
    fun showDocumentHint(
        hint: Section.Question.Hint?,
        click: () -> Unit
    ) {
        bindViews()
        showButtonHint()
        hint?.text?.let { text ->
            hintText.visibility = View.VISIBLE
            hintText.text = text
        }
        iconBtnHint.setImageResource(R.drawable.ic_v2_document)
        tvNameBtnHint.text = hint?.material?.name ?: ""
        btnHint.text = mDataManager.getDict("open_document")
        btnHint.setOnClickListener {
            click.invoke()
        }
    }

    fun showImageHint(
        hint: Section.Question.Hint?
    ) {
        bindViews()
        showTextAndImageHint()

        hint?.text?.let { text ->
            hintText.visibility = View.VISIBLE
            hintText.text = text
        }

        // A null url goes to loadCircle as null, while the tap passes an empty string to
        // PhotoDisplayActivity.
        loadCircle(hintImage, hint?.material?.url)
        hintImage.setOnClickListener {
            PhotoDisplayActivity.navigator.start(
                activity,
                hint?.material?.url ?: ""
            )
        }
    }

    /**
     * Sets the text unconditionally, so an empty string shows an empty but visible text view.
     */
    fun showTextOnlyHint(mHintText: String) {
        bindViews()
        showTextHint()
        hintText.text = mHintText
    }

    fun showWeblinkHint(
        hint: Section.Question.Hint?,
        click: () -> Unit
    ) {
        bindViews()
        showButtonHint()
        hint?.text?.let { text ->
            hintText.visibility = View.VISIBLE
            hintText.text = text
        }
        iconBtnHint.setImageResource(R.drawable.ic_v2_weblinks)
        // Here hint and material are force-unwrapped, so a null hint or material throws
        // NullPointerException instead of showing an empty name.
        tvNameBtnHint.text = hint?.material!!.name
        btnHint.text = mDataManager.getDict("open_link")
        btnHint.setOnClickListener {
            click.invoke()
        }
    }

    /* ================= Result ================= */
    fun bindResult(
        mSubmit: Exam.Progress.Submit,
        layoutResult: LinearLayout,
        tvResult: TextView,
        tvScoreAnnouncement: TextView,
        tvStatus: TextView
    ) {
        // Status 22 hides the user's score and shows a dash over the full score, e.g. "Result :
        // -/100 points".
        if (mSubmit.status == 22) {
            layoutResult.visibility = View.VISIBLE
            tvScoreAnnouncement.visibility = View.GONE
            tvResult.text = "%s : -/%s %s".format(
                mDataManager.getDict("result"),
                mSubmit.full_score,
                mDataManager.getDict("point")
            )
            setStatusText(tvStatus, mSubmit.status)
        } else {
            // Both force-unwraps throw if the announcement or its flag is null, so the safe call
            // on the next line always finds a non-null announcement.
            val isActiveResult = mSubmit.content_period_announcement!!.is_active!!
            val dateTimeActiveAt = mSubmit.content_period_announcement?.datetime_active
            // Three outcomes. Active shows the score. Inactive with a date shows only the
            // announcement date, e.g. is_active false and a date set hides layoutResult and leaves
            // tvStatus as it was. Inactive with no date shows the dash result.
            if (isActiveResult || dateTimeActiveAt != null) {
                // Normalised first, then formatted as day-month-year, both by the aliased
                // DateUtils2.
                val formattedActiveDate =
                    DateFormatter.normalizeIsoDateTime(dateTimeActiveAt)

                if (!isActiveResult) {
                    layoutResult.visibility = View.GONE
                    tvScoreAnnouncement.visibility = View.VISIBLE
                    tvScoreAnnouncement.text = "%s : %s".format(
                        mDataManager.getDict("score_announcement"),
                        DateFormatter.formatDayMonthYear(formattedActiveDate)
                    )
                } else {
                    layoutResult.visibility = View.VISIBLE
                    tvScoreAnnouncement.visibility = View.GONE
                    tvResult.text = "%s : %s/%s %s".format(
                        mDataManager.getDict("result"),
                        mSubmit.user_score,
                        mSubmit.full_score,
                        mDataManager.getDict("point")
                    )
                    setStatusText(tvStatus, mSubmit.status)
                }
            } else {
                layoutResult.visibility = View.VISIBLE
                tvScoreAnnouncement.visibility = View.GONE
                tvResult.text = "%s : -/%s %s".format(
                    mDataManager.getDict("result"),
                    mSubmit.full_score,
                    mDataManager.getDict("point")
                )
                setStatusText(tvStatus, mSubmit.status)
            }
        }
    }

    /**
     * Status codes other than 22, 30, -5, -3 and -2 leave the text and colour from the previous
     * bind. Rejection uses the "rejected" key here, while buildStatusLabel uses
     * "you_were_rejected".
     */
    fun setStatusText(tvStatus: TextView, status: Int) {
        when (status) {
            22 -> {
                tvStatus.text = mDataManager.getDict("verifying")
                tvStatus.setGradientColor(mDataManager.getProgressVerifyingColor())
            }

            30 -> {
                tvStatus.text = mDataManager.getDict("pass")
                tvStatus.setGradientColor(mDataManager.getProgressCompletedColor())
            }

            -5 -> {
                tvStatus.text = mDataManager.getDict("failed")
                tvStatus.setGradientColor(mDataManager.getProgressFailedColor())
            }

            -3 -> {
                tvStatus.text = mDataManager.getDict("rejected")
                tvStatus.setGradientColor(mDataManager.getProgressRejectedColor())
            }

            -2 -> {
                tvStatus.text = mDataManager.getDict("expired")
                tvStatus.setGradientColor(mDataManager.getProgressExpiredColor())
            }
        }
    }

    /**
     * color holds a hex string in the same form the DataManager colour getters return, not a
     * resolved colour int.
     */
    data class Label(
        val label: String,
        val color: String,
        val isEnable: Boolean
    ) {
        /** [isEnable] under the name the exam screens read. */
        val isEnabled: Boolean get() = isEnable
    }
}
