package com.android.apps.views.activities.main

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.BlockMovie
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.realm.getMovie
import com.android.apps.repository.movie.MovieDataRepository
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transform

class MainViewModel : ViewModel() {

    /**
     * This Realm instance stays open until onCleared closes it.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    /**
     * Starts at FirstLoad, so the first collector triggers a fetch.
     */
    private val _uiState = MutableStateFlow<HomePageState>(HomePageState.FirstLoad)

    /**
     * The home page is fetched by a blocking call, so the flow's work runs on Dispatchers.IO whatever
     * context collects it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val uiState: Flow<HomePageState> = _uiState.flatMapLatest {
        when (it) {
            is HomePageState.Loading, is HomePageState.FirstLoad -> {
                // Nothing is emitted here: writing _uiState makes flatMapLatest drop this inner
                // flow and send the new state through the else branch.
                MovieDataRepository.getHomeScreenData().transform<Pair<List<BlockMovie>, ArrayList<Genre>>, HomePageState> { (blocks, genres) ->
                    if (blocks.any { block -> block.movies.isNotEmpty() }) {
                        _uiState.value = HomePageState.Success(blocks, genres)
                    } else {
                        // A page whose blocks hold no titles (the site unreachable) is a failure,
                        // not an empty Success.
                        _uiState.value =
                            HomePageState.Error(Exception("Failed to get home screen data"))
                    }
                }
            }

            // The written result comes back here and is emitted once.
            else -> {
                flowOf(it)
            }
        }
    }.flowOn(Dispatchers.IO)

    fun reload() {
        // Loading is a single object and StateFlow ignores equal values, so calling this while
        // already Loading starts no second fetch.
        _uiState.value = HomePageState.Loading
    }

    fun getMovie(id: String): Movie? {
        // Realm instances are bound to their thread, so call this on the thread that built the
        // view model.
        return realm.getMovie(id)
    }

    override fun onCleared() {
        super.onCleared()
        // Managed objects returned by getMovie cannot be read after this.
        realm.close()
    }

    class Factory : NewInstanceFactory<MainViewModel>() {

        override fun createInstance(): MainViewModel {
            return MainViewModel()
        }
    }
}
