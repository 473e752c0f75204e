package com.android.library.force.action.recommendupdate

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.goStore
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R

class RecommendUpdate(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override var isRecommend: Boolean = true

    override val title: String?
        get() = context.getString(R.string.text_recommend_update_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_recommend_update_subtitle, action.lastVersion)

    override val buttonText: String
        get() = context.getString(R.string.text_update_button)

    // Same versions check as UpdateAction.
    override fun isPassed(): Boolean {
        if (action.enable == false || ForceActions.versionName.isEmpty()) return true
        if (action.version.isNullOrEmpty()) {
            return action.lastVersion != null && action.lastVersion == ForceActions.versionName
        }
        return action.version != ForceActions.versionName
    }

    override fun doAction(done: () -> Unit) {
        done()
        goStore(context, ForceActions.packageId)
    }

    override fun save() {

    }
}
