/*
 * Bundles the home page's movie blocks with its list of genres.
 */
package com.android.apps.model

data class HomePageData(
    val blocks:List<BlockMovie>,
    val genres:List<Genre>
)
