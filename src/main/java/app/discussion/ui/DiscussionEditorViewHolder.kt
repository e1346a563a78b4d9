/*
 * Drives the rich-text comment box at the top of a discussion. It configures a RichEditor and
 * wires its toolbar buttons, link dialog, character counter and post button, then hands the
 * finished HTML to the adapter's PostListener. Five boolean flags mirror which formats are active:
 * button clicks flip them at once, decoration reports from the editor overwrite them, and
 * updateToolbar pushes the result to the five toolbar buttons. The holder is also the
 * WeblinkDialog listener, so a submitted link goes straight back into the same editor.
 */
package app.discussion.ui

import android.app.Activity
import android.content.Context
import android.view.ContextMenu
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.WeblinkDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.util.HtmlHelper
import com.talsazo.hrd.util.ContentColorResolver as PathColorHelper
import logging.Logger
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setBackgroundTint
import app.ui.helpers.setStrokeColorAndFill
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.richeditor.RichEditor

class DiscussionEditorViewHolder(
    private val context: Context,
    view: View,
    val dataManager: DataManager,
    val postListener: DiscussionAdapter.PostListener
) : RecyclerView.ViewHolder(view), WeblinkDialog.WeblinkListener,
    View.OnCreateContextMenuListener {

    /**
     * Toolbar state shared by the click handlers and onDecorationChanged, and read only by
     * updateToolbar.
     */
    private var boldActive = false
    private var italicActive = false
    private var underlineActive = false
    private var unorderedActive = false
    private var orderedActive = false

    init {
        val activity = context as Activity
        setupEditor()
    }

    private fun updateToolbar() {
        val v = itemView
        // The flag order must match the button order: bold, italic, underline, bullet, number.
        PathColorHelper.updateFormatButtons(
            boldActive,
            italicActive,
            underlineActive,
            unorderedActive,
            orderedActive,
            v.findViewById<LinearLayout>(ViewIds.btnBold),
            v.findViewById<LinearLayout>(ViewIds.btnItalic),
            v.findViewById<LinearLayout>(ViewIds.btnUnderline),
            v.findViewById<LinearLayout>(ViewIds.btnBullet),
            v.findViewById<LinearLayout>(ViewIds.btnNumber)
        )
    }


    /**
     * Inside this block `this` is itemView, which is why the click lambdas pass it as the view
     * used to find the editor.
     */
    private fun setupEditor() = with(itemView) {
        itemView.findViewById<CircleImageView>(ViewIds.imgProfileEditor).loadUserThumb(dataManager.imageProfile)
        itemView.findViewById<LinearLayout>(ViewIds.layoutEditor).setStrokeColorAndFill(2, "#ECECED")
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setEditorFontSize(14)
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setEditorFontColor(ContextCompat.getColor(itemView.context, R.color.black))
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setPadding(12, 8, 12, 8)
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setPlaceholder(dataManager.getDict("join_discussion"))
        // The post button starts tinted at half the primary colour's opacity.
        itemView.findViewById<TextViewCustom>(ViewIds.btnPost).setBackgroundTint(
            PathColorHelper.withAlphaPercent(
                dataManager.primaryColor,
                50
            )
        )
        // Registering the holder makes long presses on the row call onCreateContextMenu, which
        // only logs.
        itemView.setOnCreateContextMenuListener(this@DiscussionEditorViewHolder)

        // Focus is requested only after the editor reports its initial load as ready.
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnInitialLoadListener { isReady -> if (isReady) itemView.findViewById<RichEditor>(ViewIds.edtComment).focusEditor() }
        // Every text change recomputes the character counter from the new HTML.
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnTextChangeListener { text -> onTextChanged(this@DiscussionEditorViewHolder, text) }
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnDecorationChangeListener { text, types ->
            onDecorationChanged(
                this@DiscussionEditorViewHolder,
                text,
                types
            )
        }
        itemView.findViewById<RichEditor>(ViewIds.edtComment).setOnTouchListener { v, event -> onEditorTouch(v, event) }
        itemView.findViewById<LinearLayout>(ViewIds.btnBold).setOnClickListener { onBoldClick(this, this@DiscussionEditorViewHolder, it) }
        itemView.findViewById<LinearLayout>(ViewIds.btnItalic).setOnClickListener { onItalicClick(this, this@DiscussionEditorViewHolder, it) }
        itemView.findViewById<LinearLayout>(ViewIds.btnUnderline).setOnClickListener { onUnderlineClick(this, this@DiscussionEditorViewHolder, it) }
        itemView.findViewById<LinearLayout>(ViewIds.btnBullet).setOnClickListener {
            onUnorderedListClick(this, this@DiscussionEditorViewHolder, it)
        }
        itemView.findViewById<LinearLayout>(ViewIds.btnNumber).setOnClickListener {
            onOrderedListClick(this, this@DiscussionEditorViewHolder, it)
        }
        itemView.findViewById<LinearLayout>(ViewIds.layout_url).setOnClickListener {
            onLinkClick(this, this@DiscussionEditorViewHolder, it)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.btnPost).setOnClickListener { onSubmitClick(this@DiscussionEditorViewHolder, this, it) }
    }

    private fun onTextChanged(holder: DiscussionEditorViewHolder, text: String) {
        Logger.log("" + text)
        holder.updateCounter(text)
    }


    private fun onOrderedListClick(v: View, holder: DiscussionEditorViewHolder, view: View) {
        v.findViewById<RichEditor>(ViewIds.edtComment).setNumbers()
        // Numbered and bullet lists exclude each other in the toolbar, so turning on numbering
        // clears the bullet flag first; then the numbered flag toggles.
        if (holder.unorderedActive) holder.unorderedActive = holder.unorderedActive.not()
        holder.orderedActive = holder.orderedActive.not()
        holder.updateToolbar()
    }

    private fun onLinkClick(v: View, holder: DiscussionEditorViewHolder, view: View) {
        WeblinkDialog(v.context, holder.dataManager, holder).show()
    }

    private fun onSubmitClick(holder: DiscussionEditorViewHolder, v: View, view: View) {
        // The HTML is read and handed to the listener before the editor is cleared, and a null
        // HTML is sent as an empty string.
        holder.postListener.onReplyTextSubmitted(v.findViewById<RichEditor>(ViewIds.edtComment).html ?: "")
        v.findViewById<RichEditor>(ViewIds.edtComment).html = ""
    }

    private fun onDecorationChanged(holder: DiscussionEditorViewHolder, text: String, types: List<RichEditor.Type>) {
        Logger.log("type text is : $text")
        Logger.log("type is : $types ")
        // Bold, italic and underline are reset so that only the types in this report stay active;
        // for counts 0 to 2 the list flags set in the loop are replaced below.
        holder.boldActive = false
        holder.italicActive = false
        holder.underlineActive = false
        for (item in types) {
            when (item.name) {
                "BOLD" -> holder.boldActive = true
                "ITALIC" -> holder.italicActive = true
                "UNDERLINE" -> holder.underlineActive = true
                "ORDEREDLIST" -> holder.orderedActive = true
                "UNORDEREDLIST" -> holder.unorderedActive = true
            }
        }
        val newType = ArrayList<RichEditor.Type>()
        for (item in types) {
            if (item.name == "UNORDEREDLIST" || item.name == "ORDEREDLIST") {
                newType.add(item)
            }
        }

        // The list state is derived from how many list types the editor reports
        when (newType.size) {
            0 -> {
                holder.unorderedActive = false
                holder.orderedActive = false
            }
            // One list type, whichever of the two it is, marks the numbered button active, and two
            // list types mark the bullet button active. Any other count keeps the flags set by the
            // first loop.
            1 -> {
                holder.unorderedActive = false
                holder.orderedActive = true
            }
            2 -> {
                holder.unorderedActive = true
                holder.orderedActive = false
            }
        }
        holder.updateToolbar()
    }

    // Keeps the parent from intercepting scroll gestures while the editor is touched
    private fun onEditorTouch(v: View, event: MotionEvent): Boolean {
        // Every touch event asks the parent not to intercept, so the parent cannot take over a
        // gesture that started in the editor.
        v.getParent().requestDisallowInterceptTouchEvent(true)
        when(event.action and MotionEvent.ACTION_MASK){
            // Interception is allowed again when the finger lifts.
            MotionEvent.ACTION_UP -> v.getParent().requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the editor itself, so typing and cursor placement
        // still work.
        return false
    }

    private fun onBoldClick(v: View, holder: DiscussionEditorViewHolder, view: View) {
        v.findViewById<RichEditor>(ViewIds.edtComment).setBold()
        // The flag is flipped locally without reading the editor, and the editor's next decoration
        // report overwrites it.
        holder.boldActive = holder.boldActive.not()
        holder.updateToolbar()
    }

    private fun onItalicClick(v: View, holder: DiscussionEditorViewHolder, view: View) {
        v.findViewById<RichEditor>(ViewIds.edtComment).setItalic()
        holder.italicActive = holder.italicActive.not()
        holder.updateToolbar()
    }

    private fun onUnderlineClick(v: View, holder: DiscussionEditorViewHolder, view: View) {
        v.findViewById<RichEditor>(ViewIds.edtComment).setUnderline()
        holder.underlineActive = holder.underlineActive.not()
        holder.updateToolbar()
    }

    private fun onUnorderedListClick(v: View, holder: DiscussionEditorViewHolder, view: View) {
        v.findViewById<RichEditor>(ViewIds.edtComment).setBullets()
        // Mirrors the numbered-list handler: the numbered flag is cleared before the bullet flag
        // toggles.
        if (holder.orderedActive) holder.orderedActive = holder.orderedActive.not()
        holder.unorderedActive = holder.unorderedActive.not()
        holder.updateToolbar()
    }


    /**
     * Called back by the WeblinkDialog opened in onLinkClick with the URL and its display text.
     */
    override fun onLinkSubmitted(url: String, textDisplay: String) {
        itemView.findViewById<RichEditor>(ViewIds.edtComment).insertLink(url, textDisplay)
    }

    fun updateCounter(htmlString: String) {
        val v = itemView
        // Counts the length of what HtmlHelper.toSpanned returns for the HTML, not the length of
        // the raw markup.
        val characterCount = HtmlHelper.toSpanned(htmlString).length
        // With 120 counted characters the counter shows 120/4000, and the same 4000 limit is
        // passed to updateSubmitButton along with the count.
        v.findViewById<TextViewCustom>(ViewIds.text_view_character_counter).text = String.format("%d/4000", characterCount)
        PathColorHelper.updateSubmitButton(characterCount, 4000, v.findViewById<TextViewCustom>(ViewIds.btnPost), dataManager)
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        Logger.log("onCreateContextMenu")
    }

}
