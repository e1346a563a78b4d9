/*
 * Binds the ID badge, title and description of an ObviLin item, with the badge colour chosen by
 * content type. A pre-draw listener checks once whether the description runs past three lines;
 * only then does it start a read more / read less toggle. The toggle always restores the full text
 * from the view's tag, then adds a one-shot global layout listener. That listener cuts the text,
 * appends the label and makes the label clickable through a ReadMoreSpan. Each tap restores the
 * text again and adds the next listener with the opposite label.
 */
package app.obvilin.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.Html
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin

class DescriptionViewHolder(
    context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mObviLin: ObviLin
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Starts true and is set false on the first pre-draw that has a layout, so the toggle is set
     * up only once per holder.
     */
    var expanded = true
    init {
        bindItem()
    }

    // Cuts the text after the given number of lines and appends the clickable toggle label
    class ExpandLayoutListener(
        private val view: TextView,
        private val lines: Int,
        private val expandText: String,
        private val holder: DescriptionViewHolder,
        private val expandedState: Boolean
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first because setting the text below triggers new layouts; left in place, it
            // would cut the text again on every pass.
            view.viewTreeObserver.removeGlobalOnLayoutListener(this)
            var lineEndIndex = 0
            val newText = when {
                // Example for the cut: if the chosen line ends at index 180 and the label is 9
                // characters, the text is cut at 180 - 9 - 5 = 166 and " " plus the label is
                // appended. The cut never goes below 0.
                lines == 0 -> {
                    lineEndIndex = view.layout.getLineEnd(0)
                    (view.text.subSequence(0, (lineEndIndex - expandText.length - 5).coerceAtLeast(0))).toString() + ' ' + expandText
                }
                lines > 0 && view.lineCount >= lines -> {
                    lineEndIndex = view.layout.getLineEnd(lines - 1)
                    (view.text.subSequence(0, (lineEndIndex - expandText.length - 5).coerceAtLeast(0))).toString() + ' ' + expandText
                }
                else -> {
                    // Taken when lines is negative, or when the text has fewer lines than asked;
                    // the whole laid-out text is kept and the label appended, as for read less
                    // with -1.
                    lineEndIndex = view.layout.getLineEnd(view.layout.lineCount - 1)
                    (view.text.subSequence(0, lineEndIndex)).toString() + ' ' + expandText
                }
            }
            view.text = newText
            view.movementMethod = LinkMovementMethod.getInstance()

            // The cut text is parsed again as HTML and rebuilt as a spannable, so the label can
            // carry the click span.
            val s = Html.fromHtml(view.text.toString())
            view.setText(
                holder.buildReadMoreText(s, view, lineEndIndex, expandText, expandedState),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    /**
     * The expanded flag says what a tap does: true opens the full text with a read less label, and
     * false cuts back to three lines with read more.
     */
    class ReadMoreSpan(private val view: TextView, private val expanded: Boolean, private val holder: DescriptionViewHolder) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Reassigning the same layout params requests a new layout, which fires the listener
            // added below; the full text is first restored from the tag.
            view.layoutParams = view.layoutParams
            view.setText(view.tag.toString(), TextView.BufferType.SPANNABLE)
            view.invalidate()
            if (expanded) {
                holder.addExpandListener(view, -1, holder.mDataManager.getDict("read_less"), false, true)
            } else {
                holder.addExpandListener(view, 3, holder.mDataManager.getDict("read_more"), true, true)
            }
        }
    }

    /**
     * The tag keeps the original full text, and it is stored only when empty, so later cuts never
     * overwrite it. When enabled is false, nothing is attached and the text stays as set.
     */
    fun addExpandListener(
        tv: TextView,
        lines: Int,
        expandText: String,
        expandedState: Boolean,
        enabled: Boolean
    ) {
        if (enabled) {
            if (tv.tag == null) {
                tv.tag = tv.text
            }
            val vto = tv.viewTreeObserver
            vto.addOnGlobalLayoutListener(ExpandLayoutListener(tv, lines, expandText, this, expandedState))
        }
    }

    private fun buildReadMoreText(
        spanned: Spanned,
        view: TextView,
        lineEndIndex: Int,
        expandText: String,
        expandedState: Boolean
    ): SpannableStringBuilder {
        val text = spanned.toString()
        val ssb =
            SpannableStringBuilder(spanned)
        // The span covers the last occurrence of the label, the one appended at the end. If the label did not survive, no span
        // is added.
        if (text.contains(expandText)) {
            ssb.setSpan(
                ReadMoreSpan(
                    view,
                    expandedState,
                    this
                ),
                text.lastIndexOf(expandText),
                text.lastIndexOf(
                    expandText
                ) + expandText.length,
                0
            )
        }
        return ssb
    }

    fun bindItem() {
        val youtubeColor: String?
        if (mObviLin?.content_type?.code == "video.video") {
            youtubeColor = when(mObviLin?.type){
                1 -> {
                    mDataManager?.getMaterialVideoColor()
                }
                else -> {
                    mDataManager?.getMaterialYoutubeColor()
                }
            }
        } else {
            youtubeColor = mDataManager?.getMaterialAudioColor()
        }
        val tv_id = itemView.findViewById<TextViewCustom>(R.id.tv_id)
        tv_id.setText(String.format("%s : %s", mDataManager?.getDict("id"), mObviLin?.code))
        // The chosen colour must be non-null here, because the !! operator throws otherwise.
        tv_id.setTextColor(youtubeColor!!)
        val llStatus = itemView.findViewById<LinearLayout>(R.id.layoutId)
        llStatus.setStrokeColorAndFill(3, youtubeColor!!)
        val tvStatus = itemView.findViewById<TextViewCustom>(R.id.tvStatus)
        tvStatus.setText(mObviLin?.name_content)
        // A null or empty description hides the view, but the pre-draw listener below is still
        // attached to it.
        if (mObviLin.desc.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(R.id.tvDescription).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(R.id.tvDescription).setText(mObviLin?.desc)
        }
        itemView.findViewById<TextViewCustom>(R.id.tvDescription).viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                // Returns true, so drawing is never cancelled. The listener stays registered, but
                // after the first pass only the line count is read again.
                override fun onPreDraw(): Boolean {
                    var is_long_text = false
                    itemView.findViewById<TextViewCustom>(R.id.tvDescription).layout?.let {
                        val linesCount = it.lineCount
                        // More than three laid-out lines marks the text as long; a short text
                        // still clears expanded, so it never gets a toggle.
                        if (linesCount > 0) {
                            if (linesCount > 3) {
                                is_long_text = true
                            }
                        }
                        if (expanded) {
                            expanded = false
                            addExpandListener(
                                itemView.findViewById<TextViewCustom>(R.id.tvDescription),
                                3, mDataManager.getDict("read_more"), true,
                                is_long_text
                            )
                        }
                    }
                    return true
                }

            }
        )
    }
}
