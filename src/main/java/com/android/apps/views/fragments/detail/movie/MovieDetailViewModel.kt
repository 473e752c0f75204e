/*
 * Keeps one Realm instance for the ViewModel's lifetime to read and write favorites and history,
 * closing it in onCleared. Detail loading runs through a private state flow: uiState fetches movie
 * info and seasons while the state is FirstLoad or Loading, then writes Error or Success back into
 * that same flow. The url field is read whenever a fetch or an animeInfoRecentRelease collection
 * starts, so setUrl only affects later loads.
 */
package com.android.apps.views.fragments.detail.movie

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.History
import com.android.apps.model.Movie
import com.android.apps.realm.addFavorite
import com.android.apps.realm.getHistory
import com.android.apps.realm.isInFavorite
import com.android.apps.realm.isInHistory
import com.android.apps.realm.removeFavorite
import com.android.apps.realm.saveHistory
import com.android.apps.realm.updateInfoMovie
import com.android.apps.repository.movie.MovieDataRepository
import io.realm.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

class MovieDetailViewModel(
  private var url: String,
  private var id: String
) :
  ViewModel() {

  /**
   * Starts at FirstLoad, so the first collector of uiState triggers a fetch.
   */
  private val _uiState: MutableStateFlow<MovieDetailState> =
    MutableStateFlow(value = MovieDetailState.FirstLoad)

  fun addFavorite(movie: Movie) {
    realm.addFavorite(movie = movie)
  }

  fun getHistory(id: String): History? {
    return realm.getHistory(movieId = id)
  }

  fun getMovie(id: String): Movie? {
    // Null when no history entry exists for the id; the movie comes from stored history, not the
    // network.
    return realm.getHistory(movieId = id)?.movie
  }

  fun isInFavorite(id: String): Boolean {
    return realm.isInFavorite(id = id)
  }

  fun isInHistory(id: String): Boolean {
    return realm.isInHistory(id = id)
  }

  override fun onCleared() {
    super.onCleared()
    // Every realm-backed method here must be called before onCleared, since the instance is closed
    // afterwards.
    realm.close()
  }

  fun parseUrl(url: String): String {
    // Replaces every occurrence, so "/movie/x" becomes "/watch-movie/x".
    return url.replace("/movie", "/watch-movie")
  }

  fun removeFavorite(id: String) {
    realm.removeFavorite(id = id)
  }

  fun saveHistory(movie: Movie): History {
    // Throws NullPointerException if the Realm helper returns no History.
    return realm.saveHistory(movie = movie)!!
  }

  fun setUrl(url: String) {
    this.url = url
  }

  fun updateInfoMovie(movie: Movie) {
    realm.updateInfoMovie(movie)
  }

  private val realm: Realm = Realm.getDefaultInstance()

  // Details are fetched only while in the first-load or loading state
  val uiState: Flow<MovieDetailState> = _uiState.flatMapLatest { state ->
    when (state) {
      is MovieDetailState.FirstLoad, is MovieDetailState.Loading -> {
        val movieFlow = MovieDataRepository.getMovieInfo(url = url)
        val seasons = MovieDataRepository.getSeasons(id = id, url = url)
        combine(
          flow = movieFlow,
          flow2 = flowOf(seasons)
        ) { movie, episodes ->
          // A movie without any detail fields counts as a failed load
          if (movie.imdb.isEmpty() && movie.released.isEmpty() && movie.duration.isEmpty() && movie.url.isEmpty() && movie.episodes.isEmpty() && movie.info.isEmpty() && movie.genre.isEmpty()) {
            _uiState.value = MovieDetailState.Error(Exception("Failed to load movie detail"))
          } else {
            // One non-empty checked field, such as genre, is enough for Success even if the rest
            // are empty.
            _uiState.value = MovieDetailState.Success(movie, episodes)
          }
          // Emits the state just written, so the collector sees this fetch's Error or Success.
          _uiState.value
        }
      }
      is MovieDetailState.Success -> {
        // Emits nothing, so writing Success back into the flow does not start another fetch.
        flowOf()
      }
      else -> {
        // Any other state, such as Error, passes through unchanged without fetching.
        flowOf(state)
      }

    }
  }

  /**
   * Cold flow: each collector makes a new repository call with the url current at that moment.
   */
  val animeInfoRecentRelease: Flow<Movie> = flow {
    emit(MovieDataRepository.getAnimeInfoRecentRelease(url = url))
  }

  class Factory(
    private val url: String,
    private val id: String
  ) : NewInstanceFactory<MovieDetailViewModel>() {
    override fun createInstance(): MovieDetailViewModel {
      return MovieDetailViewModel(
        url = url,
        id = id
      )
    }
  }

}
