package com.android.apps.data

import com.android.apps.model.DataMovie
import com.android.apps.repository.movie.MovieDataRepository
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search results as SearchViewModel reads them, with their next pages (read as genre pages are). */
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

    /** A list's next page. */
    private fun page(url: String) = DataHost.first { MovieDataRepository.getMoviesByGenre(url) }

    private fun DataMovie.names() = movies.map { it.name }

    private val dragons = listOf("Dragon Valley", "Dragon Valley Origins", "The Paper Dragon", "Dragon Kitchen")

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
        assertEquals("f17b2dc277bd3741bfc2f3be42768202", found.movies[1].id) // the title's MD5
        assertEquals(0, DataHost.failing("www.thewatchcartoononline.tv") { search("thewatchcartoononline", "dragon") }.movies.size)
    }
}
