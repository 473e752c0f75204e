package com.android.apps.start

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.model.Movie
import com.android.apps.realm.saveHistory
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    @Test
    fun linkOpensTheMoviesDetailFromTheDatabase() {
        // the movie is in the database as a watched one leaves it: a history entry
        Realm.getDefaultInstance().use {
            // The id here must match the id in the link below.
            it.saveHistory(Movie(
                id = "link-1003", name = "Moon Bakery", url = "https://www.thewatchcartoononline.tv/anime/moon-bakery",
                thumbnail = "https://www.thewatchcartoononline.tv/img/1003.png"
            ))
        }
        // The app is started with the link as a VIEW intent, as a notification tap would deliver
        // it.
        val main = AppHost.startApp(Intent(Intent.ACTION_VIEW, Uri.parse("anime://anime?id=link-1003")))
        // Waits until a MovieDetailFragment exists and has a view.
        val detail = AppHost.waitFor {
            main.get().supportFragmentManager.fragments.filterIsInstance<MovieDetailFragment>().firstOrNull()?.view
        }
        assertEquals("Moon Bakery", detail.findViewById<TextView>(R.id.movie_title).text.toString())
    }
}
