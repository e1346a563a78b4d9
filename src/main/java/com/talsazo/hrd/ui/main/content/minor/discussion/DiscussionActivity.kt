/*
 * Shows the discussion thread for one course, loading it in pages and keeping every loaded comment
 * in one `discussions` list that the adapter renders. Loads go through `loadDiscussions`, which
 * asks the presenter for a page and either rebuilds the adapter (page 1) or appends and refreshes
 * (later pages). Post and reply actions call the presenter and then patch the matching items in
 * `discussions` before refreshing the adapter. Deleting, re-ordering or adding a top-level comment
 * clears the list and reloads from page 1. A bottom sheet and a two-button dialog share the
 * `commentId`/`replyId` fields to carry the selected item from the first tap to the confirmation.
 */
package com.talsazo.hrd.ui.main.content.minor.discussion

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.custom.dialog.custom.TwoButtonWarningDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.helpers.addScrollCallback
import app.ui.helpers.setBackgroundColor
import app.ui.helpers.setTextColor
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_discussion.*
import logging.Logger
import org.json.JSONArray

class DiscussionActivity : BaseMvpActivity(),
        DiscussionView,
        DiscussionAdapter.PostListener,
        TwoButtonWarningDialog.OnSubmitClickListener {

    companion object {
        /**
         * The extra key must match the one `readIntentExtras` reads, or the course id falls back
         * to 0.
         */
        fun start(activity: Activity, courseId: Int) {
            val intent = Intent(activity, DiscussionActivity::class.java)
            intent.putExtra("EXTRAS_COURSE_ID", courseId)
            activity.startActivity(intent)
        }
    }

    /**
     * Blocks the scroll listener from requesting another page until `onLoadFinished` clears it, or
     * until a page-1 load resets it.
     */
    private var isLoading = false
    @Inject
    lateinit var presenter: DiscussionPresenter

    private lateinit var dataManager: DataManager
    private lateinit var dialogProgressCustom: LoadingDialog
    private lateinit var baseResponseList: BaseResponseList
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var layoutManager: LinearLayoutManager

    private var adapter: DiscussionAdapter? = null
    private var count: Int = 0
    private var discussions: ArrayList<Discussion> = arrayListOf()
    private var page: Int = 1
    /**
     * Sent with every page request and handed to the adapter. Only `onPostTextSubmitted` replaces
     * it.
     */
    private var ordering: String = "-datetime_create"
    private var courseId: Int = 0
    /**
     * Together with `replyId`, this holds the item picked from the bottom sheet until
     * `onSubmitButtonClicked` uses it and resets both to 0. A `replyId` of 0 means a top-level
     * comment was picked.
     */
    private var commentId: Int = 0
    private var replyId: Int = 0
    /**
     * Bumped on each page-1 load. Callbacks that capture an older value return without touching
     * the list.
     */
    private var loadGeneration: Int = 0

    /* Adapter */

    private fun bindAdapter() {
        // Reuses one adapter instance and re-initializes it with the current list, count and
        // ordering.
        if (adapter == null) {
            adapter = DiscussionAdapter()
        }
        adapter?.initialize(this, dataManager, discussions, count, ordering)
        adapter?.setPostListener(this)
    }

    /* Recyclerview */

    private fun setupRecyclerView() {
        // setup layout manager
        layoutManager = LinearLayoutManager(this)
        rvItem.layoutManager = layoutManager

        // bind adapter to recycler view
        rvItem.adapter = adapter

        // set recyclerview scroll listener with callback
        rvItem.addScrollCallback(layoutManager) { totalItemCount, lastVisibleItem ->
            if (!isLoading && totalItemCount <= (lastVisibleItem + 1) && totalItemCount != 0 && lastVisibleItem != RecyclerView.NO_POSITION) {
                // Reached only when the last visible position is the final item, for example 20
                // items with the last visible position at 19. The `next` field of the last
                // response decides whether another page exists. When it is null, no request is
                // made.
                val next = baseResponseList.next
                if (next != null) {
                    loadPage(next.toInt())
                    // This is set after the call, so it stays true until the page's callback runs
                    // `onLoadFinished`.
                    isLoading = true
                }
            }
        }
    }

    /**
     * Used only after a page-1 reload triggered by a new comment. It re-initializes the adapter
     * instead of rebuilding the recycler view.
     */
    private fun scrollToCommentId(commentId: Int) {
        if (adapter == null) {
            adapter = DiscussionAdapter()
        }
        adapter?.initialize(this, dataManager, discussions, count, ordering)
        adapter?.notifyDataSetChanged()

        if (commentId != 0) {
            // If no item matches, the index stays 0. If several match, the last one wins.
            var index = 0
            discussions.forEachIndexed { i, comment ->
                if (comment.id == commentId){
                    index = i
                }
            }

            // Posted on the current thread's looper one second later. It lands two positions past
            // the match with a 20 px offset, and only then hides the progress dialog.
            Handler().postDelayed({
                layoutManager.scrollToPositionWithOffset(
                        index + 2,
                        20
                )

                hideDiscussionProgressDialog()
            }, 1000)
        }

    }

    /* Error Handling */

    override fun showLoading() {
        emptyView?.showLoading()
    }

    override fun hideLoading() {
        emptyView?.showContent()
    }

    override fun showError(error: Throwable) {
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(this, error)
    }

    override fun showMessageRes(messageRes: Int) {
        ServiceResult.onAlertError(this, messageRes, dataManager)
    }

    override fun showEmptyView(){
        // The only place `dialogProgressCustom` is assigned. It must run before
        // `showDiscussionProgressDialog` or `hideDiscussionProgressDialog` is called, or the
        // lateinit access throws.
        dialogProgressCustom = LoadingDialog(this)

    }

    override fun hideDiscussionProgressDialog(){
        dialogProgressCustom.hideDialog()
    }

    override fun showDiscussionProgressDialog() {
        dialogProgressCustom.showDialog()
    }

    /* Lifecycle Methods */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before `attachView`. `dataManager` must be set before `loadData`,
        // because `initToolbar` reads it.
        activityComponent.inject(this)
        presenter.attachView(this)
        dataManager = dataManagerUtils.getDataManager()

        presenter.dismissProgress()
        presenter.showNoDiscussions()
        // `courseId` has to be read before the first request, which uses it.
        readIntentExtras()
        loadData()
        // The first load keeps `idScroll` at 0, so it binds the adapter and sets up the recycler
        // view.
        loadDiscussions(fromStart = false)
    }

    override fun getLayoutResId(): Int = R.layout.activity_discussion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    //
    // UI Methods
    //

    fun initToolbar() {
        setupToolbarHeaderColor(toolBar, dataManager.getDict("discussion"), dataManager)
        // set toolbar background color here
        toolBar.setBackgroundColor(dataManager.headerBackgroundColor)
        rootView.setBackgroundColor("#FFFFFF")
    }

    /* Methods */

    fun loadData() {
        initToolbar()
    }

    fun readIntentExtras() {
        // Without extras, `courseId` stays 0. `getInt` also yields 0 when the key is missing.
        val extras = intent?.extras ?: return
        courseId = extras.getInt("EXTRAS_COURSE_ID")
    }

    /**
     * `idScroll` is a comment id to scroll to after a page-1 load. Callers that restart from page
     * 1 clear `discussions` first, because results are appended.
     */
    fun loadDiscussions(fromStart: Boolean, idScroll: Int = 0) {
        Logger.debug("scrollToPosition1 ${idScroll}")
        // Starting again from page 1 makes responses to earlier requests obsolete.
        if (page == 1) {
            // For example, the generation goes from 3 to 4 when a new page-1 load starts. A
            // pending callback that captured 3 is then ignored.
            loadGeneration++
            isLoading = false
        }
        val generation = loadGeneration
        // With no network, no request is made, and the `isLoading` reset above still stands.
        if (NetworkUtil.isNetworkAvailable(this, true)) {
            presenter.loadDiscussions(courseId, page, ordering, fromStart, idScroll, callSuccess = callback@{ t ->
                if (generation != loadGeneration) return@callback
                // The stored response supplies `next` to the scroll listener and `count` to the
                // adapter. A null count becomes 0.
                baseResponseList = t
                count = baseResponseList.count ?: 0
                // Page 1 builds or re-initializes the adapter. Later pages only append and refresh
                // through `onLoadFinished`.
                if (page == 1) {
                    appendResults()
                    if(idScroll != 0) {
                        scrollToCommentId(idScroll)
                    } else {
                        bindAdapter()
                        setupRecyclerView()
                    }
                } else {
                    appendResults()
                    onLoadFinished()
                }
            })
        }
    }

    fun appendResults() {
        // results arrive as raw objects, so they are re-serialized and parsed into Discussion items
        val discussionList: List<Discussion> = Gson().fromJson(
                JSONArray(baseResponseList.results).toString(),
                object : TypeToken<List<Discussion>>() {}.type
        )
        // Appends to the list and never replaces it, so duplicates appear if a page is loaded
        // twice without clearing.
        discussions.addAll(discussionList)
    }

    fun loadPage(page: Int) {
        // The stored page number decides, in `loadDiscussions`, whether this is a fresh load or an
        // append.
        this.page = page
        loadDiscussions(true)
    }

    fun onLoadFinished() {
        // Clearing the flag lets the scroll listener request the next page again.
        isLoading = false
        adapter?.updateDiscussions(discussions)
    }


    /**
     * Builds `bottomSheetDialog`. `onPostLiked` and `onReplyLiked` show it, so this must have run
     * before either is called.
     */
    override fun showError() {
        val view = layoutInflater.inflate(R.layout.view_discussion_bottom, null)
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog.setContentView(view)
        val tvEdit = view.findViewById<android.view.View>(R.id.tvEdit) as TextView
        val tvDelete = view.findViewById<android.view.View>(R.id.tvDelete) as TextView
        tvEdit.text = dataManager.getDict("edit")
        tvDelete.text = dataManager.getDict("delete")

        tvDelete.setTextColor(dataManager.primaryColor)

        tvEdit.setOnClickListener {
            // Mode 2 makes `onSubmitButtonClicked` put the selected item into editing state.
            TwoButtonWarningDialog(this, dataManager, this).show(2)
            bottomSheetDialog.hide()
        }

        tvDelete.setOnClickListener {
            // Mode 1 makes `onSubmitButtonClicked` delete the selected item on the server.
            TwoButtonWarningDialog(this, dataManager, this).show(1)
            bottomSheetDialog.hide()
        }
    }


    /* PostListener Methods */

    override fun onPostTextSubmitted(ordering: String) {
        // A new ordering invalidates the loaded pages, so the list is cleared and reloaded from
        // page 1.
        this.ordering = ordering
        page = 1
        discussions.clear()
        loadDiscussions(true)
    }

    override fun onPostReported(commentId: Int) {
        // Attaches the returned replies to the matching comment and sets `seeReply`. A comment no
        // longer in the list is skipped.
        presenter.loadDiscussionReplies(courseId, commentId, callSuccess = {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].reply_list = it
                    discussions[index].seeReply = true
                }
            }
            adapter?.updateDiscussions(discussions)
        })
    }

    override fun onPostLiked(commentId: Int) {
        // Resetting `replyId` to 0 makes a later delete or edit target the comment itself.
        this.commentId = commentId
        this.replyId = 0
        bottomSheetDialog.show()
    }

    override fun onPostDeleted(commentId: Int) {
        // Flips `is_liked` locally and takes the like count from the response instead of computing
        // it.
        presenter.likeCourseDiscussion(courseId, commentId, callSuccess = {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].is_liked = !discussions[index].is_liked
                    discussions[index].count_likes = it
                }
            }
            adapter?.updateDiscussions(discussions)
        })
    }

    override fun onPostEdited(commentId: Int, body: String) {
        val payload = HashMap<String, String>()
        payload["body"] = body
        // Replaces the matching item with the returned object, then clears `editClicked` on it.
        presenter.editCourseDiscussion(courseId, commentId, payload, callSuccess = {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == it.id) {
                    discussions[index] = it
                    discussions[index].editClicked = false
                }
            }
            adapter?.updateDiscussions(discussions)
        })
    }

    override fun onReplyTextSubmitted(body: String) {
        Logger.debug("body is : $body")
        // A level-1 post is top-level. After success, the list reloads from page 1 and scrolls to
        // the new comment's id.
        presenter.postCourseDiscussion(courseId, DiscussionRequest(body = body, level = 1), callSuccess = {
            page = 1
            discussions.clear()
            loadDiscussions(true, it.id)
        })
    }

    /* Reply PostListener Methods */

    override fun onReplyEdited(commentId: Int, replyId: Int, body: String) {
        val payload = HashMap<String, String>()
        payload["body"] = body
        // Replaces the matching reply inside its parent's `reply_list` and clears `editClicked` on
        // both parent and reply.
        presenter.editCourseDiscussion(courseId, replyId, payload, callSuccess = { it ->
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].editClicked = false
                    discussion.reply_list.forEachIndexed { index2, reply ->
                        if (reply.id == replyId) {
                            discussions[index].reply_list.set(index2, it)
                            discussions[index].reply_list[index2].editClicked = false
                        }
                    }
                }
            }
            adapter?.updateDiscussions(discussions)
        })
    }

    override fun onReplyAdded(commentId: Int, body: String) {
        Logger.debug("body reply is : $body")
        // A level-2 post with `parent` set becomes a reply. The returned reply is appended to that
        // comment's list without a reload.
        presenter.postCourseDiscussion(courseId, DiscussionRequest(body = body, level = 2, parent = commentId), callSuccess = {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussions[index].reply_list.add(it)
                }
            }
            adapter?.updateDiscussions(discussions)
        })
    }

    override fun onReplyDeleted(commentId: Int, replyId: Int) {
        // Same toggle as for comments, applied to the reply found under its parent comment.
        presenter.likeCourseDiscussion(courseId, replyId, callSuccess = {
            discussions.forEachIndexed { index, discussion ->
                if (discussion.id == commentId) {
                    discussion.reply_list.forEachIndexed { idx, reply ->
                        if (reply.id == replyId) {
                            discussions[index].reply_list[idx].is_liked = !discussions[index].reply_list[idx].is_liked
                            discussions[index].reply_list[idx].count_likes = it
                        }
                    }
                }
            }
            adapter?.updateDiscussions(discussions)
        })
    }

    override fun onReplyLiked(commentId: Int, replyId: Int) {
        // Both ids are kept so the dialog's choice can target the reply under this comment.
        this.commentId = commentId
        this.replyId = replyId
        bottomSheetDialog.show()
    }

    override fun onSubmitButtonClicked(dialog: Dialog, mode: Int?) {
        if (mode == 1) {
            // The id is captured here, so the reset of the fields below does not affect the
            // pending delete.
            val id = if (replyId != 0) replyId else commentId
            presenter.deleteCoursePost(courseId, id, callSuccess = {
                page = 1
                discussions.clear()
                loadDiscussions(true)
            })
        } else if (mode == 2) {
            // Editing is only a state change in the adapter. The server is called later, from
            // `onPostEdited` or `onReplyEdited`.
            if (replyId != 0) {
                adapter?.setEditingReply(commentId, replyId)
            } else {
                adapter?.setEditingPost(commentId)
            }
        }
        // Runs for every mode, including null or unknown ones, so each selection starts from a
        // clean state.
        commentId = 0
        replyId = 0
    }
}
