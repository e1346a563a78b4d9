/*
 * Feeds single-pointer MotionEvents with y 0 through MultiTouchDetector and records, in order,
 * which GestureListener callbacks fire and with what values.
 */
package app.gesture

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MultiTouchDetectorTest {
    private val calls = ArrayList<String>()
    private val detector = MultiTouchDetector(RuntimeEnvironment.getApplication(), object : GestureListener {
        override fun onDrag(dx: Float, dy: Float) { calls.add("drag $dx,$dy") }
        override fun onScale(scaleFactor: Float, focusX: Float, focusY: Float) { calls.add("scale") }
        override fun onFling(startX: Float, startY: Float, velocityX: Float, velocityY: Float) {
            calls.add("fling ${velocityX < 0}")
        }
    })
    private val start = SystemClock.uptimeMillis()

    /**
     * Every event shares the down time start and is timed at the given offset in milliseconds
     * after it.
     */
    private fun send(action: Int, x: Float, at: Long) {
        detector.onTouchEvent(MotionEvent.obtain(start, start + at, action, x, 0f, 0))
    }

    @Test
    fun movesPastTheSlopDragAndAFastReleaseFlingsBackwards() {
        send(MotionEvent.ACTION_DOWN, 0f, 0)
        // A 2-pixel move stays inside the touch slop, so no callback fires yet.
        send(MotionEvent.ACTION_MOVE, 2f, 10)
        assertTrue(calls.isEmpty())
        send(MotionEvent.ACTION_MOVE, 60f, 20)
        send(MotionEvent.ACTION_MOVE, 120f, 30)
        send(MotionEvent.ACTION_UP, 180f, 40)
        // The first drag spans 60 - 0 from the down point, not from the ignored move at 2, and the
        // next spans 120 - 60. The release at 180 adds only the fling, and fling true records a
        // negative velocityX.
        assertEquals(listOf("drag 60.0,0.0", "drag 60.0,0.0", "fling true"), calls)
    }
}
