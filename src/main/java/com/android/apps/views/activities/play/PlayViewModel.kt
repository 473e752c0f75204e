/*
 * Serves the play screen from a movie's history record in Realm: it reads the name, episodes, id,
 * URL and current episode, and writes the current episode back. One default Realm instance is held
 * for the ViewModel's lifetime and closed in onCleared. It also counts minutes in a StateFlow,
 * driven by a Timer that countTimeToRelax starts or restarts and cancelTimer stops.
 */
package com.android.apps.views.activities.play

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.Episode
import com.android.apps.realm.getHistory
import com.android.apps.realm.updateCurrentEpisode
import com.android.apps.repository.movie.MovieDataRepository
import io.realm.Realm
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import java.util.Timer
import java.util.TimerTask

class PlayViewModel : ViewModel() {
  /**
   * Realm instances are confined to the thread that opened them, so these reads and writes belong
   * on that same thread.
   */
  private val realm = Realm.getDefaultInstance()
  private var timer : Timer? = null
  private var _time = MutableStateFlow(0)
  /**
   * Exposes the same MutableStateFlow as _time, not a read-only view.
   */
  val time = _time

  class Factory : NewInstanceFactory<PlayViewModel>() {
    override fun createInstance() = PlayViewModel()
  }

  override fun onCleared() {
    super.onCleared()
    realm.close()
  }

  /**
   * A cold flow, so the repository call runs again on each collection.
   */
  fun getUrlEpisode(id : String, urlMovie: String): Flow<String> = flow {
    emit(MovieDataRepository.getUrlEpisode(id, urlMovie))
  }

  /**
   * The !! operators throw if there is no history for the id or it has no movie.
   */
  fun getNameMovie(id : String) = realm.getHistory(id)!!.movie!!.name

  fun getEpisodes(idAnime: String): List<Episode> = realm.getHistory(idAnime)!!.movie!!.episodes

  fun updateCurrentEpisode(idMovie : String, currentEpisode : Int){
    realm.updateCurrentEpisode(idMovie, currentEpisode)
  }

  fun getIdMovie(idAnime: String) = realm.getHistory(idAnime)!!.movie!!.id

  fun getCurrentEpisode(idAnime : String) = realm.getHistory(idAnime)!!.currentEpisode

  fun getUrlMovie(id : String) = realm.getHistory(id)!!.movie!!.url

  // Increments time once per minute
  fun countTimeToRelax(){
    // A repeated call (each finished page) replaces the earlier timer.
    timer?.cancel()
    timer = Timer()
    // The first tick comes after 60000 ms and then every 60000 ms on the timer's own thread; _time
    // is not reset here, so a restart keeps counting from the previous value.
    timer?.scheduleAtFixedRate(object : TimerTask() {
      override fun run() {
        _time.value += 1
      }
    }, 60000, 60000)
  }

  fun cancelTimer(){
    // Stops the ticks; the value of time stays where it was.
    timer?.cancel()
  }
}
