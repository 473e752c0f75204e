/*
 * Recommends installing the app in action.packageId. Unlike InstallAction, accepting once is
 * enough: doAction records the package under KEY_INSTALL_APPS, so the recommendation passes even
 * if the app is never installed.
 */
package com.android.library.force.action.recommendinstall

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.getInstalledApps
import com.android.library.force.action.goStore
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R

class RecommendInstall(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override var isRecommend: Boolean = true

    override val title: String?
        get() = context.getString(R.string.text_recommend_install_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_recommend_install_subtitle)

    override val buttonText: String
        get() = context.getString(R.string.text_install_button)

    // Passed when the app is installed or the user has once accepted the recommendation.
    override fun isPassed(): Boolean {
        val packageId = action.packageId
        // Example: enable false, or a null or empty packageId, passes at once; enable null with a
        // package neither installed nor recorded is shown.
        if (action.enable == false || packageId.isNullOrEmpty()) return true
        return context.getInstalledApps().contains(packageId) ||
            isSaved(ForceActions.KEY_INSTALL_APPS, packageId)
    }

    override fun doAction(done: () -> Unit) {
        save()
        done()
        action.packageId?.let { context.goStore(it) }
    }

    override fun save() {
        // Without a package nothing is recorded, though isPassed already returns true in that
        // case.
        val packageId = action.packageId ?: return
        addSaved(ForceActions.KEY_INSTALL_APPS, packageId)
    }
}
