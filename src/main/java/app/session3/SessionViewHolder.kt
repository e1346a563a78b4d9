/*
 * Styles one session card as soon as it is constructed, because the init block calls bindSession.
 * The session and class data are therefore fixed for the holder's lifetime. bindSession first sets
 * the location label, QR code row, instructor line and type label. Then a nested chain of type
 * checks restyles the card, and for some types it overrides the visibility set earlier. Last come
 * the time range and name, and the detail section is hidden. The context must be an Activity, and
 * it is cast before bindSession runs because the type 1 branch reads it.
 */
package app.session3

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.milevik.adapter.SessionView

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.util.DateUtils2
import com.talsazo.hrd.util.EnrollmentHelper

import app.ui.helpers.setBackgroundRes
import app.ui.helpers.setBackgroundTintRes
import app.ui.helpers.setImageRes
import app.ui.helpers.setImageTintRes
import app.ui.helpers.setTextColorRes

class SessionViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mClasses: Classes,
    val mSession: Session,
    private val qrcodeListener: SessionView) : RecyclerView.ViewHolder(itemView) {

    val activity: Activity

    init {
        this.activity = context as Activity

        bindSession()
    }

    fun bindSession() {

        val datetime_start = DateUtils2.normalizeIsoDateTime(mSession.datetime_start)
        val datetime_end = DateUtils2.normalizeIsoDateTime(mSession.datetime_end)

        // For any type other than 1, including null, the location shows in white. With room "A"
        // and a null location, the text is "A, ".
        if (mSession.type == null || mSession.type != 1) {
            itemView.findViewById<LinearLayout>(R.id.linearLayoutLabelContainer).visibility = View.VISIBLE
            itemView.findViewById<TextViewCustom>(R.id.tvLocation).setTextColorRes(R.color.white)
            itemView.findViewById<ImageView>(R.id.iconLocation).setImageTintRes( R.color.white)
            itemView.findViewById<TextViewCustom>(R.id.tvLocation).text = String.format(
                "%s, %s",
                mSession.room ?: "",
                mSession.location ?: ""
            )
        } else {
            // INVISIBLE keeps the label's space in the layout, unlike the GONE used elsewhere.
            itemView.findViewById<LinearLayout>(R.id.linearLayoutLabelContainer).visibility = View.INVISIBLE
        }

        // The QR row appears only when EnrollmentHelper.isPending reports true and the flag is
        // exactly true, so a null flag hides it.
        if (EnrollmentHelper.isPending(mClasses.transaction) && mSession.is_display_qr_code == true) {
            itemView.findViewById<LinearLayout>(R.id.linearLayoutQrcode).visibility = View.VISIBLE
        } else {
            itemView.findViewById<LinearLayout>(R.id.linearLayoutQrcode).visibility = View.GONE
        }

        // Names are joined with ", ", and a null name becomes empty. For names "A", null and "B",
        // the text is "A, , B". An empty list leaves the line visible with empty text.
        if (mSession.instructor_list != null && mDataManager.instructorIsEnabled) {
            itemView.findViewById<TextViewCustom>(R.id.textViewInstructor).visibility = View.VISIBLE
            var instructorString = ""
            var number = 0
            // number only tells the first instructor apart from the rest, so no separator goes
            // before the first name.
            for (instructor in mSession.instructor_list) {
                if (number == 0) {
                    instructorString = instructor.name ?: ""
                } else {
                    instructorString += String.format(", %s", instructor.name ?: "")
                }
                number++
            }

            itemView.findViewById<TextViewCustom>(R.id.textViewInstructor).text = instructorString
        } else {
            itemView.findViewById<TextViewCustom>(R.id.textViewInstructor).visibility = View.GONE
        }

        if (mSession.type == null || mSession.type != 5) {
            // type_display!! throws if type_display is null, for any type other than 5, including
            // a null type.
            itemView.findViewById<TextViewCustom>(R.id.textViewLabelType).text = mDataManager.getDict(mSession.type_display!!)
        } else {
            itemView.findViewById<TextViewCustom>(R.id.textViewLabelType).text = mDataManager.getDict("external_conference")
        }

        // The nesting works as a switch on type: 1 uses the outer else, 2 the next, 5 the next, 3
        // the next, and 4 or 0 the innermost branch. Any other value, or null, leaves the card
        // styling from the steps above unchanged.
        if (mSession.type == null || mSession.type != 1) {
            if (mSession.type == null || mSession.type != 2) {
                if (mSession.type == null || mSession.type != 5) {
                        if (mSession.type == null || mSession.type != 3) {
                            if (mSession.type == 4 || mSession.type == 0) {
                                    // Types 4 and 0 get a stroked white card with dark text. They
                                    // also hide the instructor, QR code, sticky, detail and
                                    // attendance sections, overriding the visibility set above.
                                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundResource(R.drawable.bg_white_stroke_gray_medium_rad_3);
                                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE
                                    itemView.findViewById<TextViewCustom>(R.id.tvName).setTextColorRes(R.color.black)

                                    itemView.findViewById<LinearLayout>(R.id.linearLayoutTime).visibility = View.VISIBLE
                                    itemView.findViewById<TextViewCustom>(R.id.tvTime).setBackgroundTintRes(R.color.gray)
                                    itemView.findViewById<TextViewCustom>(R.id.tvTime).setTextColorRes(R.color.black)

                                    itemView.findViewById<LinearLayout>(R.id.linearLayoutStickyContainer).visibility = View.GONE
                                    itemView.findViewById<TextViewCustom>(R.id.textViewInstructor).visibility = View.GONE
                                    itemView.findViewById<LinearLayout>(R.id.linearLayoutDetail).visibility = View.GONE

                                    // Re-shown here and switched to gray, replacing the white
                                    // location styling from the first block.
                                    itemView.findViewById<LinearLayout>(R.id.linearLayoutLabelContainer).visibility = View.VISIBLE
                                    itemView.findViewById<TextViewCustom>(R.id.tvLocation).setTextColorRes( R.color.gray)
                                    itemView.findViewById<ImageView>(R.id.iconLocation).setImageTintRes( R.color.gray)

                                    itemView.findViewById<LinearLayout>(R.id.linearLayoutQrcode).visibility = View.GONE
                                    itemView.findViewById<LinearLayout>(R.id.linearLayoutAttendanceStatusContainer).visibility = View.GONE
                            }
                        } else {
                            // Type 3 gets a plain colored background and no type icon.
                            itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_classroom);
                            itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE
                        }

                } else {
                    // Type 5 shows a tinted icon and hides the label container, overriding the
                    // VISIBLE set near the top.
                    itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_live);
                    itemView.findViewById<ImageView>(R.id.imgType).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgType).setImageRes(R.drawable.ic_zoom_app)
                    itemView.findViewById<ImageView>(R.id.imgType).setImageTintRes(R.color.white)
                    itemView.findViewById<LinearLayout>(R.id.linearLayoutLabelContainer).visibility = View.GONE

                }
            } else {
                // Type 2 gets its own background color and no icon.
                itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_conference);
                itemView.findViewById<ImageView>(R.id.imgType).visibility = View.GONE
            }
        } else {
            itemView.findViewById<LinearLayout>(R.id.layoutItem).setBackgroundRes(R.color.session_live);
            itemView.findViewById<ImageView>(R.id.imgType).visibility = View.VISIBLE

            // Live status 1 and 2 both give the status_live tint. A null live object or any other
            // status gives gray.
            if (mSession.live != null && mSession.live.status == 1) {
                itemView.findViewById<ImageView>(R.id.imgType).setColorFilter(ContextCompat.getColor(activity, R.color.status_live))
            } else if (mSession.live != null && mSession.live.status == 2) {
                itemView.findViewById<ImageView>(R.id.imgType).setColorFilter(ContextCompat.getColor(activity, R.color.status_live))
            } else {
                itemView.findViewById<ImageView>(R.id.imgType).setColorFilter(ContextCompat.getColor(activity, R.color.gray))
            }
        }

        // Both ends are normalized before formatting, and the text reads as start time, " - ", end
        // time.
        itemView.findViewById<TextViewCustom>(R.id.tvTime).text = String.format("%s - %s",
            DateUtils2.formatTimeOfDay(datetime_start), DateUtils2.formatTimeOfDay(datetime_end))
        itemView.findViewById<TextViewCustom>(R.id.tvName).text = mSession.name
        // The detail section is hidden for every type, even when an earlier branch did not touch
        // it.
        itemView.findViewById<LinearLayout>(R.id.linearLayoutDetail).visibility = View.GONE
    }
}
