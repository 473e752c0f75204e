/*
 * Turns jsoup documents from the site into app models: home-page blocks, genre lists, a movie's
 * details and paged movie lists. Each public parse method catches any exception, logs a warning
 * and returns what it had built so far, which can be empty or partly filled. Every item list goes
 * through getListMovie. The page counter is shared state: getBlockRecentlyUpdated hands out page 1
 * as the first link, and each call to parseMoviesRecentlyUpdated bumps the counter to build the
 * next link.
 */
package com.android.apps.parser

import android.util.Log
import com.android.apps.model.BlockMovie
import com.android.apps.model.DataMovie
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.model.Related
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.select.Elements

object Anime9Parser {
    private const val HOME_URL = "https://9anime.to"
    /**
     * Within this object only parseMoviesRecentlyUpdated changes it, so the first call yields page
     * 2.
     */
    var page = 1

    fun parseBlockAnime(doc: Document): List<BlockMovie> {
        val result = mutableListOf<BlockMovie>()
        // Blocks are added as popular, recently updated, then recently added. If one throws, the
        // blocks before it are still returned.
        try {

            val popular = doc.select(".top")
            var block = getBlockTop(popular)
            result.add(block)

            val lastUpdate = doc.select(".nobg")
            block = getBlockRecentlyUpdated(lastUpdate)
            result.add(block)

            val lastAdded = doc.select("section:not([class])")
            block = getBlockRecentlyAdded(lastAdded)
            result.add(block)

        } catch (e: Exception) {
            Log.w("Anime9Parser","Failed to parse block anime", e)
        }
        return result
    }

    fun parseGenres(doc: Document): ArrayList<Genre> {
        val genres = ArrayList<Genre>()
        try {

            // Genre Anime
            val nav = doc.select(".menu > ul > li > a")
            // Keeps only site-relative top-menu links other than the root path.
            nav.filter { it.hasAttr("href") && it.attr("href").startsWith("/") && it.attr("href") != "/" }
                .forEach { genres.add(getGenre(true, it)) }

            // Submenu links outside /genre come first in upper case, and the /genre links follow
            // in their own case.
            val list = doc.select(".menu > ul > li > ul").select("a")
            list.filter { !it.attr("href").startsWith("/genre") }
                .forEach { genres.add(getGenre(true, it)) }

            // Genre List
            list.filter { it.attr("href").startsWith("/genre") }
                .forEach { genres.add(getGenre(false, it)) }

        } catch (e: Exception) {
            Log.w("Anime9Parser","Failed to parse genres", e)
        }
        return genres
    }

    fun parseMovieInfo(doc: Document): Movie {
        val movie = Movie()
        try {

            // Fields are found by their position among the column divs. If a column has too few
            // divs, the index throws and later fields keep their empty defaults. substringAfter
            // returns the whole text when the label is missing.
            val col = doc.select(".col1 > div")
            movie.genre = col[4].text().substringAfter("Genre: ")
            movie.duration = doc.select(".col2 > div")[2].text().substringAfter("Duration: ")
            movie.info = doc.select(".info > .shorting").eachText().joinToString()
            movie.released = doc.select(".col1 > div")[2].text().substringAfter("Date aired: ")

            val related = getListMovie(doc.select(".anime-list > li"))
                .map { Related(it.id, it.thumbnail, it.name, it.url) }
            movie.related.addAll(related)

        } catch (e: Exception) {
            Log.w("Anime9Parser","Failed to parse movie info")
        }
        return movie
    }

    fun parseMovies(doc: Document): DataMovie {
        val data = DataMovie()
        try {
            data.movies = getListMovie(doc.select(".anime-list > li"))
            val next = doc.select("a[class=btn btn-primary next]")
            // jsoup returns an empty string when no next button matches, and that empty string
            // becomes an empty nextPage.
            data.nextPage = if (next.attr("href").isNullOrEmpty()) "" else "$HOME_URL/" + next.attr("href")
        } catch (e: Exception) {
            Log.w("Anime9Parser","Failed to parse movies by genre")
        }
        return data
    }

    fun parseMoviesRecentlyUpdated(doc: Document): DataMovie {
        val data = DataMovie()
        // The counter is incremented before parsing, so it moves on even when the response fails
        // to parse.
        page++
        try {
            // The text inside pre is JSON whose html field holds the list markup. optString gives
            // an empty string if that field is absent.
            val widget = Jsoup.parse(JSONObject(doc.select("pre").text()).optString("html"))
            data.movies = getListMovie(widget.select(".anime-list > li"))
            data.nextPage = "$HOME_URL/ajax/home/widget?name=updated_all&page=$page"
        } catch (e: Exception) {
            Log.w("Anime9Parser",e)
        }
        return data
    }

    private fun getBlockTop(elements: Elements): BlockMovie {
        val header = elements.select(".title").text()
        val data = elements.select(".tab-content > li")
        return BlockMovie(
            header,
            getListMovie(data),
            BlockMovie.BlockMovieType.POPULARS
        )
    }

    private fun getBlockRecentlyUpdated(elements: Elements): BlockMovie {
        val header = elements.select("h2").text()
        val data = elements.select(".anime-list > li")
        return BlockMovie(
            header,
            getListMovie(data),
            BlockMovie.BlockMovieType.SERIES,
            "$HOME_URL/ajax/home/widget?name=updated_all&page=1"
        )
    }

    private fun getBlockRecentlyAdded(elements: Elements): BlockMovie {
        val header = elements.select("h2").text()
        val data = elements.select(".anime-list-s > li")
        return BlockMovie(
            header,
            getListMovie(data),
            BlockMovie.BlockMovieType.SERIES,
            "$HOME_URL/" + elements.select(".more").attr("href")
        )
    }

    /**
     * href is appended directly to the host, so it needs its leading slash. Every genre gets the
     * type OTHER.
     */
    private fun getGenre(upperCase: Boolean, data: Element): Genre {
        return Genre(
            if (upperCase) data.text().uppercase() else data.text(),
            HOME_URL + data.attr("href"),
            Genre.GenreType.OTHER
        )
    }

    private fun getListMovie(data: Elements): List<Movie> {
        val result = mutableListOf<Movie>()
        for (element in data) {
            // Elements.attr reads the first matched element that has the attribute, so the div is
            // tried only when no anchor has a non-empty data-tip.
            val id = element.select("a").attr("data-tip").takeIf { !it.isNullOrEmpty() }
                ?: element.select("div").attr("data-tip")
            val name = element.select("a[class=name]").text().takeIf { !it.isNullOrEmpty() }
                ?: element.select("div[class=name]").text().takeIf { !it.isNullOrEmpty() }
                ?: element.select(".info").text()
            val thumbnail = element.select("img").attr("src")
            // Every "ep=" becomes "1", and relative links then get the host prepended. For
            // example, "/w?ep=" becomes "/w?1" on the host.
            val url = element.select("a").attr("href").replace("ep=", "1").run {
                if (startsWith(HOME_URL)) this
                else "$HOME_URL$this"
            }
            // The id is cut before the first "?/", so "12?/3" becomes "12". The other Movie fields
            // keep their defaults.
            result.add(
                Movie(
                    id.substringBefore("?/"),
                    thumbnail = thumbnail,
                    name = name,
                    url = url
                )
            )
        }
        return result
    }
}
