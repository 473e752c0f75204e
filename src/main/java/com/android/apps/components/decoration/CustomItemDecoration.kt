/*
 * Adds a fixed gap under each RecyclerView row by setting only the bottom offset, leaving the
 * other three sides at zero.
 */
package com.android.apps.components.decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap of 8dp below every row.
 */
class CustomItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    /**
     * Scaled by density once, at construction: at density 1.5, 8 × 1.5 = 12 pixels, and toInt
     * drops any fraction.
     */
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, space)
    }
}
