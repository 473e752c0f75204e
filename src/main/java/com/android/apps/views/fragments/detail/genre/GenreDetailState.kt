/*
 * Lists the genre detail screen's states: three payload-free request phases, two carrying a loaded
 * movie page, and one failure.
 */
package com.android.apps.views.fragments.detail.genre

import com.android.apps.model.DataMovie

sealed class GenreDetailState {
    object FirstLoad : GenreDetailState()
    object Loading : GenreDetailState()
    object LoadMore : GenreDetailState()
    data class Success(val data: DataMovie) : GenreDetailState()
    data class LoadMoreSuccess(val data: DataMovie) : GenreDetailState()
    data class Error(val exception: Exception) : GenreDetailState()
}
