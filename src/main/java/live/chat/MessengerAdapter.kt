/*
 * Adapter for a live-session list that holds either a session info row or comment rows.
 * getItemViewType returns 0 for every position when liveMode is 1, and 1 otherwise, so the list
 * contains only LiveSessionViewHolder rows or only MessengerViewHolder rows. When liveMode is 1,
 * init must have set the session before rows are created, since session is lateinit. When liveMode
 * is not 1, setCommentListener must run before rows are created.
 */
package live.chat

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.messenger.MessengerViewHolder
import app.session.LiveSessionViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.live.Messenger

class MessengerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var session: Session
    private var messengers: ArrayList<Messenger>? = null
    private lateinit var commentViewHolder: MessengerViewHolder.ClickListener

    private var liveMode = 0

    lateinit var context: Context

    /**
     * Starting at 1 means that after init alone the list has one row, which is the session info
     * row when liveMode is 1.
     */
    private var itemCount: Int = 1

    companion object

    fun setMessengers(mMessenger: ArrayList<Messenger>) {
        messengers = mMessenger
        itemCount = mMessenger.size
        notifyDataSetChanged()
    }

    fun addMessengers(mMessenger: ArrayList<Messenger>) {
        // Inserts the new items from last to first, each at index 0, so they keep their order at
        // the top. For example, adding [a, b] to [c] gives [a, b, c].
        for (i in mMessenger.size.minus(1) downTo 0) {
            messengers?.add(0, mMessenger[i])
            notifyItemInserted(0)
        }
        // setMessengers or initWithMessengers must have run first. Otherwise the inserts above are
        // skipped and the !! throws.
        itemCount = messengers!!.size
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Int {
        if (liveMode == 1) return 0
        return 1
    }


    fun init(context: Context, mDataManager: DataManager, mSession: Session, liveMode: Int) {
        this.context = context
        setActivity(context as Activity)

        this.dataManager = mDataManager
        this.session = mSession
        this.liveMode = liveMode
    }

    /**
     * This method does not set session, so with liveMode 1 creating a row would read an
     * uninitialized session.
     */
    fun initWithMessengers(context: Context, mDataManager: DataManager, mMessenger: ArrayList<Messenger>, liveMode: Int) {
        this.context = context
        setActivity(context as Activity)

        this.dataManager = mDataManager
        this.messengers = mMessenger
        this.liveMode = liveMode
        itemCount = mMessenger.size
    }

    fun setCommentListener(commentViewHolder: MessengerViewHolder.ClickListener) {
        this.commentViewHolder = commentViewHolder
    }

    fun setActivity(activity: Activity) {
    }

    /**
     * Only MessengerViewHolder rows are bound here. LiveSessionViewHolder gets its data when it is
     * constructed.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessengerViewHolder -> {
                val messenger: Messenger = messengers!![position]
                holder.bind(messenger)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                LiveSessionViewHolder(context, inflateView(parent, R.layout.vh_live_info), dataManager, session)
            }
            else -> MessengerViewHolder(context, inflateView(parent, R.layout.vh_live_comment_item), dataManager, commentViewHolder)
        }
    }
}
