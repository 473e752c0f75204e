/*
 * Context helpers that list user-installed packages and open the store, a browser or a YouTube
 * channel, plus a typed writer for SharedPreferences.
 */
package com.android.library.force.action

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.net.Uri

import androidx.core.content.edit

fun Context.getInstalledApps(): List<String> {
    val apps = mutableListOf<String>()
    val packages = packageManager.getInstalledPackages(0)
    for (packageInfo in packages) {
        // Keeps only packages without FLAG_SYSTEM, so preinstalled system apps are left out.
        if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
            apps.add(packageInfo.packageName)
        }
    }
    return apps
}

fun Context.goStore(packageId: String) {
    try {
        // NEW_TASK lets this start from a context that is not an Activity.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageId")
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure, such as no app handling market links, falls back to the web store page.
        openBrowser("https://play.google.com/store/apps/details?id=$packageId")
    }
}

fun Context.openBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun Context.openYoutubeChannel(channelId: String) {
    startActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/$channelId"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

@Suppress("UNCHECKED_CAST")
fun SharedPreferences.put(key: String, value: Any) {
    edit {
        // Picks the setter by runtime type, and values of any other type are skipped without
        // writing.
        when (value) {
            is Int -> putInt(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Set<*> -> {
                // A set with any non-String element, for example setOf("a", 1), is not written at
                // all.
                if (value.all { it is String }) {
                    putStringSet(key, value as Set<String>)
                }
            }
        }
    }
}
