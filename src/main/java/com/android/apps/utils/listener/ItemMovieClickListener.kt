/*
 * A single-method callback reporting the tapped movie and the type of block it came from. Being a
 * fun interface, it can be given as a lambda.
 */
package com.android.apps.utils.listener

import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie

fun interface ItemMovieClickListener {
    fun onItemClick(movie: Movie, type: BlockMovie.BlockMovieType)
}
