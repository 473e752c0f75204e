/*
 * Chooses and runs at most one pending force action per check call. check turns each model from
 * ForceActionsUtils.getActions into its action class, asks isPassed, and handles the first one not
 * passed: open-URI actions run directly, and every other type opens ForceActionDialog. The open
 * count is raised only when an open-URI action finishes or when no action is pending. packageId
 * and versionName are process-wide settings set through initialize or the setters.
 */
package com.android.library.force.action

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.android.library.force.action.install.InstallAction
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.openuri.OpenUriAction
import com.android.library.force.action.rate.RateAction
import com.android.library.force.action.recommendinstall.RecommendInstall
import com.android.library.force.action.recommendrate.RecommendRate
import com.android.library.force.action.recommendupdate.RecommendUpdate
import com.android.library.force.action.subsribe.SubscribeAction
import com.android.library.force.action.update.UpdateAction
import com.android.library.force.action.utils.ForceActionsUtils
import com.android.library.force.action.view.ForceActionDialog

class ForceActions {
    companion object {
        const val KEY_SHARE_PREFERENCE = "com.android.library.force.action"

        const val KEY_OPEN_COUNT = "KEY_OPEN_COUNT"
        const val KEY_RATE_APPS = "KEY_RATE_US"
        const val KEY_INSTALL_APPS = "KEY_INSTALL_APPS"
        const val KEY_SUBSCRIBED_CHANNELS = "KEY_SUBSCRIBED_CHANNELS"
        const val KEY_OPEN_URI = "KEY_OPEN_URI"
        const val KEY_FORCE_ACTION_MODEL = "KEY_FORCE_ACTION_MODEL"
        /**
         * Readable inside the module, but writable only through initialize or setPackageId.
         */
        internal var packageId: String = ""
            private set
        internal var versionName: String = ""
            private set

        fun initialize(packageId: String, versionName: String) {
            this.packageId = packageId
            this.versionName = versionName
        }

        fun setPackageId(packageId: String) {
            this.packageId = packageId
        }

        fun setVersionName(versionName: String) {
            this.versionName = versionName
        }

        /**
         * Errors thrown anywhere in the lookup or handling go to eventListener.onError instead of
         * the caller.
         */
        fun check(
            context: Context,
            actions: List<ForceActionModel>,
            fragmentManager: FragmentManager,
            eventListener: ForceActionsListener? = null
        ) {
            try {
                val utils = ForceActionsUtils(context)

                // The label lets return@find leave the whole search after the first pending
                // action, which skips the count increase at the end of the block.
                run find@{
                    utils.getActions(actions).forEach { action ->
                        when (action.type) {
                            ForceActionModel.ForceActionType.RATE -> RateAction(context, action)
                            ForceActionModel.ForceActionType.INSTALL -> InstallAction(context, action)
                            ForceActionModel.ForceActionType.SUBSCRIBE_YOUTUBE -> SubscribeAction(context, action)
                            ForceActionModel.ForceActionType.OPEN_URI -> OpenUriAction(context, action)
                            ForceActionModel.ForceActionType.RECOMMEND_RATE -> RecommendRate(context, action)
                            ForceActionModel.ForceActionType.RECOMMEND_INSTALL -> RecommendInstall(context, action)
                            ForceActionModel.ForceActionType.RECOMMEND_UPDATE -> RecommendUpdate(context, action)
                            ForceActionModel.ForceActionType.UPDATE -> UpdateAction(context, action)
                        }.apply {
                            if (!isPassed()) {
                                if (this is OpenUriAction) {
                                    if (eventListener?.onBeforeAction(action) == true) {
                                        // A true from onBeforeAction vetoes the action and leaves
                                        // check entirely, so the open count is not raised.
                                        return
                                    }
                                    doAction {
                                        // Counted only on completion, so an open that never calls
                                        // done leaves the count unchanged.
                                        utils.increaseOpenCount()
                                        eventListener?.onDone(action)
                                    }
                                } else {
                                    ForceActionDialog.show(fragmentManager, action, eventListener)
                                }
                                return@find
                            }
                        }
                    }
                    // Reached only when every action passed.
                    utils.increaseOpenCount()
                }
            } catch (e: Throwable) {
                eventListener?.onError(e)
            }
        }
    }

    interface ForceActionsListener {
        fun onDone(action: ForceActionModel)
        fun onCancel(action: ForceActionModel)
        /**
         * Return true to stop an open-URI action before it runs.
         */
        fun onBeforeAction(action: ForceActionModel): Boolean
        fun onError(t: Throwable)
    }
}
