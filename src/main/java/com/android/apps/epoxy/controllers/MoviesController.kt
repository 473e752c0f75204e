/*
 * Shows a grid of movies with paging and an optional multi-select mode. addMovies appends movies
 * and updateMovies replaces them, and each asks for a rebuild. buildModels skips repeated ids and
 * adds a load-more row after setHasMoreToLoad(true). When isLongClick is true, a long press enters
 * selection mode and toggles that item. Later taps then toggle items instead of opening them,
 * until the selection is empty or clearAnimeSelected resets it.
 */
package com.android.apps.epoxy.controllers

import com.airbnb.epoxy.EpoxyController
import com.android.apps.epoxy.models.LoadMoreModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie
import com.android.apps.utils.listener.ItemMovieClickListener

class MoviesController(private val isLongClick: Boolean) : EpoxyController() {
    private val movies = ArrayList<Movie>()
    private var hasMoreToLoad = false
    private var isLongClickSelect = false
    /**
     * Holds positions in the id-deduplicated list that buildModels iterates, not movie ids.
     */
    private var moviesSelected = mutableListOf<Int>()
    fun getAnimeSelected(): List<Movie> = moviesSelected.map { movies[it] }
    lateinit var loadMoreModel: LoadMoreModel_
    private var itemMovieClick: ItemMovieClickListener? = null

    fun addMovies(list: List<Movie>) {
        movies.addAll(list)
        requestModelBuild()
    }

    override fun buildModels() {
        movies.distinctBy { it.id }.forEachIndexed { index, movie ->
            val isSelect = moviesSelected.contains(index)
            MovieGridModel_()
                .id(movie.id)
                .movie(movie)
                .movieSelected(isSelect)
                .clickListener { _ ->
                    if (isLongClickSelect && moviesSelected.isNotEmpty()) {
                        moviesSelected.apply {
                            if (isSelect)
                                // On a MutableList<Int>, remove(index) removes that value, not the
                                // element at that position.
                                remove(index)
                            else
                                add(index)
                        }
                        requestModelBuild()
                    } else {
                        itemMovieClick?.onItemClick(movie, BlockMovie.BlockMovieType.MOVIES)
                    }
                }.apply {
                    if (isLongClick) {
                        longClickListener { _ ->
                            isLongClickSelect = true
                            moviesSelected.apply {
                              if (contains(index))
                                  remove(index)
                              else
                                  add(index)
                            }
                            requestModelBuild()
                            true
                        }
                    }
                }
                .addTo(this)
        }
        if (hasMoreToLoad) {
            LoadMoreModel_()
                .id("loadMore")
                .spanSizeOverride { _, _, _ -> 3 }
                .addTo(this)
        }
    }

    fun clearAnimeSelected() {
        isLongClickSelect = false
        moviesSelected.clear()
    }

    fun setOnItemMovieClick(listener: ItemMovieClickListener) {
        this.itemMovieClick = listener
    }

    /**
     * Takes effect at the next build, since no rebuild is requested here.
     */
    fun setHasMoreToLoad(value: Boolean) {
        hasMoreToLoad = value
    }

    fun updateMovies(data: List<Movie>) {
        movies.clear()
        movies.addAll(data)
        requestModelBuild()
    }
}
