package com.apps.library.auto.notification.library

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.apps.library.auto.notification.library.models.RealmData
import com.apps.library.auto.notification.library.services.ScheduleService
import io.realm.Realm
import io.realm.RealmConfiguration

/**
 * Stores notification data in its own Realm file and has ScheduleService show one of the records
 * through AlarmManager. Two notifications are at least INTERVAL apart, however often start runs.
 */
object AutoNotificationManager {
    private const val NOTIFICATION_CHANNEL = "auto-notification-channel"
    private const val NOTIFICATION_NAME = "Auto Notification Channel"
    private const val PREFS_NAME = "prefs_auto_notification"
    private const val KEY_MIN_NEXT_SHOW_TIME = "min_next_show_time"
    /**
     * Each record is shown at most this many times before decreaseTime deletes it.
     */
    private const val SHOW_TIMES = 3
    /**
     * 12 h and 24 h in milliseconds: 43 200 000 and 86 400 000.
     */
    private const val START_DELAY = AlarmManager.INTERVAL_HALF_DAY
    private const val INTERVAL = AlarmManager.INTERVAL_DAY

    /**
     * Set by init; updateMinNextShowTime fails if init never ran.
     */
    private lateinit var appContext: Context

    /**
     * A separate file, so the app's default Realm schema does not cover these records.
     */
    private val configuration: RealmConfiguration by lazy {
        RealmConfiguration.Builder()
            .name("auto_notification.realm")
            .build()
    }

    /**
     * A new instance on each read: the caller closes it.
     */
    val realmInstance: Realm
        get() = Realm.getInstance(configuration)

    /**
     * Call after Realm.init, from Application.onCreate.
     */
    fun init(context: Context) {
        appContext = context.applicationContext
        // Notification channels exist only from O; earlier versions need none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL,
                NOTIFICATION_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            val notificationManager =
                appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Schedules the next notification START_DELAY from now, but not before the minimum next show
     * time. Replaces a schedule already set.
     */
    fun start(context: Context) {
        // With no minimum stored, a call at time t fires at t + 12 h; if updateMinNextShowTime ran
        // 2 h earlier, it fires at t + 22 h.
        schedule(context, System.currentTimeMillis() + START_DELAY)
    }

    /**
     * Schedules the notification after the one just shown.
     */
    fun nextInterval(context: Context) {
        schedule(context, System.currentTimeMillis() + INTERVAL)
    }

    fun updateMinNextShowTime() {
        // Any alarm scheduled from now on fires no earlier than 24 h from now.
        appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putLong(KEY_MIN_NEXT_SHOW_TIME, System.currentTimeMillis() + INTERVAL)
            .apply()
    }

    /**
     * Adds the record with id [tag], or replaces its values, and gives it SHOW_TIMES showings.
     * [icon] is not stored: every notification uses R.drawable.ic_notification.
     */
    fun updateData(
        tag: String,
        title: String,
        subTitle: String,
        imageUrl: String,
        redirectLink: String,
        icon: Int
    ) {
        realmInstance.use { realm ->
            realm.executeTransaction {
                // Lookup by id, so updating the same tag again edits one record and never adds a
                // second.
                val data = it.where(RealmData::class.java).equalTo("id", tag).findFirst()
                    ?: it.copyToRealm(RealmData(id = tag))
                data.image = imageUrl
                data.title = title
                data.subtitle = subTitle
                data.uri = redirectLink
                // Each update restores the full count, including for a record already partly
                // shown.
                data.time = SHOW_TIMES
            }
        }
    }

    /**
     * Lists the stored records; picking one shows it now, without touching the schedule.
     */
    fun showDataDialog(context: Context) {
        // Copied out while the instance is open; managed objects cannot be read once use closes
        // it.
        val records = realmInstance.use { realm ->
            realm.where(RealmData::class.java).findAll().map { it.id to it.title }
        }
        // With no records the dialog shows only its title.
        AlertDialog.Builder(context)
            .setTitle(NOTIFICATION_NAME)
            .setItems(records.map { it.second }.toTypedArray()) { _, which ->
                context.startService(
                    Intent(context, ScheduleService::class.java).putExtra("id", records[which].first)
                )
            }
            .show()
    }

    private fun schedule(context: Context, time: Long) {
        val minNextShowTime = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getLong(KEY_MIN_NEXT_SHOW_TIME, 0L)
        // The same component and request code 0 each time, so every call replaces the alarm set
        // before.
        val intent = Intent(context, ScheduleService::class.java)
        // Android 12 and later require a mutability flag on PendingIntents.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // The random path of ScheduleService goes foreground on O and later, as a service started
        // from the background must.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(context, 0, intent, flags)
        } else {
            PendingIntent.getService(context, 0, intent, flags)
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // set is inexact from KitKat on, so the system may deliver it later than this time.
        alarmManager.set(AlarmManager.RTC_WAKEUP, maxOf(time, minNextShowTime), pendingIntent)
    }
}
