/*
 * A key-based event bus. add lazily creates one PublishSubject per integer key and subscribes the
 * target to it. notify pushes a value to the current subscribers of that key. Since PublishSubject
 * does not replay, a value notified before any add for the key is lost. A lazily created shared
 * instance is exposed through default.
 */
package com.android.apps.utils.notification

import android.annotation.SuppressLint
import android.util.SparseArray
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class NotificationCenter {
    private val observers: SparseArray<PublishSubject<*>> = SparseArray()

    @SuppressLint("CheckResult")
    fun <T> add(key: Int, target: (T) -> Unit): Disposable {
        val observer = observers[key] as PublishSubject<T>? ?: PublishSubject.create<T>().also {
            observers.put(key, it)
        }
        // Disposing the returned Disposable stops only this target, and the subject stays stored
        // under its key.
        return observer.subscribe { target(it) }
    }

    fun <T : Any> notify(key: Int, value: T) {
        (observers[key] as? PublishSubject<T>)?.onNext(value)
    }

    companion object {
        private var instance: NotificationCenter? = null

        val default: NotificationCenter
            get() {
                return instance ?: synchronized(NotificationCenter::class.java) {
                    instance ?: NotificationCenter().also { instance = it }
                }
            }
    }
}
