/*
 * Plain id and name pair for a season, both empty by default.
 */
package com.android.apps.model

data class Season(
    var id: String = "",
    var name: String = ""
)
