package com.android.apps.extensions

import org.json.JSONArray
import org.json.JSONObject

/**
 * Enables for (obj in array); a non-object element throws ClassCastException when reached.
 */
operator fun JSONArray.iterator(): Iterator<JSONObject>
        = (0 until length()).asSequence().map { get(it) as JSONObject }.iterator()
