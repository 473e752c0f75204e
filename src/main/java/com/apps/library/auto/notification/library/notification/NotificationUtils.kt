/*
 * Posts a built notification through NotificationManagerCompat under the given id; posting again
 * with the same id replaces the one shown.
 */
package com.apps.library.auto.notification.library.notification

import android.app.Notification
import android.content.Context

import androidx.core.app.NotificationManagerCompat

object NotificationUtils {
    fun showNotification(context: Context, notification: Notification, id: Int) {
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
