package com.android.apps.components.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A factory for one view model class; subclasses build the instance in createInstance.
 */
abstract class NewInstanceFactory<T : ViewModel> : ViewModelProvider.Factory {

    abstract fun createInstance(): T

    @Suppress("UNCHECKED_CAST")
    override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
        // modelClass is ignored. Because the cast is unchecked, a request for another class still
        // gets T back.
        return createInstance() as VM
    }
}
