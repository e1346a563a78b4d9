/*
 * Displays a live session's chat messages in a RecyclerView, in one of two display modes chosen by
 * the type argument. Mode 1 builds the adapter straight from the session, while mode 2 asks the
 * injected presenter for messages and takes them back through the MessengerView callbacks, which
 * merge them into the messengers list and refresh the adapter. For live status 1 to 4 the
 * presenter is asked to poll for newer messages; for status 5 the list pages backwards as the user
 * scrolls to the top, guarded by responseList and loadingMore. The flag set with setLoading marks
 * whether the first chunk has been shown, and updateSession and handleLiveStatus reset or restart
 * the requests.
 */
package live.chat

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messenger.MessengerViewHolder
import app.ui.helpers.scrollToLast
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.util.NetworkUtil
import com.talsazo.hrd.util.ScrollEndHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_recyclerview.*
import logging.Logger
import org.json.JSONArray

/**
 * Shows the chat messages of a live session in a list.
 */
class LiveChatFragment : BaseMvpFragment(), MessengerView, MessengerViewHolder.ClickListener {

    @Inject
    lateinit var presenter: MessengerPresenter //messenger presenter

    @Inject
    lateinit var adapter: MessengerAdapter //messenger list adapter

    /**
     * Created only in setupRecyclerView, so showUpdatedMessengers and case 3 of
     * showMessengerChunk, which read it, need the list to have been set up first.
     */
    private lateinit var layoutManager: LinearLayoutManager //layout manager of the message list
    private lateinit var mDataManager: DataManager //data manager handed over by the presenter
    private var session: Session? = null //session being read
    /**
     * Assigned in readArguments or updateSession; loadMessengers and setupRecyclerView read it,
     * and reading it before assignment throws.
     */
    private lateinit var mLive: Live //Live being read

    private var responseList: BaseResponseList? =
        null   //last page response, read for the next page when the user scrolls to the top
    private var classesId = 0 //class id to operate messenger presenter
    private var type = 0 //display type passed from the parent
    /**
     * Set when a scroll to the top requests a page and cleared by appendMessengers and
     * showUpdatedMessengers, so the scroll listener sends no second request while one is pending.
     */
    private var loadingMore = false

    /**
     * Handed to the adapter by initWithMessengers and setMessengers; new chunks are appended here
     * before the adapter is refreshed.
     */
    private val messengers = ArrayList<Messenger>() //messengers loaded so far

    companion object Factory {
        /**
         * @param classesId to operate messenger
         * @param mSession to read status
         * @param type display type
         * @return new LiveChatFragment with its arguments set
         */
        fun newInstance(classesId: Int, mSession: Session, type: Int): LiveChatFragment {
            val fragment = LiveChatFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in readArguments.
            bundle.putInt("ARGS_CLASSES_ID", classesId)
            bundle.putParcelable("ARGS_SESSION", mSession)
            bundle.putInt("ARGS_TYPE", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * Attaches the presenter, reads the arguments passed from the parent
     * and starts loading messengers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is attached before any request is sent below.
        presenter.attachView(this)
        readArguments()
        initLoading()
        // Only mode 2 requests messages here; mode 1 has already built its list in initLoading.
        if (type == 2) {
            if(!isLoading())
                loadMessengers()

            if(loadingMore)
                loadMessengers()
        }
    }

    override fun onDataManagerReady(mDataManager: DataManager) {
        this.mDataManager = mDataManager
    }

    fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            type = arguments.getInt("ARGS_TYPE")
            classesId = arguments.getInt("ARGS_CLASSES_ID")
            // If the session argument is absent, session stays null and mLive stays unassigned, so
            // later paths that read either of them throw.
            if (arguments.getParcelable<Session?>("ARGS_SESSION") != null) {
                session = arguments.getParcelable("ARGS_SESSION")
                mLive = session?.live!!
            }
        }
    }

    fun initLoading() {
        // setupAdapter reads mDataManager, which is assigned only in onDataManagerReady, so the
        // data manager has to be handed over before the adapter is built.
        presenter.shareDataManager()
        if (type == 1) {
            setupAdapter()
            setupRecyclerView()
        }
    }

    /**
     * Initializes adapter based on live status
     * by type.
     */
    fun setupAdapter() {
        // Mode 1 builds the adapter from the session; the other mode builds it from the shared
        // messengers list and registers this fragment as its comment listener.
        if(type == 1) {
            adapter.init(
                hostActivity,
                mDataManager,
                session!!, type
            )
        } else {
            adapter.initWithMessengers(
                hostActivity,
                mDataManager,
                messengers, type
            )
            adapter.setCommentListener(this)
        }
    }

    /**
     * Initializes layout manager and sets adapter
     */
    fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(hostActivity)
        rvItem.setHasFixedSize(true)
        rvItem.layoutManager = layoutManager
        rvItem.adapter = adapter
        // Mode 2 opens at the bottom of the list.
        if (type == 2) rvItem.scrollToLast()
        // Only status 5 in mode 2 pages backwards: when position 0 is visible and no page is
        // pending, it requests the page before the topmost loaded message.
        if (mLive.status == 5 && type == 2) {
            rvItem.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
                    if (!loadingMore && firstVisibleItemPosition == 0) {
                        if (responseList != null) {
                            // load the next page only when the last response has one
                            responseList!!.next?.toInt()?.let {
                                loadNextPage()
                                loadingMore = true
                            }
                        } else {
                            loadNextPage()
                            loadingMore = true
                        }
                    }
                }
            })
        }
    }

    /**
     * Applies the updated live status and reaction count to the session
     * and rebuilds the list.
     *
     * @param mLive updated live
     */
    fun onLiveUpdated(mLive: Live) {
        if (type == 1) {
            // Throws if session or its live is null; the new status and reaction count are copied
            // into the session before the adapter is rebuilt from it.
            session?.live!!.status = mLive.status
            session?.live!!.count_reaction = mLive.count_reaction
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun loadMessengers() {
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            // The last argument of each presenter call matches a case value handled in
            // showPolledChunk or showMessengerChunk.
            when (mLive.status) {
                1, 2, 3, 4 -> {
                    if (!isLoading()) {
                        // First load: poll from message id 0.
                        presenter.loadMessengerChunkAndPoll(
                            classesId,
                            session!!.id,
                            0,
                            3
                        )
                    } else {
                        val sessId: Int = session!!.id
                        // Later loads poll from the newest loaded message, or 0 when none is
                        // loaded yet; for example, last id 57 polls from 57.
                        val messageId = if (messengers.isEmpty()) 0 else messengers.last().id
                        presenter.loadMessengerChunkAndPoll(
                            classesId,
                            sessId,
                            messageId,
                            3
                        )
                    }
                }
                5 -> {
                    if (!isLoading())
                        presenter.loadMessengerChunk(
                            classesId,
                            session!!.id,
                            0,
                            1
                        )
                    else {
                        val sessId: Int = session!!.id
                        // Uses the topmost loaded message as the anchor, and the page returned
                        // arrives in showMessengerById.
                        val messageId = if (messengers.isEmpty()) 0 else messengers.first().id
                        presenter.loadMessengerById(classesId, sessId, messageId)
                    }
                }
            }
        }
    }

    override fun showMessageRes(message: Int) {
        ServiceResult.onAlertError(hostActivity, message, mDataManager)
    }

    override fun showPolledChunk(liveMessengerList: ArrayList<Messenger>, case: Int) {
        // Messages are added before the case is chosen, so both cases see the merged list.
        messengers.addAll(liveMessengerList)
        when (case) {
            2 -> {
                adapter.setMessengers(messengers)
                rvItem.scrollToLast()
            }
            3 -> {
                // The first chunk builds the adapter and sets the loading flag; later chunks only
                // refresh the list.
                if (!isLoading()) {
                    setLoading(true)
                    setupAdapter()
                    setupRecyclerView()
                } else {
                    showUpdatedMessengers()
                }
            }
        }
    }

    /**
     * Refreshes the list and scrolls to the end when the last item was visible.
     */
    fun showUpdatedMessengers() {
        // Checked before the adapter receives the new items, so it shows whether the user was at
        // the bottom; a user reading older messages is not pulled down.
        if (ScrollEndHelper.isLastItemVisible(layoutManager)) {
            adapter.setMessengers(messengers)
            rvItem.scrollToLast()
        } else {
            adapter.setMessengers(messengers)
        }
        loadingMore = false
    }

    override fun showMessengerById(mBaseResponseList: BaseResponseList) {
        // Kept so the scroll listener can check whether a further page exists.
        responseList = mBaseResponseList

        val messagesList: ArrayList<Messenger> = ArrayList()
        val results = mBaseResponseList.results
        val gson = Gson()
        val listType = MessengerListType().type
        // The results are turned into JSON text and parsed with Gson, which needs the
        // MessengerListType token to produce a collection of Messenger.
        val jsonString = JSONArray(results).toString()
        val parsed: Collection<Messenger> = gson.fromJson(jsonString, listType)
        messagesList.addAll(parsed)
        appendMessengers(messagesList)
    }

    fun appendMessengers(liveMessengerList: ArrayList<Messenger>) {
        if (liveMessengerList.isNotEmpty()) {
            // An empty page changes nothing in the adapter, but the pending flag is still cleared
            // so another scroll can ask again.
            adapter.addMessengers(liveMessengerList)
        }
        loadingMore = false
    }

    /**
     * Shows loaded messengers depending on the request case.
     *
     * @param liveMessengerList loaded messengers
     * @param case to filter request
     */
    override fun showMessengerChunk(liveMessengerList: ArrayList<Messenger>, case: Int) {
        // Case 1 is the first-load path, case 2 replaces the list and jumps to the end, and case 3
        // follows the end only if the user was already there.
        when (case) {
            1 -> {
                if (!isLoading()) {
                    messengers.addAll(liveMessengerList)
                    setLoading(true)
                    setupAdapter()
                    setupRecyclerView()
                } else {
                    appendMessengers(liveMessengerList)
                }
            }
            2 -> {
                messengers.addAll(liveMessengerList)
                adapter.setMessengers(messengers)
                rvItem.scrollToLast()
            }
            3 -> {
                // Captured before the new items are added, for the same reason as in
                // showUpdatedMessengers.
                val wasAtEnd = ScrollEndHelper.isLastItemVisible(layoutManager)
                messengers.addAll(liveMessengerList)
                adapter.setMessengers(messengers)
                if (wasAtEnd) rvItem.scrollToLast()
            }
        }
    }

    fun loadNextPage() {
        loadMessengers()
    }

    /**
     * Requests deletion of a messenger.
     * @param messengerId id of the messenger to delete
     */
    override fun deleteMessenger(messengerId: Int) {
        presenter.deleteMessenger(classesId, session!!.id, messengerId)
    }

    /**
     * Removes the deleted messenger from the local list and reloads messengers.
     * @param messengerId id of the deleted messenger
     */
    override fun onMessengerDeleted(messengerId: Int) {
        when (type) {
            2 -> {
                // filter builds a separate list, so removing from messengers inside map does not
                // change the collection being iterated; every message with that id is removed.
                messengers.filter { it.id == messengerId }.map {
                    messengers.remove(it)
                    adapter.setMessengers(messengers)
                }
                // Running requests are disposed before polling restarts from the newest remaining
                // message, or 0 if the list is now empty.
                presenter.disposeAll()
                presenter.loadMessengerChunkAndPoll(
                    classesId,
                    session!!.id,
                    if (messengers.isEmpty()) 0 else messengers.last().id,
                    2
                )
            }
        }
    }

    /**
     * Detaches the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun showError(error: Throwable) {
        // The error is logged, shown as a toast and then passed on to ServiceResult.
        Logger.error(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated reads the lateinit presenter and adapter.
        fragmentComponent.inject(this)
    }

    override fun hideLoading() {

    }

    /**
     * Gson type of a messenger collection.
     */
    class MessengerListType : TypeToken<Collection<Messenger>>()

    fun updateSession(mSession: Session, mLive: Live) {
        session = mSession
        this.mLive = mLive
        if (type == 2) {
            // Clearing the flag and the paging state makes the next loadMessengers take its
            // first-load branches, starting again from id 0.
            setLoading(false)
            messengers.clear()
            adapter.setMessengers(messengers)
            responseList = null
            loadingMore = false
            presenter.disposeAll()
            loadMessengers()
        } else {
            // Other modes rebuild the adapter and list from the new session.
            setupAdapter()
            setupRecyclerView()
        }
    }

    fun scrollToLatest() {
        rvItem.scrollToLast()
    }

    fun handleLiveStatus(mLive: Live) {
        if (type == 2) {
            // In mode 2, both statuses dispose running requests and restart from the newest loaded
            // message with case 2, so the reply replaces the adapter contents and scrolls to the
            // end.
            when(mLive.status) {
                1, 2, 3, 4 -> {
                    presenter.disposeAll()
                    presenter.loadMessengerChunkAndPoll(classesId,
                        session!!.id,
                        if (messengers.isEmpty()) 0 else messengers.last().id,
                        2
                    )
                }
                5 -> {
                    if (!this::presenter.isInitialized) presenter.attachView(this)
                    presenter.disposeAll()
                    presenter.loadMessengerChunk(
                        classesId,
                        session!!.id,
                        if (messengers.isEmpty()) 0 else messengers.last().id,
                        2
                    )
                }
            }
        }
    }
}
