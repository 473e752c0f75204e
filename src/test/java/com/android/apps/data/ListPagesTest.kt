package com.android.apps.data

import com.android.apps.model.DataMovie
import com.android.apps.parser.Anime9Parser
import com.android.apps.repository.movie.MovieDataRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search results and genre lists as SearchViewModel and GenreDetailViewModel read them, with their next pages. */
@RunWith(RobolectricTestRunner::class)
class ListPagesTest {
    private val wc = "https://www.thewatchcartoononline.tv"

    @Before
    fun setUp() {
        DataHost.loadConfig()
    }

    private fun search(source: String, keyword: String): DataMovie {
        DataHost.useSource(source)
        return DataHost.first { MovieDataRepository.searchAnime(keyword) }
    }

    /** A genre page, or a list's next page. */
    private fun page(url: String) = DataHost.first { MovieDataRepository.getMoviesByGenre(url) }

    private fun DataMovie.names() = movies.map { it.name }

    private val dragons = listOf("Dragon Valley", "Dragon Valley Origins", "The Paper Dragon", "Dragon Kitchen")
    private val comedies = listOf("Dragon Post Office", "Dragon Kitchen", "Robot Recess", "The Paper Dragon")

    @Test
    fun f2moviesSearchWithNextPage() {
        val first = search("f2movies", "dragon")
        assertEquals(listOf(dragons, "https://www5.f2movies.to/search/dragon?page=2"), listOf(first.names(), first.nextPage))
        val next = page(first.nextPage)
        assertEquals(listOf(listOf("Dragon Post Office"), ""), listOf(next.names(), next.nextPage))
    }

    @Test
    fun anime9SearchWithNextPage() {
        val first = search("9anime", "dragon")
        assertEquals(listOf(dragons, "https://9anime.to/search?keyword=dragon&page=2"), listOf(first.names(), first.nextPage))
        val next = page(first.nextPage)
        assertEquals(listOf(listOf("Dragon Post Office"), ""), listOf(next.names(), next.nextPage))
    }

    @Test
    fun theWatchCartoonOnlineSearch() {
        val found = search("thewatchcartoononline", "dragon")
        assertEquals(dragons + "Dragon Post Office", found.names())
        assertEquals(listOf("$wc/anime/dragon-valley", "$wc/img/1001.png", ""),
            listOf(found.movies[0].url, found.movies[0].thumbnail, found.nextPage))
    }

    @Test
    fun f2moviesGenreWithNextPage() {
        val first = page("https://www5.f2movies.to/genre/comedy")
        assertEquals(listOf(comedies, "https://www5.f2movies.to/genre/comedy?page=2"), listOf(first.names(), first.nextPage))
        val next = page(first.nextPage)
        assertEquals(listOf(listOf("Moon Bakery", "Whisker Detectives", "Captain Pickle"), ""), listOf(next.names(), next.nextPage))
    }

    @Test
    fun anime9GenreWithNextPage() {
        val first = page("https://9anime.to/genre/comedy")
        assertEquals(listOf(comedies, "https://9anime.to/genre/comedy?page=2"), listOf(first.names(), first.nextPage))
        assertEquals(listOf("Moon Bakery", "Whisker Detectives", "Captain Pickle"), page(first.nextPage).names())
    }

    @Test
    fun theWatchCartoonOnlineGenre() {
        val list = page("$wc/genre/comedy")
        assertEquals(listOf("Captain Pickle", "Dragon Kitchen", "Dragon Post Office", "Moon Bakery", "Robot Recess",
            "The Paper Dragon", "Whisker Detectives"), list.names())
        assertEquals(listOf("$wc/anime/captain-pickle", ""), listOf(list.movies[0].url, list.nextPage))
    }

    @Test
    fun anime9UpdatedWidgetPages() {
        // the "see more" of the home page's Recently Updated block; its screen starts the pages at 1
        Anime9Parser.page = 1
        var url = "https://9anime.to/ajax/home/widget?name=updated_all&page=1"
        val pages = (1..4).map {
            DataHost.first { MovieDataRepository.getMoviesRecently9Anime(url) }.also { url = it.nextPage }.names()
        }
        assertEquals(listOf("Dragon Post Office", "Robot Recess", "The Paper Dragon", "Star Courier"), pages[0])
        assertEquals(listOf(4, 4, 1, 0), pages.map { it.size })
    }
}
