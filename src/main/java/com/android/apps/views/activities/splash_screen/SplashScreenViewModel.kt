/*
 * Pairs the remote config with the device's IP-based location for the splash screen. combine emits
 * only after both flows have produced a value, then again whenever either one produces a new
 * value. Each emission carries the latest value of both.
 */
package com.android.apps.views.activities.splash_screen

import android.content.Context
import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import com.android.apps.utils.networkAvailable
import kotlinx.coroutines.flow.combine

class SplashScreenViewModel(
    private val configRepository: ConfigRepository,
    private val locationRepository: LocationRepository,
    private val context: Context
) :
    ViewModel() {
    /**
     * networkAvailable() is checked once for each repository call, when the view model is built,
     * so a later change in connectivity does not reach these flows.
     */
    val data = combine(
        configRepository.fetchConfig(context, networkAvailable()),
        locationRepository.retrieveDeviceIpLocation(networkAvailable())
    ) { config, location ->
        return@combine Pair(config, location)
    }

    /**
     * Lets the viewModels delegate build the view model with its repositories and the application
     * context, which outlives a recreated activity.
     */
    class Factory(
        private val configRepository: ConfigRepository,
        private val locationRepository: LocationRepository,
        private val context: Context
    ) : NewInstanceFactory<SplashScreenViewModel>() {
        override fun createInstance() = SplashScreenViewModel(configRepository, locationRepository, context.applicationContext)
    }
}
