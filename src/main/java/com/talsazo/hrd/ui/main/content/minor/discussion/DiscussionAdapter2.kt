/*
 * Shows discussion replies in a RecyclerView, one ReplyViewHolder per Discussion, each inflated
 * from vh_discussion_reply. All four adapter fields are lateinit. The caller must call init before
 * the RecyclerView asks for a count, and setListeners before the user taps or long-presses a row.
 * bind fills a row from a Discussion; when the item's isEditClicked flag is set, it swaps the HTML
 * body for an inline rich-text editor that showEditor prepares. User actions go out through
 * DiscussionAdapter.PostListener and ReplyClickListener, and the adapter itself never changes the
 * list.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.hrd.ui.ChoiceFormatter
import app.ui.helpers.inflateView
import app.ui.helpers.loadUserThumb
import app.ui.helpers.openExternalLinks
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setImageTint
import app.ui.helpers.setTextColor
import app.ui.helpers.setBorder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.util.ContentColorResolver
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import com.talsazo.hrd.util.HtmlHelper
import com.talsazo.hrd.util.KeyboardUtils
import de.hdodenhof.circleimageview.CircleImageView
import jp.wasabeef.richeditor.RichEditor

class DiscussionAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by the adapter and, through the inner class, by every ReplyViewHolder for dictionary
     * texts and the primary color.
     */
    private lateinit var dataManager: DataManager
    /**
     * Same list object the caller passes to init; getItemCount and onBindViewHolder read it
     * directly.
     */
    private lateinit var discussionList: ArrayList<Discussion>
    private lateinit var postListener: DiscussionAdapter.PostListener
    private lateinit var clickListener: ReplyClickListener

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    fun init(context: Context, dataManager: DataManager, discussionList: ArrayList<Discussion>){
        this.setContext(context)
        this.setActivity(context as Activity)
        this.dataManager = dataManager
        this.discussionList = discussionList
    }

    fun setListeners(postListener: DiscussionAdapter.PostListener, clickListener: ReplyClickListener){
        this.postListener = postListener
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        return discussionList.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ReplyViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val replyViewHolder = holder as ReplyViewHolder
        replyViewHolder.bind(discussionList[position])
    }

    /**
     * viewType is ignored, since every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh = parent.inflateView(R.layout.vh_discussion_reply)
        return ReplyViewHolder(parent.context, vh, this.dataManager)
    }

    /**
     * The dataManager constructor parameter is not stored, so every dataManager reference in the
     * body resolves to the outer adapter's property.
     */
    open inner class ReplyViewHolder(context: Context, itemView: View, dataManager: DataManager): RecyclerView.ViewHolder(itemView) {
        /**
         * bind sets this, and showEditor and the click handlers read it later, so bind must run
         * before any of them.
         */
        private lateinit var discussion: Discussion

        fun bind(discussion: Discussion){
            this.discussion = discussion

            // author is force-unwrapped here and below, so a reply without an author throws
            // NullPointerException.
            itemView.findViewById<CircleImageView>(R.id.imgProfile)
                .loadUserThumb(discussion.author!!.image)

            // Any role other than exactly "User" is added in brackets; for example, role
            // "Moderator" gives "name [Moderator]".
            if(discussion.author_role != "User")
                itemView.findViewById<TextViewCustom>(R.id.tv_fullname).text = String.format("%s [%s]",
                    discussion.author!!.name, discussion.author_role)
            else
                itemView.findViewById<TextViewCustom>(R.id.tv_fullname).text = discussion.author!!.name

            // Colors, texts and visibility are reset on every bind because recycled views keep the
            // state of the item they showed before; the liked branch below then replaces the grey
            // tint with the primary color.
            itemView.findViewById<TextViewCustom>(R.id.tvLike).setTextColor("#8F9295")
            itemView.findViewById<ImageView>(R.id.iconLike).setImageTint("#8F9295")
            itemView.findViewById<TextViewCustom>(R.id.tvDate).setTextColor("#8F9295")
            itemView.findViewById<WebView>(R.id.tvBody).setBackgroundColor("#EFEFF0")
            itemView.findViewById<TextViewCustom>(R.id.tvReply).setTextColor("#8F9295")
            itemView.findViewById<TextViewCustom>(R.id.tvReply).text = dataManager.getDict("reply")

            if(discussion.is_liked){
                itemView.findViewById<TextViewCustom>(R.id.tvLike).setTextColor(dataManager.getPrimaryColor())
                itemView.findViewById<ImageView>(R.id.iconLike).setImageTint(dataManager.getPrimaryColor())
            }

            // The raw create time is normalized first and then turned into a relative time text.
            itemView.findViewById<TextViewCustom>(R.id.tvDate).text = DateFormatter.formatTimeAgo(dataManager, DateFormatter.normalizeIsoDateTime(discussion.datetime_create))
            // The like count is formatted with the dictionary's like_unit entry.
            itemView.findViewById<TextViewCustom>(R.id.tvLike).text = ChoiceFormatter.formatChoice(dataManager.getDict("like_unit"), discussion.count_likes)

            itemView.findViewById<WebView>(R.id.tvBody).openExternalLinks()

            // JavaScript stays off for the reply HTML. The HTML is loaded below behind an inline
            // style that takes the font from the app's assets and sets the text size to 12px.
            itemView.findViewById<WebView>(R.id.tvBody)?.settings?.let {
                it.javaScriptEnabled = false
            }
            itemView.findViewById<WebView>(R.id.tvBody).isLongClickable = true
            itemView.findViewById<WebView>(R.id.tvBody).loadDataWithBaseURL("", "<style type=\"text/css\">" +
                    "@font-face {font-family: ibmplexsansmedium;src: url(\"file:///android_asset/IBMPlexSans-Medium.ttf\")} body{font-size:12px !important;" +
                    "font-family:ibmplexsansmedium;" +
                    "}</style>${discussion.body}", "text/html", "UTF-8", "")
            itemView.setOnLongClickListener{
                if(discussion.is_deletable && discussion.is_editable)
                    postListener.onReplyLiked(discussion.parent!!, discussion.id)
                return@setOnLongClickListener(true)
            }
            itemView.findViewById<WebView>(R.id.tvBody).setOnLongClickListener{
                if(discussion.is_deletable && discussion.is_editable)
                    postListener.onReplyLiked(discussion.parent!!, discussion.id)
                return@setOnLongClickListener(true)
            }

            // By default the body is shown and the editor hidden; the isEditClicked branch
            // reverses this.
            itemView.findViewById<WebView>(R.id.tvBody).setVisibility(View.VISIBLE)
            itemView.findViewById<LinearLayout>(R.id.layoutEditReply).setVisibility(View.GONE)

            if(discussion.isEditClicked){
                itemView.findViewById<WebView>(R.id.tvBody).setVisibility(View.GONE)
                itemView.findViewById<LinearLayout>(R.id.layoutEditReply).setVisibility(View.VISIBLE)
                showEditor()
            }

            itemView.findViewById<ImageView>(R.id.iconLike).setOnClickListener {
                postListener.onReplyDeleted(discussion.parent!!, discussion.id)
            }
            itemView.findViewById<TextViewCustom>(R.id.tvReply).setOnClickListener {
                clickListener.onReplyClick()
            }
        }

        /**
         * Uses the length of HtmlHelper.toSpanned's result rather than the raw HTML string's
         * length; a spanned length of 150 shows "150/2000". The same count and limit go to
         * ContentColorResolver together with the save button.
         */
        @SuppressLint("SetTextI18n")
        fun updateCharCount(body: String) {
            val charLength = HtmlHelper.toSpanned(body).length
            itemView.findViewById<TextViewCustom>(R.id.tv_character_limit).text = String.format("%d/%d", charLength, 2000)
            ContentColorResolver.updateSubmitButton(charLength, 2000, itemView.findViewById<TextViewCustom>(R.id.btnPostEdit), dataManager)
        }

        /**
         * Called from bind only when isEditClicked is set. It loads the current body into the
         * editor, or an empty string when the body is null. It also sets the listeners again on
         * each call, replacing those from an earlier bind of this recycled view.
         */
        fun showEditor() {
            itemView.findViewById<TextViewCustom>(R.id.tv_cancel).text = dataManager.getDict("cancel")
            itemView.findViewById<TextViewCustom>(R.id.btnPostEdit).text = dataManager.getDict("save")

            itemView.findViewById<LinearLayout>(R.id.layoutEditReply).setBorder(2, "#ECECED")
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setEditorFontSize(14)
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setEditorFontColor(ContextCompat.getColor(itemView.context, R.color.black))
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setPadding(12, 8, 12, 8)
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setPlaceholder(dataManager.getDict("reply_discussion"))
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setHtml(discussion.body ?: "")
            // Focus is requested only after the editor reports that its initial load is ready.
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setOnInitialLoadListener { isReady ->
                if (isReady) {
                    itemView.findViewById<RichEditor>(R.id.edtReplyEdit).focusEditor()
                    itemView.findViewById<RichEditor>(R.id.edtReplyEdit).requestFocus()
                }
            }

            // Shows the count for the starting text before any change event arrives.
            updateCharCount(discussion.body ?: "")
            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setOnTextChangeListener { body ->
                updateCharCount(body)
            }

            itemView.findViewById<TextViewCustom>(R.id.tv_cancel).setOnClickListener {
                // Blur the editor, hide the soft keyboard, then show the reply body again
                itemView.findViewById<RichEditor>(R.id.edtReplyEdit).clearFocusEditor()
                itemView.findViewById<RichEditor>(R.id.edtReplyEdit).clearFocus()
                KeyboardUtils.hideKeyboard(itemView.context, itemView.findViewById<RichEditor>(R.id.edtReplyEdit))

                itemView.findViewById<LinearLayout>(R.id.layoutEditReply).setVisibility(View.GONE)
                itemView.findViewById<WebView>(R.id.tvBody).setVisibility(View.VISIBLE)
            }

            // Nothing is saved when the editor's HTML is empty. Otherwise the current HTML goes to
            // onReplyEdited with the parent and reply ids, and the editor stays visible.
            itemView.findViewById<TextViewCustom>(R.id.btnPostEdit).setOnClickListener {
                if(itemView.findViewById<RichEditor>(R.id.edtReplyEdit).getHtml().isNotEmpty()){
                    // Blur the editor and hide the soft keyboard before saving
                    itemView.findViewById<RichEditor>(R.id.edtReplyEdit).clearFocusEditor()
                    itemView.findViewById<RichEditor>(R.id.edtReplyEdit).clearFocus()
                    KeyboardUtils.hideKeyboard(itemView.context, itemView.findViewById<RichEditor>(R.id.edtReplyEdit))

                    postListener.onReplyEdited(discussion.parent!!, discussion.id, itemView.findViewById<RichEditor>(R.id.edtReplyEdit).getHtml())
                }
            }

            itemView.findViewById<RichEditor>(R.id.edtReplyEdit).setOnTouchListener { v, event ->
                // Keep the parent from intercepting touches so the editor can scroll its own content
                v.parent.requestDisallowInterceptTouchEvent(true)

                // ACTION_MASK strips the pointer index bits, so only ACTION_UP gives interception
                // back to the parent. Returning false still lets the editor handle the event
                // itself.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                }

                return@setOnTouchListener false
            }
        }
    }

    fun setContext(context: Context) {
        // Nothing is stored.
    }

    fun setActivity(context: Activity) {
        // Nothing is stored.
    }

    /**
     * Implemented by the host to react to a tap on a row's reply text.
     */
    interface ReplyClickListener {
        fun onReplyClick()
    }
}
