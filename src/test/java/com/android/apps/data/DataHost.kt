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
import java.util.concurrent.CopyOnWriteArrayList

/** What the tests share: the stand-in and the config, the current source, a failing server. */
object DataHost {

    /**
     * Starts the stand-in and loads the config as the splash screen does, before MovieDataRepository is used
     * (it reads the config's 9anime server once).
     */
    fun loadConfig(): Config {
        StandInServer.start()
        // The config is fetched before newProcess, as MovieDataRepository reads its 9anime server
        // from it when first touched.
        return first { ConfigRepository.getInstance().fetchConfig(RuntimeEnvironment.getApplication(), networkAvailable()) }
            .also { AppHost.newProcess() }
    }

    /** Stores [source] as the settings screen does; before a start, as the choice of an earlier run. */
    fun useSource(source: String) {
        // Marking it not the first run keeps the start from replacing this source with the first
        // run's default.
        SettingModule.getInstance().apply { setSource(source); setFirstTime(false) }
    }

    /** Sends the app's Fuel requests to [host] to a page its stand-in answers with 404, noting their [threads]. */
    fun toMissing(host: String, threads: MutableList<Thread> = mutableListOf()): ((Request) -> Request) -> ((Request) -> Request) =
        { next ->
            { request ->
                if (request.url.host == host) {
                    threads.add(Thread.currentThread())
                    request.url = URL(request.url, "/missing")
                }
                next(request)
            }
        }

    /** Runs [block] while the app's requests to [host] fail; it gets the threads those requests ran on. */
    fun <T> failing(host: String, block: (requestThreads: List<Thread>) -> T): T {
        // The interceptor adds from request threads while block may read, hence a copy-on-write
        // list.
        val threads = CopyOnWriteArrayList<Thread>()
        val interceptor = toMissing(host, threads)
        FuelManager.instance.addRequestInterceptor(interceptor)
        try {
            return block(threads)
        } finally {
            // Removed in finally, so a throwing block cannot leave later requests failing.
            FuelManager.instance.removeRequestInterceptor(interceptor)
        }
    }

    /** The first value of the flow [get] gives, as the app's screens collect it. */
    fun <T> first(get: suspend () -> Flow<T>): T = runBlocking { get().first() }
}
