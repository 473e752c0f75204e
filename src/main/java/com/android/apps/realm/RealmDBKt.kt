package com.android.apps.realm

import com.android.apps.model.Favorite
import com.android.apps.model.History
import com.android.apps.model.Movie
import io.realm.h0
import io.realm.w
import java.util.Date

fun w.getHistory(id: String): History? {
    return this.R(History::class.java).g("movie.id", id).k()
}

fun w.getHistories():h0<History>{
    val result: h0<History> =
        this.R(History::class.java).j()
    return result
}

fun w.getHistoryResult(id: String): h0<History> {
    val result: h0<History> =
        this.R(History::class.java).g("movie.id", id).j()
    return result
}

fun w.getFavorite(id: String): Favorite? {
    return this.R(Favorite::class.java).g("movie.id", id).k()
}

fun w.getFavorites(): h0<Favorite> {
    return this.R(Favorite::class.java).j()
}

fun w.isInFavorite(idMovie: String): Boolean {
    return this.getFavorite(idMovie) != null
}

fun w.addFavorite(anime: Movie) {
    this.I { realm ->
        realm.B(Favorite(movie = anime))
    }

}

fun w.removeFavorite(id: String) {
    // The lookup runs before the write block, so no write is started when no favorite matches the
    // id.
    val favorite =
        this.R(Favorite::class.java).g("movie.id", id).k()
    favorite?.let { f ->
        this.I {
            f.deleteFromRealm()
        }
    }
}

fun w.updateInfoMovie(data: Movie) {
    // Only a movie already in history is updated; with no history entry for the id, nothing
    // happens.
    getHistory(data.id)?.movie?.let { mv ->
        this.I {
            mv.thumbnail = data.thumbnail
            mv.genre = data.genre
            mv.info = data.info
            mv.duration = data.duration
            mv.released = data.released
            mv.imdb = data.imdb
            // Each list is cleared before refilling so stale episodes and related items do not
            // remain.
            mv.episodes.clear()
            mv.episodes.addAll(data.episodes)
            mv.related.clear()
            mv.related.addAll(data.related)
        }
    }
}

fun w.saveHistory(movie: Movie): History? {
    this.I {
        it.B(History(movie = movie))
    }
    // The history is read back by movie id after the write, so the caller gets the stored record
    // or null.
    return getHistory(movie.id)
}


fun w.updateCurrentEpisode(id: String, episode: Int) {
    // The episode and date change together, so the latest-watched time follows every episode
    // change.
    getHistory(id)?.let { history ->
        this.I {
            history.currentEpisode = episode
            history.date = Date(System.currentTimeMillis())
        }
    }
}


fun w.isInHistory(idMovie: String): Boolean {
    return this.getHistory(idMovie) != null
}

fun w.deleteHistoryItems(items: List<Movie>) {
    this.I {
        val histories = getHistories()
        // Items whose isValid is false are skipped, so their ids are never read.
        val idsToDelete = items.mapNotNull {
            if (it.isValid) it.id else null
        }.toTypedArray()
        histories.y().m("movie.id", idsToDelete).j().e()
    }
}

fun w.getMovie(id: String): Movie? {
    val movie = this.R(Movie::class.java).g("id", id).k()
    return movie
}


fun w.deleteHistory() {
    // This selects every History record, so all history is removed, not only one movie's.
    val history = this.R(History::class.java).j()

    this.I {
        history.e()
    }
}
