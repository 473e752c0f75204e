package com.android.apps.extensions

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.clearItemDecoration() {
    // Removes index 0 again and again until the count reaches zero.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
