package com.android.apps.realm

import android.content.Context
import com.android.apps.realm.migrate.AppMigration
import io.realm.w
import io.realm.z

object RealmDB {
    /**
     * Raising this number means AppMigration must handle the step up from the previous value.
     */
    private const val schemaVersion: Long = 2

    fun init(context: Context) {
        w.O(context)
        w.Q(z.a()
            .i("anime_tv.realm")
            .j(schemaVersion)
            .g(AppMigration())
            .d()
            .b())
    }
}
