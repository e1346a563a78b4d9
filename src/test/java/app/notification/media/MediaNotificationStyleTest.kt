package app.notification.media

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MediaNotificationStyleTest {
    @Test
    fun platformMediaStyleCarriesTheCompactActionsAndSession() {
        val context = RuntimeEnvironment.getApplication()
        val session = MediaSessionCompat(context, "player")
        val notification = NotificationCompat.Builder(context, "player")
            .setSmallIcon(android.R.drawable.ic_media_play)
            .addAction(android.R.drawable.ic_media_previous, "Previous", null)
            .addAction(android.R.drawable.ic_media_play, "Play", null)
            .setStyle(MediaNotificationStyle().setShowActionsInCompactView(1).setMediaSession(session.sessionToken))
            .build()
        assertEquals(Notification.MediaStyle::class.java.name, notification.extras.getString(Notification.EXTRA_TEMPLATE))
        assertArrayEquals(intArrayOf(1), notification.extras.getIntArray(Notification.EXTRA_COMPACT_ACTIONS))
        assertEquals(session.sessionToken.token, notification.extras.getParcelable(Notification.EXTRA_MEDIA_SESSION))
        session.release()
    }
}
