package com.android.apps.data

import com.android.apps.extensions.md5
import com.android.apps.model.Movie
import com.android.apps.repository.movie.MovieDataRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A movie's detail as MovieDetailViewModel reads it, its f2movies episodes and watch URL, and failed requests. */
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

    private fun Movie.details() = listOf(info, genre, released, duration)

    @Test
    fun f2moviesDetail() {
        val movie = info("$f2/tv/dragon-valley-1001")
        assertEquals(listOf(summary, "Action, Adventure, Fantasy", "2019-04-05", "24 min"), movie.details())
        assertEquals(listOf("1001", "8.1"), listOf(movie.id, movie.imdb))
    }

    @Test
    fun anime9Detail() {
        val movie = info("https://9anime.to/watch/dragon-valley.1001")
        assertEquals(listOf(summary, "Action, Adventure, Fantasy", "2019-04-05", "24 min"), movie.details())
        assertEquals(listOf("Dragon Valley Origins", "The Paper Dragon", "Frost Garden"), movie.related.map { it.name })
        assertEquals("https://9anime.to/watch/dragon-valley-origins.1002", movie.related[0]!!.url)
    }

    @Test
    fun theWatchCartoonOnlineDetail() {
        val movie = info("$wc/anime/dragon-valley")
        assertEquals(listOf(summary, "Action, Adventure, Fantasy", "$wc/img/1001.png"), listOf(movie.info, movie.genre, movie.thumbnail))
        assertEquals(5, movie.episodes.size)
        assertEquals(listOf(4, "Dragon Valley Season 2 Episode 2", "$wc/dragon-valley-season-2-episode-2"),
            movie.episodes[4]!!.run { listOf(index, title, url) })
    }

    @Test
    fun f2moviesSeasonsAndEpisodes() {
        val episodes = runBlocking { MovieDataRepository.getSeasons(id = "1001", url = "$f2/tv/dragon-valley-1001") }
        assertEquals(listOf("10010101", "10010102", "10010103", "10010201", "10010202"), episodes.map { it.id })
        assertEquals(listOf(0, 1, 2, 3, 4), episodes.map { it.index })
        assertEquals("Eps 2: Episode 2", episodes[4].title)
        // a movie has no seasons
        assertEquals(0, runBlocking { MovieDataRepository.getSeasons(id = "1004", url = "$f2/movie/steel-harbor-1004") }.size)
    }

    @Test
    fun f2moviesWatchUrl() {
        assertEquals("$f2/watch-tv/dragon-valley-1001.100102021",
            runBlocking { MovieDataRepository.getUrlEpisode("10010202", "$f2/tv/dragon-valley-1001") })
    }

    @Test
    fun recentReleaseResolvedToItsSeries() {
        val episode = "$wc/dragon-post-office-season-1-episode-2"
        val series = MovieDataRepository.getAnimeInfoRecentRelease(episode)
        assertEquals(listOf(md5("Dragon Post Office"), "Dragon Post Office", "$wc/anime/dragon-post-office"),
            listOf(series.id, series.name, series.url))
        // the episode page's list of the series' episodes
        assertEquals(listOf("Dragon Post Office Season 1 Episode 1", "Dragon Post Office Season 1 Episode 2"),
            DataHost.first { MovieDataRepository.getAnimeRecentRelease(episode) }.map { it.name })
    }

    @Test
    fun failedRequestsGiveEmptyResults() {
        val empty = Movie()
        assertEquals(empty.details() + empty.id, info("$f2/tv/no-such-title-9999").run { details() + id })
        assertEquals(0, DataHost.first { MovieDataRepository.getMoviesByGenre("https://9anime.to/genre/no-such-genre") }.movies.size)
        assertEquals(0, runBlocking { MovieDataRepository.getSeasons(id = "9999", url = "$f2/tv/no-such-title-9999") }.size)
        assertEquals("", runBlocking { MovieDataRepository.getUrlEpisode("99990101", "$f2/tv/no-such-title-9999") })
    }
}
