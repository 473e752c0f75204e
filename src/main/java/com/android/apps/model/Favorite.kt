/*
 * Stores a movie as a favorite in Realm, with a random UUID id and the current time by default.
 */
package com.android.apps.model

import io.realm.RealmObject
import java.util.Date
import java.util.UUID

open class Favorite(

    id: String = UUID.randomUUID().toString(),
    movie: Movie? = null,
    date: Date = Date(System.currentTimeMillis())
) : RealmObject() {

    open var id: String = ""

    open var movie: Movie? = null
    open var date: Date = Date()

    init {
        this.id = id
        this.movie = movie
        this.date = date
    }
}
