/*
 * Models the recent-release screen as a first load, a reload, loaded movies, or a failure.
 */
package com.android.apps.views.fragments.recent_release

import com.android.apps.model.Movie

sealed class RecentReleaseState {
    object FirstLoad : RecentReleaseState()
    object Loading : RecentReleaseState()
    data class Success(val data: List<Movie>) : RecentReleaseState()
    data class Error(val exception: Exception) : RecentReleaseState()
}
