package com.android.apps.model

import io.realm.RealmObject

/**
 * Realm-persisted list entry for a movie's related titles, built from the same scraped list items
 * as Movie.
 */
open class Related(
    var id: String = "",
    var thumbnail: String = "",
    var name: String = "",
    var url: String = ""
): RealmObject()
