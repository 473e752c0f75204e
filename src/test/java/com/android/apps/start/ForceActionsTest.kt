/*
 * Tests the force-actions library as the app configures it. Actions from the force_actions config
 * are filtered by ForceActionsUtils using the "at" field and the open count. Each action's
 * isPassed() returns true once it is no longer due, and doAction() marks the actions that are
 * remembered as done. dueActionsShowAtStartUntilDone runs the whole path through three app starts,
 * while the other tests call the library classes directly.
 */
package com.android.apps.start

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import com.android.apps.AppHost
import com.android.apps.BuildConfig
import com.android.apps.R
import com.android.apps.views.activities.main.MainActivity
import com.android.library.force.action.ForceActions
import com.android.library.force.action.install.InstallAction
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.models.ForceActionModel.ForceActionType
import com.android.library.force.action.models.ForceActionModel.ForceActionType.*
import com.android.library.force.action.openuri.OpenUriAction
import com.android.library.force.action.rate.RateAction
import com.android.library.force.action.recommendinstall.RecommendInstall
import com.android.library.force.action.recommendrate.RecommendRate
import com.android.library.force.action.recommendupdate.RecommendUpdate
import com.android.library.force.action.subsribe.SubscribeAction
import com.android.library.force.action.update.UpdateAction
import com.android.library.force.action.utils.ForceActionsUtils
import com.android.library.force.action.view.ForceActionDialog
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class ForceActionsTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = TestConfig.reset()

    /**
     * Builds a model with only the fields the tests need, so the rest stay null; the third
     * constructor argument is always null here.
     */
    private fun model(
        type: ForceActionType, at: String? = null, version: String? = null, lastVersion: String? = null,
        packageId: String? = null, uri: String? = null, channel: String? = null
    ) = ForceActionModel(type, at, null, version, lastVersion, packageId, uri, channel)

    private fun dialogOf(main: ActivityController<MainActivity>): View? {
        // An always-true block that lets pending work run before the dialog is looked up.
        AppHost.waitFor { true }
        // Null when no dialog was added, which the third start relies on.
        return (main.get().supportFragmentManager.findFragmentByTag(ForceActionDialog::class.java.name) as? ForceActionDialog)
            ?.takeIf { it.isAdded }?.view
    }

    @Test
    fun dueActionsShowAtStartUntilDone() {
        // Four actions: an update aimed at the app's own version, a recommended update at open
        // "1", a rate with no "at", and a URI at open "3".
        TestConfig.use {
            it.add("force_actions", JsonParser.parseString("""[
                {"type": "update", "last_version": "${BuildConfig.VERSION_NAME}"},
                {"type": "recommend_update", "last_version": "9.9.9", "at": "1"},
                {"type": "rate"},
                {"type": "open_uri", "uri": "https://example.org/news", "at": "3"}
            ]"""))
        }
        // first open: the app runs the latest version, so the recommended update is the first action due
        var dialog = dialogOf(AppHost.startApp())!!
        assertEquals(
            listOf("Update available", "Version 9.9.9 is out. Would you like to update now?", "No", "Yes"),
            AppHost.texts(dialog)
        )
        // Cancelling leaves the recommended update behind, and the next start shows the rate
        // action.
        dialog.findViewById<View>(R.id.button_cancel).performClick()

        // second open: rate, until it is done
        dialog = dialogOf(AppHost.startApp())!!
        assertEquals(listOf("Rate us", "Please take a moment to rate this app on the store.", "Rate now"), AppHost.texts(dialog))
        dialog.findViewById<View>(R.id.button_action).performClick()
        // Rating opens the store page for the app's package.
        assertEquals("market://details?id=com.anime.online2", shadowOf(context).nextStartedActivity.dataString)

        // third open: rate is remembered; the URI opens without a dialog
        val main = AppHost.startApp()
        assertNull(dialogOf(main))
        // The URI action due at this start opens its address straight away, without a dialog.
        assertEquals("https://example.org/news", shadowOf(main.get()).nextStartedActivity.dataString)
    }

    @Test
    fun atFilterFollowsTheOpenCount() {
        val utils = ForceActionsUtils(context)
        val actions = listOf(null, "1", "2", "all").map { model(RATE, at = it) }
        // With a fresh count the filter keeps actions without "at" and those with "1".
        assertEquals(listOf(null, "1"), utils.getActions(actions).map { it.at })
        utils.increaseOpenCount()
        // After one increase it keeps those without "at" and those with "2".
        assertEquals(listOf(null, "2"), utils.getActions(actions).map { it.at })
        utils.increaseOpenCount()
        // After a second increase it keeps those without "at" and those with "all".
        assertEquals(listOf(null, "all"), utils.getActions(actions).map { it.at })
    }

    @Test
    fun updateIsDueOnlyForAnotherVersionThanTheApps() {
        // The app is set up as version 1.4.3 of this package.
        ForceActions.initialize("com.anime.online2", "1.4.3")
        fun passed(version: String?, last: String?) = UpdateAction(context, model(UPDATE, version = version, lastVersion = last)).isPassed()
        // Without a named version the update is due while last_version differs from 1.4.3 and
        // passed once it equals it.
        assertFalse(passed(null, "1.5.0"))
        assertTrue(passed(null, "1.4.3"))
        // a named version is the one that must update
        assertFalse(passed("1.4.3", "1.5.0"))
        // A named version other than 1.4.3 does not apply to this app, so the update is passed.
        assertTrue(passed("1.4.2", "1.5.0"))
        // The recommended update follows the same rule: 1.4.3 against 1.5.0 is due.
        assertFalse(RecommendUpdate(context, model(RECOMMEND_UPDATE, lastVersion = "1.5.0")).isPassed())
        // without the app's version nothing is due
        ForceActions.setVersionName("")
        assertTrue(passed(null, "1.5.0"))
    }

    @Test
    fun doneActionsAreRemembered() {
        ForceActions.initialize("com.anime.online2", "1.4.3")
        val actions = listOf(
            RateAction(context, model(RATE)),
            SubscribeAction(context, model(SUBSCRIBE_YOUTUBE, channel = "UC123")),
            RecommendInstall(context, model(RECOMMEND_INSTALL, packageId = "com.example.other")),
            OpenUriAction(context, model(OPEN_URI, uri = "https://example.org/"))
        )
        // None of the four actions is passed before it is run.
        assertTrue(actions.none { it.isPassed() })
        // The callbacks are empty; only the record kept by each action matters here.
        actions.forEach { it.doAction {} }
        assertTrue(actions.all { it.isPassed() })
        // rating once passes the recommended rate too
        assertTrue(RecommendRate(context, model(RECOMMEND_RATE)).isPassed())

        // an install passes once the app is installed, not when the store opens
        val install = InstallAction(context, model(INSTALL, packageId = "com.example.app"))
        install.doAction {}
        // Opening the store is not enough to pass the install action.
        assertFalse(install.isPassed())
        // Registers the package with the shadow package manager, and the action then sees the app
        // as installed.
        shadowOf(context.packageManager).installPackage(
            PackageInfo().apply { packageName = "com.example.app"; applicationInfo = ApplicationInfo() }
        )
        assertTrue(install.isPassed())
    }
}
