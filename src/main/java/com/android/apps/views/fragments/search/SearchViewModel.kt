/*
 * Runs a keyword search and later page loads as a state machine over one state flow: a request
 * state picks which repository flow to collect, and each result is written back into that same
 * flow so it is emitted as a result state.
 */
package com.android.apps.views.fragments.search

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.DataMovie
import com.android.apps.repository.movie.MovieDataRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transform

class SearchViewModel(
    private val keyword: String
) : ViewModel() {
    /**
     * Starting at FirstLoad means the first collector of uiState triggers the keyword search.
     */
    private val _uiState = MutableStateFlow<SearchViewState>(SearchViewState.FirstLoad)
    /**
     * Read only when a LoadMore state is handled; it stays empty until loadMoreMovies sets it.
     */
    private var url = ""

    /**
     * Each new state cancels the previous inner flow, so writing a new state while a request is
     * running drops that request's remaining results. A result is written to _uiState and emitted
     * once, by the else branch.
     */
    val uiState = _uiState.flatMapLatest { state ->
        when (state) {
            is SearchViewState.Loading, is SearchViewState.FirstLoad, is SearchViewState.LoadMore -> {
                // Loading and FirstLoad both run the keyword search; only LoadMore uses the stored
                // url.
                if (state is SearchViewState.LoadMore) {
                    MovieDataRepository.getMoviesByGenre(
                        url
                    ).transform<DataMovie, SearchViewState> {
                        _uiState.value = SearchViewState.LoadMoreSuccess(it)
                    }
                } else {
                    MovieDataRepository.searchAnime(
                        keyword
                    ).transform<DataMovie, SearchViewState> {
                        _uiState.value = SearchViewState.Success(it)
                    }
                }
            }

            else -> flowOf(state)
        }
    }

    fun loadMoreMovies(link: String) {
        // Set before the state change so the LoadMore branch reads this link.
        url = link
        _uiState.value = SearchViewState.LoadMore
    }

    class Factory(private val keyword: String) : NewInstanceFactory<SearchViewModel>() {
        override fun createInstance(): SearchViewModel {
            return SearchViewModel(keyword)
        }
    }
}
