package com.android.apps.home

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyModel
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.epoxy.models.GenresModel_
import com.android.apps.epoxy.models.HeaderBlockMovieModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.epoxy.models.MovieNoneIMGModel_
import com.android.apps.views.activities.main.MainActivity
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the home-screen tests. */
object HomeKit {
    /** The home list once its blocks are shown. */
    fun homeList(main: MainActivity): RecyclerView =
        AppHost.waitFor { main.findViewById<RecyclerView>(R.id.epoxy_block_anime).takeIf { it.childCount > 0 } }

    /**
     * These are the models as built, including rows not on screen.
     */
    fun models(list: RecyclerView): List<EpoxyModel<*>> = (list.adapter as EpoxyControllerAdapter).copyOfModels

    /** The titles of [grid] once it shows [count] of them and no load-more row. */
    fun gridTitles(grid: RecyclerView, count: Int): List<String> = AppHost.waitFor {
        // Requiring only grid cells means no load-more row is left pending.
        models(grid).takeIf { it.size == count && it.all { model -> model is MovieGridModel_ } }
    }.map { (it as MovieGridModel_).movie().name }

    /** Each header's title with what follows it. */
    fun blocks(home: RecyclerView): Map<String, String> {
        val result = linkedMapOf<String, String>()
        // Models before the first header are filed under the empty title.
        var title = ""
        for (model in models(home)) when (model) {
            is HeaderBlockMovieModel_ -> title = model.title()
            is CarouselModel_ -> result[title] = "carousel"
            is MovieGridModel_ -> result[title] = "${(result[title]?.substringBefore(" ")?.toInt() ?: 0) + 1} cells"
            is MovieNoneIMGModel_ -> result[title] = "${(result[title]?.substringBefore(" ")?.toInt() ?: 0) + 1} rows"
        }
        return result
    }

    /** The screen pushed last over the home screen. */
    fun top(main: MainActivity): Fragment? = main.supportFragmentManager.fragments.lastOrNull()

    /** The list [id] of the top screen once it shows rows. */
    fun topList(main: MainActivity, id: Int): RecyclerView =
        AppHost.waitFor { top(main)?.view?.findViewById<RecyclerView>(id)?.takeIf { it.childCount > 0 } }

    /** Runs the main looper for [ms] of animation time. */
    fun settle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps the drawer row titled [title]. */
    fun tapDrawerRow(main: MainActivity, title: String) {
        val rows = main.findViewById<RecyclerView>(R.id.recyclerView_genre)
        val position = models(rows).indexOfFirst { (it as GenresModel_).genre().title == title }
        // The row is scrolled into view first, because a row off screen has no view holder to
        // click.
        rows.scrollToPosition(position)
        settle()
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }
}
