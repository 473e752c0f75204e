package com.android.apps.utils.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * Holds the app's default preferences; inject must run first (MainApplication does it).
 */
object Preferences {
    lateinit var default: SharedPreferences
        private set

    fun inject(context: Context) {
        // Stores the app-wide default file, so a later call replaces it.
        default = PreferenceManager.getDefaultSharedPreferences(context)
    }
}

/**
 * A missing key, or a stored null, yields the default.
 */
@Suppress("UNCHECKED_CAST")
fun <T> SharedPreferences.get(key: String, default: T): T {
    // T is erased, so a stored value of another type is returned as is, not swapped for the
    // default.
    return (all[key] as? T) ?: default
}

/**
 * Only String and Set<String> values are stored; other types are dropped.
 */
@Suppress("UNCHECKED_CAST")
fun SharedPreferences.put(key: String, value: Any) {
    // androidx edit applies without commit, so the write lands on disk asynchronously.
    edit {
        when (value) {
            is String -> putString(key, value)
            is Set<*> -> putStringSet(key, value as Set<String>)
        }
    }
}

/**
 * MODE_PRIVATE limits the file to this app.
 */
fun Context.prefs(name: String): SharedPreferences {
    return getSharedPreferences(name, Context.MODE_PRIVATE)
}
