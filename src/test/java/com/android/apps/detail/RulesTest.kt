/*
 * Exercises the Realm history helpers directly, with no screen involved. An entry is saved for a
 * title, and then its current episode and its stored movie info are updated through the same
 * default Realm instance. The single test depends on call order, because each assertion reads what
 * the step before it wrote.
 */
package com.android.apps.detail

import com.android.apps.model.Episode
import com.android.apps.model.Movie
import com.android.apps.realm.getHistory
import com.android.apps.realm.isInHistory
import com.android.apps.realm.saveHistory
import com.android.apps.realm.updateCurrentEpisode
import com.android.apps.realm.updateInfoMovie
import io.realm.Realm
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The history rules the detail and player screens rest on: the app's Realm helpers. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    /**
     * The Realm is opened lazily, so it is obtained only when the test body first touches it.
     */
    private val realm by lazy { Realm.getDefaultInstance() }

    @Test
    fun historyIsSavedThenFollowsTheCurrentEpisodeAndTheRefreshedInfo() {
        val saved = realm.saveHistory(Movie(id = "1", info = "old", episodes = RealmList<Episode>().apply { add(Episode(0, "E1")) }))!!
        // A freshly saved entry has no current episode yet, and the helper marks that as -1.
        assertEquals(-1, saved.currentEpisode)
        assertTrue(realm.isInHistory("1"))
        val before = saved.date
        // The short sleep makes the date stamped by updateCurrentEpisode strictly later than the
        // saved one, so after() passes even with a millisecond clock.
        Thread.sleep(5)
        realm.updateCurrentEpisode("1", 3)
        assertEquals(3, realm.getHistory("1")!!.currentEpisode)
        assertTrue(realm.getHistory("1")!!.date.after(before))
        // The refreshed movie carries two episodes where one was stored, which checks that the
        // stored episode list is replaced rather than appended to.
        realm.updateInfoMovie(Movie(id = "1", info = "new", episodes = RealmList<Episode>().apply { addAll(listOf(Episode(0, "A"), Episode(1, "B"))) }))
        val movie = realm.getHistory("1")!!.movie!!
        assertEquals("new", movie.info)
        assertEquals(listOf("A", "B"), movie.episodes.map { it.title })
        // only a title in history is refreshed: no entry is made for another one
        realm.updateInfoMovie(Movie(id = "2", info = "other"))
        // Id 2 was never saved, so neither update creates an entry for it.
        realm.updateCurrentEpisode("2", 1)
        assertNull(realm.getHistory("2"))
    }
}
