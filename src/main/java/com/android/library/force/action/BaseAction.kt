/*
 * Base for one force action. Subclasses decide through isPassed whether the user already met the
 * action, run it with doAction, and record it with save, reading and writing shared preferences
 * through prefs.
 */
package com.android.library.force.action

import android.content.Context
import android.content.SharedPreferences

import com.android.library.force.action.models.ForceActionModel

abstract class BaseAction(
    val context: Context,
    val action: ForceActionModel
) {

    abstract fun isPassed(): Boolean

    abstract fun doAction(done: () -> Unit)

    abstract val title: String?
    abstract val subTitle: String?
    abstract val buttonText: String

    open var isRecommend: Boolean = false

    /**
     * Opened on first use from the file named by ForceActions.KEY_SHARE_PREFERENCE, which every
     * action shares.
     */
    protected val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(ForceActions.KEY_SHARE_PREFERENCE, Context.MODE_PRIVATE)
    }

    /** Whether [value] is in the string set saved under [key]. */
    protected fun isSaved(key: String, value: String): Boolean =
        prefs.getStringSet(key, null).orEmpty().contains(value)

    /** Adds [value] to the string set saved under [key]. */
    protected fun addSaved(key: String, value: String) =
        prefs.put(key, prefs.getStringSet(key, null).orEmpty() + value)

    abstract fun save()
}
