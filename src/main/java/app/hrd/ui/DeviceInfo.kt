package app.hrd.ui

import android.transition.Fade
import android.transition.Transition

/** Device-level window settings. */
object DeviceInfo {
    object DeviceIdProvider {
        /** The enter transition of a window whose screen capture is blocked. */
        fun createTransition(): Transition = Fade()
    }
}
