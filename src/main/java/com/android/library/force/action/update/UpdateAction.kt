package com.android.library.force.action.update

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.goStore
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R

open class UpdateAction(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override val title: String?
        get() = context.getString(R.string.text_update_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_update_subtitle, action.lastVersion)

    override val buttonText: String
        get() = context.getString(R.string.text_update_button)

    // Without a target version the update counts as done once the app runs the latest version;
    // with one, it is done as long as the app is not on that version.
    override fun isPassed(): Boolean {
        // A disabled action, or an unknown running version, never blocks the user.
        if (action.enable == false || ForceActions.versionName.isEmpty()) return true
        // An empty version string is treated like a missing one, so the check falls back to
        // comparing with lastVersion; an unknown lastVersion keeps the update pending.
        if (action.version.isNullOrEmpty()) {
            return action.lastVersion != null && action.lastVersion == ForceActions.versionName
        }
        return action.version != ForceActions.versionName
    }

    override fun doAction(done: () -> Unit) {
        // done runs before the store opens, so the dialog still sees itself as started and closes.
        done()
        context.goStore(ForceActions.packageId)
    }

    override fun save() {

    }
}
