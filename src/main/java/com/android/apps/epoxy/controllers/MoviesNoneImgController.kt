package com.android.apps.epoxy.controllers

import com.airbnb.epoxy.TypedEpoxyController
import com.android.apps.epoxy.models.MovieNoneIMGModel_
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie

/**
 * Text-only movie list: one row per movie in the order given, so row i is always data[i].
 */
class MoviesNoneImgController : TypedEpoxyController<List<Movie>>() {
    /**
     * Read at click time, so a listener set after the data still receives clicks.
     */
    private var onClickItemMovie: ((Movie, BlockMovie.BlockMovieType) -> Unit)? = null

    /**
     * Because ids are positions, inserting a movie changes the id of every later row, and those
     * rows count as changed rather than moved.
     */
    override fun buildModels(data: List<Movie>) {
        // Ids are positions, so movies with equal ids still get a row each.
        data.forEachIndexed { index, movie ->
            MovieNoneIMGModel_()
                .id(index)
                .anime(movie)
                .clickListener { model, _, _, _ ->
                    onClickItemMovie?.invoke(movie, model.type())
                }
                .addTo(this)
        }
    }

    fun setOnClickItemMovieListener(listener: (Movie, BlockMovie.BlockMovieType) -> Unit) {
        this.onClickItemMovie = listener
    }
}
