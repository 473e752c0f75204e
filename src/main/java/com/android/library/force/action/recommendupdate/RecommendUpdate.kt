/*
 * Keeps UpdateAction's check and store link and only changes the texts, marking itself a
 * recommendation.
 */
package com.android.library.force.action.recommendupdate

import android.content.Context

import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R
import com.android.library.force.action.update.UpdateAction

/**
 * UpdateAction's versions check and store link, shown as a recommendation.
 */
class RecommendUpdate(
    context: Context,
    action: ForceActionModel
) : UpdateAction(context, action) {

    override var isRecommend: Boolean = true

    override val title: String?
        get() = context.getString(R.string.text_recommend_update_title)

    /**
     * action.lastVersion fills the subtitle's format argument, so the text names last_version from
     * the config.
     */
    override val subTitle: String?
        get() = context.getString(R.string.text_recommend_update_subtitle, action.lastVersion)
}
