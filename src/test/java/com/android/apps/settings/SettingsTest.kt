/*
 * Tests the settings screen under Robolectric. openSettings() starts the app, opens settings from
 * the options menu and waits for the nested PrefsFragment. tap() clicks a preference by key, and
 * dialogItems() and pick() read and click the list in the newest AlertDialog. assertRestarted()
 * checks that MainActivity was started and that the current activity is finishing. Config
 * overrides made with TestConfig.use are undone after each test.
 */
package com.android.apps.settings

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import com.android.apps.AppHost
import com.android.apps.BuildConfig
import com.android.apps.R
import com.android.apps.components.settings.SettingModule
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.start.TestConfig
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.settings.PrefsFragment
import com.android.apps.views.fragments.settings.SettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each read returns the current config, including any override set with
     * TestConfig.use.
     */
    private val config get() = ConfigRepository.getInstance().config

    @After
    fun tearDown() = TestConfig.reset()

    private fun openSettings(): Pair<ActivityController<MainActivity>, PrefsFragment> {
        val main = AppHost.startApp()
        main.get().onOptionsItemSelected(shadowOf(main.get()).optionsMenu.findItem(R.id.settingsFragment))
        // SettingFragment hosts PrefsFragment as a child, so the wait searches both levels and
        // ends only when the preferences have a view.
        return main to AppHost.waitFor {
            main.get().supportFragmentManager.fragments.filterIsInstance<SettingFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<PrefsFragment>()?.firstOrNull()?.takeIf { it.view != null }
        }
    }

    /**
     * The !! fails the test at once if no preference has this key.
     */
    private fun PrefsFragment.tap(key: String) = findPreference<Preference>(key)!!.performClick()

    private fun dialogItems(): List<String> {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Reads the labels through the adapter so they can be compared with the config lists in
        // order.
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    private fun pick(item: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // indexOf gives -1 for an unknown label, and the click would then use an invalid position.
        val position = dialogItems().indexOf(item)
        // The item view comes from the adapter, because the list may not have laid out its rows.
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
    }

    /** The app restarts: MainActivity opens anew and this one finishes. */
    private fun assertRestarted(main: ActivityController<MainActivity>) {
        assertEquals(MainActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component?.className)
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun threeQuickTapsOnVersionPickTheCountryAndRestart() {
        val (main, prefs) = openSettings()
        assertEquals(BuildConfig.VERSION_NAME, prefs.findPreference<Preference>("version")!!.summary)
        // Two taps on the version preference open nothing.
        repeat(2) { prefs.tap("version") }
        assertNull(ShadowDialog.getLatestDialog())

        // The third tap opens the country picker.
        prefs.tap("version")
        // A fixed "aa" entry comes first, followed by the configured countries in order.
        assertEquals(listOf("aa") + config.countries, dialogItems())
        val country = config.countries[1]
        pick(country)
        // The picked country is stored as the location before the restart.
        assertEquals(country, LocationRepository.getInstance(main.get()).getLocation())
        assertRestarted(main)
    }

    @Test
    fun moreAppsOpensTheStoreSearchAndShareSendsTheText() {
        val (main, prefs) = openSettings()
        prefs.tap("more_app")
        // The store search uses the configured moreApps value as its query.
        assertEquals("market://search?q=${config.moreApps}", shadowOf(main.get()).nextStartedActivity.dataString)

        prefs.tap("share_app")
        val share = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(
            "Hey, download this app!\nhttps://play.google.com/store/apps/details?id=com.anime.online2",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun moreAppsIsShownOnlyWhenTheConfigNamesThem() {
        // An empty more_apps value hides the "more apps" preference.
        TestConfig.use { it.addProperty("more_apps", "") }
        val (_, prefs) = openSettings()
        assertFalse(prefs.findPreference<Preference>("more_app")!!.isVisible)
    }

    @Test
    fun sourcePickIsStoredAndTheAppRestarts() {
        val (main, prefs) = openSettings()
        prefs.tap("sources")
        // The dialog lists the configured source titles in config order.
        assertEquals(config.sources!!.map { it.title }, dialogItems())
        // The entry is chosen by source id, and the stored setting is that id, not the title.
        pick(config.sources!!.first { it.id == "9anime" }.title)
        assertEquals("9anime", SettingModule.getInstance().source)
        assertRestarted(main)
    }
}
