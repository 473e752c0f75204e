package com.android.apps.start

import android.app.AlarmManager
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.views.activities.splash_screen.SplashScreenActivity
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import com.apps.library.auto.notification.library.AutoNotificationManager
import com.apps.library.auto.notification.library.models.RealmData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AutoNotificationTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Maps each record id to [title, subtitle, uri]; "use" closes the Realm instance after
     * reading.
     */
    private fun records() = AutoNotificationManager.realmInstance.use { realm ->
        realm.where(RealmData::class.java).findAll().associate { it.id to listOf(it.title, it.subtitle, it.uri) }
    }

    /**
     * Deletes every record except the one with id keep, inside one transaction as Realm requires
     * for writes.
     */
    private fun deleteRecords(keep: String) = AutoNotificationManager.realmInstance.use { realm ->
        realm.executeTransaction { r -> r.where(RealmData::class.java).findAll().filter { it.id != keep }.forEach { it.deleteFromRealm() } }
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun detailActionsStoreDataThatTheScheduledServiceShows() {
        deleteRecords(keep = "") // the stand-in Realm lives as long as the JVM: no records of earlier tests
        val main = AppHost.startApp()
        // The alarm set at startup is read before any action, and its saved intent names the
        // service that the test runs later.
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val service = shadowOf(alarms.nextScheduledAlarm!!.operation).savedIntent

        // a movie's detail: play, then favourite
        val home = main.get().findViewById<RecyclerView>(R.id.epoxy_block_anime)
        // The first child that is a nested RecyclerView is the first row of titles; its first item
        // is the one clicked.
        AppHost.waitFor { (0 until home.childCount).map { home.getChildAt(it) }.filterIsInstance<RecyclerView>().firstOrNull()?.getChildAt(0) }
            .performClick()
        val detail = AppHost.waitFor {
            main.get().supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().firstOrNull()?.view
                ?.takeIf { it.findViewById<View>(R.id.loading_movie_detail).visibility == View.GONE }
        }
        detail.findViewById<View>(R.id.play_movie).performClick()
        // single() fails unless exactly one record has an anime link, so this proves that play
        // stored one record.
        val (id, stored) = records().entries.single { it.value[2].startsWith("anime://anime?id=") }.toPair()
        val name = detail.findViewById<TextView>(R.id.movie_title).text.toString()
        assertEquals(listOf("Continue watching your recent anime", name, "anime://anime?id=$id"), stored)
        detail.findViewById<Toolbar>(R.id.toolbar_movie_detail).menu.performIdentifierAction(R.id.favorite, 0)
        // Adding a favourite rewrites the title of the same record instead of adding a new one.
        assertEquals("Watch your favorite anime", records().getValue(id)[0])

        // the scheduled service, with only this record left so its pick is known
        deleteRecords(keep = id)
        // Taken before the service runs, so the next alarm can be checked to fall at least a day
        // later.
        val before = System.currentTimeMillis()
        // The service class is loaded from the component in the alarm's intent, and startCommand
        // delivers that same intent.
        Robolectric.buildService(Class.forName(service.component!!.className) as Class<IntentService>, service)
            .create().startCommand(0, 1)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = AppHost.waitFor { notifications.allNotifications.firstOrNull() }
        assertEquals("auto-notification-channel", shown.channelId)
        assertEquals("Watch your favorite anime", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(name, shown.extras.getString(Notification.EXTRA_TEXT))
        // The service schedules its next run one day or more ahead, still on the same service.
        val next = AppHost.waitFor { alarms.nextScheduledAlarm?.takeIf { it.triggerAtTime >= before + AlarmManager.INTERVAL_DAY } }
        assertEquals(service.component, shadowOf(next.operation).savedIntent.component)

        // its tap opens the link through the launcher
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, tap.action)
        assertEquals("anime://anime?id=$id", tap.dataString)
        // The tap goes through SplashScreenActivity, with the record's link as data.
        assertEquals(SplashScreenActivity::class.java.name, tap.component?.className)
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun anImageThatFailsToLoadLeavesTheNotificationWithoutIt() {
        // StandInServer is started before the service tries to fetch the record's image URL.
        StandInServer.start()
        // The record's image URL points at a missing path, so loading the image fails.
        AutoNotificationManager.updateData("broken", "Watch your favorite anime", "Broken", "https://www5.f2movies.to/missing", "anime://anime?id=broken", 0)
        val service = Class.forName("com.apps.library.auto.notification.library.services.ScheduleService") as Class<IntentService>
        // The intent names the record by its id in the "id" extra, so the service does not have to
        // pick one.
        Robolectric.buildService(service, Intent().putExtra("id", "broken")).create().startCommand(0, 1)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // A longer wait gives the failed image load time to finish before the notification is
        // posted.
        val shown = AppHost.waitFor(10000) { notifications.allNotifications.firstOrNull() }
        assertEquals("Broken", shown.extras.getString(Notification.EXTRA_TEXT))
        // The notification is still shown, with its text and without a large icon.
        assertNull(shown.getLargeIcon())
        // Removes the record so that later tests start without it.
        deleteRecords(keep = "")
    }
}
