package com.android.apps.detail

import android.os.Looper
import android.view.View
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.model.Episode
import com.android.apps.model.Movie
import com.android.apps.realm.addFavorite
import com.android.apps.realm.deleteHistory
import com.android.apps.realm.deleteHistoryItems
import com.android.apps.realm.getFavorites
import com.android.apps.realm.getHistories
import com.android.apps.realm.getHistory
import com.android.apps.realm.isInFavorite
import com.android.apps.realm.isInHistory
import com.android.apps.realm.removeFavorite
import com.android.apps.realm.saveHistory
import com.android.apps.realm.updateCurrentEpisode
import com.android.apps.realm.updateInfoMovie
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the detail, favourites and history screens rest on: the app's Realm helpers and the list selection. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val realm by lazy { Realm.getDefaultInstance() }

    @Test
    fun historyIsSavedThenFollowsTheCurrentEpisodeAndTheRefreshedInfo() {
        val saved = realm.saveHistory(Movie(id = "1", info = "old", episodes = RealmList<Episode>().apply { add(Episode(0, "E1")) }))!!
        assertEquals(-1, saved.currentEpisode)
        assertTrue(realm.isInHistory("1"))
        val before = saved.date
        Thread.sleep(5)
        realm.updateCurrentEpisode("1", 3)
        assertEquals(3, realm.getHistory("1")!!.currentEpisode)
        assertTrue(realm.getHistory("1")!!.date.after(before))
        realm.updateInfoMovie(Movie(id = "1", info = "new", episodes = RealmList<Episode>().apply { addAll(listOf(Episode(0, "A"), Episode(1, "B"))) }))
        val movie = realm.getHistory("1")!!.movie!!
        assertEquals("new", movie.info)
        assertEquals(listOf("A", "B"), movie.episodes.map { it.title })
        // only a title in history is refreshed: no entry is made for another one
        realm.updateInfoMovie(Movie(id = "2", info = "other"))
        realm.updateCurrentEpisode("2", 1)
        assertNull(realm.getHistory("2"))
    }

    @Test
    fun favouritesAreAddedAndRemovedById() {
        realm.addFavorite(Movie(id = "1"))
        assertTrue(realm.isInFavorite("1"))
        realm.removeFavorite("2")
        assertEquals(1, getFavorites(realm).size)
        realm.removeFavorite("1")
        assertFalse(realm.isInFavorite("1"))
    }

    @Test
    fun deletingHistoryItemsRemovesOnlyTheirEntriesAndDeleteHistoryRemovesAll() {
        listOf("1", "2", "3").forEach { realm.saveHistory(Movie(id = it)) }
        deleteHistoryItems(realm, getHistories(realm).map { it.movie!! }.filter { it.id != "2" })
        assertEquals(listOf("2"), getHistories(realm).map { it.movie!!.id })
        deleteHistory(realm)
        assertTrue(getHistories(realm).isEmpty())
    }

    @Test
    fun longPressSelectsAndTapsThenToggleTheSelectedMovies() {
        val movies = listOf("1", "2", "3").map { Movie(id = it, name = it) }
        val controller = MoviesController(true).apply { updateMovies(movies) }
        var opened: Movie? = null
        controller.setOnItemMovieClick { movie, _ -> opened = movie }
        val view = View(RuntimeEnvironment.getApplication())
        fun model(i: Int): MovieGridModel_ {
            shadowOf(Looper.getMainLooper()).idle()
            return controller.adapter.copyOfModels[i] as MovieGridModel_
        }

        model(2).longClickListener().onLongClick(view)
        model(0).clickListener().onClick(view)
        assertEquals(listOf(movies[2], movies[0]), controller.getAnimeSelected())
        assertEquals(listOf(true, false, true), (0..2).map { model(it).movieSelected() })
        model(2).clickListener().onClick(view)
        assertEquals(listOf(movies[0]), controller.getAnimeSelected())
        assertNull(opened)
        controller.clearAnimeSelected()
        model(1).clickListener().onClick(view)
        assertEquals(movies[1], opened)
        assertTrue(controller.getAnimeSelected().isEmpty())
    }
}
