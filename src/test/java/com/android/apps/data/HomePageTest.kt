package com.android.apps.data

import com.android.apps.model.BlockMovie
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.repository.movie.MovieDataRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The 9anime home page as MainViewModel reads it: its blocks and the drawer's genres. */
@RunWith(RobolectricTestRunner::class)
class HomePageTest {

    @Before
    fun setUp() {
        DataHost.loadConfig()
    }

    private fun home(source: String): Pair<List<BlockMovie>, List<Genre>> {
        DataHost.useSource(source)
        // The source is stored before the flow is requested, and only the flow's first value is
        // compared.
        return DataHost.first { MovieDataRepository.getHomeScreenData() }
    }

    private fun Movie.fields() = listOf(id, name, url, thumbnail)

    @Test
    fun anime9() {
        val (blocks, genres) = home("9anime")
        assertEquals(listOf("Most Viewed", "Recently Updated", "New Movies"), blocks.map { it.title })
        assertEquals(listOf(8, 4, 6), blocks.map { it.movies.size })
        // The first block has no see-more link; it comes back as an empty string, not null.
        assertEquals(listOf("", "https://9anime.to/ajax/home/widget?name=updated_all&page=1", "https://9anime.to/type/movie"),
            blocks.map { it.seeMore })
        assertEquals(listOf("1005", "Star Courier", "https://9anime.to/watch/star-courier.1005", "https://media.example/img/1005.png"),
            blocks[0].movies[0].fields())
        assertEquals(listOf("NEWEST", "UPDATED", "MOVIE", "TV SERIES", "Action"), genres.take(5).map { it.title })
        // The genre list has 15 entries, and its first one, NEWEST, links to the /newest page.
        assertEquals(listOf(15, "https://9anime.to/newest"), listOf(genres.size, genres[0].url))
    }
}
