/*
 * Holds the country code read from the IP lookup response.
 */
package com.android.apps.repository.location

data class Location(
    val countryCode: String,
)
