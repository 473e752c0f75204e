package com.android.apps.realm

import io.realm.e0
import io.realm.f0
import io.realm.h0
import io.realm.t
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.m2.d_2
import kotlinx.coroutines.m2.f

fun <T : e0> h0<T>.asFlow(): d_2<h0<T>> =
    f.c {
        // Send the current state of data to the downstream
        offer(this@asFlow)

        val listener = t<h0<T>> { t, _ ->
            // Send the updated data to the downstream
            offer(t)
        }

        this@asFlow.t(listener)
        // The listener is removed when the collector cancels, so no callbacks outlive the flow.
        awaitClose {
            this@asFlow.x(listener)
        }
    }

fun <T : e0> T.asFlow(): d_2<T> =
    f.c {
        // Send the current state of the object to the downstream
        offer(this@asFlow)

        val listener = f0<T> { t, changeSet ->
            // Send the object to the downstream whenever a change set arrives
            if (changeSet != null) {
                offer(t)
            }
        }

        this@asFlow.addChangeListener(listener)
        awaitClose {
            this@asFlow.removeChangeListener(listener)
        }
    }
