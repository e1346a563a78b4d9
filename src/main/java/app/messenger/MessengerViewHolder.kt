/*
 * Fills one message row from a Messenger and lets the user ask for that message to be deleted.
 * bind stores the message, writes its text, relative time and avatar into the row, and wires the
 * delete icon to a confirmation dialog. The dialog reports back through onConfirmDelete, which
 * passes the stored message id to the ClickListener. bind must run before the icon can be tapped,
 * because the lateinit field is set only there.
 */
package app.messenger

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.loadUserThumb
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.hrd.custom.dialog.custom.DeleteCommentDialog
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.live.Messenger
import com.talsazo.hrd.util.DateUtils2 as DateFormatter
import de.hdodenhof.circleimageview.CircleImageView

class MessengerViewHolder(context: Context, itemView: View, mDataManager: DataManager, private val clickListener: ClickListener) :
        RecyclerView.ViewHolder(itemView), DeleteCommentDialog.DeleteCommentListener {

    private lateinit var mMessenger: Messenger
    val dataManager = mDataManager

    override fun onConfirmDelete() {
        // Throws if the stored message has no id.
        clickListener.deleteMessenger(mMessenger.id!!)
    }

    fun bind(mMessenger: Messenger) {
        this.mMessenger = mMessenger
        itemView.findViewById<TextViewCustom>(ResourceIds.tvMassege).text = mMessenger.message
        // Two spaces separate the first and last name, and a null account throws here.
        itemView.findViewById<TextViewCustom>(ResourceIds.tvName).text = String.format("%s  %s", mMessenger.account!!.first_name, mMessenger.account!!.last_name)
        val dateTime = DateFormatter.normalizeIsoDateTime(mMessenger.datetime_create)
        itemView.findViewById<TextViewCustom>(ResourceIds.tvAgo).text = DateFormatter.formatTimeAgo(dataManager, dateTime)
        loadUserThumb(itemView.findViewById<CircleImageView>(ResourceIds.imgProfile), mMessenger.account!!.image)
        if (mMessenger.is_delete!!) {
            itemView.findViewById<ImageView>(ResourceIds.tvDelete).visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the icon's space in the layout, so rows line up whether or not
            // deletion is allowed. A null is_delete throws in the check above.
            itemView.findViewById<ImageView>(ResourceIds.tvDelete).visibility = View.INVISIBLE
        }

        // The listener is set again on every bind, so a recycled holder always acts on the message
        // it currently shows.
        itemView.findViewById<ImageView>(ResourceIds.tvDelete).setOnClickListener {
            DeleteCommentDialog(itemView.context, dataManager).show(0, this)
        }
    }

    interface ClickListener {
        fun deleteMessenger(messengerId: Int)
    }
}
