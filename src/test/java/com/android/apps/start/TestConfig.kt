package com.android.apps.start

import com.android.apps.data.DataHost
import com.android.apps.extensions.readAssets
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.put
import com.github.kittinunf.fuel.core.FuelManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.RuntimeEnvironment

/**
 * A test's own config, without touching the stand-in's data: the config request goes to an address the
 * stand-in does not serve, so ConfigRepository takes its own fallback, the cached copy, which holds the app's
 * assets/uiconfig.json as [change] leaves it. Call [reset] after the test.
 */
object TestConfig {
    private val notServed = DataHost.toMissing("config.example")

    fun use(change: (JsonObject) -> Unit) {
        // Each call starts again from the shipped asset, so changes made by an earlier use do not
        // pile up.
        val json = JsonParser.parseString(RuntimeEnvironment.getApplication().readAssets("uiconfig.json")).asJsonObject
        change(json)
        Preferences.default.put("com.android.apps.utils.default.UIConfig.data", json.toString())
        FuelManager.instance.addRequestInterceptor(notServed)
    }

    /**
     * The cached config stays in Preferences. Only the interceptor is removed here.
     */
    fun reset() {
        FuelManager.instance.removeRequestInterceptor(notServed)
    }
}
