/*
 * Chooses once, when the holder is built, whether a session row collapses or shows its QR code
 * image. updateQrVisibility combines the enrollment state of the class transaction with the
 * session's check-in and QR display flags. showQrCode loads the code into the image, or hides the
 * image when no code exists.
 */
package ui.session

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.loadCircleNoPlaceholder

import com.talsazo.blcp.R.id as ResourceIds

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.EnrollmentHelper

class SessionViewHolder(
    private val context: Context,
    itemView: View,
    dataManager: DataManager,
    private val classes: Classes,
    private val session: Session) : RecyclerView.ViewHolder(itemView)
{

    init {
        val activity = this.context as Activity
        updateQrVisibility()
    }

    fun updateQrVisibility() {
        // This is true only when is_display_qr_code is explicitly false; null gives false.
        var pending = this.session.is_display_qr_code?.not() ?: false
        val pend = EnrollmentHelper.isPendingOrCancelled(this.classes.transaction)
        // A present is_check_in overrides pending. For example, a pending transaction with
        // is_check_in null and is_display_qr_code false gives true, so the row collapses.
        val checkIn = pend && (this.session.is_check_in ?: pending)
        if (checkIn) {
            // Collapse the row instead of showing the QR code
            this.itemView.rootView.layoutParams.height = 0
        } else {
            showQrCode()
        }
    }

    fun getSession() : Session
    {
        return session
    }

    fun showQrCode(){
        val qrCode = getSession().session_qr_code?.qr_code
        // A missing code sets the image to GONE, which also removes its layout space.
        if (qrCode == null) {
            itemView.findViewById<ImageView>(ResourceIds.qrCodeImage).visibility = View.GONE
            return
        }
        val v = itemView.findViewById<ImageView>(ResourceIds.qrCodeImage)
        v.visibility = View.VISIBLE
        loadCircleNoPlaceholder(v, qrCode)
    }
}
