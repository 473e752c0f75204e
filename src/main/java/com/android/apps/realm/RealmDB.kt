/*
 * Sets up the app's default Realm database and wraps the queries and writes for History and
 * Favorite records, both of which find their Movie through the linked field movie.id. RealmDB.init
 * must run before any default Realm instance is opened, because it installs the default
 * configuration. Reads return the first match or null, or live RealmResults. Each write helper
 * opens its own transaction on the given Realm.
 */
package com.android.apps.realm

import android.content.Context
import com.android.apps.model.Favorite
import com.android.apps.model.History
import com.android.apps.model.Movie
import com.android.apps.realm.migrate.AppMigration
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmResults
import java.util.Date

object RealmDB {
    private const val SCHEMA_VERSION: Long = 2

    /**
     * Installs a named database file at schema version 2 with AppMigration as the default
     * configuration for later Realm instances.
     */
    fun init(context: Context) {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder()
            .name("anime_tv.realm")
            .schemaVersion(SCHEMA_VERSION)
            .migration(AppMigration())
            .deleteRealmIfMigrationNeeded()
            .build())
    }
}

fun Realm.getHistory(movieId: String): History? {
    return this.where(History::class.java).equalTo("movie.id", movieId).findFirst()
}

fun getHistories(realm: Realm):RealmResults<History>{
    return realm.where(History::class.java).findAll()
}

fun Realm.getHistoryResult(id: String): RealmResults<History> {
    return this.where(History::class.java).equalTo("movie.id", id).findAll()
}

fun Realm.getFavorite(id: String): Favorite? {
    return this.where(Favorite::class.java).equalTo("movie.id", id).findFirst()
}

fun getFavorites(realm: Realm): RealmResults<Favorite> {
    return realm.where(Favorite::class.java).findAll()
}

fun Realm.isInFavorite(id: String): Boolean {
    return this.getFavorite(id) != null
}

/**
 * Each call copies a new Favorite that wraps the movie, inside its own transaction.
 */
fun Realm.addFavorite(movie: Movie) {
    this.executeTransaction { realm ->
        realm.copyToRealm(Favorite(movie = movie))
    }

}

fun Realm.removeFavorite(id: String) {
    val favorite =
        this.where(Favorite::class.java).equalTo("movie.id", id).findFirst()
    // When no favorite matches, no transaction is opened and nothing changes.
    favorite?.let { f ->
        this.executeTransaction {
            f.deleteFromRealm()
        }
    }
}

fun Realm.updateInfoMovie(data: Movie) {
    // Only a movie already linked from a History is updated; if there is no such History, the call
    // does nothing.
    getHistory(data.id)?.movie?.let { mv ->
        this.executeTransaction {
            mv.thumbnail = data.thumbnail
            mv.genre = data.genre
            mv.info = data.info
            mv.duration = data.duration
            mv.released = data.released
            mv.imdb = data.imdb
            // Clearing before addAll replaces each list rather than appending to it.
            mv.episodes.clear()
            mv.episodes.addAll(data.episodes)
            mv.related.clear()
            mv.related.addAll(data.related)
        }
    }
}

fun Realm.saveHistory(movie: Movie): History? {
    this.executeTransaction {
        it.copyToRealm(History(movie = movie))
    }
    // Querying again after the transaction returns the managed History, or null if none matches
    // the id.
    return getHistory(movie.id)
}


fun Realm.updateCurrentEpisode(id: String, episode: Int) {
    getHistory(id)?.let { history ->
        this.executeTransaction {
            history.currentEpisode = episode
            history.date = Date(System.currentTimeMillis())
        }
    }
}


fun Realm.isInHistory(id: String): Boolean {
    return this.getHistory(id) != null
}

fun deleteHistoryItems(realm: Realm, items: List<Movie>) {
    realm.executeTransaction {
        val histories = getHistories(realm)
        // Movies that fail isValid are skipped, so only the ids of live objects are matched
        // against histories.
        val idsToDelete = items.mapNotNull {
            if (it.isValid) it.id else null
        }.toTypedArray()
        histories.where().`in`("movie.id", idsToDelete).findAll().deleteAllFromRealm()
    }
}

fun Realm.getMovie(id: String): Movie? {
    return this.where(Movie::class.java).equalTo("id", id).findFirst()
}


fun deleteHistory(realm: Realm) {
    // The results are fetched before the write transaction and deleted inside it.
    val history = realm.where(History::class.java).findAll()

    realm.executeTransaction {
        history.deleteAllFromRealm()
    }
}
