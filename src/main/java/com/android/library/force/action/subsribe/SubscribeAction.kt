/*
 * Asks the user to subscribe to action.channel on YouTube; opening the channel records it under
 * KEY_SUBSCRIBED_CHANNELS, and isPassed then holds whether or not the user subscribed.
 */
package com.android.library.force.action.subsribe

import android.content.Context

import com.android.library.force.action.BaseAction
import com.android.library.force.action.ForceActions
import com.android.library.force.action.models.ForceActionModel
import com.android.library.force.action.openYoutubeChannel
import com.android.library.force.action.R

class SubscribeAction(
    context: Context,
    action: ForceActionModel
) : BaseAction(context, action) {

    override val title: String?
        get() = context.getString(R.string.text_subscribe_title)

    override val subTitle: String?
        get() = context.getString(R.string.text_subscribe_subtitle)

    override val buttonText: String
        get() = context.getString(R.string.text_subscribe_button)

    // Passed once the user has opened the channel.
    override fun isPassed(): Boolean {
        val channel = action.channel
        // A null enable counts as on; a missing or empty channel leaves nothing to open, so the
        // action passes.
        if (action.enable == false || channel.isNullOrEmpty()) return true
        return isSaved(ForceActions.KEY_SUBSCRIBED_CHANNELS, channel)
    }

    /**
     * Records the channel and calls done before the channel opens.
     */
    override fun doAction(done: () -> Unit) {
        save()
        done()
        action.channel?.let { context.openYoutubeChannel(it) }
    }

    override fun save() {
        // Nothing is recorded without a channel.
        val channel = action.channel ?: return
        addSaved(ForceActions.KEY_SUBSCRIBED_CHANNELS, channel)
    }
}
