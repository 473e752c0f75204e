/*
 * A search view listener whose callbacks both return false, leaving the event unconsumed so
 * SearchView applies its default handling. Subclasses override only what they need.
 */
package com.android.apps.utils.listener

import androidx.appcompat.widget.SearchView

open class SimpleOnQueryTextListener : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        return false
    }
}
