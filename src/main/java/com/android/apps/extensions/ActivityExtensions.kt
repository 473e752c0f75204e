/*
 * Returns the AppCompat support action bar, or null for activities that are not AppCompatActivity.
 */
package com.android.apps.extensions

import android.app.Activity
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity

fun Activity.getSupportActionBar(): ActionBar? {
    return (this as? AppCompatActivity)?.supportActionBar
}
