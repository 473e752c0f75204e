package com.android.apps.realm.migrate

import io.realm.b0
import io.realm.g0
import io.realm.h
import io.realm.i
import io.realm.i0

// Classe para atualizar o banco de dados do Realm
class AppMigration: b0 {
    override fun migrate(realm: h, oldVersion: Long, newVersion: Long) {
        // Each block runs only when oldVersion equals that exact number, so a database at version
        // 0 gets only this block's changes.
        if (oldVersion == 0.toLong()) {
            val schema = realm.o()
            // Novos campos obrigatórios em Anime, que passa a se chamar Movie
            schema.e("Anime")!!.apply {
                a("imdb", String::class.java, i.REQUIRED)
                a("duration", String::class.java, i.REQUIRED)
                a("released", String::class.java, i.REQUIRED)
            }
            // The fields are added while the class is still called Anime, because the rename
            // happens only after these lines.
            schema.r("Anime", "Movie")
            // Renomeia o campo "anime" para "movie"
            schema.e("History")!!.j("anime", "movie")
            schema.e("Favorite")!!.j("anime", "movie")
            schema.e("Episode")!!.apply {
                a("id", String::class.java, i.REQUIRED)
                // The class is removed only if it exists, so a schema without it does not stop the
                // migration.
                if (schema.e("RealmListAnime") != null) schema.p("RealmListAnime")
            }
        }
        if (oldVersion == 1.toLong()) {
            // Cria a classe Related e a liga a Movie
            val related = realm.o().d("Related")
                                   .a("id", String::class.java,i.PRIMARY_KEY, i.REQUIRED)
                                   .a("thumbnail", String::class.java, i.REQUIRED)
                                   .a("name", String::class.java, i.REQUIRED)
                                   .a("url",String::class.java, i.REQUIRED)
            // This uses the name Movie, which exists only after the rename in the version 0 block.
            realm.o().e("Movie")!!.b("related", related)
        }
    }
}
