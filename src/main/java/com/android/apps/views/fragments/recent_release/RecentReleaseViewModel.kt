/*
 * Loads the recent-release movies for a url and exposes the result as a flow driven by its own
 * state. uiState uses flatMapLatest over _uiState, so every new state replaces the active inner
 * flow. FirstLoad and Loading start a repository fetch, Success maps to an empty flow, and any
 * other state is emitted as it is. reload() sets Loading, which starts a fresh fetch.
 */
package com.android.apps.views.fragments.recent_release

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.repository.movie.MovieDataRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class RecentReleaseViewModel(private val url: String) : ViewModel() {

    private val _uiState = MutableStateFlow<RecentReleaseState>(RecentReleaseState.FirstLoad)

    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<RecentReleaseState> = _uiState.flatMapLatest {
        when (it) {
            is RecentReleaseState.Loading, is RecentReleaseState.FirstLoad -> {
                // Each result is written back into _uiState, and an empty list becomes an Error
                // state.
                MovieDataRepository.getAnimeRecentRelease(url).map { data ->
                    if (data.isNotEmpty()) {
                        _uiState.value = RecentReleaseState.Success(data)
                    } else {
                        _uiState.value =
                            RecentReleaseState.Error(Exception("Failed to get block anime"))
                    }
                    _uiState.value
                }
            }

            is RecentReleaseState.Success -> {
                // Once the state is Success, nothing new is emitted and no fetch starts until
                // reload is called.
                flowOf()
            }

            else -> {
                flowOf(it)
            }
        }
    }

    fun reload() {
        _uiState.value = RecentReleaseState.Loading
    }

    class Factory(private val url: String) :
        NewInstanceFactory<RecentReleaseViewModel>() {

        override fun createInstance(): RecentReleaseViewModel {
            return RecentReleaseViewModel(url)
        }
    }
}
