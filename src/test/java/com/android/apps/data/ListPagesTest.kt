/*
 * Checks search results and the page after them for two sources, read either straight from
 * MovieDataRepository or through the view models. setUp loads the config, then each case stores a
 * source. A next page is read with getMoviesByGenre, the same call genre lists use. delivered
 * collects a view model's uiState on one runBlocking thread and asks it to load more from the
 * first state's nextPage. It then reports the class names of the states that arrived.
 */
package com.android.apps.data

import com.android.apps.model.DataMovie
import com.android.apps.repository.movie.MovieDataRepository
import com.android.apps.views.fragments.detail.genre.GenreDetailState
import com.android.apps.views.fragments.detail.genre.GenreDetailViewModel
import com.android.apps.views.fragments.search.SearchViewModel
import com.android.apps.views.fragments.search.SearchViewState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
        // The second page holds one title and an empty nextPage, so the list ends there.
        assertEquals(listOf(listOf("Dragon Post Office"), ""), listOf(next.names(), next.nextPage))
    }

    /** The states [uiState] delivers on one thread while a first page and, from its [nextPage], a second one load. */
    private fun <S> delivered(uiState: Flow<S>, nextPage: (S) -> String?, loadMore: (String) -> Unit): List<String> =
        runBlocking {
            val seen = mutableListOf<S>()
            // The collector is a child coroutine of runBlocking on the same thread, so it only
            // runs while the loops below suspend in delay.
            val job = launch { uiState.collect { seen.add(it) } }
            withTimeout(10000) {
                while (seen.isEmpty()) delay(10)
                // The `!!` fails the case if the first state has no next page, for example when it
                // is not a Success.
                loadMore(nextPage(seen.last())!!)
                while (seen.size < 2) delay(10)
            }
            // Keeps collecting a little after two states have arrived, so that a repeated delivery
            // would show up in seen before the job is cancelled.
            delay(300)
            job.cancel()
            // Only class names are compared; the states' contents are left to the other tests.
            seen.map { it!!::class.java.simpleName }
        }

    @Test
    fun eachPageReachesTheScreenOnce() {
        DataHost.useSource("9anime")
        val search = SearchViewModel("dragon")
        assertEquals(listOf("Success", "LoadMoreSuccess"),
            delivered(search.uiState, { (it as? SearchViewState.Success)?.data?.nextPage }, search::loadMoreMovies))
        val genre = GenreDetailViewModel("https://9anime.to/search?keyword=dragon")
        assertEquals(listOf("Success", "LoadMoreSuccess"),
            delivered(genre.uiState, { (it as? GenreDetailState.Success)?.data?.nextPage }, genre::loadMoreMovies))
    }

    @Test
    fun theWatchCartoonOnlineSearch() {
        val found = search("thewatchcartoononline", "dragon")
        assertEquals(dragons + "Dragon Post Office", found.names())
        assertEquals(listOf("$wc/anime/dragon-valley", "$wc/img/1001.png", ""),
            listOf(found.movies[0].url, found.movies[0].thumbnail, found.nextPage))
        // With its host failing, the search gives an empty list instead of throwing.
        assertEquals(0, DataHost.failing("www.thewatchcartoononline.tv") { search("thewatchcartoononline", "dragon") }.movies.size)
    }
}
