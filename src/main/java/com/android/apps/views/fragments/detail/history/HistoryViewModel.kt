/*
 * Wraps a single default Realm instance that backs the history screen. It exposes deletion helpers
 * and a flow of history results, all bound to that one instance. The instance lives as long as the
 * ViewModel and is closed when the ViewModel is cleared.
 */
package com.android.apps.views.fragments.detail.history

import androidx.lifecycle.ViewModel
import com.android.apps.components.factory.NewInstanceFactory
import com.android.apps.model.History
import com.android.apps.model.Movie
import com.android.apps.realm.asFlow
import com.android.apps.realm.deleteHistory as deleteHistoryRealm
import com.android.apps.realm.deleteHistoryItems as deleteHistoryItemsRealm
import com.android.apps.realm.getHistories
import io.realm.RealmResults
import io.realm.Realm
import kotlinx.coroutines.flow.Flow

class HistoryViewModel : ViewModel() {

    /**
     * Opened once per ViewModel; every query and deletion here shares it until onCleared closes
     * it.
     */
    private val realm = Realm.getDefaultInstance()

    val histories: RealmResults<History> = getHistories(realm)

    fun deleteHistory() {
        deleteHistoryRealm(realm)
    }

    fun deleteHistoryItems(movies: List<Movie>) {
        deleteHistoryItemsRealm(realm, movies)
    }

    /**
     * Each call builds a fresh query and flow rather than reusing histories.
     */
    fun getFlowHistories(): Flow<RealmResults<History>> = getHistories(realm).asFlow()

    class Factory : NewInstanceFactory<HistoryViewModel>() {
        override fun createInstance(): HistoryViewModel {
            return HistoryViewModel()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Closing here ends the instance that every query and deletion above depended on.
        realm.close()
    }
}
