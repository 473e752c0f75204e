package com.android.apps.components.recyclerview

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls onLoadMore with the next page number when the list is scrolled to within a few rows of
 * its end. No further call is made until the item count grows again.
 */
abstract class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    // Rows left below the last visible one when the next page is asked for; scaled by the span
    // count for a grid.
    private val visibleThreshold = VISIBLE_THRESHOLD *
            ((layoutManager as? GridLayoutManager)?.spanCount ?: 1)
    /**
     * The first onLoadMore call gets page 2, since page 1 is taken as the caller's initial load.
     */
    private var currentPage = STARTING_PAGE
    private var previousTotalItemCount = 0
    /**
     * Starts true, so nothing is asked for until the first items arrive.
     */
    private var loading = true

    abstract fun onLoadMore(page: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        // A shrunken list means it was replaced, so counting starts over.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = STARTING_PAGE
            previousTotalItemCount = totalItemCount
            // A list emptied to 0 waits for its first page again. A list shrunk to a non-zero
            // count may ask for page 2 at once.
            loading = totalItemCount == 0
        }
        // More items than before means the last request has been answered.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // Example: a 3-span grid gives a threshold of 15. With 40 items, the call fires once the
        // last visible position reaches 26, since 26 + 15 = 41 > 40.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            loading = true
            onLoadMore(currentPage)
        }
    }

    companion object {
        private const val STARTING_PAGE = 1
        private const val VISIBLE_THRESHOLD = 5
    }
}
