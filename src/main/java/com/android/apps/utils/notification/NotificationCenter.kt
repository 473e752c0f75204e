package com.android.apps.utils.notification

import android.annotation.SuppressLint
import android.util.SparseArray
import d.a.m.b_2
import d.a.r.a

class NotificationCenter {
    private val observers: SparseArray<a<*>> = SparseArray()

    @SuppressLint("CheckResult")
    fun <T> add(key: Int, target: (T) -> Unit): b_2 {
        // Creates one subject per key on first subscribe; a key is assumed to always carry one
        // value type.
        val observer = observers[key] as a<T>? ?: a.m<T>().also {
            observers.put(key, it)
        }
        // Returned subscription must be disposed by the caller to stop delivery.
        return observer.f { target(it) }
    }

    /**
     * Values sent before anyone subscribes to the key are dropped.
     */
    fun <T> notify(key: Int, value: T) {
        (observers[key] as? a<T>)?.c(value)
    }

    companion object {
        private var instance: NotificationCenter? = null

        val default: NotificationCenter
            get() {
                // Double-checked lazy creation; the field is not volatile.
                return instance ?: synchronized(NotificationCenter::class.java) {
                    instance ?: NotificationCenter().also { instance = it }
                }
            }
    }
}
