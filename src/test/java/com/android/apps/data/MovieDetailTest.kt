package com.android.apps.data

import android.os.Parcel
import com.android.apps.model.Movie
import com.android.apps.repository.movie.MovieDataRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A movie's detail as MovieDetailViewModel reads it, and failed requests. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailTest {
    private val f2 = "https://www5.f2movies.to"
    private val wc = "https://www.thewatchcartoononline.tv"
    private val summary = "A shepherd girl discovers that the dragons of her valley are waking up, and only she can hear them."

    @Before
    fun setUp() {
        DataHost.loadConfig()
    }

    private fun info(url: String) = DataHost.first { MovieDataRepository.getMovieInfo(url) }

    /**
     * The detail fields that failedRequestsGiveEmptyResults compares with those of a new Movie().
     */
    private fun Movie.details() = listOf(info, genre, released, duration)

    @Test
    fun theWatchCartoonOnlineDetail() {
        val movie = info("$wc/anime/dragon-valley")
        assertEquals(listOf(summary, "Action, Adventure, Fantasy", "$wc/img/1001.png"), listOf(movie.info, movie.genre, movie.thumbnail))
        assertEquals(5, movie.episodes.size)
        assertEquals(listOf(4, "Dragon Valley Season 2 Episode 2", "$wc/dragon-valley-season-2-episode-2"),
            movie.episodes[4]!!.run { listOf(index, title, url) })
    }

    @Test
    fun anime9DetailWithRelatedTitlesGoesThroughAParcel() {
        val movie = info("https://9anime.to/watch/star-courier.1005")
        val parcel = Parcel.obtain()
        movie.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start what writeToParcel just
        // wrote.
        parcel.setDataPosition(0)
        val read = Movie.createFromParcel(parcel)
        assertEquals(movie.related.map { it.name }, read.related.map { it.name })
        // Makes sure the equality above is not passing with two empty lists.
        assertTrue(read.related.isNotEmpty())
    }

    @Test
    fun failedRequestsGiveEmptyResults() {
        val empty = Movie()
        // A missing title gives the same info, genre, released, duration and id as a default
        // Movie, not an error.
        assertEquals(empty.details() + empty.id, info("$f2/tv/no-such-title-9999").run { details() + id })
        assertEquals(0, DataHost.first { MovieDataRepository.getMoviesByGenre("https://9anime.to/genre/no-such-genre") }.movies.size)
        assertEquals(0, runBlocking { MovieDataRepository.getSeasons(id = "9999", url = "$f2/tv/no-such-title-9999") }.size)
        assertEquals("", runBlocking { MovieDataRepository.getUrlEpisode("99990101", "$f2/tv/no-such-title-9999") })
    }
}
