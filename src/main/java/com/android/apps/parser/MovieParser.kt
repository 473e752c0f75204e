/*
 * Turns HTML pages parsed with Jsoup into the app's model objects: home-page blocks, paged movie
 * lists, movie details, seasons, episodes and genres. getMoviesInPage is the shared card reader.
 * The trending blocks, the other home sections and paged lists all pass it a set of elements and
 * get back one Movie per ".flw-item" card. Each public method does its work inside a try block,
 * logs any exception at debug level and returns what it had built so far, so callers get partial
 * or empty results instead of exceptions. Relative hrefs are made absolute by putting a fixed site
 * origin in front.
 */
package com.android.apps.parser

import android.util.Log
import com.android.apps.model.BlockMovie
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.DataMovie
import com.android.apps.model.Episode
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.model.Season
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements

object MovieParser {

    /**
     * Wraps the cards found under one trending container into a block with the given title and
     * type; an empty selection gives a block with no movies.
     */
    private fun getBlockTrending(elements: Elements, title: String, type: BlockMovieType): BlockMovie {
        val movies = getMoviesInPage(elements)
        return BlockMovie(title, movies, type)
    }

    /**
     * Reads each ".flw-item" card under the given elements into a Movie, in document order, and
     * returns an empty list when there are no cards.
     */
    private fun getMoviesInPage(elementDocument: Elements): MutableList<Movie> {
        val movies = mutableListOf<Movie>()
        val itemNodes: Elements = elementDocument.select(".flw-item")
        for (itemNode: Element in itemNodes) {
            val thumbnail: String = itemNode.select("img").attr("data-src")
            // On an Elements set, text() joins the texts of all matched links with spaces, while
            // attr() reads only the first link that has the attribute.
            val infoNode: Elements = itemNode.select(".film-detail").select("a")
            val title: String = infoNode.text()
            val url: String = "https://www5.f2movies.to" + infoNode.attr("href")
            // The id is the text after the last hyphen of the href, so an href ending in "-12345"
            // gives "12345"; an href with no hyphen gives the whole href.
            val id: String = infoNode.attr("href").substringAfterLast('-')

            val extraInfoItemsNode: Elements = itemNode.select(".film-detail").select(".fd-infor > .fdi-item")
            // One or two ".fdi-item" entries are joined with a bullet, for example "2021 • 95m";
            // zero entries, or three or more, leave the info empty.
            val extraInfo: String = if (extraInfoItemsNode.size == 1) {
                extraInfoItemsNode[0].text()
            } else if (extraInfoItemsNode.size == 2) {
                extraInfoItemsNode[0].text() + " • " + extraInfoItemsNode[1].text()
            } else {
                ""
            }
            movies.add(
                Movie(
                    id = id,
                    thumbnail = thumbnail,
                    name = title,
                    url = url,
                    info = extraInfo
                )
            )
        }

        return movies
    }

    /**
     * The type is MOVIES when a heading starts with "Movies" in any case, and TV for any other
     * heading. With no sections, size - 1 is -1, so the range is empty and the list comes back
     * empty.
     */
    private fun getOtherBlockMovie(document: Document): MutableList<BlockMovie> {
        val blocks = mutableListOf<BlockMovie>()
        val sections: Elements = document.select(".section-id-02")
        // Every section except the last one
        for (index in 0 until sections.size - 1) {
            val sectionTitle: String = sections[index].select(".cat-heading").text()
            val type = if (sectionTitle.startsWith("Movies", true)) {
                BlockMovieType.MOVIES
            } else {
                BlockMovieType.TV
            }
            val newSection: Elements = sections[index].select(".film_list-wrap")
            val movies = getMoviesInPage(newSection)
            blocks.add(BlockMovie(
                title = sectionTitle,
                movies = movies,
                type = type
            ))
        }

        return blocks
    }

    /**
     * Adds the trending movies block, then the trending TV block, then the other home sections, in
     * that order. If one step throws, the blocks already added are kept and the later ones are
     * missing.
     */
    fun parseBlockMovie(document: Document): MutableList<BlockMovie> {
        val blocks = mutableListOf<BlockMovie>()
        try {
            var elementDocument: Elements = document.select("#trending-movies")
            blocks.add(getBlockTrending(elementDocument, "Trending Movies", BlockMovieType.MOVIES))

            elementDocument = document.select("#trending-tv")
            blocks.add(getBlockTrending(elementDocument, "Trending TV Shows", BlockMovieType.TV))

            blocks.addAll(getOtherBlockMovie(document))
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to load block movie", e)
        }
        return blocks
    }

    /**
     * Numbers episodes one after another from startIndex, so with startIndex 1 and three
     * ".nav-item > a" links the numbers are 1, 2 and 3; each id is the link's data-id.
     */
    fun parseEpisodes(document: Document, startIndex: Int): MutableList<Episode> {
        var index = startIndex
        val episodes = arrayListOf<Episode>()
        try {
            val itemNodes: Elements = document.select(".nav-item > a")
            for (itemNode: Element in itemNodes) {
                val title: String = itemNode.text()
                val id: String = itemNode.attr("data-id")
                episodes.add(
                    Episode(
                        name = title,
                        id = id,
                        number = index
                    )
                )

                index++
            }
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse episodes", e)
        }
        return episodes
    }

    /**
     * Top-level menu links are kept only when their text starts with "top imdb" or "tv shows", in
     * any case. Every entry, including the sub-menu links added below, gets type OTHER.
     */
    fun parseGenres(document: Document): ArrayList<Genre> {
        val genres = arrayListOf<Genre>()
        try {
            val itemNodes: Elements = document.select(".header_menu-list > .nav-item > a")
            for (node: Element in itemNodes) {
                if (node.text().startsWith("top imdb", true) ||
                    node.text().startsWith("tv shows", true)) {

                    genres.add(
                        Genre(
                            title = node.text(),
                            url = "https://www5.f2movies.to" + node.attr("href"),
                            type = Genre.GenreType.OTHER
                        )
                    )
                }
            }
            val moreGenres = document.select(".header_menu-sub > .sub-menu")
            // Sub-menu links are added only when at least two sub-menus exist, and then only those
            // of the first one; with one sub-menu or none, nothing is added here.
            if (moreGenres.size > 1) {
                for (node: Element in moreGenres[0].select("a")) {
                    genres.add(
                        Genre(
                            title = node.text(),
                            url = "https://www5.f2movies.to" + node.attr("href"),
                            type = Genre.GenreType.OTHER
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse genres", e)
        }
        return genres
    }

    /**
     * Fields whose selector matches nothing are set to empty text, except released, duration and
     * genre. Those three are set only when a ".row-line" starts with that word.
     */
    fun parseMovieInfo(document: Document): Movie {
        val movie = Movie()
        try {
            val imdb: String = document.select(".dp-i-stats").select(".btn-imdb").text()
            // Only the exact "IMDB: " prefix is removed, so "IMDB: 7.5" becomes "7.5".
            movie.imdb = imdb.replace("IMDB: ", "")

            movie.info = document.select(".description").text()

            val items: Elements = document.select(".elements").select(".row-line")
            for (item: Element in items) {
                if (item.text().startsWith("released", true)) {
                    // The check ignores case, but the replace removes only the capitalised label,
                    // such as "Released: ".
                    movie.released = item.text().replace("Released: ", "")
                }
                if (item.text().startsWith("duration", true)) {
                    movie.duration = item.text().replace("Duration: ", "")
                }
                if (item.text().startsWith("genre", true)) {
                    movie.genre = item.text().replace("Genre: ", "")
                }
            }

            // Uses the same last-hyphen rule as the card ids, so a page location ending in "-4567"
            // gives the id "4567".
            movie.id = document.location().substringAfterLast('-')
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse movie info", e)
        }
        return movie
    }

    fun parseMovies(document: Document): DataMovie {
        val data = DataMovie()
        try {
            val movieWrappers: Elements = document.select(".film_list-wrap")
            data.movies = getMoviesInPage(movieWrappers)

            // Picks the first pager link whose title starts with "next" in any case.
            val nextLink: Node? = document.select(".page-item > a")
                .firstOrNull { it.attr("title").startsWith("next", true) }
            // nextPage is the absolute URL of that link, or an empty string when no such link
            // exists.
            data.nextPage = nextLink?.let {
                "https://www5.f2movies.to" + it.attr("href")
            } ?: ""
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse movies by genre", e)
        }
        return data
    }

    fun parseSeasons(document: Document): MutableList<Season> {
        val seasons = mutableListOf<Season>()
        try {
            // One Season per dropdown link, in page order, built from the link's data-id and text.
            val links: Elements = document.select(".slt-seasons-dropdown").select("a")
            for (item in links) {
                val id: String = item.attr("data-id")
                val name: String = item.text()
                seasons.add(Season(id, name))
            }
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse seasons", e)
        }
        return seasons
    }

    /**
     * Returns an empty string when the document has no links or when building the URL throws.
     */
    fun parseUrlEpisode(document: Document, urlMovie: String): String {
        var episodeUrl = ""
        try {
            val episodeNode: Elements = document.select("a")
            if (episodeNode.size > 0) {
                // Watch URL followed by the data-id of the first link
                episodeUrl = "${urlMovie.replace("/tv", "/watch-tv")}.${episodeNode[0].attr("data-id")}"
            }
        } catch (e: Exception) {}
        return episodeUrl
    }

}
