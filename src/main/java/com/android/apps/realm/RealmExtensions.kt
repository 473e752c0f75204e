package com.android.apps.realm

import io.realm.RealmObject
import io.realm.RealmObjectChangeListener
import io.realm.RealmResults
import io.realm.OrderedRealmCollectionChangeListener
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits the results at once, then again after each change, until the collector cancels.
 */
fun <T : RealmObject> RealmResults<T>.asFlow(): Flow<RealmResults<T>> =
    callbackFlow {
        // Send the current state of data to the downstream
        trySend(this@asFlow)

        // trySend never suspends the Realm callback, and its result is ignored.
        val listener = OrderedRealmCollectionChangeListener<RealmResults<T>> { t, _ ->
            // Send the updated data to the downstream
            trySend(t)
        }

        // Realm only adds listeners on a Looper thread, so this flow must be collected on one,
        // such as the main thread.
        this@asFlow.addChangeListener(listener)
        // The listener is removed when the collector cancels, so no callbacks outlive the flow.
        awaitClose {
            this@asFlow.removeChangeListener(listener)
        }
    }

/**
 * Emits the object at once, then again on each change to it, until the collector cancels.
 */
fun <T : RealmObject> T.asFlow(): Flow<T> =
    callbackFlow {
        // Send the current state of the object to the downstream
        trySend(this@asFlow)

        val listener = RealmObjectChangeListener<T> { t, changeSet ->
            // Send the object to the downstream whenever a change set arrives
            if (changeSet != null) {
                trySend(t)
            }
        }

        this@asFlow.addChangeListener(listener)
        awaitClose {
            this@asFlow.removeChangeListener(listener)
        }
    }
