package com.apps.library.auto.notification.library.models

import com.apps.library.auto.notification.library.AutoNotificationManager
import io.realm.RealmObject

/**
 * One notification the schedule service may show. `id` is the tag given to updateData, `uri` the
 * link the notification opens, and `time` how many more times it may be shown.
 */
open class RealmData(
    id: String = "",
    image: String = "",
    title: String = "",
    subtitle: String = "",
    uri: String = "",
    time: Int = 0
) : RealmObject() {

    /**
     * The defaults give Realm the no-argument constructor it needs.
     */
    open var id: String = ""
    open var image: String = ""
    open var title: String = ""
    open var subtitle: String = ""
    open var uri: String = ""
    open var time: Int = 0

    /**
     * Assigned in init so the Realm-managed open vars hold the constructor values.
     */
    init {
        // Realm reads and writes managed fields only through these vars.
        this.id = id
        this.image = image
        this.title = title
        this.subtitle = subtitle
        this.uri = uri
        this.time = time
    }

    /**
     * Counts down the showings left in its own write; the record is deleted once none are left.
     * Must be called on a record read from AutoNotificationManager.realmInstance.
     */
    fun decreaseTime(n: Int) {
        AutoNotificationManager.realmInstance.use { realm ->
            realm.executeTransaction {
                // Example: time 3 and n 1 leaves 2; time 1 and n 1 reaches 0 and deletes; an n
                // larger than time also deletes.
                time -= n
                if (time <= 0) {
                    // The record is gone after this write, so no field of it may be read
                    // afterwards.
                    deleteFromRealm()
                }
            }
        }
    }
}
