/*
 * Asks the user to rate the app in the store; going there once records ForceActions.packageId
 * under KEY_RATE_APPS, which isPassed checks. RecommendRate reuses it with other texts.
 */
package com.android.library.force.action.rate

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.goStore
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R

open class RateAction(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override val title: String?
        get() = context.getString(R.string.text_rate_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_rate_subtitle)

    override val buttonText: String
        get() = context.getString(R.string.text_rate_button)

    // Passed once the user has gone to rate this app.
    override fun isPassed(): Boolean {
        // There is no target to check here; only enable false skips the action, and a null enable
        // counts as on.
        if (action.enable == false) return true
        return isSaved(ForceActions.KEY_RATE_APPS, ForceActions.packageId)
    }

    /**
     * Saves and calls done before the store opens, as the other actions do.
     */
    override fun doAction(done: () -> Unit) {
        save()
        done()
        context.goStore(ForceActions.packageId)
    }

    override fun save() {
        addSaved(ForceActions.KEY_RATE_APPS, ForceActions.packageId)
    }
}
