/*
 * Lists the states the search screen moves through: request states with no data, result states
 * carrying a DataMovie, and Error holding an exception.
 */
package com.android.apps.views.fragments.search

import com.android.apps.model.DataMovie

sealed class SearchViewState {
    object FirstLoad : SearchViewState()
    object LoadMore : SearchViewState()

    data class Success(
        val data: DataMovie
    ) : SearchViewState()

    data class LoadMoreSuccess(
        val data: DataMovie
    ) : SearchViewState()

    object Loading : SearchViewState()
    data class Error(val exception: Exception) : SearchViewState()
}
