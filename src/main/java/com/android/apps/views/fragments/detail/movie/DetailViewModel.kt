/*
 * Holds detail-screen state for one anime id and reads and writes its watch history through one
 * Realm instance that is opened at construction and closed in onCleared. Episode lists come from
 * the movie repository as a one-shot flow, while the anime and currentEpisode getters re-query
 * Realm on each read.
 */
package com.android.apps.views.fragments.detail.movie

import androidx.lifecycle.ViewModel

import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.Episode
import com.android.apps.model.History
import com.android.apps.model.Movie
import com.android.apps.model.Season
import com.android.apps.realm.asFlow
import com.android.apps.realm.getHistory
import com.android.apps.realm.getHistoryResult
import com.android.apps.realm.isInHistory
import com.android.apps.realm.saveHistory
import com.android.apps.repository.movie.MovieDataRepository

import io.realm.Realm
import io.realm.RealmResults

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

class DetailViewModel(private val idAnime: String) : ViewModel() {
    
    private val realm: Realm = Realm.getDefaultInstance()

    /**
     * Read once at construction, so later history writes do not update this value.
     */
    var history: History? = realm.getHistory(idAnime)
    
    /**
     * Each collection runs the repository fetch again, emits one list and completes.
     */
    fun getEpisodes(seasons: List<Season>): Flow<List<Episode>> = flow {
        emit(MovieDataRepository.getEpisodes(seasons))
    }

    // Emits only once a history entry for this anime exists
    private val isInHistory: Flow<RealmResults<History>> = realm.getHistoryResult(idAnime)
        .asFlow()
        .filter { it.isNotEmpty() }
    
    val anime: Movie? get() = realm.getHistory(idAnime)?.movie
    /**
     * Returns -1 when no history entry exists for idAnime.
     */
    val currentEpisode: Int get() = realm.getHistory(idAnime)?.currentEpisode ?: -1

    fun saveHistory(movie: Movie) = realm.saveHistory(movie)
    /**
     * Throws when no history exists yet for idAnime, so call it only after saveHistory or once
     * isInHistory has emitted.
     */
    fun getFlowHistory(): Flow<History> = realm.getHistory(idAnime)!!.asFlow()

    override fun onCleared() {
        super.onCleared()
        // After this, no member that uses realm may be called.
        realm.close()
    }

    fun isInHistory(id: String) = realm.isInHistory(id)
    
    fun isInHistory() = isInHistory

    class Factory(private val idAnime: String) : NewInstanceFactory<DetailViewModel>() {

        override fun createInstance(): DetailViewModel {
            return DetailViewModel(idAnime)
        }
    }
}
