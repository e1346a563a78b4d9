/*
 * Feeds a RecyclerView for a discussion thread: two fixed rows, a filter header and a post editor,
 * come first, then one row for each Discussion. Call initialize and setPostListener before the
 * list is shown. onCreateViewHolder passes the context, DataManager and PostListener to every
 * non-loading holder. Each post's row type comes from its fields: an id of zero gives a loading
 * row, and the pinned flag gives a pinned layout. The edit setters change isEditClicked flags on
 * the shared list and then redraw every row.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ProgressViewHolder
import app.discussion.ui.DiscussionEditorViewHolder
import app.discussion.ui.DiscussionFilterViewHolder
import app.discussion.ui.DiscussionViewHolder
import app.discussion.ui.DiscussionViewHolder as DiscussionViewHolder2
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.discussion.Discussion

class DiscussionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * The caller's list is kept by reference, not copied, so later changes the caller makes appear
     * after the next notify call.
     */
    private var discussionList = arrayListOf<Discussion>()
    private var userId : Int = 0
    private var ordering : String = ""
    private lateinit var dataManager : DataManager
    lateinit var context: Context
    /**
     * These lateinit fields throw UninitializedPropertyAccessException if a holder is created
     * before initialize and setPostListener have run.
     */
    private lateinit var postListener : PostListener

    companion object {
        private const val VIEW_TYPE_FILTER = 0
        private const val VIEW_TYPE_EDITOR = 1
        private const val VIEW_TYPE_POST = 2
        private const val VIEW_TYPE_PINNED = 3
        private const val VIEW_TYPE_LOADING = 4
    }

    // The filter and editor rows come before the posts.
    override fun getItemCount(): Int {
        // An empty list still gives a count of 2, so the filter and editor rows always show.
        return discussionList.size + 2
    }

    override fun getItemViewType(position: Int): Int {
        
        return when (position) {
            0 -> {
                VIEW_TYPE_FILTER
            }
            1 -> {
                VIEW_TYPE_EDITOR
            }
            else -> {
                // Positions from 2 onward map to list indexes by subtracting 2, so position 2
                // reads index 0. The id check runs before is_pinned, so a post with id 0 shows as
                // a loading row even if it is pinned.
                if (discussionList[position - 2].id == 0) {
                    VIEW_TYPE_LOADING
                } else if (discussionList[position - 2].is_pinned) {
                    VIEW_TYPE_PINNED
                } else {
                    VIEW_TYPE_POST
                }
            }
        }
    }
    
    fun initialize (
        context: Context,
        mDataManager: DataManager,
        discussionList : ArrayList<Discussion>,
        userId: Int,
        ordering: String
    ) {
        this.context = context
        // The cast throws ClassCastException if the given context is not an Activity.
        setActivity(context as Activity)
        this.dataManager = mDataManager
        this.discussionList = discussionList
        this.userId = userId
        this.ordering = ordering
    }
    
    fun setPostListener(postListener: PostListener) {
        this.postListener = postListener
    }
    
    fun setEditingPost(postId: Int) {
        // Only a post whose id equals postId keeps the flag set. Every other post is cleared, so
        // at most one distinct id is in edit mode.
        discussionList.forEach { discussion ->
            discussion.isEditClicked = discussion.id == postId
        }
        notifyDataSetChanged()
    }
    
    fun setEditingReply(postId: Int, replyId: Int) {
        // The reply is matched by replyId alone across every post's reply_list. Flags on all other
        // replies are cleared.
        discussionList.forEach { discussion ->
            discussion.isEditClicked = discussion.id == postId
            discussion.reply_list.forEach { reply ->
                reply.isEditClicked = reply.id == replyId
            }
        }
        notifyDataSetChanged()
    }
    
    fun updateDiscussions(discussionList : ArrayList<Discussion>) {
        // Replaces the list reference. notifyDataSetChanged then rebinds every row, including the
        // two header rows.
        this.discussionList = discussionList
        notifyDataSetChanged()
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        
        when (holder) {
            is DiscussionFilterViewHolder -> {
                // The header shows the userId and ordering that were set in initialize.
                holder.bindHeader(userId, ordering)
            }
            is DiscussionViewHolder2 -> {
                // Subtracts the two header rows to find the list index.
                val discussion = discussionList[position - 2]
                holder.bind(discussion)
            }
            is DiscussionViewHolder -> {
                val discussion = discussionList[position - 2]
                holder.bind(discussion)
            }
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        
        // Any viewType outside 0 to 3 gets the progress row, and VIEW_TYPE_LOADING takes this
        // fallback.
        return if (viewType == VIEW_TYPE_FILTER) {
            val view = parent.inflateView(R.layout.vh_discussion_filter)
            DiscussionFilterViewHolder(context, view, dataManager, postListener)
        } else if (viewType == VIEW_TYPE_EDITOR) {
            val view = parent.inflateView(R.layout.vh_discussion_editor)
            DiscussionEditorViewHolder(context, view, dataManager, postListener)
        } else if (viewType == VIEW_TYPE_PINNED) {
            val view = parent.inflateView(R.layout.vh_discussion_post_pinned)
            DiscussionViewHolder2(context, view, dataManager, postListener)
        } else if (viewType == VIEW_TYPE_POST) {
            val view = parent.inflateView(R.layout.vh_discussion_post)
            DiscussionViewHolder(context, view, dataManager, postListener)
        } else {
            val view = parent.inflateView(R.layout.view_loading_item)
            ProgressViewHolder(view)
        }
    }
    
    // The activity is accepted but not kept.
    fun setActivity(activity: Activity) {
    
    }
    
    /**
     * The row holders call these to report likes, edits, deletes, reports and new text. Posts are
     * identified by postID, and replies by postID plus replyID.
     */
    interface PostListener {
        
        fun onPostLiked(postID : Int)
        fun onReplyLiked(postID: Int, replyID : Int)
        fun onPostDeleted(postID : Int)
        fun onPostEdited(postID : Int, text : String)
        fun onReplyEdited(postID: Int, replyID : Int ,text : String)
        fun onPostTextSubmitted(text : String)
        fun onReplyTextSubmitted(text : String)
        fun onReplyDeleted(postID: Int, replyID : Int)
        fun onPostReported(postID : Int)
        fun onReplyAdded(postID : Int, reply : String)
    }
}
