/*
 * Helpers for reading a Bundle value with a fallback and for filling a Bundle from key/value
 * pairs.
 */
package com.android.apps.utils.bundle

import android.os.Bundle

fun <T> Bundle.get(key: String, defaultValue: T): T {
    // Because T is erased, the cast only filters out null, so a missing key or a null value yields
    // defaultValue.
    return (get(key) as? T) ?: defaultValue
}

fun Bundle.init(vararg data: Pair<String, Any?>): Bundle {
    // Values of any other type, including null and Double, are skipped. The same Bundle is
    // returned so calls can be chained.
    data.forEach { (key, value) ->
        when (value) {
            is Byte -> putByte(key, value)
            is Int -> putInt(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Array<*> -> {
                // An array holding even one non-String element is dropped entirely.
                if (value.all { it is String }) {
                    putStringArray(key, value as Array<String>)
                }
            }
        }
    }
    return this
}
