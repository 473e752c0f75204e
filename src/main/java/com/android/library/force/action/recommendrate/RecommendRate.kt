package com.android.library.force.action.recommendrate

import android.content.Context

import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.R
import com.android.library.force.action.rate.RateAction

/**
 * RateAction shown as a recommendation; it shares the rated apps with RateAction, so once this app
 * is rated, neither asks again.
 */
class RecommendRate(
    context: Context,
    action: ForceActionModel
) : RateAction(context, action) {

    /**
     * Only the flag and texts differ; isPassed, doAction and save come from RateAction.
     */
    override var isRecommend: Boolean = true

    override val title: String?
        get() = context.getString(R.string.text_recommend_rate_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_recommend_rate_subtitle)
}
