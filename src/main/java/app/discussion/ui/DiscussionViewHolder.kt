/*
 * Renders one discussion post in a list row and runs two rich-text editors inside it: one for
 * editing the post itself and one for writing a reply. bind stores the Discussion, fills the
 * header, body web view, date and like count, then sets up the reply editor, replies list and
 * listeners. All later callbacks read that stored Discussion. User actions are forwarded to the
 * DiscussionAdapter.PostListener by discussion id. The holder also acts as the WeblinkDialog
 * listener, inserting links into the edit editor, and as the reply-click listener for the nested
 * DiscussionAdapter2.
 */
package app.discussion.ui

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.WeblinkDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter2
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.HtmlHelper
import com.talsazo.hrd.util.KeyboardUtils

import app.ui.helpers.loadUserThumb
import app.ui.helpers.openExternalLinks
import app.ui.helpers.setImageTint
import app.ui.helpers.setStrokeColorAndFill
import app.ui.helpers.setTextColor

import app.hrd.ui.ChoiceFormatter

import kotlinx.android.synthetic.main.item_discussion.view.*

import logging.Logger

/**
 * The holder is registered as the link listener for WeblinkDialog and as the reply-click listener
 * for the nested replies adapter.
 */
class DiscussionViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val postListener: DiscussionAdapter.PostListener
) : RecyclerView.ViewHolder(itemView),
    WeblinkDialog.WeblinkListener,
    DiscussionAdapter2.ReplyClickListener {

    /**
     * Assigned at the start of bind; every helper and listener reads it, so none of them may run
     * before the first bind.
     */
    private lateinit var mDiscussion: Discussion
    private lateinit var adapter: DiscussionAdapter2

    /**
     * Changed by the reply button and by onReplyClick, but not reset by bind, so a reused holder
     * keeps the previous row's state until toggled.
     */
    private var isReplyBoxShown = false
    /**
     * These five flags track which format buttons look active; they change from button taps and
     * from the editor's decoration callback.
     */
    private var isBold = false
    private var isItalic = false
    private var isUnderline = false
    private var isUnorderedList = false
    private var isOrderedList = false

    /**
     * Opening the box focuses the reply editor; closing it also clears focus and hides the
     * keyboard through KeyboardUtils.
     */
    private fun updateReplyBoxVisibility() = with(itemView) {
        if (isReplyBoxShown) {
            reply_link_container.visibility = View.VISIBLE
            edtReply.focusEditor()
            edtReply.requestFocus()
        } else {
            reply_link_container.visibility = View.GONE
            edtReply.clearFocusEditor()
            edtReply.clearFocus()
            KeyboardUtils.hideKeyboard(context, edtReply)
        }
    }

    /**
     * The button is hidden once replies are expanded (isSeeReply) or when there are two replies or
     * fewer.
     */
    private fun updateSeeRepliesButton() = with(itemView) {
        if (mDiscussion.isSeeReply) {
            layoutSeeReply.visibility = View.GONE
        } else {
            if (mDiscussion.count_replies > 2) {
                layoutSeeReply.visibility = View.VISIBLE
                // The number shown excludes the two visible replies; for example, count_replies =
                // 5 gives the dictionary text followed by "(3)".
                tvSeeReply.text = String.format(
                    "%s (%d)", mDataManager.getDict("see_previous_replies"), mDiscussion.count_replies - 2
                )

                // The listener is set on every bind, so it always reports the current row's id.
                layoutSeeReply.setOnClickListener {
                    postListener.onPostReported(mDiscussion.id)
                }
            } else {
                layoutSeeReply.visibility = View.GONE
            }
        }
    }

    /**
     * Sends the current flag snapshot to ContentColorResolver, which styles the five format
     * buttons to match.
     */
    private fun updateEditorStyleButtons() = with(itemView) {
        val bold = isBold
        val italic = isItalic
        val underline = isUnderline
        val unordered = isUnorderedList
        val ordered = isOrderedList
        ContentColorResolver.updateFormatButtons(
            bold,
            italic,
            underline,
            unordered,
            ordered,
            btnBold,
            btnItalic,
            btnUnderline,
            btnBullet,
            btnNumber
        )
    }

    init {
        // Fails early when the holder is not created with an Activity context
        context as Activity
    }

    /**
     * Runs on every bind, replacing listeners from the previous row, so each lambda reads the
     * current mDiscussion.
     */
    private fun setupClickListeners() = with(itemView) {
        tvReply.setOnClickListener {
            isReplyBoxShown = !isReplyBoxShown
            updateReplyBoxVisibility()
        }
        // Returning true consumes the long press even when the post is not both deletable and
        // editable, so no other long-click handling follows.
        setOnLongClickListener {
            if (mDiscussion.is_deletable) {
                if (mDiscussion.is_editable) {
                    postListener.onPostLiked(mDiscussion.id)
                }
            }
            true
        }
        tvBody.setOnLongClickListener {
            if (mDiscussion.is_deletable) {
                if (mDiscussion.is_editable) {
                    postListener.onPostLiked(mDiscussion.id)
                }
            }
            true
        }
        iconLike.setOnClickListener {
            postListener.onPostDeleted(mDiscussion.id)
        }
    }

    /**
     * Called by the WeblinkDialog opened in setupEditor; the link goes into the post edit editor,
     * not the reply editor.
     */
    override fun onLinkSubmitted(url: String, textDisplay: String) {
        Logger.log("http :: $url $textDisplay")
        itemView.edtComment.insertLink(url, textDisplay)
    }

    /**
     * Reads the adapter field, so setupReplyAdapter must run first or the lateinit access throws.
     */
    fun setupRepliesList() = with(itemView.rv_reply_discussion) {
        layoutManager = LinearLayoutManager(itemView.context)
        adapter = this@DiscussionViewHolder.adapter
    }

    /**
     * On each call, replaces the stored discussion, resets colours, and rebuilds the replies
     * adapter and all listeners, so recycled rows show no stale data.
     */
    fun bind(mDiscussion: Discussion) = with(itemView) {
        this@DiscussionViewHolder.mDiscussion = mDiscussion
        loadUserThumb(imgProfile, mDiscussion.author!!.image)
        loadUserThumb(imgProfileReply, mDataManager.imageProfile)
        layoutSeeReply.setStrokeColorAndFill(1, "#AFB1B4", R.color.white)
        setTextColor(tvSeeReply, "#8F9295")
        setImageTint(iconDown, "#8F9295")
        setTextColor(tvLike, "#8F9295")
        setTextColor(tvReply, "#8F9295")
        setImageTint(iconLike, "#8F9295")
        setTextColor(tvDate, "#8F9295")
        // Colours were set to defaults just above, so only liked posts switch the like label and
        // icon to the primary colour.
        if (mDiscussion.is_liked) {
            setTextColor(tvLike, mDataManager.primaryColor)
            setImageTint(iconLike, mDataManager.primaryColor)
        }
        tvReply.text = mDataManager.getDict("reply")
        // Any role other than "User" is shown in brackets after the author name, for example "Name
        // [Admin]".
        if (mDiscussion.author_role != "User") {
            tv_thread_name_reply.text = String.format(
                "%s [%s]", mDiscussion.author.name, mDiscussion.author_role
            )
        } else {
            tv_thread_name_reply.text = mDiscussion.author.name
        }
        tvBody.openExternalLinks()
        // The safe call leaves JavaScript settings untouched if the view lookup gives null.
        val webSettings = itemView.tvBody?.settings
        webSettings?.javaScriptEnabled = false
        tvBody.isLongClickable = true
        // A style block for font and size is prepended to the raw HTML body before loading.
        tvBody.loadDataWithBaseURL(
            "",
            "<style type=\"text/css\">@font-face {font-family: ibmplexsansmedium;src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{font-size:13px !important;font-family:ibmplexsansmedium;}</style>" + mDiscussion.body,
            "text/html",
            "UTF-8",
            ""
        )
        tvDate.text = DateUtils2.formatTimeAgo(
            mDataManager, DateUtils2.normalizeIsoDateTime(mDiscussion.datetime_create)
        )
        tvLike.text = ChoiceFormatter.formatChoice(
            mDataManager.getDict("like_unit"), mDiscussion.count_likes
        )
        // Order matters: the reply editor and see-replies button need mDiscussion, and the adapter
        // must exist before setupRepliesList attaches it.
        setupReplyEditor()
        updateSeeRepliesButton()
        updateReplyBoxVisibility()
        setupReplyAdapter()
        setupRepliesList()
        setupClickListeners()
        // The post editor opens only when the post is marked for editing and no reply is also
        // marked, so only one editor is shown at a time.
        if (mDiscussion.isEditClicked) {
            if (mDiscussion.reply_list.findLast { it -> it.isEditClicked } == null) {
                showEditor()
            }
        } else {
            ln_reply_editor.visibility = View.GONE
            tvBody.visibility = View.VISIBLE
        }
    }

    /**
     * A fresh adapter is built on every bind with the current reply_list, and this holder is
     * passed as its reply-click listener.
     */
    fun setupReplyAdapter() {
        adapter = DiscussionAdapter2()
        adapter.init(context, mDataManager, mDiscussion.reply_list)
        adapter.setListeners(postListener, this)
    }

    /**
     * Lets a reply row open this post's reply box; it always shows the box rather than toggling
     * it.
     */
    override fun onReplyClick() {
        isReplyBoxShown = true
        updateReplyBoxVisibility()
    }

    /**
     * Counts the characters in the result of HtmlHelper.toSpanned rather than the raw HTML length,
     * so markup is not counted toward the limit.
     */
    fun updateCharCount(htmlString: String, type: String) {
        val charCount = HtmlHelper.toSpanned(htmlString).length
        // "post" uses the 4000 limit and the edit button, "reply" uses the 2000 limit and the
        // reply button; any other type changes nothing.
        if (type == "post") {
            itemView.tv_char_count.text = String.format("%d/%d", charCount, 4000)
            ContentColorResolver.updateSubmitButton(
                charCount, 4000, itemView.btnPost, mDataManager
            )
        } else if (type == "reply") {
            itemView.tv_char_count1.text = String.format("%d/%d", charCount, 2000)
            ContentColorResolver.updateSubmitButton(
                charCount, 2000, itemView.btnReplyPost, mDataManager
            )
        }
    }

    /**
     * Swaps the rendered body for the edit editor, then fills and wires that editor.
     */
    fun showEditor() {
        itemView.ln_reply_editor.visibility = View.VISIBLE
        itemView.tvBody.visibility = View.GONE
        setupEditor()
    }

    fun setupEditor(){
        itemView.tv_cancel.text = mDataManager.getDict("cancel")
        itemView.btnPost.text = mDataManager.getDict("save")
        itemView.layoutEditor.setStrokeColorAndFill(2, "#ECECED")
        itemView.edtComment.setEditorFontSize(14)
        itemView.edtComment.setEditorFontColor(ContextCompat.getColor(itemView.context, R.color.black))
        itemView.edtComment.setPadding(12, 8, 12, 8)
        itemView.edtComment.setPlaceholder(mDataManager.getDict("reply_discussion"))
        // A null body loads as empty text, and the counter starts from the same value.
        itemView.edtComment.html = mDiscussion.body ?: ""
        itemView.edtComment.focusEditor()

        updateCharCount(mDiscussion.body ?: "", "post")

        // Listeners
        // Keeps the parent list from taking the scroll while the editor is touched
        itemView.edtComment.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Interception is allowed again once the finger lifts; masking the action ignores
            // pointer index bits.
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            // Returning false lets the editor still handle the touch itself.
            false
        }

        itemView.edtComment.setOnTextChangeListener { text ->
            updateCharCount(text, "post")
        }

        // Rebuilds the flags from the decorations at the cursor, then repaints the buttons.
        itemView.edtComment.setOnDecorationChangeListener { text, types ->
            Logger.log("type text is : $text")
            Logger.log("type is : $types ")

            // The list flags are not cleared here; the count-based when below sets them instead.
            isBold = false
            isItalic = false
            isUnderline = false

            for (type in types) {
                when (type.name) {
                    "BOLD" -> isBold = true
                    "ITALIC" -> isItalic = true
                    "UNDERLINE" -> isUnderline = true
                    "UNORDEREDLIST" -> isUnorderedList = true
                    "ORDEREDLIST" -> isOrderedList = true
                }
            }

            val listTypes = types.filter { it.name == "UNORDEREDLIST" || it.name == "ORDEREDLIST" }

            // Assignment depends only on the number of list entries: one gives ordered, two gives
            // unordered, none clears both. With three or more, the values set in the loop remain.
            when (listTypes.size) {
                0 -> {
                    isUnorderedList = false
                    isOrderedList = false
                }
                1 -> {
                    isUnorderedList = false
                    isOrderedList = true
                }
                2 -> {
                    isUnorderedList = true
                    isOrderedList = false
                }
            }


            updateEditorStyleButtons()
        }
        // Each format tap applies the style in the editor and flips the matching flag locally,
        // without waiting for the decoration callback.
        itemView.btnBold.setOnClickListener {
            itemView.edtComment.setBold()
            isBold = !isBold
            updateEditorStyleButtons()
        }

        itemView.btnItalic.setOnClickListener {
            itemView.edtComment.setItalic()
            isItalic = !isItalic
            updateEditorStyleButtons()
        }

        itemView.btnUnderline.setOnClickListener {
            itemView.edtComment.setUnderline()
            isUnderline = !isUnderline
            updateEditorStyleButtons()
        }

        // Turns off the ordered flag first, so the bullet and number flags are never both set by a
        // tap.
        itemView.btnBullet.setOnClickListener {
            itemView.edtComment.setBullets()
            if (isOrderedList) {
                isOrderedList = !isOrderedList
            }
            isUnorderedList = !isUnorderedList
            updateEditorStyleButtons()
        }

        itemView.btnNumber.setOnClickListener {
            itemView.edtComment.setNumbers()
            if (isUnorderedList) {
                isUnorderedList = !isUnorderedList
            }
            isOrderedList = !isOrderedList
            updateEditorStyleButtons()
        }


        itemView.editor_action_url.setOnClickListener {
            WeblinkDialog(itemView.context, mDataManager, this@DiscussionViewHolder).show()
        }


        // Cancel only hides the editor and shows the body again; the edited text is not sent
        // anywhere.
        itemView.tv_cancel.setOnClickListener {
            KeyboardUtils.hideKeyboard(itemView.context, itemView.edtComment)
            itemView.ln_reply_editor.visibility = View.GONE
            itemView.tvBody.visibility = View.VISIBLE
        }

        // An empty editor result is ignored; otherwise the edited HTML goes to onPostEdited with
        // the discussion id.
        itemView.btnPost.setOnClickListener {
            val htmlBody = itemView.edtComment.html
            if(htmlBody.isNotEmpty()){
                postListener.onPostEdited(mDiscussion.id, itemView.edtComment.html)
            }
        }
    }

    /**
     * Called on every bind: it resets the reply counter to zero and rewires the reply listeners
     * for the current discussion.
     */
    fun setupReplyEditor(){
        itemView.edtReply.setEditorFontSize(12)
        itemView.edtReply.setEditorFontColor(ContextCompat.getColor(itemView.context, R.color.black))
        itemView.edtReply.setPadding(12, 8, 12, 8)
        itemView.edtReply.setPlaceholder(mDataManager.getDict("reply_discussion"))
        itemView.btnReplyPost.text = mDataManager.getDict("reply")
        updateCharCount("", "reply")


        itemView.edtReply.setOnTextChangeListener { text ->
            updateCharCount(text, "reply")
        }

        // The reply is sent even if it is empty, and the editor is cleared right after the HTML is
        // handed to onReplyAdded.
        itemView.btnReplyPost.setOnClickListener {
            KeyboardUtils.hideKeyboard(itemView.context, itemView.btnReplyPost)
            postListener.onReplyAdded(mDiscussion.id,itemView.edtReply.html)
            itemView.edtReply.html = ""
        }

        // Keeps the parent list from taking the scroll while the editor is touched
        itemView.edtReply.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }
}
