/*
 * Shows a live item's code, title and description, and folds a description longer than three lines
 * into a three-line preview that ends in a tappable read-more link. bind() fills the views and
 * registers a pre-draw listener. That listener calls setExpandable, which saves the full text in
 * the view's tag and cuts it down on the next global layout. buildClickableText makes the appended
 * link a ClickableSpan; tapping it restores the tag text and calls setExpandable in the opposite
 * mode.
 */
package app.live.ui

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Live
import app.ui.helpers.setStroke
import app.ui.helpers.setTextColor

class LiveDescViewHolder(private val context: Context, itemView: View, val mDataManager: DataManager, val mLive: Live) : RecyclerView.ViewHolder(itemView) {

    private val activity = context as Activity
    /**
     * Cleared by the first onPreDraw that finds a layout, so that path calls setExpandable once
     * per holder; nothing shown sets it back to true.
     */
    var isExpanded = true

    init {
        bind()
    }

    fun bind() {

        itemView.findViewById<TextViewCustom>(ViewIds.tvIdLive).let {
            it.text = String.format("%s : %s", mDataManager.getDict("id"), mLive.code)
            it.setTextColor(mDataManager.contentLiveColor)
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutId).let {
            it.setStroke(3, mDataManager.contentLiveColor)
        }

        itemView.findViewById<TextViewCustom>(ViewIds.tvTitleLive).text = mLive.name

        if (mLive.desc.isNullOrEmpty()) {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).visibility = View.GONE
        } else {
            itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).text = mLive.desc
        }

        // This listener is added on every bind() and returns true, so drawing always goes ahead;
        // isExpanded stops it from truncating twice.
        itemView.findViewById<TextViewCustom>(ViewIds.tvDescription).viewTreeObserver.addOnPreDrawListener { onPreDraw(itemView) }

    }

    private fun onPreDraw(view: View): Boolean {
        val layout = view.findViewById<TextViewCustom>(ViewIds.tvDescription).layout
        if (layout != null) {
            val lines = layout.lineCount
            // Example: a description laid out on 5 lines is expandable; one on 3 lines is not, and
            // setExpandable leaves its text as it is.
            val isExpandable = lines > 0 && lines > 3

            if (isExpanded) {
                isExpanded = false
                setExpandable(view.findViewById<TextViewCustom>(ViewIds.tvDescription), 3, mDataManager.getDict("read_more"), true, isExpandable)
            }
        }
        return true
    }

    private fun buildClickableText(
        str: Spanned,
        view: TextView,
        lineEndIndex: Int,
        expandText: String,
        viewMore: Boolean
    ): SpannableStringBuilder {
        val contents = SpannableStringBuilder(str)
        if (str.toString().contains(expandText)) {
            // The span covers the last occurrence of expandText, the link appended at the end.
            contents.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    view.layoutParams = view.layoutParams
                    view.setText(view.tag.toString(), TextView.BufferType.SPANNABLE)
                    view.invalidate()
                    // viewMore true means the tapped link was read more, so the text expands to
                    // all lines with a read-less link (maxLines -1 reaches the else branch);
                    // otherwise it folds back to three lines.
                    if (viewMore) {
                        setExpandable(view, -1, mDataManager.getDict("read_less"), false, true)
                    } else {
                        setExpandable(view, 3, mDataManager.getDict("read_more"), true, true)
                    }
                }
            }, str.toString().lastIndexOf(expandText), str.toString().lastIndexOf(expandText) + expandText.length, 0)
        }

        return contents
    }

    // Keeps the full text in the tag and, after layout, cuts it to maxLines with a clickable expandText appended
    fun setExpandable(tv: TextView, maxLines: Int, expandText: String, viewMore: Boolean, expandable: Boolean) {
        if (expandable) {
            // Only the first call saves the text, so later calls, made while the view shows cut
            // text, still keep the full original.
            if (tv.tag == null) {
                tv.tag = tv.text
            }

            tv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    var lineEndIndex = 0
                    var str = ""

                    // Removed first so the listener runs once per call; the setText calls below
                    // cause another layout pass.
                    tv.viewTreeObserver.removeGlobalOnLayoutListener(this)
                    when {
                        maxLines == 0 -> {
                            lineEndIndex = tv.layout.getLineEnd(0)
                            // The text is cut expandText's length plus five characters before the
                            // line end, leaving room for the space and the link.
                            str = tv.text.subSequence(0, lineEndIndex - expandText.length - 5).toString() + " " + expandText
                        }
                        maxLines > 0 && tv.lineCount >= maxLines -> {
                            lineEndIndex = tv.layout.getLineEnd(maxLines - 1)
                            str = tv.text.subSequence(0, lineEndIndex - expandText.length - 5).toString() + " " + expandText
                        }
                        else -> {
                            // Reached for maxLines -1 or text with fewer than maxLines lines; the
                            // whole text is kept and the link is appended.
                            lineEndIndex = tv.layout.getLineEnd(tv.layout.lineCount - 1)
                            str = tv.text.subSequence(0, lineEndIndex).toString() + " " + expandText
                        }
                    }
                    tv.text = str
                    tv.movementMethod = LinkMovementMethod.getInstance()
                    // The plain string is parsed as HTML and its trailing expandText is made
                    // clickable; the LinkMovementMethod set above lets the span receive taps.
                    tv.setText(
                        buildClickableText(Html.fromHtml(tv.text.toString()), tv, lineEndIndex, expandText, viewMore),
                        TextView.BufferType.SPANNABLE
                    )
                }
            })

        }
    }

}
