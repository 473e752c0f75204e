package com.android.apps.parser

import android.util.Log
import com.android.apps.model.BlockMovie
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.DataMovie
import com.android.apps.model.Episode
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.model.Season
import org.jsoup.e.f
import org.jsoup.e.h
import org.jsoup.e.m
import org.jsoup.select.c_2

object MovieParser {

    private fun getBlockTrending(elements: c_2, title: String, type: BlockMovieType): BlockMovie {
        val movies = getMoviesInPage(elements)
        return BlockMovie(title, movies, type)
    }

    private fun getMoviesInPage(elementDocument: c_2): MutableList<Movie> {
        val movies = mutableListOf<Movie>()
        val itemNodes: c_2 = elementDocument.t(".flw-item")
        for (itemNode: h in itemNodes) {
            val thumbnail: String = itemNode.C0("img").d("data-src")
            val infoNode: c_2 = itemNode.C0(".film-detail").t("a")
            val title: String = infoNode.u()
            // The href is appended to a fixed host, so it is expected to be a path starting with
            // '/'.
            val url: String = "https://www5.f2movies.to" + infoNode.d("href")
            // The id is everything after the last '-' in the href. An href with no '-' yields the
            // whole href.
            val id: String = infoNode.d("href").substringAfterLast('-')

            val extraInfoItemsNode: c_2 = itemNode.C0(".film-detail").t(".fd-infor > .fdi-item")
            // Only one or two info items produce text. Three or more give an empty string, as does
            // none. For example, items "2021" and "120m" give "2021 • 120m".
            val extraInfo: String = if (extraInfoItemsNode.size == 1) {
                extraInfoItemsNode[0].H0()
            } else if (extraInfoItemsNode.size == 2) {
                extraInfoItemsNode[0].H0() + " • " + extraInfoItemsNode[1].H0()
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

    private fun getOtherBlockMovie(document: f): MutableList<BlockMovie> {
        val blocks = mutableListOf<BlockMovie>()
        val sections: c_2 = document.C0(".section-id-02")
        // Every section except the last one
        for (index in 0 until sections.size - 1) {
            val sectionTitle: String = sections[index].C0(".cat-heading").u()
            // The type depends only on the heading prefix, ignoring case. Any heading that does
            // not start with "Movies" becomes a TV block.
            val type = if (sectionTitle.startsWith("Movies", true)) {
                BlockMovieType.MOVIES
            } else {
                BlockMovieType.TV
            }
            val newSection: c_2 = sections[index].C0(".film_list-wrap")
            val movies = getMoviesInPage(newSection)
            blocks.add(BlockMovie(
                title = sectionTitle,
                listMovies = movies,
                type = type
            ))
        }

        return blocks
    }

    fun parseBlockMovie(document: f): MutableList<BlockMovie> {
        val blocks = mutableListOf<BlockMovie>()
        // All blocks share one try. If a later step throws, the blocks already added are still
        // returned, and the remaining steps are skipped.
        try {
            var elementDocument: c_2 = document.C0("#trending-movies")
            // The block order is fixed: trending movies, then trending TV, then the other
            // sections.
            blocks.add(getBlockTrending(elementDocument, "Trending Movies", BlockMovieType.MOVIES))

            elementDocument = document.C0("#trending-tv")
            blocks.add(getBlockTrending(elementDocument, "Trending TV Shows", BlockMovieType.TV))

            blocks.addAll(getOtherBlockMovie(document))
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to load block movie", e)
        }
        return blocks
    }

    /**
     * Episode numbers start at startIndex and rise by one per link, in page order. Callers can
     * continue numbering across several pages this way.
     */
    fun parseEpisodes(document: f, startIndex: Int): MutableList<Episode> {
        var index = startIndex
        val episodes = arrayListOf<Episode>()
        try {
            val itemNodes: c_2 = document.C0(".nav-item > a")
            for (itemNode: h in itemNodes) {
                val title: String = itemNode.H0()
                val id: String = itemNode.c("data-id")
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

    fun parseGenres(document: f): ArrayList<Genre> {
        val genres = arrayListOf<Genre>()
        try {
            val itemNodes: c_2 = document.C0(".header_menu-list > .nav-item > a")
            for (node: h in itemNodes) {
                // Only menu entries starting with "top imdb" or "tv shows", ignoring case, are
                // taken from the top menu.
                if (node.H0().startsWith("top imdb", true) ||
                    node.H0().startsWith("tv shows", true)) {

                    genres.add(
                        Genre(
                            title = node.H0(),
                            url = "https://www5.f2movies.to" + node.c("href"),
                            type = Genre.GenreType.OTHER
                        )
                    )
                }
            }
            val moreGenres = document.C0(".header_menu-sub > .sub-menu")
            // The first submenu is read only when there are at least two. A page with exactly one
            // submenu contributes no extra genres.
            if (moreGenres.size > 1) {
                for (node: h in moreGenres[0].C0("a")) {
                    genres.add(
                        Genre(
                            title = node.H0(),
                            url = "https://www5.f2movies.to" + node.c("href"),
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

    fun parseMovieInfo(document: f): Movie {
        val movie = Movie()
        try {
            val imdb: String = document.C0(".dp-i-stats").t(".btn-imdb").u()
            // The prefix removal is case-sensitive. A differently cased label stays in the value.
            movie.imdb = imdb.replace("IMDB: ", "")

            val info: String = document.C0(".description").u()
            movie.info = info

            val items: c_2 = document.C0(".elements").t(".row-line")
            // Each row is checked against all three prefixes independently, so one row can set
            // more than one field. A later matching row overwrites an earlier one.
            for (item: h in items) {
                if (item.H0().startsWith("released", true)) {
                    movie.released = item.H0().replace("Released: ", "")
                }
                if (item.H0().startsWith("duration", true)) {
                    movie.duration = item.H0().replace("Duration: ", "")
                }
                if (item.H0().startsWith("genre", true)) {
                    movie.genre = item.H0().replace("Genre: ", "")
                }
            }

            // The id comes after the last '-' of the document value, matching how list items
            // derive their id from the href.
            movie.id = document.P0().substringAfterLast('-')
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse movie info", e)
        }
        return movie
    }

    fun parseMovies(document: f): DataMovie {
        val data = DataMovie()
        try {
            val movieWrappers: c_2 = document.C0(".film_list-wrap")
            data.movies = getMoviesInPage(movieWrappers)

            val lastPage: m? = document.C0(".page-item > a")
                .firstOrNull { it.c("title").startsWith("next", true) }
            // An empty string, not null, means there is no next page.
            data.nextPage = lastPage?.let {
                "https://www5.f2movies.to" + it.c("href")
            } ?: ""
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse movies by genre", e)
        }
        return data
    }

    fun parseSeasons(document: f): MutableList<Season> {
        val seasons = mutableListOf<Season>()
        try {
            val node: c_2 = document.C0(".slt-seasons-dropdown").t("a")
            for (item in node) {
                val id: String = item.c("data-id")
                val season: String = item.H0()
                seasons.add(Season(id, season))
            }
        } catch (e: Exception) {
            Log.d("MovieParser", "Failed to parse seasons", e)
        }
        return seasons
    }

    fun parseUrlEpisode(document: f, urlMovie: String): String {
        var episodeUrl = ""
        try {
            val episodeNode: c_2 = document.C0("a")
            if (episodeNode.size > 0) {
                // Watch URL followed by the data-id of the first link
                episodeUrl = "${urlMovie.replace("/tv", "/watch-tv")}.${episodeNode[0].c("data-id")}"
            }
        } catch (e: Exception) {}
        return episodeUrl
    }

}
