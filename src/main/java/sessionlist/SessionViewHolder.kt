package sessionlist

import com.talsazo.hrd.data.model.response.success.classes.Session

/**
 * The session row of a class's curriculum list. Its callers use only its click contract: the
 * curriculum row (CurriculumViewHolder) receives the tapped session and opens its detail.
 */
abstract class SessionViewHolder {

    interface OnSessionClickListener {
        fun onSessionClick(mSession: Session)
    }
}
