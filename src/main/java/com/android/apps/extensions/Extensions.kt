/*
 * Shared Context, Activity, dialog, resource-id and JSONArray helpers. The pixel and dp
 * conversions divide or multiply by the system display density, so they ignore any per-context
 * configuration. Resource lookups fall back to an empty string or null instead of throwing. The
 * dialog helpers return the same dialog so that calls can be chained. The system UI helpers
 * overwrite the decor view's visibility flags as a whole rather than adding to them.
 */
package com.android.apps.extensions

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.repository.location.LocationRepository
import org.json.JSONArray

/**
 * Convert pixels to dp
 *
 * */
val Int.dp: Float
    get() = this / Resources.getSystem().displayMetrics.density

/**
 * Convert dp to pixels
 *
 * */
val Int.px: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * Convert pixels to dp
 *
 * */
val Float.dp: Float
    get() = this / Resources.getSystem().displayMetrics.density

/**
 * Convert dp to pixels
 *
 * */
val Float.px: Float
    get() = this * Resources.getSystem().displayMetrics.density

/**
 * Check permission is granted or not
 *
 * */
fun Context.isPermissionGranted(permission: String): Boolean {
    // Any result other than PERMISSION_GRANTED, including a denied permission, gives false.
    return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
}

fun AlertDialog.onConfirmed(action: () -> Unit): AlertDialog {
    // The button gets the platform "yes" label; chaining works, e.g. dialog.onConfirmed { a()
    // }.onDenied { b() }.
    setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.yes)) { _, _ ->
        action.invoke()
    }
    return this
}

fun AlertDialog.onDenied(action: () -> Unit): AlertDialog {
    setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.no)) { _, _ ->
        action.invoke()
    }
    return this
}

fun Int.getString(context: Context, vararg args: Any): String {
    return try {
        // A failed lookup or format, such as an unknown id, yields "" instead of an exception.
        context.getString(this, *args)
    } catch (e: Exception) {
        ""
    }
}

fun Int.getDrawable(context: Context): Drawable? {
    return try {
        ContextCompat.getDrawable(context, this)
    } catch (e: Exception) {
        null
    }
}

fun Context.toast(message: String = "", messageId: Int = -1) {
    // A non-blank message wins: toast("Hi", R.string.x) shows "Hi"; a blank message with messageId
    // -1 throws.
    if (message.isNotBlank()) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    } else if (messageId != -1) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
    } else {
        throw IllegalArgumentException("You have not set any message.")
    }
}

/**
 * Hide Status Bar
 *
 * */
fun Activity.hideStatusBar() {
    window.decorView.apply {
        // Assigning the flag replaces every visibility flag set before.
        systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    }
    // This is the platform action bar; the AppCompat bar is reached through getSupportActionBar.
    actionBar?.hide()
}

/**
 * Hide system UI
 * */
fun Activity.hideSystemUI() {
    window.decorView.apply {
        // Hide the nav bar and status bar
        systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

/**
 * Show status bar
 *
 * */
fun Activity.showStatusBar() {
    // Undoes hideStatusBar by clearing the fullscreen window flag and keeping only LAYOUT_STABLE.
    window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    window.decorView.apply {
        systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}

@Suppress("UNCHECKED_CAST")
fun <R> JSONArray.map(transform: (Any) -> R): List<R> =
    (0 until length()).asSequence().map(this::get).map(transform).toList()

@Suppress("UNCHECKED_CAST")
fun JSONArray.forEach(body: (Any) -> Unit) =
    (0 until length()).asSequence().map(this::get).forEach(body)

fun Context.goStore(packageId: String) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("market://details?id=$packageId")
    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

/**
 * True when the config supports the stored location's country (or lists "all").
 */
fun Context.checkCountryCodeUser(): Boolean {
    val countryCode = LocationRepository.getInstance(this).getLocation()
    return ConfigRepository.getInstance().isSupportedCountry(countryCode)
}

fun Context.readAssets(name: String): String {
    // use closes the reader even on failure; a missing asset makes open throw an IOException.
    return assets.open(name).bufferedReader().use { it.readText() }
}
