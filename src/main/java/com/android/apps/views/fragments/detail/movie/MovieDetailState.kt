/*
 * States of the movie detail screen: first load, loading, a loaded movie with its episodes, an
 * error with its exception, or completion.
 */
package com.android.apps.views.fragments.detail.movie

import com.android.apps.model.Episode
import com.android.apps.model.Movie

sealed class MovieDetailState {

    object FirstLoad : MovieDetailState()

    object Loading : MovieDetailState()

    object Complete : MovieDetailState()

    data class Success(val data: Movie, val episodes: List<Episode> = emptyList()) : MovieDetailState()

    data class Error(val exception: Exception) : MovieDetailState()
}
