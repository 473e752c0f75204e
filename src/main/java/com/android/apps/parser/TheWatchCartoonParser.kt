package com.android.apps.parser

import android.util.Log
import com.android.apps.components.settings.SettingModule
import com.android.apps.extensions.md5
import com.android.apps.model.BlockMovie
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.DataMovie
import com.android.apps.model.Episode
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.repository.config.ConfigRepository
import org.jsoup.e.f
import org.jsoup.e.h
import org.jsoup.select.c_2

object TheWatchCartoonParser {

    private fun getBlockAnimeByType(cElement: c_2, cTitle: String, cType: BlockMovieType): BlockMovie {
        val cAnimes = arrayListOf<Movie>()
        for (element in cElement) {
            cAnimes.add(
                if (cType == BlockMovieType.ONGOING_POPULAR)
                    parseAnimeInHome(element, cssNameAndUrl = "a")
                else
                    parseAnimeInHome(element, "img", ".recent-release-episodes > a")
            )
        }

        return BlockMovie(title = cTitle, listMovies = cAnimes, type = cType)
    }

    private fun parseAnimeInHome(cElement: h, cssImg: String = "", cssNameAndUrl: String = ""): Movie {
        return Movie(
            id = cElement
                .let { if (cssNameAndUrl.isNotEmpty()) cElement.C0(cssNameAndUrl).u() else "" }
                .let { md5(it) },
            thumbnail = cElement
                .let { if (cssImg.isNotEmpty()) "https:" + cElement.C0(cssImg).d("src") else "" },
            name = cElement
                .let { if (cssNameAndUrl.isNotEmpty()) cElement.C0(cssNameAndUrl).u() else "" },
            url = cElement
                .let { if (cssNameAndUrl.isNotEmpty()) cElement.C0(cssNameAndUrl).d("href") else "" }
        )
    }

    fun parseAnimeEpisode(document: f): List<Episode> {
        val episodes = arrayListOf<Episode>()
        try {
            val elements: List<h> = document.C0(".cat-eps > a").toList()
            // Episode numbers are zero-based positions in page order.
            for (i in 0 until elements.size) {
                val name: String = elements[i].H0()
                val url: String = elements[i].c("href")

                episodes.add(
                    Episode(
                        url = url,
                        name = name,
                        number = i
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse anime episode", e)
        }
        return episodes
    }

    fun parseAnimeInfo(document: f): Movie {
        var movie = Movie()
        try {
            val sideBarCat: c_2 = document.C0("#sidebar_cat")
            // The info fields are filled before the episodes. If one of them throws, the episodes
            // are not parsed, and the movie keeps whatever was already set.
            movie.thumbnail = "https:" + sideBarCat.t("img").d("src")
            movie.info = sideBarCat.t("p").u()
            movie.genre = sideBarCat.t("a").joinToString(", ") { it.H0() }

            // parseAnimeEpisode catches its own errors, so a failure there never aborts the info
            // parsing.
            val episodes: List<Episode> = parseAnimeEpisode(document)
            movie.episodes.addAll(episodes)
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse anime info", e)
        }
        return movie
    }

    fun parseAnimeInfoRecentRelease(document: f): Movie {
        val movie = Movie()
        try {
            val headerTag: c_2 = document.C0(".header-tag").t("a")
            movie.url = headerTag.d("href")
            // The id and name come from the same text. This keeps ids consistent with those built
            // from names elsewhere in this parser.
            movie.id = md5(headerTag.u())
            movie.name = headerTag.u()
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse url anime", e)
        }
        return movie
    }

    fun parseAnimeRecentRelease(document: f): List<Movie> {
        val listData: MutableList<Movie> = ArrayList()
        try {
            val dataElements = document.C0(".menulaststyle").t("li > a")
            for (element in dataElements) {
                val title: String = element.C0("a").u()
                val url: String = element.C0("a").d("href")
                    .replace("https://www.wcostream.com", "https://www.thewatchcartoononline.tv")

                listData.add(
                    Movie(
                        url = url,
                        name = title
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse animes recent release", e)
        }
        return listData
    }

    fun parseAnimesByGenre(document: f): DataMovie {
        val listData: MutableList<Movie> = ArrayList()
        try {
            val dataElements: c_2 = document.C0("#ddmcc_container").t("ul > li > a")
            for (element in dataElements) {
                val id: String = md5(element.H0())
                val title: String = element.H0()
                // Genre list hrefs are relative here and get the host prepended. The search and
                // home parsers use the href as it is.
                val url: String = "https://www.thewatchcartoononline.tv" + element.c("href")

                listData.add(
                    Movie(
                        id = id,
                        name = title,
                        url = url
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse animes by genres", e)
        }
        return DataMovie(movies = listData)
    }

    fun parseAnimesSearch(document: f): DataMovie {
        val listData: MutableList<Movie> = ArrayList()
        try {
            val dataElements: c_2 = document.C0("#sidebar_right2 > ul > li")
            for (element in dataElements) {
                val id: String = md5(element.C0("a").u())
                val title: String = element.C0("a").u()
                val thumbnail: String = element.C0("img").d("src")
                val url: String = element.C0("a").d("href")

                listData.add(
                    Movie(
                        id = id,
                        name = title,
                        url = url,
                        thumbnail = thumbnail
                    )
                )
            }
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse animes search", e)
        }
        return DataMovie(movies = listData)
    }

    fun parseBlockAnime(document: f): List<BlockMovie> {
        val blocks = arrayListOf<BlockMovie>()
        try {
            // Recent Release Block
            val node1: c_2 = document.C0("#sidebar_right > ul > li")
            blocks.add(getBlockAnimeByType(node1, "Recent Releases", BlockMovieType.RECENT_RELEASE))

            // Popular Block, skipped when the config's testing value is 4
            val popularData = ConfigRepository.getInstance().getConfig()
            // The popular block is added only when all three conditions hold. Otherwise the home
            // page goes straight from recent releases to series.
            if (
                popularData.testing != 4 &&
                !popularData.populars.isNullOrEmpty() &&
                SettingModule.getInstance().isSupportCountry()
            ) {
                val listPopSource = arrayListOf<Movie>()
                // The non-null assertion is safe only because the condition above has already
                // rejected null or empty populars.
                for (element in popularData.populars!!) {
                    listPopSource.add(
                        Movie(
                            id = md5(element.title),
                            thumbnail = element.thumbnail,
                            name = element.title,
                            url = element.url
                        )
                    )
                }

                blocks.add(
                    BlockMovie(
                        title = "Popular",
                        listMovies = listPopSource,
                        type = BlockMovieType.POPULARS
                    )
                )
            }

            // Series Block
            val node2: c_2 = document.C0("#sidebar_right2 > ul > li")
            // The series heading is the second recent-release element. Fewer than two throws,
            // which skips both the series and ongoing blocks while keeping the earlier ones.
            var titleSeries = document.C0(".recent-release-main > .recent-release").get(1).H0()
            blocks.add(getBlockAnimeByType(node2, titleSeries, BlockMovieType.SERIES))

            // Ongoing Block
            val node3: c_2 = document.C0(".sidebar-titles > ul > li")
            val title: String = document.C0(".sidebar-header").u()
            blocks.add(getBlockAnimeByType(node3, title, BlockMovieType.ONGOING_POPULAR))
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse block anime", e)
        }
        return blocks
    }

    fun parseGenres(document: f): ArrayList<Genre> {
        val genres = arrayListOf<Genre>()
        try {
            // Genres from this source are built without a type, so they take whatever default
            // Genre defines.
            val listDataGenre: c_2 = document.k0("sidebar_right3").C0(".cerceve > a")

            for (data in listDataGenre) {
                genres.add(
                    Genre(
                        title = data.H0(),
                        url = data.c("href")
                    )
                )
            }

        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse genres", e)
        }
        return genres
    }

}
