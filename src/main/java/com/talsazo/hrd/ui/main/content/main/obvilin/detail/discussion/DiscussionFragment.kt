/*
 * Shows one ObviLin item's discussion as a paged RecyclerView list and handles new comments,
 * replies, likes, edits and deletes for it. `loadArguments` supplies the material id and content
 * type code that every presenter call needs. `fetchDiscussions` loads a page into
 * `baseResponseList`, and `parseDiscussions` appends its results to the shared `discussions` list.
 * Page 1 builds the adapter and list, and later pages only refresh the adapter. Adapter callbacks
 * call the presenter, whose callbacks change `discussions` in place and push it back to the
 * adapter. Edit and delete go from the bottom sheet to a confirm dialog and then to
 * `onSubmitButtonClicked`, which acts on the ids stored earlier.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.TwoButtonWarningDialog as ConfirmDialogCustom
import com.talsazo.hrd.custom.dialog.custom.LoadingDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionAdapter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenter
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionView
import com.talsazo.hrd.util.NetworkUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.santalu.emptyview.EmptyView
import app.ui.helpers.addScrollCallback
import app.ui.helpers.applyTextColor
import javax.inject.Inject
import logging.Logger
import org.json.JSONArray
import com.talsazo.blcp.R.id as ViewIds

/**
 * Acts as the presenter's view, the adapter's post listener and the confirm dialog's submit
 * listener, so all these callbacks share the fields below.
 */
class DiscussionFragment : BaseMvpFragment(),
  DiscussionView,
  DiscussionAdapter.PostListener,
  ConfirmDialogCustom.OnSubmitClickListener {

  private lateinit var dataManager: DataManager
  private lateinit var progressDialog: LoadingDialog
  private lateinit var bottomSheetDialog: BottomSheetDialog

  /**
   * Holds the last page response; its `next` value drives paging, and the scroll callback that
   * reads it is attached only after the first response has set it.
   */
  private lateinit var baseResponseList: BaseResponseList
  /**
   * Grows across pages and is handed to the adapter; every reload to page 1 clears it first
   * because `parseDiscussions` only appends.
   */
  private var discussions = ArrayList<Discussion>()

  private var adapter: DiscussionAdapter? = null

  /**
   * When a response arrives with page 1, the adapter and RecyclerView are set up again; any other
   * page is appended.
   */
  private var page = 1
  /**
   * Sent with every load and given to the adapter; `onPostTextSubmitted` replaces it.
   */
  private var ordering = "-datetime_create"
  private var totalCount = 0
  /**
   * Holds the target of the bottom sheet action; `onSubmitButtonClicked` resets it to 0 after each
   * submit.
   */
  private var commentId = 0
  /**
   * 0 means the top-level comment in `commentId` is the target, not a reply.
   */
  private var replyId = 0

  private lateinit var layoutManager: LinearLayoutManager
  private lateinit var obviLin: ObviLin
  private var materialId = 0
  private var contentTypeCode = ""


  companion object {
    /**
     * Stores the item under "STATE_CONTENT", the key `loadArguments` reads back.
     */
    fun newInstance(mObviLin: ObviLin): DiscussionFragment {
      val fragment = DiscussionFragment()
      val args = Bundle()
      args.putParcelable("STATE_CONTENT", mObviLin)
      fragment.arguments = args
      return fragment
    }
  }

  @Inject
  lateinit var presenter: DiscussionPresenter

  override fun getLayoutResId(): Int {
    return R.layout.view_recyclerview_match
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to come before `presenter` is used on the next line.
    fragmentComponent.inject(this)
    presenter.attachView(this)
    dataManager = dataManagerUtils.getDataManager()
    loadArguments()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    presenter.dismissProgress()
    presenter.showNoDiscussions()
    setupViews()
    fetchDiscussions()
  }

  /**
   * Reuses an existing adapter but initializes it again each time, so it gets the current list,
   * total count and ordering after every page 1 load.
   */
  private fun initAdapter() {
    if (adapter == null) {
      adapter =
          DiscussionAdapter()
    }
    adapter?.let {
      it.initialize(
          hostActivity,
          dataManager,
          discussions,
          totalCount,
          ordering
      )
      it.setPostListener(this)
    }
  }

  // Request code 2 opens the edit confirmation
  private fun onEditClicked(v: View) {
    ConfirmDialogCustom(
        hostActivity,
        dataManager,
        this
    ).show(2)
    bottomSheetDialog.hide()
  }


  // Request code 1 opens the delete confirmation
  private fun onDeleteClicked(v: View) {
    ConfirmDialogCustom(
        hostActivity,
        dataManager,
        this
    ).show(1)
    bottomSheetDialog.hide()
  }

  private fun setupRecyclerView(scrollToPosition: Int) {
    layoutManager = LinearLayoutManager(hostActivity)
    (view?.findViewById<View>(ViewIds.rvItem) as RecyclerView)
        .apply {
          layoutManager = this@DiscussionFragment.layoutManager
          adapter = this@DiscussionFragment.adapter
        }
        .addScrollCallback(layoutManager) { visibleItemCount, totalItemCount ->
          if (!isLoading && visibleItemCount <= totalItemCount + 1) {
            if (visibleItemCount != 0 && totalItemCount != RecyclerView.NO_POSITION) {
              // A null `next` means there is no further page, so nothing loads; otherwise it is
              // converted with `toInt` and used as the page number, and `isLoading` blocks repeat
              // requests until `showDiscussions` clears it.
              baseResponseList.next?.let { next ->
                loadPage(next.toInt())
                isLoading = true
              }
            }
          }
        }
  }

  override fun showMessageRes(messageRes: Int) {
    ServiceResult.onAlertError(
        hostActivity,
        messageRes, dataManager
    )
  }

  /**
   * Posts a top-level comment (type 1), then reloads from page 1 and passes the new item's id as
   * the second argument.
   */
  override fun onReplyTextSubmitted(body: String) {
    Logger.log("body is : $body")
    presenter.postMediaDiscussion(contentTypeCode, materialId, DiscussionRequest(body,
        1)) {
      page = 1
      discussions.clear()
      fetchDiscussions(true, it.id)
    }
  }

  /**
   * Sends a like for the comment; on success it flips `is_liked` on the matching entry and takes
   * the like count from the server.
   */
  override fun onPostDeleted(commentId: Int) {
    presenter.likeMediaDiscussion(contentTypeCode, materialId, commentId) { count ->
      discussions.forEachIndexed { index, discussion ->
        if (discussion.id == commentId) {
          discussions[index].is_liked = !discussions[index].is_liked
          discussions[index].count_likes = count
        }
      }
      adapter?.updateDiscussions(discussions)
    }
  }


  /**
   * Changing the sort order drops all loaded pages and reloads from page 1.
   */
  override fun onPostTextSubmitted(ordering: String) {
    this.ordering =
        ordering
    page = 1
    discussions.clear()
    fetchDiscussions(true)
  }

  /**
   * Likes a reply: the reply is looked up only inside the `reply_list` of the parent whose id is
   * `commentId`.
   */
  override fun onReplyDeleted(commentId: Int, replyId: Int) {
    presenter.likeMediaDiscussion(contentTypeCode, materialId, replyId) { count ->
      discussions.forEachIndexed { index, discussion ->
        if (discussion.id == commentId) {
          val replies = discussions[index].reply_list
          replies.forEachIndexed { replyIndex, reply ->
            if (reply.id == replyId) {
              replies[replyIndex].is_liked = !replies[replyIndex].is_liked
              replies[replyIndex].count_likes = count
            }
          }
        }
      }
      adapter?.updateDiscussions(discussions)
    }
  }

  fun loadArguments() {
    arguments?.let {
      // Both `!!` throw if the argument or the content type code is missing. With no arguments at
      // all, `materialId` stays 0 and `obviLin` stays uninitialized.
      obviLin = it.getParcelable("STATE_CONTENT")!!
      materialId = obviLin.id
      contentTypeCode = obviLin.content_type?.code!!
    }
  }

  fun setupViews() {
  }


  /**
   * If no network is available, nothing is requested and the list stays as it is; `isDeleted` is
   * only passed on to the presenter.
   */
  fun fetchDiscussions(
      isDeleted: Boolean = false,
      scrollToPosition: Int = 0
  ) {
    Logger.log("scrollToPosition1 $scrollToPosition")
    if (NetworkUtil.isNetworkAvailable(
            hostActivity,
            true
        )
    ) {
      presenter.loadMediaDiscussions(contentTypeCode, materialId, page, ordering, isDeleted) {
        baseResponseList = it
        totalCount = baseResponseList.count ?: 0
        if (page == 1) {
          parseDiscussions()
          initAdapter()
          setupRecyclerView(scrollToPosition)
        } else {
          parseDiscussions()
          showDiscussions()
        }
      }
    }
  }

  /**
   * Loads any page except the first, appending to the list instead of rebuilding it.
   */
  fun loadPage(page: Int) {
    this.page = page
    fetchDiscussions(true)
  }

  /**
   * Loads the replies of one comment, stores them on that comment and sets `seeReply` so the
   * adapter shows them.
   */
  override fun onPostReported(commentId: Int) {
    presenter.loadMediaDiscussionReplies(
        contentTypeCode,
        materialId,
        commentId
    ) { discussionReplyResult ->
      discussions.forEachIndexed { index, discussion ->
        if (discussion.id == commentId) {
          discussions[index].reply_list = discussionReplyResult
          discussions[index].seeReply = true
        }
      }
      adapter?.updateDiscussions(discussions)
    }
  }


  fun showDiscussions() {
    isLoading = false
    adapter?.updateDiscussions(discussions)
  }

  /**
   * Converts `results` to a JSON string and parses it with Gson into a typed list, which is then
   * appended; for example, two pages of 10 results give 20 entries.
   */
  fun parseDiscussions() {
    val gson = Gson()
    val listType = object :
        TypeToken<ArrayList<Discussion>>() {}.type
    val discussionList: ArrayList<Discussion> =
        gson.fromJson(
            JSONArray(baseResponseList.results).toString(),
            listType
        )
    discussions.addAll(discussionList)
  }

  /**
   * Stores both ids so the edit or delete confirmation acts on this reply, then opens the bottom
   * sheet built by `showError()`.
   */
  override fun onReplyLiked(commentId: Int, replyId: Int) {
    this.commentId = commentId
    this.replyId = replyId
    bottomSheetDialog.show()
  }

  /**
   * Sends the new body, replaces the matching entry with the server's copy and clears its
   * `editClicked` flag so it leaves edit mode.
   */
  override fun onPostEdited(
      commentId: Int,
      body: String
  ) {
    val request = HashMap<String, String>()
    request["body"] = body
    presenter.editMediaDiscussion(
        contentTypeCode,
        materialId,
        commentId,
        request
    ) { mDiscussion ->
      discussions.forEachIndexed { index, discussion ->
        if (discussion.id == mDiscussion.id) {
          discussions[index] = mDiscussion
          discussions[index].editClicked = false
        }
      }
      adapter?.updateDiscussions(discussions)
    }
  }

  override fun onPostLiked(postId: Int) {
    // `commentId` is set here and `replyId` is cleared, so the top-level comment is the target.
    this.commentId = postId
    this.replyId = 0
    bottomSheetDialog.show()
  }

  /**
   * Logs the message, shows it as a toast and passes the error to `ServiceResult`.
   */
  override fun showError(error: Throwable) {
    Logger.logError(error.message.toString())
    showToast(error.message.toString())
    ServiceResult.onThrowableException(
        hostActivity, error)

  }

  override fun showDiscussionProgressDialog() {
    progressDialog.showDialog()
  }

  override fun hideDiscussionProgressDialog() {
    progressDialog.hideDialog()
  }

  override fun showEmptyView() {
    // Creates `progressDialog` (onViewCreated runs this first); `showDiscussionProgressDialog` and
    // `hideDiscussionProgressDialog` would throw on the lateinit field if this has not run first.
    progressDialog = LoadingDialog(hostActivity)
  }

  /**
   * Both methods are skipped when the fragment has no view.
   */
  override fun showLoading() {
    view?.findViewById<EmptyView>(ViewIds.emptyView)?.showLoading()
  }

  override fun hideLoading() {
    view?.findViewById<EmptyView>(ViewIds.emptyView)?.showContent()
  }

  /**
   * Builds the bottom sheet with localized Edit and Delete labels, colouring Delete with the
   * primary color; `onReplyLiked` and `onPostLiked` show it, so it has to be built before they
   * run.
   */
  @SuppressLint("InflateParams")
  override fun showError() {
    val view = layoutInflater.inflate(R.layout.view_discussion_bottom, null)
    bottomSheetDialog = BottomSheetDialog(hostActivity)
    bottomSheetDialog.setContentView(view)

    val tvEdit = view.findViewById<View>(R.id.tvEdit) as TextView
    val tvDelete = view.findViewById<View>(R.id.tvDelete) as TextView
    tvEdit.text = dataManager.getDict("edit")
    tvDelete.text = dataManager.getDict("delete")
    tvDelete.applyTextColor(dataManager.primaryColor)

    tvEdit.setOnClickListener { onEditClicked(it) }
    tvDelete.setOnClickListener { onDeleteClicked(it) }
  }

  override fun onSubmitButtonClicked(
      dialog: Dialog,
      which: Int?
  ) {
    // Code 1 deletes and code 2 starts editing. For reply 42 under comment 7, `replyId` 42 is not
    // 0, so 42 is deleted; with `replyId` 0, comment 7 is deleted. The id is copied into a local
    // value before the fields are reset below.
    when (which) {
      1 -> {
        val idToBeDeleted = if (replyId != 0) replyId else commentId
        presenter.deleteMediaDiscussion(contentTypeCode, materialId, idToBeDeleted) {
          page = 1
          discussions.clear()
          fetchDiscussions(true)
        }
      }
      2 -> {
        if (replyId != 0) {
          adapter?.setEditingReply(commentId, replyId)
        } else {
          adapter?.setEditingPost(commentId)
        }
      }
    }
    commentId = 0
    replyId = 0
  }

  /**
   * Swaps in the server's copy of the reply inside its parent and clears `editClicked` on both the
   * parent and the reply.
   */
  override fun onReplyEdited(
      commentId: Int,
      replyId: Int,
      body: String
  ) {
    val request = HashMap<String, String>()
    request["body"] = body
    presenter.editMediaDiscussion(
        contentTypeCode,
        materialId, replyId, request
    ) { discussion ->
      discussions.forEachIndexed { discussionIndex, element ->
        if (element.id == commentId) {
          discussions[discussionIndex].editClicked = false

          val replyList = discussions[discussionIndex].reply_list
          replyList.forEachIndexed { index, reply ->
            if (reply.id == replyId) {
              replyList[index] = discussion
              replyList[index].editClicked = false
            }
          }
        }
      }
      adapter?.updateDiscussions(discussions)
    }
  }

  /**
   * Posts a reply (type 2) under `commentId` and appends the returned reply to that parent without
   * reloading the list.
   */
  override fun onReplyAdded(commentId: Int, body: String) {
    Logger.log("body reply is : $body")
    presenter.postMediaDiscussion(
        contentTypeCode, materialId, DiscussionRequest(
            body, 2, commentId
        )
    ) {
      discussions.forEachIndexed { index, discussion ->
        if (discussion.id == commentId) {
          discussions[index].reply_list.add(it)
        }
      }
      adapter?.updateDiscussions(discussions)
    }
  }
}
