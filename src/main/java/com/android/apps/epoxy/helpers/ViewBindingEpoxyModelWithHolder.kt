package com.android.apps.epoxy.helpers

import android.view.ViewParent
import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * Epoxy model whose holder is the ViewBinding named as the type argument; subclasses fill the
 * row in T.bind().
 */
abstract class ViewBindingEpoxyModelWithHolder<T : ViewBinding> : EpoxyModelWithHolder<ViewBindingHolder>() {

    abstract fun T.bind()

    /**
     * The cast is unchecked. It holds because the holder builds the binding from this model's own
     * type argument.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(holder: ViewBindingHolder) {
        (holder.viewBinding as T).bind()
    }

    /**
     * javaClass is the runtime subclass, such as a generated _ model, and the holder walks up from
     * it to find T.
     */
    override fun createNewHolder(parent: ViewParent): ViewBindingHolder = ViewBindingHolder(javaClass)
}
