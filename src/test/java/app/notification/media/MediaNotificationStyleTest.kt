/*
 * Builds a two-action notification through NotificationCompat with a MediaNotificationStyle and
 * checks the compact-view action indexes. A valid index 1 must appear in the built notification's
 * EXTRA_COMPACT_ACTIONS extra, while an index past the actions must end in
 * IllegalArgumentException.
 */
package app.notification.media

import android.app.Notification
import androidx.core.app.NotificationCompat
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MediaNotificationStyleTest {
    /**
     * Shared by both tests: the two actions sit at indexes 0 and 1, and setStyle attaches the
     * style to this builder.
     */
    private fun builder(style: MediaNotificationStyle) =
        NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "media")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .addAction(android.R.drawable.ic_media_previous, "previous", null)
            .addAction(android.R.drawable.ic_media_pause, "pause", null)
            .setStyle(style)

    @Test
    fun compactActionsReachThePlatformMediaStyle() {
        val notification = builder(MediaNotificationStyle().setShowActionsInCompactView(1)).build()
        assertArrayEquals(intArrayOf(1), notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS))
    }

    @Test(expected = IllegalArgumentException::class)
    fun compactActionBeyondTheActionsIsRejected() {
        // Index 2 names a third action that the builder never adds. builder() attaches the style
        // before makeCompactContentView runs, and the test passes only on
        // IllegalArgumentException.
        val style = MediaNotificationStyle().setShowActionsInCompactView(0, 1, 2)
        builder(style)
        style.makeCompactContentView()
    }
}
