package com.android.apps.data

import android.content.Intent
import com.android.apps.AppHost
import com.android.apps.components.settings.SettingModule
import com.android.apps.repository.config.Config
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.utils.prefs.prefs
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.splash_screen.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ConfigLocationTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * The first internal ad's title. The `!!` and `[0]` make a config without internalAdV2, or
     * with no ads, fail with an exception rather than a failed comparison.
     */
    private fun adTitle(config: Config) = config.internalAdV2!!.ads!![0].title

    /** LocationRepository is one per process and keeps its first location; this JVM runs one app per test. */
    @Before
    fun setUp() {
        StandInServer.start()
        // Sets the static INSTANCE field to null by reflection, so an instance left by an earlier
        // test in this JVM is not reused with its location.
        LocationRepository::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun launcherDownloadsConfigStoresCountryAndSourceThenOpensMainActivity() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        val next = AppHost.waitFor { shadowOf(splash.get()).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // the server's config, not the bundled one, and the first run's default source
        assertEquals("Manga Shelf - read comics offline", adTitle(ConfigRepository().config))
        assertEquals("us", context.prefs("location").getString("location", null))
        assertEquals("thewatchcartoononline", SettingModule.getInstance().source)
    }

    @Test
    fun failedConfigServerGivesCachedCopyThenAssets() {
        // Each call builds a new ConfigRepository and takes the first value of its flow; true is
        // passed where DataHost.loadConfig passes networkAvailable().
        fun fetch() = DataHost.first { ConfigRepository().fetchConfig(context, true) }
        // nothing cached yet: assets/uiconfig.json
        assertEquals("Manga Reader: read manga for free", DataHost.failing("config.example") { adTitle(fetch()) })
        // a download replaces the cached copy, which the next failure gives
        assertEquals("Manga Shelf - read comics offline", adTitle(fetch()))
        // The order matters: this failure gives the server's title only because the successful
        // fetch above has run first.
        assertEquals("Manga Shelf - read comics offline", DataHost.failing("config.example") { adTitle(fetch()) })
    }

    @Test
    fun noCountryFoundStoresConfigDefault() {
        // Only ip-api.com fails, so the config still loads while the country lookup gets a 404.
        DataHost.failing("ip-api.com") { AppHost.startApp() }
        val default = ConfigRepository.getInstance().config.defaultCountryCode
        assertEquals(default, LocationRepository.getInstance(context).getLocation())
        assertEquals(default, context.prefs("location").getString("location", null))
    }
}
