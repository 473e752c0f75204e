/*
 * Tests the alphabetical genre list and its letter index. The first test checks the sort by name,
 * that each index letter scrolls to its first title, that scrolling bolds the letter of the first
 * whole row, and that tapping a row opens the detail screen. The second test recreates the
 * activity to check that the genre and its titles survive, then shrinks the list below the height
 * of one row.
 */
package com.android.apps.home

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.epoxy.models.MovieNoneIMGModel_
import com.android.apps.home.HomeKit.settle
import com.android.apps.home.HomeKit.top
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenreListTest {

    @Test
    fun genreListIsSortedAndTheLetterIndexFollowsTheList() {
        val main = AppHost.startApp().get()
        HomeKit.homeList(main)
        HomeKit.tapDrawerRow(main, "Comedy")
        val list = HomeKit.topList(main, R.id.epoxy_genre_detail)
        // the site lists the genre newest first; the screen sorts it by name
        assertEquals(listOf("Captain Pickle", "Dragon Kitchen", "Dragon Post Office", "Moon Bakery", "Robot Recess",
            "The Paper Dragon", "Whisker Detectives"), HomeKit.models(list).map { (it as MovieNoneIMGModel_).anime().name })

        val index = top(main)!!.requireView().findViewById<ViewGroup>(R.id.alphSectionIndex)
        val letters = (0 until index.childCount).map { index.getChildAt(it).findViewById<TextView>(R.id.tvLetter) }
        // There is one letter for each distinct initial, so the three D titles share a single
        // entry.
        assertEquals(listOf("C", "D", "M", "R", "T", "W"), letters.map { it.text.toString() })
        // The bold letters are read again on each call, because the index restyles them as the
        // list moves.
        val bold = { letters.filter { it.typeface == Typeface.DEFAULT_BOLD }.map { it.text.toString() } }
        val rows = list.layoutManager as LinearLayoutManager

        // the 7 rows do not all fit: a letter brings its first title into view
        index.getChildAt(5).performClick()
        settle()
        assertEquals(6, rows.findLastVisibleItemPosition())
        assertTrue(rows.findFirstVisibleItemPosition() > 0)
        index.getChildAt(0).performClick()
        settle()
        assertEquals(0, rows.findFirstVisibleItemPosition())
        assertEquals(listOf("C"), bold())

        // scrolling bolds the letter of the first whole row
        list.scrollBy(0, rows.findViewByPosition(1)!!.top)
        settle()
        assertEquals(listOf("D"), bold())

        // Child 0 is whichever row is laid out first.
        list.getChildAt(0).performClick()
        settle()
        assertTrue(top(main) is MovieDetailFragment)
    }

    @Test
    fun aRecreatedGenreListKeepsItsGenreAndScrollsWithNoWholeRowShown() {
        val app = AppHost.startApp()
        HomeKit.homeList(app.get())
        HomeKit.tapDrawerRow(app.get(), "Comedy")
        HomeKit.topList(app.get(), R.id.epoxy_genre_detail)
        // recreate rebuilds the activity, so the list has to be found again on the new instance.
        app.recreate()
        val main = app.get()
        val list = HomeKit.topList(main, R.id.epoxy_genre_detail)
        assertEquals("Comedy", main.findViewById<Toolbar>(R.id.toolbar_genre_detail).title)
        assertEquals(7, HomeKit.models(list).size)

        // a list lower than one row shows no whole row while it scrolls
        list.layoutParams = list.layoutParams.apply { height = 5 }
        list.requestLayout()
        settle()
        list.scrollBy(0, 2)
        settle()
        // At 5 px high the list cannot fully show any row, so
        // findFirstCompletelyVisibleItemPosition gives -1.
        assertEquals(-1, (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
    }
}
