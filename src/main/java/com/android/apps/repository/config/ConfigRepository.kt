/*
 * Supplies the app's remote configuration and answers lookups on it: ad entries, source ids and
 * titles, removal scripts and supported countries. fetchConfig fills the in-memory copy from the
 * network. When offline or when the request fails, it uses the stored JSON or the bundled asset
 * instead, and it stores each network result as JSON in preferences. Every lookup goes through the
 * config getter, which prefers the in-memory copy, then the stored JSON, then Config.empty, so
 * lookups work before any fetch.
 */
package com.android.apps.repository.config

import android.content.Context
import com.android.apps.extensions.readAssets
import com.android.apps.utils.prefs.Preferences
import com.android.apps.utils.prefs.get
import com.android.apps.utils.prefs.put
import com.android.library.force.action.getInstalledApps
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ConfigRepository {

    /**
     * Set only by fetchConfig; stays null until a fetch flow has been collected.
     */
    private var _config: Config? = null

    /**
     * An empty stored string counts as absent and yields null, so the getter falls through to
     * Config.empty; unlike the asset path, this never writes preferences.
     */
    private fun parseConfigFromCached(): Config? {
        return Preferences.default.get(PREFS_KEY_CONFIG_DATA, "").ifEmpty { null }?.let {
            Gson().fromJson(it, Config::class.java)
        }
    }

    private fun readConfigFromAssets(context: Context): String {
        return context.readAssets("uiconfig.json")
    }

    // Falls back to the bundled asset and caches it when nothing is stored yet.
    private fun parseConfigFromCachedOrAssets(context: Context): Config {
        val storageDataConfig =
            Preferences.default.get(PREFS_KEY_CONFIG_DATA, "").ifEmpty { null }
                ?: readConfigFromAssets(context).also {
                    Preferences.default.put(PREFS_KEY_CONFIG_DATA, it)
                }
        return Gson().fromJson(storageDataConfig, Config::class.java)
    }

    fun fetchConfig(context: Context, isNetworkAvailable: Boolean): Flow<Config> = flow {
        if (isNetworkAvailable) {
            // Synchronous request with a 10000 ms timeout; the third element of Fuel's response
            // triple holds the deserialized config or the error.
            val result = Fuel.get(URL).timeout(10000)
                .responseObject(Config.Deserializer()).third
            when (result) {
                is Result.Success -> {
                    _config = result.value
                    // Persisted so later offline runs or failed requests read this copy instead of
                    // the asset.
                    Preferences.default.put(PREFS_KEY_CONFIG_DATA, Gson().toJson(result.value))
                }
                is Result.Failure -> {
                    _config = parseConfigFromCachedOrAssets(context)
                }
            }
        } else {
            _config = parseConfigFromCachedOrAssets(context)
        }

        // Every branch above assigns _config, so the assertion holds; the flow is cold, so each
        // collection repeats the whole lookup.
        emit(_config!!)
    }

    val config: Config
        get() = _config ?: parseConfigFromCached() ?: Config.empty

    fun getInternalAd(countryCode: String): Config.InternalAd.DataAds? {
        if (!config.internalAd.enable) return null
        val ads = config.internalAd.ads
        // The country-specific entry wins; otherwise the entry under "default", else null.
        return ads[countryCode] ?: ads["default"]
    }

    // Returns the first ad whose app is not installed yet; installed ones are remembered.
    fun getInternalAdV2(context: Context): Config.InternalAdV2.Content? {
        val internalAdV2 = config.internalAdV2
        if (internalAdV2?.enable != true) return null

        // Copied into a mutable set so newly installed uris can be added and written back.
        val identifiedInstalledApps = Preferences.default.getStringSet(
            "INTERNAL_AD_V2_INSTALLED",
            mutableSetOf()
        )!!.toMutableSet()
        val installedApps = context.getInstalledApps()

        val contents = internalAdV2.ads ?: return null
        contents.forEach { content ->
            if (identifiedInstalledApps.contains(content.uri)) {
                return@forEach
            }

            // Example: ads A, B, C with A already remembered and B now installed: A is skipped, B
            // is added to the set and saved, and C is returned.
            if (installedApps.contains(content.uri)) {
                identifiedInstalledApps.add(content.uri)
                Preferences.default.put(
                    key = "INTERNAL_AD_V2_INSTALLED",
                    value = identifiedInstalledApps
                )
                return@forEach
            }

            return content
        }

        return null
    }

    fun getRemoveScriptBySource(source: String): String {
        return config.removeScript[source] ?: ""
    }

    fun getServer9Anime(): String {
        return config.server9Anime ?: ""
    }

    fun getSourceDefault(): String {
        return config.sources?.firstOrNull {
            it.isDefault == true
        }?.id ?: config.sources?.firstOrNull()?.id ?: "thewatchcartoononline"
    }

    fun getTitleSource(source: String): String {
        return config.sources?.firstOrNull {
            // Case-insensitive match on id; unknown sources get the title "Anime".
            it.id.equals(source, true)
        }?.title ?: "Anime"
    }

    fun isSupportedCountry(countryCode: String): Boolean {
        return config.countries.contains(countryCode) || config.countries.contains("all")
    }

    companion object {

        private const val URL = "https://config.example/json/admin/AnimeTV/com.anime.online2.json"

        private var INSTANCE: ConfigRepository? = null

        private const val KEY_DEFAULT = "default"
        private const val CONFIG = "config"
        private const val PREFS_PREFIX = "com.android.apps.utils.$KEY_DEFAULT"
        private const val PREFS_KEY_CONFIG_DATA = "$PREFS_PREFIX.UIConfig.data"

        private const val DEFAULT_TIMEOUT = 7000

        fun getInstance(): ConfigRepository {
            // The second null check inside the lock keeps two threads from each creating an
            // instance.
            return INSTANCE ?: synchronized(ConfigRepository::class.java) {
                INSTANCE ?: ConfigRepository().also { INSTANCE = it }
            }
        }
    }

}
