/*
 * Builds and posts local notifications from records stored in Realm, handling one intent at a time
 * on the IntentService worker thread. onHandleIntent opens a Realm instance and picks either the
 * record named by the "id" extra or a random stored record. It passes that record to
 * buildNotification, which may block while Glide fetches a remote image and which attaches a
 * PendingIntent from createPendingIntent. Only the random path then calls decreaseTime(1) on the
 * record and asks AutoNotificationManager to update and schedule the next showing.
 */
package com.apps.library.auto.notification.library.services

import android.app.IntentService
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat

import com.apps.library.auto.notification.library.AutoNotificationManager
import com.apps.library.auto.notification.library.R
import com.apps.library.auto.notification.library.models.RealmData
import com.apps.library.auto.notification.library.notification.NotificationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import java.util.concurrent.ExecutionException

internal class ScheduleService : IntentService(ScheduleService::class.java.name) {
    companion object {
        /**
         * Channel id given to every notification built here; on Android 8.0 and later a
         * notification is shown only if a channel with this id already exists.
         */
        private const val NOTIFICATION_CHANNEL = "auto-notification-channel"
        private const val NOTIFICATION_NAME = "Auto Notification Channel"
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * The image counts as a remote icon only when it is non-empty and starts with "http"; any
     * other value leaves the notification without a large icon.
     */
    private fun buildNotification(data: RealmData): Notification {
        val iconBitmap: Bitmap? = if (data.image.isNotEmpty() && data.image.startsWith("http")) {
            // Requests a circle-cropped bitmap sized to 144 pixels; the blocking get() below runs
            // on the IntentService worker thread, not the main thread.
            val future: FutureTarget<Bitmap> =
                Glide.with(this)
                    .asBitmap()
                    .load(data.image)
                    .circleCrop()
                    .override(144)
                    .submit()
            // Blocks until Glide finishes. A failed load leaves the notification without a large icon.
            try { future.get() } catch (e: ExecutionException) { null }
        } else {
            null
        }

        val builder = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL)
            .setContentTitle(data.title)
            .setContentText(data.subtitle)
            .setContentIntent(createPendingIntent(data.uri))
            .setSmallIcon(R.drawable.ic_notification)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVibrate(longArrayOf(600L))

        if (iconBitmap != null) {
            builder.setLargeIcon(iconBitmap)
        }
        return builder.build()
    }

    private fun createPendingIntent(uri: String): PendingIntent {
        // The !! requires the app to have a launcher activity, because it throws when
        // getLaunchIntentForPackage returns null; the launcher intent is then reused as an
        // ACTION_VIEW for the stored URI.
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)!!
        launchIntent.action = Intent.ACTION_VIEW
        launchIntent.data = Uri.parse(uri)
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The request code follows the URI, so notifications with different URIs keep their own
        // PendingIntent and each opens its own URI.
        return PendingIntent.getActivity(
            this, uri.hashCode(), launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun onHandleIntent(intent: Intent?) {
        // use closes the Realm once the intent is handled, also when a lookup or build throws.
        AutoNotificationManager.realmInstance.use { realm ->
            val id = intent?.getStringExtra("id")
            // With an id the record is shown as it is and no counter or schedule changes;
            // findFirst()!! throws if no stored record has that id.
            if (id != null) {
                val notification = buildNotification(
                    realm.where(RealmData::class.java).equalTo("id", id).findFirst()!!
                )
                // The uptime clock in milliseconds, cut to Int, serves as the notification id, so
                // notifications posted at different moments get separate ids and do not replace
                // each other.
                NotificationUtils.showNotification(
                    this,
                    notification,
                    SystemClock.uptimeMillis().toInt()
                )
            } else {
                val list = realm.where(RealmData::class.java).findAll()
                if (list.isEmpty()) {
                    Log.d("AutoNotification", "No data found. Notification will not be showed.")
                } else {
                    // random() picks any stored record with equal chance, whatever time it has
                    // left.
                    val data = list.random()
                    val notification = buildNotification(data)
                    // On Android 8.0 and later the notification is posted by making the service
                    // foreground; stopForeground(false) then leaves foreground but keeps the
                    // notification on screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForeground(SystemClock.uptimeMillis().toInt(), notification)
                        stopForeground(false)
                    } else {
                        NotificationUtils.showNotification(
                            this,
                            notification,
                            SystemClock.uptimeMillis().toInt()
                        )
                    }
                    // These run only after the notification is out, so the shown record is
                    // decreased before the next show time is computed and the next run is
                    // scheduled.
                    data.decreaseTime(1)
                    AutoNotificationManager.updateMinNextShowTime()
                    AutoNotificationManager.nextInterval(this)

                }
            }
        }
    }
}
