/*
 * Stores a viewed movie in Realm with its current episode and time, using a random UUID id by
 * default.
 */
package com.android.apps.model

import io.realm.RealmObject
import java.util.Date
import java.util.UUID

open class History(

    id: String = UUID.randomUUID().toString(),
    movie: Movie? = null,
    currentEpisode: Int = -1,
    date: Date = Date(System.currentTimeMillis())
) : RealmObject() {

    open var id: String = ""

    open var movie: Movie? = null
    /**
     * init overwrites this 0 with the constructor value, which is -1 when no episode is given.
     */
    open var currentEpisode: Int = 0
    open var date: Date = Date()


    init {
        this.id = id
        this.movie = movie
        this.currentEpisode = currentEpisode
        this.date = date
    }
}
