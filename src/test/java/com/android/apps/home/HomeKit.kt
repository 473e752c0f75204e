package com.android.apps.home

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.CarouselModel_
import com.airbnb.epoxy.EpoxyModel
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.components.settings.SettingModule
import com.android.apps.epoxy.models.GenresModel_
import com.android.apps.epoxy.models.HeaderBlockMovieModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.epoxy.models.MovieNoneIMGModel_
import com.android.apps.repository.movie.MovieDataRepository
import com.android.apps.views.activities.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared steps of the home-screen tests. */
object HomeKit {
    // MovieDataRepository keeps the SettingModule of the first app started in this JVM (one process per
    // run on a phone, one per test here), so a test that switches the source also sets it there.
    private val repositorySettings: SettingModule
        get() = MovieDataRepository::class.java.getDeclaredMethod("getSettingModule")
            .apply { isAccessible = true }.invoke(MovieDataRepository) as SettingModule
    private var sourceBefore: String? = null

    /** Starts the app, then switches to [source] as the settings screen does: stored, MainActivity anew. */
    fun startOn(source: String): MainActivity {
        val first = AppHost.startApp()
        first.pause().stop().destroy()
        setSource(source)
        return Robolectric.buildActivity(MainActivity::class.java, first.intent).setup().get().also { homeList(it) }
    }

    fun setSource(source: String) {
        if (sourceBefore == null) sourceBefore = repositorySettings.source
        SettingModule.getInstance().source = source
        repositorySettings.source = source
    }

    /** Puts back the source other tests of this JVM expect (call from @After). */
    fun restoreSource() {
        sourceBefore?.let { repositorySettings.source = it }
        sourceBefore = null
    }

    /** The home list once its blocks are shown. */
    fun homeList(main: MainActivity): RecyclerView =
        AppHost.waitFor { main.findViewById<RecyclerView>(R.id.epoxy_block_anime).takeIf { it.childCount > 0 } }

    fun models(list: RecyclerView): List<EpoxyModel<*>> = (list.adapter as EpoxyControllerAdapter).copyOfModels

    /** Each header's title with what follows it. */
    fun blocks(home: RecyclerView): Map<String, String> {
        val result = linkedMapOf<String, String>()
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
        rows.scrollToPosition(position)
        settle()
        rows.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        settle()
    }

    fun texts(view: View?): List<String> = view?.let { AppHost.texts(it) } ?: emptyList()
}
