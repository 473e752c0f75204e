/*
 * Groups a list of movies under a title, a category type from BlockMovieType and a seeMore string.
 */
package com.android.apps.model

data class BlockMovie(
    var title: String = "",
    var movies: List<Movie>,
    var type: BlockMovieType,
    var seeMore: String = ""
) {
    enum class BlockMovieType {
        RECENT_RELEASE,
        SERIES,
        ONGOING_POPULAR,
        DB,
        POPULARS,
        TV,
        MOVIES
    }
}
