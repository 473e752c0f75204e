package com.android.apps.detail

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.model.History
import com.android.apps.realm.getHistory
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import io.realm.Realm

/** What the detail tests share: tapping a title, waiting for the detail screen. */
object DetailHost {
    /** The shown view under [view] that reacts to a tap and shows [text]. */
    fun tappable(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        // Parents are checked before children, so the outermost clickable view holding the text is
        // returned, not the TextView.
        view.hasOnClickListeners() && text in AppHost.texts(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { tappable(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps [name] on the home screen (or in [list]) once it is shown. */
    fun tap(main: MainActivity, name: String, list: View = main.findViewById<RecyclerView>(R.id.epoxy_block_anime)) =
        AppHost.waitFor { tappable(list, name) }.performClick()

    /** The top movie detail screen, once its header is filled (the loading bar hides then). */
    fun detail(main: MainActivity): MovieDetailFragment = AppHost.waitFor {
        // lastOrNull takes the newest detail screen when several are stacked; isResumed skips ones
        // that are covered or leaving.
        main.supportFragmentManager.fragments.lastOrNull { it is MovieDetailFragment && it.isResumed }
            ?.takeIf { it.requireView().findViewById<View>(R.id.loading_movie_detail).visibility == View.GONE }
                as MovieDetailFragment?
    }

    fun history(id: String): History? = Realm.getDefaultInstance().getHistory(id)

    /** The player opened over [detail], with the episode and url it was given. */
    fun player(detail: Fragment): Triple<PlayFragment, Int, String> {
        // The newest player, when a later tap opened another over the first.
        val play = AppHost.waitFor { detail.childFragmentManager.fragments.filterIsInstance<PlayFragment>().lastOrNull() }
        // The cast is unchecked, so a wrong T fails only where the value is used.
        fun <T> field(name: String) = PlayFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.get(play) as T
        return Triple(play, field("currentEpisode"), field("urlMovie"))
    }
}
