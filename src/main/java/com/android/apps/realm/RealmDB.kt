package com.android.apps.realm

import android.content.Context
import com.android.apps.realm.migrate.AppMigration
import io.realm.Realm
import io.realm.RealmConfiguration

object RealmDB {
    /**
     * Raising this number means AppMigration must handle the step up from the previous value.
     */
    private const val schemaVersion: Long = 2

    fun init(context: Context) {
        Realm.init(context)
        Realm.setDefaultConfiguration(RealmConfiguration.Builder()
            .name("anime_tv.realm")
            .schemaVersion(schemaVersion)
            .migration(AppMigration())
            .deleteRealmIfMigrationNeeded()
            .build())
    }
}
