// Stand-in for the Realm library's RealmConfiguration, whose real version needs native code built
// for phones. The file (the name in the files directory of Realm.init's context) picks the in-memory
// store; nothing is kept on disk, so there is never an older schema version to migrate and the
// version and migration settings have no effect.
package io.realm;

import java.io.File;

public class RealmConfiguration {
    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(String filename) {
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            // Without Realm.init, the path is just the bare name. Realm's Builder throws instead.
            return new RealmConfiguration(new File(Realm.filesDir, name).getPath());
        }
    }
}
