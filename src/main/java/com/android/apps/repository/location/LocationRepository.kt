/*
 * Tracks the device's country code in memory and in a preferences store. retrieveDeviceIpLocation
 * asks an IP lookup service only when no code is known yet and the network is available, then
 * emits the code in lower case. A failed or offline lookup records an empty string. Because
 * setLocation writes every non-null value to preferences, the first retrieval leaves a stored
 * value, and later instances start with it.
 */
package com.android.apps.repository.location

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.android.apps.utils.prefs.get
import com.android.apps.utils.prefs.prefs
import com.android.apps.utils.prefs.put
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.result.Result
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.Reader
import java.util.Locale

class LocationRepository(private val prefs: SharedPreferences) {

    /**
     * Loaded once at construction; null only when nothing was stored under the key.
     */
    private var location: String? = prefs.get(KEY_LOCATION, null)

    private fun setLocation(value: String?) {
        if (location != value) {
            location = value
        }
        // A null value changes only the in-memory copy and is never written.
        if (value != null) {
            prefs.put(KEY_LOCATION, value)
        }
    }

    fun getLocation() = location ?: ""

    /**
     * True after any earlier retrieval, including one that stored an empty string.
     */
    fun isDetectedIpLocation() = prefs.contains(KEY_LOCATION)

    fun retrieveDeviceIpLocation(isNetworkAvailable: Boolean): Flow<String> = flow {
        if (location != null) {
            // Already known, emitted below.
        } else if (isNetworkAvailable) {
            val gson = Gson()
            val result = Fuel.get(URL)
                .timeout(DEFAULT_TIMEOUT)
                .responseObject(object : ResponseDeserializable<Location> {
                    override fun deserialize(reader: Reader): Location? =
                        gson.fromJson<Location>(reader, object : TypeToken<Location>() {}.type)
                }).third

            when (result) {
                is Result.Success -> {
                    Log.w("Location", "Retrieved:Location=${result.value.countryCode}")
                    // Lower-cased before storing, so the stored and emitted codes match.
                    setLocation(result.value.countryCode.lowercase(Locale.getDefault()))
                }
                is Result.Failure -> {
                    Log.w("Location", "Failed Retrieved Location")
                    // Stored as empty, so the next retrieval skips the network and emits an empty
                    // string.
                    setLocation("")
                }
            }
        } else {
            setLocation("")
        }

        // Every branch leaves location non-null, so the assertion holds.
        emit(location!!.lowercase(Locale.getDefault()))
    }

    fun updateLocation(location: String) {
        setLocation(location)
    }

    companion object {

        private const val URL = "http://ip-api.com/json"

        private var INSTANCE: LocationRepository? = null

        private const val DEFAULT_TIMEOUT = 7000

        private const val KEY_LOCATION = "location"

        fun getInstance(context: Context): LocationRepository {
            return INSTANCE ?: synchronized(LocationRepository::class.java) {
                // The second null check under the lock keeps two threads from creating separate
                // instances; preferences come from context.prefs with the name KEY_LOCATION.
                INSTANCE ?: LocationRepository(
                    prefs = context.prefs(KEY_LOCATION)
                ).also { INSTANCE = it }
            }
        }
    }

}
