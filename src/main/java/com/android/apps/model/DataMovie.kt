/*
 * Holds one page of movies and the nextPage string; both default to empty.
 */
package com.android.apps.model

data class DataMovie(
    var movies: List<Movie> = emptyList(),
    var nextPage: String = ""
)
