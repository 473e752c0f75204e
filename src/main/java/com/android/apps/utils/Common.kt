/*
 * Provides a yes/no alert dialog and a connectivity check that counts the network as available
 * when a DNS lookup of a public host succeeds.
 */
package com.android.apps.utils

import android.content.Context
import android.os.StrictMode
import androidx.appcompat.app.AlertDialog
import java.net.InetAddress

fun confirm(context: Context, title: String = "", message: String = ""): AlertDialog {

    // The dialog is returned without being shown, and each button only dismisses it.
    return AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.yes) { dialog, _ ->
            dialog.dismiss()
        }
        .setNegativeButton(android.R.string.no) { dialog, _ ->
            dialog.dismiss()
        }
        .create()
}

fun networkAvailable(): Boolean {
    return try {
        // Permits network I/O on the calling thread so the lookup below does not throw under a
        // strict main-thread policy.
        val policy: StrictMode.ThreadPolicy = StrictMode.ThreadPolicy.Builder()
            .permitAll().build()
        StrictMode.setThreadPolicy(policy)
        val ipAddress: InetAddress = InetAddress.getByName("google.com")
        // Failed resolution throws and returns false from the catch, so in practice the result is
        // true whenever the lookup succeeds.
        !ipAddress.toString().equals("")
    } catch (e: Exception) {
        false
    }
}
