/*
 * Holds the base URLs and source identifiers for the video sites the app reads. Search URLs are
 * built by appending a path to the matching base URL.
 */
package com.android.apps.utils

const val URL_THE_WATCH_CARTOON_ONLINE = "https://www.thewatchcartoononline.tv"
const val URL_THE_WATCH_CARTOON_ONLINE_SEARCH = "$URL_THE_WATCH_CARTOON_ONLINE/search"
const val ID_SOURCE_ANIME = "thewatchcartoononline"

const val URL_9ANIME = "https://9anime.to"
const val ID_SOURCE_9ANIME = "9anime"

const val URL_F2MOVIES = "https://www5.f2movies.to"
const val URL_F2MOVIES_SEARCH = "$URL_F2MOVIES/search/"
const val ID_SOURCE_F2MOVIES = "f2movies"

const val URL_WCOSTREAM = "https://www.wcostream.com"
