/*
 * Builds non-cancelable single-button dialogs and keeps an open counter in private shared
 * preferences. getActions reads the counter to pick the actions for the coming open, and
 * increaseOpenCount advances it, so the same list filters differently after each increase.
 */
package com.android.library.force.action.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AlertDialog

import com.android.library.force.action.ForceActions
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.put
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ForceActionsUtils(
    val context: Context
) {
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(ForceActions.KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE)
    }

    fun createDialog(title: String, buttonText: String, action: () -> Unit): AlertDialog {
        return MaterialAlertDialogBuilder(context)
            .setMessage(title)
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ ->
                action()
            }
            .create()
    }

    // Keeps actions without "at", actions meant for the coming open, and "all" actions after the second open
    fun getActions(actions: List<ForceActionModel>): List<ForceActionModel> {
        // One past the stored count: with nothing stored it is 1, and after two increases it is 3,
        // the first value at which "all" actions pass.
        val openCount = prefs.getInt(ForceActions.KEY_OPEN_COUNT, 0) + 1

        return actions.filter {
            when {
                // "at" is compared as text, so only the exact decimal string of openCount matches.
                it.at == null || it.at == openCount.toString() || (it.at == "all" && openCount > 2) -> true
                else -> false
            }
        }
    }

    fun increaseOpenCount() {
        prefs.put(ForceActions.KEY_OPEN_COUNT, prefs.getInt(ForceActions.KEY_OPEN_COUNT, 0) + 1)
    }
}
