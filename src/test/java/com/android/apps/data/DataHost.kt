package com.android.apps.data

import com.android.apps.AppHost
import com.android.apps.components.settings.SettingModule
import com.android.apps.repository.config.Config
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.utils.networkAvailable
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Request
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubs.server.StandInServer
import java.net.URL

/** What the data tests share: the stand-in and the config, the current source, a failing server. */
object DataHost {

    /**
     * Starts the stand-in and loads the config as the splash screen does, before MovieDataRepository is used
     * (it reads the config's 9anime server once).
     */
    fun loadConfig(): Config {
        StandInServer.start()
        return first { ConfigRepository.getInstance().fetchConfig(RuntimeEnvironment.getApplication(), networkAvailable()) }
            .also { AppHost.newProcess() }
    }

    /** Stores [source] as the settings screen does. */
    fun useSource(source: String) {
        SettingModule.getInstance().source = source
    }

    /** Runs [block] while the app's Fuel requests to [host] go to a page its stand-in answers with 404. */
    fun <T> failing(host: String, block: () -> T): T {
        val toMissing: ((Request) -> Request) -> ((Request) -> Request) = { next ->
            { request ->
                if (request.url.host == host) request.url = URL(request.url, "/missing")
                next(request)
            }
        }
        FuelManager.instance.addRequestInterceptor(toMissing)
        try {
            return block()
        } finally {
            FuelManager.instance.removeRequestInterceptor(toMissing)
        }
    }

    /** The first value of the flow [get] gives, as the app's screens collect it. */
    fun <T> first(get: suspend () -> Flow<T>): T = runBlocking { get().first() }
}
