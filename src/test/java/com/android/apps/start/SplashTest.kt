/*
 * Tests what happens at and around app start. splash() builds and sets up SplashScreenActivity
 * with a MAIN intent, and the config overrides each test makes with TestConfig.use are undone
 * after it. The tests cover the forced-update dialog, the captcha gate, a Realm migration from
 * schema version 0, and the filter that the application installs for Sentry events.
 */
package com.android.apps.start

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.realm.migrate.AppMigration
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.splash_screen.SplashScreenActivity
import com.android.apps.views.application.MainApplication
import io.realm.DynamicRealm
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.SentryException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    /**
     * Undoes config overrides so that force_update and captcha do not reach the other tests.
     */
    @After
    fun tearDown() = TestConfig.reset()

    /**
     * setup() runs the activity through create, start and resume.
     */
    private fun splash() = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()

    @Test
    fun forcedUpdateShowsDialogThatOpensTheStoreAndCloses() {
        StandInServer.start()
        TestConfig.use {
            // Turns on the forced update and names the package that the store should open.
            it.getAsJsonObject("force_update").addProperty("enable", true)
            it.getAsJsonObject("force_update").addProperty("package", "com.example.newapp")
        }
        val splash = splash()
        val dialog = AppHost.waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        // The dialog cannot be dismissed, so the update is the only way on.
        assertFalse(shadowOf(dialog).isCancelable)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val store = AppHost.waitFor { shadowOf(splash.get()).nextStartedActivity }
        assertEquals("market://details?id=com.example.newapp", store.dataString)
        // The splash finishes after sending the user to the store.
        assertTrue(splash.get().isFinishing)
    }

    @Test
    fun captchaShowsOnceAndOnlyTheRightAnswerGoesOn() {
        StandInServer.start()
        TestConfig.use { it.addProperty("captcha", true) }
        val splash = splash()
        val answer = AppHost.waitFor { splash.get().findViewById<EditText>(R.id.edit_captcha_answer) }
        val confirm = splash.get().findViewById<TextView>(R.id.button_captcha_confirm)
        // Reads both numbers from the "a + b" challenge text and adds them; the !! fails the test
        // if the text has another form.
        fun sum() = Regex("(\\d+) \\+ (\\d+)").find(splash.get().findViewById<TextView>(R.id.text_captcha_challenge).text)!!
            .groupValues.let { it[1].toInt() + it[2].toInt() }

        // A wrong answer, one more than the sum, starts nothing.
        answer.setText("${sum() + 1}")
        confirm.performClick()
        AppHost.waitFor { true }
        assertNull(shadowOf(splash.get()).nextStartedActivity)

        answer.setText("${sum()}")
        confirm.performClick()
        val main = AppHost.waitFor { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, main.component?.className)

        // solved once: the next start goes straight on
        val again = splash()
        AppHost.waitFor { shadowOf(again.get()).nextStartedActivity }
        assertNull(again.get().findViewById(R.id.edit_captcha_answer))
    }

    @Test
    fun aVersion0DatabaseGetsEveryLaterStepOfTheMigration() {
        // DynamicRealm's constructor is not public, so reflection is used to make an instance for
        // the migration to work on.
        val realm = DynamicRealm::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        // These four classes stand for a version 0 schema.
        listOf("Anime", "History", "Favorite", "Episode").forEach { realm.schema.create(it) }
        // Migrating from 0 to 2 runs every step, so the class the later step adds must exist
        // afterwards.
        AppMigration().migrate(realm, 0, 2)
        assertNotNull(realm.schema.get("Related"))
    }

    @Test
    fun sentryDropsOnlyTheListedCrashes() {
        val app = RuntimeEnvironment.getApplication()
        // a DSN turns Sentry on, so the application's filter can be had from its options
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
            .putString("io.sentry.dsn", "https://key@127.0.0.1/1")
        // filterSentry is private, so it is called by reflection to install its filter.
        MainApplication::class.java.getDeclaredMethod("filterSentry").apply { isAccessible = true }.invoke(app)
        // The beforeSend callback is kept and Sentry is then closed, so the test calls the filter
        // directly and nothing is sent.
        val beforeSend = Sentry.getCurrentHub().options.beforeSend!!
        Sentry.close()
        // True when the filter keeps the event, that is, returns it instead of null.
        fun sent(type: String, value: String?) =
            beforeSend.execute(SentryEvent().apply { exceptions = listOf(SentryException().also { it.type = type; it.value = value }) }, Hint()) != null

        // Only the listed timeout crash is dropped; the other two are kept, including one whose
        // message is null.
        assertFalse(sent("SocketTimeoutException", "timeout"))
        assertTrue(sent("IllegalStateException", "Fragment not attached to an activity"))
        assertTrue(sent("NullPointerException", null)) // as Kotlin's !! throws it
    }
}
