/*
 * Turns each incoming Firebase Cloud Messaging data payload into a system notification that opens
 * a detail screen. onMessageReceived logs every key/value pair and hands the map to
 * showNotification. showNotification maps content_type_name to a target activity plus an integer
 * id extra and wraps that intent in a PendingIntent. It then builds the notification, optionally
 * downloads the image URL into a big-picture style, ensures the channel exists on Android 8.0+ and
 * posts under a fixed id. onNewToken only logs the refreshed registration token.
 */
package com.talsazo.hrd.firebase

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.talsazo.blcp.R
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import logging.Logger
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private val logTag = "MyFirebaseMsgService"
    /**
     * Reads the keys content_type_name, content_id, title, content_name and image from the payload
     * map.
     */
    @SuppressLint("NewApi")
    private fun showNotification(data: Map<String, String>) {
        val icon =
            BitmapFactory.decodeResource(this.resources, R.drawable.ic_fcm_notification)
        // Pick the screen to open from the content type; unknown types show no notification
        var intent: Intent? = null
        // Matching is exact string comparison, and a payload without content_type_name yields
        // null, which matches no branch, so intent stays null.
        when (data["content_type_name"]) {
            "material.pdf", "audio.audio", "video.video" -> {
                // The three media types share one screen, and the raw type string is passed as a
                // second extra next to the id.
                intent = Intent(this, ObviLinDetailActivity::class.java).apply {
                    // In every branch content_id must be present and be a decimal integer string,
                    // such as "42" becoming 42; otherwise !! throws NullPointerException or toInt
                    // throws NumberFormatException and nothing is posted.
                    putExtra("EXTRAS_MATEIAL_ID", data["content_id"]!!.toInt())
                    putExtra("EXTRAS_MATEIAL_TYPE", data["content_type_name"]!!)
                }
            }
            "material.article" -> {
                intent = Intent(this, ObviLinArticleDetailActivity::class.java).apply {
                    // This screen gets its id under EXTRAS_MATERIAL_ID, a different key string
                    // from the one used in the media branch above.
                    putExtra("EXTRAS_MATERIAL_ID", data["content_id"]!!.toInt())
                }
            }
            "event.event" -> {
                intent = Intent(this, ClassesDetailActivity::class.java).apply {
                    putExtra("EXTRAS_CLASSES_ID", data["content_id"]!!.toInt())
                }
            }
            "exam.exam" -> {
                intent = Intent(this, ExamDetailActivity::class.java).apply {
                    putExtra("EXTRAS_EXAM_ID", data["content_id"]!!.toInt())
                }
            }
            "course.course" -> {
                intent = Intent(this, CourseDetailActivity::class.java).apply {
                    putExtra("EXTRAS_COURSE_ID", data["content_id"]!!.toInt())
                }
            }
            "news_update.newsupdate" -> {
                intent = Intent(this, NewsUpdateDetailActivity::class.java).apply {
                    // Uses the key constant declared on the target activity instead of a string
                    // literal.
                    putExtra(NewsUpdateDetailActivity.DetailKey, data["content_id"]!!.toInt())
                }
            }
            "live.live" -> {
                intent = Intent(this, LiveDetailActivity::class.java).apply {
                    putExtra("EXTRAS_LIVE_ID", data["content_id"]!!.toInt())
                }
            }
            "public_learning.solvofen" -> {
                intent = Intent(this, SolvoFenActivity::class.java).apply {
                    putExtra("EXTRAS_PUBLIC_LEARNING_ID", data["content_id"]!!.toInt())
                }
            }
            "learning_path.learningpath" -> {
                intent = Intent(this, LearningPathScheduleDetailActivity::class.java).apply {
                    putExtra("EXTRAS_LEARNINGPATH_ID", data["content_id"]!!.toInt())
                }
            }
            "activity.activity" -> {
                intent = Intent(this, ActivityDetailActivity::class.java).apply {
                    putExtra("EXTRAS_ACTIVITY_ID", data["content_id"]!!.toInt())
                }
            }
            "survey.survey" -> {
                intent = Intent(this, SurveyDetailActivity::class.java).apply {
                    putExtra("EXTRAS_SURVEY_ID", data["content_id"]!!.toInt())
                }
            }
        }

        // Inside this block this is the Intent, so the service is named explicitly wherever a
        // Context is needed.
        intent?.apply {
            // If the target activity is already in the task, the activities above it are cleared
            // and it receives this intent.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // PendingIntents are matched by component and request code, not extras, so a later
            // notification for the same activity replaces the earlier extras
            // (FLAG_UPDATE_CURRENT), and FLAG_ONE_SHOT lets the intent fire only once.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(
                this@MyFirebaseMessagingService,
                0,
                this,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // The same id is used by the builder and by the channel created below, so on Android
            // 8.0+ the notification lands in that channel.
            val channelId = "channel_id"
            // A missing title or content_name passes null to its setter and that text stays empty;
            // PRIORITY_MAX governs only below Android 8.0, where channel importance takes over.
            val notificationBuilder =
                NotificationCompat.Builder(this@MyFirebaseMessagingService, channelId)
                    .setContentTitle(data["title"])
                    .setContentText(data["content_name"])
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setContentInfo(data["content_name"])
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setSmallIcon(R.drawable.ic_fcm_notification)

            // The image is fetched synchronously on the calling thread; an IOException only skips
            // the big-picture style, and the plain notification is still posted.
            try {
                var l_url = data["image"]
                if (!l_url.isNullOrEmpty()) {
                    val l_connection =
                        FirebasePerfUrlConnection.instrument(URL(l_url).openConnection()) as URLConnection
                    // The finally block disconnects the HTTP connection whether decoding succeeded
                    // or threw, after use has already closed the stream.
                    val l_decodeStream = try {
                        val l_inputStream = l_connection.inputStream
                        l_inputStream.use { BitmapFactory.decodeStream(it) }
                    } finally {
                        (l_connection as? HttpURLConnection)?.disconnect()
                    }
                    notificationBuilder.setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(l_decodeStream)
                            .setBigContentTitle(data["content_name"])
                    )
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // This runs on every notification; for an existing channel id the system only updates
            // name and description, so the light, vibration and importance set here apply only
            // when the channel is first created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationChannel = NotificationChannel(
                    channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    this.description = "channel description"
                    this.setShowBadge(true)
                    this.canShowBadge()
                    this.enableLights(true)
                    this.lightColor = Color.RED
                    this.enableVibration(true)
                    // Alternates off and on durations in milliseconds: wait 100, vibrate 200, wait
                    // 300, vibrate 400, wait 500.
                    this.vibrationPattern = longArrayOf(100, 200, 300, 400, 500)
                }
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // With the fixed id 0, each new notification replaces the previous one if it is still
            // shown.
            notificationManager.notify(0, notificationBuilder.build())
        }
    }

    /**
     * An empty data map is logged as nothing and then matches no type, so no notification appears.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        for (entry in data.entries) {
            Logger.log("data is ${entry.key} ${entry.value}")
        }
        showNotification(data)
    }

    /**
     * The refreshed token is only logged in this method.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log(logTag, "Refreshed token2: $token")
    }
}
