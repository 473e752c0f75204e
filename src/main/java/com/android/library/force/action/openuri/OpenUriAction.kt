/*
 * Shows nothing and opens the action's URI in a browser, recording the URI under KEY_OPEN_URI so
 * that isPassed then finds it.
 */
package com.android.library.force.action.openuri

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.openBrowser

/**
 * Opens its URI without a dialog, so it has no texts.
 */
class OpenUriAction(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override val title: String?
        get() = null

    override val subTitle: String?
        get() = null

    override val buttonText: String
        get() = ""

    // Passed once the URI has been opened.
    override fun isPassed(): Boolean {
        val uri = action.uri
        // A null enable counts as on; only an explicit false, or a null or empty uri, passes at
        // once.
        if (action.enable == false || uri.isNullOrEmpty()) return true
        return isSaved(ForceActions.KEY_OPEN_URI, uri)
    }

    /**
     * Records the URI and calls done before the browser opens.
     */
    override fun doAction(done: () -> Unit) {
        save()
        done()
        action.uri?.let { context.openBrowser(it) }
    }

    override fun save() {
        val uri = action.uri ?: return
        addSaved(ForceActions.KEY_OPEN_URI, uri)
    }
}
