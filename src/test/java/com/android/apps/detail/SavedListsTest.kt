/*
 * Drives the recently watched and favourite drawer screens end to end. Each test opens titles from
 * the home screen so they land in history, optionally marks them favourite from the detail
 * toolbar, then opens the drawer entry and watches its list. Both lists show the most recently
 * touched title first. Every UI action is followed by polling with AppHost.waitFor, because list
 * updates arrive asynchronously.
 */
package com.android.apps.detail

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.data.DataHost
import com.android.apps.detail.DetailHost.detail
import com.android.apps.detail.DetailHost.tap
import com.android.apps.views.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SavedListsTest {
    private val a = "Dragon Valley Origins"
    private val b = "The Last Lighthouse"

    /** Opens [names] one after the other from the home screen, [favourite] marking each as favourite. */
    private fun open(main: MainActivity, vararg names: String, favourite: Boolean = false) = names.forEach {
        tap(main, it)
        val toolbar = detail(main).requireView().findViewById<Toolbar>(R.id.toolbar_movie_detail)
        // The favourite action is a toggle, so each title is marked only once here.
        if (favourite) toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        main.onBackPressed()
        // Waits until the detail screen is popped, so that the next title is tapped on the home
        // screen rather than on the detail one.
        AppHost.waitFor { main.supportFragmentManager.takeIf { it.backStackEntryCount == 0 } }
        Unit
    }

    /** Opens a drawer entry; returns its list once it shows [count] titles. */
    private fun drawer(main: MainActivity, entry: String, count: Int): RecyclerView {
        tap(main, entry, main.findViewById(R.id.recyclerView_genre))
        val list = AppHost.waitFor { main.supportFragmentManager.fragments.last().view?.findViewById<RecyclerView>(R.id.epoxy_recently_or_favorite) }
        // The list can show rows before all titles are in, so the count is awaited before the
        // caller compares the order.
        AppHost.waitFor { list.takeIf { titles(it).size == count } }
        return list
    }

    /**
     * Only the two opened titles are kept, so any other text the rows show does not affect the
     * comparisons.
     */
    private fun titles(list: RecyclerView) = AppHost.texts(list).filter { it == a || it == b }

    @Test
    fun favouritesScreenListsNewestFirstFollowsChangesAndOpensATitle() {
        // The source is chosen before the app starts, so the home screen lists its titles.
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        open(main, a, b, favourite = true)
        val list = drawer(main, "Favorite", 2)
        // b was opened last, so it comes first.
        assertEquals(listOf(b, a), titles(list))
        tap(main, a, list)
        val favourite = detail(main).requireView().findViewById<Toolbar>(R.id.toolbar_movie_detail).menu
        // Toggling the favourite off removes a from the favourites list that is still open;
        // toggling it back on returns a ahead of b as the newest.
        favourite.performIdentifierAction(R.id.favorite, 0)
        AppHost.waitFor { titles(list).takeIf { it == listOf(b) } }
        favourite.performIdentifierAction(R.id.favorite, 0)
        AppHost.waitFor { titles(list).takeIf { it == listOf(a, b) } }
    }

    @Test
    fun historyScreenDeletesTheSelectionOrEverythingAfterConfirmation() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        open(main, a, b)
        val list = drawer(main, "Recently", 2)
        assertEquals(listOf(b, a), titles(list))
        val delete = main.supportFragmentManager.fragments.last().requireView().findViewById<Toolbar>(R.id.toolbar_recently_or_favorite).menu
        // The tick shows whether a row is selected. The row is looked up again on each read, since
        // the list can rebind its views.
        fun tick(name: String) = AppHost.waitFor { DetailHost.tappable(list, name) }.findViewById<View>(R.id.tick).visibility
        fun answer(button: Int) {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
            // Waits for the dialog to close, so the next step sees the result of the answer.
            AppHost.waitFor { ShadowDialog.getLatestDialog().takeIf { !it.isShowing } }
        }

        // A long click selects the row and shows its tick.
        AppHost.waitFor { DetailHost.tappable(list, a) }.performLongClick()
        AppHost.waitFor { tick(a).takeIf { it == View.VISIBLE } }
        delete.performIdentifierAction(R.id.delete_history, 0)
        // Cancelling keeps both titles but clears the selection.
        answer(DialogInterface.BUTTON_NEGATIVE)
        AppHost.waitFor { tick(a).takeIf { it == View.INVISIBLE } }
        assertEquals(listOf(b, a), titles(list))

        AppHost.waitFor { DetailHost.tappable(list, a) }.performLongClick()
        delete.performIdentifierAction(R.id.delete_history, 0)
        // Confirming while one row is selected deletes only that row.
        answer(DialogInterface.BUTTON_POSITIVE)
        AppHost.waitFor { titles(list).takeIf { it == listOf(b) } }
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast())

        // The toast is reset so that the next assertion can only pass on a toast shown by the
        // second delete.
        ShadowToast.reset()
        // With nothing selected, delete clears the whole history once confirmed.
        delete.performIdentifierAction(R.id.delete_history, 0)
        answer(DialogInterface.BUTTON_POSITIVE)
        AppHost.waitFor { titles(list).takeIf { it.isEmpty() } }
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast())
    }
}
