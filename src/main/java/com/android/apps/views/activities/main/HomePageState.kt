/*
 * States MainViewModel's uiState passes through: FirstLoad and Loading start a home page fetch,
 * and Success or Error ends it.
 */
package com.android.apps.views.activities.main

import com.android.apps.model.BlockMovie
import com.android.apps.model.Genre

sealed class HomePageState {
    object FirstLoad : HomePageState()
    object Loading : HomePageState()
    data class Success(val blockAnime: List<BlockMovie>, val genres: ArrayList<Genre>) : HomePageState()
    data class Error(val exception: Exception) : HomePageState()
}
