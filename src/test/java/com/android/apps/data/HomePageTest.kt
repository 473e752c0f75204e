package com.android.apps.data

import com.android.apps.components.settings.SettingModule
import com.android.apps.model.BlockMovie.BlockMovieType.MOVIES
import com.android.apps.model.BlockMovie.BlockMovieType.ONGOING_POPULAR
import com.android.apps.model.BlockMovie.BlockMovieType.POPULARS
import com.android.apps.model.BlockMovie.BlockMovieType.RECENT_RELEASE
import com.android.apps.model.BlockMovie.BlockMovieType.SERIES
import com.android.apps.model.BlockMovie.BlockMovieType.TV
import com.android.apps.model.BlockMovie
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.repository.movie.MovieDataRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The home page of each source as MainViewModel reads it: its blocks and the drawer's genres. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    @Before
    fun setUp() {
        DataHost.loadConfig()
    }

    private fun home(source: String): Pair<List<BlockMovie>, List<Genre>> {
        DataHost.useSource(source)
        return DataHost.first { MovieDataRepository.getHomeScreenData() }
    }

    private fun Movie.fields() = listOf(id, name, url, thumbnail)

    @Test
    fun f2movies() {
        val (blocks, genres) = home("f2movies")
        assertEquals(listOf("Trending Movies", "Trending TV Shows", "Movies - Latest", "TV Shows - Latest"), blocks.map { it.title })
        assertEquals(listOf(MOVIES, TV, MOVIES, TV), blocks.map { it.type })
        assertEquals(listOf(6, 8, 6, 8), blocks.map { it.movies.size })
        val first = blocks[0].movies[0]
        assertEquals(listOf("1008", "The Last Lighthouse", "https://www5.f2movies.to/movie/the-last-lighthouse-1008",
            "https://www5.f2movies.to/img/1008.png"), first.fields())
        assertEquals("2016 • 97m", first.info)
        assertEquals(listOf("TV Shows", "Top IMDB", "Action"), genres.take(3).map { it.title })
        assertEquals(listOf(13, "https://www5.f2movies.to/genre/action"), listOf(genres.size, genres[2].url))
    }

    @Test
    fun anime9() {
        val (blocks, genres) = home("9anime")
        assertEquals(listOf("Most Viewed", "Recently Updated", "New Movies"), blocks.map { it.title })
        assertEquals(listOf(8, 4, 6), blocks.map { it.movies.size })
        assertEquals(listOf("", "https://9anime.to/ajax/home/widget?name=updated_all&page=1", "https://9anime.to/type/movie"),
            blocks.map { it.seeMore })
        assertEquals(listOf("1005", "Star Courier", "https://9anime.to/watch/star-courier.1005", "https://media.example/img/1005.png"),
            blocks[0].movies[0].fields())
        assertEquals(listOf("NEWEST", "UPDATED", "MOVIE", "TV SERIES", "Action"), genres.take(5).map { it.title })
        assertEquals(listOf(15, "https://9anime.to/newest"), listOf(genres.size, genres[0].url))
    }

    @Test
    fun theWatchCartoonOnline() {
        SettingModule.getInstance().setSupportCountry(true)
        val (blocks, genres) = home("thewatchcartoononline")
        assertEquals(listOf("Recent Releases", "Popular", "Cartoon Movies", "Ongoing Series"), blocks.map { it.title })
        assertEquals(listOf(RECENT_RELEASE, POPULARS, SERIES, ONGOING_POPULAR), blocks.map { it.type })
        assertEquals(listOf(8, 3, 6, 9), blocks.map { it.movies.size })
        val wc = "https://www.thewatchcartoononline.tv"
        assertEquals(listOf("Dragon Post Office Season 1 Episode 2", "$wc/dragon-post-office-season-1-episode-2", "$wc/img/1015.png"),
            blocks[0].movies[0].fields().drop(1))
        assertEquals(listOf("Dragon Valley", "Dragon Kitchen", "Captain Pickle"), blocks.drop(1).map { it.movies[0].name })
        assertEquals(listOf(11, "Action", "$wc/genre/action"), listOf(genres.size, genres[0].title, genres[0].url))
    }
}
