/*
 * Turns the cartoon site's pages into the app's models: home blocks, episode lists, show details,
 * genre listings, search results and the genre list. parseBlockAnime reads the home page through
 * getBlockAnimeByType and parseAnimeInHome. When certain checks pass, it also adds a popular block
 * taken from the shared configuration instead of the page. Movie ids here are computed by md5()
 * from the title text. parseAnimeInfo calls parseAnimeEpisode on the same document to fill its
 * episode list, and every public method catches any exception, logs it as an error and returns
 * what it had built so far.
 */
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
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

object TheWatchCartoonParser {

    /**
     * For ONGOING_POPULAR, each element gives only a name, url and id from its "a" links and no
     * thumbnail. Every other type also reads the "img" src as the thumbnail and takes the name and
     * link from ".recent-release-episodes > a".
     */
    private fun getBlockAnimeByType(elements: Elements, title: String, type: BlockMovieType): BlockMovie {
        val movies = arrayListOf<Movie>()
        for (element in elements) {
            movies.add(
                if (type == BlockMovieType.ONGOING_POPULAR)
                    parseAnimeInHome(element, cssNameAndUrl = "a")
                else
                    parseAnimeInHome(element, "img", ".recent-release-episodes > a")
            )
        }

        return BlockMovie(title = title, movies = movies, type = type)
    }

    private fun parseAnimeInHome(element: Element, cssImg: String = "", cssNameAndUrl: String = ""): Movie {
        return Movie(
            id = (if (cssNameAndUrl.isNotEmpty()) element.select(cssNameAndUrl).text() else "").md5(),
            thumbnail = if (cssImg.isNotEmpty()) "https:" + element.select(cssImg).attr("src") else "",
            name = if (cssNameAndUrl.isNotEmpty()) element.select(cssNameAndUrl).text() else "",
            url = if (cssNameAndUrl.isNotEmpty()) element.select(cssNameAndUrl).attr("href") else ""
        )
    }

    /**
     * Numbers episodes by their position from 0 in ".cat-eps > a" order and keeps each link's href
     * as the url; no id is passed.
     */
    fun parseAnimeEpisode(document: Document): List<Episode> {
        val episodes = arrayListOf<Episode>()
        try {
            val elements: List<Element> = document.select(".cat-eps > a").toList()
            for (i in 0 until elements.size) {
                val name: String = elements[i].text()
                val url: String = elements[i].attr("href")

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

    /**
     * Reads the thumbnail, description and genre names from the "#sidebar_cat" box, with the
     * genres joined as, for example, "Action, Comedy". The episodes come from parseAnimeEpisode,
     * which catches its own exceptions and so gives at worst an empty list.
     */
    fun parseAnimeInfo(document: Document): Movie {
        var movie = Movie()
        try {
            val sideBarCat: Elements = document.select("#sidebar_cat")
            movie.thumbnail = "https:" + sideBarCat.select("img").attr("src")
            movie.info = sideBarCat.select("p").text()
            movie.genre = sideBarCat.select("a").joinToString(", ") { it.text() }

            val episodes: List<Episode> = parseAnimeEpisode(document)
            movie.episodes.addAll(episodes)
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse anime info", e)
        }
        return movie
    }

    /**
     * Takes the show's link and name from the ".header-tag" links. The id comes from md5() of the
     * same text, as in the listing parsers.
     */
    fun parseAnimeInfoRecentRelease(document: Document): Movie {
        val movie = Movie()
        try {
            val headerTag: Elements = document.select(".header-tag").select("a")
            movie.url = headerTag.attr("href")
            movie.id = headerTag.text().md5()
            movie.name = headerTag.text()
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse url anime", e)
        }
        return movie
    }

    /**
     * Each entry gets only a url and a name. Each occurrence of the first host prefix in the href
     * is replaced with the origin that parseAnimesByGenre puts in front of its links.
     */
    fun parseAnimeRecentRelease(document: Document): List<Movie> {
        val listData: MutableList<Movie> = ArrayList()
        try {
            val dataElements = document.select(".menulaststyle").select("li > a")
            for (element in dataElements) {
                val title: String = element.select("a").text()
                val url: String = element.select("a").attr("href")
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

    /**
     * Each href has the site origin put in front of it. Only movies is passed to DataMovie, so its
     * next-page value keeps its default.
     */
    fun parseAnimesByGenre(document: Document): DataMovie {
        val listData: MutableList<Movie> = ArrayList()
        try {
            val dataElements: Elements = document.select("#ddmcc_container").select("ul > li > a")
            for (element in dataElements) {
                val id: String = element.text().md5()
                val title: String = element.text()
                val url: String = "https://www.thewatchcartoononline.tv" + element.attr("href")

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

    /**
     * Reads the same "#sidebar_right2" list as the series block, but uses the image src as it is,
     * without adding "https:".
     */
    fun parseAnimesSearch(document: Document): DataMovie {
        val listData: MutableList<Movie> = ArrayList()
        try {
            val dataElements: Elements = document.select("#sidebar_right2 > ul > li")
            for (element in dataElements) {
                val id: String = element.select("a").text().md5()
                val title: String = element.select("a").text()
                val thumbnail: String = element.select("img").attr("src")
                val url: String = element.select("a").attr("href")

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

    /**
     * Adds the blocks in this order: recent releases, popular when allowed, series, ongoing.
     */
    fun parseBlockAnime(document: Document): List<BlockMovie> {
        val blocks = arrayListOf<BlockMovie>()
        try {
            // Recent Release Block
            val recentReleaseItems: Elements = document.select("#sidebar_right > ul > li")
            blocks.add(getBlockAnimeByType(recentReleaseItems, "Recent Releases", BlockMovieType.RECENT_RELEASE))

            // Popular Block, skipped when the config's testing value is 4
            val popularData = ConfigRepository.getInstance().config
            // Popular also needs a non-empty populars list and a true result from
            // isSupportCountry(). Because of the null-or-empty check, the !! below cannot throw.
            if (
                popularData.testing != 4 &&
                !popularData.populars.isNullOrEmpty() &&
                SettingModule.getInstance().isSupportCountry()
            ) {
                val listPopSource = arrayListOf<Movie>()
                for (element in popularData.populars!!) {
                    listPopSource.add(
                        Movie(
                            id = element.title.md5(),
                            thumbnail = element.thumbnail,
                            name = element.title,
                            url = element.url
                        )
                    )
                }

                blocks.add(
                    BlockMovie(
                        title = "Popular",
                        movies = listPopSource,
                        type = BlockMovieType.POPULARS
                    )
                )
            }

            // Series Block
            val seriesItems: Elements = document.select("#sidebar_right2 > ul > li")
            // The series title is the text of the second ".recent-release" heading. If fewer than
            // two exist, get(1) throws and the catch leaves out the series and ongoing blocks.
            var titleSeries = document.select(".recent-release-main > .recent-release").get(1).text()
            blocks.add(getBlockAnimeByType(seriesItems, titleSeries, BlockMovieType.SERIES))

            // Ongoing Block
            val ongoingItems: Elements = document.select(".sidebar-titles > ul > li")
            // text() joins the texts of every ".sidebar-header" on the page.
            val title: String = document.select(".sidebar-header").text()
            blocks.add(getBlockAnimeByType(ongoingItems, title, BlockMovieType.ONGOING_POPULAR))
        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse block anime", e)
        }
        return blocks
    }

    fun parseGenres(document: Document): ArrayList<Genre> {
        val genres = arrayListOf<Genre>()
        try {
            // getElementById returns null when the page has no "#sidebar_right3", so !! throws and
            // the method returns an empty list. Hrefs are kept as they are, and the genre type
            // keeps its default.
            val listDataGenre: Elements = document.getElementById("sidebar_right3")!!.select(".cerceve > a")

            for (data in listDataGenre) {
                genres.add(
                    Genre(
                        title = data.text(),
                        url = data.attr("href")
                    )
                )
            }

        } catch (e: Exception) {
            Log.e("AnimeParser", "Failed to parse genres", e)
        }
        return genres
    }

}
