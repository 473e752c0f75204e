/*
 * Fetches movie pages for a URL through one state flow. Public calls write a request state into
 * _uiState, and uiState answers it by fetching and writing Success, LoadMoreSuccess or Error back,
 * which it then emits, so request states never reach collectors. The URL set by loadMoreMovies
 * stays in use for later reloads.
 */
package com.android.apps.views.fragments.detail.genre

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.DataMovie
import com.android.apps.repository.movie.MovieDataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transform

class GenreDetailViewModel(private var url: String) : ViewModel() {

    private val _uiState = MutableStateFlow<GenreDetailState>(GenreDetailState.FirstLoad)
    /**
     * Each new state cancels the previous fetch; the fetch writes its result back into _uiState,
     * which re-enters this mapping and is emitted from there, once.
     */
    val uiState = _uiState.flatMapLatest { state ->
        when {
            state is GenreDetailState.Loading ||
                    state is GenreDetailState.FirstLoad ||
                    state is GenreDetailState.LoadMore -> {
                // Both substrings must be present to use the first repository call; a URL matching
                // only one falls back to the genre fetch.
                val flow = if (url.contains("ajax/home") &&
                    url.contains("https://9anime.to")
                ) {
                    MovieDataRepository.getMoviesRecently9Anime(url)
                } else {
                    MovieDataRepository.getMoviesByGenre(url)
                }
                flow.transform<DataMovie, GenreDetailState> { page ->
                    _uiState.value = when {
                        page.movies.isNotEmpty() -> {
                            if (state is GenreDetailState.LoadMore) {
                                GenreDetailState.LoadMoreSuccess(page)
                            } else {
                                GenreDetailState.Success(page)
                            }
                        }
                        else -> GenreDetailState.Error(Exception("Failed to get block anime"))
                    }
                }
            }
            else -> {
                flowOf(state)
            }
        }
    }

    fun loadMoreMovies(link: String) {
        // The URL is set before the state because the mapping reads url as soon as LoadMore
        // arrives.
        url = link
        _uiState.value = GenreDetailState.LoadMore
    }

    fun reload() {
        // StateFlow ignores a value equal to the current one, so calling this while already
        // Loading starts no new fetch.
        _uiState.value = GenreDetailState.Loading
    }

    class Factory(private val url: String) : NewInstanceFactory<GenreDetailViewModel>() {
        override fun createInstance(): GenreDetailViewModel = GenreDetailViewModel(url)
    }
}
