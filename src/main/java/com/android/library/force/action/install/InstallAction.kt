package com.android.library.force.action.install

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.getInstalledApps
import com.android.library.force.action.goStore
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R

class InstallAction(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override val title: String?
        get() = context.getString(R.string.text_install_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_install_subtitle)

    override val buttonText: String
        get() = context.getString(R.string.text_install_button)

    // Passed only while the target app is installed; the dialog checks again when the user returns.
    override fun isPassed(): Boolean {
        val packageId = action.packageId
        // A disabled entry, or one without a package, never blocks.
        if (action.enable == false || packageId.isNullOrEmpty()) return true
        return context.getInstalledApps().contains(packageId)
    }

    // The dialog stays until the app is installed, so done is not called here.
    override fun doAction(done: () -> Unit) {
        // With no package nothing opens, and the dialog stays.
        action.packageId?.let { context.goStore(it) }
    }

    /**
     * Nothing is stored; passing depends only on the installed apps.
     */
    override fun save() {

    }
}
