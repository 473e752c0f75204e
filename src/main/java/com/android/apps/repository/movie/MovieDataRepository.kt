/*
 * Fetches HTML pages from three streaming sites and turns them into movie, genre, season and
 * episode models, using the parser that matches either the source chosen in settings or the URL
 * prefix. Each request goes through getDocument or a direct Fuel call, and the resulting Jsoup
 * Document is handed to the matching parser object. Most public methods wrap that work in a cold
 * Flow that emits once, so the fetch runs when the flow is collected. Failures are logged and
 * replaced with empty documents, empty lists or default models instead of being thrown.
 */
package com.android.apps.repository.movie

import android.util.Log

import com.android.apps.components.settings.SettingModule
import com.android.apps.model.BlockMovie
import com.android.apps.model.DataMovie
import com.android.apps.model.Episode
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.model.Season
import com.android.apps.parser.Anime9Parser
import com.android.apps.parser.MovieParser
import com.android.apps.parser.TheWatchCartoonParser
import com.android.apps.repository.config.ConfigRepository
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.extensions.jsonBody
import com.github.kittinunf.fuel.coroutines.awaitResponseResult
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

object MovieDataRepository {
    private const val CONTENT_TYPE_FORM_URLENCODED = "application/x-www-form-urlencoded"
    private const val USER_AGENT_STRING =
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.77 Safari/537.36"
    /**
     * Resolved on first use, so the settings singleton is not touched until a method reads the
     * current source.
     */
    private val settingModule by lazy { SettingModule.getInstance() }
    /**
     * Built once when the object is first initialised, so a later change to the configured server
     * is not picked up by getDocument.
     */
    private val DOMAIN_SV_9_ANIME = ConfigRepository.getInstance().getServer9Anime() + "/fetch"


    private fun getBlockAnime(document: Document): List<BlockMovie> {
        // The source name is compared exactly, and any unknown value gives an empty block list
        // instead of an error.
        return when (settingModule.source) {
            "f2movies" -> MovieParser.parseBlockMovie(document)
            "9anime" -> Anime9Parser.parseBlockAnime(document)
            "thewatchcartoononline" -> TheWatchCartoonParser.parseBlockAnime(document)
            else -> {
                Log.w("MovieDataRepository", "Source not exists")
                emptyList()
            }
        }
    }

    /**
     * Any exception from the network or from result.get() is caught here, and an empty Document is
     * returned so callers can still run their parser.
     */
    private fun getDocument(url: String): Document =
        try {
            // 9anime pages are requested through the configured server's /fetch endpoint
            if (url.contains("https://9anime.to")) {
                // The page URL goes in a JSON body like {"url": "..."} and the server returns the
                // page HTML, which is then parsed locally.
                val map = mapOf("url" to url)
                val json = Gson().toJson(map, object : TypeToken<Map<String, String>>() {}.type)
                Fuel.trace {
                    "serialized $json"
                }
                // The blocking responseString call is used here, so this runs on whatever thread
                // calls getDocument.
                val (_, _, result) = Fuel.post(DOMAIN_SV_9_ANIME).jsonBody(json).responseString()

                Jsoup.parse(result.get())
            } else
                Jsoup.connect(url).get()
        } catch (e: Exception) {
            Log.w("MovieDataRepository", "Failed to get document", e)
            Document("")
        }


    private fun getGenres(document: Document): ArrayList<Genre> {
        return when (settingModule.source) {
            "f2movies" -> MovieParser.parseGenres(document)
            "9anime" -> Anime9Parser.parseGenres(document)
            "thewatchcartoononline" -> TheWatchCartoonParser.parseGenres(document)
            else -> {
                Log.w("MovieDataRepository", "Source not exists: Failed to parse genres")
                ArrayList()
            }
        }
    }

    /**
     * Always uses the TheWatchCartoon parser, whatever the source selected in settings.
     */
    private fun parseAnimeInfoRecentRelease(url: String): Movie {
        val document = getDocument(url)
        return TheWatchCartoonParser.parseAnimeInfoRecentRelease(document)
    }

    private fun parseAnimeRecentRelease(url: String): List<Movie> {
        val document = getDocument(url)
        return TheWatchCartoonParser.parseAnimeRecentRelease(document)
    }

    private fun parseMovieInfo(url: String): Movie {
        val document = getDocument(url)
        // The parser is picked from the URL prefix, ignoring case, not from settings. Any URL that
        // matches neither prefix falls through to the TheWatchCartoon parser.
        return when {
            url.startsWith("https://www5.f2movies.to", true) -> {
                MovieParser.parseMovieInfo(document)
            }
            url.startsWith("https://9anime.to", true) -> {
                Anime9Parser.parseMovieInfo(document)
            }
            else -> {
                TheWatchCartoonParser.parseAnimeInfo(document)
            }
        }
    }

    private fun parseMoviesByGenre(url: String): DataMovie {
        val document = getDocument(url)
        // Unlike parseMovieInfo, this check uses a case-sensitive contains, so the prefix can
        // appear anywhere in the URL.
        return when {
            url.contains("https://www5.f2movies.to") -> MovieParser.parseMovies(document)
            url.contains("https://9anime.to") -> Anime9Parser.parseMovies(document)
            else -> TheWatchCartoonParser.parseAnimesByGenre(document)
        }
    }

    private fun parseMoviesRecently9Anime(url: String): DataMovie {
        val document = getDocument(url)
        return Anime9Parser.parseMoviesRecentlyUpdated(document)
    }

    /**
     * Not wrapped in a Flow, so the fetch and parse run right away on the caller's thread.
     */
    fun getAnimeInfoRecentRelease(url: String): Movie {
        return parseAnimeInfoRecentRelease(url)
    }

    suspend fun getAnimeRecentRelease(url: String): Flow<List<Movie>> {
        return flow {
            emit(parseAnimeRecentRelease(url))
        }
    }

    /**
     * The network call is moved to Dispatchers.IO, and seasons are fetched one after another in
     * list order.
     */
    suspend fun getEpisodes(seasons: List<Season>): List<Episode> {
        // This is the running episode count passed to the parser as a starting offset. For
        // example, if season one gives 10 episodes, season two is parsed with index 10.
        var index = 0
        val episodes = mutableListOf<Episode>()
        // The try wraps the whole loop, so one failed season stops the loop, and the episodes from
        // earlier seasons are still returned.
        try {
            seasons.forEach { season ->
                val url = "https://www5.f2movies.to/ajax/v2/season/episodes/${season.id}"
                val (_, _, result) = withContext(Dispatchers.IO) {
                    Fuel.get(url).timeout(10000).awaitResponseResult(StringDeserializer(Charsets.UTF_8))
                }
                // result.get() throws if the request failed, and that exception is caught below.
                val document = Jsoup.parse(result.get())
                episodes.addAll(MovieParser.parseEpisodes(document, index))
                index = episodes.count()
            }
        } catch (e: Exception) {
            Log.d("MovieDataRepository", "Failed to get episodes", e)
        }
        return episodes
    }

    private suspend fun getHomeScreenBlock(document: Document): Flow<List<BlockMovie>> = flow {
        emit(getBlockAnime(document))
    }

    /**
     * The home page is fetched as soon as this is called, not when the returned flow is collected.
     * The same Document is then shared by the block and genre flows.
     */
    suspend fun getHomeScreenData(): Flow<Pair<List<BlockMovie>, ArrayList<Genre>>> {
        val document = when (settingModule.source) {
            "f2movies" -> getDocument("https://www5.f2movies.to/home")
            "9anime" -> getDocument("https://9anime.to/home")
            "thewatchcartoononline" -> getDocument("https://www.thewatchcartoononline.tv")
            else -> Document("")
        }
        val blockMovies = getHomeScreenBlock(document)
        val genres = getHomeScreenGenres(document)
        // Each inner flow emits once, so the combined flow emits a single pair of blocks and
        // genres.
        return combine(blockMovies, genres) { block, genre -> block to genre }
    }

    private suspend fun getHomeScreenGenres(document: Document): Flow<ArrayList<Genre>> = flow {
        val genres = getGenres(document)
        emit(genres)
    }

    suspend fun getMovieInfo(url: String): Flow<Movie> {
        return flow {
            emit(parseMovieInfo(url))
        }
    }

    fun getMoviesByGenre(url: String): Flow<DataMovie> {
        return flow {
            emit(parseMoviesByGenre(url))
        }
    }

    fun getMoviesRecently9Anime(url: String): Flow<DataMovie> {
        return flow {
            emit(parseMoviesRecently9Anime(url))
        }
    }

    /**
     * Only f2movies URLs are handled. For any other URL, an empty list comes back with no request
     * made.
     */
    suspend fun getSeasons(id: String, url: String): List<Episode> {
        val episodes = mutableListOf<Episode>()
        try {
            if (url.startsWith("https://www5.f2movies.to", true)) {
                val urlAjax = "https://www5.f2movies.to/ajax/v2/tv/seasons/$id"
                val (_, _, result) = withContext(Dispatchers.IO) {
                    Fuel.get(urlAjax).timeout(10000).awaitResponseResult(StringDeserializer(Charsets.UTF_8))
                }
                val document = Jsoup.parse(result.get())
                val seasons = MovieParser.parseSeasons(document)
                // Seasons are only a step here: the result is the flattened list of episodes from
                // all seasons.
                episodes.addAll(getEpisodes(seasons))
            }
        } catch (e: Exception) {
            Log.d("MovieDataRepository", "Failed to get seasons", e)
        }
        return episodes
    }

    /**
     * If the request or parse throws, the initial value of urlEpisode is returned unchanged.
     */
    suspend fun getUrlEpisode(id: String, urlMovie: String): String {
        var urlEpisode = ""
        try {
            val urlAjax = "https://www5.f2movies.to/ajax/v2/episode/servers/$id"
            val (_, _, result) = withContext(Dispatchers.IO) {
                Fuel.get(urlAjax).timeout(10000).awaitResponseResult(StringDeserializer(Charsets.UTF_8))
            }
            val document = Jsoup.parse(result.get())
            // The movie URL is passed to the parser along with the server list for this episode.
            urlEpisode = MovieParser.parseUrlEpisode(document, urlMovie)
        } catch (e: Exception) {
            Log.d("MovieDataRepository", "Failed to get url episode", e)
        }
        return urlEpisode
    }

    /**
     * Unlike getMovieInfo, the site is chosen from the settings source, not from a URL.
     */
    private suspend fun parseMoviesBySearch(keyword: String): DataMovie {
        return when (settingModule.source) {
            "f2movies" -> {
                // f2movies takes the keyword as a path segment with hyphens, so "iron man" becomes
                // /search/iron-man. Other characters are percent-encoded.
                val keywordParse = URLEncoder.encode(keyword.trim().replace(" ", "-"), "utf-8")
                val url = "https://www5.f2movies.to/search/$keywordParse"
                val document = getDocument(url)
                MovieParser.parseMovies(document)
            }
            "9anime" -> {
                // Here spaces stay in the keyword and are percent-encoded as a query parameter,
                // instead of being replaced with hyphens.
                val keywordParse = URLEncoder.encode(keyword.trim(), "utf-8")
                val url = "https://9anime.to/search?keyword=$keywordParse"
                val document = getDocument(url)
                Anime9Parser.parseMovies(document)
            }
            "thewatchcartoononline" -> {
                // The search is sent as a form-encoded POST. catara holds the encoded keyword, and
                // konuara is fixed to series.
                val data = "catara=${URLEncoder.encode(keyword, "utf-8")}&konuara=series"
                val (_, _, result) = withContext(Dispatchers.IO) {
                    Fuel.post("https://www.thewatchcartoononline.tv/search")
                        .header(mapOf("Content-Type" to CONTENT_TYPE_FORM_URLENCODED, "User-Agent" to USER_AGENT_STRING))
                        .body(data)
                        .awaitResponseResult(StringDeserializer(Charsets.UTF_8))
                }
                // component1 is the response body on success or null on failure, so a failed POST
                // reaches the parser as an empty document instead of throwing.
                val resultBody = result.component1() ?: ""
                // A failed request or an empty response body is replaced with an empty Document so
                // the parser gets nothing to match.
                val document = if (resultBody.isNotEmpty()) Jsoup.parse(resultBody) else Document("")
                TheWatchCartoonParser.parseAnimesSearch(document)
            }
            else -> {
                Log.w("MovieDataRepository", "Failed to parse movies by search")
                // An unknown source gives a DataMovie built with its default constructor.
                DataMovie()
            }
        }
    }

    /**
     * Unlike most of the other public methods, this one is not suspend. The suspend search only
     * runs when the flow is collected.
     */
    fun searchAnime(keyword: String): Flow<DataMovie> {
        return flow {
            emit(parseMoviesBySearch(keyword))
        }
    }
}
