package com.android.apps.realm.migrate

import io.realm.RealmMigration
import io.realm.DynamicRealm
import io.realm.FieldAttribute

// Classe para atualizar o banco de dados do Realm
class AppMigration: RealmMigration {
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Each block runs for its own version and every older one, so a database at version 0
        // gets this block's changes and then the next one's.
        if (oldVersion == 0L) {
            val schema = realm.getSchema()
            // Novos campos obrigatórios em Anime, que passa a se chamar Movie
            schema.get("Anime")!!.apply {
                addField("imdb", String::class.java, FieldAttribute.REQUIRED)
                addField("duration", String::class.java, FieldAttribute.REQUIRED)
                addField("released", String::class.java, FieldAttribute.REQUIRED)
            }
            // The fields are added while the class is still called Anime, because the rename
            // happens only after these lines.
            schema.rename("Anime", "Movie")
            // Renomeia o campo "anime" para "movie"
            schema.get("History")!!.renameField("anime", "movie")
            schema.get("Favorite")!!.renameField("anime", "movie")
            schema.get("Episode")!!.apply {
                addField("id", String::class.java, FieldAttribute.REQUIRED)
                // The class is removed only if it exists, so a schema without it does not stop the
                // migration.
                if (schema.get("RealmListAnime") != null) schema.remove("RealmListAnime")
            }
        }
        if (oldVersion <= 1L) {
            // Cria a classe Related e a liga a Movie
            val related = realm.getSchema().create("Related")
                                   .addField("id", String::class.java,FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                                   .addField("thumbnail", String::class.java, FieldAttribute.REQUIRED)
                                   .addField("name", String::class.java, FieldAttribute.REQUIRED)
                                   .addField("url",String::class.java, FieldAttribute.REQUIRED)
            // This uses the name Movie, which exists only after the rename in the version 0 block.
            realm.getSchema().get("Movie")!!.addRealmListField("related", related)
        }
    }
}
